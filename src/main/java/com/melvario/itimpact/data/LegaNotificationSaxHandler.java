/*
 * Fills an existing LegaNotification from the attributes of the LegaNotification element while a
 * SAX parser walks an XML document. The caller must hand in the target object with
 * setLegaNotification before parsing. startElement then copies each recognized attribute through
 * the matching setter. Every other callback is empty, so element text, end tags and other elements
 * are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaNotificationSaxHandler extends DefaultHandler {
    /**
     * Stays null until setLegaNotification is called; a LegaNotification element carrying any
     * recognized attribute would then throw NullPointerException.
     */
    LegaNotification local = null;

    public void setLegaNotification(LegaNotification var) {
        local = var;
    }

    public void startDocument () { }
    public void endDocument () { }

    public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
        // Only an element whose qualified name is exactly LegaNotification is read; if several
        // appear, each writes into the same object and later attribute values overwrite earlier
        // ones.
        if (qName.equals("LegaNotification")) {
            int numAtts = atts.getLength();
            // Attributes absent from the element leave the object's existing values unchanged, and
            // unknown attribute names match no test and are skipped.
            for (int i = 0; i < numAtts; i++) {
                // The tests are separate ifs rather than else-ifs, so every name is checked for
                // each attribute, but since the names differ, at most one setter runs per
                // attribute.
                if (atts.getQName(i).equals("Schedule"))
                    local.setSchedule(atts.getValue(i));
                if (atts.getQName(i).equals("ImpactServer"))
                    local.setImpactServer(atts.getValue(i));
                if (atts.getQName(i).equals("FullName"))
                    local.setFullName(atts.getValue(i));
                if (atts.getQName(i).equals("UserName"))
                    local.setUserName(atts.getValue(i));
                if (atts.getQName(i).equals("PassWord"))
                    local.setPassWord(atts.getValue(i));
                if (atts.getQName(i).equals("MailFrom"))
                    local.setMailFrom(atts.getValue(i));
                if (atts.getQName(i).equals("MailServer"))
                    local.setMailServer(atts.getValue(i));
                if (atts.getQName(i).equals("MailServerPort"))
                    local.setMailServerPort(atts.getValue(i));
                if (atts.getQName(i).equals("MailServerKey"))
                    local.setMailServerKey(atts.getValue(i));
                if (atts.getQName(i).equals("MailTransport"))
                    local.setMailTransport(atts.getValue(i));
                if (atts.getQName(i).equals("EmailServiceStarted"))
                    local.setEmailServiceStarted(atts.getValue(i));
                if (atts.getQName(i).equals("NightlyEmailServiceStarted"))
                    local.setNightlyEmailServiceStarted(atts.getValue(i));
                if (atts.getQName(i).equals("ProcessingScheduledTimeHour"))
                    local.setProcessingScheduledTimeHour(atts.getValue(i));
                if (atts.getQName(i).equals("ProcessingScheduledTimeMinute"))
                    local.setProcessingScheduledTimeMinute(atts.getValue(i));
                if (atts.getQName(i).equals("ProcessingScheduledTimeAMPM"))
                    local.setProcessingScheduledTimeAMPM(atts.getValue(i));
                if (atts.getQName(i).equals("Subject"))
                    local.setSubject(atts.getValue(i));
                if (atts.getQName(i).equals("UseProjectNamesInSubject"))
                    local.setUseProjectNamesInSubject(atts.getValue(i));
                if (atts.getQName(i).equals("UseProjectIDsInSubject"))
                    local.setUseProjectIDsInSubject(atts.getValue(i));

            }
        }
    }
    public void endElement (String uri, String name, String qName) throws SAXException { }
    /**
     * Text content is discarded, so values written as child text instead of attributes are never
     * stored.
     */
    public void characters (char ch[], int start, int length) { }
}

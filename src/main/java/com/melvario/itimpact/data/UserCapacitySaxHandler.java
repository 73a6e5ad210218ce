/*
 * Fills one UserCapacity, set through setUserCapacity, from the attributes of UserCapacity
 * elements met during a SAX parse. UserCapacity.initializeFromXMLFile and initializeFromXMLString
 * create the handler, set the target and then parse, and that order is required because
 * startElement writes into the target without a null check. Text content, closing tags and any
 * other elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *  SAX handler that fills a UserCapacity from the attributes
 *  of a UserCapacity element.<br>
 *
 */

public class UserCapacitySaxHandler extends DefaultHandler {

    UserCapacity local = null;

    public UserCapacitySaxHandler() {
        super();
    }

    public void setUserCapacity(UserCapacity value) {
        local = value;
    }

    public void startDocument () {
    }

    public void endDocument () {
    }

    public void startElement (String uri, String name,
                              String qName, Attributes atts)
            throws SAXException
    {
        // Elements are matched by qualified name; if several UserCapacity elements appear, each
        // overwrites the fields it carries and leaves the rest as they were.
        if (qName.equals("UserCapacity")) {
            int numAtts = atts.getLength();
            for (int i = 0; i < numAtts; i++) {

                // Attribute names outside these seven match no branch and are skipped.
                if (atts.getQName(i).equals("UserId")) {
                    local.setUserId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("UserCapacityId")) {
                    local.setUserCapacityId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("UserCapacityName")) {
                    local.setUserCapacityName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("StartDate")) {
                    local.setStartDate(atts.getValue(i));
                }

                if (atts.getQName(i).equals("EndDate")) {
                    local.setEndDate(atts.getValue(i));
                }

                if (atts.getQName(i).equals("DailyCapacity")) {
                    local.setDailyCapacity(atts.getValue(i));
                }

                if (atts.getQName(i).equals("LaborRate")) {
                    local.setLaborRate(atts.getValue(i));
                }

            }
        }

    }

    public void endElement (String uri, String name, String qName)
            throws SAXException
    {
    }

    public void characters (char ch[], int start, int length) {
    }

}

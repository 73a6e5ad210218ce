/*
 * Fills a LegaDiscussion from SAX events by copying the attributes of LegaDiscussion elements into
 * it. setLegaDiscussion must be called before parsing, because startElement writes into that
 * object with no null check. Other elements, text content and element ends are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaDiscussionSaxHandler extends DefaultHandler {
    LegaDiscussion local = null;

    public void setLegaDiscussion(LegaDiscussion value) {
        local = value;
    }

    public void startDocument() {}

    public void endDocument() {}

    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

		// Matching uses qualified names, so a prefixed element or attribute name does not match.
		// If a document holds several LegaDiscussion elements, each one overwrites the fields it
		// carries, and the last one wins.
		if (qName.equals("LegaDiscussion")) {
		    int numAtts = atts.getLength();
		    for (int i = 0; i < numAtts; i++) {
		    	if (atts.getQName(i).equals("ProjectId")) {
		            local.setProjectId(atts.getValue(i));
		        }
		    	if (atts.getQName(i).equals("ComponentId")) {
		            local.setComponentId(atts.getValue(i));
		        }
		    	if (atts.getQName(i).equals("LogId")) {
		            local.setLogId(atts.getValue(i));
		        }
		    	if (atts.getQName(i).equals("LogTime")) {
		            local.setLogTime(atts.getValue(i));
		        }
		    	if (atts.getQName(i).equals("UserId")) {
		            local.setUserId(atts.getValue(i));
		        }
		    	if (atts.getQName(i).equals("Comment")) {
		            local.setComment(atts.getValue(i));
		        }
		    	if (atts.getQName(i).equals("Tag")) {
		            local.setTag(atts.getValue(i));
		        }
		    }
		}

    }

    public void endElement(String uri, String name, String qName)
	throws SAXException {
    }

    public void characters(char[] ch, int start, int length) {
    }
}

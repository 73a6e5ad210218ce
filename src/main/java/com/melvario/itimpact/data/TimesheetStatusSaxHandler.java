package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Description: Item Tracker Tool Project Data - TimesheetStatusSaxHandler class.
 *
 * This handler is used exclusively when reading a single TimesheetStatus
 * element from strings from  a TimesheetStatus XML file using a SAX Parser.
 *
 */

// This class is used to read from a TimesheetStatus XML file using a SAX Parser.

public class TimesheetStatusSaxHandler extends DefaultHandler {
	/**
	 * Stays null until setTimesheetStatus is called, and startElement writes into it without a
	 * check.
	 */
	TimesheetStatus local = null;	

	public void setTimesheetStatus(TimesheetStatus timesheetStatus) {
		local = timesheetStatus;
	}

	public void startDocument() {}

	public void endDocument() {}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only attributes of a TimesheetStatus element are read; other elements and text content
		// are ignored.
		if (qName.equals("TimesheetStatus")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Attributes are matched by exact qualified name, so a differently cased name is
				// skipped and leaves that field unchanged.
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("WeekId")) {
					local.setWeekId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StatusId")) {
					local.setStatusId(atts.getValue(i));
				}
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {}

	public void characters(char ch[], int start, int length) {}
}

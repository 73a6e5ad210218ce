/*
 * Fills one ResourceCalendarBlackoutDate during a SAX parse: only elements named
 * ResourceCalendarBlackoutDate are read, and of their attributes only CalendarId and BlackoutDate
 * are copied, as raw strings.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the ResourceCalendarBlackoutDate given to setResourceCalendarBlackoutDate from the attributes of a ResourceCalendarBlackoutDate element.
 */
public class ResourceCalendarBlackoutDateSaxHandler extends DefaultHandler {
	/**
	 * Null until the setter runs; a CalendarId or BlackoutDate attribute arriving before then
	 * throws a NullPointerException.
	 */
	ResourceCalendarBlackoutDate local = null;
	public void setResourceCalendarBlackoutDate(ResourceCalendarBlackoutDate var) {
		this.local = var;
	}
	public void startDocument() {
	}
	public void endDocument() {
	}
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// A later matching element overwrites the values set by an earlier one, and an absent
		// attribute leaves its field as it was.
		if (qName.equals("ResourceCalendarBlackoutDate")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("CalendarId")) {
					local.setCalendarId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("BlackoutDate")) {
					local.setBlackoutDate(atts.getValue(i));
				}
			}
		}
	}
	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}
	public void characters(char buf[], int offset, int len) {
	}
}

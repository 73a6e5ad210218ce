package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** The SAX parser for XML file input on our ResourceCalendar.
 *  It reads the calendar's attributes from XML into an in-memory object.
 */
public class ResourceCalendarSaxHandler extends DefaultHandler {
	/**
	 * Must be set through setResourceCalendar before parsing, or the first ResourceCalendar
	 * element fails on null.
	 */
	ResourceCalendar local = null;

	/** Default Constructor
	 */
	public ResourceCalendarSaxHandler()
	{
	}

	/** Set the ResourceCalendar that this handler will operate with.
	 * @param calendar  The ResourceCalendar to fill.
	 */
	public void setResourceCalendar(final ResourceCalendar calendar)
	{
		local = calendar;
	}

	//===========================================================
	// SAX DocumentHandler methods
	//===========================================================
	
	// No Processing Instructions
	
	public void startDocument() {
	}	

	public void endDocument() {
	}

	public void startElement(final String uri, final String name, final String qName, final Attributes atts) throws SAXException {

		// Only ResourceCalendar elements are read; other elements and text are ignored.
		if (qName.equals("ResourceCalendar")) {
			final int numAtts = atts.getLength();
 	  		for (int i=0;i<numAtts;i++) {
   				// Attributes are copied onto the existing object, so fields absent from the XML
   				// keep their previous values; a repeated attribute keeps its last value.
   				if (atts.getQName(i).equals("CalendarId"))
   					local.setCalendarId(atts.getValue(i));
   				if (atts.getQName(i).equals("WeekendDays"))
   					local.setWeekendDays(atts.getValue(i));
   				if (atts.getQName(i).equals("Name"))
   					local.setName(atts.getValue(i));
   				if (atts.getQName(i).equals("BlackoutDates"))
   					local.setBlackoutDates(atts.getValue(i));
   				if (atts.getQName(i).equals("AvailableHours"))
   					local.setAvailableHours(atts.getValue(i));
			}
		}
	}

	public void endElement(final String uri, final String name, final String qName) throws SAXException {
	}

	
	public void characters(final char[] ch, final int start, final int length) {
		// No processing of text between the opening and closing XML fields
	}

}

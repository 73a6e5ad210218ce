/*
 * SAX callback handler that fills one ResourceCalendarSet, so setResourceCalendarSet must be
 * called before parsing because startElement writes into that set. The root element sets the set's
 * highestid and timestamp. Each ResourceCalendar element becomes a new calendar that is added to
 * the map unless its id is already present; in that case it goes to the duplicate list, which
 * getDuplicateItems reads back. The remaining callbacks do nothing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* ResourceCalendarSetSaxHandler.java
* 
* SAX Handler that fills a ResourceCalendarSet from XML.
*/

public class ResourceCalendarSetSaxHandler extends DefaultHandler

{

	// =========================================================
	// Fields
	// =========================================================
	ResourceCalendarSet localResourceCalendarSet;
	/**
	 * Calendar built from the element currently being read; a new one is created at each
	 * ResourceCalendar start.
	 */
	ResourceCalendar local;
	/**
	 * Calendars skipped because their id was already in the set, in document order.
	 */
	Vector duplicateItems;

	// =========================================================
	// Constructors
	// =========================================================
	public ResourceCalendarSetSaxHandler()
	{
		super();
		localResourceCalendarSet = null;
		local = null;
		duplicateItems = new Vector();
	}

	public void setResourceCalendarSet(ResourceCalendarSet bs)
	{
		localResourceCalendarSet = bs;
	}

	public Vector getDuplicateItems()
	{
		return duplicateItems;
	}

	// =========================================================
	// ContentHandler methods
	// =========================================================
	public void startDocument()
	{
	}

	public void endDocument()
	{
	}

	public void startElement(String uri, String name, String qName, Attributes atts)
			throws SAXException
	{
		if (qName.equals("ResourceCalendarSet"))
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).compareTo("highestid") == 0)
				{
					// A non-numeric highestid attribute makes Long.parseLong throw
					// NumberFormatException out of the parse.
					localResourceCalendarSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else if (atts.getQName(i).compareTo("timestamp") == 0)
				{
					localResourceCalendarSet.setTimeStamp(atts.getValue(i));
				}
			}
		}
		else if (qName.equals("ResourceCalendar"))
		{
			local = new ResourceCalendar();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("CalendarId"))
				{
					local.setCalendarId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("WeekendDays"))
				{
					local.setWeekendDays(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name"))
				{
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("BlackoutDates"))
				{
					local.setBlackoutDates(atts.getValue(i));
				}
				if (atts.getQName(i).equals("AvailableHours"))
				{
					local.setAvailableHours(atts.getValue(i));
				}
				
			}

			// The first calendar with a given id wins. Writing to the map directly bypasses
			// addResourceCalendar, so highestid is not raised from loaded ids; it comes only from
			// the root attribute.
			if (localResourceCalendarSet.getLocalHashMap().containsKey(local.getCalendarId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localResourceCalendarSet.getLocalHashMap().put(local.getCalendarId(),
						local);
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException
	{
	}

	public void characters(char[] ch, int start, int length)
	{
	}

}

package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** The SAX parser for XML file input on our ResourceCalendarBlackoutDateSet.
 *  It reads the set from XML and builds an in-memory representation of it.
 */
public class ResourceCalendarBlackoutDateSetSaxHandler extends DefaultHandler {
	/**
	 * Must be set through setResourceCalendarBlackoutDateSet before parsing, or element handling
	 * fails on a null set.
	 */
	ResourceCalendarBlackoutDateSet localResourceCalendarBlackoutDateSet = null;
	ResourceCalendarBlackoutDate local = null;
	Vector duplicateItems = null;
	
	/** Default Constructor
	 */
	public ResourceCalendarBlackoutDateSetSaxHandler()
	{
		// Collects items whose CalendarId was already in the set; the existing entry is kept and
		// the new one only reported.
		duplicateItems = new Vector();
	}
	
	/** Set the ResourceCalendarBlackoutDateSet that this handler will operate with.
	 * @param set  The ResourceCalendarBlackoutDateSet to fill.
	 */
	public void setResourceCalendarBlackoutDateSet(final ResourceCalendarBlackoutDateSet set)
	{
		localResourceCalendarBlackoutDateSet = set;
	}
	
	/** Return any duplicate items found
	 */
	public Vector getDuplicateItems() {
		return duplicateItems;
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
		
		if (qName.equals("ResourceCalendarBlackoutDateSet")) {
			// process the stuff for the ResourceCalendarBlackoutDateSet
			final int numAtts = atts.getLength();
			for (int i=0;i<numAtts;i++) {
				// Long.parseLong throws NumberFormatException on a non-numeric highestid, which
				// escapes the parse unhandled.
				if( (atts.getQName(i)).compareTo("highestid") == 0) {
					localResourceCalendarBlackoutDateSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else if( (atts.getQName(i)).compareTo("timestamp") == 0) {
					localResourceCalendarBlackoutDateSet.setTimeStamp(atts.getValue(i));
				}
			}
		}
		else if (qName.equals("ResourceCalendarBlackoutDate")) {
			// A new object is built per element; if CalendarId is absent its current value becomes
			// the map key.
			local = new ResourceCalendarBlackoutDate();
			final int numAtts = atts.getLength();
			for (int i=0;i<numAtts;i++) {
				// When an attribute repeats, the last occurrence wins.
				if (atts.getQName(i).equals("CalendarId"))
					local.setCalendarId(atts.getValue(i));
				if (atts.getQName(i).equals("BlackoutDate"))
					local.setBlackoutDate(atts.getValue(i));
			}
			
			// items whose identifier is already present are reported as duplicates
			if (localResourceCalendarBlackoutDateSet.getLocalHashMap().containsKey(local.getCalendarId() + "," + local.getBlackoutDate()))
				duplicateItems.add(local);
			else
				localResourceCalendarBlackoutDateSet.getLocalHashMap().put(local.getCalendarId() + "," + local.getBlackoutDate(),local);
		}
	}
	
	public void endElement(final String uri, final String name, final String qName) throws SAXException {
	}
	
	
	public void characters(final char[] ch, final int start, final int length) {
		// No processing of text between the opening and closing XML fields
	}
	
}

/*
 * Turns SAX events into the contents of a LegaViewFilterGroupSet: the root element supplies
 * highestid and timestamp. Each LegaViewFilterGroup element becomes a new object, which is stored
 * in the set's map or, when its key is already there, collected as a duplicate.
 * setLegaViewFilterGroupSet must be called before parsing, because startElement uses the set
 * directly. All data comes from attributes; text content and end tags are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//********************************************************************************
// Must structure sax handler for LegaViewFilterGroupSet object's attributes.
// LegaViewFilterGroup is contained in LegaViewFilterGroupSet, so both
// LegaViewFilterGroup and LegaViewFilterGroupSet XML load info must be
// contained here.
//********************************************************************************
public class LegaViewFilterGroupSetSaxHandler extends DefaultHandler {

	LegaViewFilterGroupSet localLegaViewFilterGroupSet = null;
	LegaViewFilterGroup local = null;
	/**
	 * Later occurrences of a key end up here, while the first one loaded stays in the map.
	 */
	Vector duplicateItems = null;

	public LegaViewFilterGroupSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setLegaViewFilterGroupSet(LegaViewFilterGroupSet var) {
		this.localLegaViewFilterGroupSet  = var;
	}

	public Vector getDuplicateItems() {
		return this.duplicateItems;
	}

	@Override
	public void startDocument() {}

	@Override
	public void endDocument() {}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts)
	throws SAXException {
		// Elements are matched by qualified name, so a prefixed name matches neither branch.
		if (qName.equals("LegaViewFilterGroupSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// Long.parseLong throws NumberFormatException on a non-numeric value; that is
					// not a SAXException, so it passes through the loaders' catch clauses to their
					// caller.
					localLegaViewFilterGroupSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaViewFilterGroupSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("LegaViewFilterGroup")) {
			local = new LegaViewFilterGroup();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Attributes other than these three are ignored.
				if (atts.getQName(i).equals("UserId"))
				{
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaViewFilterId"))
				{
					local.setLegaViewFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("GroupId"))
				{
					local.setGroupId(atts.getValue(i));
				}
			}
			// The key is UserId, LegaViewFilterId and GroupId joined by commas; a missing
			// attribute counts as "".
			if (localLegaViewFilterGroupSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getGroupId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localLegaViewFilterGroupSet.getLocalHashMap().put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getGroupId(), local);
			}
		}
	}

	@Override
	public void endElement (String uri, String name, String qName)
	throws SAXException {}

	@Override
	public void characters(char ch[], int start, int length) {}
}

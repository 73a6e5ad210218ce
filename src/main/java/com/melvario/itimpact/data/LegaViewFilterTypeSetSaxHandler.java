/*
 * Loads a LegaViewFilterTypeSet from SAX start-element events, reading only attributes. The root
 * element supplies highestid and timestamp. Each LegaViewFilterType element becomes a new item,
 * keyed by UserId, LegaViewFilterId and TypeId joined with commas, and is stored unless that key
 * is already present. setLegaViewFilterTypeSet has to run before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//********************************************************************************
// Sax handler for LegaViewFilterTypeSet: reads the set's attributes and one
// LegaViewFilterType per element.
//********************************************************************************
public class LegaViewFilterTypeSetSaxHandler extends DefaultHandler {

	/**
	 * Stays null until setLegaViewFilterTypeSet is called; parsing a matching element before then
	 * throws NullPointerException.
	 */
	LegaViewFilterTypeSet localLegaViewFilterTypeSet = null;
	LegaViewFilterType local = null;
	/**
	 * Items whose key was already in the set; the first one read is kept.
	 */
	Vector duplicateItems = null;

	public LegaViewFilterTypeSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setLegaViewFilterTypeSet(LegaViewFilterTypeSet var) {
		this.localLegaViewFilterTypeSet = var;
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
		if (qName.equals("LegaViewFilterTypeSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// Long.parseLong throws NumberFormatException on a non-numeric value, and that
					// runtime exception passes through the set's SAX and IO catch blocks to the
					// caller.
					localLegaViewFilterTypeSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaViewFilterTypeSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("LegaViewFilterType")) {
			// Fields not given as attributes stay empty, so they contribute empty parts to the
			// key, e.g. "u1,,t3".
			local = new LegaViewFilterType();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaViewFilterId")) {
					local.setLegaViewFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TypeId")) {
					local.setTypeId(atts.getValue(i));
				}
			}
			// Two elements with u1, f2 and t3 both map to "u1,f2,t3": the first is stored and the
			// second goes to duplicateItems. Stored items bypass addLegaViewFilterType, so
			// highestid is not raised.
			if (localLegaViewFilterTypeSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getTypeId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localLegaViewFilterTypeSet.getLocalHashMap().put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getTypeId(), local);
			}
		}
	}

	@Override
	public void endElement (String uri, String name, String qName)
	throws SAXException {}

	@Override
	public void characters(char ch[], int start, int length) {}
}

/*
 * Loads LegaViewFilterCustomCategory items from SAX start tags into a caller-supplied
 * LegaViewFilterCustomCategorySet. The root element's highestid and timestamp go onto the set.
 * Each item element becomes a new object filled from its attributes and stored in the set's map
 * under "UserId,LegaViewFilterId,CustomCategoryId"; if that key is already present, the object
 * goes to the duplicate list instead. setLegaViewFilterCustomCategorySet must be called before
 * parsing, and all the work happens in startElement.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//********************************************************************************
// Sax handler for LegaViewFilterCustomCategorySet: reads the set's attributes and one
// LegaViewFilterCustomCategory per element.
//********************************************************************************
public class LegaViewFilterCustomCategorySetSaxHandler extends DefaultHandler {

	/**
	 * Target set whose map and counters receive the parsed data; it stays null until the setter
	 * runs.
	 */
	LegaViewFilterCustomCategorySet localLegaViewFilterCustomCategorySet = null;
	/**
	 * Item built for the latest LegaViewFilterCustomCategory element; each element replaces it
	 * with a fresh object.
	 */
	LegaViewFilterCustomCategory local = null;
	/**
	 * Items whose key was already in the set; the first one read is kept.
	 */
	Vector duplicateItems = null;

	public LegaViewFilterCustomCategorySetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setLegaViewFilterCustomCategorySet(LegaViewFilterCustomCategorySet var) {
		this.localLegaViewFilterCustomCategorySet = var;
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
		if (qName.equals("LegaViewFilterCustomCategorySet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// highestid is parsed as a long and timestamp is kept as text; any other root
				// attribute is ignored.
				if (atts.getQName(i).compareTo("highestid") == 0) {
					localLegaViewFilterCustomCategorySet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaViewFilterCustomCategorySet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("LegaViewFilterCustomCategory")) {
			local = new LegaViewFilterCustomCategory();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaViewFilterId")) {
					local.setLegaViewFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CustomCategoryId")) {
					local.setCustomCategoryId(atts.getValue(i));
				}
				// A Sequence that doesn't parse as an int is skipped, leaving the sequence the new
				// object started with.
				if (atts.getQName(i).equals("Sequence")) {
					try {
						local.setSequence(Integer.parseInt(atts.getValue(i)));
					} catch (Exception e) {
					}
				}
			}
			// The key joins the three ids with commas, so UserId "u1", filter "f1" and category
			// "c1" give "u1,f1,c1". The check also covers items that were in the map before
			// parsing began.
			if (localLegaViewFilterCustomCategorySet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getCustomCategoryId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localLegaViewFilterCustomCategorySet.getLocalHashMap().put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getCustomCategoryId(), local);
			}
		}
	}

	@Override
	public void endElement (String uri, String name, String qName)
	throws SAXException {}

	@Override
	public void characters(char ch[], int start, int length) {}
}

/*
 * Loads a set document into an existing LegaFormStatusValueSet. Header attributes set its counter
 * and timestamp, and each item element becomes a new LegaFormStatusValue stored under the key
 * LegaFormId,StatusId unless that key is already taken.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the set while parsing. An item whose key is already in the set is not replaced; it is
 * collected as a duplicate instead.
 */
public class LegaFormStatusValueSetSaxHandler extends DefaultHandler {

	LegaFormStatusValueSet localLegaFormStatusValueSet = null;
	LegaFormStatusValue local = null;
	/**
	 * Collects rejected items in document order; callers read it through getDuplicateItems after
	 * parsing.
	 */
	Vector duplicateItems = new Vector<>();

	public void setLegaFormStatusValueSet(LegaFormStatusValueSet set) {
		localLegaFormStatusValueSet = set;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		int numAtts = atts.getLength();
		if (qName.equals("LegaFormStatusValueSet")) {
			for (int i = 0; i < numAtts; i++) {
				// setHighestID replaces the counter rather than keeping the larger value.
				if (atts.getQName(i).equals("highestid")) localLegaFormStatusValueSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).equals("timestamp")) localLegaFormStatusValueSet.setTimeStamp(atts.getValue(i));
			}
		} else if (qName.equals("LegaFormStatusValue")) {
			// A fresh object is created for each element, so stored items never share state.
			local = new LegaFormStatusValue();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaFormId")) local.setLegaFormId(atts.getValue(i));
				if (atts.getQName(i).equals("StatusId")) local.setStatusId(atts.getValue(i));
			}
			// For example, LegaFormId 7 and StatusId 3 give the key "7,3". Items go into the map
			// directly, bypassing addLegaFormStatusValue, so they never move highestid.
			String key = local.getLegaFormId() + "," + local.getStatusId();
			// Keys already present before parsing count as well, so the first copy of a key wins.
			if (localLegaFormStatusValueSet.getLocalHashMap().containsKey(key)) duplicateItems.add(local);
			else localLegaFormStatusValueSet.getLocalHashMap().put(key, local);
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

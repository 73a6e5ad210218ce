/*
 * Builds a LegaResponseTypeSet from a SAX parse. setLegaResponseTypeSet must be called before
 * parsing, because startElement writes into the set from the first element. The set element's
 * attributes fill highestid and timestamp. Each LegaResponseType element becomes a new item, keyed
 * by its LegaResponseTypeId.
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
public class LegaResponseTypeSetSaxHandler extends DefaultHandler {

	LegaResponseTypeSet localLegaResponseTypeSet = null;
	LegaResponseType local = null;
	/**
	 * Raw Vector of the items rejected as duplicates; nothing here clears it, so it keeps growing
	 * if the same handler parses again.
	 */
	Vector duplicateItems = new Vector<>();

	public void setLegaResponseTypeSet(LegaResponseTypeSet set) {
		localLegaResponseTypeSet = set;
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
		if (qName.equals("LegaResponseTypeSet")) {
			for (int i = 0; i < numAtts; i++) {
				// A non-numeric highestid makes Long.parseLong throw NumberFormatException, which
				// ends the parse.
				if (atts.getQName(i).equals("highestid")) localLegaResponseTypeSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).equals("timestamp")) localLegaResponseTypeSet.setTimeStamp(atts.getValue(i));
			}
		} else if (qName.equals("LegaResponseType")) {
			local = new LegaResponseType();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaResponseTypeId")) local.setLegaResponseTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("SummaryList")) local.setSummaryList(atts.getValue(i));
				if (atts.getQName(i).equals("Name")) local.setName(atts.getValue(i));
			}
			String key = local.getLegaResponseTypeId();
			// The check covers items already in the set and earlier elements of the same document,
			// so of two items with id 5 the first is kept and the second goes to duplicateItems.
			if (localLegaResponseTypeSet.getLocalHashMap().containsKey(key)) duplicateItems.add(local);
			else localLegaResponseTypeSet.getLocalHashMap().put(key, local);
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

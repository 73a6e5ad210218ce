/*
 * SAX callback that fills a LegaSummaryTypeSet: the root element sets the set's highestid and
 * timestamp, and each item element becomes a new LegaSummaryType placed in the set's map.
 * setLegaSummaryTypeSet must be called before parsing, and getDuplicateItems is read after the
 * parse.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaSummaryTypeSetSaxHandler extends DefaultHandler {

	LegaSummaryTypeSet localLegaSummaryTypeSet = null;
	LegaSummaryType local = null;
	/**
	 * Items whose id was already in the map when they were read; a fresh, empty vector is made for
	 * each handler.
	 */
	Vector duplicateItems = null;

	public LegaSummaryTypeSetSaxHandler() {
		super();
		this.duplicateItems = new Vector<>();
	}

	public void setLegaSummaryTypeSet(LegaSummaryTypeSet set) {
		localLegaSummaryTypeSet = set;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	/**
	 * Dispatches on the qualified element name; elements with any other name are ignored.
	 */
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		int i;
		int numAtts;

		if (qName.equals("LegaSummaryTypeSet")) {
			numAtts = atts.getLength();
			for (i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A non-numeric highestid makes Long.parseLong throw NumberFormatException.
					localLegaSummaryTypeSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaSummaryTypeSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("LegaSummaryType")) {
			local = new LegaSummaryType();
			numAtts = atts.getLength();
			for (i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaSummaryTypeId")) local.setLegaSummaryTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("Name")) local.setName(atts.getValue(i));
			}
			// Items go straight into the map rather than through addLegaSummaryType, so item ids
			// never raise highestid and only the root attribute sets it; the first entry for an
			// id, whether already in the set or earlier in this document, is kept.
			if (localLegaSummaryTypeSet.getLocalHashMap().containsKey(local.getLegaSummaryTypeId())) duplicateItems.add(local);
			else localLegaSummaryTypeSet.getLocalHashMap().put(local.getLegaSummaryTypeId(), local);
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

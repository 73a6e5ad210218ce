/*
 * Turns LegaResourceSet XML into records inside a target set. The root element sets the set's
 * highestid and timestamp. Each LegaResource element becomes a new record, which goes into the
 * set's map unless its id is already there; in that case it is collected in duplicateItems for the
 * caller.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a LegaResourceSet from its XML form; setLegaResourceSet must be called
 * before parsing.
 */
public class LegaResourceSetSaxHandler extends DefaultHandler {

	LegaResourceSet localLegaResourceSet = null;
	LegaResource local = null;
	/**
	 * Created empty for each handler, so each parse starts with a fresh duplicates list.
	 */
	Vector duplicateItems = null;

	public LegaResourceSetSaxHandler() {
		super ();
		duplicateItems = new Vector();
	}

	public void setLegaResourceSet (LegaResourceSet set) {
		localLegaResourceSet = set;
	}

	public Vector getDuplicateItems () {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("LegaResourceSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// Overwrites highestid outright; a non-numeric value throws
					// NumberFormatException out of the parse.
					localLegaResourceSet.setHighestID (Long.parseLong (atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaResourceSet.setTimeStamp (atts.getValue(i));
				}
			}
		}
		else if (qName.equals("LegaResource")) {
			local = new LegaResource ();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaResourceId")) {
					local.setLegaResourceId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Value")) {
					local.setValue (atts.getValue(i));
				}
			}
			// The first record with a given LegaResourceId wins; later ones go to duplicateItems.
			if (localLegaResourceSet.getLocalHashMap().containsKey(local.getLegaResourceId())) {
				duplicateItems.add(local);
			} else {
				// Goes straight into the map rather than through addLegaResource, so record ids
				// never raise highestid here.
				localLegaResourceSet.getLocalHashMap().put(local.getLegaResourceId(), local);
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char buf [], int offset, int len) {
	}
}

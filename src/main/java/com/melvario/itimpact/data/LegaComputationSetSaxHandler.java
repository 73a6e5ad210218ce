/*
 * Builds a LegaComputationSet from its XML form entirely inside startElement. The root element's
 * highestid and timestamp go to the set's setters, and each LegaComputation element becomes a new
 * record put straight into the set's map. Because records bypass addLegaComputation, the set's
 * highestid comes only from the root attribute. Records whose id is already in the map are held in
 * duplicateItems for the caller.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a LegaComputationSet from its XML form; setLegaComputationSet must be
 * called before parsing.
 */
public class LegaComputationSetSaxHandler extends DefaultHandler {

	LegaComputationSet localLegaComputationSet = null;
	LegaComputation local = null;
	Vector duplicateItems = null;

	public LegaComputationSetSaxHandler() {
		super ();
		// Created here so getDuplicateItems never returns null, even before or without a parse.
		duplicateItems = new Vector();
	}

	public void setLegaComputationSet (LegaComputationSet set) {
		localLegaComputationSet = set;
	}

	public Vector getDuplicateItems () {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("LegaComputationSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// An empty or non-numeric highestid makes Long.parseLong throw
					// NumberFormatException, which is not a SAXException and ends the parse.
					localLegaComputationSet.setHighestID (Long.parseLong (atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaComputationSet.setTimeStamp (atts.getValue(i));
				}
			}
		}
		else if (qName.equals("LegaComputation")) {
			// Each element gets a fresh record, so fields without an attribute keep
			// LegaComputation's own defaults rather than values from the previous element.
			local = new LegaComputation ();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaComputationId")) {
					local.setLegaComputationId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("SummaryLabel")) {
					local.setSummaryLabel (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Formatting")) {
					local.setFormatting (atts.getValue(i));
				}
				if (atts.getQName(i).equals("ComputationTypeId")) {
					local.setComputationTypeId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("RollupTypeId")) {
					local.setRollupTypeId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("DiscountRate")) {
					local.setDiscountRate (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Access")) {
					local.setAccess (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name")) {
					local.setName (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Description")) {
					local.setDescription (atts.getValue(i));
				}
				if (atts.getQName(i).equals("DisplayList")) {
					local.setDisplayList (atts.getValue(i));
				}
				if (atts.getQName(i).equals("LeftIdList")) {
					local.setLeftIdList (atts.getValue(i));
				}
				if (atts.getQName(i).equals("RightIdList")) {
					local.setRightIdList (atts.getValue(i));
				}
				if (atts.getQName(i).equals("CompIdList")) {
					local.setCompIdList (atts.getValue(i));
				}
				if (atts.getQName(i).equals("AttrIdList")) {
					local.setAttrIdList (atts.getValue(i));
				}
			}
			// The first record with a given LegaComputationId wins; later ones go to duplicateItems.
			if (localLegaComputationSet.getLocalHashMap().containsKey(local.getLegaComputationId())) {
				duplicateItems.add(local);
			} else {
				// The map key is the record's own id, so for records loaded here the key and
				// getLegaComputationId agree. With the default ConcurrentHashMap, an element
				// without a LegaComputationId makes the containsKey check throw
				// NullPointerException.
				localLegaComputationSet.getLocalHashMap().put(local.getLegaComputationId(), local);
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	/**
	 * Text between tags is ignored; all data is read from attributes.
	 */
	public void characters(char buf [], int offset, int len) {
	}
}

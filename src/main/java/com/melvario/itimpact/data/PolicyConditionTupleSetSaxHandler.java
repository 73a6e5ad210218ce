/*
 * Fills a PolicyConditionTupleSet from SAX events: the set element supplies highestid and
 * timestamp, and each PolicyConditionTuple element becomes a new tuple built from its attributes.
 * setPolicyConditionTupleSet must be called before parsing, since startElement writes into that
 * set.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyConditionTupleSetSaxHandler extends DefaultHandler {

	/*
	 * local attributes
	 */

	PolicyConditionTupleSet localPolicyConditionTupleSet = null;

	PolicyConditionTuple local = null;

	/**
	 * Tuples whose ConditionId was already a key in the set's map; the first occurrence stays
	 * stored.
	 */
	Vector duplicateItems = null;

	public PolicyConditionTupleSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setPolicyConditionTupleSet(PolicyConditionTupleSet set) {
		this.localPolicyConditionTupleSet = set;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	/**
	 * Elements
	 */
	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		if (qName.equals("PolicyConditionTupleSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					localPolicyConditionTupleSet.setHighestID(Long.parseLong(atts
							.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localPolicyConditionTupleSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("PolicyConditionTuple")) {
			local = new PolicyConditionTuple();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ConditionId")) {
					local.setConditionId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ConditionTuple")) {
					local.setConditionTuple(atts.getValue(i));
				}

			}
			// Entries go straight into the map keyed by ConditionId, bypassing
			// addPolicyConditionTuple, so highestid is not raised from them; a tuple without a
			// ConditionId attribute is keyed by the empty string.
			if (localPolicyConditionTupleSet.getLocalHashMap().containsKey(local.getConditionId())) {
				duplicateItems.add(local);
			} else {
				localPolicyConditionTupleSet.getLocalHashMap().put(local
						.getConditionId(), local);
			}
		}

	}

	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {

	}

	/**
	 * Handle element content
	 */
	@Override
	public void characters(char[] ch, int start, int length) {

	}

}

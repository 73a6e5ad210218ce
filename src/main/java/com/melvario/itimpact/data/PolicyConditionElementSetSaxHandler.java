/*
 * Turns SAX events into a PolicyConditionElementSet. The root element's highestid and timestamp
 * are copied to the set, and each PolicyConditionElement child becomes a new object stored under
 * its comma-joined four-id key. An element whose key is already present goes to a separate list
 * instead of overwriting the stored one.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a PolicyConditionElementSet from SAX events and keeps aside the items whose key is
 * already in the set.
 */
public class PolicyConditionElementSetSaxHandler extends DefaultHandler {

	/**
	 * Must be set before parsing, because startElement writes to it without a null check.
	 */
	PolicyConditionElementSet localPolicyConditionElementSet = null;
	PolicyConditionElement local = null;
	Vector duplicateItems = null;

	public PolicyConditionElementSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setPolicyConditionElementSet(PolicyConditionElementSet set) {
		localPolicyConditionElementSet = set;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts)
			throws SAXException {
		if (qName.equals("PolicyConditionElementSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// highestid is parsed as a long, so a non-numeric value throws
				// NumberFormatException out of the parse.
				if (atts.getQName(i).compareTo("highestid") == 0)
					localPolicyConditionElementSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp") == 0)
					localPolicyConditionElementSet.setTimeStamp(atts.getValue(i));
			}
		}
		else if (qName.equals("PolicyConditionElement")) {
			local = new PolicyConditionElement();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("RoleId"))
					local.setRoleId(atts.getValue(i));
				if (atts.getQName(i).equals("PolicyComponentId"))
					local.setPolicyComponentId(atts.getValue(i));
				if (atts.getQName(i).equals("ConditionGroupId"))
					local.setConditionGroupId(atts.getValue(i));
				if (atts.getQName(i).equals("ConditionElementId"))
					local.setConditionElementId(atts.getValue(i));
			}
			// Example: RoleId "R1", PolicyComponentId "P1", ConditionGroupId "G1" and
			// ConditionElementId "E1" give the key "R1,P1,G1,E1". A missing attribute leaves that
			// part as whatever the new object holds by default.
			String key = local.getRoleId() + "," + local.getPolicyComponentId() + "," + local.getConditionGroupId() + "," + local.getConditionElementId();
			// The first element under a key wins, and later ones are collected in duplicateItems.
			if (localPolicyConditionElementSet.getLocalHashMap().containsKey(key))
				duplicateItems.add(local);
			else
				localPolicyConditionElementSet.getLocalHashMap().put(key, local);
		}
	}

	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	@Override
	public void characters(char[] ch, int start, int length) {
	}

}

/*
 * Fills a GlobalPolicySettingSet from a set document. The root's highestid and timestamp
 * attributes go to the set's setters, and each GlobalPolicySetting child becomes a fresh object
 * put directly into the set's map. The caller reads the collected duplicates with
 * getDuplicateItems after the parse, and each new handler starts with an empty list.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads a GlobalPolicySettingSet; setGlobalPolicySettingSet must be called before parsing.
 */
public class GlobalPolicySettingSetSaxHandler extends DefaultHandler {

	GlobalPolicySettingSet localGlobalPolicySettingSet = null;
	/**
	 * Replaced by a new object at every child element.
	 */
	GlobalPolicySetting local = null;
	Vector duplicateItems = null;

	public GlobalPolicySettingSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setGlobalPolicySettingSet(GlobalPolicySettingSet set) {
		localGlobalPolicySettingSet = set;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts)
			throws SAXException {
		if (qName.equals("GlobalPolicySettingSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// A non-numeric highestid makes Long.parseLong throw NumberFormatException, which
				// is not a SAXException and so is not caught by the loaders' catch blocks.
				if (atts.getQName(i).compareTo("highestid") == 0)
					localGlobalPolicySettingSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp") == 0)
					localGlobalPolicySettingSet.setTimeStamp(atts.getValue(i));
			}
		}
		else if (qName.equals("GlobalPolicySetting")) {
			// A child without a GlobalPolicySettingId attribute keeps the default "" and is stored
			// under that key.
			local = new GlobalPolicySetting();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("GlobalPolicySettingId"))
					local.setGlobalPolicySettingId(atts.getValue(i));
				if (atts.getQName(i).equals("Value"))
					local.setValue(atts.getValue(i));
			}
			// The first setting read for an id is kept; later ones go to duplicateItems.
			if (localGlobalPolicySettingSet.getLocalHashMap().containsKey(local.getGlobalPolicySettingId()))
				duplicateItems.add(local);
			else
				localGlobalPolicySettingSet.getLocalHashMap().put(local.getGlobalPolicySettingId(), local);
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

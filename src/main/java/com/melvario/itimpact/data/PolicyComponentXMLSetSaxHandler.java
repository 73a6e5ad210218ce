/*
 * Fills a PolicyComponentXMLSet from SAX events. The root PolicyComponentXMLSet element supplies
 * highestid and timestamp, and each PolicyComponentXML element becomes a new item keyed by its
 * RoleId and PolicyComponentId joined by a comma. setPolicyComponentXMLSet must be called before
 * parsing, because startElement writes into that set without a null check. Items whose key is
 * already present are collected for getDuplicateItems instead of being stored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyComponentXMLSetSaxHandler extends DefaultHandler {

	public PolicyComponentXMLSetSaxHandler() {
		// Made fresh per handler, so each parse reports only its own duplicates.
		duplicateItems = new Vector();
	}

	PolicyComponentXMLSet localPolicyComponentXMLSet = null;

	public void setPolicyComponentXMLSet(PolicyComponentXMLSet set) {
		localPolicyComponentXMLSet = set;
	}

	PolicyComponentXML local = null;

	Vector duplicateItems = null;

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name,
			            String qName, Attributes atts) throws SAXException {
		if (qName.equals("PolicyComponentXMLSet")) {
			int numAtts = atts.getLength();
			for (int i= 0; i< numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					localPolicyComponentXMLSet.setHighestID(
						Long.parseLong(atts.getValue(i)));
				}
				else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localPolicyComponentXMLSet.setTimeStamp(atts.getValue(i));
				}
			}
		}
		else if (qName.equals("PolicyComponentXML")) {
			local = new PolicyComponentXML();
			int numAtts = atts.getLength();
			for (int i= 0; i< numAtts; i++) {
				// Two independent ifs, so attribute order is irrelevant and a repeated attribute
				// leaves its last value.
				if (atts.getQName(i).equals("RoleId"))
					local.setRoleId(atts.getValue(i));
				if (atts.getQName(i).equals("PolicyComponentId"))
					local.setPolicyComponentId(atts.getValue(i));
			}
			// The first occurrence of a key wins; later ones go into duplicateItems and never into
			// the map. This write bypasses addPolicyComponentXML, so highestid is not updated from
			// item ids.
			if (localPolicyComponentXMLSet.getLocalHashMap().containsKey(local.getRoleId() + "," + local.getPolicyComponentId())) {
				duplicateItems.add(local);
			}
			else {
				localPolicyComponentXMLSet.getLocalHashMap().put(local.getRoleId() + "," + local.getPolicyComponentId(), local);
			}
		}
	}

	public void endElement(String uri, String name, String qName)
		throws SAXException {
	}

	public void characters(char ch[], int start, int length) {
	}

}

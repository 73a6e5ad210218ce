/*
 * Fills a PolicyRoleMapSet while a SAX parser walks its XML, so setPolicyRoleMapSet must be called
 * before parsing, because startElement uses the set without a null check. The root element's
 * highestid and timestamp attributes are copied into the set. Each PolicyRoleMap element becomes a
 * new object stored under its RoleId, and later elements with a RoleId already present go to the
 * list that getDuplicateItems returns. End tags and text are ignored, so all data comes from
 * attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyRoleMapSetSaxHandler extends DefaultHandler {
	// class variables
	PolicyRoleMapSet localPolicyRoleMapSet = null;
	PolicyRoleMap local = null;
	Vector duplicateItems = null;

	/*
	 * Creates a new PolicyRoleMapSetSaxHandler
	 */
	public PolicyRoleMapSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setPolicyRoleMapSet(PolicyRoleMapSet policyRoleMapSet) {
		localPolicyRoleMapSet = policyRoleMapSet;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, // element type
			Attributes atts) throws SAXException {
		if (qName.equals("PolicyRoleMapSet")) {
			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A highestid that is not a whole number makes Long.parseLong throw
					// NumberFormatException, which stops the parse.
					localPolicyRoleMapSet.setHighestID(Long.parseLong(atts
							.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localPolicyRoleMapSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("PolicyRoleMap")) {
			// Start building up a new object
			local = new PolicyRoleMap();

			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				// ...and now the PolicyRoleMap attributes
				if (atts.getQName(i).equals("RoleId")) {
					local.setRoleId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("PCMId")) {
					local.setPCMId(atts.getValue(i));
				}
			}

			// does this object already exist?
			if (localPolicyRoleMapSet.getLocalHashMap().containsKey(
					local.getRoleId())) {
				duplicateItems.add(local);
			} else {
				// Writes straight into the map rather than through addPolicyRoleMap, so these keys
				// do not raise the set's highestid; the first element with a given RoleId wins.
				localPolicyRoleMapSet.getLocalHashMap().put(local.getRoleId(),
						local);
			}
		}
	}

	public void endElement(String Uri, String local, String qName)
			throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

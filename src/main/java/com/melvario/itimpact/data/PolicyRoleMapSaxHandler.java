/*
 * Copies the RoleId and PCMId attributes of a PolicyRoleMap element onto an existing object.
 * setPolicyRoleMap must be called before the parse.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one existing PolicyRoleMap from the attributes of its element.
 */
public class PolicyRoleMapSaxHandler extends DefaultHandler {
	// class variables
	PolicyRoleMap local = null;

	public PolicyRoleMapSaxHandler() {
	}

	/**
	 * Keeps the caller's object and writes into it rather than building a new one.
	 */
	public void setPolicyRoleMap(PolicyRoleMap policyRoleMap) {
		local = policyRoleMap;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, // element type
			Attributes atts) throws SAXException {
		// Only this element name triggers copying. Attribute names must match exactly, and any
		// others are ignored.
		if (qName.equals("PolicyRoleMap")) {
			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("RoleId")) {
					local.setRoleId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("PCMId")) {
					local.setPCMId(atts.getValue(i));
				}
			}
		}
	}

	public void endElement(String Uri, String local, String qName)
			throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

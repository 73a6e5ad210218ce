/*
 * Acts only on GlobalPolicySetting start tags, setting the id and Value attributes on the target
 * object. Other elements, text and document events do nothing, and if the element occurs more than
 * once, the last one's attributes win.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Copies the attributes of a GlobalPolicySetting element onto the object given by
 * setGlobalPolicySetting.
 */
public class GlobalPolicySettingSaxHandler extends DefaultHandler {

	/**
	 * Null until setGlobalPolicySetting is called; a matching element before then throws
	 * NullPointerException.
	 */
	GlobalPolicySetting local = null;

	public void setGlobalPolicySetting(GlobalPolicySetting setting) {
		local = setting;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts)
			throws SAXException {
		if (qName.equals("GlobalPolicySetting")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("GlobalPolicySettingId"))
					local.setGlobalPolicySettingId(atts.getValue(i));
				if (atts.getQName(i).equals("Value"))
					local.setValue(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

/*
 * Copies attributes from a PolicyConditionElement element onto the object passed to
 * setPolicyConditionElement, which must be set before parsing because startElement writes through
 * it. Only RoleId, PolicyComponentId, ConditionGroupId and ConditionElementId are read; other
 * elements, end tags and text are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyConditionElementSaxHandler extends DefaultHandler {
	/**
	 * 
	 *  SAX handler for a PolicyConditionElement XML element
	 */
	PolicyConditionElement local = null;

	public PolicyConditionElementSaxHandler() {
	}

	public void setPolicyConditionElement(PolicyConditionElement e) {
		local = e;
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
		// When the document holds several such elements, each one overwrites the fields it
		// carries, so the last value seen wins.
		if (qName.equals("PolicyConditionElement")) {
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

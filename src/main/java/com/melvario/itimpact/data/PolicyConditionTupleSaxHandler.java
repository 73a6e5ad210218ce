/*
 * Copies the ConditionId and ConditionTuple attributes of a PolicyConditionTuple element onto an
 * object supplied through setPolicyConditionTuple before the parse.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one existing PolicyConditionTuple from the attributes of its element.
 */
public class PolicyConditionTupleSaxHandler extends DefaultHandler {

	/**
	 * Null until set; startElement dereferences it when the element is found.
	 */
	PolicyConditionTuple local = null;

	public PolicyConditionTupleSaxHandler() {
	}

	/**
	 * Stores the reference itself, so the parse fills the caller's own object.
	 */
	public void setPolicyConditionTuple(PolicyConditionTuple tuple) {
		this.local = tuple;
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// Other element names are skipped, and attributes not listed here leave the tuple's fields
		// unchanged.
		if (qName.equals("PolicyConditionTuple")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ConditionId")) {
					local.setConditionId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ConditionTuple")) {
					local.setConditionTuple(atts.getValue(i));
				}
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

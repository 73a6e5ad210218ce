/*
 * Acts as a SAX callback that writes the LegaFormId and GroupId attributes of LegaFormGroupValue
 * elements onto one object supplied beforehand; text, end tags and other elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LegaFormGroupValue given by setLegaFormGroupValue from the attributes of a LegaFormGroupValue element.
 */
public class LegaFormGroupValueSaxHandler extends DefaultHandler {

	LegaFormGroupValue local = null;

	public void setLegaFormGroupValue(LegaFormGroupValue value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// The target must be set first, or a match throws NullPointerException; a repeated element
		// overwrites earlier values.
		if (qName.equals("LegaFormGroupValue")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaFormId")) local.setLegaFormId(atts.getValue(i));
				if (atts.getQName(i).equals("GroupId")) local.setGroupId(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

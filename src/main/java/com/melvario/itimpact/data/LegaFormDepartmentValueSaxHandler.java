/*
 * Acts as a SAX callback that writes the LegaFormId and DepartmentId attributes of
 * LegaFormDepartmentValue elements onto one object supplied beforehand; text, end tags and other
 * elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LegaFormDepartmentValue given by setLegaFormDepartmentValue from the attributes of a LegaFormDepartmentValue element.
 */
public class LegaFormDepartmentValueSaxHandler extends DefaultHandler {

	LegaFormDepartmentValue local = null;

	public void setLegaFormDepartmentValue(LegaFormDepartmentValue value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Set the target first: a match while local is null throws NullPointerException, and a
		// second matching element overwrites the first one's values.
		if (qName.equals("LegaFormDepartmentValue")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaFormId")) local.setLegaFormId(atts.getValue(i));
				if (atts.getQName(i).equals("DepartmentId")) local.setDepartmentId(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

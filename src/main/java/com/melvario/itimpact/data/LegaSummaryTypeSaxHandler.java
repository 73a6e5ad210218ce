/*
 * Copies the LegaSummaryTypeId and Name attributes of a LegaSummaryType element into the object
 * passed to setLegaSummaryType before parsing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LegaSummaryType given by setLegaSummaryType from the attributes of a LegaSummaryType element.
 */
public class LegaSummaryTypeSaxHandler extends DefaultHandler {

	LegaSummaryType local = null;

	public void setLegaSummaryType(LegaSummaryType value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Other elements are ignored, and each further LegaSummaryType element overwrites what the
		// previous one set.
		if (qName.equals("LegaSummaryType")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaSummaryTypeId")) local.setLegaSummaryTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("Name")) local.setName(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

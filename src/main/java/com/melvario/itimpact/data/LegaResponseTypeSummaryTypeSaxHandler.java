/*
 * Copies the LegaResponseTypeId and LegaSummaryTypeId attributes of a LegaResponseTypeSummaryType
 * element into the object given by setLegaResponseTypeSummaryType, which must be set before
 * parsing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LegaResponseTypeSummaryType given by setLegaResponseTypeSummaryType from the attributes of a LegaResponseTypeSummaryType element.
 */
public class LegaResponseTypeSummaryTypeSaxHandler extends DefaultHandler {

	LegaResponseTypeSummaryType local = null;

	public void setLegaResponseTypeSummaryType(LegaResponseTypeSummaryType value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Elements are matched by qualified name and other attributes are skipped; a second
		// matching element overwrites what the first one set.
		if (qName.equals("LegaResponseTypeSummaryType")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaResponseTypeId")) local.setLegaResponseTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("LegaSummaryTypeId")) local.setLegaSummaryTypeId(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

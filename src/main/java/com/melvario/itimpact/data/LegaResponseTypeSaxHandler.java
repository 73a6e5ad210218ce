/*
 * Works as a SAX callback in which only startElement does anything: it sets fields on a target
 * object, which setLegaResponseType must supply before the parse begins.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LegaResponseType given by setLegaResponseType from the attributes of a LegaResponseType element.
 */
public class LegaResponseTypeSaxHandler extends DefaultHandler {

	LegaResponseType local = null;

	public void setLegaResponseType(LegaResponseType value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("LegaResponseType")) {
			int numAtts = atts.getLength();
			// Attribute names must match exactly, case included; unknown ones such as the xsi
			// namespace attributes are skipped, and missing ones leave the field unchanged.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaResponseTypeId")) local.setLegaResponseTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("SummaryList")) local.setSummaryList(atts.getValue(i));
				if (atts.getQName(i).equals("Name")) local.setName(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

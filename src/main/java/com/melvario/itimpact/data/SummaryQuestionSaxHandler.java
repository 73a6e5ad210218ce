/*
 * Copies the attributes of each SummaryQuestion element that a SAX parser reports onto the one
 * object passed to setSummaryQuestion, which must be set before parsing. Other elements, unknown
 * attributes and text are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the SummaryQuestion given by setSummaryQuestion from the attributes of a SummaryQuestion element.
 */
public class SummaryQuestionSaxHandler extends DefaultHandler {

	/**
	 * Target written by startElement; it stays null until setSummaryQuestion is called.
	 */
	SummaryQuestion local = null;

	public void setSummaryQuestion(SummaryQuestion value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Matching is on the qualified name, so a prefixed element is skipped. A second
		// SummaryQuestion element overwrites the values from the first.
		if (qName.equals("SummaryQuestion")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaQuestionId")) local.setLegaQuestionId(atts.getValue(i));
				if (atts.getQName(i).equals("Question")) local.setQuestion(atts.getValue(i));
				if (atts.getQName(i).equals("LegaResponseTypeId")) local.setLegaResponseTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("SummaryType")) local.setSummaryType(atts.getValue(i));
				if (atts.getQName(i).equals("SummaryLabel")) local.setSummaryLabel(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

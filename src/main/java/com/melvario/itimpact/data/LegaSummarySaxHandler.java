/*
 * Copies the five LegaSummary attributes of a LegaSummary element into the object set through
 * setLegaSummary, which has to be called before the parse starts.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LegaSummary given by setLegaSummary from the attributes of a LegaSummary element.
 */
public class LegaSummarySaxHandler extends DefaultHandler {

	LegaSummary local = null;

	public void setLegaSummary(LegaSummary value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only the element's qualified name is checked. Unknown attributes such as xmlns:xsi are
		// skipped, and a missing attribute leaves that field as it was.
		if (qName.equals("LegaSummary")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ProjectId")) local.setProjectId(atts.getValue(i));
				if (atts.getQName(i).equals("LegaQuestionId")) local.setLegaQuestionId(atts.getValue(i));
				if (atts.getQName(i).equals("CurrencyCode")) local.setCurrencyCode(atts.getValue(i));
				if (atts.getQName(i).equals("FormattedSummary")) local.setFormattedSummary(atts.getValue(i));
				if (atts.getQName(i).equals("Summary")) local.setSummary(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

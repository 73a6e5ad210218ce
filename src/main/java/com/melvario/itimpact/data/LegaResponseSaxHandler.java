/*
 * Fills an existing LegaResponse, passed in through setLegaResponse, from the attributes of
 * LegaResponse elements; other elements and text are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LegaResponse given by setLegaResponse from the attributes of a LegaResponse element.
 */
public class LegaResponseSaxHandler extends DefaultHandler {

	/**
	 * Must be set before parsing; a LegaResponse element with no target throws
	 * NullPointerException.
	 */
	LegaResponse local = null;

	public void setLegaResponse(LegaResponse value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("LegaResponse")) {
			int numAtts = atts.getLength();
			// Each matched attribute overwrites its field and absent ones leave it as it was; if
			// the document holds several LegaResponse elements, the later ones overwrite the
			// earlier.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ProjectId")) local.setProjectId(atts.getValue(i));
				if (atts.getQName(i).equals("LegaQuestionId")) local.setLegaQuestionId(atts.getValue(i));
				if (atts.getQName(i).equals("UserId")) local.setUserId(atts.getValue(i));
				if (atts.getQName(i).equals("CurrencyCode")) local.setCurrencyCode(atts.getValue(i));
				if (atts.getQName(i).equals("TimeStamp")) local.setTimeStamp(atts.getValue(i));
				if (atts.getQName(i).equals("Response")) local.setResponse(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}

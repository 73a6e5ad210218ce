/*
 * Fills a caller-supplied LegaViewFilterType from the UserId, LegaViewFilterId and TypeId
 * attributes of LegaViewFilterType elements met during SAX parsing; the other callbacks do
 * nothing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaViewFilterTypeSaxHandler extends DefaultHandler {

	/**
	 * Must be set through setLegaViewFilterType before parsing, or a matching element throws
	 * NullPointerException.
	 */
	LegaViewFilterType local = null;

	public void setLegaViewFilterType(LegaViewFilterType tObj) {
		local = tObj;
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

		// Matches on qName. Every matching element writes to the same object, so the last value
		// seen for each attribute wins, and other attributes are ignored.
		if (qName.equals("LegaViewFilterType")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaViewFilterId")) {
					local.setLegaViewFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TypeId")) {
					local.setTypeId(atts.getValue(i));
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	@Override
	public void characters(char ch[], int start, int length) {
	}
}

package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes into the LegaCustomLabel passed to setLegaCustomLabel, which must be set before parsing.
 */
public class LegaCustomLabelSaxHandler extends DefaultHandler {

	/**
	 * Stays null until setLegaCustomLabel is called; a LegaCustomLabel element parsed before that
	 * throws NullPointerException.
	 */
	LegaCustomLabel local = null;

	public void setLegaCustomLabel(LegaCustomLabel value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	/**
	 * Every LegaCustomLabel element writes into the same object, so later elements overwrite
	 * earlier values.
	 */
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only attributes that are present overwrite fields.
		if (qName.equals("LegaCustomLabel")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LabelId"))
					local.setLabelId(atts.getValue(i));
				if (atts.getQName(i).equals("Label"))
					local.setLabel(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

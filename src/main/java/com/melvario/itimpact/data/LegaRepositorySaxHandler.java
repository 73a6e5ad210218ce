package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes into the LegaRepository passed to setLegaRepository, which must be set before parsing.
 */
public class LegaRepositorySaxHandler extends DefaultHandler {

	/**
	 * Stays null until setLegaRepository is called. A LegaRepository element parsed before that
	 * throws NullPointerException.
	 */
	LegaRepository local = null;

	public void setLegaRepository(LegaRepository value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only attributes that are present overwrite fields.
		if (qName.equals("LegaRepository")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Names are matched exactly and case-sensitively. Any other attribute on the
				// element is ignored.
				if (atts.getQName(i).equals("Path"))
					local.setPath(atts.getValue(i));
				if (atts.getQName(i).equals("LDAttr1"))
					local.setLDAttr1(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes into the LegaResource passed to setLegaResource, which must be set before parsing.
 */
public class LegaResourceSaxHandler extends DefaultHandler {

	/**
	 * Stays null until setLegaResource is called, so a LegaResource element carrying
	 * LegaResourceId or Value would throw NullPointerException.
	 */
	LegaResource local = null;

	public void setLegaResource(LegaResource value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	/**
	 * Other elements and unknown attributes are skipped without error.
	 */
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only attributes that are present overwrite fields.
		if (qName.equals("LegaResource")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaResourceId"))
					local.setLegaResourceId(atts.getValue(i));
				if (atts.getQName(i).equals("Value"))
					local.setValue(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

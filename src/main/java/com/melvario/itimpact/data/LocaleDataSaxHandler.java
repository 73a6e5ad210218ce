/*
 * Copies attribute values onto a LocaleData object as SAX events arrive: only the LocaleId and
 * DisplayName attributes of LocaleData elements are read, other elements, attributes and character
 * data are ignored, and each later LocaleData element overwrites what an earlier one set.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LocaleData given to setLocaleData from the attributes of a LocaleData element.
 */
public class LocaleDataSaxHandler extends DefaultHandler {
	/**
	 * Null until setLocaleData is called, which must happen before parsing.
	 */
	LocaleData local = null;
	public void setLocaleData(LocaleData var) {
		this.local = var;
	}
	public void startDocument() {
	}
	public void endDocument() {
	}
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		if (qName.equals("LocaleData")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LocaleId")) {
					local.setLocaleId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DisplayName")) {
					local.setDisplayName(atts.getValue(i));
				}
			}
		}
	}
	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}
	public void characters(char buf[], int offset, int len) {
	}
}

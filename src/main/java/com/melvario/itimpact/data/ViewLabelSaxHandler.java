/*
 * Copies the five recognised attributes of each ViewLabel element onto one caller-supplied
 * ViewLabel during a SAX parse; other elements, text and unknown attributes are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the ViewLabel given to setViewLabel from the attributes of a ViewLabel element.
 */
public class ViewLabelSaxHandler extends DefaultHandler {
	/**
	 * Stays null until setViewLabel is called, and a ViewLabel element parsed before that throws
	 * NullPointerException.
	 */
	ViewLabel local = null;
	public void setViewLabel(ViewLabel var) {
		this.local = var;
	}
	public void startDocument() {
	}
	public void endDocument() {
	}
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// Every ViewLabel element writes into the same object, so with several elements the last
		// value of each attribute wins and an absent attribute keeps the earlier value.
		if (qName.equals("ViewLabel")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ViewId")) {
					local.setViewId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DisplayedName")) {
					local.setDisplayedName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Tooltip")) {
					local.setTooltip(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CallbackName")) {
					local.setCallbackName(atts.getValue(i));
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

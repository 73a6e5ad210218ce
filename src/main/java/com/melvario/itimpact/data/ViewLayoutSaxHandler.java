/*
 * Copies the ViewId and LayoutInfo attributes of each ViewLayout element onto the one ViewLayout
 * passed to setViewLayout, ignoring every other element, attribute and text.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the ViewLayout given to setViewLayout from the attributes of a ViewLayout element.
 */
public class ViewLayoutSaxHandler extends DefaultHandler {
	/**
	 * Null until setViewLayout runs; a ViewLayout element parsed before then throws
	 * NullPointerException, and several such elements overwrite the same object in document order.
	 */
	ViewLayout local = null;
	public void setViewLayout(ViewLayout var) {
		this.local = var;
	}
	public void startDocument() {
	}
	public void endDocument() {
	}
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		if (qName.equals("ViewLayout")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ViewId")) {
					local.setViewId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LayoutInfo")) {
					local.setLayoutInfo(atts.getValue(i));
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

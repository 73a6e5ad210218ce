/*
 * Copies the UserId, ProjectId, ComponentId and Expanded attributes of any ComponentState element
 * into the object given to setComponentState. Other elements, other attributes and text content
 * are ignored. setComponentState must be called before parsing, because local starts as null.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the ComponentState given to setComponentState from the attributes of a ComponentState element.
 */
public class ComponentStateSaxHandler extends DefaultHandler {
	ComponentState local = null;
	public void setComponentState(ComponentState var) {
		this.local = var;
	}
	public void startDocument() {
	}
	public void endDocument() {
	}
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// Matching is by qName, so an element written with a namespace prefix does not match.
		if (qName.equals("ComponentState")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectId")) {
					local.setProjectId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ComponentId")) {
					local.setComponentId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Expanded")) {
					local.setExpanded(atts.getValue(i));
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

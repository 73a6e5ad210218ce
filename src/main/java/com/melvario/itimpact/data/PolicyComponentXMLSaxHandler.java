/*
 * Copies the RoleId and PolicyComponentId attributes of a PolicyComponentXML element onto an
 * object handed in beforehand. setPolicyComponentXML must run before parsing, since startElement
 * writes straight into that object.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one existing PolicyComponentXML from the attributes of its element.
 */
public class PolicyComponentXMLSaxHandler extends DefaultHandler {

	/**
	 * The target object, null until setPolicyComponentXML is called.
	 */
	PolicyComponentXML local = null;

	public PolicyComponentXMLSaxHandler() {
	}

	public void setPolicyComponentXML(PolicyComponentXML policyComponentXML) {
		local = policyComponentXML;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name,
			            String qName, Attributes atts) throws SAXException {
		// Any other element name is ignored. Attribute names must match exactly, and attributes
		// not listed here leave the object's fields as they were.
		if (qName.equals("PolicyComponentXML")) {
			int numAtts = atts.getLength();
			for (int i= 0; i< numAtts; i++) {
				if (atts.getQName(i).equals("RoleId"))
					local.setRoleId(atts.getValue(i));
				if (atts.getQName(i).equals("PolicyComponentId"))
					local.setPolicyComponentId(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName)
		throws SAXException {
	}

	public void characters(char ch[], int start, int length) {
	}

}

/*
 * Fills an existing domain object from SAX events. The caller supplies the target through
 * setPolicyConditionElementDomain before parsing, and only startElement does any work; the other
 * callbacks are empty.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyConditionElementDomainSaxHandler extends DefaultHandler {

	/**
	 * Must be set before parsing; a matching element seen while this is still null throws a
	 * NullPointerException.
	 */
	PolicyConditionElementDomain local = null;
	
	public PolicyConditionElementDomainSaxHandler() {
	}
	
	public void setPolicyConditionElementDomain(PolicyConditionElementDomain policyConditionElementDomain) {
		this.local = policyConditionElementDomain;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

 		// Matches on the qualified name, so a prefixed element is ignored. Attributes not listed
 		// leave their fields unchanged, and a later matching element overwrites earlier values.
 		if (qName.equals("PolicyConditionElementDomain")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ConditionGroupId"))
					local.setConditionGroupId(atts.getValue(i));
				if (atts.getQName(i).equals("ConditionElementId"))
					local.setConditionElementId(atts.getValue(i));
				if (atts.getQName(i).equals("DisplayedName"))
					local.setDisplayedName(atts.getValue(i));
				if (atts.getQName(i).equals("CustomName"))
					local.setCustomName(atts.getValue(i));
				if (atts.getQName(i).equals("LookupName"))
					local.setLookupName(atts.getValue(i));
				if (atts.getQName(i).equals("Type"))
					local.setType(atts.getValue(i));
			}
		} 
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}
	
	public void characters(char[] ch, int start, int length) {
	}

}

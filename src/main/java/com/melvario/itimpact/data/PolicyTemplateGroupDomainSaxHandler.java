/*
 * Copies the attributes of a PolicyTemplateGroupDomain XML element into an object the caller
 * supplies through setPolicyTemplateGroupDomain, which must be called before parsing. Other
 * elements, text and end tags are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyTemplateGroupDomainSaxHandler extends DefaultHandler {

	PolicyTemplateGroupDomain local = null;
	
	public void setPolicyTemplateGroupDomain( PolicyTemplateGroupDomain policyTemplateGroupDomain ) {
		local = policyTemplateGroupDomain;
	}

	public void startDocument() { }

	public void endDocument() { }

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

		// No new object is created here. If the document holds several such elements, each
		// overwrites the same object and the last value for an attribute wins. An absent attribute
		// leaves that field as it was.
		if (qName.equals("PolicyTemplateGroupDomain")) {

			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; ++i) {
				if(((atts.getQName(i)).equals("TemplateGroupId"))) 
					local.setTemplateGroupId((atts.getValue(i)));

				if(((atts.getQName(i)).equals("DisplayedName"))) 
					local.setDisplayedName((atts.getValue(i)));

				if(((atts.getQName(i)).equals("CustomName"))) 
					local.setCustomName((atts.getValue(i)));

				if(((atts.getQName(i)).equals("LookupName"))) 
					local.setLookupName((atts.getValue(i)));

				if(((atts.getQName(i)).equals("Type"))) 
					local.setType((atts.getValue(i)));

			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException { }

	public void characters(char[] ch, int start, int length) { }

}

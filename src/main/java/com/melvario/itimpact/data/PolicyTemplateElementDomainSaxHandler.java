/*
 * Fills an existing PolicyTemplateElementDomain from SAX events. setPolicyTemplateElementDomain
 * must be called before parsing, since startElement writes into that object; only attributes of
 * elements named PolicyTemplateElementDomain are read, and every other event is ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyTemplateElementDomainSaxHandler extends DefaultHandler
{
	/**
	 * Target object; it stays null until set, and parsing a matching element before then throws
	 * NullPointerException.
	 */
	PolicyTemplateElementDomain local = null;
	
	public void setPolicyTemplateElementDomain(PolicyTemplateElementDomain value)
	{
		this.local = value;
	}
	public void startDocument ()
	{
	}

	public void endDocument ()
	{
	}

	public void startElement (String uri, String name, String qName, Attributes atts)
		throws SAXException
	{
		if(qName.equals("PolicyTemplateElementDomain")) {
			// iterate through the attributes
			int numAtts = atts.getLength();

			// Attributes are matched by exact qualified name and unknown names are skipped; if
			// several matching elements occur, each overwrites the fields named in it, so the last
			// one's values win.
			for(int i=0;i < numAtts;++i) {
				if(atts.getQName(i).equals("TemplateGroupId")) {
					this.local.setTemplateGroupId(atts.getValue(i));
				}
				if(atts.getQName(i).equals("TemplateElementId")) {
					this.local.setTemplateElementId(atts.getValue(i));
				}
				if(atts.getQName(i).equals("DisplayedName")) {
					this.local.setDisplayedName(atts.getValue(i));
				}
				if(atts.getQName(i).equals("CustomName")) {
					this.local.setCustomName(atts.getValue(i));
				}
				if(atts.getQName(i).equals("LookupName")) {
					this.local.setLookupName(atts.getValue(i));
				}
				if(atts.getQName(i).equals("Type")) {
					this.local.setType(atts.getValue(i));
				}
			}
		} // PolicyTemplateElementDomain
	}

	public void endElement (String uri, String name, String qName)
		throws SAXException
	{
	}

	public void characters (char ch[], int start, int length)
	{
	}
}

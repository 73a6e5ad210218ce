/*
 * Fills one existing PolicyConditionGroupDomain from the attributes of a
 * PolicyConditionGroupDomain element during a SAX parse. The target must be set with
 * setPolicyConditionGroupDomain before parsing, because startElement writes into it directly and
 * throws NullPointerException when it is null. Text, element ends and all other elements are
 * ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyConditionGroupDomainSaxHandler extends DefaultHandler
{
	/**
	 * Target record shared across the whole parse. If several matching elements appear, later
	 * attribute values overwrite earlier ones on this same object.
	 */
	PolicyConditionGroupDomain local = null;

	public PolicyConditionGroupDomainSaxHandler() {
	}

    public void setPolicyConditionGroupDomain(PolicyConditionGroupDomain p)
	{
		local = p;
	}

	@Override
	public void startDocument() {
	}
	@Override
	public void endDocument() {
	}

	// Capture information inside the item elements
	@Override
	public void startElement(String u, String n, String qName, Attributes atts)
	  throws SAXException {

	// If this is an item element then copy its attributes into the
        // current PolicyConditionGroupDomain.
	if (qName.equals("PolicyConditionGroupDomain"))
		{
		// Attributes are matched by exact, case-sensitive qualified name. Unknown attributes are
		// skipped, and absent ones leave the record's field unchanged.
		int numAtts = atts.getLength();
		for (int i=0; i<numAtts; i++)
				{
				if( atts.getQName(i).equals("ConditionGroupId") )
					local.setConditionGroupId( atts.getValue(i) );
				if( atts.getQName(i).equals("DisplayedName") )
					local.setDisplayedName( atts.getValue(i) );
				if( atts.getQName(i).equals("CustomName") )
					local.setCustomName( atts.getValue(i) );
				if( atts.getQName(i).equals("LookupName") )
					local.setLookupName( atts.getValue(i) );
				if( atts.getQName(i).equals("Type") )
					local.setType( atts.getValue(i) );
				}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
    	}

	@Override
	public void endElement(String u, String n, String qName)
		  throws SAXException {
    	}
}

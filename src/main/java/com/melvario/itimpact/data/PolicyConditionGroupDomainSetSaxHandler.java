/*
 * Rebuilds a PolicyConditionGroupDomainSet from SAX events. The root element's highestid and
 * timestamp attributes go to the set's setters. Each PolicyConditionGroupDomain element becomes a
 * new record, put straight into the set's map under its ConditionGroupId, or collected in
 * duplicateItems when that id is already present. The set must be assigned with
 * setPolicyConditionGroupDomainSet before parsing, and text content and end tags are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyConditionGroupDomainSetSaxHandler extends DefaultHandler
{
	PolicyConditionGroupDomainSet localPolicyConditionGroupDomainSet = null;
	PolicyConditionGroupDomain local = null;
	/**
	 * Created once per handler, so it collects duplicates across the whole parse and keeps them
	 * after the parse ends.
	 */
	Vector duplicateItems = null;

	public PolicyConditionGroupDomainSetSaxHandler()
	{
		duplicateItems = new Vector();
	}

    public void setPolicyConditionGroupDomainSet(PolicyConditionGroupDomainSet c)
	{
		localPolicyConditionGroupDomainSet = c;
	}

	public Vector getDuplicateItems()
	{
		return duplicateItems;
	}

	@Override
	public void startDocument()
	{
	}

	@Override
	public void endDocument()
	{
	}

	// Capture information inside the item elements
	@Override
	public void startElement(String u, String n, String qName, Attributes atts)
	  throws SAXException {

        if (qName.equals("PolicyConditionGroupDomainSet")) {
            int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++) {
                if (atts.getQName(i).compareTo("highestid")==0) {
                    // A non-numeric highestid throws NumberFormatException, which is not a
                    // SAXException, so it passes out of the parse.
                    localPolicyConditionGroupDomainSet.setHighestID( Long.parseLong( atts.getValue(i) ) );
                } else if (atts.getQName(i).compareTo("timestamp")==0) {
					localPolicyConditionGroupDomainSet.setTimeStamp( atts.getValue(i) );
                }
            }
        }

		// If this is an item element then add the PolicyConditionGroupDomain to the
        // set, or to the duplicates if its id is already present.
		if (qName.equals("PolicyConditionGroupDomain")) {
			// A fresh record is created for each element, so records appended to duplicateItems
			// stay distinct objects.
			local = new PolicyConditionGroupDomain();
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++) {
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
            // The check runs against the live map, which includes records added earlier in this
            // same parse. Of two elements with the same id, the first is kept and the second
            // becomes a duplicate. Records added here bypass addPolicyConditionGroupDomain, so
            // highestid comes only from the root attribute, not from the record ids.
            if( localPolicyConditionGroupDomainSet.getLocalHashMap().containsKey(local.getConditionGroupId()) )
				duplicateItems.add(local);
			else
	            localPolicyConditionGroupDomainSet.getLocalHashMap().put(local.getConditionGroupId(),local);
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

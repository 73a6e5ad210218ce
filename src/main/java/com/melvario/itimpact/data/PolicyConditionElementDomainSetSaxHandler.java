/*
 * Receives SAX events for a set document and fills the PolicyConditionElementDomainSet given to
 * setPolicyConditionElementDomainSet, which must be called before parsing. The root element
 * supplies highestid and timestamp through the set's setters. Each entry element becomes a new
 * PolicyConditionElementDomain, which is either stored in the set's map or, when its key is
 * already taken, collected for getDuplicateItems. End tags and text are ignored, so all data must
 * come from attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyConditionElementDomainSetSaxHandler extends DefaultHandler 
{

	PolicyConditionElementDomainSet localPolicyConditionElementDomainSet;
	PolicyConditionElementDomain local = null;
	/**
	 * Entries rejected as duplicates, in document order; initializeFromXMLFile reads this list
	 * after the parse.
	 */
	Vector duplicateItems;

	public PolicyConditionElementDomainSetSaxHandler() 
	{
		localPolicyConditionElementDomainSet = null;
		duplicateItems = new Vector();
	}

	public void setPolicyConditionElementDomainSet(PolicyConditionElementDomainSet e) 
	{
		localPolicyConditionElementDomainSet = e;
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

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{
		// Elements are matched by qualified name wherever they occur in the document.
		if (qName.equals("PolicyConditionElementDomainSet")) 
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) 
			{
				if ((atts.getQName(i)).compareTo("highestid") == 0) 
				{
					// A highestid that is not a whole number throws NumberFormatException, which
					// is not a SAXException and ends the parse.
					localPolicyConditionElementDomainSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} 
				else if ((atts.getQName(i)).compareTo("timestamp") == 0) 
				{
					localPolicyConditionElementDomainSet.setTimeStamp(atts.getValue(i));
				}
			}
		}
		else if (qName.equals("PolicyConditionElementDomain")) 
		{
			// Each element gets a fresh object: attributes with other names are ignored, and the
			// fields of absent attributes stay as the new object has them.
			local = new PolicyConditionElementDomain();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) 
			{
				if (atts.getQName(i).equals("ConditionGroupId")) 
				{
					local.setConditionGroupId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ConditionElementId")) 
				{
					local.setConditionElementId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DisplayedName")) 
				{
					local.setDisplayedName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CustomName")) 
				{
					local.setCustomName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LookupName")) 
				{
					local.setLookupName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Type")) 
				{
					local.setType(atts.getValue(i));
				}
			}

			// The first entry with a given ConditionGroupId and ConditionElementId is kept, and
			// later ones go to duplicateItems. This does not update highestid.
			if (localPolicyConditionElementDomainSet.getLocalHashMap().containsKey(local.getConditionGroupId() + "," + local.getConditionElementId())) 
			{
				duplicateItems.add(local);
			} 
			else 
			{
				// Stored under ConditionGroupId and ConditionElementId, which sortObjects relies on
				// when it returns keys.
				localPolicyConditionElementDomainSet.getLocalHashMap().put(local.getConditionGroupId() + "," + local.getConditionElementId(), local);
			}
		}
	}

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException 
	{
	}

	@Override
	public void characters(char[] ch, int start, int length) 
	{
	}

}

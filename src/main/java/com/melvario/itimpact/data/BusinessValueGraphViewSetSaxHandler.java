/*
 * SAX callbacks that fill a BusinessValueGraphViewSet from its XML form: the root element sets the
 * set's highest id and timestamp, and each child element becomes a new view put straight into the
 * set's map under its Id. The target set must be given with setBusinessValueGraphViewSet before
 * parsing. Views whose Id is already in the map are kept aside in a list instead of replacing the
 * stored one.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessValueGraphViewSetSaxHandler extends DefaultHandler
{
	BusinessValueGraphViewSet localBusinessValueGraphViewSet = null;
	/**
	 * View being built; replaced for each child element.
	 */
	BusinessValueGraphView local = null;
	Vector duplicateItems = null;
	
	public BusinessValueGraphViewSetSaxHandler()
	{
		duplicateItems = new Vector();
	}
	public void setBusinessValueGraphViewSet(BusinessValueGraphViewSet businessValueGraphViewSet)
	{
		localBusinessValueGraphViewSet = businessValueGraphViewSet;
	}
	public Vector getDuplicateItems()
	{
		return duplicateItems;
	}
	public void startDocument()
	{
		
	}
	public void endDocument()
	{
		
	}
	public void startElement( String uri, String name, String qName, Attributes atts) throws SAXException
	{
		if (qName.equals("BusinessValueGraphViewSet")) 
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) 
			{
				// Only highestid and timestamp are read from the root; highestid must be a decimal
				// long or Long.parseLong throws NumberFormatException.
				if (atts.getQName(i).compareTo("highestid") == 0)
				{
					localBusinessValueGraphViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else if (atts.getQName(i).compareTo("timestamp") == 0)
				{
					localBusinessValueGraphViewSet.setTimeStamp(atts.getValue(i));
				}
			}
		}
		else if (qName.equals("BusinessValueGraphView")) 
		{
			local = new BusinessValueGraphView();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) 
			{
				if (atts.getQName(i).equals("Id"))
				{
					local.setId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Group"))
				{
					local.setGroup(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Type"))
				{
					local.setType(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Status"))
				{
					local.setStatus(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Subscribed"))
				{
					local.setSubscribed(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name"))
				{
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DateAttr"))
				{
					local.setDateAttr(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ImpactValue"))
				{
					local.setImpactValue(atts.getValue(i));
				}
			}
			// Putting into the map directly bypasses addBusinessValueGraphView, so loaded ids
			// never raise highestid. The first element with a given Id wins; later ones, or ones
			// matching views already in the set, go to duplicateItems.
			if (localBusinessValueGraphViewSet.getLocalHashMap().containsKey(local.getId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localBusinessValueGraphViewSet.getLocalHashMap().put(local.getId(),local);
			}
		}
	}
	public void endElement(String uri, String name, String qName) throws SAXException
	{

	}
	public void characters(char ch[], int start, int length)
	{
		
	}
}

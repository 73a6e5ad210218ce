package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemAssociationSetSaxHandler extends DefaultHandler
{
	ItemAssociationSet localItemAssociationSet = null;
	ItemAssociation local = null;
	Vector duplicateItems = null;


	/**
	 * Constructor
	 */
	public ItemAssociationSetSaxHandler ()
	{
		duplicateItems = new Vector ();
	}

	/**
	 * Sets the instance of the item association set this handler will use
	 * to store the item association information.
	 *
	 * @param pSet
	 */
	public void setItemAssociationSet (ItemAssociationSet pSet)
	{
		localItemAssociationSet = pSet;
	}

	/**
	 * Return a vector containing a list of in-memory objects
	 * that were read from the xml but not loaded into
	 * the set because an instance with the same
	 * ProjectId and AssocId already existed.
	 */
	public Vector getDuplicateItems ()
	{
		return duplicateItems;
	}

	@Override
	public void startDocument()
	{
		// nothing to do here
	}

	@Override
	public void endDocument()
	{
		// nothing to do here
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{
		if (qName.equals("ItemAssociationSet"))
		{
			// handle root element attributes here
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).compareTo("highestid") == 0)
				{
					// A highestid that is not a valid long throws NumberFormatException and stops
					// the parse.
					localItemAssociationSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0)
				{
					localItemAssociationSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("ItemAssociation"))
		{
			// A missing attribute leaves its field as ItemAssociation's default, and that default
			// is still used to build the key.
			local = new ItemAssociation ();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("ProjectId"))
				{
					local.setProjectId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("AssocId"))
				{
					local.setAssocId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Value"))
				{
					local.setValue(atts.getValue(i));
				}
			}

			// make sure the currently mapped item is not already registered
			if (localItemAssociationSet.getLocalHashMap().containsKey(local.getProjectId()+local.getAssocId()))
			{
				duplicateItems.add(local);
			} else
			{
				// Items are put straight into the map, bypassing addItemAssociation, so highestid
				// comes only from the root attribute.
				localItemAssociationSet.getLocalHashMap().put(local.getProjectId()+local.getAssocId(), local);
			}
		} 
	}

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException
	{
		// nothing to do here
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		// character data is not used
	}
}

/*
 * Fills a CustomCategorySet as SAX callbacks arrive: the root element's highestid and timestamp
 * attributes go to the set's setters, and each CustomCategory element becomes a new CCategory
 * stored in the set's map under its FullId. setCustomCategorySet must be called before parsing,
 * because both branches use the set. Text content and end tags are ignored. Repeated items are
 * kept aside for the caller to fetch after the parse.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CustomCategorySetSaxHandler extends DefaultHandler
{
	CustomCategorySet localCustomCategorySet = null;
	/**
	 * Item being built from the current CustomCategory element; a new one replaces it at each such
	 * element.
	 */
	CCategory local = null;
	/**
	 * Items whose FullId was already in the map, in document order.
	 */
	@SuppressWarnings("rawtypes")
	Vector duplicateItems = null;

	@SuppressWarnings("rawtypes")
	public CustomCategorySetSaxHandler()
	{
		super();

		duplicateItems = new Vector();
	}

	public void setCustomCategorySet(CustomCategorySet newOne)
	{
		localCustomCategorySet = newOne;
	}

    @SuppressWarnings("rawtypes")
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
	@SuppressWarnings("unchecked")
	public void startElement(String uri, String name, String qName,
							Attributes atts) throws SAXException
	{
		if (qName.equals("CustomCategorySet"))
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				// A highestid value that is not a valid long makes Long.parseLong throw
				// NumberFormatException out of the parse.
				if (atts.getQName(i).compareTo("highestid") == 0)
					localCustomCategorySet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp") == 0)
					localCustomCategorySet.setTimeStamp(atts.getValue(i));
			}
		}
		else if (qName.equals("CustomCategory"))
		{
			local = new CCategory();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				// Attributes are matched by exact qualified name. Unknown attributes are skipped,
				// and missing ones leave whatever value the new CCategory starts with.
				if (atts.getQName(i).equals("CategoryId"))
					local.setCategoryId(atts.getValue(i));
				if (atts.getQName(i).equals("FullId"))
					local.setFullId(atts.getValue(i));
				if (atts.getQName(i).equals("ParentId"))
					local.setParentId(atts.getValue(i));
				if (atts.getQName(i).equals("Value"))
					local.setValue(atts.getValue(i));
				if (atts.getQName(i).equals("CurrencyV"))
					local.setCurrencyV(atts.getValue(i));
				if (atts.getQName(i).equals("Properties"))
					local.setProperties(atts.getValue(i));
				if (atts.getQName(i).equals("ApplicableIds"))
					local.setApplicableIds(atts.getValue(i));
				if (atts.getQName(i).equals("SubSetSize"))
					local.setSubSetSize(atts.getValue(i));
				if (atts.getQName(i).equals("Access"))
					local.setAccess(atts.getValue(i));
				if (atts.getQName(i).equals("Name"))
					local.setName(atts.getValue(i));
				if (atts.getQName(i).equals("Description"))
					local.setDescription(atts.getValue(i));
				if (atts.getQName(i).equals("ParentName"))
					local.setParentName(atts.getValue(i));
				if (atts.getQName(i).equals("DisplayList"))
					local.setDisplayList(atts.getValue(i));
			}
			// The first element with a given FullId wins. Later elements with that FullId go to
			// duplicateItems and leave the stored item untouched.
			if (localCustomCategorySet.getLocalHashMap().containsKey(local.getFullId()))
				duplicateItems.add(local);
			else
				localCustomCategorySet.getLocalHashMap().put(local.getFullId(), local);
		}
	} // startElement

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException
	{
	}

	@Override
	public void characters(char ch[], int start, int length)
	{
	}
	
}

/*
 * SAX callback that loads a TypeIconSet. The root TypeIconSet element sets the set's highestid and
 * timestamp, and each TypeIcon element becomes a new TypeIcon placed in the set's map under its
 * TypeId. setTypeIconSet must be called before parsing, and the duplicates collected during the
 * parse are read afterwards through getDuplicateItems.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TypeIconSetSaxHandler
extends DefaultHandler
{
	TypeIconSet localTypeIconSet = null;
	TypeIcon local = null;
	Vector duplicateItems = null;

	public TypeIconSetSaxHandler()
	{
		duplicateItems = new Vector();
	}

	public void setTypeIconSet(TypeIconSet newVal)
	{
		localTypeIconSet = newVal;
	}

	public Vector getDuplicateItems()
	{
		return duplicateItems;
	}

	public void startDocument() {}

	public void endDocument() {}

	public void startElement(String uri, String name, String qName, Attributes atts)
	throws SAXException
	{
		if (qName.equals("TypeIconSet"))
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				// highestid is parsed with Long.parseLong, so it must be a decimal number. Other
				// root attributes, such as numitems, are ignored.
				if (atts.getQName(i).compareTo("highestid") == 0)
					localTypeIconSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp") == 0)
					localTypeIconSet.setTimeStamp(atts.getValue(i));
			}
		}
		else if (qName.equals("TypeIcon"))
		{
			local = new TypeIcon();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				// Handle TypeId
				if ( atts.getQName(i).equals("TypeId") ) { local.setTypeId(atts.getValue(i)); }
				// Handle IconId
				if ( atts.getQName(i).equals("IconId") ) { local.setIconId(atts.getValue(i)); }
				// Handle StackLevel
				if ( atts.getQName(i).equals("StackLevel") ) { local.setStackLevel(atts.getValue(i)); }
			}
			// The first item with a given TypeId wins. Later ones go to duplicateItems, including
			// any that match items already in the set before parsing. Items are put into the map
			// directly rather than through addTypeIcon, so highestid comes only from the root
			// attribute.
			if (localTypeIconSet.getLocalHashMap().containsKey(local.getTypeId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localTypeIconSet.getLocalHashMap().put(local.getTypeId(), local);
			}
		}
	}

	public void endElement(String uri, String name, String qName)
	throws SAXException
	{
	}

	public void characters(char[] ch, int start, int length) { }
}

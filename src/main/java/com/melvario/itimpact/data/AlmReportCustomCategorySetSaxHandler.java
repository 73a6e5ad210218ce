/*
 * SAX callback that fills an AlmReportCustomCategorySet while a parser walks its XML.
 * setAlmReportCustomCategorySet must be called before parsing, because startElement writes into
 * that set without a null check. The root element's highestid and timestamp attributes go to the
 * set's setters. Each AlmReportCustomCategory element becomes a new object stored directly in the
 * set's map. Rejected duplicates collect in a Vector that the caller reads through
 * getDuplicateItems once parsing ends. End tags and text content are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AlmReportCustomCategorySetSaxHandler extends DefaultHandler
{
	AlmReportCustomCategorySet localAlmReportCustomCategorySet = null;
	AlmReportCustomCategory local = null;
	Vector duplicateItems = null;

	public AlmReportCustomCategorySetSaxHandler()
	{
		this.duplicateItems = new Vector();
	}

	public void setAlmReportCustomCategorySet(AlmReportCustomCategorySet set)
	{
		this.localAlmReportCustomCategorySet = set;
	}
	
	public Vector getDuplicateItems()
	{
		return this.duplicateItems;
	}

	public void startDocument() {}

	public void endDocument() {}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{
		if (qName.equals("AlmReportCustomCategorySet"))
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).compareTo( "highestid" ) == 0)
				{
					// A highestid value that is not a number throws NumberFormatException out of
					// the parse.
					localAlmReportCustomCategorySet.setHighestID( Long.parseLong( atts.getValue(i)));
				}
				else if (atts.getQName(i).compareTo( "timestamp" ) == 0)
				{
					localAlmReportCustomCategorySet.setTimeStamp( atts.getValue(i));
				}
			}
		}
		else if (qName.equals("AlmReportCustomCategory"))
		{
			this.local = new AlmReportCustomCategory();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals( "AlmReportId" ))
				{
					local.setAlmReportId(atts.getValue(i));
				}
				if (atts.getQName(i).equals( "CustomCategoryId" ))
				{
					local.setCustomCategoryId(atts.getValue(i));
				}
			}
			// The first item with a given AlmReportId and CustomCategoryId wins; later ones, and
			// those already in the set, go to duplicateItems.
			if ( this.localAlmReportCustomCategorySet.getLocalHashMap().containsKey( this.local.getAlmReportId() + "," + this.local.getCustomCategoryId()))
			{
				this.duplicateItems.add( this.local );
			}
			else
			{
				// Storing through the map skips addAlmReportCustomCategory, so highestid comes
				// only from the root attribute. For example, ids "000000000001" and "000000000007"
				// are stored under the key "000000000001,000000000007".
				this.localAlmReportCustomCategorySet.getLocalHashMap().put( this.local.getAlmReportId() + "," + this.local.getCustomCategoryId(), this.local);
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {}

	public void characters(char ch[], int start, int length) {}
}

/*
 * Fills a TableIdSet from SAX events: the TableIdSet root element supplies highestid and
 * timestamp, and each TableId element becomes a new TableId keyed by its table name. setTableIdSet
 * must be called before parsing, because startElement uses the set without a null check. A TableId
 * whose name is already in the set's map is not stored; it is appended to duplicateItems, which
 * the caller reads through getDuplicateItems after parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TableIdSetSaxHandler extends DefaultHandler
{

	TableIdSet		localTableIdSet	= null;
	TableId			local			= null;
	Vector			duplicateItems	= null;

	public TableIdSetSaxHandler()
	{
		duplicateItems = new Vector();
	}

	public void setTableIdSet( TableIdSet tableIdSet)
	{
		localTableIdSet = tableIdSet;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() { }

	public void endDocument() { }

	public void startElement( String uri, String name, String qName, Attributes atts) throws SAXException
	{
		if(qName.equals( "TableIdSet" ))
		{
			// Copy all attributes from the XML
			int numAtts = atts.getLength();

			for(int i = 0; i < numAtts; i++)
			{
				// highestid goes through Long.parseLong, so a non-numeric value throws
				// NumberFormatException out of the parse; other root attributes are ignored.
				if(atts.getQName( i ).compareTo( "highestid" ) == 0)
					localTableIdSet.setHighestID( Long.parseLong( atts.getValue( i ) ) );
				else if(atts.getQName( i ).compareTo( "timestamp" ) == 0)
					localTableIdSet.setTimeStamp( atts.getValue( i ) );
			}
		}
		else if(qName.equals( "TableId" ))
		{
			// Entries are put straight into the map rather than through addTableId, so highestid
			// comes only from the root attribute and not from the keys.
			local = new TableId();

			// Copy all attributes from the XML
			int numAtts = atts.getLength();

			for(int i = 0; i < numAtts; i++)
			{
				if(atts.getQName( i ).equals( "TableName" ))
					local.setTableName( atts.getValue( i ) );

				if(atts.getQName( i ).equals( "NextId" ))
				{
					try
					{
						local.setNextId( Long.parseLong( atts.getValue( i ) ) );
					}
					catch(Exception e)
					{
						// Skip an unparsable NextId
					}
				}
			}

			// First check if we already have a TableId with this name
			if(localTableIdSet.getLocalHashMap().containsKey( local.getTableName() ) )
				duplicateItems.add( local );
			else
				// Otherwise add the TableId to the set
				localTableIdSet.getLocalHashMap().put( local.getTableName(), local );
		}
	}

	public void endElement( String uri, String name, String qName) throws SAXException
	{
	}

	public void characters( char[] ch, int start, int length) { }
}

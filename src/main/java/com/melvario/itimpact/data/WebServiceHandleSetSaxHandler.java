/*
 * Fills a WebServiceHandleSet from SAX events, taking every value from element attributes. The
 * root element sets the set's highest id and timestamp. Each item element becomes a new
 * WebServiceHandle filed under its HandleId, and an item whose HandleId is already in the map is
 * collected as a duplicate instead. setWebServiceHandleSet must be called before parsing, because
 * startElement uses the set directly.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WebServiceHandleSetSaxHandler extends DefaultHandler
{
	WebServiceHandleSet localWebServiceHandleSet = null;
	WebServiceHandle local = null;
	Vector duplicateItems = null;
  
	public WebServiceHandleSetSaxHandler()
	{
		super();
		duplicateItems = new Vector();
	}

	public void setWebServiceHandleSet( WebServiceHandleSet webServiceHandleSet )
	{
		localWebServiceHandleSet = webServiceHandleSet;
	}
	
  public Vector getDuplicateItems() { return duplicateItems; }
  
	public void startDocument() {}

	public void endDocument() {}

	public void startElement( String uri, String name, String qName,
				  Attributes atts ) throws SAXException
	{
		if( qName.equals( "WebServiceHandleSet" ) )
		{
			int numAtts = atts.getLength();

			for( int i = 0; i < numAtts; i ++ )
			{
				// Other root attributes, such as numitems, are ignored.
				if( atts.getQName( i ).compareTo( "highestid" ) == 0 )
				{
					localWebServiceHandleSet.setHighestID(Long.parseLong( atts.getValue( i ) ));
				}
				else if( atts.getQName( i ).compareTo( "timestamp" ) == 0 )
				{
					localWebServiceHandleSet.setTimeStamp(atts.getValue( i ) );
				}
			}
		}
		else if( qName.equals( "WebServiceHandle" ) )
		{
			local = new WebServiceHandle();

			int numAtts = atts.getLength();

			for( int i = 0; i < numAtts; i ++ )
			{
				// Attributes are matched by qualified name; an absent one keeps its default empty
				// string, so such an item is filed under the empty key.
				if( atts.getQName( i ).equals( "HandleId" ) )
				{
					local.setHandleId(atts.getValue( i ));
				}
				if( atts.getQName( i ).equals( "UserId" ) )
				{
					local.setUserId(atts.getValue( i ));
				}
        
			}

          // items whose HandleId is already in the set are collected as duplicates
          if (localWebServiceHandleSet.getLocalHashMap().containsKey(local.getHandleId())) {
            // The first item read under a HandleId stays in the map; any later item with the same
            // HandleId lands here.
            duplicateItems.add(local);
          }
          else {
            // Items go straight into the map, bypassing addWebServiceHandle, so the counter comes
            // only from the root element's highestid attribute.
            localWebServiceHandleSet.getLocalHashMap().put(local.getHandleId(), local);
          }
		}
	}

	/**
	 * Nothing is done at the end of an element or for text content, because all the data is
	 * carried in attributes.
	 */
	public void endElement( String uri, String name, String qName )
		throws SAXException
	{
	}

	public void characters( char ch[], int start, int length )
	{
	}
}

/*
 * Loads view layouts into a ViewLayoutSet from SAX events. The ViewLayoutSet element sets
 * highestid and timestamp on the set. Each ViewLayout element builds a ViewLayout from its ViewId
 * and LayoutInfo attributes and puts it in the set's map keyed by ViewId. If that id is already
 * present, the stored layout stays in place and the new one is recorded as a duplicate.
 * ViewLayoutSet.initializeFromXMLFile creates a fresh handler for each parse and returns its
 * duplicates.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ViewLayoutSetSaxHandler extends DefaultHandler
{
	ViewLayoutSet      localViewLayoutSet = null;
    ViewLayout         local = null;
    // This stores duplicate items found during this run of 
    // the sax parser. It is useful if you want to report on
    // ill-formatted xml document for your set 
    Vector duplicateItems = null; 
         
    public ViewLayoutSetSaxHandler() 
    {
        super( );
        duplicateItems = new Vector();
    }
    
    public void setViewLayoutSet( ViewLayoutSet viewLayoutSet )
    {
        localViewLayoutSet = viewLayoutSet;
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

    public void startElement(String uri, String name,
							 String qName, Attributes atts)  throws SAXException
    {    
        if( qName.equals( "ViewLayoutSet" ) )
        {
            int numAtts = atts.getLength( );
            for( int i = 0; i < numAtts; i++ )
            {
                // The numitems attribute that getXML writes is ignored here, and highestid is
                // taken as given rather than as the maximum of the loaded ids.
                if( atts.getQName( i ).compareTo( "highestid" ) == 0 )
                    localViewLayoutSet.setHighestID( Long.parseLong( atts.getValue( i ) ) );												   
                else if( atts.getQName( i ).compareTo( "timestamp" ) == 0 )
                    localViewLayoutSet.setTimeStamp( atts.getValue( i ) );												    
            }
        }
        else if( qName.equals( "ViewLayout" ) )
        {
            local = new ViewLayout( );
            int numAtts = atts.getLength( );
            for ( int i=0; i < numAtts; i++ )
            {
                // A ViewLayout element with no ViewId keeps the empty-string default, so a second
                // such element lands in duplicateItems.
                if( atts.getQName( i ).equals( "ViewId" ) )
                    local.setViewId( atts.getValue( i ) );
                if( atts.getQName( i ).equals( "LayoutInfo" ) )
                    local.setLayoutInfo( atts.getValue( i ) );
            }
           
            if (localViewLayoutSet.getLocalHashMap().containsKey( local.getViewId( ) ) )
            {
                duplicateItems.add( local );
            }
            else localViewLayoutSet.getLocalHashMap().put(local.getViewId( ), local );
        }
    }

    public void endElement(String namespaceURI, String sName, String qName )  throws SAXException
    {
    }
    
    public void characters( char[] ch, int start, int length )
    {
    }
}

/*
 * Fills a ViewLabelSet from a SAX parse. The root ViewLabelSet element supplies the set's highest
 * id and timestamp. Each ViewLabel element becomes a new ViewLabel whose attributes are copied in,
 * and it is stored in the set's map under its view id. If the map already holds that view id, the
 * map is left unchanged and the new object goes to the duplicate list, so the first occurrence
 * wins. Call setViewLabelSet before parsing, because startElement uses the set without a null
 * check.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ViewLabelSetSaxHandler extends DefaultHandler
{
	ViewLabelSet      localViewLabelSet = null;
    ViewLabel         local = null;
    // This stores duplicate items found during this run of 
    // the sax parser. It is useful if you want to report on
    // ill-formatted xml document for your set 
    Vector duplicateItems = null; 
         
    public ViewLabelSetSaxHandler() 
    {
        super( );
        duplicateItems = new Vector();
    }
    
    public void setViewLabelSet( ViewLabelSet viewLabelSet )
    {
        localViewLabelSet = viewLabelSet;
    }
    
    /**
     * Returns the live list rather than a copy, so it holds every duplicate this handler has found
     * so far.
     */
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
        if( qName.equals( "ViewLabelSet" ) )
        {
            int numAtts = atts.getLength( );
            for( int i = 0; i < numAtts; i++ )
            {
                if( atts.getQName( i ).compareTo( "highestid" ) == 0 )
                    localViewLabelSet.setHighestID( Long.parseLong( atts.getValue( i ) ) );												   
                else if( atts.getQName( i ).compareTo( "timestamp" ) == 0 )
                    localViewLabelSet.setTimeStamp( atts.getValue( i ) );												    
            }
        }
        else if( qName.equals( "ViewLabel" ) )
        {
            local = new ViewLabel( );
            int numAtts = atts.getLength( );
            for ( int i=0; i < numAtts; i++ )
            {
                if( atts.getQName( i ).equals( "ViewId" ) )
                    local.setViewId( atts.getValue( i ) );
                if( atts.getQName( i ).equals( "Name" ) )
                    local.setName( atts.getValue( i ) );
                if( atts.getQName( i ).equals( "DisplayedName" ) )
                    local.setDisplayedName( atts.getValue( i ) );
                if( atts.getQName( i ).equals( "Tooltip" ) )
                    local.setTooltip( atts.getValue( i ) );
                if( atts.getQName( i ).equals( "CallbackName" ) )
                    local.setCallbackName( atts.getValue( i ) );
            }
           
            // The view id must match exactly: with two elements both having ViewId "A1", the first
            // stays in the map and the second goes to duplicateItems.
            if (localViewLabelSet.getLocalHashMap().containsKey( local.getViewId( ) ) )
            {
                duplicateItems.add( local );
            }
            else localViewLabelSet.getLocalHashMap().put(local.getViewId( ), local );
        }
    }

    public void endElement(String namespaceURI, String sName, String qName )  throws SAXException
    {
    }
    
    public void characters( char[] ch, int start, int length )
    {
    }
}

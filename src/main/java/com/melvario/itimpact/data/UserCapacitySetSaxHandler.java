/*
 * SAX callbacks that fill a UserCapacitySet while an XML document is parsed; setUserCapacitySet
 * must be called first. The root UserCapacitySet element sets the set's highest id and timestamp,
 * and each UserCapacity element becomes a new record built from its attributes. A record is stored
 * under its capacity id unless that id is already in the map, in which case it is kept aside as a
 * duplicate. All data come from attributes, so the end-element and character callbacks do nothing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserCapacitySetSaxHandler extends DefaultHandler
{
    /**
     * Null until setUserCapacitySet is called; a parse before then fails at the first recognised
     * element.
     */
    UserCapacitySet localUserCapacitySet = null;
    UserCapacity local = null;
    /**
     * Gathers every rejected record across the whole parse.
     */
    Vector duplicateItems = null;

    public UserCapacitySetSaxHandler()
    {
    	duplicateItems = new Vector();
    }
    
    public void setUserCapacitySet( UserCapacitySet set )
    {
        localUserCapacitySet = set;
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

    public void startElement( String uri, String name, String qName, Attributes atts )
            throws SAXException
    {
        if ( qName.equals( "UserCapacitySet" ) )
        {
            int numAtts = atts.getLength();

            for ( int i = 0; i < numAtts; i++ )
            {
                if ( atts.getQName( i ).compareTo( "highestid" ) == 0 )
                {
                    // A value that is not a whole number makes Long.parseLong throw
                    // NumberFormatException.
                    localUserCapacitySet.setHighestID( Long.parseLong( atts.getValue( i ) ) );
                }
                else if ( atts.getQName( i ).compareTo( "timestamp" ) == 0 )
                {
                    localUserCapacitySet.setTimeStamp( atts.getValue( i ) );
                }
            }
        }
        else if ( qName.equals( "UserCapacity" ) )
        {
            // Each element starts a fresh record; missing attributes keep the record's defaults
            // and unknown attributes are ignored.
            local = new UserCapacity();

            int numAtts = atts.getLength();

            for ( int i = 0; i < numAtts; i++ )
            {
                if ( atts.getQName( i ).equals( "UserId" ) )
                {
                    local.setUserId( atts.getValue( i ) );
                }

                if ( atts.getQName( i ).equals( "UserCapacityId" ) )
                {
                    local.setUserCapacityId( atts.getValue( i ) );
                }

                if ( atts.getQName( i ).equals( "UserCapacityName" ) )
                {
                    local.setUserCapacityName( atts.getValue( i ) );
                }

                if ( atts.getQName( i ).equals( "StartDate" ) )
                {
                    local.setStartDate( atts.getValue( i ) );
                }

                if ( atts.getQName( i ).equals( "EndDate" ) )
                {
                    local.setEndDate( atts.getValue( i ) );
                }

                if ( atts.getQName( i ).equals( "DailyCapacity" ) )
                {
                    local.setDailyCapacity( atts.getValue( i ) );
                }

                if ( atts.getQName( i ).equals( "LaborRate" ) )
                {
                    local.setLaborRate( atts.getValue( i ) );
                }

            }

            // The first record with a given capacity id wins, including one already in the map
            // from an earlier load; later ones go to duplicateItems.
            if ( localUserCapacitySet.getLocalHashMap().containsKey( local.getUserCapacityId() )) {
            	duplicateItems.add( local );
            } else {
            	// Stored directly rather than through addUserCapacity, so highestid changes only
            	// through the root element's attribute.
            	localUserCapacitySet.getLocalHashMap().put( local.getUserCapacityId(), local );
            }
        }

    }

    public void endElement( String uri, String name, String qName )
            throws SAXException
    {
    }

    public void characters( char []ch, int start, int length )
    {
    }
}

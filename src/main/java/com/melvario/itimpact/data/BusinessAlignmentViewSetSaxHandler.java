/*
 * Turns SAX events from a BusinessAlignmentViewSet document into entries of the set given by
 * setBusinessAlignmentViewSet, which must be called before parsing. The root element supplies the
 * set's highest id and timestamp, and each BusinessAlignmentView element becomes a new item whose
 * attributes are copied by name. Items go straight into the set's map rather than through
 * addBusinessAlignmentView, so their ids do not raise the highest id. An item whose Id is already
 * mapped goes to a duplicate list instead.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

///////////////////////////////////////////////////////////////////////////////////////
//
//  BusinessAlignmentViewSetSaxHandler parses an XML File (BusinessAlignmentViewSet)
//  and fills the given BusinessAlignmentViewSet.
//
///////////////////////////////////////////////////////////////////////////////////////

/**
 * This class is the SAX XML BusinessAlignmentViewSet Handler
 */

public class BusinessAlignmentViewSetSaxHandler extends DefaultHandler {

    BusinessAlignmentViewSet localBusinessAlignmentViewSet = null;
    BusinessAlignmentView local = null;
    /**
     * Items skipped because their Id was already in the map, in document order;
     * initializeFromXMLFile returns this list.
     */
    Vector duplicateItems = null;

    public BusinessAlignmentViewSetSaxHandler ()
    {
        super();
        duplicateItems = new Vector();
    }

    public void setBusinessAlignmentViewSet ( BusinessAlignmentViewSet set )
    {
        localBusinessAlignmentViewSet = set;
    }

    public Vector getDuplicateItems () { return duplicateItems; }

    public void startDocument()
    {
    }

    public void endDocument()
    {
    }

    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
    {
    	if( qName.equals( "BusinessAlignmentViewSet" ) )
    	{
    		int numAtts = atts.getLength();
    		for( int i=0; i < numAtts; i++ )
    		{
    			if( atts.getQName(i).compareTo("highestid") == 0 )
    				localBusinessAlignmentViewSet.setHighestID( Long.parseLong( atts.getValue(i) ) );
    			else if( atts.getQName(i).compareTo("timestamp") == 0 )
    				localBusinessAlignmentViewSet.setTimeStamp( atts.getValue(i) );
    		}
    	}
    	else if( qName.equals( "BusinessAlignmentView" ) )
    	{

    		// A fresh item per element, so any attribute missing from the element keeps whatever a
    		// new BusinessAlignmentView holds.
    		local = new BusinessAlignmentView();
    		int numAtts = atts.getLength();
    		for( int i=0; i < numAtts; i++ )
    		{
    			if( atts.getQName(i).equals("Id") )
    				local.setId( atts.getValue(i) );
    			if( atts.getQName(i).equals("Group") )
    				local.setGroup( atts.getValue(i) );
    			if( atts.getQName(i).equals("Type") )
    				local.setType( atts.getValue(i) );
    			if( atts.getQName(i).equals("Status") )
    				local.setStatus( atts.getValue(i) );
    			if( atts.getQName(i).equals("Subscribed") )
    				local.setSubscribed( atts.getValue(i) );
    			if( atts.getQName(i).equals("Name") )
    				local.setName( atts.getValue(i) );
    			if( atts.getQName(i).equals("PlotTagLine1") )
    				local.setPlotTagLine1( atts.getValue(i) );
    			if( atts.getQName(i).equals("PlotTagLine2") )
    				local.setPlotTagLine2( atts.getValue(i) );
    			if( atts.getQName(i).equals("PlotTagLine3") )
    				local.setPlotTagLine3( atts.getValue(i) );
    			if( atts.getQName(i).equals("PlotTagLine4") )
    				local.setPlotTagLine4( atts.getValue(i) );
    		}

    		// The first occurrence wins: with two elements sharing Id 000000000007, the first is
    		// stored and the second goes to duplicateItems. An item that was in the map before
    		// parsing counts as a first occurrence too.
    		if( localBusinessAlignmentViewSet.getLocalHashMap().containsKey( local.getId() ) )
    			duplicateItems.add( local );
    		else
    			localBusinessAlignmentViewSet.getLocalHashMap().put( local.getId(), local );
    	}
    }


    public void endElement(String uri, String name, String qName) throws SAXException
    {
    }

    public void characters(char[] ch, int start, int length)
    {
    }
}//_end_class_ BusinessAlignmentViewSetSaxHandler

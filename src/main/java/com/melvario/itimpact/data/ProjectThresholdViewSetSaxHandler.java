/*
 * Builds a ProjectThresholdViewSet from a SAX parse. The root ProjectThresholdViewSet element sets
 * the set's highest id and timestamp, and each ProjectThresholdView element becomes a new view
 * placed in the set's map by Id. Views whose Id is already in the map are collected instead of
 * stored, and the caller reads that list through getDuplicateItems after the parse. The set must
 * be given through setProjectThresholdViewSet before parsing, since startElement uses it without a
 * null check.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* Helper class for parsing XML data to ProjectThresholdViewSet object
*
*/
 
// DefaultHandler is a convenience class which implements the ContentHandler
// interface.

public class ProjectThresholdViewSetSaxHandler extends DefaultHandler
{
	ProjectThresholdViewSet localProjectThresholdViewSet = null;
	ProjectThresholdView local = null;
	/**
	 * Created once per handler, so it accumulates across every parse the same handler runs.
	 */
	Vector duplicateItems = null;
	
	/**
	* 	ProjectThresholdViewSetSaxHandler
	* 	
	*/
	public ProjectThresholdViewSetSaxHandler()
	{
		duplicateItems = new Vector();
	}
	
	/**
	* 	setProjectThresholdViewSet
	* 	
	*  @param set
	*/
	public void setProjectThresholdViewSet( ProjectThresholdViewSet set )
	{
		localProjectThresholdViewSet = set;
	}
	
	/**
	* 	getDuplicateItems
	* 	
	*  @return
	*/
	public Vector getDuplicateItems()
	{
		return duplicateItems;
	}
	
	/**
	* 	startDocument
	* 	
	*/
	public void startDocument()
	{
	}
	
	/**
	* 	endDocument
	* 	
	*/
	public void endDocument()
	{
	}
	
	/**
	* 	startElement
	* 	
	*  @param uri
	*  @param name
	*  @param qName
	*  @param atts
	*  @throws SAXException
	*/
	public void startElement(String uri,
                           String name,
                           String qName,
                           Attributes atts)
               throws SAXException
	{
		
		// numitems and any other root attribute are ignored. highestid must be a decimal long,
		// otherwise Long.parseLong throws NumberFormatException.
		if( qName.equals( "ProjectThresholdViewSet" ) )
		{
			int numAtts = atts.getLength();
		
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
				{
					// Set directly from the file, so the counter can go down as well as up.
					localProjectThresholdViewSet.setHighestID( Long.parseLong( atts.getValue( i ) ) );
				}
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
				{
					localProjectThresholdViewSet.setTimeStamp( atts.getValue( i ) );
				}
			}

		}
		else if( qName.equals( "ProjectThresholdView" ) )
		{
			// create
			local = new ProjectThresholdView();
			// Attributes missing from the element keep whatever value a new ProjectThresholdView
			// starts with.
			int numAtts = atts.getLength();
		
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).equals( "Id" ) )
				{
					local.setId( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "Name" ) )
				{
					local.setName( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "ProgressAge" ) )
				{
					local.setProgressAge( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "F_ProgressAge" ) )
				{
					local.setF_ProgressAge( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "PriorityAge" ) )
				{
					local.setPriorityAge( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "F_PriorityAge" ) )
				{
					local.setF_PriorityAge( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "NewInstructions" ) )
				{
					local.setNewInstructions( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "ExpiredForms" ) )
				{
					local.setExpiredForms( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "ExpiredTasks" ) )
				{
					local.setExpiredTasks( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "NewTasks" ) )
				{
					local.setNewTasks( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "WorkflowAlertDays" ) )
				{
					local.setWorkflowAlertDays( atts.getValue( i ) );	
				}
			}
			// The first element with a given Id wins, whether it was in the set before the parse
			// or earlier in this document. Items go into the map directly rather than through
			// addProjectThresholdView, so highestid stays at the value read from the root element.
			if( localProjectThresholdViewSet.getLocalHashMap().containsKey( local.getId() ) )
			{ duplicateItems.add( local ); }
			else
			{ localProjectThresholdViewSet.getLocalHashMap().put( local.getId(), local ); }
		}

	}
	
	/**
	* 	endElement
	* 	
	*  @param uri
	*  @param name
	*  @param qName
	*  @throws SAXException
	*/
	public void endElement(String uri,
                         String name,
                         String qName
                         ) throws SAXException
	{ 
	}
	/**
	* 	characters
	* 	
	*  @param ch
	*  @param start
	*  @param length
	*/
	public void characters(char[] ch,
                              int start,
                              int length)
	{
	}
}

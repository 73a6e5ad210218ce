/*
 * Copies the attributes of a ProjectThresholdView element from a SAX parse onto one
 * ProjectThresholdView that the caller supplies through setProjectThresholdView before parsing
 * starts. Only startElement does any work; the other callbacks are empty, so text content and
 * closing tags are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* Helper class for parsing XML data to ProjectThresholdView object
*
*/
 
// DefaultHandler is a convenience class which implements the ContentHandler
// interface.

public class ProjectThresholdViewSaxHandler extends DefaultHandler
{
	/**
	 * Target whose fields are overwritten. It must be set before the parse, since startElement
	 * uses it without a null check.
	 */
	ProjectThresholdView view = null;
	
	/**
	* 	setProjectThresholdView
	* 	
	*  @param value
	*/
	public void setProjectThresholdView( ProjectThresholdView value )
	{
		view = value;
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
		// Elements are matched by qName, which holds the raw tag name because the parser factories
		// shown are not made namespace-aware. Any other element, and any attribute not listed
		// below, is ignored. If a document holds several ProjectThresholdView elements, each one
		// overwrites the same object, so the last value seen for each attribute wins.
		if( qName.equals( "ProjectThresholdView" ) )
		{
			int numAtts = atts.getLength();
		
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).equals( "Id" ) )
				{
					// Values are passed on as strings; the parser has already turned entity
					// references such as &amp; back into characters.
					view.setId( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "Name" ) )
				{
					view.setName( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "ProgressAge" ) )
				{
					view.setProgressAge( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "F_ProgressAge" ) )
				{
					view.setF_ProgressAge( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "PriorityAge" ) )
				{
					view.setPriorityAge( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "F_PriorityAge" ) )
				{
					view.setF_PriorityAge( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "NewInstructions" ) )
				{
					view.setNewInstructions( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "ExpiredForms" ) )
				{
					view.setExpiredForms( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "ExpiredTasks" ) )
				{
					view.setExpiredTasks( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "NewTasks" ) )
				{
					view.setNewTasks( atts.getValue( i ) );	
				}
				if( atts.getQName(i).equals( "WorkflowAlertDays" ) )
				{
					view.setWorkflowAlertDays( atts.getValue( i ) );	
				}
			}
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

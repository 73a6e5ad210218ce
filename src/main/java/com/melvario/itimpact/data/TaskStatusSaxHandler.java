package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a TaskStatus element onto the TaskStatus given by
 * setTaskStatus; that must be set before parsing.
 */
public class TaskStatusSaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setTaskStatus is called, so a TaskStatus element parsed before then throws
	 * NullPointerException.
	 */
	TaskStatus taskStatus   = null;

	public void setTaskStatus( TaskStatus newTaskStatus )
	 {
		taskStatus = newTaskStatus;
	 } //setTaskStatus

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Only the TaskStatus element is read. Unlisted attributes leave their field unchanged,
		// and a later TaskStatus element overwrites earlier values.
		if( qName.equals( "TaskStatus" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "StatusId" ))
					taskStatus.setStatusId( atts.getValue(i) );
				if( atts.getQName(i).equals( "StatusName" ))
					taskStatus.setStatusName( atts.getValue(i) );
				if( atts.getQName(i).equals( "EquivalentId" ))
					taskStatus.setEquivalentId( atts.getValue(i) );
			 } //for
		} //TaskStatus
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //TaskStatusSaxHandler

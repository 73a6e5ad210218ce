package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a TaskPriority element onto the TaskPriority given by
 * setTaskPriority; that must be set before parsing.
 */
public class TaskPrioritySaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setTaskPriority is called, so a TaskPriority element parsed before then throws
	 * NullPointerException.
	 */
	TaskPriority taskPriority   = null;

	public void setTaskPriority( TaskPriority newTaskPriority )
	 {
		taskPriority = newTaskPriority;
	 } //setTaskPriority

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Only the TaskPriority element is read, and both attributes are copied as strings. A
		// later TaskPriority element overwrites earlier values.
		if( qName.equals( "TaskPriority" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "PriorityId" ))
					taskPriority.setPriorityId( atts.getValue(i) );
				if( atts.getQName(i).equals( "PriorityName" ))
					taskPriority.setPriorityName( atts.getValue(i) );
			 } //for
		} //TaskPriority
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //TaskPrioritySaxHandler

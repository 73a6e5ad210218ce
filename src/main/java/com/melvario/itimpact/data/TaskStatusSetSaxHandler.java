/*
 * Fills a caller-supplied TaskStatusSet from SAX events. The TaskStatusSet element's attributes
 * set the set's highest id and timestamp, and each TaskStatus element becomes a new TaskStatus
 * added to the set's map. An entry whose StatusId is already in the map is collected in a list
 * instead, which the caller reads through getDuplicateItems after parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads a TaskStatusSet; setTaskStatusSet must be called before parsing.
 */
public class TaskStatusSetSaxHandler extends DefaultHandler
 {

	TaskStatusSet localTaskStatusSet = null;
	TaskStatus taskStatus = null;
	/**
	 * Created once in the constructor and never cleared, so a handler reused for a second parse
	 * still holds the duplicates from the first.
	 */
	Vector duplicateItems = null;

	public TaskStatusSetSaxHandler() 
	 {
		duplicateItems = new Vector();
	 } //TaskStatusSetSaxHandler

	public void setTaskStatusSet( TaskStatusSet taskStatusSet )
	 {
		localTaskStatusSet = taskStatusSet;
	 } //setTaskStatusSet 

	public Vector getDuplicateItems()
	 {
		return duplicateItems;
	 } //getDuplicateItems 

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		if( qName.equals( "TaskStatusSet" ))
		 {
			int numAtts = atts.getLength(); 
			for( int i = 0; i < numAtts; i++ )
			 {
				// A highestid value that is not a decimal long makes Long.parseLong throw
				// NumberFormatException, which leaves the parse call as that exception rather than
				// as a SAXException.
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localTaskStatusSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localTaskStatusSet.setTimeStamp( atts.getValue(i) );
			 }
		 } //TaskStatusSet
		else if( qName.equals( "TaskStatus" ))
		 {
			// A fresh object for each element, so entries already placed in the map or in the
			// duplicate list are never overwritten by later elements.
			taskStatus = new TaskStatus();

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

			// The first TaskStatus read for a StatusId is kept; later ones go to duplicateItems.
			if( localTaskStatusSet.getLocalHashMap().containsKey( taskStatus.getStatusId() ))
				duplicateItems.add( taskStatus );
			else 
				localTaskStatusSet.getLocalHashMap().put( taskStatus.getStatusId() , taskStatus );
		 } //TaskStatus
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement 

	public void characters( char[] ch, int start, int length) 
	 {} //characters 

 } //TaskStatusSetSaxHandler

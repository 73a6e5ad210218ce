/*
 * Fills one caller-supplied WorkflowAlert from the seven recognised attributes of WorkflowAlert
 * elements, leaving all other elements and text untouched.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a WorkflowAlert element onto the WorkflowAlert given by
 * setWorkflowAlert; that must be set before parsing.
 */
public class WorkflowAlertSaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setWorkflowAlert runs; a WorkflowAlert element parsed before then throws
	 * NullPointerException.
	 */
	WorkflowAlert workflowAlert   = null;

	public void setWorkflowAlert( WorkflowAlert newWorkflowAlert )
	 {
		workflowAlert = newWorkflowAlert;
	 } //setWorkflowAlert

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Each WorkflowAlert element writes into the same object, so with two elements the
		// second's attributes overwrite the first's and attributes it lacks keep the first's
		// values.
		if( qName.equals( "WorkflowAlert" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "AlertId" ))
					workflowAlert.setAlertId( atts.getValue(i) );
				if( atts.getQName(i).equals( "StatusId" ))
					workflowAlert.setStatusId( atts.getValue(i) );
				// Duration and UpLevels are handed over as the raw attribute strings; this handler
				// does no parsing or checking of them.
				if( atts.getQName(i).equals( "Duration" ))
					workflowAlert.setDuration( atts.getValue(i) );
				if( atts.getQName(i).equals( "TargetId" ))
					workflowAlert.setTargetId( atts.getValue(i) );
				if( atts.getQName(i).equals( "NamedIds" ))
					workflowAlert.setNamedIds( atts.getValue(i) );
				if( atts.getQName(i).equals( "UpLevels" ))
					workflowAlert.setUpLevels( atts.getValue(i) );
				if( atts.getQName(i).equals( "CalendarId" ))
					workflowAlert.setCalendarId( atts.getValue(i) );
			 } //for
		} //WorkflowAlert
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //WorkflowAlertSaxHandler

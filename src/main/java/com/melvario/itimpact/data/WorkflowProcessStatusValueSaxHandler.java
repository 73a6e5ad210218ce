package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a WorkflowProcessStatusValue element onto the WorkflowProcessStatusValue given by
 * setWorkflowProcessStatusValue; that must be set before parsing.
 */
public class WorkflowProcessStatusValueSaxHandler extends DefaultHandler
 { 

	/**
	 * This stays null until setWorkflowProcessStatusValue is called. A matching element that
	 * carries a ProcessId or StatusId attribute then throws NullPointerException.
	 */
	WorkflowProcessStatusValue workflowProcessStatusValue   = null;

	public void setWorkflowProcessStatusValue( WorkflowProcessStatusValue newWorkflowProcessStatusValue )
	 {
		workflowProcessStatusValue = newWorkflowProcessStatusValue;
	 } //setWorkflowProcessStatusValue

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// The match is on the qualified name only, so every other element is ignored. A second
		// matching element overwrites the fields that an earlier one set. Attributes other than
		// ProcessId and StatusId are skipped.
		if( qName.equals( "WorkflowProcessStatusValue" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "ProcessId" ))
					workflowProcessStatusValue.setProcessId( atts.getValue(i) );
				if( atts.getQName(i).equals( "StatusId" ))
					workflowProcessStatusValue.setStatusId( atts.getValue(i) );
			 } //for
		} //WorkflowProcessStatusValue
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //WorkflowProcessStatusValueSaxHandler

package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a WorkflowProcessTypeValue element onto the WorkflowProcessTypeValue given by
 * setWorkflowProcessTypeValue; that must be set before parsing.
 */
public class WorkflowProcessTypeValueSaxHandler extends DefaultHandler
 { 

	/**
	 * This stays null until setWorkflowProcessTypeValue is called. A matching element that carries
	 * a ProcessId or TypeId attribute then throws NullPointerException.
	 */
	WorkflowProcessTypeValue workflowProcessTypeValue   = null;

	public void setWorkflowProcessTypeValue( WorkflowProcessTypeValue newWorkflowProcessTypeValue )
	 {
		workflowProcessTypeValue = newWorkflowProcessTypeValue;
	 } //setWorkflowProcessTypeValue

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// The match is on the qualified name only, so every other element is ignored. A second
		// matching element overwrites the fields that an earlier one set. Attributes other than
		// ProcessId and TypeId are skipped.
		if( qName.equals( "WorkflowProcessTypeValue" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "ProcessId" ))
					workflowProcessTypeValue.setProcessId( atts.getValue(i) );
				if( atts.getQName(i).equals( "TypeId" ))
					workflowProcessTypeValue.setTypeId( atts.getValue(i) );
			 } //for
		} //WorkflowProcessTypeValue
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //WorkflowProcessTypeValueSaxHandler

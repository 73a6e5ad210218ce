package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a WorkflowProcessRoleValue element onto the WorkflowProcessRoleValue given by
 * setWorkflowProcessRoleValue; that must be set before parsing.
 */
public class WorkflowProcessRoleValueSaxHandler extends DefaultHandler
 { 

	/**
	 * This stays null until setWorkflowProcessRoleValue is called. A matching element that carries
	 * a ProcessId or RoleId attribute then throws NullPointerException.
	 */
	WorkflowProcessRoleValue workflowProcessRoleValue   = null;

	public void setWorkflowProcessRoleValue( WorkflowProcessRoleValue newWorkflowProcessRoleValue )
	 {
		workflowProcessRoleValue = newWorkflowProcessRoleValue;
	 } //setWorkflowProcessRoleValue

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// The match is on the qualified name only, so every other element is ignored. A second
		// matching element overwrites the fields that an earlier one set. Attributes other than
		// ProcessId and RoleId are skipped.
		if( qName.equals( "WorkflowProcessRoleValue" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "ProcessId" ))
					workflowProcessRoleValue.setProcessId( atts.getValue(i) );
				if( atts.getQName(i).equals( "RoleId" ))
					workflowProcessRoleValue.setRoleId( atts.getValue(i) );
			 } //for
		} //WorkflowProcessRoleValue
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //WorkflowProcessRoleValueSaxHandler

/*
 * Builds one WorkflowAlertNamedValue per WorkflowAlertNamedValue element and puts it straight into
 * the set's map under the key AlertId,StatusId,NamedId, while the root element's highestid and
 * timestamp attributes are copied onto the set. Items whose key is already present are gathered in
 * duplicateItems, which WorkflowAlertNamedValueSet.initializeFromXMLFile returns to its caller.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads a WorkflowAlertNamedValueSet; setWorkflowAlertNamedValueSet must be called before parsing.
 */
public class WorkflowAlertNamedValueSetSaxHandler extends DefaultHandler
 {

	WorkflowAlertNamedValueSet localWorkflowAlertNamedValueSet = null;
	WorkflowAlertNamedValue workflowAlertNamedValue = null;
	/**
	 * Created in the constructor, so getDuplicateItems gives an empty Vector rather than null when
	 * nothing repeats.
	 */
	Vector duplicateItems = null;

	public WorkflowAlertNamedValueSetSaxHandler() 
	 {
		duplicateItems = new Vector();
	 } //WorkflowAlertNamedValueSetSaxHandler

	public void setWorkflowAlertNamedValueSet( WorkflowAlertNamedValueSet workflowAlertNamedValueSet )
	 {
		localWorkflowAlertNamedValueSet = workflowAlertNamedValueSet;
	 } //setWorkflowAlertNamedValueSet 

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
		if( qName.equals( "WorkflowAlertNamedValueSet" ))
		 {
			int numAtts = atts.getLength(); 
			for( int i = 0; i < numAtts; i++ )
			 {
				// A highestid that Long.parseLong cannot read throws NumberFormatException, which
				// is not a SAXException and so passes through the set's catch blocks; other root
				// attributes such as numitems are ignored.
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localWorkflowAlertNamedValueSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localWorkflowAlertNamedValueSet.setTimeStamp( atts.getValue(i) );
			 }
		 } //WorkflowAlertNamedValueSet
		else if( qName.equals( "WorkflowAlertNamedValue" ))
		 {
			// A fresh object per element, whose fields without a matching attribute keep what the
			// constructor gives them. The map is filled directly rather than through
			// addWorkflowAlertNamedValue, so item keys never raise highestid; AlertId "A1",
			// StatusId "S2", NamedId "N3" gives key "A1,S2,N3", the same form sortObjects builds.
			workflowAlertNamedValue = new WorkflowAlertNamedValue();

			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "AlertId" ))
					workflowAlertNamedValue.setAlertId( atts.getValue(i) );
				if( atts.getQName(i).equals( "StatusId" ))
					workflowAlertNamedValue.setStatusId( atts.getValue(i) );
				if( atts.getQName(i).equals( "NamedId" ))
					workflowAlertNamedValue.setNamedId( atts.getValue(i) );
			 } //for

			// The first WorkflowAlertNamedValue read for a AlertId, StatusId and NamedId is kept; later
			// ones go to duplicateItems.
			if( localWorkflowAlertNamedValueSet.getLocalHashMap().containsKey( workflowAlertNamedValue.getAlertId() + "," + workflowAlertNamedValue.getStatusId() + "," + workflowAlertNamedValue.getNamedId() ))
				duplicateItems.add( workflowAlertNamedValue );
			else 
				localWorkflowAlertNamedValueSet.getLocalHashMap().put( workflowAlertNamedValue.getAlertId() + "," + workflowAlertNamedValue.getStatusId() + "," + workflowAlertNamedValue.getNamedId() , workflowAlertNamedValue );
		 } //WorkflowAlertNamedValue
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement 

	public void characters( char[] ch, int start, int length) 
	 {} //characters 

 } //WorkflowAlertNamedValueSetSaxHandler

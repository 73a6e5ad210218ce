package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/* 
	This class is used during XML parsing operations to process data transfer objects
*/

public class WorkflowSubmissionModeValueSetSaxHandler extends DefaultHandler {
	/**
	 * Must be set through setWorkflowSubmissionModeValueSet before parsing starts, because
	 * startElement writes into it without a null check.
	 */
	WorkflowSubmissionModeValueSet localWorkflowSubmissionModeValueSet = null;
	WorkflowSubmissionModeValue local = null;
	
	Vector duplicateItems = null;
		
	public WorkflowSubmissionModeValueSetSaxHandler() 
	{
		duplicateItems = new Vector();		
	}
	
	public void setWorkflowSubmissionModeValueSet(WorkflowSubmissionModeValueSet set)
	{
		localWorkflowSubmissionModeValueSet = set;
	}
	
	public Vector getDuplicateItems()
	{
		return duplicateItems;
	}
	
	@Override
	public void startDocument () 
	{
	}
											  
	@Override
	public void endDocument () 
	{
	}
											  
	@Override
	public void startElement (String uri, String name,
		String qName, Attributes atts) throws SAXException
	{
		if (qName.equals("WorkflowSubmissionModeValueSet")) 
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A highestid attribute that is not a number makes parseLong throw, which
					// stops the parse.
					localWorkflowSubmissionModeValueSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localWorkflowSubmissionModeValueSet.setTimeStamp(atts.getValue(i));
				}
			}		
		}
		else if (qName.equals("WorkflowSubmissionModeValue")) 
		{
			// A fresh item is created for every element, and attributes it doesn't recognise are
			// ignored.
			local = new WorkflowSubmissionModeValue();
			
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("StatusId")) {
					local.setStatusId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("AssociationId")) {
					local.setAssociationId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ModeId")) {
					local.setModeId(atts.getValue(i));
				}
			}
			
			// See if this already exists in the hashmap
			if (localWorkflowSubmissionModeValueSet.getLocalHashMap().containsKey(local.getStatusId() + "," + local.getAssociationId())) {
				// When a StatusId and AssociationId are already in the set, the first occurrence
				// wins and the later one is only recorded here, so a file never overwrites an entry.
				duplicateItems.add(local);
			}
			else {
				// Store the new item under its StatusId and AssociationId
				localWorkflowSubmissionModeValueSet.getLocalHashMap().put(local.getStatusId() + "," + local.getAssociationId(), local);
			}
		}		
	}
	
	@Override
	public void endElement (String uri, String name, String qName) throws SAXException { 	
	}
											  
	@Override
	public void characters (char ch[], int start, int length) 
	{
	}

}

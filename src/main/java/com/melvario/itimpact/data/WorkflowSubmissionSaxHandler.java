/*
 * Fills one existing WorkflowSubmission from the attributes of a WorkflowSubmission element during
 * a SAX parse. The handler creates no object of its own, so setWorkflowSubmission must be called
 * before parsing starts.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/* 
	This class is used during XML parsing operations to process data transfer objects
*/

public class WorkflowSubmissionSaxHandler extends DefaultHandler {	  
	/**
	 * Stays null until setWorkflowSubmission is called, so a matching attribute read before then
	 * ends in a NullPointerException.
	 */
	WorkflowSubmission local = null;

	public void setWorkflowSubmission(WorkflowSubmission submission)
	{
		local = submission;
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
		// Elements with other names are ignored. Unlisted attributes are skipped, and a repeated
		// element writes into the same object, so the last value read wins.
		if (qName.equals("WorkflowSubmission")) 
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("StatusId")) {
					local.setStatusId(atts.getValue(i));
				}				
				if (atts.getQName(i).equals("AssociationId")) {
					local.setAssociationId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ConditionId")) {
					local.setConditionId(atts.getValue(i));
				}				
				if (atts.getQName(i).equals("TypeId")) {
					local.setTypeId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("GroupId")) {
					local.setGroupId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DepartmentId")) {
					local.setDepartmentId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
			}			
		}		
	}
	
	@Override
	public void endElement (String uri, String name, String qName) throws SAXException
	{ 			
	}
											  
	@Override
	public void characters (char ch[], int start, int length) 
	{
	}

}

/*
 * SAX callback that fills a WorkflowSubmissionSet, which must be set with setWorkflowSubmissionSet
 * before parsing begins. The root element copies highestid, timestamp and Mode onto the set. Each
 * WorkflowSubmission element becomes a new object, built only from its attributes, and is stored
 * under its comma-joined key. If that key is already in the map, the new object goes to the
 * duplicate list instead, so the first entry stored for a key is kept. Text content and end tags
 * are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorkflowSubmissionSetSaxHandler extends DefaultHandler {

	WorkflowSubmissionSet 			localWorkflowSubmissionSet = null;
	WorkflowSubmission				local = null;
	Vector 							duplicateItems = null;
	
	public WorkflowSubmissionSetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}
	
	public void setWorkflowSubmissionSet(WorkflowSubmissionSet set) {
		localWorkflowSubmissionSet = set;
	}
	
	/**
	 * Returns the handler's own Vector, which grows as elements are parsed.
	 */
	public Vector getDuplicateItems() { return duplicateItems; }
	
    public void startDocument() {
    }

    public void endDocument() {
    }

    public void startElement(String uri, String name, String qName,
      Attributes atts) throws SAXException {
      
      if (qName.equals("WorkflowSubmissionSet")) {
    	  	int numAtts = atts.getLength();
	    	for (int i=0; i < numAtts; i++) {
	        	if (atts.getQName(i).compareTo("highestid")==0) {
	        		// A non-numeric highestid throws NumberFormatException, which is not a
	        		// SAXException, so the callers' catch blocks do not handle it.
	        		localWorkflowSubmissionSet.setHighestID(Long.parseLong(atts.getValue(i)));
	    	    } else if (atts.getQName(i).compareTo("timestamp")==0) {
	    	    	localWorkflowSubmissionSet.setTimeStamp(atts.getValue(i));
	    	    }
	        	if (atts.getQName(i).compareTo("Mode")==0) {
	        		localWorkflowSubmissionSet.setMode(atts.getValue(i));
	        	} 
	    	}
      } else if (qName.equals("WorkflowSubmission")) {
    	  	local = new WorkflowSubmission();
    	  	
    	  	int numAtts = atts.getLength();
	    	for (int i=0; i < numAtts; i++) {
	    		if (atts.getQName(i).equals("StatusId"))
	    			local.setStatusId(atts.getValue(i));
	    		if (atts.getQName(i).equals("AssociationId"))
	    			local.setAssociationId(atts.getValue(i));
	    		if (atts.getQName(i).equals("ConditionId"))
	    			local.setConditionId(atts.getValue(i));
	    		if (atts.getQName(i).equals("TypeId"))
	    			local.setTypeId(atts.getValue(i));
	    		if (atts.getQName(i).equals("GroupId"))
	    			local.setGroupId(atts.getValue(i));
	    		if (atts.getQName(i).equals("DepartmentId"))
	    			local.setDepartmentId(atts.getValue(i));
	    		if (atts.getQName(i).equals("UserId"))
	    			local.setUserId(atts.getValue(i));
	    	}
	    	// The key is StatusId, AssociationId and ConditionId joined by commas.
	    	if (localWorkflowSubmissionSet.getLocalHashMap().containsKey(local.getStatusId() + "," + local.getAssociationId() + "," + local.getConditionId()))
	    		duplicateItems.add(local);
	    	else
	    		localWorkflowSubmissionSet.getLocalHashMap().put(local.getStatusId() + "," + local.getAssociationId() + "," + local.getConditionId(), local);
      }
    }

    public void endElement(String uri, String name, String qName)
      throws SAXException {
    	
    }

    public void characters(char ch[], int start, int length) {
    }
}

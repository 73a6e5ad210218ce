package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** 
 **************************************************************************
 * Class used in conjunction with the SaxParser to 
 * parse an XML file contain a WorkflowInstructionSet. 
 *
 */
public class WorkflowInstructionSetSaxHandler extends DefaultHandler {


	// Parser state. 
WorkflowInstructionSet localWorkflowInstructionSet = null;
WorkflowInstruction workflowInstruction = null;
Vector duplicateItems = null;

/**
 **************************************************************************
 * Constructor
 *
 */
public WorkflowInstructionSetSaxHandler() {
  super();
  // Created once per handler, so it collects duplicates across the whole document parsed with this
  // handler.
  duplicateItems = new Vector();
}


/** 
 **************************************************************************
 * Sets the WorkflowInstructionSet to fill in, used with Sax parsers
 *
 */
public void setWorkflowInstructionSet(WorkflowInstructionSet localWorkflowInstructionSet) {

  this.localWorkflowInstructionSet = localWorkflowInstructionSet;
}


/** 
 **************************************************************************
 * Gets the duplicateItems list. An item is duplciate
 * if its ID already exists in the set
 *
 */
public Vector getDuplicateItems() {
  return duplicateItems;
}


  // DocumentHandler methods

/** 
 **************************************************************************
 * Start document handler
 *
 */
public void startDocument() {
}


/** 
 **************************************************************************
 * End document handler
 *
 */
public void endDocument() {
}


/** 
 **************************************************************************
 * Start element handler
 *
 */
public void startElement( String uri,
                          String name,  
                          String qName, 
                          Attributes atts)
throws SAXException  {

  // The set must be attached with setWorkflowInstructionSet before parsing, or this dereference
  // fails on the first element.
  if ( qName.equals("WorkflowInstructionSet") ) {
    int numAtts = atts.getLength();
    for ( int i=0; i<numAtts; i++ ) {
      if ( atts.getQName(i).compareTo("highestid") == 0 )
        localWorkflowInstructionSet.setHighestID(Long.parseLong(atts.getValue(i)));
      else if ( atts.getQName(i).compareTo("timestamp") == 0 ) {
        localWorkflowInstructionSet.setTimeStamp(atts.getValue(i));
      }
    }
  } else if ( qName.equals("WorkflowInstruction") ){
    // A new object per element, so entries already stored in the map are never overwritten by
    // later attributes.
    workflowInstruction = new WorkflowInstruction();
    int numAtts = atts.getLength();
    for ( int i=0; i<numAtts; i++ ) {
      if ( atts.getQName(i).equals("RoleId") )
        workflowInstruction.setRoleId(atts.getValue(i));
      if ( atts.getQName(i).equals("StatusId") )
        workflowInstruction.setStatusId(atts.getValue(i));
      if ( atts.getQName(i).equals("Instructions") )
        workflowInstruction.setInstructions(atts.getValue(i));
    }
    // Entries are keyed by RoleId and StatusId joined by a comma. The first occurrence wins and
    // later ones are collected as duplicates. An element without them is stored under their
    // default values, and every later element without them counts as a duplicate of it.
    if ( localWorkflowInstructionSet.getLocalHashMap().containsKey(workflowInstruction.getRoleId() + "," + workflowInstruction.getStatusId()) ) {
      duplicateItems.add(workflowInstruction);
    } else {
      localWorkflowInstructionSet.getLocalHashMap().put(workflowInstruction.getRoleId() + "," + workflowInstruction.getStatusId(), workflowInstruction);
    }
  }

}

/** 
 **************************************************************************
 * End element handler
 *
 */
public void endElement( String uri, 
                        String name,  
                        String qName )
throws SAXException {
}


/** 
 **************************************************************************
 * Element contents handler
 *
 */
public void characters(char ch[],
                       int start,
                       int length) {
}



}

package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** 
 **************************************************************************
 * Class used in conjunction with the SaxParser to 
 * parse an XML file contain a WorkflowInstruction. 
 *
 */
public class WorkflowInstructionSaxHandler extends DefaultHandler {


	// The instruction being filled in by the parser. 
WorkflowInstruction workflowInstruction = null;


  // DocumentHandler methods

/** 
 **************************************************************************
 * Sets the instruction to fill in. 
 *
 */
public void setWorkflowInstruction(WorkflowInstruction workflowInstruction ) {

  // Parsing fills this object in place, so fields absent from the XML keep whatever values the
  // object already had.
  this.workflowInstruction = workflowInstruction;
}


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

  // Only attributes of a WorkflowInstruction element are read; any other element, and all text
  // content, is ignored. An instruction must be set with setWorkflowInstruction first, or a
  // matching attribute throws NullPointerException.
  if ( qName.equals("WorkflowInstruction") ){
    int numAtts = atts.getLength();
    for ( int i=0; i<numAtts; i++ ) {
      // Attribute names are matched exactly and case-sensitively. Unknown attributes are skipped,
      // and a repeated name leaves the last value in place.
      if ( atts.getQName(i).equals("RoleId") )
        workflowInstruction.setRoleId(atts.getValue(i));
      if ( atts.getQName(i).equals("StatusId") )
        workflowInstruction.setStatusId(atts.getValue(i));
      if ( atts.getQName(i).equals("Instructions") )
        workflowInstruction.setInstructions(atts.getValue(i));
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

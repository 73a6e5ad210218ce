package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a WorkflowProcessTypeValueSet from XML. One handler serves a single
 * parse, and setWorkflowProcessTypeValueSet must be called before parsing.
 */
public class WorkflowProcessTypeValueSetSaxHandler extends DefaultHandler {

  WorkflowProcessTypeValueSet localWorkflowProcessTypeValueSet = null;

  WorkflowProcessTypeValue local = null;

  Vector duplicateItems = null;

  // ------------------------------------------------------------------------
  /**
   * Primary constructor for the sax handler object.
   */

  public WorkflowProcessTypeValueSetSaxHandler() {
    super();
    duplicateItems = new Vector();
  }

  // ------------------------------------------------------------------------
  /**
   * Sets the WorkflowProcessTypeValue Set object that will contain the results by the SaxHandler.
   */

  public void setWorkflowProcessTypeValueSet(WorkflowProcessTypeValueSet valueSet) {
    localWorkflowProcessTypeValueSet = valueSet;
  }

  // ------------------------------------------------------------------------
  /**
   * Returns a vector of WorkflowProcessTypeValue objects that were duplicated in the XML file used to initialize the SaxHandler.
   */
  public Vector getDuplicateItems() {
    return duplicateItems;
  }

  // ------------------------------------------------------------------------
  /**
   * Empty start of document routine.
   */
  @Override
  public void startDocument() {
  }

  // ------------------------------------------------------------------------
  /**
   * Empty end of document routine.
   */
  @Override
  public void endDocument() {
  }

  // ------------------------------------------------------------------------
  /**
   * Processes all start tags.
   */
  @Override
  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

    if (qName.equals("WorkflowProcessTypeValueSet")) {
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) {
        // A non-numeric highestid value makes Long.parseLong throw, which ends the parse.
        if (atts.getQName(i).compareTo("highestid") == 0)
          localWorkflowProcessTypeValueSet.setHighestID(Long.parseLong(atts.getValue(i)));
        else if (atts.getQName(i).compareTo("timestamp") == 0)
          localWorkflowProcessTypeValueSet.setTimeStamp(atts.getValue(i));
      }
    } else if (qName.equals("WorkflowProcessTypeValue")) {
      // A new object is created per element; attributes that are absent keep the object's
      // defaults.
      local = new WorkflowProcessTypeValue();
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).equals("ProcessId"))
          local.setProcessId(atts.getValue(i));
        if (atts.getQName(i).equals("TypeId"))
          local.setTypeId(atts.getValue(i));
      }

      // Make sure there is no duplicate data. If there is, add it to the
      // duplicates set instead of the map.
      if (localWorkflowProcessTypeValueSet.getLocalHashMap().containsKey(local.getProcessId() + "," + local.getTypeId()))
        duplicateItems.add(local);
      else
        localWorkflowProcessTypeValueSet.getLocalHashMap().put(local.getProcessId() + "," + local.getTypeId(), local);
    }
  }

  // ------------------------------------------------------------------------
  /**
   * Empty end tag routine.
   */
  @Override
  public void endElement(String uri, String name, String qName) throws SAXException {
  }

  // ------------------------------------------------------------------------
  /**
   * Empty text data processing routine.
   */

  @Override
  public void characters(char[] ch, int start, int length) {
  }

}

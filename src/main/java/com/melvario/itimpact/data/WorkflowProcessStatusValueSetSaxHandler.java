package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Streams WorkflowProcessStatusValueSet XML into the set given by
 * setWorkflowProcessStatusValueSet, which must be called before parsing.
 */
public class WorkflowProcessStatusValueSetSaxHandler extends DefaultHandler {
  WorkflowProcessStatusValueSet localWorkflowProcessStatusValueSet = null;

  WorkflowProcessStatusValue local = null;

  Vector duplicateItems = null;

  public WorkflowProcessStatusValueSetSaxHandler() {
    duplicateItems = new Vector();
  }

  public void setWorkflowProcessStatusValueSet(WorkflowProcessStatusValueSet set) {
    localWorkflowProcessStatusValueSet = set;
  }

  public Vector getDuplicateItems() { return duplicateItems; }

  //===========================================================
  // SAX DocumentHandler methods
  //===========================================================
  public void startDocument() {
  }

  public void endDocument() {
  }

  public void startElement(String uri,
                           String name,
                           String qName,
                           Attributes atts)
  throws SAXException {
    int numAtts;

    if (qName.equals("WorkflowProcessStatusValueSet")) {
      // Reset max id number and timestamp
      numAtts = atts.getLength();
      for (int i=0;i<numAtts;i++) {
        if (atts.getQName(i).compareTo("highestid") == 0) {
          // A non-numeric highestid attribute throws NumberFormatException, which the parse
          // callers do not catch.
          localWorkflowProcessStatusValueSet.setHighestID(Long.parseLong(atts.getValue(i)));
        } else if (atts.getQName(i).compareTo("timestamp") == 0) {
          localWorkflowProcessStatusValueSet.setTimeStamp(atts.getValue(i));
        }
      }
    } else if (qName.equals("WorkflowProcessStatusValue")) {
      // Create new local object and add it to the set unless its id is already present
      local = new WorkflowProcessStatusValue();
      numAtts = atts.getLength();
      for (int i=0; i<numAtts; i++) {
        // Conditionally test to check attributes to determine contents
        if (atts.getQName(i).equals("ProcessId")) {
          local.setProcessId(atts.getValue(i));
        }

        if (atts.getQName(i).equals("StatusId")) {
          local.setStatusId(atts.getValue(i));
        }

      }
      // The first record with a given ProcessId and StatusId wins; later ones go into
      // duplicateItems and leave the map unchanged.
      if (localWorkflowProcessStatusValueSet.getLocalHashMap().containsKey(local.getProcessId() + "," + local.getStatusId()))
        duplicateItems.add(local);
      else
        localWorkflowProcessStatusValueSet.getLocalHashMap().put(local.getProcessId() + "," + local.getStatusId(), local);
    }
  }

  public void endElement(String uri,
                         String name,
                         String qName)
  throws SAXException {
  }

  public void characters(char[] ch, int start, int length) {
    // Do nothing
  }
}

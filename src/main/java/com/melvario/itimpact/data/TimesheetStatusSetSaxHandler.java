package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Description: Item Tracker Tool Project Data - TimesheetStatusSetSaxHandler class.
 *
 * This handler is used when reading a TimesheetStatusSet
 * from a TimesheetStatus XML file using a SAX Parser.
 *
 */

// This class is used to read from a TimesheetStatus XML file using a SAX Parser.

public class TimesheetStatusSetSaxHandler extends DefaultHandler {
  TimesheetStatusSet localTimesheetStatusSet = null;
  TimesheetStatus local = null;
  Vector duplicateItems = null;

  public TimesheetStatusSetSaxHandler() {
    // Built here so getDuplicateItems never returns null, even before parsing.
    duplicateItems = new Vector();
  }

  public void setTimesheetStatusSet(TimesheetStatusSet timesheetStatusSet) {
    localTimesheetStatusSet=timesheetStatusSet;
  }

  public Vector getDuplicateItems() {
    return duplicateItems;
  }

  public void startDocument() {}

  public void endDocument() {}

  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
    if (qName.equals("TimesheetStatusSet")) {
      int numAtts = atts.getLength();
      for(int i=0; i<numAtts; i++) {
        if (atts.getQName(i).compareTo("highestid") == 0) {
            // A non-numeric highestid throws NumberFormatException out of the parser and aborts
            // the load.
            localTimesheetStatusSet.setHighestID(Long.parseLong(atts.getValue(i)));
        }
        else if(atts.getQName(i).compareTo("timestamp") == 0) {
            localTimesheetStatusSet.setTimeStamp(atts.getValue(i));
        }
      }
    }

    // NOTE: This element must match exactly the elements used in the TimesheetStatusSet.getXML() method.
    else if (qName.equals("TimesheetStatus")) {
      // A new object for each element, so entries stored earlier are never changed by later
      // elements.
      local = new TimesheetStatus();
      int numAtts = atts.getLength();

      for (int i=0; i<numAtts; i++) {
        if (atts.getQName(i).equals("UserId")) {
          local.setUserId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("WeekId")) {
          local.setWeekId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("StatusId")) {
          local.setStatusId(atts.getValue(i));
        }
      }

      // The first entry for a UserId and WeekId wins; later ones are only collected. An element
      // without WeekId has no key for the concurrent map and is skipped.
      if ( local.getWeekId() == null ) return;
      if ( localTimesheetStatusSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getWeekId()) ) {
         duplicateItems.add( local );
      }
      else {
        // Written straight into the map, bypassing addTimesheetStatus, so highestid comes only
        // from the root attribute.
        localTimesheetStatusSet.getLocalHashMap().put(local.getUserId() + "," + local.getWeekId(), local);
      }
    }
  }

  public void endElement(String uri, String name, String qName) throws SAXException {}
  public void characters(char ch[], int start, int length) {}
}

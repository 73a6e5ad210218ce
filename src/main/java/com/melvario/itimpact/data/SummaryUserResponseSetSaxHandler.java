/*
 * Loads a SummaryUserResponseSet from SAX events. Attributes of the root SummaryUserResponseSet
 * element set the set's highestid and timestamp. Each SummaryUserResponse element becomes a new
 * object that is stored in the set's map under its UserId, or added to duplicateItems when that
 * key is already present. setSummaryUserResponseSet must be called before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SummaryUserResponseSetSaxHandler extends DefaultHandler {

  SummaryUserResponseSet localSummaryUserResponseSet = null;
  /**
   * Holds the entry built for the most recent SummaryUserResponse element.
   */
  SummaryUserResponse local = null;
  Vector duplicateItems = null;

  public SummaryUserResponseSetSaxHandler() {
    // Each handler gets its own list, so duplicates are reported per parse.
    duplicateItems = new Vector();
  }

  public void setSummaryUserResponseSet(SummaryUserResponseSet summaryUserResponseSet) {
    localSummaryUserResponseSet = summaryUserResponseSet;
  }

  public Vector getDuplicateItems() {
    return duplicateItems;
  }

  @Override
  public void startDocument() {
  }

  @Override
  public void endDocument() {
  }

  @Override
  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
    if(qName.equals("SummaryUserResponseSet")) {
      int numAtts = atts.getLength();

      for(int i = 0; i < numAtts; i++) {
        // Local Fields
        if(atts.getQName(i).compareTo("highestid") == 0) {
          // A non-numeric highestid throws NumberFormatException. That is not a SAXException, so
          // it propagates out of the set's initialize methods.
          localSummaryUserResponseSet.setHighestID(Long.parseLong(atts.getValue(i)));
        }
        else if(atts.getQName(i).compareTo("timestamp") == 0) {
          localSummaryUserResponseSet.setTimeStamp(atts.getValue(i));
        }
      }
    }
    /* SUMMARYUSERRESPONSE */
    else if(qName.equals("SummaryUserResponse")) {
      // A fresh object is built per element, so fields do not carry over from one entry to the
      // next.
      local = new SummaryUserResponse();

      int numAtts = atts.getLength();

      for(int i = 0; i < numAtts; i++) {
        // Local Fields
        if(atts.getQName(i).equals("UserId")) {
          local.setUserId(atts.getValue(i));
        }
        if(atts.getQName(i).equals("FullName")) {
          local.setFullName(atts.getValue(i));
        }
        if(atts.getQName(i).equals("TimeStamp")) {
          local.setTimeStamp(atts.getValue(i));
        }
        if(atts.getQName(i).equals("F_TimeStamp")) {
          local.setF_TimeStamp(atts.getValue(i));
        }
      }

      // The first entry with a given UserId wins. Later repeats, and entries whose key was already
      // in the map before parsing, go to duplicateItems instead.
      if(localSummaryUserResponseSet.getLocalHashMap().containsKey(local.getUserId())) {
        duplicateItems.add(local);
      }
      else {
        localSummaryUserResponseSet.getLocalHashMap().put(local.getUserId(), local);
      }
    }
  }

  @Override
  public void endElement(String uri, String name, String qName) throws SAXException {
  }

  @Override
  public void characters(char ch[], int start, int length) {
  }

}

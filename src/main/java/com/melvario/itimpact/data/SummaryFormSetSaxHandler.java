/*
 * Fills a SummaryFormSet while a SAX parser walks a set document. The root element sets the set's
 * highestid and timestamp, and each SummaryForm element becomes a new form added to the set's map
 * under its LegaFormId. Forms whose id is already present are kept aside in a list that the caller
 * reads after parsing. setSummaryFormSet must be called before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SummaryFormSetSaxHandler extends DefaultHandler {

  SummaryFormSet localSummaryFormSet = null;
  SummaryForm local = null;
  /**
   * Holds the rejected later copies in document order; the first form with a given id stays in the
   * map.
   */
  Vector duplicateItems = null;
  
  public SummaryFormSetSaxHandler() {
    duplicateItems = new Vector();
  }
  
  public void setSummaryFormSet(SummaryFormSet set) {
    localSummaryFormSet = set;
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

    if(qName.equals("SummaryFormSet")) {
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).compareTo("highestid") == 0) {
          // A non-numeric highestid throws NumberFormatException, which is not a SAXException and
          // so escapes the parse. The numitems attribute is not read.
          localSummaryFormSet.setHighestID(Long.parseLong( atts.getValue(i)) );
        }
        else if (atts.getQName(i).compareTo("timestamp") == 0) {
          localSummaryFormSet.setTimeStamp(atts.getValue(i));
        }
      }
    }
    else if(qName.equals("SummaryForm")) {
      local = new SummaryForm();
      int numAtts = atts.getLength();      
      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).equals("LegaFormId")) {
          local.setLegaFormId( atts.getValue(i) );
        }
        if (atts.getQName(i).equals("Name")) {
          local.setName( atts.getValue(i) );
        }
        if (atts.getQName(i).equals("Description")) {
          local.setDescription( atts.getValue(i) );
        }
        if (atts.getQName(i).equals("ResponseOptions")) {
          local.setResponseOptions( atts.getValue(i) );
        }
        if (atts.getQName(i).equals("IncludeProjectId")) {
          local.setIncludeProjectId( atts.getValue(i) );
        }
      }
      // Checks the set's live map, so ids that were loaded before this parse also count as
      // duplicates.
      if (localSummaryFormSet.getLocalHashMap().containsKey(local.getLegaFormId())) {
        duplicateItems.add(local);
      }
      else {
        localSummaryFormSet.getLocalHashMap().put( local.getLegaFormId(), local );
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

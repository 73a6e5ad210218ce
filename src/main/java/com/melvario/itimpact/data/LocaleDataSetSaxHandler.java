/*
 * Fills a LocaleDataSet from SAX parse events. setLocaleDataSet must be called before parsing,
 * because startElement writes into that set. The root LocaleDataSet element supplies the set's
 * highestid and timestamp. Each LocaleData element becomes a new item keyed by its LocaleId, and
 * repeats are collected for the caller instead of being stored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX Handler for a Locale Data Set
 *
 *
 */
public class LocaleDataSetSaxHandler
  extends DefaultHandler {
  LocaleDataSet localLocaleDataSet = null;
  LocaleData local = null;
  Vector duplicateItems = null;

  public LocaleDataSetSaxHandler() {
    super();

    // Created here so getDuplicateItems returns an empty Vector, not null, when the input has no
    // repeated ids.
    this.duplicateItems = new Vector();
  }

  /**
   * set the Locale data set for an objects
   */
  public void setLocaleDataSet(LocaleDataSet pset) {
    localLocaleDataSet = pset;
  }

  /**
   * get the duplicate items
   */
  public Vector getDuplicateItems() {
    return this.duplicateItems;
  }

  /** SAX ContentHandler methods **/
  @Override
  public void startDocument() {
    // nothing here
  }

  @Override
  public void endDocument() {
    // nothing here
  }

  @Override
  public void startElement(String uri, String name, String qName,
    Attributes atts) throws SAXException {
    if (qName.equals("LocaleDataSet")) {
      // get the attributes
      int numAtts = atts.getLength();

      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).compareTo("highestid") == 0) {
          // A non-numeric highestid makes Long.parseLong throw NumberFormatException, which is not
          // a SAXException.
          localLocaleDataSet.setHighestID(Long.parseLong(
              atts.getValue(i)));
        } else if (atts.getQName(i).compareTo("timestamp") == 0) {
          localLocaleDataSet.setTimeStamp(atts.getValue(i));
        }
      }
    } else if (qName.equals("LocaleData")) {
      local = new LocaleData();

      int numAtts = atts.getLength();

      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).equals("LocaleId")) {
          local.setLocaleId(atts.getValue(i));
        }

        if (atts.getQName(i).equals("DisplayName")) {
          local.setDisplayName(atts.getValue(i));
        }
      }

      // The first item with a given LocaleId wins. This writes to the map directly rather than
      // through addLocaleData, so highestid comes only from the root attribute.
      if (localLocaleDataSet.getLocalHashMap().containsKey(local.getLocaleId())) {
        duplicateItems.add(local);
      } else {
        localLocaleDataSet.getLocalHashMap().put(local.getLocaleId(), local);
      }
    }
  }

  @Override
  public void endElement(String uri, String name, String qName)
    throws SAXException {
    // nothing here
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    // nothing here
  }
}

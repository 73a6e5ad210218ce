/*
 * Fills a LegaViewFilterProject supplied through setLegaViewFilterProject from the attributes of
 * LegaViewFilterProject XML elements during SAX parsing. Matching uses qualified names only; other
 * elements and attributes, text and end tags are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler class LegaViewFilterProjectSaxHandler
 * 
 */
public class LegaViewFilterProjectSaxHandler extends DefaultHandler {

  LegaViewFilterProject local = null;

  /**  
   * Sets the model object into which the values of the XML element will be unmarshalled into
   */
  public void setLegaViewFilterProject(LegaViewFilterProject p) {
    // Must be called before parsing, since startElement writes into this model and throws a
    // NullPointerException on a matching element when it is null.
    this.local = p;
  }

  public void startDocument() {
  }

  public void endDocument() {
  }

  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
    // When the element appears more than once, each occurrence overwrites the values set by the
    // one before it.
    if (qName.equals("LegaViewFilterProject")) {
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).equals("UserId")) {
          local.setUserId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("LegaViewFilterId")) {
          local.setLegaViewFilterId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("ProjectId")) {
          local.setProjectId(atts.getValue(i));
        }
      }
    }
  }

  public void endElement(String uri, String name, String qName) throws SAXException {
  }

  public void characters(char[] ch, int start, int length) {
  }
}

/*
 * Copies only the ComponentId attribute of each PolicyComponentAuto element onto the object set
 * through setPolicyComponentAuto; other elements, attributes and text are ignored, and a later
 * such element overwrites an earlier value.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one existing PolicyComponentAuto from the attributes of its element.
 */
public class PolicyComponentAutoSaxHandler extends DefaultHandler {
  /**
   * Null until setPolicyComponentAuto is called, which must happen before parsing.
   */
  PolicyComponentAuto local = null;

  public PolicyComponentAutoSaxHandler() {
  }

  public void setPolicyComponentAuto(PolicyComponentAuto policyComponentAuto) {
    this.local = policyComponentAuto;
  }

  public void startDocument() { }

  public void endDocument() { }

  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
    if (qName.equals("PolicyComponentAuto")) {
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).equals("ComponentId")) { local.setComponentId(atts.getValue(i)); }
      }
    }
  }

  public void endElement(String uri, String name, String qName) throws SAXException { }

  public void characters(char ch[], int start, int length) { }
}

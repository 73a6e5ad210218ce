/*
 * Fills one existing LegaViewFilterCustomCategory from SAX events. Each start tag named
 * LegaViewFilterCustomCategory copies its UserId, LegaViewFilterId, CustomCategoryId and Sequence
 * attributes onto the object set beforehand, and other elements, end tags and text are ignored.
 * The object must be set before parsing, and all matching elements write into the same object, so
 * later values overwrite earlier ones.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaViewFilterCustomCategorySaxHandler extends DefaultHandler {

  LegaViewFilterCustomCategory local = null;

  public void setLegaViewFilterCustomCategory(LegaViewFilterCustomCategory local) {
    this.local = local;
  }
  public void startDocument() {
  }
  public void endDocument() {
  }

  public void startElement(String namespaceURI,
                           String lName, // local name
                           String qName, // qualified name
                           Attributes attrs) throws SAXException {
                           
    // Matches on the qualified name, so a tag carrying a namespace prefix is not read.
    if (qName.equals("LegaViewFilterCustomCategory")) {
      int len = attrs.getLength();
      for (int i = 0; i < len; i++) {
        if (attrs.getQName(i).equals("UserId")) {
          local.setUserId(attrs.getValue(i));
        }
        if (attrs.getQName(i).equals("LegaViewFilterId")) {
          local.setLegaViewFilterId(attrs.getValue(i));
        }
        if (attrs.getQName(i).equals("CustomCategoryId")) {
          local.setCustomCategoryId(attrs.getValue(i));
        }
        if (attrs.getQName(i).equals("Sequence")) {
          // A Sequence value that is not a valid int is ignored, and the previous sequence stays
          // in place.
          try {
          local.setSequence(Integer.parseInt(attrs.getValue(i)));
          } catch (Exception e) {
          }
        }
      }
    }
  }
  public void endElement(String namespaceURI,
                         String sName, // simple name
                         String qName // qualified name
                         ) throws SAXException {
  }
  public void characters(char[] buf, int offset, int len) {
  }
}

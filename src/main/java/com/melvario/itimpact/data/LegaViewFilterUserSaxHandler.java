/*
 * Copies the UserId, LegaViewFilterId and TempoUserId attributes of each LegaViewFilterUser
 * element into the object given to setLegaViewFilterUser. That setter must be called before
 * parsing. Every other callback does nothing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaViewFilterUserSaxHandler extends DefaultHandler {
  /**
   * When several matching elements occur, each attribute found overwrites the same object, so the
   * last value wins.
   */
  LegaViewFilterUser local = null;

  public void setLegaViewFilterUser(LegaViewFilterUser local) {
    this.local = local;
  }

  public void startDocument () {}
  public void endDocument () {}
  public void startElement (String uri,
                            String name,
                            String qName,
                            Attributes atts)
      throws SAXException {
    if (qName.equals("LegaViewFilterUser")) {
      int numAtts = atts.getLength();
      for (int i=0; i<numAtts; i++) {
        // Attribute names must match exactly, and any other attribute is ignored.
        if (atts.getQName(i).equals("UserId")) {
          local.setUserId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("LegaViewFilterId")) {
          local.setLegaViewFilterId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("TempoUserId")) {
          local.setTempoUserId(atts.getValue(i));
        }
      }
    }
return;
  }
  public void endElement (String uri,
                          String name,
                          String qName)
      throws SAXException {}
  public void characters(char ch[],
                         int start,
                         int length) {
  }
}

/*
 * Acts as the SAX callback that fills a PolicyComponentAutoSet during a parse, so
 * setPolicyComponentAutoSet has to be called before parsing starts. The root element's highestid
 * and timestamp attributes go to the set. Each PolicyComponentAuto element becomes a new record
 * stored under its ComponentId. Only attributes are read; text and end tags are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyComponentAutoSetSaxHandler extends DefaultHandler {
  PolicyComponentAutoSet localPolicyComponentAutoSet = null;
  PolicyComponentAuto local = null;
  Vector duplicateItems = null;

  public PolicyComponentAutoSetSaxHandler() {
    super();
    duplicateItems = new Vector();
  }

  public void setPolicyComponentAutoSet(PolicyComponentAutoSet policyComponentAutoSet) {
    this.localPolicyComponentAutoSet = policyComponentAutoSet;
  }

  public Vector getDuplicateItems() { return duplicateItems; }

  public void startDocument() { }

  public void endDocument() { }

  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
    if (qName.equals("PolicyComponentAutoSet")) {
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).compareTo("highestid") == 0) {
          this.localPolicyComponentAutoSet.setHighestID( Long.parseLong( atts.getValue(i) ) );
        } else if (atts.getQName(i).compareTo("timestamp") == 0) {
          this.localPolicyComponentAutoSet.setTimeStamp( atts.getValue(i) );
        }
      }
    } else if (qName.equals("PolicyComponentAuto")) {
      local = new PolicyComponentAuto();
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).equals("ComponentId")) { local.setComponentId(atts.getValue(i)); }
      }
      // The first record seen for a ComponentId wins, whether it was already in the set or came
      // earlier in this document; later ones go to duplicateItems for the caller.
      if (this.localPolicyComponentAutoSet.getLocalHashMap().containsKey( local.getComponentId() )) {
        this.duplicateItems.add( local );
      } else {
        this.localPolicyComponentAutoSet.getLocalHashMap().put( local.getComponentId(), local );
      }
    }
  }

  public void endElement(String uri, String name, String qName) throws SAXException { }

  public void characters(char ch[], int start, int length) { }
}

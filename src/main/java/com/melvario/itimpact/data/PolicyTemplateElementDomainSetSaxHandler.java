/*
 * Fills a PolicyTemplateElementDomainSet from XML as the SAX parser reports each start tag. The
 * root element's highestid and timestamp attributes go to the set's header fields. Every
 * PolicyTemplateElementDomain element becomes a new domain object built from its attributes and
 * keyed by group and element id. setPolicyTemplateElementDomainSet must be called before parsing,
 * since each element is written into that set. End tags and text are ignored, so all data must be
 * in attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** The handler for SAX events */
public class PolicyTemplateElementDomainSetSaxHandler extends DefaultHandler {

  PolicyTemplateElementDomainSet localPolicyTemplateElementDomainSet = null;
  /**
   * The domain being built for the current element; each PolicyTemplateElementDomain start tag
   * replaces it with a new object.
   */
  PolicyTemplateElementDomain local = null;
  /**
   * Collects entries skipped because their key was already in the map. Callers get them from
   * getDuplicateItems.
   */
  Vector duplicateItems = null;

  public PolicyTemplateElementDomainSetSaxHandler() {
    this.duplicateItems = new Vector();
  }

  public void setPolicyTemplateElementDomainSet(PolicyTemplateElementDomainSet set) {
    this.localPolicyTemplateElementDomainSet = set;
  }

  public Vector getDuplicateItems() {
    return this.duplicateItems;
  }

  public void startDocument() { }

  public void endDocument() { }

  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
	int i;

    if (qName.equals("PolicyTemplateElementDomainSet")){
      int numAtts = atts.getLength();
      for(i = 0; i < numAtts; ++i) {
        if(atts.getQName(i).compareTo("highestid") == 0) {
          // highestid must be a decimal long; otherwise Long.parseLong throws
          // NumberFormatException.
          this.localPolicyTemplateElementDomainSet.setHighestID(Long.parseLong(atts.getValue(i)));
        }
        else if(atts.getQName(i).compareTo("timestamp") == 0) {
          this.localPolicyTemplateElementDomainSet.setTimeStamp(atts.getValue(i));
        }
      }
    }
    else if (qName.equals("PolicyTemplateElementDomain")) {
      this.local = new PolicyTemplateElementDomain();

      int numAtts = atts.getLength();
      // Attributes that are absent leave the new object's fields at the
      // PolicyTemplateElementDomain defaults, and attribute names not listed here are ignored.
      for(i = 0; i < numAtts; ++i) {
        if(atts.getQName(i).equals("TemplateGroupId")) {
          this.local.setTemplateGroupId(atts.getValue(i));
        }
        if(atts.getQName(i).equals("TemplateElementId")) {
          this.local.setTemplateElementId(atts.getValue(i));
        }
        if(atts.getQName(i).equals("DisplayedName")) {
          this.local.setDisplayedName(atts.getValue(i));
        }
        if(atts.getQName(i).equals("CustomName")) {
          this.local.setCustomName(atts.getValue(i));
        }
        if(atts.getQName(i).equals("LookupName")) {
          this.local.setLookupName(atts.getValue(i));
        }
        if(atts.getQName(i).equals("Type")) {
          this.local.setType(atts.getValue(i));
        }
      }
      // The first entry with a given TemplateGroupId and TemplateElementId wins and later ones
      // are collected as duplicates. This puts into the map directly, so highestid comes only
      // from the root attribute and not from the ids.
      if(localPolicyTemplateElementDomainSet.getLocalHashMap().containsKey(local.getTemplateGroupId() + "," + local.getTemplateElementId())) {
        this.duplicateItems.add(this.local);
      } else {
        localPolicyTemplateElementDomainSet.getLocalHashMap().put(local.getTemplateGroupId() + "," + local.getTemplateElementId(), this.local);
      }
    }
  }

  public void endElement (String uri, String name, String qName) throws SAXException { }

  public void characters (char ch[], int start, int length) { }
}

/*
 * SAX callbacks that fill a ResourceStatusSet from attribute-only XML. The root element's
 * highestid and timestamp go onto the set, and each ResourceStatus element becomes a new object
 * keyed by its StatusId. setResourceStatusSet must be called before parsing begins. Entries whose
 * StatusId is already present are collected in duplicateItems instead of being stored, and the
 * set's file loader returns that list. The end, text and document callbacks do nothing because all
 * data sits in attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceStatusSetSaxHandler extends DefaultHandler {

  ResourceStatusSet localResourceStatusSet = null;

  ResourceStatus local = null;
  Vector duplicateItems = null;

  public ResourceStatusSetSaxHandler() {
    super();
      duplicateItems = new Vector();
  }

  public void setResourceStatusSet(ResourceStatusSet resourceStatusSet) {
    localResourceStatusSet = resourceStatusSet;
  }

  public Vector getDuplicateItems() {
    return duplicateItems;
  }


  public void startDocument() {
    /* nothing right now */
  }

  public void endDocument() {
    /* nothing right now */
  }

  public void startElement(String uri, String  name,
                           String qName, Attributes atts)
		    throws SAXException {

    if (qName.equals("ResourceStatusSet")) {
      // get highestid and timestamp
      int numAtts = atts.getLength();
      for (int i=0;i < numAtts;i++) {
	if (atts.getQName(i).compareTo("highestid") == 0)
	  localResourceStatusSet.setHighestID(Long.parseLong(atts.getValue(i)));
	else if (atts.getQName(i).compareTo("timestamp") == 0)
	  localResourceStatusSet.setTimeStamp(atts.getValue(i));
      }
    } else if (qName.equals("ResourceStatus")) {
      local = new ResourceStatus();

      int numAtts = atts.getLength();
      for (int i=0;i < numAtts;i++) {
	if (atts.getQName(i).equals("StatusId"))
          local.setStatusId(atts.getValue(i));

	if (atts.getQName(i).equals("StatusName"))
          local.setStatusName(atts.getValue(i));

            }
      // Entries go straight into the map and bypass addResourceStatus, so item ids never raise
      // highestid; only the root's highestid attribute sets it. An element without a StatusId
      // attribute is keyed under the empty string.
      if(localResourceStatusSet.getLocalHashMap().containsKey(local.getStatusId())) {
          duplicateItems.add(local);
      } else {
          localResourceStatusSet.getLocalHashMap().put(local.getStatusId(),local);
      }
    }
  }

  public void endElement(String uri, String  name, String qName)
    throws SAXException {
    /* nothing right now */
  }

  public void characters(char[] ch, int start, int length) {
    /* nothing right now */
  }

}

/*
 * Fills a LegaFormDepartmentValueSet from SAX events, so setLegaFormDepartmentValueSet must be
 * called before parsing because startElement dereferences the set. The root element's highestid
 * and timestamp attributes go to the set. Each LegaFormDepartmentValue element becomes a new value
 * stored in the set's map under "LegaFormId,DepartmentId". Text content and closing tags are
 * ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaFormDepartmentValueSetSaxHandler extends DefaultHandler {
  LegaFormDepartmentValueSet localLegaFormDepartmentValueSet = null;
  LegaFormDepartmentValue local = null;
  Vector                  duplicateItems = null;

  public LegaFormDepartmentValueSetSaxHandler() {
    duplicateItems = new Vector();
  }

  public void setLegaFormDepartmentValueSet(LegaFormDepartmentValueSet set) {
    localLegaFormDepartmentValueSet = set;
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
  public void startElement(
    String uri,
    String name,
    String qName,
    Attributes atts
  )
  throws SAXException
  {
    if(qName.equals("LegaFormDepartmentValueSet")) {
      int numAtts = atts.getLength();
      for(int i=0;i<numAtts;i++) {
	// A highestid that is not a valid long makes Long.parseLong throw NumberFormatException, which
	// is not a SAXException and so passes through the set's catch clauses.
	if((atts.getQName(i).compareTo("highestid"))==0) {
	  localLegaFormDepartmentValueSet.setHighestID(
	    Long.parseLong(atts.getValue(i)));
	} else if((atts.getQName(i).compareTo("timestamp")==0)) {
	  localLegaFormDepartmentValueSet.setTimeStamp(
	    atts.getValue(i));
	}
      }
    } else if(qName.equals("LegaFormDepartmentValue")) {
      // Attribute names are matched exactly, and any other attribute is ignored.
      local = new LegaFormDepartmentValue();
      int numAtts = atts.getLength();
      for(int i=0;i<numAtts;i++) {
	if((atts.getQName(i)).equals("LegaFormId")) {
	  local.setLegaFormId(atts.getValue(i));
	}
	if((atts.getQName(i)).equals("DepartmentId")) {
	  local.setDepartmentId(atts.getValue(i));
	}
      }
      // The first entry per LegaFormId and DepartmentId wins; later ones are collected as duplicates
      // instead of replacing it, and highestid is not adjusted here.
      if((localLegaFormDepartmentValueSet.getLocalHashMap().
		containsKey(local.getLegaFormId() + "," + local.getDepartmentId()))) {
	duplicateItems.add(local);
      } else {
	localLegaFormDepartmentValueSet.getLocalHashMap().
	  put(local.getLegaFormId() + "," + local.getDepartmentId(), local);
      }
    }
  }

  @Override
  public void endElement(
    String uri,
    String name,
    String qName
  )
  throws SAXException
  {
  }

  @Override
  public void characters(char ch[], int start, int length)
  {
  }
}

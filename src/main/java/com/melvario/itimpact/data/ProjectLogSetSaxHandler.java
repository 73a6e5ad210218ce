/*
 * Fills a target ProjectLogSet from a ProjectLogSet XML document as a SAX parser reports each
 * element. setProjectLogSet must be called before parsing. The root element's attributes set the
 * target's highestid and timestamp. Each ProjectLog element becomes a new ProjectLog, put into the
 * target's map under its LogId. Entries whose LogId is already in the map are collected instead,
 * and getDuplicateItems returns them after parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectLogSetSaxHandler extends DefaultHandler {
  ProjectLogSet localProjectLogSet = null;
  ProjectLog local = null;
  Vector duplicateItems = null;

  public ProjectLogSetSaxHandler() {
    duplicateItems = new Vector();
  }

  public void setProjectLogSet(ProjectLogSet projectLogSet) {
    localProjectLogSet = projectLogSet;
  }

  public Vector getDuplicateItems() {
    return duplicateItems;
  }

  public void startDocument() {}

  public void endDocument() {}

  public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
    if (qName.equals("ProjectLogSet")) {
      int numAtts = atts.getLength();
      for (int i=0; i<numAtts; i++) {
        if (atts.getQName(i).compareTo("highestid") == 0) {
          // A non-numeric highestid value throws NumberFormatException out of the parse.
          localProjectLogSet.setHighestID(Long.parseLong(atts.getValue(i)));
        }
        else if (atts.getQName(i).compareTo("timestamp") == 0) {
          localProjectLogSet.setTimeStamp(atts.getValue(i));
        }
      }
    }
    else if (qName.equals("ProjectLog")) {
      local = new ProjectLog();
      int numAtts = atts.getLength();
      for (int i=0; i<numAtts; i++) {
        if (atts.getQName(i).equals("LogId")) {
          local.setLogId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("LogTime")) {
          local.setLogTime(atts.getValue(i));
        }
        if (atts.getQName(i).equals("ProjectId")) {
          local.setProjectId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("UserId")) {
          local.setUserId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("UserNameDepartment")) {
          local.setUserNameDepartment(atts.getValue(i));
        }
        if (atts.getQName(i).equals("AttrName")) {
          local.setAttrName(atts.getValue(i));
        }
        if (atts.getQName(i).equals("AttrValue")) {
          local.setAttrValue(atts.getValue(i));
        }
        if (atts.getQName(i).equals("ChangeComment")) {
          local.setChangeComment(atts.getValue(i));
        }
      }
      // The first entry with a given LogId is kept, including one already present before parsing,
      // and later ones go to duplicateItems. Writing to the map directly skips addProjectLog, so
      // these entries never raise highestid; only the root attribute sets it.
      if (localProjectLogSet.getLocalHashMap().containsKey(local.getLogId())) {
        duplicateItems.add(local);
      }
      else {
        localProjectLogSet.getLocalHashMap().put(local.getLogId(), local);
      }
    }
  }
  public void endElement (String uri, String name, String qName) throws SAXException {
  }
  public void characters (char[] ch, int start, int length)
  {
  }
}

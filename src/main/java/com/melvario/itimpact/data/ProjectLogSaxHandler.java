/*
 * Copies the attributes of a ProjectLog element onto one caller-supplied ProjectLog while a SAX
 * parser walks the XML. setProjectLog must be called before parsing, since startElement writes
 * straight into that object; all other elements and all text are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectLogSaxHandler extends DefaultHandler {
  ProjectLog local = null;

  public void setProjectLog(ProjectLog projectLog) {
    local = projectLog;
  }

  public void startDocument() {}
  
  public void endDocument() {}
  
  /**
   * Each of the eight known attribute names sets its matching field, and absent attributes leave
   * fields as they were. If several ProjectLog elements occur, later ones overwrite the same
   * object.
   */
  public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
    if (qName.equals("ProjectLog")) {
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
    }
  }
  public void endElement (String uri, String name, String qName) throws SAXException {
  }
  public void characters (char[] ch, int start, int length)
  {
  }

}

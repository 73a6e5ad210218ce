/*
 * Fills one caller-supplied ITManagementView from the attributes of an element named
 * ITManagementView while a SAX parser walks a document. The target must be supplied through
 * setITManagementView before parsing starts. startElement does all the work, copying each
 * recognised attribute into the matching setter. Document events, end tags and character data are
 * ignored, so any values held as text content are never read.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ITManagementViewSaxHandler extends DefaultHandler {

  /**
   * Stays null until setITManagementView is called; parsing a matching element with a recognised
   * attribute before that throws NullPointerException.
   */
  ITManagementView local = null;

  public void setITManagementView(ITManagementView val) {
      local = val;
  }

  public void startDocument () {}
  public void endDocument () {}

  /**
   * Elements are matched on qName, so a namespace-prefixed element name does not match. Each
   * matching element writes into the same object, and a later one overwrites values an earlier one
   * set.
   */
  public void startElement (String uri, String name,
                            String qName, Attributes
                            atts) throws SAXException {
      // See if we have an ITManagementView entry
      if (qName.equals("ITManagementView")) {
          // Every attribute is tested against every known name; unrecognised attributes are
          // skipped and missing ones leave the view's current values in place.
          int numAtts = atts.getLength();
          for (int i = 0; i < numAtts; i++) {
              if (atts.getQName(i).equals("Id")) local.setId(atts.getValue(i));
              if (atts.getQName(i).equals("Group")) local.setGroup(atts.getValue(i));
              if (atts.getQName(i).equals("Type")) local.setType(atts.getValue(i));
              if (atts.getQName(i).equals("Status")) local.setStatus(atts.getValue(i));
              if (atts.getQName(i).equals("SortAttr")) local.setSortAttr(atts.getValue(i));
              if (atts.getQName(i).equals("F_SortAttr")) local.setF_SortAttr(atts.getValue(i));
              if (atts.getQName(i).equals("Name")) local.setName(atts.getValue(i));
              if (atts.getQName(i).equals("StatusValue")) local.setStatusValue(atts.getValue(i));
              if (atts.getQName(i).equals("ManagerId")) local.setManagerId(atts.getValue(i));
              if (atts.getQName(i).equals("ManagerName")) local.setManagerName(atts.getValue(i));
              if (atts.getQName(i).equals("RemainingManHours")) local.setRemainingManHours(atts.getValue(i));
              if (atts.getQName(i).equals("F_RemainingManHours")) local.setF_RemainingManHours(atts.getValue(i));
              if (atts.getQName(i).equals("RemainingCost")) local.setRemainingCost(atts.getValue(i));
              if (atts.getQName(i).equals("F_RemainingCost")) local.setF_RemainingCost(atts.getValue(i));
              if (atts.getQName(i).equals("PlannedCompletionDate")) local.setPlannedCompletionDate(atts.getValue(i));
              if (atts.getQName(i).equals("F_PlannedCompletionDate")) local.setF_PlannedCompletionDate(atts.getValue(i));
              if (atts.getQName(i).equals("Health")) local.setHealth(atts.getValue(i));
              if (atts.getQName(i).equals("F_Health")) local.setF_Health(atts.getValue(i));
              if (atts.getQName(i).equals("Progress")) local.setProgress(atts.getValue(i));
              if (atts.getQName(i).equals("F_Progress")) local.setF_Progress(atts.getValue(i));
              if (atts.getQName(i).equals("Subscribed")) local.setSubscribed(atts.getValue(i));
              if (atts.getQName(i).equals("ManageProgress")) local.setManageProgress(atts.getValue(i));
          }
      }
  }

  public void endElement (String uri, String name,
                          String qName) throws SAXException
  {
  }

  public void characters (char ch[], int start, int length)
  {
  }


}

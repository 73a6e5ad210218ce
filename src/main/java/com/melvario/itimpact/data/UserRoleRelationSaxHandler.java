/*
 * Copies the UserId, RoleId and Disabled attributes of a UserRoleRelation element onto one object
 * supplied beforehand through setUserRoleRelation. Every matching element writes to that same
 * object, so if a document holds several, the last one's attributes win.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserRoleRelationSaxHandler extends DefaultHandler {

	/**
	 * Must be set before parsing; startElement dereferences it when a UserRoleRelation element
	 * appears.
	 */
	UserRoleRelation local = null;

  public UserRoleRelationSaxHandler() {
  }

  public void setUserRoleRelation (UserRoleRelation x) {
	local = x;
  }

  @Override
	public void startDocument () {}

  @Override
	public void endDocument () {}

  @Override
	public void startElement (String uri, String name, String qName, Attributes atts)
      throws SAXException {

    // Other element names are skipped, and attributes missing from the element leave the object's
    // earlier values in place.
    if (qName.equals("UserRoleRelation")) {

      int numAtts = atts.getLength();
      for (int i=0; i<numAtts; i++) {
          if (atts.getQName(i).equals("UserId")) {
			  local.setUserId(atts.getValue(i));
		  }
          if (atts.getQName(i).equals("RoleId")) {
			  local.setRoleId(atts.getValue(i));
		  }
          if (atts.getQName(i).equals("Disabled")) {
			  local.setDisabled(atts.getValue(i));
		  }
      }
    }
  } // (start)startElement


  @Override
	public void endElement (String uri, String name, String qName)
    throws SAXException {

    return;

  } // endElement

  @Override
	public void characters (char ch[], int start, int length) {
    return;
  } // characters

} //UserRoleRelationSaxHandler

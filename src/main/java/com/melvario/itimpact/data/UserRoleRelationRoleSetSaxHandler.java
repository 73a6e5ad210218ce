/*
 * Turns SAX events from a user-role XML document into entries of a UserRoleRelationRoleSet. The
 * set must be attached with setUserRoleRelationRoleSet before parsing, because startElement writes
 * straight into its map and header values. Entries whose user and role pair is already mapped are
 * kept aside in a list that the caller reads after parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserRoleRelationRoleSetSaxHandler extends DefaultHandler {

	// filled if duplicates are encountered during parsing
	Vector duplicateItems = null;

	/**
	 * Target set; it stays null until setUserRoleRelationRoleSet is called, and startElement
	 * dereferences it on either element name.
	 */
	UserRoleRelationRoleSet localUserRoleRelationRoleSet = null;
	UserRoleRelationRole local = null;

  public UserRoleRelationRoleSetSaxHandler() {
	duplicateItems = new Vector();
  }

  public void setUserRoleRelationRoleSet (UserRoleRelationRoleSet x) {
	localUserRoleRelationRoleSet = x;
  }

  public Vector getDuplicateItems() {
	return duplicateItems;
  }
  
  @Override
  public void startDocument () {}

  @Override
  public void endDocument () {}

  @Override
  public void startElement (String uri, String name, String qName, Attributes atts)
      throws SAXException {

    if (qName.equals("UserRoleRelationRoleSet")) {
		// get highestid and timestamp values
		int numAtts = atts.getLength();
		for (int i=0; i<numAtts; i++) {
		  if (atts.getQName(i).compareTo("highestid") == 0) {
			  // Long.parseLong throws NumberFormatException if the highestid attribute is not
			  // numeric.
			  localUserRoleRelationRoleSet.setHighestID(Long.parseLong(atts.getValue(i)));
		  }
		  else if (atts.getQName(i).compareTo("timestamp") == 0) {
			  localUserRoleRelationRoleSet.setTimeStamp(atts.getValue(i));
		  }
		}
    }
    else if (qName.equals("UserRoleRelationRole")) {
      // A fresh object per element; attributes other than UserId and RoleId are ignored.
      local = new UserRoleRelationRole();

      int numAtts = atts.getLength();
      for (int i=0; i<numAtts; i++) {
          if (atts.getQName(i).equals("UserId")) {
			  local.setUserId(atts.getValue(i));
		  }
          if (atts.getQName(i).equals("RoleId")) {
			  local.setRoleId(atts.getValue(i));
		  }
      }

      // add local to localUserRoleRelationRoleSet
		if (localUserRoleRelationRoleSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getRoleId())) {
		  // The first occurrence of a UserId and RoleId wins. Later ones are only collected and
		  // never replace it.
		  duplicateItems.add(local);
		}
		else {
		  // The key is user id, comma, role id: UserId="u7" RoleId="r2" gives "u7,r2". The put
		  // goes directly into the map, so the highestid update in addUserRoleRelationRole does
		  // not run.
		  localUserRoleRelationRoleSet.getLocalHashMap().put(local.getUserId() + "," + local.getRoleId(), local);
		}
    }
  } // (start)startElement


  @Override
  public void endElement (String uri, String name, String qName)
    throws SAXException {
    
    return;

  } // endElement

  /**
   * Element text is ignored; every value comes from attributes in startElement.
   */
  @Override
  public void characters (char ch[], int start, int length) {
    return;
  } // characters

} //UserRoleRelationRoleSetSaxHandler

/*
 * Fills a caller-supplied RoleSet from a SAX parse. The attributes of the RoleSet element set its
 * highest ID and timestamp. Each Role element becomes a new Role, stored in the set's map under
 * its RoleId, and a Role whose RoleId is already a key goes to a duplicate list instead.
 * setRoleSet must be called before parsing starts, and getDuplicateItems is read once parsing
 * ends.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RoleSetSaxHandler 
extends DefaultHandler
{

  RoleSet localRoleSet = null;
  Role local = null;
  /**
   * Collects each Role whose RoleId was already in the map; it is created empty, so callers get an
   * empty list when there are no duplicates.
   */
  Vector duplicateItems = null;

  public RoleSetSaxHandler() {
    super();
    duplicateItems = new Vector();
  }
  
  public void setRoleSet(RoleSet roleSet) {
    localRoleSet = roleSet;
  }

  public Vector getDuplicateItems() {
    return duplicateItems;
  }
  
  //===========================================================
  // SAX DocumentHandler methods
  //===========================================================

  public void startDocument() 
  {
  }

  public void endDocument() 
  {
  }

  public void startElement(String uri, String name,
        String qName, Attributes atts) 
  throws SAXException
  {
    if (qName.equals("RoleSet")) {
      int numAtts = atts.getLength();
    	for (int i = 0; i < numAtts; i++) {
    		if (atts.getQName(i).compareTo("highestid") == 0) {
    			// A non-numeric highestid makes Long.parseLong throw NumberFormatException, which
    			// is not caught here and ends the parse.
    			localRoleSet.setHighestID(Long.parseLong(atts.getValue(i)));
    		} else if (atts.getQName(i).compareTo("timestamp") == 0) {
    			localRoleSet.setTimeStamp(atts.getValue(i));
    		}
    	} // end for i
    	
    } else if (qName.equals("Role")) {
        // Each Role element gets a fresh object, and any attribute the element lacks keeps the
        // value the Role constructor gives it.
        local = new Role();
        int numAtts = atts.getLength();
        for(int i=0; i<numAtts; i++) {
            if(atts.getQName(i).equals("RoleId")) {     
                local.setRoleId(atts.getValue(i));
            }
            if(atts.getQName(i).equals("TypeId")) {     
                local.setTypeId(atts.getValue(i));
            }
            if(atts.getQName(i).equals("TypeName")) {     
                local.setTypeName(atts.getValue(i));
            }
            if(atts.getQName(i).equals("RoleName")) {     
                local.setRoleName(atts.getValue(i));
            }
            if(atts.getQName(i).equals("Description")) {     
                local.setDescription(atts.getValue(i));
            }
        } // end for i

        // The first Role seen for a RoleId stays in the map: two Role elements with RoleId "7"
        // leave the first in the map and add the second to duplicateItems.
        if (localRoleSet.getLocalHashMap().containsKey(local.getRoleId())) {
          // .. If it exists add it into a list of duplicates
          duplicateItems.add(local);
          
        } else {
          localRoleSet.getLocalHashMap().put(local.getRoleId(), local);
        }

    }

  }

  public void endElement(String uri, String name, String qName)
         throws SAXException
  {
  }

  public void characters(char[] ch, int start, int length) 
  {
  }

}

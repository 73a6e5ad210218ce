/*
 * Copies the attributes of each ItemAssociation element onto the single target passed to
 * setItemAssociation, which must be set before parsing. Other elements, end tags and text are
 * ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public  class ItemAssociationSaxHandler extends DefaultHandler {
     ItemAssociation association = null;

     public ItemAssociationSaxHandler() {
     }
     public void setItemAssociation(ItemAssociation item) {
        association = item;
     }

     //===========================================================
     // SAX handler methods
     //===========================================================

     public void startDocument()
     {
     }

     public void endDocument()
     {
     }

     public void startElement(String namespaceURI,
                              String localName, // local name
                              String qName, // qualified name
                              Attributes atts)
     throws SAXException
     {
        if (qName.equals("ItemAssociation")) {
           int i = 0;
           int numAtts = atts.getLength();

           // Attributes missing from an element leave the target's current values, and a later
           // matching element overwrites earlier ones.
           for (i = 0; i < numAtts; i++) {

              if (atts.getQName(i).equals("ProjectId")) {
                     association.setProjectId(atts.getValue(i));
              }
              if (atts.getQName(i).equals("AssocId")) {
                     association.setAssocId(atts.getValue(i));
              }
              if (atts.getQName(i).equals("Value")) {
                     association.setValue(atts.getValue(i));
              }
           }
        }
     }

     public void endElement(String namespaceURI,
                            String localName, // local name
                            String qName)
     throws SAXException
     {
     }

      public void characters(char[] ch,
                            int start,
                            int length) 
       {
     }

}

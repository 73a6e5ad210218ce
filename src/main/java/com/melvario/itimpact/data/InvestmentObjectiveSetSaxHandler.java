/*
 * Fills an InvestmentObjectiveSet from SAX start-element events. The root element's highestid and
 * timestamp attributes go to the set's setters. Each record element becomes a new
 * InvestmentObjective, which is added to the set's map under its user id or, if that key already
 * exists, collected in duplicateItems. setInvestmentObjectiveSet must be called before parsing, or
 * the first element throws NullPointerException. End tags and character data are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public  class InvestmentObjectiveSetSaxHandler extends DefaultHandler {
     InvestmentObjectiveSet localInvestmentObjectiveSet = null;
     InvestmentObjective obj = null;
    Vector duplicateItems = null;

     public InvestmentObjectiveSetSaxHandler()
     {
                   duplicateItems = new Vector();
     }
     public void setInvestmentObjectiveSet(InvestmentObjectiveSet thisInvestmentObjectiveSet) {
        localInvestmentObjectiveSet = thisInvestmentObjectiveSet;
     }
    public Vector getDuplicateItems() {
                    return duplicateItems;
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
        if (qName.equals("InvestmentObjectiveSet")) {
           int i = 0;
           int numAtts = atts.getLength();

           for (i = 0; i < numAtts; i++) {

              if (atts.getQName(i).compareTo("highestid") == 0) {
                  // Long.parseLong throws NumberFormatException on a non-numeric value; that
                  // runtime exception is not among the ones the set's load methods catch, so it
                  // reaches their caller.
                  localInvestmentObjectiveSet.setHighestID( Long.parseLong( atts.getValue(i) ) );

              } else if (atts.getQName(i).compareTo("timestamp") == 0) {
                  localInvestmentObjectiveSet.setTimeStamp( atts.getValue(i) );
              }
           }

        } else if (qName.equals("InvestmentObjective")) {
           obj = new InvestmentObjective();
           int i = 0;
           int numAtts = atts.getLength();

           // Attributes are matched by exact qualified name; unknown ones are ignored and absent
           // ones keep the new object's defaults.
           for (i = 0; i < numAtts; i++) {

              if (atts.getQName(i).equals("UserId")) {
                     obj.setUserId(atts.getValue(i));
              }
              if (atts.getQName(i).equals("ObjectiveList")) {
                     obj.setObjectiveList(atts.getValue(i));
              }
              if (atts.getQName(i).equals("ProjectId")) {
                     obj.setProjectId(atts.getValue(i));
              }
           }


           // The map is written directly, not through addInvestmentObjective, so loaded keys never
           // raise the set's counter. The first record with a given user id is kept and later ones
           // become duplicates.
           if (localInvestmentObjectiveSet.getLocalHashMap().containsKey(obj.getUserId())) {
                    duplicateItems.add(obj);
           } else {
                    localInvestmentObjectiveSet.getLocalHashMap().put(obj.getUserId(),obj);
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

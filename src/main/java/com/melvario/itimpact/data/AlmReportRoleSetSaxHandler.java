/*
 * Receives SAX callbacks while an AlmReportRoleSet loads, copying the root's highestid and
 * timestamp into the set and turning each AlmReportRole element into a map entry.
 * setAlmReportRoleSet must be called before parsing starts. All other elements and all text are
 * ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AlmReportRoleSetSaxHandler extends DefaultHandler {

    AlmReportRoleSet localAlmReportRoleSet = null;
    AlmReportRole local = null;
    /**
     * Filled during parsing; initializeFromXMLFile returns it once parsing finishes.
     */
    Vector duplicateItems = null;

    public AlmReportRoleSetSaxHandler() {
        duplicateItems = new Vector();
    }

    public void setAlmReportRoleSet( AlmReportRoleSet set ) {
        localAlmReportRoleSet = set;
    }

    public Vector getDuplicateItems() {
        return duplicateItems;
    }

    public void startDocument() {
    }

    public void endDocument() {
    }

    public void startElement(String uri, String name,
                             String qName, Attributes atts)
                             throws SAXException {
        // Only highestid and timestamp are read from the root, so numitems written by getXML is
        // ignored. highestid is replaced outright, even by a lower value. A non-numeric value
        // makes Long.parseLong throw NumberFormatException, which none of the set's catch clauses
        // covers.
        if ( qName.equals("AlmReportRoleSet") ) {
            int numAtts = atts.getLength();
            for ( int i=0;i<numAtts;i++ ) {
              if ( atts.getQName(i).compareTo("highestid") == 0 ) {
                  localAlmReportRoleSet.setHighestID( Long.parseLong(atts.getValue(i)) );
              }
              else if ( atts.getQName(i).compareTo("timestamp") == 0 ) {
                  localAlmReportRoleSet.setTimeStamp( atts.getValue(i) );
              }
            }
        }
        else if ( qName.equals("AlmReportRole") ) {
            // Builds a new object for each element; attributes missing from the element keep
            // whatever AlmReportRole's constructor sets.
            local = new AlmReportRole();
            int numAtts = atts.getLength();
            for ( int i=0;i<numAtts;i++ ) {
              if ( atts.getQName(i).equals("AlmReportId") ) {
                  local.setAlmReportId( atts.getValue(i) );
              }
              if ( atts.getQName(i).equals("RoleId") ) {
                  local.setRoleId( atts.getValue(i) );
              }
            }
            // The first entry for an AlmReportId and RoleId wins; later ones go to duplicateItems.
            // Entries are put directly into the map, so they do not raise highestid.
            if ( localAlmReportRoleSet.getLocalHashMap().containsKey(local.getAlmReportId() + "," + local.getRoleId()) ) {
                duplicateItems.add( local );
            }
            else {
                localAlmReportRoleSet.getLocalHashMap().put( 
                   local.getAlmReportId() + "," + local.getRoleId(),
                   local );
            }
        }
    }

    public void endElement(String uri, String name, String qName)
                throws SAXException {
    }

    public void characters(char ch[], int start, int length) {
    }

}

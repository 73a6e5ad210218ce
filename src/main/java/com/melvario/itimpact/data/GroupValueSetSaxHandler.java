/*
 * Fills a GroupValueSet during a SAX parse: the GroupValueSet root sets the set's highest id and
 * timestamp, and each GroupValue element becomes a new object placed in the set's map under its
 * GroupId. An id already present sends the new object to duplicateItems instead, so the first
 * occurrence wins. The set must be given through setGroupValueSet before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * GroupValueSetSaxHandler - parser event handler for SAX XML parsing.
 */
public class GroupValueSetSaxHandler extends DefaultHandler {
   GroupValueSet localGroupValueSet = null;
   GroupValue local = null;
   Vector duplicateItems = null;

    public GroupValueSetSaxHandler( ) {
    	duplicateItems = new Vector();
    }

    public void setGroupValueSet(GroupValueSet groupvalueset) {
    	localGroupValueSet = groupvalueset;
    }

    public Vector getDuplicateItems( ) {
    	return duplicateItems;
    }

    public void startDocument() 
    {
    }

    public void endDocument() 
    {
    }


    public void startElement(String uri, String name, String qName, Attributes atts)
    throws SAXException
    {
		if (qName.equals("GroupValueSet")) {
			// get ItemSet object attributes
			int numAtts = atts.getLength( );
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// The value must parse as a long; otherwise NumberFormatException is thrown
					// out of the parse.
					localGroupValueSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else
				if (atts.getQName(i).compareTo("timestamp") == 0) {
					localGroupValueSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else
	
		if (qName.equals("GroupValue")) {
			local = new GroupValue(); 
			// get individual Item object attributes
			int numAtts = atts.getLength( );
		    for (int i = 0; i < numAtts; i++) {
			    if (atts.getQName(i).equals("GroupId")) {
					local.setGroupId( atts.getValue(i) );
				}
			    if (atts.getQName(i).equals("GroupValue")) {
					local.setGroupValue( atts.getValue(i) );
				}
			    if (atts.getQName(i).equals("Description")) {
					local.setDescription( atts.getValue(i) );
				}
			}
			// An element without GroupId keeps the empty id, so after the first such element the
			// rest all become duplicates.
			if (localGroupValueSet.getLocalHashMap().containsKey(local.getGroupId())) {
				duplicateItems.add(local);
			}
			else {
				// Put directly into the map, bypassing addGroupValue, so highestid comes only from
				// the root attribute.
				localGroupValueSet.getLocalHashMap().put(local.getGroupId(),local);
			}
		}
    }


    public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException
    {
	}

    public void characters(char[] ch, int start, int length) 
    {
    }

}

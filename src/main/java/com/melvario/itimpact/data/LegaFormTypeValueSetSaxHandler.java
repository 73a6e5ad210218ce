/*
 * Fills a LegaFormTypeValueSet from SAX events. The root element sets the set's highest id and
 * timestamp. Each LegaFormTypeValue element becomes an item keyed by its LegaFormId and TypeId
 * joined with a comma. setLegaFormTypeValueSet must be called before parsing, since startElement
 * uses the set without a null check. Items whose key repeats are gathered in the duplicate list
 * that initializeFromXMLFile returns.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaFormTypeValueSetSaxHandler extends DefaultHandler {

	LegaFormTypeValueSet localLegaFormTypeValueSet = null;
	LegaFormTypeValue local = null;
	/**
	 * Created in the constructor so getDuplicateItems returns an empty Vector, not null, when no
	 * duplicate was read.
	 */
	Vector duplicateItems = null;

	public LegaFormTypeValueSetSaxHandler() {
        duplicateItems = new Vector();
	}

	public void setLegaFormTypeValueSet(LegaFormTypeValueSet value) {
		localLegaFormTypeValueSet = value;
	}
    
    public Vector getDuplicateItems() {
        return duplicateItems;
    }

    public void startDocument() {
    }

    public void endDocument() {
    }

    public void startElement(
    	String uri, 
		String name, 
		String qName,
		Attributes atts) throws SAXException {
		if (qName.equals("LegaFormTypeValueSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// A non-numeric highestid value makes Long.parseLong throw NumberFormatException,
				// which stops the parse.
				if (atts.getQName(i).compareTo("highestid") == 0)
					localLegaFormTypeValueSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp")== 0)
					localLegaFormTypeValueSet.setTimeStamp(atts.getValue(i));
			}
		}
		else if (qName.equals("LegaFormTypeValue")) {
            local = new LegaFormTypeValue();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaFormId"))
					local.setLegaFormId(atts.getValue(i));
				if (atts.getQName(i).equals("TypeId"))
					local.setTypeId(atts.getValue(i));
			}
            
            // Items go straight into the map, bypassing addLegaFormTypeValue, so the counter is
            // not raised by item keys. The first occurrence of a LegaFormId and TypeId is kept, and
            // later ones are collected as duplicates.
            if (localLegaFormTypeValueSet.getLocalHashMap().containsKey(local.getLegaFormId() + "," + local.getTypeId()))
                duplicateItems.add(local);
            else    
                localLegaFormTypeValueSet.getLocalHashMap().put(local.getLegaFormId() + "," + local.getTypeId(), local);
		}
    }

    /**
     * Nothing happens at the end of an element; all work is done from attributes in startElement.
     */
    public void endElement(String uri, String name, String qName) throws SAXException { }

    public void characters(char[] ch, int start, int length) {
    }
}

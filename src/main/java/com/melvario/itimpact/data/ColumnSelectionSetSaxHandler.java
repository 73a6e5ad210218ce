/*
 * SAX callback handler that fills a ColumnSelectionSet during a parse. setColumnSelectionSet must
 * be called before parsing, because startElement writes straight into that set's map and header
 * fields. The root element's highestid and timestamp attributes go to the set. Each
 * ColumnSelection element becomes a new object, stored under the key SelectionId,UserId,ViewId, or
 * kept in duplicateItems if that key is already present.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ColumnSelectionSetSaxHandler extends DefaultHandler {
	
	// =======================================================================

	public ColumnSelectionSetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}

	// =======================================================================

	ColumnSelectionSet localColumnSelectionSet = null;

	public void setColumnSelectionSet(ColumnSelectionSet columnSelectionSet) {
		this.localColumnSelectionSet = columnSelectionSet;
	}

	// =======================================================================

	ColumnSelection local = null;
	/**
	 * Holds the rejected ColumnSelection objects in document order; getDuplicateItems returns this
	 * same vector.
	 */
	Vector duplicateItems = null;

	public Vector getDuplicateItems() {
	return duplicateItems;
	}

	// ======================================================================
	// Event Handlers

	public void startDocument() {}

	public void endDocument () {}

	public void startElement (String uri, String name, String qName, Attributes atts)
	throws SAXException {
	// Matching is on the exact qualified name, so elements with other names are ignored.
	if (qName.equals("ColumnSelectionSet")) {
		int numAtts = atts.getLength();
		for (int i = 0; i < numAtts; i++) {
		if (atts.getQName(i).compareTo("highestid") == 0) {
		// A non-numeric highestid throws NumberFormatException, which is not a SAXException and so
		// leaves the parse uncaught.
		localColumnSelectionSet.setHighestID(Long.parseLong(atts.getValue(i)));
		} else if (atts.getQName(i).compareTo("timestamp") == 0) {
		localColumnSelectionSet.setTimeStamp(atts.getValue(i)); }
		}
		
	} else if (qName.equals("ColumnSelection")) {
		// Attributes absent from the element leave their setters uncalled.
		local = new ColumnSelection();
		int numAtts = atts.getLength();
		for (int i = 0; i < numAtts; i++) {
			if (atts.getQName(i).equals("SelectionId")) {local.setSelectionId(atts.getValue(i));}
			if (atts.getQName(i).equals("UserId")) {local.setUserId(atts.getValue(i));}
			if (atts.getQName(i).equals("ViewId")) {local.setViewId(atts.getValue(i));}
			if (atts.getQName(i).equals("ColumnIdList")) {local.setColumnIdList(atts.getValue(i));}
			if (atts.getQName(i).equals("Global")) {local.setGlobal(atts.getValue(i));}
			if (atts.getQName(i).equals("Name")) {local.setName(atts.getValue(i));}
		}
        // Check to make sure the current ID is not already in the collection
              if (localColumnSelectionSet.getLocalHashMap().containsKey(local.getSelectionId() + "," + local.getUserId() + "," + local.getViewId())) {
        // The first entry with a given SelectionId, UserId and ViewId wins; later ones are not
        // stored.
        duplicateItems.add(local);
	} else {localColumnSelectionSet.getLocalHashMap().put(local.getSelectionId() + "," + local.getUserId() + "," + local.getViewId(), local);}
	}
	}

	/**
	 * No element text is read; all data arrives through attributes.
	 */
	public void endElement(String uri, String name, String qName) throws SAXException {}

	public void characters (char ch[], int start, int length) {}

}

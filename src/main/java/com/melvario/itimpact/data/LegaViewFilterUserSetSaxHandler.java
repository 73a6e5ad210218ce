/*
 * Receives SAX events while a LegaViewFilterUserSet is loaded and writes into that set, which must
 * be supplied through setLegaViewFilterUserSet before parsing begins. The root element's highestid
 * and timestamp attributes go to the set's setters. Each LegaViewFilterUser element becomes a new
 * entry keyed by its three ids joined with commas, and repeated keys collect in duplicateItems for
 * the caller to read after the parse. Text content and end tags are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaViewFilterUserSetSaxHandler extends DefaultHandler {
	LegaViewFilterUserSet localLegaViewFilterUserSet = null;
	LegaViewFilterUser local = null;
	Vector duplicateItems = null;

	public LegaViewFilterUserSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setLegaViewFilterUserSet(LegaViewFilterUserSet set) {
		localLegaViewFilterUserSet = set;
	}

	public Vector getDuplicateItems() {	return duplicateItems; }

	public void startDocument() { }
	public void endDocument() { }

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("LegaViewFilterUserSet")) {
			int numAtts = atts.getLength( );
			for(int i=0; i<numAtts; i++) {
				// Other root attributes, numitems among them, are ignored; highestid must be a
				// decimal long.
				if ((atts.getQName(i).compareTo("highestid")) == 0) {
					localLegaViewFilterUserSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if ((atts.getQName(i).compareTo("timestamp")) == 0) {
					localLegaViewFilterUserSet.setTimeStamp(atts.getValue(i));
				} 
			}
		} else if(qName.equals("LegaViewFilterUser")) {
			// Each element gets a fresh entry; an id attribute absent from the element keeps the
			// value the new object starts with.
			local = new LegaViewFilterUser();
			int numAtts = atts.getLength( );
			for(int i=0; i<numAtts; i++) {
				if ((atts.getQName(i).equals("UserId"))) {
					local.setUserId(atts.getValue(i));
				}
				if ((atts.getQName(i).equals("LegaViewFilterId"))) {
					local.setLegaViewFilterId(atts.getValue(i));
				}
				if ((atts.getQName(i).equals("TempoUserId"))) {
					local.setTempoUserId(atts.getValue(i));
				}
			}
			// The first entry with a given UserId, LegaViewFilterId and TempoUserId wins, and later
			// ones go to duplicateItems. Entries go into the map directly rather than through
			// addLegaViewFilterUser, so highestid comes only from the root attribute.
			if(localLegaViewFilterUserSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getTempoUserId()))
				duplicateItems.add(local);
			else
				localLegaViewFilterUserSet.getLocalHashMap().put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getTempoUserId(), local);
		} 
	}

	public void endElement(String uri, String name, String qName) throws SAXException  { }
	public void characters(char[] ch, int start, int length) { }
}

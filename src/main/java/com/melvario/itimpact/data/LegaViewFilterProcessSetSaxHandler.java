/*
 * Loads LegaViewFilterProcess items from SAX start tags into a LegaViewFilterProcessSet, which
 * must be set before parsing. The root element supplies highestid and timestamp. Each item element
 * becomes a new object stored in the set's map under "UserId,LegaViewFilterId,ProcessId"; when
 * that key is already there, the object is added to the duplicate list that initializeFromXMLFile
 * returns instead. End tags and text are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//********************************************************************************
// Sax handler for LegaViewFilterProcessSet: reads the set's attributes and one
// LegaViewFilterProcess per element.
//********************************************************************************
public class LegaViewFilterProcessSetSaxHandler extends DefaultHandler {

	/**
	 * Receives the parsed data; it stays null until setLegaViewFilterProcessSet runs.
	 */
	LegaViewFilterProcessSet localLegaViewFilterProcessSet = null;
	/**
	 * Latest item built; a fresh object replaces it at each LegaViewFilterProcess element.
	 */
	LegaViewFilterProcess local = null;
	/**
	 * Items whose key was already in the set; the first one read is kept.
	 */
	Vector duplicateItems = null;

	public LegaViewFilterProcessSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setLegaViewFilterProcessSet(LegaViewFilterProcessSet var) {
		this.localLegaViewFilterProcessSet = var;
	}

	public Vector getDuplicateItems() {
		return this.duplicateItems;
	}

	@Override
	public void startDocument() {}

	@Override
	public void endDocument() {}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts)
	throws SAXException {
		if (qName.equals("LegaViewFilterProcessSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// highestid replaces the set's counter outright rather than raising it, and
				// numitems and any other root attributes are ignored.
				if (atts.getQName(i).compareTo("highestid") == 0) {
					localLegaViewFilterProcessSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaViewFilterProcessSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("LegaViewFilterProcess")) {
			local = new LegaViewFilterProcess();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaViewFilterId")) {
					local.setLegaViewFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProcessId")) {
					local.setProcessId(atts.getValue(i));
				}
			}
			// The key, for example "u1,f1,p1", is checked against everything already in the map,
			// including items that were present before this parse.
			if (localLegaViewFilterProcessSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getProcessId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localLegaViewFilterProcessSet.getLocalHashMap().put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getProcessId(), local);
			}
		}
	}

	@Override
	public void endElement (String uri, String name, String qName)
	throws SAXException {}

	@Override
	public void characters(char ch[], int start, int length) {}
}

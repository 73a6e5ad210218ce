/*
 * Loads a whole RecentProjectLogSet from XML through SAX. The root element's highestid and
 * timestamp attributes go into the set, and each RecentProjectLog element becomes a new record
 * stored in the set's map under its LogId. A record whose LogId is already in the map is kept out
 * of it and collected instead, and getDuplicateItems returns these after parsing.
 * setRecentProjectLogSet must be called before parsing because startElement writes into that set.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RecentProjectLogSetSaxHandler extends DefaultHandler {

	/**
	 * This target set is null until setRecentProjectLogSet is called.
	 */
	RecentProjectLogSet localRecentProjectLogSet = null;
	RecentProjectLog local = null;
	/**
	 * Holds records rejected for a repeated LogId, in document order. The first occurrence, or a
	 * record already present before parsing, is the one kept.
	 */
	Vector duplicateItems = null;

	public RecentProjectLogSetSaxHandler() {
		super();
		duplicateItems = new Vector<RecentProjectLog>();
	}

	public void setRecentProjectLogSet(RecentProjectLogSet p) {
		localRecentProjectLogSet = p;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument () {
	}

	public void endDocument () {
	}

	public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
        if (qName.equals("RecentProjectLogSet") ) {
        	int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {

				// highestid replaces the set's counter outright, even when it is lower than ids
				// already stored. A non-numeric value throws NumberFormatException, which is not a
				// SAXException and so passes through the set's catch blocks.
				if (atts.getQName(i).compareTo("highestid") == 0) {
					localRecentProjectLogSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localRecentProjectLogSet.setTimeStamp(atts.getValue(i));
				}
			}

        }
        else if (qName.equals("RecentProjectLog") ) {
			// A fresh record is made for each element. Attributes missing from the element leave
			// that field at RecentProjectLog's default.
			local = new RecentProjectLog();
        	int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LogId"))
					local.setLogId(atts.getValue(i));
				if (atts.getQName(i).equals("LogTime"))
					local.setLogTime(atts.getValue(i));
				if (atts.getQName(i).equals("ProjectId"))
					local.setProjectId(atts.getValue(i));
				if (atts.getQName(i).equals("UserId"))
					local.setUserId(atts.getValue(i));
				if (atts.getQName(i).equals("UserNameDepartment"))
					local.setUserNameDepartment(atts.getValue(i));
				if (atts.getQName(i).equals("AttrName"))
					local.setAttrName(atts.getValue(i));
				if (atts.getQName(i).equals("AttrValue"))
					local.setAttrValue(atts.getValue(i));
				if (atts.getQName(i).equals("ChangeComment"))
					local.setChangeComment(atts.getValue(i));

			}
			// If two elements carry LogId "000000000007", the first is stored and the second goes
			// to duplicateItems. Records are put directly into the map, so unlike
			// addRecentProjectLog this never raises highestid; the counter comes only from the
			// root attribute.
			if (localRecentProjectLogSet.getLocalHashMap().containsKey(local.getLogId())) {
				duplicateItems.add(local);
			} else {
				localRecentProjectLogSet.getLocalHashMap().put(local.getLogId(), local);
			}
        }
	}

	public void endElement (String uri, String name, String qName) throws SAXException {
	}

	public void characters (char ch[], int start, int length) {
	}
}

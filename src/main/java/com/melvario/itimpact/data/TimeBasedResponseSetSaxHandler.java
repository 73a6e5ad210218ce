/*
 * Fills a TimeBasedResponseSet from XML as a SAX parser reports start tags. The highestid and
 * timestamp attributes of the TimeBasedResponseSet element go onto the set. Each TimeBasedResponse
 * element becomes a new TimeBasedResponse built from its attributes and is stored in the set's map
 * under its LegaQuestionId. End tags, text and every other element are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a TimeBasedResponseSet from its XML form; setTimeBasedResponseSet must be
 * called before parsing.
 */
public class TimeBasedResponseSetSaxHandler extends DefaultHandler {

	TimeBasedResponseSet localTimeBasedResponseSet = null;
	/**
	 * The response being built; each TimeBasedResponse start tag replaces it with a new object.
	 */
	TimeBasedResponse local = null;
	/**
	 * Created once per handler and never cleared, so it gathers duplicates from every parse that
	 * uses this handler.
	 */
	Vector duplicateItems = null;

	public TimeBasedResponseSetSaxHandler() {
		super ();
		duplicateItems = new Vector();
	}

	public void setTimeBasedResponseSet (TimeBasedResponseSet set) {
		localTimeBasedResponseSet = set;
	}

	public Vector getDuplicateItems () {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("TimeBasedResponseSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// Long.parseLong throws NumberFormatException for a non-numeric highestid;
					// that exception is unchecked and ends the parse.
					localTimeBasedResponseSet.setHighestID (Long.parseLong (atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localTimeBasedResponseSet.setTimeStamp (atts.getValue(i));
				}
			}
		}
		else if (qName.equals("TimeBasedResponse")) {
			// A fresh object per element; any attribute not named below is left as the new
			// TimeBasedResponse starts.
			local = new TimeBasedResponse ();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaQuestionId")) {
					local.setLegaQuestionId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("IntervalType")) {
					local.setIntervalType (atts.getValue(i));
				}
				if (atts.getQName(i).equals("FirstCellType")) {
					local.setFirstCellType (atts.getValue(i));
				}
				if (atts.getQName(i).equals("FirstCellDate")) {
					local.setFirstCellDate (atts.getValue(i));
				}
				if (atts.getQName(i).equals("LastCellType")) {
					local.setLastCellType (atts.getValue(i));
				}
				if (atts.getQName(i).equals("LastCellDate")) {
					local.setLastCellDate (atts.getValue(i));
				}
				if (atts.getQName(i).equals("SpecifiedCells")) {
					local.setSpecifiedCells (atts.getValue(i));
				}
			}
			// The first record with a given LegaQuestionId wins; later ones go to duplicateItems.
			if (localTimeBasedResponseSet.getLocalHashMap().containsKey(local.getLegaQuestionId())) {
				duplicateItems.add(local);
			} else {
				localTimeBasedResponseSet.getLocalHashMap().put(local.getLegaQuestionId(), local);
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char buf [], int offset, int len) {
	}
}

/*
 * Fills a LegaCoreDataSet while a SAX parser walks its XML. The root LegaCoreDataSet element sets
 * the set's highestid and timestamp, and each LegaCoreData element becomes a new record filled
 * from the attributes it carries. A record whose LegaQuestionId is already a key in the set's map
 * goes to duplicateItems instead of being stored, and the caller reads that list through
 * getDuplicateItems after the parse. Other elements, end tags and text are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a LegaCoreDataSet from its XML form; setLegaCoreDataSet must be called
 * before parsing.
 */
public class LegaCoreDataSetSaxHandler extends DefaultHandler {

	LegaCoreDataSet localLegaCoreDataSet = null;
	LegaCoreData local = null;
	/**
	 * Created in the constructor and only appended to, so it lists duplicates in document order.
	 */
	Vector duplicateItems = null;

	public LegaCoreDataSetSaxHandler() {
		super ();
		duplicateItems = new Vector();
	}

	public void setLegaCoreDataSet (LegaCoreDataSet set) {
		localLegaCoreDataSet = set;
	}

	public Vector getDuplicateItems () {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("LegaCoreDataSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// Long.parseLong throws NumberFormatException on a value that is not a whole
					// number; it is not a SAXException, so the load methods' catch blocks do not
					// handle it.
					localLegaCoreDataSet.setHighestID (Long.parseLong (atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaCoreDataSet.setTimeStamp (atts.getValue(i));
				}
			}
		}
		else if (qName.equals("LegaCoreData")) {
			// Each element starts from a fresh LegaCoreData, so a missing attribute keeps that
			// class's default instead of carrying over from the previous record.
			local = new LegaCoreData ();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaQuestionId")) {
					local.setLegaQuestionId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaResponseTypeId")) {
					local.setLegaResponseTypeId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("ResponseTypeName")) {
					local.setResponseTypeName (atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaSummaryTypeId")) {
					local.setLegaSummaryTypeId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("SummaryTypeName")) {
					local.setSummaryTypeName (atts.getValue(i));
				}
				if (atts.getQName(i).equals("SummaryLabel")) {
					local.setSummaryLabel (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Tag")) {
					local.setTag (atts.getValue(i));
				}
				if (atts.getQName(i).equals("NotUsed")) {
					local.setNotUsed (atts.getValue(i));
				}
				if (atts.getQName(i).equals("AnsweredAbove")) {
					local.setAnsweredAbove (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Formatting")) {
					local.setFormatting (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Required")) {
					local.setRequired (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Access")) {
					local.setAccess (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Question")) {
					local.setQuestion (atts.getValue(i));
				}
				if (atts.getQName(i).equals("DisplayList")) {
					local.setDisplayList (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Instructions")) {
					local.setInstructions (atts.getValue(i));
				}
			}
			// The first record with a given LegaQuestionId wins; later ones go to duplicateItems.
			if (localLegaCoreDataSet.getLocalHashMap().containsKey(local.getLegaQuestionId())) {
				duplicateItems.add(local);
			} else {
				// Records go straight into the map rather than through addLegaCoreData, so loading
				// them leaves highestid at the value from the root attribute.
				localLegaCoreDataSet.getLocalHashMap().put(local.getLegaQuestionId(), local);
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char buf [], int offset, int len) {
	}
}

/*
 * SAX callback that fills a SummaryColumnSet while a document is parsed: the root element's
 * highestid and timestamp attributes go to the set's setters, and each SummaryColumn element
 * becomes a new column object keyed by ViewId and LegaQuestionId joined by a comma.
 * setSummaryColumnSet must be called before parsing, as both branches write into that set. Columns
 * whose key is already present are collected in duplicateItems, which the caller reads after the
 * parse.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SummaryColumnSetSaxHandler extends DefaultHandler {

	SummaryColumnSet localSummaryColumnSet;
	SummaryColumn local;
	Vector duplicateItems = null;

	public SummaryColumnSetSaxHandler() {
		super();
		localSummaryColumnSet = null;
		local = null;
		duplicateItems = new Vector();
	}

	public void setSummaryColumnSet(SummaryColumnSet summaryColumnSet) {
		localSummaryColumnSet = summaryColumnSet;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {

		if (qName.equals("SummaryColumnSet")) {

			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// Long.parseLong throws NumberFormatException on a non-numeric highestid; that
					// is not a SAXException, so it passes out of the parse and through the set's
					// catch blocks to the caller.
					localSummaryColumnSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localSummaryColumnSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("SummaryColumn")) {

			// Each column element gets a fresh object; attributes the element lacks are left as
			// the new object has them.
			local = new SummaryColumn();
			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ViewId")) {
					local
							.setViewId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("LegaQuestionId")) {
					local
							.setLegaQuestionId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("Label")) {
					local
							.setLabel(atts.getValue(i));
				}

				if (atts.getQName(i).equals("Tooltip")) {
					local
							.setTooltip(atts.getValue(i));
				}

				if (atts.getQName(i).equals("Position")) {
					local
							.setPosition(atts.getValue(i));
				}

				if (atts.getQName(i).equals("Type")) {
					local
							.setType(atts.getValue(i));
				}

				if (atts.getQName(i).equals("DataType")) {
					local
							.setDataType(atts.getValue(i));
				}

				if (atts.getQName(i).equals("Formatting")) {
					local
							.setFormatting(atts.getValue(i));
				}

			} // for-loop

			// The first column for a given ViewId and LegaQuestionId wins; later ones go to
			// duplicateItems and are not stored. This bypasses addSummaryColumn, so highestid is not
			// updated from keys.
			if (localSummaryColumnSet.getLocalHashMap().containsKey(
					local.getViewId() + "," + local.getLegaQuestionId())) {
				duplicateItems.add(local);
			} else {

				localSummaryColumnSet.getLocalHashMap().put(
						local.getViewId() + "," + local.getLegaQuestionId(), local);

			}

		}
	} // startElement

	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	public void characters(char ch[], int start, int length) {
	}
}

/*
 * Acts as the SAX callback that fills a GanttCellSet during parsing, so setGanttCellSet must be
 * called before the parse starts. The root element sets the set's highestid and timestamp, and
 * each GanttCell element becomes a new cell keyed by its Value attribute.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;

public class GanttCellSetSaxHandler extends org.xml.sax.helpers.DefaultHandler {
	GanttCellSet localGanttCellSet = null;
	GanttCell local = null;
	Vector duplicateItems = null;

	public GanttCellSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setGanttCellSet(GanttCellSet s) { this.localGanttCellSet = s; }

	public Vector getDuplicateItems() { return duplicateItems; }

	public void startDocument() {
	}

	public void endDocument() {
	}

	/**
	 * A cell whose Value is already a key goes into duplicateItems and is not stored, so the first
	 * occurrence wins; cells go straight into the map, bypassing addGanttCell, so highestid comes
	 * only from the root attribute.
	 */
	public void startElement(String uri, String name, String qName, Attributes atts) throws org.xml.sax.SAXException {
		if (qName.equals("GanttCellSet")) {
			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					localGanttCellSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localGanttCellSet.setTimeStamp(atts.getValue(i));
				}
			}
		}
		else if (qName.equals("GanttCell")) {
			local = new GanttCell();

			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("Value")) {
					local.setValue(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Percentage")) {
					local.setPercentage(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Type")) {
					local.setType(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Tooltip")) {
					local.setTooltip(atts.getValue(i));
				}
			}

			if (localGanttCellSet.getLocalHashMap().containsKey(local.getValue())) {
				duplicateItems.add(local);
			}
			else {
				localGanttCellSet.getLocalHashMap().put(local.getValue(), local);
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws org.xml.sax.SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

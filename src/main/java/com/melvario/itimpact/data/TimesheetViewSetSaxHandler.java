/*
 * Serves as the SAX callback that fills a TimesheetViewSet while a document is parsed.
 * setTimesheetViewSet must be called before parsing, since startElement writes into that set.
 * Attributes of the TimesheetViewSet root element set the header values, and each TimesheetView
 * element becomes a new view whose attributes are copied in by name. All data lives in attributes,
 * so end tags and character text are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimesheetViewSetSaxHandler extends
		DefaultHandler {

	TimesheetViewSet localTimesheetViewSet = null;

	/**
	 * The view built from the most recent TimesheetView start tag; it is complete when
	 * startElement returns, because all of its data comes from attributes.
	 */
	TimesheetView local = null;

	/**
	 * Views rejected because their ResourceId was already a key, in document order; the caller
	 * reads this list after parsing.
	 */
	Vector duplicateItems = null;

	public TimesheetViewSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setTimesheetViewSet(TimesheetViewSet timesheetViewSet) {
		localTimesheetViewSet = timesheetViewSet;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	// ===========================================================
	// SAX DocumentHandler methods
	// ===========================================================

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		if (qName.equals("TimesheetViewSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// Long.parseLong throws NumberFormatException on a non-numeric highestid,
					// which is not a SAXException and so passes out of the parse.
					localTimesheetViewSet.setHighestID(Long.parseLong(atts
							.getValue(i)));
				} 
				else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localTimesheetViewSet.setTimeStamp(atts.getValue(i));
				}
				if (atts.getQName(i).compareTo("FirstDate") == 0) {
					localTimesheetViewSet.setFirstDate(atts.getValue(i));
				}
				if (atts.getQName(i).compareTo("LastDate") == 0) {
					localTimesheetViewSet.setLastDate(atts.getValue(i));
				}
			}
		} else if (qName.equals("TimesheetView")) {
			// Setters run only for the attributes present, so missing ones keep TimesheetView's
			// defaults, and unmatched attribute names are ignored.
			local = new TimesheetView();

			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ResourceId")) {
					local.setResourceId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SkillClassId")) {
					local.setSkillClassId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SkillClassName")) {
					local.setSkillClassName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ComponentId")) {
					local.setComponentId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ComponentName")) {
					local.setComponentName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("OwnerId")) {
					local.setOwnerId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("OwnerName")) {
					local.setOwnerName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectId")) {
					local.setProjectId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectName")) {
					local.setProjectName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StatusId")) {
					local.setStatusId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StatusName")) {
					local.setStatusName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StartDate")) {
					local.setStartDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TargetDate")) {
					local.setTargetDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SpentManHours")) {
					local.setSpentManHours(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlannedManHours")) {
					local.setPlannedManHours(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlannedModel")) {
					local.setPlannedModel(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RemainingManHours")) {
					local.setRemainingManHours(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RemainingModel")) {
					local.setRemainingModel(atts.getValue(i));
				}
				if (atts.getQName(i).equals("WeekManHours")) {
					local.setWeekManHours(atts.getValue(i));
				}
			}
			// Puts directly into the map rather than calling addTimesheetView, so highestid comes
			// only from the root attribute and not from the keys. When keys repeat, the first
			// occurrence stays in the map and later ones become duplicates.
			if (localTimesheetViewSet.getLocalHashMap().containsKey(
					local.getResourceId())) {
				duplicateItems.add(local);
			} else {
				localTimesheetViewSet.getLocalHashMap().put(local.getResourceId(), local);
			}
		}
	}

	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

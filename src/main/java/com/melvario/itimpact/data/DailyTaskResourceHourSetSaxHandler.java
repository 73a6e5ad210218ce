/*
 * Receives SAX callbacks while DailyTaskResourceHourSet parses XML, and writes the parsed entries
 * straight into that set's map. setDailyTaskResourceHourSet must be called before parsing, because
 * startElement uses the set on each recognised element. The root element supplies highestid and
 * timestamp. Each DailyTaskResourceHour element becomes one object, which is stored under its
 * ProjectId, ComponentId and ResourceId key or added to the duplicate list that the caller reads
 * after the parse.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DailyTaskResourceHourSetSaxHandler extends DefaultHandler {

	DailyTaskResourceHourSet localDailyTaskResourceHourSet = null;
	/**
	 * The entry being built for the current element; a new one replaces it on each
	 * DailyTaskResourceHour start tag.
	 */
	DailyTaskResourceHour local = null;
	Vector duplicateItems = null;

	public DailyTaskResourceHourSetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}

	public void setDailyTaskResourceHourSet(DailyTaskResourceHourSet ldset) {
		localDailyTaskResourceHourSet = ldset;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

		if (qName.equals("DailyTaskResourceHourSet")) {
			// Process the attributes.
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if(atts.getQName(i).compareTo("highestid") == 0 ) {
					// A non-numeric highestid makes Long.parseLong throw NumberFormatException out
					// of the parse.
					localDailyTaskResourceHourSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if(atts.getQName(i).compareTo("timestamp") == 0 ) {
					localDailyTaskResourceHourSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("DailyTaskResourceHour")) {
			local = new DailyTaskResourceHour();
			// Process the attributes.
			int numAtts = atts.getLength();
			// Attribute names are matched exactly, and unknown names such as TaskId leave the
			// matching setter uncalled.
			for (int i = 0; i < numAtts; i++) {
				if(atts.getQName(i).equals("ProjectId")) {
					local.setProjectId(atts.getValue(i));
				}
				if(atts.getQName(i).equals("ComponentId")) {
					local.setComponentId(atts.getValue(i));
				}
				if(atts.getQName(i).equals("ResourceId")) {
					local.setResourceId(atts.getValue(i));
				}
				if(atts.getQName(i).equals("Date")) {
					local.setDate(atts.getValue(i));
				}
				if(atts.getQName(i).equals("PlannedHour")) {
					local.setPlannedHour(atts.getValue(i));
				}
				if(atts.getQName(i).equals("SpentHour")) {
					local.setSpentHour(atts.getValue(i));
				}
				if(atts.getQName(i).equals("RemainingHour")) {
					local.setRemainingHour(atts.getValue(i));
				}
				if(atts.getQName(i).equals("TotalCapacity")) {
					local.setTotalCapacity(atts.getValue(i));
				}
				if(atts.getQName(i).equals("LaborCost")) {
					local.setLaborCost(atts.getValue(i));
				}
			}

			// The first entry for a ProjectId, ComponentId and ResourceId wins; later ones are
			// collected as duplicates rather than replacing it.
			String key = local.getProjectId() + "," + local.getComponentId() + "," + local.getResourceId();
			if(localDailyTaskResourceHourSet.getLocalHashMap().containsKey(key)) {
				duplicateItems.add(local);
			} else {
				// Entries go into the map directly rather than through addDailyTaskResourceHour,
				// so highestid comes only from the root attribute.
				localDailyTaskResourceHourSet.getLocalHashMap().put(key, local);
			}
		}
	}

	@Override
	public void endElement(String uri, String name, String qName)
		throws SAXException {
	}

	@Override
	public void characters(char[] ch, int start, int length) {
	}
}

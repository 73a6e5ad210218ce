/*
 * Fills a ComponentStateSet from its XML form. The root ComponentStateSet element sets the set's
 * highest id and timestamp. Each ComponentState element becomes a new item, added to the set's map
 * under "UserId,ProjectId,ComponentId". An item whose key is already present is kept out of the
 * map and collected in duplicateItems, which the set's file loader returns. setComponentStateSet
 * must be called before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//********************************************************************************
// Sax handler for ComponentStateSet: reads the set's attributes and one
// ComponentState per element.
//********************************************************************************
public class ComponentStateSetSaxHandler extends DefaultHandler {

	ComponentStateSet localComponentStateSet = null;
	ComponentState local = null;
	/**
	 * Items whose key was already in the set; the first one read is kept.
	 */
	Vector duplicateItems = null;

	public ComponentStateSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setComponentStateSet(ComponentStateSet var) {
		this.localComponentStateSet = var;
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
		if (qName.equals("ComponentStateSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// Long.parseLong throws NumberFormatException on a non-numeric highestid. That
					// is not a SAXException, so it is not caught by the set's loader catch blocks.
					localComponentStateSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localComponentStateSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("ComponentState")) {
			// A fresh item is made for each element, and attributes that are absent keep whatever
			// ComponentState's constructor gave them.
			local = new ComponentState();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectId")) {
					local.setProjectId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ComponentId")) {
					local.setComponentId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Expanded")) {
					local.setExpanded(atts.getValue(i));
				}
			}
			// Items are put into the map directly rather than through addComponentState, so
			// reading items never raises highestid; it comes only from the root attribute.
			if (localComponentStateSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getProjectId() + "," + local.getComponentId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localComponentStateSet.getLocalHashMap().put(local.getUserId() + "," + local.getProjectId() + "," + local.getComponentId(), local);
			}
		}
	}

	@Override
	public void endElement (String uri, String name, String qName)
	throws SAXException {}

	@Override
	public void characters(char ch[], int start, int length) {}
}

/*
 * Fills a LegaViewFilterProjectSet from SAX events, reading attributes only. The root element sets
 * the set's highestid and timestamp. Each item element becomes a new LegaViewFilterProject, keyed
 * by its three ids joined with commas, and items whose key is already taken are collected instead.
 * setLegaViewFilterProjectSet must be called before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//********************************************************************************
// Sax handler for LegaViewFilterProjectSet: reads the set's attributes and one
// LegaViewFilterProject per element.
//********************************************************************************
public class LegaViewFilterProjectSetSaxHandler extends DefaultHandler {

	/**
	 * Target set. It stays null until setLegaViewFilterProjectSet is called, and a matching
	 * element would then throw NullPointerException.
	 */
	LegaViewFilterProjectSet localLegaViewFilterProjectSet = null;
	LegaViewFilterProject local = null;
	/**
	 * Items whose key was already in the set; the first one read is kept.
	 */
	Vector duplicateItems = null;

	public LegaViewFilterProjectSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setLegaViewFilterProjectSet(LegaViewFilterProjectSet var) {
		this.localLegaViewFilterProjectSet = var;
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
		if (qName.equals("LegaViewFilterProjectSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A non-numeric highestid throws NumberFormatException, which is not a
					// SAXException, so it escapes the set's catch blocks to the caller.
					localLegaViewFilterProjectSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaViewFilterProjectSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("LegaViewFilterProject")) {
			// Absent attributes keep the empty default, so an element without ProjectId gets a key
			// such as "u1,f7,".
			local = new LegaViewFilterProject();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaViewFilterId")) {
					local.setLegaViewFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectId")) {
					local.setProjectId(atts.getValue(i));
				}
			}
			if (localLegaViewFilterProjectSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getProjectId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				// Items go straight into the map rather than through addLegaViewFilterProject, so
				// they never raise highestid.
				localLegaViewFilterProjectSet.getLocalHashMap().put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getProjectId(), local);
			}
		}
	}

	@Override
	public void endElement (String uri, String name, String qName)
	throws SAXException {}

	@Override
	public void characters(char ch[], int start, int length) {}
}

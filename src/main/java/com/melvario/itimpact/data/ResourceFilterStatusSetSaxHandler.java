/*
 * Fills a ResourceFilterStatusSet as SAX parsing runs, so the set must be supplied through
 * setResourceFilterStatusSet before parsing starts. The root element's highestid and timestamp
 * attributes go to the set's setters. Each ResourceFilterStatus element becomes a new object keyed
 * by its three ids joined with commas. An item whose key is already in the map is collected in
 * duplicateItems instead of replacing the stored one.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterStatusSetSaxHandler extends DefaultHandler {
	ResourceFilterStatusSet localResourceFilterStatusSet = null;
	ResourceFilterStatus local = null;
	Vector duplicateItems = null;

	public ResourceFilterStatusSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setResourceFilterStatusSet(ResourceFilterStatusSet set) {
		this.localResourceFilterStatusSet = set;
	}

	public Vector getDuplicateItems() {
		return this.duplicateItems;
	}

	// ===========================================================
	// SAX DocumentHandler methods
	// ===========================================================
	public void startDocument() {
		return;
	}

	public void endDocument() {
		return;
	}

	// ***** for each tag/metatag *****
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		if (qName.equals("ResourceFilterStatusSet")) {
			// open the tag
			int i = 0;
			int numAtts = atts.getLength();
			while (i < numAtts) {
				// A non-numeric highestid throws NumberFormatException, which is not a
				// SAXException and so passes through the loaders' catch blocks to their caller.
				if (atts.getQName(i).compareTo("highestid") == 0) {
					this.localResourceFilterStatusSet
							.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					this.localResourceFilterStatusSet
							.setTimeStamp(atts.getValue(i));
				}
				i++;
			}
		} else if (qName.equals("ResourceFilterStatus")) {
			// open the tag
			local = new ResourceFilterStatus();
			int i = 0;
			int numAtts = atts.getLength();
			while (i < numAtts) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("FilterId")) {
					local.setFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ResourceStatusId")) {
					local.setResourceStatusId(atts.getValue(i));
				}
				i++;
			}

			// get key and make sure it does not already exist
			if (localResourceFilterStatusSet.getLocalHashMap().containsKey(
					local.getUserId() + "," + local.getFilterId() + "," + local.getResourceStatusId())) {
				// If two elements share UserId, FilterId and ResourceStatusId, the first is stored
				// and the second is only listed here.
				this.duplicateItems.add(local);
			} else {
				localResourceFilterStatusSet.getLocalHashMap().put(
						local.getUserId() + "," + local.getFilterId() + "," + local.getResourceStatusId(), local);
			}
		}
	}

	/**
	 * End tags and text are ignored because every value is read from attributes in startElement.
	 */
	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

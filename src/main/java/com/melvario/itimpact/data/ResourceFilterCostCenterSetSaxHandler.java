/*
 * Fills a ResourceFilterCostCenterSet's map from SAX events. The root element sets the set's
 * highest id and timestamp, and each child element becomes a new record built from its three id
 * attributes. setResourceFilterCostCenterSet must be called before parsing, because startElement
 * writes through that reference. A record whose comma-joined key is already in the map goes to
 * duplicateItems instead, and the caller reads that list after the parse.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterCostCenterSetSaxHandler extends DefaultHandler {

	ResourceFilterCostCenterSet localResourceFilterCostCenterSet = null;
	ResourceFilterCostCenter local = null;
	/**
	 * Created in the constructor, so it is never null; it keeps growing if the same handler parses
	 * more than once.
	 */
	Vector duplicateItems = null;

	public ResourceFilterCostCenterSetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}

	public void setResourceFilterCostCenterSet(ResourceFilterCostCenterSet resourceFilterCostCenterSet) {
		localResourceFilterCostCenterSet = resourceFilterCostCenterSet;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() {
		// do nothing
	}

	public void endDocument() {
		// do nothing
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		int numAtts;

		if (qName.equals("ResourceFilterCostCenterSet")) {

			numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {

				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A non-numeric highestid makes Long.parseLong throw NumberFormatException out
					// of the parse.
					localResourceFilterCostCenterSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localResourceFilterCostCenterSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("ResourceFilterCostCenter")) {
			local = new ResourceFilterCostCenter();

			numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Unknown attribute names are ignored, and attribute order does not matter.
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("FilterId")) {
					local.setFilterId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("CostCenterId")) {
					local.setCostCenterId(atts.getValue(i));
				}

			}


			// The first occurrence of a key (UserId, FilterId and CostCenterId, as the DAO keys
			// rows) wins; later ones go to the duplicate list instead of overwriting.
			String key = local.getUserId() + "," + local.getFilterId() + "," + local.getCostCenterId();
			// The check covers records loaded before this parse too, so reloading into a filled
			// set reports every existing record as a duplicate.
			if (localResourceFilterCostCenterSet.getLocalHashMap().containsKey(key)) {
				duplicateItems.add(local);
			} else {
				localResourceFilterCostCenterSet.getLocalHashMap().put(key, local);
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	/**
	 * Element text is ignored; all data comes from attributes.
	 */
	public void characters(char[] ch, int start, int length) {
	}
}

/*
 * Loads an AllInvestmentViewSet from SAX events. The root AllInvestmentViewSet element sets the
 * set's highestid and timestamp, and each AllInvestmentView element becomes a new item stored in
 * the set's map under its Id. Items whose Id is already in the map are not stored but kept in
 * duplicateItems, for the caller to read after parsing. setAllInvestmentViewSet must be called
 * before parsing, because every event writes into that set.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AllInvestmentViewSetSaxHandler extends DefaultHandler {

	AllInvestmentViewSet localAllInvestmentViewSet = null;

	/**
	 * Item built for the current element; it is replaced at every AllInvestmentView start tag.
	 */
	AllInvestmentView local = null;

	Vector duplicateItems = null;

	public AllInvestmentViewSetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}

	public void setAllInvestmentViewSet(AllInvestmentViewSet set) {
		localAllInvestmentViewSet = set;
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
		if (qName.equals("AllInvestmentViewSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if ((atts.getQName(i)).compareTo("highestid") == 0) {
					// Root attributes are applied as they are read. Items go into the map
					// directly, bypassing addAllInvestmentView, so highestid comes only from this
					// attribute and not from item keys.
					localAllInvestmentViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if ((atts.getQName(i)).compareTo("timestamp") == 0) {
					localAllInvestmentViewSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("AllInvestmentView")) {
			local = new AllInvestmentView();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Id")) {
					local.setId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlannedCompletionDate")) {
					local.setPlannedCompletionDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("F_PlannedCompletionDate")) {
					local.setF_PlannedCompletionDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Type")) {
					local.setType(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TypeValue")) {
					local.setTypeValue(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Status")) {
					local.setStatus(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Group")) {
					local.setGroup(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StatusValue")) {
					local.setStatusValue(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RequestorName")) {
					local.setRequestorName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RequestorId")) {
					local.setRequestorId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ManagerName")) {
					local.setManagerName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ManagerId")) {
					local.setManagerId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Subscribed")) {
					local.setSubscribed(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SortAttr")) {
					local.setSortAttr(atts.getValue(i));
				}
				if (atts.getQName(i).equals("F_SortAttr")) {
					local.setF_SortAttr(atts.getValue(i));
				}
			}

			// The first item with a given Id is kept. Later items with the same Id, including ones
			// matching items already in the set before parsing, go to duplicateItems.
			if (localAllInvestmentViewSet.getLocalHashMap().containsKey(local.getId()))
				duplicateItems.add(local);
			else
				localAllInvestmentViewSet.getLocalHashMap().put(local.getId(), local);
		}
	}

	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	/**
	 * Element text is ignored; every value comes from attributes.
	 */
	public void characters(char ch[], int start, int length) {
	}
}

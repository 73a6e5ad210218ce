/*
 * Fills a ResourceFilterSet from SAX events, taking the set's highestid and timestamp from the
 * root element and one ResourceFilter from each ResourceFilter element. All data is in attributes,
 * so the element-end and text callbacks do nothing. Items go straight into the set's map under
 * "UserId,FilterId", and an item whose key is already present is kept in duplicateItems instead.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//********************************************************************************
// Sax handler for ResourceFilterSet: reads the set's attributes and one
// ResourceFilter per element.
//********************************************************************************
public class ResourceFilterSetSaxHandler extends DefaultHandler {

	/**
	 * Must be set through setResourceFilterSet before parsing, since startElement uses it for both
	 * the root and every item.
	 */
	ResourceFilterSet localResourceFilterSet = null;
	/**
	 * Rebuilt for each ResourceFilter element, so it always holds the item read most recently.
	 */
	ResourceFilter local = null;
	/**
	 * Items whose key was already in the set; the first one read is kept.
	 */
	Vector duplicateItems = null;

	public ResourceFilterSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setResourceFilterSet(ResourceFilterSet var) {
		this.localResourceFilterSet = var;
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
		// Matching is on the qualified name, so a prefixed element or attribute name is not
		// recognized.
		if (qName.equals("ResourceFilterSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A highestid that is not a decimal long throws NumberFormatException, which
					// is not a SAXException.
					localResourceFilterSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localResourceFilterSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("ResourceFilter")) {
			local = new ResourceFilter();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Attributes not named here are skipped; a missing attribute leaves the
				// ResourceFilter's own value for that field.
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("FilterId")) {
					local.setFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Description")) {
					local.setDescription(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TaskTypeList")) {
					local.setTaskTypeList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TeamList")) {
					local.setTeamList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CostCenterList")) {
					local.setCostCenterList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SkillClassList")) {
					local.setSkillClassList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("BudgetClassList")) {
					local.setBudgetClassList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ResourceStatusList")) {
					local.setResourceStatusList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("HideZeros")) {
					local.setHideZeros(atts.getValue(i));
				}
			}
			// With two items for user u1 and filter f1, the first goes into the map under "u1,f1"
			// and the second into duplicateItems; the put bypasses addResourceFilter, so highestid
			// comes only from the root attribute.
			if (localResourceFilterSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getFilterId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localResourceFilterSet.getLocalHashMap().put(local.getUserId() + "," + local.getFilterId(), local);
			}
		}
	}

	@Override
	public void endElement (String uri, String name, String qName)
	throws SAXException {}

	@Override
	public void characters(char ch[], int start, int length) {}
}

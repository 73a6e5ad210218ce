/*
 * Loads ResourceFilterSkillClass items from SAX events into a ResourceFilterSkillClassSet. The set
 * must be attached with setResourceFilterSkillClassSet before parsing, since startElement uses it
 * without a null check. All data comes from attributes. The root element sets the set's highestid
 * and timestamp. Each item element builds one object, which goes into the set's map or, if its key
 * is already there, into the list returned by getDuplicateItems. Text content and end tags are
 * ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterSkillClassSetSaxHandler extends DefaultHandler {
	ResourceFilterSkillClassSet localResourceFilterSkillClassSet = null;
	ResourceFilterSkillClass local = null;
	Vector duplicateItems = null;

	public ResourceFilterSkillClassSetSaxHandler() {
		super();
		// Each handler keeps its own list, so getDuplicateItems reports only the duplicates this
		// handler met.
		duplicateItems = new Vector();
	}

	public void setResourceFilterSkillClassSet(ResourceFilterSkillClassSet t) {
		localResourceFilterSkillClassSet = t;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}
	
	// Override the SAX callback methods
	public void startDocument() {}

	public void endDocument() {}
	
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		if (qName.equals("ResourceFilterSkillClassSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Long.parseLong throws on a non-numeric highestid value; root attributes other
				// than these two are ignored.
				if (atts.getQName(i).compareTo("highestid") == 0) {
					localResourceFilterSkillClassSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localResourceFilterSkillClassSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("ResourceFilterSkillClass")) {
			local = new ResourceFilterSkillClass();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				
				if (atts.getQName(i).equals("UserId"))
					local.setUserId(atts.getValue(i));
				if (atts.getQName(i).equals("FilterId"))
					local.setFilterId(atts.getValue(i));
				if (atts.getQName(i).equals("SkillClassId"))
					local.setSkillClassId(atts.getValue(i));
				
			}
			// The first item with a given key (UserId, FilterId and SkillClassId, as the DAO keys
			// rows) wins; later ones go to duplicateItems and do not replace it.
			String key = local.getUserId() + "," + local.getFilterId() + "," + local.getSkillClassId();
			if(localResourceFilterSkillClassSet.getLocalHashMap().containsKey(key)) {
				duplicateItems.add(local);
			} else {
				// Putting straight into the map skips addResourceFilterSkillClass, so highestid
				// comes only from the root attribute, not from item keys.
				localResourceFilterSkillClassSet.getLocalHashMap().put(key, local);
			}
		}
	}

	public void endElement(String uri, String name, String qName)
	throws SAXException {    
		
	}
	
	public void characters(char[] ch, int start, int length) {
	}
	
}

/*
 * Fills a PolicyTemplateGroupDomainSet from its XML form during a SAX parse and collects entries
 * whose TemplateGroupId is already present. setPolicyTemplateGroupDomainSet must be called before
 * parsing. The root element restores highestid and timestamp, and each child element becomes a new
 * PolicyTemplateGroupDomain. getDuplicateItems is read after the parse finishes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyTemplateGroupDomainSetSaxHandler extends DefaultHandler {

	PolicyTemplateGroupDomainSet localPolicyTemplateGroupDomainSet = null;
	PolicyTemplateGroupDomain local = null;
	Vector duplicateItems = null;

	public PolicyTemplateGroupDomainSetSaxHandler() {
		// Created here so getDuplicateItems returns an empty Vector, not null, when nothing was
		// duplicated.
		duplicateItems = new Vector();
	}

	public void setPolicyTemplateGroupDomainSet( PolicyTemplateGroupDomainSet policyTemplateGroupDomainSet) {
		localPolicyTemplateGroupDomainSet = policyTemplateGroupDomainSet;
	}

	public Vector getDuplicateItems() {
		return(duplicateItems);
	}

	public void startDocument() {

	}

	public void endDocument() { }

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

		if (qName.equals("PolicyTemplateGroupDomainSet")) {

			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; ++i) {
				// highestid is parsed with Long.parseLong and stored through setHighestID; any
				// other root attribute, numitems included, is skipped.
				if ((atts.getQName(i)).compareTo("highestid") == 0)
					localPolicyTemplateGroupDomainSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if ((atts.getQName(i)).compareTo("timestamp") == 0)
					localPolicyTemplateGroupDomainSet.setTimeStamp(( atts.getValue(i) ));
			}
		}
		else if (qName.equals("PolicyTemplateGroupDomain")) {

			// A fresh object is made per element, and attributes missing from the element stay at
			// the object's defaults. After its attributes are read, it goes straight into the map
			// keyed by TemplateGroupId, bypassing addPolicyTemplateGroupDomain, so highestid comes
			// only from the root attribute. If that key is already present, from earlier in the
			// document or from an earlier load, the object goes to duplicateItems instead and the
			// first entry stays.
			local = new PolicyTemplateGroupDomain();

			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; ++i) {
				if(((atts.getQName(i)).equals("TemplateGroupId"))) 
					local.setTemplateGroupId((atts.getValue(i)));

				if(((atts.getQName(i)).equals("DisplayedName"))) 
					local.setDisplayedName((atts.getValue(i)));

				if(((atts.getQName(i)).equals("CustomName"))) 
					local.setCustomName((atts.getValue(i)));

				if(((atts.getQName(i)).equals("LookupName"))) 
					local.setLookupName((atts.getValue(i)));

				if(((atts.getQName(i)).equals("Type"))) 
					local.setType((atts.getValue(i)));

			}

			// Check for duplicate item before adding and collect duplicates in a Vector
			if (localPolicyTemplateGroupDomainSet.getLocalHashMap().containsKey(local.getTemplateGroupId()))
				duplicateItems.add(local);
			else
				localPolicyTemplateGroupDomainSet.getLocalHashMap().put(local.getTemplateGroupId(), local);
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException { }

	public void characters(char[] ch, int start, int length) { }

}

/*
 * Checks each attribute of every ITManagementCostView start tag against four names with separate
 * if tests, and passes matching values unchanged as strings to the target's setters. A repeated
 * element overwrites the values an earlier one set; end tags, text and document events are no-ops.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one ITManagementCostView from the attributes of an ITManagementCostView element;
 * setITManagementCostView must be called before parsing.
 */
public class ITManagementCostViewSaxHandler extends DefaultHandler {

	/**
	 * Null until set; a matching element before then throws NullPointerException.
	 */
	ITManagementCostView local = null;

	public ITManagementCostViewSaxHandler() {
		super();
	}

	public void setITManagementCostView(ITManagementCostView l) {
		local = l;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	/**
	 * Unknown attributes and all other elements are ignored.
	 */
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException
	{
		// The match is on the exact, case-sensitive qName, so a prefixed element name does not
		// match.
		if (qName.equals("ITManagementCostView")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("CostCenterId")) {
					local.setCostCenterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlannedCost")) {
					local.setPlannedCost(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SpentCost")) {
					local.setSpentCost(atts.getValue(i));
				}
			}
		}
	}

	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	public void characters(char ch[], int start, int length) {
	}

}

/*
 * Copies the attributes of each LegaFilter element onto the single LegaFilter given to
 * setLegaFilter, matching sixteen attribute names to their setters. Values are passed on as the
 * strings the parser reports, the minimum and maximum bounds included. Other elements, end tags
 * and text are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes into the LegaFilter passed to setLegaFilter, which must be set before parsing.
 */
public class LegaFilterSaxHandler extends DefaultHandler {

	/**
	 * There is no default target: a LegaFilter element parsed before setLegaFilter is called
	 * throws NullPointerException.
	 */
	LegaFilter local = null;

	public void setLegaFilter(LegaFilter value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	/**
	 * If a document holds several LegaFilter elements, they all write into the same object, so a
	 * later element overwrites the attributes it shares with an earlier one and keeps the rest.
	 */
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only attributes that are present overwrite fields.
		if (qName.equals("LegaFilter")) {
			int numAtts = atts.getLength();
			// An attribute name that matches none of the tests is skipped.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId"))
					local.setUserId(atts.getValue(i));
				if (atts.getQName(i).equals("DepartmentList"))
					local.setDepartmentList(atts.getValue(i));
				if (atts.getQName(i).equals("GroupList"))
					local.setGroupList(atts.getValue(i));
				if (atts.getQName(i).equals("TypeList"))
					local.setTypeList(atts.getValue(i));
				if (atts.getQName(i).equals("StatusList"))
					local.setStatusList(atts.getValue(i));
				if (atts.getQName(i).equals("BenefitAxis"))
					local.setBenefitAxis(atts.getValue(i));
				if (atts.getQName(i).equals("InvestmentAxis"))
					local.setInvestmentAxis(atts.getValue(i));
				if (atts.getQName(i).equals("FocusAxis"))
					local.setFocusAxis(atts.getValue(i));
				if (atts.getQName(i).equals("BreakdownAxis"))
					local.setBreakdownAxis(atts.getValue(i));
				if (atts.getQName(i).equals("IconColor"))
					local.setIconColor(atts.getValue(i));
				if (atts.getQName(i).equals("ImpactAxis"))
					local.setImpactAxis(atts.getValue(i));
				if (atts.getQName(i).equals("TimeAxis"))
					local.setTimeAxis(atts.getValue(i));
				if (atts.getQName(i).equals("MinimumSD"))
					local.setMinimumSD(atts.getValue(i));
				if (atts.getQName(i).equals("MaximumSD"))
					local.setMaximumSD(atts.getValue(i));
				if (atts.getQName(i).equals("MinimumPCD"))
					local.setMinimumPCD(atts.getValue(i));
				if (atts.getQName(i).equals("MaximumPCD"))
					local.setMaximumPCD(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}

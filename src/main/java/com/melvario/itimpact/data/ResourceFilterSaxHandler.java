/*
 * Copies the attributes of ResourceFilter elements onto one existing ResourceFilter.
 * setResourceFilter must be called before parsing, because startElement writes through that
 * reference. Each recognized attribute goes to its setter as a raw string, HideZeros included;
 * other elements, unknown attributes and text are ignored. If the document holds several
 * ResourceFilter elements, they all write into the same object, so the last value of each
 * attribute wins.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterSaxHandler extends DefaultHandler {

	ResourceFilter local = null;

	public void setResourceFilter(ResourceFilter resourceFilter) {
		local = resourceFilter;
	}

	public void startDocument() {
		// do nothing
	}

	public void endDocument() {
		// do nothing
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		int numAtts;

		// Any other element name, including a wrapper element, is skipped.
		if (qName.equals("ResourceFilter")) {

			numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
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

		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	/**
	 * Text between tags is discarded; only attributes carry data.
	 */
	public void characters(char[] ch, int start, int length) {
	}
}

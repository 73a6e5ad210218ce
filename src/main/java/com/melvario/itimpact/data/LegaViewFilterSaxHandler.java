/*
 * Copies the attributes of each LegaViewFilter element into the LegaViewFilter object passed to
 * setLegaViewFilter, which must happen before parsing, or the first such element throws
 * NullPointerException. Each attribute whose qualified name exactly matches one of the listed
 * names is passed to the setter of the same name. Attributes that are absent leave their setter
 * uncalled, so the object keeps its earlier values. Other elements, unknown attributes and text
 * content are ignored. If several LegaViewFilter elements appear, later values overwrite earlier
 * ones.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LegaViewFilter given to setLegaViewFilter from the attributes of a LegaViewFilter element.
 */
public class LegaViewFilterSaxHandler extends DefaultHandler {
	LegaViewFilter local = null;
	public void setLegaViewFilter(LegaViewFilter var) {
		this.local = var;
	}
	public void startDocument() {
	}
	public void endDocument() {
	}
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		if (qName.equals("LegaViewFilter")) {
			int numAtts = atts.getLength();
			// The checks are independent ifs rather than else-ifs; since the names are distinct,
			// each attribute still reaches at most one setter.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ViewFilterId")) {
					local.setViewFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("OwnerId")) {
					local.setOwnerId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("MasterId")) {
					local.setMasterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DepartmentList")) {
					local.setDepartmentList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("GroupList")) {
					local.setGroupList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TypeList")) {
					local.setTypeList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProcessList")) {
					local.setProcessList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StatusList")) {
					local.setStatusList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("MinimumSD")) {
					local.setMinimumSD(atts.getValue(i));
				}
				if (atts.getQName(i).equals("MaximumSD")) {
					local.setMaximumSD(atts.getValue(i));
				}
				if (atts.getQName(i).equals("MinimumPCD")) {
					local.setMinimumPCD(atts.getValue(i));
				}
				if (atts.getQName(i).equals("MaximumPCD")) {
					local.setMaximumPCD(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Scope")) {
					local.setScope(atts.getValue(i));
				}
				if (atts.getQName(i).equals("IgnoreFilter")) {
					local.setIgnoreFilter(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectList")) {
					local.setProjectList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("UserList")) {
					local.setUserList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PCategoryIDList")) {
					local.setPCategoryIDList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("VTEList")) {
					local.setVTEList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("AssociationList")) {
					local.setAssociationList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Description")) {
					local.setDescription(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PCategoryValueList")) {
					local.setPCategoryValueList(atts.getValue(i));
				}
			}
		}
	}
	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}
	/**
	 * Text between tags is dropped; the filter is read from attributes alone.
	 */
	public void characters(char buf[], int offset, int len) {
	}
}

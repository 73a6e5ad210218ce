/*
 * Fills a MatchImpactTemplate from SAX events by copying the attributes of each
 * MatchImpactTemplate element into the object given to setMatchImpactTemplate. Other elements,
 * text content and end tags are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MatchImpactTemplateSaxHandler extends DefaultHandler {

	/**
	 * Must be set before parsing starts; while it is null, the first MatchImpactTemplate element
	 * causes a NullPointerException.
	 */
	MatchImpactTemplate		local = null;


	public void setMatchImpactTemplate(MatchImpactTemplate	saxRef) {
		this.local = saxRef;
	}


	public void startDocument () {
	}

	public void endDocument () {
	}


	public void startElement
		(String uri, String name, String qName, Attributes atts)
			throws SAXException {

		// Matches on the qualified name, so a namespace-prefixed element is skipped; if the
		// element appears more than once, later values overwrite earlier ones.
		if (qName.equals("MatchImpactTemplate")) {

			int numAtts = atts.getLength();

			// Unknown attribute names are ignored, and an attribute left out of the element keeps
			// the target's current value.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ActionId") ) {
					local.setActionId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TypeId") ) {
					local.setTypeId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("GroupId") ) {
					local.setGroupId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DepartmentId") ) {
					local.setDepartmentId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StatusId") ) {
					local.setStatusId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RoleId") ) {
					local.setRoleId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RelationList") ) {
					local.setRelationList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("UserId") ) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectId") ) {
					local.setProjectId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CCIdList") ) {
					local.setCCIdList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CCValueList") ) {
					local.setCCValueList(atts.getValue(i));
				}

			}
		}
	}


	public void endElement (String uri, String name, String qName)
							throws SAXException {
	}


	public void characters(char buf [], int offset, int len) {
	}

}

/*
 * SAX callback that copies the attributes of every element named PolicyCubeElement into one target
 * object and ignores other elements, text and document events. setPolicyCubeElement must be called
 * before parsing starts.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PolicyCubeElementSaxHandler extends DefaultHandler {

	/**
	 * Null until set; a PolicyCubeElement start tag with no target throws NullPointerException.
	 */
	PolicyCubeElement local = null;

	public void setPolicyCubeElement(PolicyCubeElement element) {
		local = element;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

		// The match uses the qualified name, so a prefixed tag such as p:PolicyCubeElement is
		// skipped, and if the tag appears more than once, later attributes overwrite earlier ones.
		if (qName.equals("PolicyCubeElement")) {
			int numAtts = atts.getLength();

			// Attributes not named below, such as xsi:noNamespaceSchemaLocation, are ignored, and
			// any of the seven that are absent leave the target's value unchanged.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("RoleId")) {
					local.setRoleId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("PolicyComponentId")) {
					local.setPolicyComponentId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("TemplateGroupId")) {
					local.setTemplateGroupId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("TemplateElementId")) {
					local.setTemplateElementId(atts.getValue(i));
				}

				if (atts.getQName(i).equals("Permissions")) {
					local.setPermissions(atts.getValue(i));
				}

				if (atts.getQName(i).equals("ConditionValue")) {
					local.setConditionValue(atts.getValue(i));
				}

				if (atts.getQName(i).equals("PermittedValues")) {
					local.setPermittedValues(atts.getValue(i));
				}

			} // end of for loop

		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char ch[], int start, int length) {
	}
}

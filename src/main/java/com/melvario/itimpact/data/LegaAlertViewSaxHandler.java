/*
 * Copies the attributes of each LegaAlertView element onto a single LegaAlertView object supplied
 * beforehand, and ignores every other element, end tags and text. The same object is reused, so
 * with several LegaAlertView elements in one document it ends up holding the last value seen for
 * each attribute.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes into the LegaAlertView passed to setLegaAlertView, which must be set before parsing.
 */
public class LegaAlertViewSaxHandler extends DefaultHandler {

	/**
	 * Stays null until setLegaAlertView is called; a LegaAlertView element met before then throws
	 * NullPointerException.
	 */
	LegaAlertView local = null;

	public void setLegaAlertView(LegaAlertView value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only attributes that are present overwrite fields.
		if (qName.equals("LegaAlertView")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Names are matched exactly and case-sensitively; attributes with other names are
				// skipped.
				if (atts.getQName(i).equals("AlertId"))
					local.setAlertId(atts.getValue(i));
				if (atts.getQName(i).equals("AlertType"))
					local.setAlertType(atts.getValue(i));
				if (atts.getQName(i).equals("AlertName"))
					local.setAlertName(atts.getValue(i));
				if (atts.getQName(i).equals("ItemId"))
					local.setItemId(atts.getValue(i));
				if (atts.getQName(i).equals("UserId"))
					local.setUserId(atts.getValue(i));
				if (atts.getQName(i).equals("ProjectId"))
					local.setProjectId(atts.getValue(i));
				if (atts.getQName(i).equals("ProjectName"))
					local.setProjectName(atts.getValue(i));
				if (atts.getQName(i).equals("Age"))
					local.setAge(atts.getValue(i));
				if (atts.getQName(i).equals("F_Age"))
					local.setF_Age(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	/**
	 * Element text is never read, so only attribute values reach the object.
	 */
	public void characters(char[] ch, int start, int length) {
	}
}

/*
 * SAX handler that copies the UserId, LegaViewFilterId and GroupId attributes of each
 * LegaViewFilterGroup element onto the object given to setLegaViewFilterGroup, which must be
 * called before parsing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaViewFilterGroupSaxHandler extends DefaultHandler {
	LegaViewFilterGroup local = null;
	public void setLegaViewFilterGroup(LegaViewFilterGroup var) {
		this.local = var;
	}
	public void startDocument() {
	}
	public void endDocument() {
	}
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// Elements are matched by qualified name, and other elements and unknown attributes are
		// ignored. A later matching element overwrites values set by an earlier one. If no object
		// was set, the first matching attribute throws NullPointerException.
		if (qName.equals("LegaViewFilterGroup")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")){
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaViewFilterId")){
					local.setLegaViewFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("GroupId")){
					local.setGroupId(atts.getValue(i));
				}
			}
		}
	}
	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}
	public void characters(char buf[], int offset, int len) {
	}
}

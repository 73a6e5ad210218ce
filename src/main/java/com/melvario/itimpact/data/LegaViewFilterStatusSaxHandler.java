/*
 * Copies the UserId, LegaViewFilterId and StatusId attributes of each LegaViewFilterStatus element
 * into the object passed to setLegaViewFilterStatus, which must be set before parsing. Other
 * elements, text and element ends are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaViewFilterStatusSaxHandler extends DefaultHandler {

	/**
	 * One shared target: if a document has several LegaViewFilterStatus elements, later attribute
	 * values overwrite earlier ones.
	 */
	LegaViewFilterStatus local = null;

	public void setLegaViewFilterStatus(LegaViewFilterStatus local) {
		this.local = local;
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// Elements and attributes are matched by qualified name; an unrecognized attribute is
		// skipped.
		if (qName.equals("LegaViewFilterStatus")) {
			int n = atts.getLength();
			for (int i = 0; i < n; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaViewFilterId")) {
					local.setLegaViewFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StatusId")) {
					local.setStatusId(atts.getValue(i));
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {
		return;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		return;
	}
}

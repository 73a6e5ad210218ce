/*
 * Copies the attributes of each LegaComputation element onto one LegaComputation object supplied
 * beforehand; other elements, end tags and text are ignored. Several LegaComputation elements in
 * one document all write into the same object, so each field ends with the last value given for
 * it.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes into the LegaComputation passed to setLegaComputation, which must be set before parsing.
 */
public class LegaComputationSaxHandler extends DefaultHandler {

	/**
	 * Null until setLegaComputation is called; parsing a LegaComputation element before that
	 * throws NullPointerException.
	 */
	LegaComputation local = null;

	public void setLegaComputation(LegaComputation value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only attributes that are present overwrite fields.
		if (qName.equals("LegaComputation")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Each attribute is tested against all fourteen names in turn; unmatched names are
				// ignored.
				if (atts.getQName(i).equals("LegaComputationId"))
					local.setLegaComputationId(atts.getValue(i));
				if (atts.getQName(i).equals("SummaryLabel"))
					local.setSummaryLabel(atts.getValue(i));
				if (atts.getQName(i).equals("Formatting"))
					local.setFormatting(atts.getValue(i));
				if (atts.getQName(i).equals("ComputationTypeId"))
					local.setComputationTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("RollupTypeId"))
					local.setRollupTypeId(atts.getValue(i));
				// DiscountRate is passed on as the raw attribute string; no number parsing happens
				// here.
				if (atts.getQName(i).equals("DiscountRate"))
					local.setDiscountRate(atts.getValue(i));
				if (atts.getQName(i).equals("Access"))
					local.setAccess(atts.getValue(i));
				if (atts.getQName(i).equals("Name"))
					local.setName(atts.getValue(i));
				if (atts.getQName(i).equals("Description"))
					local.setDescription(atts.getValue(i));
				if (atts.getQName(i).equals("DisplayList"))
					local.setDisplayList(atts.getValue(i));
				if (atts.getQName(i).equals("LeftIdList"))
					local.setLeftIdList(atts.getValue(i));
				if (atts.getQName(i).equals("RightIdList"))
					local.setRightIdList(atts.getValue(i));
				if (atts.getQName(i).equals("CompIdList"))
					local.setCompIdList(atts.getValue(i));
				if (atts.getQName(i).equals("AttrIdList"))
					local.setAttrIdList(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	/**
	 * Text content is discarded, so values must arrive as attributes.
	 */
	public void characters(char[] ch, int start, int length) {
	}
}

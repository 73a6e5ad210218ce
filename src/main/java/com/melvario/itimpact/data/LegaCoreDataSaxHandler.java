/*
 * Copies the attributes of each LegaCoreData element onto one LegaCoreData object supplied
 * beforehand, and ignores other elements, end tags and text. Several LegaCoreData elements in one
 * document all write into the same object, so each field ends with the last value given for it.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes into the LegaCoreData passed to setLegaCoreData, which must be set before parsing.
 */
public class LegaCoreDataSaxHandler extends DefaultHandler {

	/**
	 * Null until setLegaCoreData is called; a LegaCoreData element parsed before then throws
	 * NullPointerException.
	 */
	LegaCoreData local = null;

	public void setLegaCoreData(LegaCoreData value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only attributes that are present overwrite fields.
		if (qName.equals("LegaCoreData")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Each attribute is tested against all fifteen names; unmatched names are skipped,
				// and names are case-sensitive.
				if (atts.getQName(i).equals("LegaQuestionId"))
					local.setLegaQuestionId(atts.getValue(i));
				if (atts.getQName(i).equals("LegaResponseTypeId"))
					local.setLegaResponseTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("ResponseTypeName"))
					local.setResponseTypeName(atts.getValue(i));
				if (atts.getQName(i).equals("LegaSummaryTypeId"))
					local.setLegaSummaryTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("SummaryTypeName"))
					local.setSummaryTypeName(atts.getValue(i));
				if (atts.getQName(i).equals("SummaryLabel"))
					local.setSummaryLabel(atts.getValue(i));
				if (atts.getQName(i).equals("Tag"))
					local.setTag(atts.getValue(i));
				// Flag-like values such as NotUsed, AnsweredAbove and Required are stored as the
				// raw attribute strings, with no conversion here.
				if (atts.getQName(i).equals("NotUsed"))
					local.setNotUsed(atts.getValue(i));
				if (atts.getQName(i).equals("AnsweredAbove"))
					local.setAnsweredAbove(atts.getValue(i));
				if (atts.getQName(i).equals("Formatting"))
					local.setFormatting(atts.getValue(i));
				if (atts.getQName(i).equals("Required"))
					local.setRequired(atts.getValue(i));
				if (atts.getQName(i).equals("Access"))
					local.setAccess(atts.getValue(i));
				if (atts.getQName(i).equals("Question"))
					local.setQuestion(atts.getValue(i));
				if (atts.getQName(i).equals("DisplayList"))
					local.setDisplayList(atts.getValue(i));
				if (atts.getQName(i).equals("Instructions"))
					local.setInstructions(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	/**
	 * Text content, including any question text placed inside the element, is not read.
	 */
	public void characters(char[] ch, int start, int length) {
	}
}

/*
 * Fills a SummaryColumn from the attributes of every element whose qualified name is
 * SummaryColumn, ignoring other elements, text and unknown attributes. setSummaryColumn must be
 * called before parsing, or reaching such an element throws NullPointerException.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads the attributes of a SummaryColumn element.
 * 
 */
public class SummaryColumnSaxHandler extends DefaultHandler {

	SummaryColumn summaryColumn = null;

	public void setSummaryColumn(SummaryColumn summaryColumn) {
		this.summaryColumn = summaryColumn;
	}

	public void startDocument () {
	}
	
	public void endDocument () {
	}
	
	public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
		// Each matching element overwrites only the fields it names, so with several in one input
		// the last value of each attribute wins and missing attributes keep their earlier values.
		if (qName.equals("SummaryColumn")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ViewId")) {
					summaryColumn.setViewId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LegaQuestionId")) {
					summaryColumn.setLegaQuestionId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Label")) {
					summaryColumn.setLabel(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Tooltip")) {
					summaryColumn.setTooltip(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Position")) {
					summaryColumn.setPosition(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Type")) {
					summaryColumn.setType(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DataType")) {
					summaryColumn.setDataType(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Formatting")) {
					summaryColumn.setFormatting(atts.getValue(i));
				}
			}
		}
	}

	public void endElement (String uri, String name, String qName) throws SAXException {
	}

	/**
	 * Text content is discarded, so values must appear as attributes.
	 */
	public void characters(char[] ch, int start, int length) {
	}
}

package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one preset TimeBasedResponse from a TimeBasedResponse element; set it with
 * setTimeBasedResponse before parsing, or a match throws NullPointerException.
 */
public class TimeBasedResponseSaxHandler extends DefaultHandler {

	TimeBasedResponse local = null;

	/**
	 * default constructor
	 */
	public TimeBasedResponseSaxHandler() { }

	/**
	 * helper method to store an object in the object
	 * 
	 * @param set
	 */
	public void setTimeBasedResponse(TimeBasedResponse set) { 
		this.local = set; 
	}

	/**
	 * start handling document
	 */
	public void startDocument() { }

	/**
	 * stop handling document
	 */
	public void endDocument() { }

	/**
	 * start handling an element
	 * 
	 * @param uri
	 * @param name
	 * @param qName
	 * @param atts
	 */
	public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
		// look for object name
		if (qName.equals("TimeBasedResponse")) {
			// Only the known attributes are copied, and each match overwrites the field, so a
			// repeated element's later values win.
			int numAtts = atts.getLength();
			// get attributes from element
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaQuestionId")) {
					local.setLegaQuestionId(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("IntervalType")) {
					local.setIntervalType(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("FirstCellType")) {
					local.setFirstCellType(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("FirstCellDate")) {
					local.setFirstCellDate(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("LastCellType")) {
					local.setLastCellType(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("LastCellDate")) {
					local.setLastCellDate(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("SpecifiedCells")) {
					local.setSpecifiedCells(atts.getValue(i));		
				}
			}
		}
	}

	/**
	 * stop handling an element
	 * 
	 * @param uri
	 * @param name
	 * @param qName
	 */
	public void  endElement (String uri, String name, String qName) throws SAXException {
	}

	/**
	 * handle characters inside of element
	 * 
	 * @param ch
	 * @param start
	 * @param length
	 */
	public void  characters (char ch[], int start, int length) {
	}
}

package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one existing TimeBasedResponseCell from a TimeBasedResponseCell element's attributes; it
 * never creates the cell itself.
 */
public class TimeBasedResponseCellSaxHandler extends DefaultHandler {

	/**
	 * Must be set through setTimeBasedResponseCell before parsing, or the first matching element
	 * throws a NullPointerException.
	 */
	TimeBasedResponseCell local = null;

	/**
	 * default constructor
	 */
	public TimeBasedResponseCellSaxHandler() { }

	/**
	 * helper method to store an object in the object
	 * 
	 * @param timeBasedResponseCell
	 */
	public void setTimeBasedResponseCell(TimeBasedResponseCell timeBasedResponseCell) { 
		this.local = timeBasedResponseCell; 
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
		if (qName.equals("TimeBasedResponseCell")) {
			// Attributes are matched by qualified name; unknown attributes are ignored, and a
			// missing one leaves that field unchanged.
			int numAtts = atts.getLength();
			// get attributes from element
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("CellId")) {
					local.setCellId(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("CellName")) {
					local.setCellName(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("Tooltip")) {
					local.setTooltip(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("CellValue")) {
					local.setCellValue(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("FirstDate")) {
					local.setFirstDate(atts.getValue(i));		
				}
				if (atts.getQName(i).equals("LastDate")) {
					local.setLastDate(atts.getValue(i));		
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

package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a TimeBasedResponseCellSet from a document: set-level attributes first, then one new cell
 * per TimeBasedResponseCell element.
 */
public class TimeBasedResponseCellSetSaxHandler extends DefaultHandler {

	TimeBasedResponseCellSet localTimeBasedResponseCellSet = null;
	TimeBasedResponseCell local = null;
	/**
	 * Collects cells whose CellId repeats one already in the set; they are reported and never
	 * stored.
	 */
	Vector duplicateItems = null;

	/**
	 * default constructor
	 */
	public TimeBasedResponseCellSetSaxHandler() { 
		this.duplicateItems = new Vector();
	}

	/**
	 * helper method to store an object in the object
	 * 
	 * @param set
	 */
	public void setTimeBasedResponseCellSet(TimeBasedResponseCellSet set) { 
		this.localTimeBasedResponseCellSet = set; 
	}

	/**
     * @return Returns the duplicateItems.
     */
    public Vector getDuplicateItems() {
        return this.duplicateItems;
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
		if (qName.equals("TimeBasedResponseCellSet")) {
			// get attributes from element
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// A non-numeric highestid throws NumberFormatException and aborts the parse.
				if (atts.getQName(i).compareTo("highestid") == 0)
					this.localTimeBasedResponseCellSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp") == 0)
					this.localTimeBasedResponseCellSet.setTimeStamp(atts.getValue(i));
			}
		} else if (qName.equals("TimeBasedResponseCell")) {
			// got a TimeBasedResponseCell
			this.local = new TimeBasedResponseCell();
			// get attributes from element
			int numAtts = atts.getLength();
			// A cell without a CellId attribute gives a null key, and containsKey or put on the
			// ConcurrentHashMap then throws.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("CellId"))
					this.local.setCellId(atts.getValue(i));
				if (atts.getQName(i).equals("CellName"))
					this.local.setCellName(atts.getValue(i));
				if (atts.getQName(i).equals("Tooltip"))
					this.local.setTooltip(atts.getValue(i));
				if (atts.getQName(i).equals("CellValue"))
					this.local.setCellValue(atts.getValue(i));
				if (atts.getQName(i).equals("FirstDate"))
					this.local.setFirstDate(atts.getValue(i));
				if (atts.getQName(i).equals("LastDate"))
					this.local.setLastDate(atts.getValue(i));
			}
			
			// Duplicate check
			if (this.localTimeBasedResponseCellSet.getLocalHashMap().containsKey(this.local.getCellId())) {
				// Duplicate id - don't add just report
				this.duplicateItems.add(this.local);
			} else
				this.localTimeBasedResponseCellSet.getLocalHashMap().put(this.local.getCellId(), this.local);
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

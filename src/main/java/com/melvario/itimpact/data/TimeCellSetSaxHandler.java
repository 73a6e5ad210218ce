/*
 * Fills a TimeCellSet from SAX events, and setTimeCellSet must be called before parsing. The root
 * TimeCellSet element sets highestid and timestamp, and each TimeCell element builds a new cell
 * from its CellId, Value and Flag attributes. Cells are put straight into the map rather than
 * through addTimeCell, so highestid comes only from the root attribute.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimeCellSetSaxHandler extends DefaultHandler {
	TimeCellSet localTimeCellSet = null;
	TimeCell local = null;
	Vector duplicateItems = null;
    
	public TimeCellSetSaxHandler() {
		super();
     	duplicateItems = new Vector();
  	}

	public void setTimeCellSet (TimeCellSet set) { localTimeCellSet = set; }
	public Vector getDuplicateItems() {return this.duplicateItems;}

	public void startDocument() {
	} // end startDocument

	public void endDocument() {
	} // end endDocument

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("TimeCellSet")) {
			int numAtts = atts.getLength();
	        for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {localTimeCellSet.setHighestID(Long.parseLong(atts.getValue(i)));}
				else if (atts.getQName(i).compareTo("timestamp") == 0) {localTimeCellSet.setTimeStamp(atts.getValue(i));}
			}
		} else if (qName.equals("TimeCell")) {
			local = new TimeCell();
			int numAtts = atts.getLength();
	        for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("CellId")) {local.setCellId(atts.getValue(i));}
				if (atts.getQName(i).equals("Value")) {local.setValue(atts.getValue(i));}
				if (atts.getQName(i).equals("Flag")) {local.setFlag(atts.getValue(i));}
			} // end for
			// A CellId already in the set, whether from earlier content or from an earlier element
			// in this document, keeps the first cell; the new one is kept in duplicateItems for
			// the caller.
			if (localTimeCellSet.getLocalHashMap().containsKey(local.getCellId())) {duplicateItems.add(local);}
			else {localTimeCellSet.getLocalHashMap().put(local.getCellId(), local);}
		} // end if
	} // end startElement

	public void endElement(String uri, String name, String qName) throws SAXException {
	} // end endElement

	public void characters(char[] ch, int start, int length) {	
	} // end characters
} // end TimeCellSetSaxHandler

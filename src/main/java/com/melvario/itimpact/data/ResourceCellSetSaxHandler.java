package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *  Used by the parser to fill a ResourceCellSet from a correctly formed xml-format file.
 *  ResourceCells whose keys are already present are collected as duplicates.
 *
 */
public class ResourceCellSetSaxHandler extends DefaultHandler {
	ResourceCellSet localResourceCellSet = null;
	ResourceCell local = null;
	Vector duplicateItems = null;

	/**
	 *  Constructor for the ResourceCellSetSaxHandler object
	 */
	public ResourceCellSetSaxHandler() {
		duplicateItems = new Vector(); 
	}


	/**
	 *  Sets the target ResourceCellSet object for this handler
	 *
	 *@param  set the ResourceCellSet to fill
	 */
	public void setResourceCellSet( ResourceCellSet set ) {
		localResourceCellSet = set;
	}

	
	public Vector getDuplicateItems(){ return duplicateItems; }
	
	


	@Override
	public void startDocument() {
	}


	@Override
	public void endDocument() {
	}


	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only highestid and timestamp are read from the root element. numitems is written on save
		// but ignored on load.
		if (qName.equals("ResourceCellSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if( atts.getQName(i).compareTo("highestid") == 0 )
					localResourceCellSet.setHighestID( Long.parseLong(atts.getValue(i))  );
				else if( atts.getQName(i).compareTo("timestamp") == 0 ) 
					localResourceCellSet.setTimeStamp(  atts.getValue(i)  );
			}
		}
		else if (qName.equals("ResourceCell")) {
			local = new ResourceCell();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("CellId")) local.setCellId(atts.getValue(i));
				if (atts.getQName(i).equals("CellValue")) local.setCellValue(atts.getValue(i));
				if (atts.getQName(i).equals("CellValue2")) local.setCellValue2(atts.getValue(i));
				if (atts.getQName(i).equals("CellValue3")) local.setCellValue3(atts.getValue(i));
				if (atts.getQName(i).equals("CellComments")) local.setCellComments(atts.getValue(i));
				if (atts.getQName(i).equals("CellTag1")) local.setCellTag1(atts.getValue(i));
				if (atts.getQName(i).equals("CellTag2")) local.setCellTag2(atts.getValue(i));
				if (atts.getQName(i).equals("CellValueColor")) local.setCellValueColor(atts.getValue(i));
				if (atts.getQName(i).equals("CellCapacity")) local.setCellCapacity(atts.getValue(i));
				if (atts.getQName(i).equals("CellCapacityColor")) local.setCellCapacityColor(atts.getValue(i));
				
				if (atts.getQName(i).equals("IsCellEditable")) {
					// Boolean parsing accepts "true" in any letter case, and any other value gives
					// false.
					try { local.setIsCellEditable( new Boolean(atts.getValue(i)) ); }
					catch(Exception e) {
						// an unparsable value leaves the default in place
					}
				}
				
			}
			
			// If an element with this key has already been hashed, don't set, instead add it to the duplicate stack
			if( localResourceCellSet.getLocalHashMap().containsKey(local.getCellId()) ) {
				duplicateItems.add(local); 
			}
			else {
				localResourceCellSet.getLocalHashMap().put( local.getCellId(), local );
			}
		}
	}


	@Override
	public void endElement(String uri, String name, String qName) throws SAXException {	}


	@Override
	public void characters(char [] ch, int start, int length) {	}

}

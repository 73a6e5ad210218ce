package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is an Event Driven hander class called when a SAX-derived parser reads or parses
 * the corresponding xml.
 */

public class RemainingCellValueSetSaxHandler extends DefaultHandler {
	RemainingCellValueSet localRemainingCellValueSet = null;
	RemainingCellValue local = null;
	Vector duplicateItems = null;
	
	/**
	 * class constructor
	 */
	public RemainingCellValueSetSaxHandler() {
		duplicateItems = new Vector();
	}
	
	public void setRemainingCellValueSet(RemainingCellValueSet set) {
		localRemainingCellValueSet = set;
	}
	
	/**
	 * @return duplicate items in Vector.
	*/
	public Vector getDuplicateItems() {
		return duplicateItems;
	}
	
	//===========================================================
	// SAX DocumentHandler methods
	//===========================================================
	
	public void startDocument () {
	}
	
	public void endDocument () {
	}
	
	public void startElement (String uri, String name, String qName, Attributes atts) throws org.xml.sax.SAXException {
		
			// Elements with other names are ignored, and so is any text content.
			if (qName.equals("RemainingCellValueSet")) {
				int numAtts = atts.getLength();
				for (int i = 0; i < numAtts; i ++) {
					// Long.parseLong throws NumberFormatException on a non-numeric highestid, and
					// that exception escapes the parse.
					if (atts.getQName(i).compareTo("highestid") == 0)
						localRemainingCellValueSet.setHighestID(Long.parseLong(atts.getValue(i)));
					else if (atts.getQName(i).compareTo("timestamp") == 0)
						localRemainingCellValueSet.setTimeStamp(atts.getValue(i));
					if (atts.getQName(i).compareTo("Release") == 0)
						localRemainingCellValueSet.setRelease(atts.getValue(i));
				}
			}
			
			else if (qName.equals("RemainingCellValue")) {
			// Attributes that are not in the file keep whatever defaults RemainingCellValue gives
			// them when the key is built.
			local = new RemainingCellValue();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i ++) {
				
				/**
				* The following 'if' statements check if the attributes are equal to the ones
				* following the '*', and call the setter methods accordingly. See the xml file
				* for its various specifications.
				*/
				if (atts.getQName(i).equals("ProjectId"))	{
					local.setProjectId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ComponentId"))	{
					local.setComponentId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ResourceId"))	{
					local.setResourceId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CellId"))	{
					local.setCellId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("OwnerId"))	{
					local.setOwnerId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Value"))	{
					local.setValue(atts.getValue(i));
				}
				
			}
			
			/**
			* A check is performed to determine if the getLocalHashMap() of the set contains
			* the said attribute concatened values in its hash map. If it is duplicate, the item
			* is then added to vector duplicateItems. Otherwise, its put into the hash map.
			*/
			if (localRemainingCellValueSet.getLocalHashMap().containsKey(local.getProjectId() + "," + local.getComponentId() + "," + local.getResourceId() + "," + local.getCellId() + "," + local.getOwnerId())) {
				// Duplicates are collected but not stored; initializeFromXMLFile hands them back
				// to its caller.
				duplicateItems.add(local);
			} else {
				localRemainingCellValueSet.getLocalHashMap().put(local.getProjectId() + "," + local.getComponentId() + "," + local.getResourceId() + "," + local.getCellId() + "," + local.getOwnerId(), local);
			}
		}
	}
	
	public void endElement(String uri, String name, String qName) throws org.xml.sax.SAXException {
		
	}
	
	public void characters(char[] ch, int start, int length) {

	}
	
}

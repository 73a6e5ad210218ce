/*
 * Fills a HealthConfigSet from SAX events. The root HealthConfigSet element sets the set's highest
 * ID and timestamp. Each HealthConfig element becomes a new object keyed by its TriggerStatus. The
 * target set must be given through setHealthConfigSet before parsing starts. Objects whose
 * TriggerStatus is already a key in the map are not stored; they are collected in a list the
 * caller reads after parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The class <CODE>HealthConfigSetSaxHandler</CODE> is the class implementation of the SAX Handler.  
 * It contains the interface functions to the generated class.
 <p>
 
 */


public class HealthConfigSetSaxHandler extends DefaultHandler {
	/**
	 * Target set. It stays null until setHealthConfigSet is called, and startElement dereferences
	 * it for either recognized element.
	 */
	HealthConfigSet localHealthConfigSet = null;
	/**
	 * Object being built for the current HealthConfig element; a fresh one replaces it at each
	 * such element.
	 */
	HealthConfig local = null;
	/**
	 * Parsed objects whose TriggerStatus matched a key already in the map, including keys that
	 * were present before this parse began.
	 */
	Vector duplicateItems = null;
	
	public HealthConfigSetSaxHandler() {
	  super();
	  duplicateItems = new Vector();
	}
	
	public void setHealthConfigSet(HealthConfigSet set) {
	  localHealthConfigSet = set;
	}

	public Vector getDuplicateItems() {
	  return duplicateItems;
	}

	@Override
	public void startDocument() {
	}
	
	@Override
	public void endDocument() {
	}
	
	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) 
	  throws SAXException {
	  if (qName.equals("HealthConfigSet")) {
		int numAtts = atts.getLength();
		for (int i = 0; i < numAtts; i++) {
		  // Only highestid and timestamp are read from the root element; any other attribute, such
		  // as numitems, is ignored. A non-numeric highestid makes Long.parseLong throw
		  // NumberFormatException.
		  if (atts.getQName(i).compareTo("highestid") == 0)
			localHealthConfigSet.setHighestID(Long.parseLong(atts.getValue(i)));
		  else if (atts.getQName(i).compareTo("timestamp") == 0)
			localHealthConfigSet.setTimeStamp(atts.getValue(i));
		}
	  } 
	  else if (qName.equals("HealthConfig")) {
		local = new HealthConfig();
		int numAtts = atts.getLength();
		for (int i = 0; i < numAtts; i++) {
		  if (atts.getQName(i).equals("TriggerStatus"))
			local.setTriggerStatus(atts.getValue(i));
		  if (atts.getQName(i).equals("RedLabel"))
			local.setRedLabel(atts.getValue(i));
		  if (atts.getQName(i).equals("RedValue"))
			local.setRedValue(atts.getValue(i));
		  if (atts.getQName(i).equals("YellowLabel"))
			local.setYellowLabel(atts.getValue(i));
		  if (atts.getQName(i).equals("YellowValue"))
			local.setYellowValue(atts.getValue(i));
		  if (atts.getQName(i).equals("GreenLabel"))
			local.setGreenLabel(atts.getValue(i));
		  if (atts.getQName(i).equals("GreyLabel"))
			local.setGreyLabel(atts.getValue(i));
		}
		// The entry goes straight into the map rather than through addHealthConfig, so highestid
		// comes only from the root attribute. A repeated TriggerStatus keeps the first object and
		// records the later one as a duplicate.
		if (localHealthConfigSet.getLocalHashMap().containsKey(local.getTriggerStatus())) {
		  duplicateItems.add(local);
		}
		else {
		  localHealthConfigSet.getLocalHashMap().put(local.getTriggerStatus(), local);
		}
	  }
	}
	
	@Override
	public void endElement(String uri, String name, String qName) throws SAXException {
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
	}
}

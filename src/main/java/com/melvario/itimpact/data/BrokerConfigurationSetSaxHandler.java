/*
 * SAX callback that fills a BrokerConfigurationSet during parsing, so setBrokerConfigurationSet
 * must be called first. The set element's highestid and timestamp go to the set's setters. Each
 * BrokerConfiguration element becomes a new object stored in the set's map under its host, unless
 * that host is already present, in which case the object is collected for getDuplicateItems.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BrokerConfigurationSetSaxHandler extends DefaultHandler {

	BrokerConfigurationSet localBrokerConfigurationSet = null;
	BrokerConfiguration local = null;
	Vector duplicateItems = null;

	//
	// Constructor for BrokerConfigurationSetSaxHandler object
	//
	public BrokerConfigurationSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setBrokerConfigurationSet(BrokerConfigurationSet set) {
		localBrokerConfigurationSet = set;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() {

	}

	public void endDocument() {

	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {

		//
		// BrokerConfigurationSet Entry
		//
		if (qName.equals("BrokerConfigurationSet")) {
			// Parse the attributes within BrokerConfigurationSet
			for (int i = 0, numAtts = atts.getLength(); i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A highestid that is not a valid long throws NumberFormatException here.
					localBrokerConfigurationSet.setHighestID(Long
							.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localBrokerConfigurationSet.setTimeStamp(atts.getValue(i));
				}
			}
		}

		//
		// BrokerConfiguration Entry
		//
		else if (qName.equals("BrokerConfiguration")) {
			local = new BrokerConfiguration();

			for (int i = 0, numAtts = atts.getLength(); i < numAtts; i++) {
				// Names are matched exactly; other attributes are ignored, and a repeated name
				// keeps its last value.
				if (atts.getQName(i).equals("Host")) {
					local.setHost(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Port")) {
					local.setPort(atts.getValue(i));
				}

			}

			// Check for duplicate host
			if (localBrokerConfigurationSet.getLocalHashMap().containsKey(local.getHost()))
				duplicateItems.add(local);
			else
				localBrokerConfigurationSet.getLocalHashMap().put(local.getHost(), local);
		}

	}

	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	public void characters(char ch[], int start, int length) {
	}

}

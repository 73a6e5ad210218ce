package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a CurrencyDataSet from CurrencyDataSet/CurrencyData elements and collects
 * repeated ids.
 */
public class CurrencyDataSetSaxHandler extends DefaultHandler {

	/**
	 * Reference to the local CurrencyDataSet object
	 */
	CurrencyDataSet localCurrencyDataSet = null;

	/**
	 * Reference to the current local CurrencyData being processed
	 */
	CurrencyData local = null;
	/**
	 * Collects items whose CurrencyId was already in the set; these are returned to the caller
	 * instead of replacing the first one.
	 */
	Vector duplicateItems = null;
	
	/**
	 * Default Constructor
	 */
	public CurrencyDataSetSaxHandler() {
		duplicateItems = new Vector();
	}

	/**
	 * Sets a reference to the local CurrencyDataSet object
	 * 
	 * @param dataSet
	 *            CurrencyDataSet to fill
	 */
	public void setCurrencyDataSet(CurrencyDataSet dataSet) {
		localCurrencyDataSet = dataSet;
	}

	/**
	 * @return Vector of duplicated CurrencyData items
	 */
	public Vector getDuplicateItems() {
		return(duplicateItems);
	}
	/**
	 * Called when the XML elements of the file start as the parse begins.
	 */
	@Override
	public void startDocument() {
	}

	/**
	 * Called when the XML elements of the file end as the parse finishes.
	 */
	@Override
	public void endDocument() {
	}

	/**
	 * Called when a start element is read from the XML file. Handles the
	 * element if it is a registered one.
	 */
	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// Handle each of the registered cases
		if (qName.equals("CurrencyDataSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A non-numeric highestid makes Long.parseLong throw NumberFormatException,
					// which is not a SAXException and so goes past the catches in the loaders.
					localCurrencyDataSet
							.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localCurrencyDataSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("CurrencyData")) {

			local = new CurrencyData();

			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {

				if (atts.getQName(i).equals("CurrencyId")) {
					local.setCurrencyId(atts.getValue(i));
				}
			}

			// Puts into the map directly rather than through addCurrencyData, so highestid comes
			// only from the root attribute. The first item with a given id wins.
			if (localCurrencyDataSet.getLocalHashMap().containsKey(local.getCurrencyId()))
				duplicateItems.add(local);
			else
	            localCurrencyDataSet.getLocalHashMap().put(local.getCurrencyId(), local);
		}
	}

	/**
	 * Called when an end element is read from the XML file.
	 */
	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	/**
	 * Called when character data is read from the XML file.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
	}
}

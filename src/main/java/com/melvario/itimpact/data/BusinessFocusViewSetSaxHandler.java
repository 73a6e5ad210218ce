/*
 * Fills a BusinessFocusViewSet while a SAX parse runs. The root element sets the set's highest id
 * and timestamp, and each BusinessFocusView element becomes a new record. That record goes into
 * the set's map under its FocusId, or onto a duplicates list when that id is already present.
 * setBusinessFocusViewSet must be called before parsing, and getDuplicateItems is read after it.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessFocusViewSetSaxHandler extends DefaultHandler {

	/**
	 * Target set; startElement dereferences it, so it must be set before the parse begins.
	 */
	BusinessFocusViewSet localBusinessFocusViewSet = null;
	BusinessFocusView local = null;
	Vector duplicateItems = null;

	public BusinessFocusViewSetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}

	public void setBusinessFocusViewSet(BusinessFocusViewSet set) {
		this.localBusinessFocusViewSet = set;
	}
	
	public Vector getDuplicateItems() { 
		return duplicateItems;
	}

    public void characters (char ch[], int start, int length) {

	}
	
	public void startDocument () {
	}

	public void endDocument () {
	}

	public void startElement (String uri, String name,
    String qName, Attributes atts) throws SAXException {

		if (qName.equals("BusinessFocusViewSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A non-numeric highestid throws NumberFormatException, which is not a
					// SAXException and so passes through the set's loaders to their caller.
					localBusinessFocusViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else 
				if (atts.getQName(i).compareTo("timestamp") == 0) {
					localBusinessFocusViewSet.setTimeStamp(atts.getValue(i));
				}
			}
			
		} else
		if (qName.equals("BusinessFocusView")) {
						
			local = new BusinessFocusView();
			int numAtts = atts.getLength();
			
			for (int i = 0; i < numAtts; i++) {
				// Attributes are matched by qualified name; unknown ones are ignored, and missing
				// ones leave the record's defaults.
				if (atts.getQName(i).equals("FocusId")) {
					local.setFocusId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("FocusAxis")) {
					local.setFocusAxis(atts.getValue(i));
				}
				if (atts.getQName(i).equals("InvestmentAxis")) {
					local.setInvestmentAxis(atts.getValue(i));
				}
				if (atts.getQName(i).equals("NumInvestments")) {
					local.setNumInvestments(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TotalValue")) {
					local.setTotalValue(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Clipped")) {
					local.setClipped(atts.getValue(i));
				}
			}
			// The first record with a given id wins and later ones only go to the duplicate list.
			// Records go straight into the map rather than through addBusinessFocusView, so their
			// ids do not raise highestid.
			if (localBusinessFocusViewSet.getLocalHashMap().containsKey(local.getFocusId())) {
				duplicateItems.add(local);
			}
			else localBusinessFocusViewSet.getLocalHashMap().put(local.getFocusId(), local);
		}
		
		
    }

	public void endElement (String uri, String name, String qName)
		throws SAXException {
		
	}
}

/*
 * Implements SAX callbacks that fill the IdNamePairSet passed to setIdNamePairSet; that call must
 * come before parsing, because startElement uses the set without a null check. The root element's
 * highestid and timestamp attributes are copied to the set. Each IdNamePair element becomes a new
 * pair keyed by its Id. A pair whose Id is already in the map goes to the duplicate list and does
 * not replace the stored pair.
 */
package com.melvario.itimpact.data;

public class IdNamePairSetSaxHandler extends org.xml.sax.helpers.DefaultHandler {

	IdNamePairSet localIdNamePairSet = null;
	IdNamePair local = null;
	java.util.Vector duplicateItems = null;
	
	public IdNamePairSetSaxHandler() {
		super();
		duplicateItems = new java.util.Vector();
	}
	
	public void setIdNamePairSet(IdNamePairSet set) {
		localIdNamePairSet = set;
	}
	
	public java.util.Vector getDuplicateItems() {
		return duplicateItems;
	}
	
	public void startDocument() {}
	public void endDocument() {}

	public void startElement (String uri, String name, String qName, org.xml.sax.Attributes atts) throws org.xml.sax.SAXException {		
		if (qName.equals("IdNamePairSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					localIdNamePairSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localIdNamePairSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("IdNamePair")) { 
			local = new IdNamePair();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("Id")) local.setId(atts.getValue(i));
				if (atts.getQName(i).equals("Name")) local.setName(atts.getValue(i));
			}
			if (localIdNamePairSet.getLocalHashMap().containsKey( local.getId() )) {
				duplicateItems.add( local );
			} else {
				// Putting pairs into the map directly skips addIdNamePair, so highestid comes only
				// from the root element's attribute.
				localIdNamePairSet.getLocalHashMap().put( local.getId(), local );
			}
		}
	}

	public void endElement (String uri, String name, String qName) throws org.xml.sax.SAXException {}
	public void characters (char ch[], int start, int length) {}

}

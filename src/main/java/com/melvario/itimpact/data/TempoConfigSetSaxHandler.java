package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a TempoConfigSet from SAX events; setTempoConfigSet must be called before parsing.
 */
public class TempoConfigSetSaxHandler extends DefaultHandler {
	TempoConfigSet localTempoConfigSet = null;
	TempoConfig local = null;
	/**
	 * Created once per handler, so duplicates from every parse run with this handler pile up in
	 * the same Vector.
	 */
	Vector duplicateItems = null;
    
	public TempoConfigSetSaxHandler() {
		super();
     	duplicateItems = new Vector();
  	}

	public void setTempoConfigSet (TempoConfigSet set) { localTempoConfigSet = set; }
	public Vector getDuplicateItems() {return this.duplicateItems;}

	public void startDocument() {
	} // end startDocument

	public void endDocument() {
	} // end endDocument

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Only highestid and timestamp are taken from the set element; numitems is ignored.
		if (qName.equals("TempoConfigSet")) {
			int numAtts = atts.getLength();
	        for (int i = 0; i < numAtts; i++) {
				// A non-numeric highestid throws NumberFormatException out of the parse, not a
				// SAXException.
				if (atts.getQName(i).compareTo("highestid") == 0) {localTempoConfigSet.setHighestID(Long.parseLong(atts.getValue(i)));}
				else if (atts.getQName(i).compareTo("timestamp") == 0) {localTempoConfigSet.setTimeStamp(atts.getValue(i));}
			}
		} else if (qName.equals("TempoConfig")) {
			// Items go into the map directly, not through addTempoConfig, so they never raise
			// highestid. The key is Group and Name joined by a comma, so ("a,b","c") and
			// ("a","b,c") both give "a,b,c" and the second counts as a duplicate.
			local = new TempoConfig();
			int numAtts = atts.getLength();
	        for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("Group")) {local.setGroup(atts.getValue(i));}
				if (atts.getQName(i).equals("Name")) {local.setName(atts.getValue(i));}
				if (atts.getQName(i).equals("Value")) {local.setValue(atts.getValue(i));}
			} // end for
			// The first item with a given key wins; later ones go to duplicateItems, and
			// highestid is not raised for them.
			if (localTempoConfigSet.getLocalHashMap().containsKey(local.getGroup() + "," + local.getName())) {duplicateItems.add(local);}
			else {localTempoConfigSet.getLocalHashMap().put(local.getGroup() + "," + local.getName(), local);}
		} // end if
	} // end startElement

	public void endElement(String uri, String name, String qName) throws SAXException {
	} // end endElement

	public void characters(char[] ch, int start, int length) {	
	} // end characters
} // end TempoConfigSetSaxHandler

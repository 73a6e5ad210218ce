package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// Sax Handler for LegaRepositorySet

// XML file example
/**
<?xml version = "1.0" encoding = "UTF-8"?>
<LegaRepositorySet xmlns:xsi = "http://www.w3.org/2000/10/XMLSchema-instance" xsi:noNamespaceSchemaLocation = ""
	highestid = "0"
	numitems = "0"
	timestamp = "">
	<LegaRepository
		Path = ""
		LDAttr1 = ""
      /></LegaRepositorySet>
**/

public class LegaRepositorySetSaxHandler extends DefaultHandler {

	/**
	 * Must be set before parsing, or the first root element throws a null pointer error.
	 */
	LegaRepositorySet localLegaRepositorySet = null;
	LegaRepository local = null;
	/**
	 * Entries whose Path was already present: the first one read is kept, and later ones are
	 * collected here.
	 */
	Vector duplicateItems = null;
	
	public LegaRepositorySetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}

	public void setLegaRepositorySet(LegaRepositorySet theLegaRepositorySet) {
		localLegaRepositorySet = theLegaRepositorySet;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	// document begins
	public void startDocument() {
		;
	}

	// document ends
	public void endDocument(){
		;
	}

	public void startElement(String namespaceURI,
			String sName, // simple name
			String qName, 	// qualified name
			Attributes attrs) throws SAXException{

		if (qName.equals("LegaRepositorySet")) {
			// Get element attributes
			int numAtts = attrs.getLength();
			for(int i=0;i<numAtts;i++){
				// A non-numeric highestid throws NumberFormatException, which stops the parse.
				if (attrs.getQName(i).compareTo("highestid")==0)
					localLegaRepositorySet.setHighestID(Long.parseLong(attrs.getValue(i)));
				else if (attrs.getQName(i).compareTo("timestamp")==0)
					localLegaRepositorySet.setTimeStamp(attrs.getValue(i));
			}
			return;
		}
		else if (qName.equals("LegaRepository")) { // the begin tag for each LegaRepository
			local = new LegaRepository(); // create new local LegaRepository
			// process the attributes for the LegaRepository

			int numAtts = attrs.getLength();
			for(int i = 0; i < numAtts; i++) {
				if (attrs.getQName(i).equals("Path")) {
					local.setPath(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("LDAttr1")) {
					local.setLDAttr1(attrs.getValue(i));
				}
			}

			// Entries are keyed by Path, so entries with the same path, empty paths included,
			// collapse to one and the rest are reported as duplicates.
			if (localLegaRepositorySet.getLocalHashMap().containsKey(local.getPath()))  {
			    duplicateItems.add(local);
			}
			else {
				// Stored directly into the map without going through addLegaRepository, so
				// highestid comes only from the root attribute.
				localLegaRepositorySet.getLocalHashMap().put(local.getPath(),local);
			}
		}
	}

	public void endElement(String namespaceURI,
			String sName, // simple name
			String qName 	// qualified name
			)throws SAXException {
		;
	}

	public void characters(char[] buf, int offset, int len) {
		;
	}
}

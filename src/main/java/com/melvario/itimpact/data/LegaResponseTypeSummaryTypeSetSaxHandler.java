/*
 * SAX callback that loads a LegaResponseTypeSummaryTypeSet from the XML that set writes, reading
 * data only from element attributes. The set must be given through
 * setLegaResponseTypeSummaryTypeSet before parsing, since startElement writes into it directly.
 * The root element sets the set's highestid and timestamp, each item element becomes a new object
 * stored under its "responseId,summaryId" key, and items whose key is already present are
 * collected for getDuplicateItems.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaResponseTypeSummaryTypeSetSaxHandler extends DefaultHandler {

    LegaResponseTypeSummaryTypeSet localLegaResponseTypeSummaryTypeSet = null;
    LegaResponseTypeSummaryType local = null;
    /**
     * Items whose key was already in the map, in document order; the set's initializeFromXMLFile
     * returns this Vector.
     */
    Vector duplicateItems = null;


    public LegaResponseTypeSummaryTypeSetSaxHandler() {
    		duplicateItems = new Vector();
    }

    public void setLegaResponseTypeSummaryTypeSet (LegaResponseTypeSummaryTypeSet aLegaResponseTypeSummaryTypeSet) {
			localLegaResponseTypeSummaryTypeSet = aLegaResponseTypeSummaryTypeSet;
	}
    public Vector getDuplicateItems () {
			return duplicateItems;
	}


	public void startDocument () {}


	public void endDocument () {}

	public void startElement (String uri, String name, String qName, Attributes atts)
		throws SAXException {
		if (qName.equals("LegaResponseTypeSummaryTypeSet")) {
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++) {
				// highestid must be a decimal long, otherwise Long.parseLong throws
				// NumberFormatException out of the parse; numitems and other root attributes are
				// ignored.
				if (atts.getQName(i).compareTo("highestid") == 0)
					localLegaResponseTypeSummaryTypeSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp") == 0)
					localLegaResponseTypeSummaryTypeSet.setTimeStamp(atts.getValue(i));
			}
		}
		else if (qName.equals("LegaResponseTypeSummaryType")) {
			local = new LegaResponseTypeSummaryType();
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++) {
 				if (atts.getQName(i).equals("LegaResponseTypeId")) local.setLegaResponseTypeId(atts.getValue(i));
 				if (atts.getQName(i).equals("LegaSummaryTypeId")) local.setLegaSummaryTypeId(atts.getValue(i));
			}
			// The first entry for a LegaResponseTypeId and LegaSummaryTypeId wins; later ones with
			// the same pair go to duplicateItems. Entries are put straight into the map, so
			// highestid is not raised here.
			if (localLegaResponseTypeSummaryTypeSet.getLocalHashMap().containsKey(local.getLegaResponseTypeId() + "," + local.getLegaSummaryTypeId())) {
				duplicateItems.add (local);
			}
			else {
				localLegaResponseTypeSummaryTypeSet.getLocalHashMap().put (local.getLegaResponseTypeId() + "," + local.getLegaSummaryTypeId(),local);
			}
		 } // end if else chain
	} // end startElement () method


	public void endElement(String uri, String name, String qName) throws SAXException {
	}


	/**
	 * Element text is ignored because all values are carried in attributes.
	 */
	public void characters(char ch[], int start, int length) {
	}
} // end class

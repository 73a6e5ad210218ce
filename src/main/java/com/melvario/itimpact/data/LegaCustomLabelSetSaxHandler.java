/*
 * SAX callback that fills a LegaCustomLabelSet during parsing. The root element sets the set's
 * highestid and timestamp, and each LegaCustomLabel element becomes a new label keyed by its
 * LabelId. setLegaCustomLabelSet must be called before parsing, because startElement writes to
 * that set without a null check. Labels whose id is already in the map are kept out of it and
 * collected for getDuplicateItems.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaCustomLabelSetSaxHandler
extends DefaultHandler
{
	LegaCustomLabelSet localLegaCustomLabelSet = null;
	LegaCustomLabel local = null;
	Vector duplicateItems = null;

	public LegaCustomLabelSetSaxHandler( ) {
		localLegaCustomLabelSet = null;
		local = null;

		duplicateItems = new Vector();
	}

	public void setLegaCustomLabelSet( LegaCustomLabelSet set ) {
		localLegaCustomLabelSet = set;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}
	
    public void startDocument() {
    }

    public void endDocument() {
    }

    public void startElement (String uri, String name, String qName, Attributes atts)
	throws SAXException {

	    if ( qName.equals( "LegaCustomLabelSet" ) ) {
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++) {

				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A non-numeric highestid makes parseLong throw NumberFormatException. This is
					// not a SAXException, so it escapes the loaders' catch blocks.
					localLegaCustomLabelSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaCustomLabelSet.setTimeStamp( atts.getValue(i) );
				}
			}

	    } else if ( qName.equals( "LegaCustomLabel" ) ) {
			local = new LegaCustomLabel();
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++) {
				if ( atts.getQName(i).equals("LabelId")) {
					local.setLabelId( atts.getValue(i) );
				}

				if ( atts.getQName(i).equals("Label")) {
					local.setLabel( atts.getValue(i) );
				}
			}

			// The first label with a given id wins. Later ones, including ones matching labels
			// already in the set before parsing, go only to the duplicate list.
			if ( localLegaCustomLabelSet.getLocalHashMap().containsKey(local.getLabelId()) ) {
				duplicateItems.add(local);
			} else {
				localLegaCustomLabelSet.getLocalHashMap().put( local.getLabelId(), local );
			}
		}
    }

    public void endElement (String uri, String name, String qName) throws SAXException {
    }

    public void characters (char[] ch, int start, int length) {
    }

}

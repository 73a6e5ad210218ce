/*
 * Fills a LegaResponseSet while a SAX parser walks its XML. The root element's attributes set the
 * set's highest id, timestamp and release, and each LegaResponse element becomes a new entry keyed
 * by its ProjectId, LegaQuestionId and UserId. setLegaResponseSet must be called before parsing,
 * because startElement writes straight into that set's map. Element text and end tags are ignored,
 * so all data comes from attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/************************************************************
* SAX Handler Class for creating a LegaResponseSet
************************************************************/
public class LegaResponseSetSaxHandler extends DefaultHandler {

	LegaResponseSet localLegaResponseSet = null;
	LegaResponse local = null; 
	/**
	 * Holds the entries rejected as repeats, in document order; they are read back through
	 * getDuplicateItems after the parse.
	 */
	Vector duplicateItems = null;
	
	public LegaResponseSetSaxHandler() { 
		duplicateItems = new Vector(); 
	}
	
	public void setLegaResponseSet(LegaResponseSet legaResponseSet) {
		localLegaResponseSet = legaResponseSet;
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
	public void startElement(String uri, String name, String qName,
		Attributes atts) throws SAXException {
		// Elements are matched on qName, the tag as written in the document; other tags are
		// skipped.
		if (qName.equals("LegaResponseSet")) {
			// process the LegaResponseSet tag
			int numAtts = atts.getLength();
			for (int i = 0 ; i < numAtts ; i++) {

				// set the highest id from this file
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// highestid comes only from this attribute. Entries stored below go straight
					// into the map without addLegaResponse, so their keys never raise it.
					localLegaResponseSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaResponseSet.setTimeStamp(atts.getValue(i));
				}
				if (atts.getQName(i).compareTo("Release") == 0) {
					localLegaResponseSet.setRelease(atts.getValue(i));
				}
			} 
		} else if (qName.equals("LegaResponse")) {	
			// process the LegaResponse tag
			local = new LegaResponse();
			// Attributes not named here are ignored, and a missing one leaves that field at its
			// LegaResponse default.
			int numAtts = atts.getLength();
			for (int i = 0 ; i < numAtts ; i++) {
                
                if (atts.getQName(i).equals("ProjectId")) {
                    local.setProjectId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("LegaQuestionId")) {
                    local.setLegaQuestionId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("UserId")) {
                    local.setUserId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("CurrencyCode")) {
                    local.setCurrencyCode(atts.getValue(i));
                }

				if (atts.getQName(i).equals("TimeStamp")) {
					local.setTimeStamp(atts.getValue(i));
				}
    
                if (atts.getQName(i).equals("Response")) {
                    local.setResponse(atts.getValue(i));
                }
			}
			// Entries are keyed by ProjectId, LegaQuestionId and UserId joined with commas; a repeat
			// of that key keeps the first entry and collects the later one as a duplicate.
			if (localLegaResponseSet.getLocalHashMap().containsKey( 
				local.getProjectId() + "," + local.getLegaQuestionId() + "," + local.getUserId())) { 
				// The check runs against the set's whole map, so an entry loaded before this parse
				// also counts as the first occurrence.
				duplicateItems.add(local); 
			} else {
				localLegaResponseSet.getLocalHashMap().put( 
					local.getProjectId() + "," + local.getLegaQuestionId() + "," + local.getUserId(), local);
			}
		}
	}

	@Override
	public void endElement(String uri, String name, String qName)
		throws SAXException {
	}

	@Override
	public void characters(char[] ch, int start, int length) {
	}
}

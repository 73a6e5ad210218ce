/*
 * Receives SAX events for a LegaSummarySet document and fills the set passed in through
 * setLegaSummarySet, which must be called before parsing. The root element's highestid, timestamp
 * and Release attributes go to the set's setters. Each LegaSummary element becomes a new object
 * stored directly in the set's map under "ProjectId,LegaQuestionId", or added to duplicateItems
 * when that key is already present. End tags and text are ignored, since all data is carried in
 * attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaSummarySetSaxHandler extends DefaultHandler {
	LegaSummarySet localLegaSummarySet = null;
	/**
	 * Rebuilt for each LegaSummary element, so after parsing it holds the last one read.
	 */
	LegaSummary local = null;
	Vector duplicateItems = null;  // items whose LegaQuestionId was already present in the set
	
    public LegaSummarySetSaxHandler() {
    	super();
    	duplicateItems = new Vector();
    }
    
    public void setLegaSummarySet(LegaSummarySet set) {localLegaSummarySet = set; }
    
    // When duplicate values are detected during parsing, don't lose them
    public Vector getDuplicateItems() {
    	return duplicateItems;
    }
 
    public void startDocument () { }

    public void endDocument () { }
    
    
    public void startElement (String uri, String name, String qName, Attributes atts)
    throws SAXException {
    	if(qName.equals("LegaSummarySet")) {
    		int numAtts = atts.getLength();
			int i = 0;
			for(i = 0; i < numAtts; i++) {
                // Root attributes other than these three are ignored.
                if(atts.getQName(i).compareTo("highestid") == 0) localLegaSummarySet.setHighestID(Long.parseLong(atts.getValue(i)));
                else if(atts.getQName(i).compareTo("timestamp") == 0) localLegaSummarySet.setTimeStamp(atts.getValue(i));
      			if(atts.getQName(i).compareTo("Release") == 0) localLegaSummarySet.setRelease(atts.getValue(i));
			}
    	} else if(qName.equals("LegaSummary")) {
	    	local = new LegaSummary();
    		int numAtts = atts.getLength();
			int i = 0;
			for(i = 0; i < numAtts; i++) {
                // A field whose attribute is absent keeps the value LegaSummary's constructor
                // gives it.
                if(atts.getQName(i).equals("ProjectId")) local.setProjectId(atts.getValue(i));
                if(atts.getQName(i).equals("LegaQuestionId")) local.setLegaQuestionId(atts.getValue(i));
                if(atts.getQName(i).equals("CurrencyCode")) local.setCurrencyCode(atts.getValue(i));
                if(atts.getQName(i).equals("FormattedSummary")) local.setFormattedSummary(atts.getValue(i));
                if(atts.getQName(i).equals("Summary")) local.setSummary(atts.getValue(i));
			}
			// keep items with an already-present key aside instead of overwriting
			if(localLegaSummarySet.getLocalHashMap().containsKey(local.getProjectId() + "," + local.getLegaQuestionId())) {
				// Within one document, the first element with a given key is kept and any later
				// one with the same key lands here. The same happens to any element matching an
				// entry that was in the set before parsing.
				duplicateItems.add(local);
			} else {
                 // Putting into the map directly bypasses addLegaSummary, so loaded entries never
                 // raise highestid; only the root attribute sets it.
                 localLegaSummarySet.getLocalHashMap().put(local.getProjectId() + "," + local.getLegaQuestionId(), local);
			}
		}
   	}
    
    
    public void endElement(String uri, String name, String qName)
    throws SAXException {
    }

    
    public void characters(char ch[], int start, int length) {
    }      
    
}  // End DefaultHandler

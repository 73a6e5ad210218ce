/*
 * Fills a caller-supplied FormattedQuestionSummarySet from SAX events. The root
 * FormattedQuestionSummarySet element supplies highestid and timestamp, and each
 * FormattedQuestionSummary element becomes a new summary keyed by its LegaQuestionId in the set's
 * map. setFormattedQuestionSummarySet must be called before parsing, since startElement writes
 * into that set. When a key is already in the map, the first summary stays and the later one goes
 * to a list read through getDuplicateItems. End tags and text content are ignored, so all data
 * comes from attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
*
* FormattedQuestionSummarySet Extension SAX Handler for use in reading in
* an XML version of the set
*
**/
public class FormattedQuestionSummarySetSaxHandler extends DefaultHandler {

   FormattedQuestionSummarySet localFormattedQuestionSummarySet = null;
	
   FormattedQuestionSummary local = null;
   /**
    * Holds summaries whose LegaQuestionId was already a map key, in document order. It is created
    * once and never cleared, so it keeps growing across parses that reuse the same handler.
    */
   Vector duplicateItems = null;
   
   public FormattedQuestionSummarySetSaxHandler() 
   	{
   	super();
   	
   	duplicateItems = new Vector();
   	}

   public void setFormattedQuestionSummarySet(FormattedQuestionSummarySet summarySet)
   	{
   	localFormattedQuestionSummarySet = summarySet;
   	}
   	
   // Need to return the duplicate Items that were not included in the hashmap
   public Vector getDuplicateItems()
   	{
   	 return duplicateItems;
   	}

   public void startDocument(){
   }
   public void endDocument(){
   }

   public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException{
   	if (qName.equals("FormattedQuestionSummarySet")) {
		int numAtts = atts.getLength();
		
		for ( int i = 0; i < numAtts; i++) {
			
			if (atts.getQName(i).compareTo("highestid")==0) {
				// Long.parseLong throws NumberFormatException out of the parse if highestid is not
				// a whole number.
				localFormattedQuestionSummarySet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
			else
			if (atts.getQName(i).compareTo("timestamp")==0) {
				localFormattedQuestionSummarySet.setTimeStamp(atts.getValue(i));
				}
			}
		
		}
	else
   	if (qName.equals("FormattedQuestionSummary")) {
   		local = new FormattedQuestionSummary();
   		
   		int numAtts = atts.getLength();
		for (int i = 0; i < numAtts; i++) {
			if (atts.getQName(i).equals("LegaQuestionId")) {
				local.setLegaQuestionId(atts.getValue(i));
				}
			if (atts.getQName(i).equals("Summary")) {
				local.setSummary(atts.getValue(i));
				}
			if (atts.getQName(i).equals("Question")) {
				local.setQuestion(atts.getValue(i));
				}
			if (atts.getQName(i).equals("SummaryLabel")) {
				local.setSummaryLabel(atts.getValue(i));
				}				
			}
		
		// The key test runs only after every attribute has been read. For example, two elements
		// with LegaQuestionId Q1 leave the first one in the map and add the second one here.
		if (localFormattedQuestionSummarySet.getLocalHashMap().containsKey(local.getLegaQuestionId())) {
			duplicateItems.add(local);
			}
		else {
			// only add if not already added
			localFormattedQuestionSummarySet.getLocalHashMap().put(local.getLegaQuestionId(), local);
			}
   		
   		}
   	}

   public void endElement(String uri, String name, String qName) throws SAXException{
 	
   	}

   public void characters(char ch[], int start, int length){
   }


}

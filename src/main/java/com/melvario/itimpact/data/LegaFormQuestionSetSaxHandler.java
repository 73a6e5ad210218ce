/*
 * Fills a LegaFormQuestionSet from SAX events. The caller must hand over the target set with
 * setLegaFormQuestionSet before parsing, because startElement writes straight into it. The root
 * LegaFormQuestionSet element copies its highestid and timestamp onto the set. Each
 * LegaFormQuestion element builds a new question from its attributes and stores it under the key
 * "LegaFormId,LegaQuestionId". A question whose key is already in the set is not stored; it is
 * collected instead, and getDuplicateItems returns those rejects once the parse ends. End tags and
 * text content are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***********************************************************************
* SAX Handler for the LegaFormQuestionSet class
***********************************************************************/

public class LegaFormQuestionSetSaxHandler extends DefaultHandler {

        LegaFormQuestionSet localLegaFormQuestionSet = null;
        LegaFormQuestion local = null;
		/**
		 * Questions skipped because their key was already present. It is created once per handler,
		 * so it gathers rejects over the whole parse.
		 */
		Vector duplicateItems = null;

        public LegaFormQuestionSetSaxHandler() { 
				super(); 
				duplicateItems = new Vector();
		}

        public void setLegaFormQuestionSet(LegaFormQuestionSet questionSet) { 
				localLegaFormQuestionSet = questionSet; 
		}

        public Vector getDuplicateItems() { 
				return duplicateItems; 
		}

        public void startDocument() { }

        public void endDocument() { }

        public void startElement(String uri, String name,
          String qName, Attributes atts) throws SAXException {

            if (qName.equals("LegaFormQuestionSet")) {
                int numAtts = atts.getLength();
                for (int i = 0; i < numAtts; i++) {
                    if (atts.getQName(i).compareTo("highestid") == 0) {
                        localLegaFormQuestionSet.setHighestID(Long.parseLong(atts.getValue(i)));
                    } else if (atts.getQName(i).compareTo("timestamp") == 0) {
                        localLegaFormQuestionSet.setTimeStamp(atts.getValue(i));
                    }
                }

            } else if (qName.equals("LegaFormQuestion")) {
                // A fresh question is made for each element, so attributes from one element never
                // carry over to the next.
                local = new LegaFormQuestion();
                int numAtts = atts.getLength();
                for (int i = 0; i < numAtts; i++) {
                    if (atts.getQName(i).equals("LegaFormId")) {
                        local.setLegaFormId(atts.getValue(i));
                    }
                    if (atts.getQName(i).equals("LegaQuestionId")) {
                        local.setLegaQuestionId(atts.getValue(i));
                    }
                    if (atts.getQName(i).equals("Sequence")) {
                        try {
                            // A missing or unparsable Sequence leaves whatever sequence the new
                            // LegaFormQuestion started with, and the question is still stored.
                            local.setSequence(Integer.parseInt(atts.getValue(i)));
                        } catch (Exception ee) {} // Handle silently
                    }
                }
                // add object to local hashmap unless its key is already
                // present in the set
                if ( localLegaFormQuestionSet.getLocalHashMap().containsKey(local.getLegaFormId() + "," + local.getLegaQuestionId()) ) {
                    // stick just failures into temporary vector
                    // so we get the good items that _did_ load
                    duplicateItems.add(local);
                } else {
                    // The key joins the two IDs with a comma: form "F1" and question "Q7" give
                    // "F1,Q7". sortObjects rebuilds keys in this same form to map sorted objects
                    // back to entries.
                    localLegaFormQuestionSet.getLocalHashMap().put(local.getLegaFormId() + "," + local.getLegaQuestionId(), local);
                }

            }

        }

        public void endElement(String uri, String name, String qName)
          throws SAXException { }

        public void characters(char[] ch, int start, int length) { }

}

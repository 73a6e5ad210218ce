/*
 * Fills a LegaDiscussionSet during a SAX parse, taking all data from attributes of empty elements.
 * The root element's attributes set the set's highestid, timestamp and Release, and each
 * LegaDiscussion element becomes a new record keyed by its LogId. A record whose LogId is already
 * in the map goes into duplicateItems instead, and initializeFromXMLFile returns that list after
 * the parse. setLegaDiscussionSet must be called before parsing, since startElement uses the set
 * without a null check.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class LegaDiscussionSetSaxHandler fills a LegaDiscussionSet from its XML
 * form and collects items whose LogId is already present.
 */
public class LegaDiscussionSetSaxHandler extends DefaultHandler {

    // instance variables
    LegaDiscussionSet       localLegaDiscussionSet = null;
    /**
     * The record built from the most recent LegaDiscussion element; replaced at each one.
     */
    LegaDiscussion          local = null;

    Vector          duplicateItems = null;

    public LegaDiscussionSetSaxHandler() {
        duplicateItems = new Vector ();
    }
    
    public void setLegaDiscussionSet (LegaDiscussionSet set) {
        localLegaDiscussionSet = set;
    }

    public Vector getDuplicateItems () {
        return duplicateItems;
    }

    //===========================================================
    // SAX DocumentHandler methods
    //===========================================================

    public void startDocument () {
        // nothing to do
    }

    public void endDocument () {
        // nothing to do
    }

    public void startElement (String uri, String name,
                              String qName, Attributes atts)
    throws SAXException {
        // Names are compared as qualified names, so a namespace prefix on an element or attribute
        // stops it from matching.
        if (qName.equals("LegaDiscussionSet")) {
            int numAtts = atts.getLength();
            for (int i=0; i<numAtts; i++) {
                if (atts.getQName (i).compareTo ("highestid") == 0) {
                    // A non-numeric highestid makes Long.parseLong throw NumberFormatException,
                    // which is none of the exception types the loaders catch.
                    localLegaDiscussionSet.setHighestID (Long.parseLong (atts.getValue (i)));
                } else if (atts.getQName (i).compareTo ("timestamp") == 0) {
                    localLegaDiscussionSet.setTimeStamp (atts.getValue(i));
                }

                if (atts.getQName (i).compareTo ("Release") == 0) {
                    localLegaDiscussionSet.setRelease (atts.getValue (i));
                }
            }
        } else if (qName.equals("LegaDiscussion")) {
            // Attributes outside this list are ignored. Setters run only for attributes that are
            // present, so missing ones keep LegaDiscussion's defaults.
            local = new LegaDiscussion ();
            int numAtts = atts.getLength();
            for (int i=0; i<numAtts; i++) {
                if (atts.getQName (i).equals ("ProjectId")) {
                    local.setProjectId(atts.getValue(i));
                }
                if (atts.getQName (i).equals ("ComponentId")) {
                    local.setComponentId(atts.getValue(i));
                }
                if (atts.getQName (i).equals ("LogId")) {
                    local.setLogId(atts.getValue(i));
                }
                if (atts.getQName (i).equals ("LogTime")) {
                    local.setLogTime(atts.getValue(i));
                }
                if (atts.getQName (i).equals ("UserId")) {
                    local.setUserId(atts.getValue(i));
                }
                if (atts.getQName (i).equals ("Comment")) {
                    local.setComment(atts.getValue(i));
                }
                if (atts.getQName (i).equals ("Tag")) {
                    local.setTag(atts.getValue(i));
                }
            }
            // check for duplicate items
            if (localLegaDiscussionSet.getLocalHashMap().containsKey (local.getLogId())) {
                duplicateItems.add (local);
            } else {
                localLegaDiscussionSet.getLocalHashMap().put (local.getLogId(), local);
            }
        }
    }

    /**
     * Each record is complete at startElement because all its data are attributes, so end tags and
     * text need no handling.
     */
    public void endElement (String uri, String name, String qName)
            throws SAXException {
        // nothing to do
    }

    public void characters (char ch[], int start, int length) {
        // nothing to do
    }

}

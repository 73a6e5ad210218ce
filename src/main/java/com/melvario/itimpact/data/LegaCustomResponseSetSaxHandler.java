/*
 * Fills a LegaCustomResponseSet from its XML. The root element's highestid and timestamp
 * attributes go to the set's setters. Each LegaCustomResponse element becomes a new object whose
 * attributes are copied in. The object is then put in the set's map or, if its key is taken, added
 * to duplicateItems, which initializeFromXMLFile returns after parsing. setLegaCustomResponseSet
 * must be called before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaCustomResponseSetSaxHandler extends DefaultHandler {
	/**
	 * The set being filled; startElement uses it without a null check.
	 */
	LegaCustomResponseSet localLegaCustomResponseSet = null;

	/**
	 * Holds the object built for the current element; it is replaced on each LegaCustomResponse
	 * element.
	 */
	LegaCustomResponse local = null;
	
	/**
	 * Created in the constructor, so getDuplicateItems never returns null.
	 */
	Vector duplicateItems = null;

	public LegaCustomResponseSetSaxHandler() {
		duplicateItems = new Vector();
	}

	/*  General Methods  */
	public void setLegaCustomResponseSet( LegaCustomResponseSet value ) {  localLegaCustomResponseSet = value;  }
	public Vector getDuplicateItems() {  return duplicateItems; }

	/** SAX Methods:  startDocument, endDocument, startElement, endElement, characters **/
	public void startDocument() {  }
	public void endDocument() {  }

	public void startElement( String uri, String name, String qName, Attributes atts) throws SAXException {
	    if ( qName.equals( "LegaCustomResponseSet" ) ) {
	    		int numAtts = atts.getLength();
		        for ( int i = 0; i < numAtts; i++ ) {
		            if ( atts.getQName(i).compareTo( "highestid" ) == 0 ) {
		            	// A non-numeric highestid makes Long.parseLong throw
		            	// NumberFormatException, which is not a SAXException.
		            	localLegaCustomResponseSet.setHighestID( Long.parseLong( atts.getValue(i) ) );
		            }
		            else if ( atts.getQName(i).compareTo( "timestamp" ) == 0 ) {
		            	localLegaCustomResponseSet.setTimeStamp( atts.getValue(i) );
		            }
		        }
	    }
	    else if ( qName.equals( "LegaCustomResponse" ) ) {
	    	// A fresh object per element keeps entries already stored in the map from being
	    	// overwritten.
	    	local = new LegaCustomResponse();
	    	
    		int numAtts = atts.getLength();
		    for ( int i = 0; i < numAtts; i++ ) {
				if ( atts.getQName(i).equals( "LegaCustomResponseId" ) ) {
					local.setLegaCustomResponseId( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals( "LegaQuestionId" ) ) {
					local.setLegaQuestionId( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals( "Response" ) ) {
					local.setResponse( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals( "Score" ) ) {
					local.setScore( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals( "Icon" ) ) {
					local.setIcon( atts.getValue(i) );
				}
		    }
		    // Where a key occurs twice, the first entry is kept and every later one goes into
		    // duplicateItems; entries are put straight into the map, so highestid is not raised by
		    // them.
		    if ( localLegaCustomResponseSet.getLocalHashMap().containsKey( local.getLegaCustomResponseId() + "," + local.getLegaQuestionId() ) ) {
		    	duplicateItems.add( local );
		    }
		    else {	      
		    	// The key joins the two ids with a comma: LegaCustomResponseId "000000000003" and
		    	// LegaQuestionId "Q7" give "000000000003,Q7", the same form sortObjects rebuilds.
		    	localLegaCustomResponseSet.getLocalHashMap().put( local.getLegaCustomResponseId() + "," + local.getLegaQuestionId(), local );
		    }
	    }
	}

	public void endElement( String uri, String name, String qName ) throws SAXException {

	}

	public void characters( char[] ch, int start, int length ) {  
	}
}

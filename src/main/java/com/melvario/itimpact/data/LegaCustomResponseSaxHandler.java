/*
 * Copies the attributes of a LegaCustomResponse element into one LegaCustomResponse object that
 * the caller supplies through setLegaCustomResponse before parsing. Only startElement does any
 * work; the other callbacks are empty.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaCustomResponseSaxHandler extends DefaultHandler {
	/**
	 * Must be set before parsing, since startElement writes straight into it; every matching
	 * element writes into this same object.
	 */
	LegaCustomResponse current = null;

	/*  General Methods  */
	public void setLegaCustomResponse( LegaCustomResponse value ) {  current = value;  }

	
	/** SAX Methods:  startDocument, endDocument, startElement, endElement, characters **/
	public void startDocument() {  }
	public void endDocument() {  }

	/**
	 * Attribute names must match exactly, and unknown ones are skipped; if several
	 * LegaCustomResponse elements occur, the later values overwrite the earlier ones.
	 */
	public void startElement( String uri, String name, String qName, Attributes atts ) throws SAXException {
		if ( qName.equals( "LegaCustomResponse" ) ) {
			int numAtts = atts.getLength();
		    for ( int i = 0; i < numAtts; i++ ) {
				if ( atts.getQName(i).equals( "LegaCustomResponseId" ) ) {
					current.setLegaCustomResponseId( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals( "LegaQuestionId" ) ) {
					current.setLegaQuestionId( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals( "Response" ) ) {
					current.setResponse( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals( "Score" ) ) {
					current.setScore( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals( "Icon" ) ) {
					current.setIcon( atts.getValue(i) );
				}
		    }
		}
	}

	public void endElement( String uri, String name, String qName ) throws SAXException {
		
	}

	public void characters( char[] ch, int start, int length ) {  }
}

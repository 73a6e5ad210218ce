package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a IdNamePair element onto the IdNamePair given by
 * setIdNamePair; that must be set before parsing.
 */
public class IdNamePairSaxHandler extends DefaultHandler
 { 

	/**
	 * Left null, the first IdNamePair element throws NullPointerException.
	 */
	IdNamePair idNamePair   = null;

	public void setIdNamePair( IdNamePair newIdNamePair )
	 {
		idNamePair = newIdNamePair;
	 } //setIdNamePair

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Matched on the exact qualified name, so a prefixed element is skipped. Absent attributes
		// leave the fields as they were, and a later IdNamePair element overwrites earlier values.
		if( qName.equals( "IdNamePair" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "Id" ))
					idNamePair.setId( atts.getValue(i) );
				if( atts.getQName(i).equals( "Name" ))
					idNamePair.setName( atts.getValue(i) );
			 } //for
		} //IdNamePair
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //IdNamePairSaxHandler

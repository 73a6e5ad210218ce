package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a TempoData element onto the TempoData given by
 * setTempoData; that must be set before parsing.
 */
public class TempoDataSaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setTempoData is called; a TempoData element met before then throws
	 * NullPointerException.
	 */
	TempoData tempoData   = null;

	public void setTempoData( TempoData newTempoData )
	 {
		tempoData = newTempoData;
	 } //setTempoData

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Only AttributeId and Value are copied; other elements and attributes are skipped, and a
		// missing attribute leaves that field as it was.
		if( qName.equals( "TempoData" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "AttributeId" ))
					tempoData.setAttributeId( atts.getValue(i) );
				if( atts.getQName(i).equals( "Value" ))
					tempoData.setValue( atts.getValue(i) );
			 } //for
		} //TempoData
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //TempoDataSaxHandler

package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a TempoConfig element onto the TempoConfig given by
 * setTempoConfig; that must be set before parsing.
 */
public class TempoConfigSaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setTempoConfig is called; a TempoConfig element met before then throws
	 * NullPointerException.
	 */
	TempoConfig tempoConfig   = null;

	public void setTempoConfig( TempoConfig newTempoConfig )
	 {
		tempoConfig = newTempoConfig;
	 } //setTempoConfig

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Other elements are skipped, and an attribute absent from the element leaves that field
		// as it was.
		if( qName.equals( "TempoConfig" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "Group" ))
					tempoConfig.setGroup( atts.getValue(i) );
				if( atts.getQName(i).equals( "Name" ))
					tempoConfig.setName( atts.getValue(i) );
				if( atts.getQName(i).equals( "Value" ))
					tempoConfig.setValue( atts.getValue(i) );
			 } //for
		} //TempoConfig
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //TempoConfigSaxHandler

package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a StatusValue element onto the StatusValue given by
 * setStatusValue; that must be set before parsing.
 */
public class StatusValueSaxHandler extends DefaultHandler
 { 

	/**
	 * Must be set before parsing; while it is null, the first StatusValue element throws
	 * NullPointerException.
	 */
	StatusValue statusValue   = null;

	public void setStatusValue( StatusValue newStatusValue )
	 {
		statusValue = newStatusValue;
	 } //setStatusValue

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Other elements are ignored. If several StatusValue elements appear, later attributes
		// overwrite earlier ones on the same object.
		if( qName.equals( "StatusValue" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "StatusId" ))
					statusValue.setStatusId( atts.getValue(i) );
				if( atts.getQName(i).equals( "StatusValue" ))
					statusValue.setStatusValue( atts.getValue(i) );
				if( atts.getQName(i).equals( "Color" ))
					statusValue.setColor( atts.getValue(i) );
				if( atts.getQName(i).equals( "TrackingEnforced" ))
					statusValue.setTrackingEnforced( atts.getValue(i) );
				if( atts.getQName(i).equals( "Description" ))
					statusValue.setDescription( atts.getValue(i) );
			 } //for
		} //StatusValue
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //StatusValueSaxHandler

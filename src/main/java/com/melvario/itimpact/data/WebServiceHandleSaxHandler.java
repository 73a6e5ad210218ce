package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a WebServiceHandle element onto the WebServiceHandle given by
 * setWebServiceHandle; that must be set before parsing.
 */
public class WebServiceHandleSaxHandler extends DefaultHandler
 { 

	WebServiceHandle webServiceHandle   = null;

	public void setWebServiceHandle( WebServiceHandle newWebServiceHandle )
	 {
		webServiceHandle = newWebServiceHandle;
	 } //setWebServiceHandle

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Every WebServiceHandle element writes onto the same object, so a later element
		// overwrites the attributes it carries.
		if( qName.equals( "WebServiceHandle" ))
		 {
			int numAtts = atts.getLength();
			// Attributes other than HandleId and UserId are ignored; a missing one leaves that
			// field as it was.
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "HandleId" ))
					webServiceHandle.setHandleId( atts.getValue(i) );
				if( atts.getQName(i).equals( "UserId" ))
					webServiceHandle.setUserId( atts.getValue(i) );
			 } //for
		} //WebServiceHandle
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //WebServiceHandleSaxHandler

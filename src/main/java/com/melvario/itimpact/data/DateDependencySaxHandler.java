package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a DateDependency element onto the DateDependency given by
 * setDateDependency; that must be set before parsing.
 */
public class DateDependencySaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setDateDependency is called. A DateDependency element parsed before that throws
	 * NullPointerException here.
	 */
	DateDependency dateDependency   = null;

	public void setDateDependency( DateDependency newDateDependency )
	 {
		dateDependency = newDateDependency;
	 } //setDateDependency

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Matches the qName exactly, so a prefixed element such as x:DateDependency is ignored.
		// Attributes other than the two below are skipped.
		if( qName.equals( "DateDependency" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "DependencyId" ))
					dateDependency.setDependencyId( atts.getValue(i) );
				if( atts.getQName(i).equals( "DependencyName" ))
					dateDependency.setDependencyName( atts.getValue(i) );
			 } //for
		} //DateDependency
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //DateDependencySaxHandler

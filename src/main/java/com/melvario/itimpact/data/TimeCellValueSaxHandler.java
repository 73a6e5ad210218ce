/*
 * Acts only on TimeCellValue start tags, matching each of six attribute names to its setter; other
 * attributes, elements and text are ignored. Every matching element writes into the same object,
 * so when there are several such elements, later ones overwrite earlier values attribute by
 * attribute.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a TimeCellValue element onto the TimeCellValue given by
 * setTimeCellValue; that must be set before parsing.
 */
public class TimeCellValueSaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setTimeCellValue runs; parsing a TimeCellValue element before then throws
	 * NullPointerException.
	 */
	TimeCellValue timeCellValue   = null;

	public void setTimeCellValue( TimeCellValue newTimeCellValue )
	 {
		timeCellValue = newTimeCellValue;
	 } //setTimeCellValue

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// The qualified name is compared, so a prefixed tag such as x:TimeCellValue does not
		// match.
		if( qName.equals( "TimeCellValue" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "ProjectId" ))
					timeCellValue.setProjectId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ComponentId" ))
					timeCellValue.setComponentId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ResourceId" ))
					timeCellValue.setResourceId( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellId" ))
					timeCellValue.setCellId( atts.getValue(i) );
				if( atts.getQName(i).equals( "OwnerId" ))
					timeCellValue.setOwnerId( atts.getValue(i) );
				if( atts.getQName(i).equals( "Value" ))
					timeCellValue.setValue( atts.getValue(i) );
			 } //for
		} //TimeCellValue
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //TimeCellValueSaxHandler

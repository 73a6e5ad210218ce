package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a TimeCell element onto the TimeCell given by
 * setTimeCell; that must be set before parsing.
 */
public class TimeCellSaxHandler extends DefaultHandler
 { 

	/**
	 * Must be set before parsing, or the first TimeCell element throws NullPointerException.
	 */
	TimeCell timeCell   = null;

	public void setTimeCell( TimeCell newTimeCell )
	 {
		timeCell = newTimeCell;
	 } //setTimeCell

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Other elements are ignored. When several TimeCell elements appear, each one overwrites
		// only the attributes it carries, and the last value read wins.
		if( qName.equals( "TimeCell" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "CellId" ))
					timeCell.setCellId( atts.getValue(i) );
				if( atts.getQName(i).equals( "Value" ))
					timeCell.setValue( atts.getValue(i) );
				if( atts.getQName(i).equals( "Flag" ))
					timeCell.setFlag( atts.getValue(i) );
			 } //for
		} //TimeCell
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //TimeCellSaxHandler

/*
 * Writes the attributes of every ResourceCell start tag onto one target cell during a SAX parse;
 * other elements, end tags and text are ignored. Attributes absent from the tag leave the target's
 * fields untouched, so parsing merges into existing values, and a second ResourceCell element
 * overwrites the first.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a ResourceCell element onto the ResourceCell given by
 * setResourceCell; that must be set before parsing.
 */
public class ResourceCellSaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setResourceCell runs; a ResourceCell element before then throws
	 * NullPointerException if it carries any known attribute.
	 */
	ResourceCell resourceCell   = null;

	public void setResourceCell( ResourceCell newResourceCell )
	 {
		resourceCell = newResourceCell;
	 } //setResourceCell

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		if( qName.equals( "ResourceCell" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				// Each attribute name is tested against all eleven field names; unmatched names
				// such as the xsi namespace attributes are skipped.
				if( atts.getQName(i).equals( "CellId" ))
					resourceCell.setCellId( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellValue" ))
					resourceCell.setCellValue( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellValue2" ))
					resourceCell.setCellValue2( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellValue3" ))
					resourceCell.setCellValue3( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellComments" ))
					resourceCell.setCellComments( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellTag1" ))
					resourceCell.setCellTag1( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellTag2" ))
					resourceCell.setCellTag2( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellValueColor" ))
					resourceCell.setCellValueColor( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellCapacity" ))
					resourceCell.setCellCapacity( atts.getValue(i) );
				if( atts.getQName(i).equals( "CellCapacityColor" ))
					resourceCell.setCellCapacityColor( atts.getValue(i) );
				// Boolean.valueOf yields TRUE only for "true" in any letter case; "", "yes" or "1"
				// all give FALSE, so parsing never sets the flag back to null.
				if( atts.getQName(i).equals( "IsCellEditable" ))
					resourceCell.setIsCellEditable( Boolean.valueOf( atts.getValue(i) ) );
			 } //for
		} //ResourceCell
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //ResourceCellSaxHandler

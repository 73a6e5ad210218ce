package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a GanttCell element onto the GanttCell given by
 * setGanttCell; that must be set before parsing.
 */
public class GanttCellSaxHandler extends DefaultHandler
 { 

	/**
	 * Must be set through setGanttCell before parsing. Otherwise the first GanttCell element
	 * throws NullPointerException.
	 */
	GanttCell ganttCell   = null;

	public void setGanttCell( GanttCell newGanttCell )
	 {
		ganttCell = newGanttCell;
	 } //setGanttCell

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Matches on qName, so a prefixed element name does not match. Attributes other than the
		// four listed are skipped.
		if( qName.equals( "GanttCell" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "Value" ))
					ganttCell.setValue( atts.getValue(i) );
				if( atts.getQName(i).equals( "Percentage" ))
					ganttCell.setPercentage( atts.getValue(i) );
				if( atts.getQName(i).equals( "Type" ))
					ganttCell.setType( atts.getValue(i) );
				if( atts.getQName(i).equals( "Tooltip" ))
					ganttCell.setTooltip( atts.getValue(i) );
			 } //for
		} //GanttCell
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //GanttCellSaxHandler

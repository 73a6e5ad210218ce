package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a TableId element onto the TableId given by
 * setTableId; that must be set before parsing.
 */
public class TableIdSaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setTableId is called, so a TableId element parsed before then throws
	 * NullPointerException.
	 */
	TableId tableId   = null;

	public void setTableId( TableId newTableId )
	 {
		tableId = newTableId;
	 } //setTableId

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Only the TableId element is read; other elements and unknown attributes are ignored.
		if( qName.equals( "TableId" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "TableName" ))
					tableId.setTableName( atts.getValue(i) );
				if( atts.getQName(i).equals( "NextId" ))
				 {
					try
					 {
						// A NextId that is not a valid long keeps the previous NextId, while
						// TableName is still applied.
						tableId.setNextId( Long.parseLong( atts.getValue(i) ) );
					 }
					catch(Exception e)
					 {
						// Skip an unparsable NextId
					 }
				 }
			 } //for
		} //TableId
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //TableIdSaxHandler

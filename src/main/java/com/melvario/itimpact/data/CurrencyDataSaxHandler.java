package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a CurrencyData element onto the CurrencyData given by
 * setCurrencyData; that must be set before parsing.
 */
public class CurrencyDataSaxHandler extends DefaultHandler
{

	CurrencyData local   = null;

	public void setCurrencyData( CurrencyData value )
	{
		local = value;
	} //setCurrencyData

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		// Only CurrencyId is copied; other attributes and elements are ignored. Every CurrencyData
		// element writes to the same object, so when there are several, the last one's value
		// stays.
		if( qName.equals( "CurrencyData" ) )
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).equals( "CurrencyId" ))
					local.setCurrencyId( atts.getValue(i) );
			} //for
		} //CurrencyData
	} //startElement

	public void endElement( String uri, String name, String qName )
	throws SAXException
{
} //endElement

public void characters( char[] ch, int start, int length)
{
} //characters

} //CurrencyDataSaxHandler

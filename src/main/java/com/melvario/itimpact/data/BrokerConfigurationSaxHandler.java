package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a BrokerConfiguration element onto the BrokerConfiguration given by
 * setBrokerConfiguration; that must be set before parsing.
 */
public class BrokerConfigurationSaxHandler extends DefaultHandler
{

	/**
	 * Target that startElement writes into; it stays null until setBrokerConfiguration is called.
	 */
	BrokerConfiguration local   = null;

	public void setBrokerConfiguration( BrokerConfiguration value )
	{
		local = value;
	} //setBrokerConfiguration

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		// Matched on the qualified name, so a prefixed element is skipped; each matching element
		// is applied, so the last one wins.
		if( qName.equals( "BrokerConfiguration" ) )
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				// Names match case-sensitively and other attributes are ignored; with local null,
				// Host or Port throws NullPointerException.
				if( atts.getQName(i).equals( "Host" ))
					local.setHost( atts.getValue(i) );
				if( atts.getQName(i).equals( "Port" ))
					local.setPort( atts.getValue(i) );
			} //for
		} //BrokerConfiguration
	} //startElement

	public void endElement( String uri, String name, String qName )
	throws SAXException
{
} //endElement

public void characters( char[] ch, int start, int length)
{
} //characters

} //BrokerConfigurationSaxHandler

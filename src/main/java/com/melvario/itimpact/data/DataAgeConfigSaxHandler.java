/*
 * Copies the attributes of DataAgeConfig elements into a DataAgeConfig supplied beforehand through
 * setDataAgeConfig. Element text, end tags and all other elements are ignored, so the
 * configuration lives entirely in attributes.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DataAgeConfigSaxHandler extends DefaultHandler 
{
	//===========================================================
	// Self-defined content holder classes
	//===========================================================
	DataAgeConfig local = null;

	//===========================================================
	// SAX DocumentHandler methods
	//===========================================================

	public void setDataAgeConfig( DataAgeConfig value )
	{
		// Must be called before parsing. With no target set, the first recognised attribute throws
		// NullPointerException on local.
		local = value;
	}

	public void  startDocument ()
	{
	}


	public void endDocument ()
	{
	}


	public void startElement (
		String uri,
		String name,
		String qName,
		Attributes atts)
			throws SAXException
	{
		// Matches on qName because the factories in DataAgeConfig are not made namespace-aware,
		// which is SAXParserFactory's default, and in that mode names arrive in qName. The match
		// is exact and case-sensitive, and every DataAgeConfig element met is applied, so a later
		// one overwrites fields an earlier one set.
		if( qName.equals( "DataAgeConfig" ) )
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				// Each attribute is tested against all thirteen names, with no else. Unknown ones
				// such as xmlns:xsi are skipped, and getValue returns the parsed value, so entity
				// references arrive already expanded.
				if(atts.getQName(i).equals( "RedLabel" ))
					local.setRedLabel( atts.getValue(i) );
				if(atts.getQName(i).equals( "RedValue" ))
					local.setRedValue( atts.getValue(i) );
				if(atts.getQName(i).equals( "YellowLabel" ))
					local.setYellowLabel( atts.getValue(i) );
				if(atts.getQName(i).equals( "YellowValue" ))
					local.setYellowValue( atts.getValue(i) );
				if(atts.getQName(i).equals( "GreenLabel" ))
					local.setGreenLabel( atts.getValue(i) );
				if(atts.getQName(i).equals( "GreyLabel" ))
					local.setGreyLabel( atts.getValue(i) );
				if(atts.getQName(i).equals( "PRedLabel" ))
					local.setPRedLabel( atts.getValue(i) );
				if(atts.getQName(i).equals( "PRedValue" ))
					local.setPRedValue( atts.getValue(i) );
				if(atts.getQName(i).equals( "PYellowLabel" ))
					local.setPYellowLabel( atts.getValue(i) );
				if(atts.getQName(i).equals( "PYellowValue" ))
					local.setPYellowValue( atts.getValue(i) );
				if(atts.getQName(i).equals( "PGreenLabel" ))
					local.setPGreenLabel( atts.getValue(i) );
				if(atts.getQName(i).equals( "PGreyLabel" ))
					local.setPGreyLabel( atts.getValue(i) );
				if(atts.getQName(i).equals( "StatusList" ))
					local.setStatusList( atts.getValue(i) );
			}
		}
	}


	public void endElement (String uri, String name, String qName)
		throws SAXException
	{
	}

	public void characters (char ch[], int start, int length)
	{
	}
}

package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a AlmReportCustomCategory element onto the AlmReportCustomCategory given by
 * setAlmReportCustomCategory; that must be set before parsing.
 */
public class AlmReportCustomCategorySaxHandler extends DefaultHandler
{

	/**
	 * Must be set before parsing; a matching element arriving while it is null throws
	 * NullPointerException.
	 */
	AlmReportCustomCategory local   = null;

	public void setAlmReportCustomCategory( AlmReportCustomCategory value )
	{
		local = value;
	} //setAlmReportCustomCategory

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		// Only elements named exactly AlmReportCustomCategory are read, and attributes are matched
		// by qualified name. Other attributes are ignored, and a later matching element overwrites
		// earlier values.
		if( qName.equals( "AlmReportCustomCategory" ) )
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).equals( "AlmReportId" ))
					local.setAlmReportId( atts.getValue(i) );
				if( atts.getQName(i).equals( "CustomCategoryId" ))
					local.setCustomCategoryId( atts.getValue(i) );
			} //for
		} //AlmReportCustomCategory
	} //startElement

	public void endElement( String uri, String name, String qName )
	throws SAXException
{
} //endElement

public void characters( char[] ch, int start, int length)
{
} //characters

} //AlmReportCustomCategorySaxHandler

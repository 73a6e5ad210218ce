package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a AlmReportRole element onto the AlmReportRole given by
 * setAlmReportRole; that must be set before parsing.
 */
public class AlmReportRoleSaxHandler extends DefaultHandler
{

	/**
	 * Must be set before parsing; a matching element arriving while it is null throws
	 * NullPointerException.
	 */
	AlmReportRole local   = null;

	public void setAlmReportRole( AlmReportRole value )
	{
		local = value;
	} //setAlmReportRole

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		// Only elements named exactly AlmReportRole are read, matched by qualified name; other
		// attributes are ignored, and later elements overwrite earlier values.
		if( qName.equals( "AlmReportRole" ) )
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).equals( "AlmReportId" ))
					local.setAlmReportId( atts.getValue(i) );
				if( atts.getQName(i).equals( "RoleId" ))
					local.setRoleId( atts.getValue(i) );
			} //for
		} //AlmReportRole
	} //startElement

	public void endElement( String uri, String name, String qName )
	throws SAXException
{
} //endElement

public void characters( char[] ch, int start, int length)
{
} //characters

} //AlmReportRoleSaxHandler

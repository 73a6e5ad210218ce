package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a InvestmentObjective element onto the InvestmentObjective given by
 * setInvestmentObjective; that must be set before parsing.
 */
public class InvestmentObjectiveSaxHandler extends DefaultHandler
{

	/**
	 * Left null, the first InvestmentObjective element throws NullPointerException.
	 */
	InvestmentObjective local   = null;

	public void setInvestmentObjective( InvestmentObjective value )
	{
		local = value;
	} //setInvestmentObjective

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		// Matched on the exact qualified name, so a prefixed element is skipped. Absent attributes
		// leave fields unchanged, and a repeated element overwrites earlier values.
		if( qName.equals( "InvestmentObjective" ) )
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).equals( "UserId" ))
					local.setUserId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ObjectiveList" ))
					local.setObjectiveList( atts.getValue(i) );
				if( atts.getQName(i).equals( "ProjectId" ))
					local.setProjectId( atts.getValue(i) );
			} //for
		} //InvestmentObjective
	} //startElement

	public void endElement( String uri, String name, String qName )
	throws SAXException
{
} //endElement

public void characters( char[] ch, int start, int length)
{
} //characters

} //InvestmentObjectiveSaxHandler

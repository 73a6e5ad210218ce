/*
 * Fills one ResourceFilterSkillClass from XML as a SAX parser reports elements;
 * setResourceFilterSkillClass must supply the target before parsing. Only ResourceFilterSkillClass
 * elements are used, and only their UserId, FilterId and SkillClassId attributes; text and other
 * elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterSkillClassSaxHandler extends DefaultHandler
{
	ResourceFilterSkillClass local = null;

	public ResourceFilterSkillClassSaxHandler()
	{
		super();
	}

	public void setResourceFilterSkillClass( ResourceFilterSkillClass resourceFilterSkillClass )
	{
		local = resourceFilterSkillClass;
	}

	// =============================  SAX XML HANDLING CODE =============================

	@Override
	public void startDocument()
	{
	}

	@Override
	public void endDocument()
	{
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{
		// Matching uses qName, so a namespace prefix prevents a match; a later matching element
		// overwrites values set by an earlier one, and a null target throws NullPointerException
		// here.
		if( qName.equals("ResourceFilterSkillClass") )
		{
			int numAtts = atts.getLength();
			for( int i=0; i<numAtts; i++)
			{
				if( atts.getQName(i).equals("UserId") )
					local.setUserId( atts.getValue( i ) );
				if( atts.getQName(i).equals("FilterId") )
					local.setFilterId( atts.getValue( i ) );
				if( atts.getQName(i).equals("SkillClassId") )
					local.setSkillClassId( atts.getValue( i ) );
			}

		}
	}

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException
	{
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
	}
}

/*
 * SAX callback that fills one existing TypeIcon from the attributes of any element named TypeIcon.
 * setTypeIcon must be called before parsing, since startElement writes through the stored
 * reference.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TypeIconSaxHandler
extends DefaultHandler
{
	TypeIcon local = null;

	public void setTypeIcon(TypeIcon newVal)
	{
		local = newVal;
	}

	public void startDocument() { }

	public void endDocument() { }

	public void startElement(String uri, String name, String qName, Attributes atts)
	throws SAXException
	{
		// Matches on the qualified name only. Other elements, and attributes other than the three
		// known names, are ignored, and a later TypeIcon element overwrites values set by an
		// earlier one.
		if ( qName.equals("TypeIcon") )
		{
			int numAtts = atts.getLength();
			for ( int i = 0; i < numAtts; i++ )
			{
				// Handle TypeId
				if ( atts.getQName(i).equals("TypeId") ) {
					local.setTypeId(atts.getValue(i));
				}
				// Handle IconId
				if ( atts.getQName(i).equals("IconId") ) {
					local.setIconId(atts.getValue(i));
				}
				// Handle StackLevel
				if ( atts.getQName(i).equals("StackLevel") ) {
					local.setStackLevel(atts.getValue(i));
				}
			}
		}
	}

	public void endElement(String uri, String name, String qName)
	throws SAXException
	{
	}

	public void characters(char[] ch, int start, int length) { }
}

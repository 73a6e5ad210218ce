/*
 * Copies attributes from UserFormExpiry elements into the record given to setUserFormExpiry, which
 * must be called before parsing. All other elements, text content and the document and end events
 * are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserFormExpirySaxHandler extends DefaultHandler
{
	UserFormExpiry local = null;
	
	public void setUserFormExpiry(UserFormExpiry value) {
		local = value;
	}

	//===========================================================
	// SAX DocumentHandler methods
	//===========================================================
	public void startDocument()
	{
	}

	public void endDocument()
	{
	}
  
	/**
	 * Attributes are matched by qualified name, so a prefixed name such as x:Name does not match;
	 * if the document holds several UserFormExpiry elements, each one overwrites the fields the
	 * previous one set.
	 */
	public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException
	{
		if( qName.equals("UserFormExpiry") ) {
			int numAtts = atts.getLength();
			for(int i=0; i<numAtts; i++) {
				if( atts.getQName(i).equals("LegaFormId"))
					local.setLegaFormId(atts.getValue(i));
				if( atts.getQName(i).equals("Name"))
					local.setName(atts.getValue(i));
				if( atts.getQName(i).equals("Age"))
					local.setAge(atts.getValue(i));
				if( atts.getQName(i).equals("F_Age"))
					local.setF_Age(atts.getValue(i));
				if( atts.getQName(i).equals("QuestionList"))
					local.setQuestionList(atts.getValue(i));
			}
		}
	}

	public void endElement (String uri, String name, String qName) throws SAXException
	{
	}

	public void characters (char[] ch, int start, int length)
	{
	}

}

/*
 * Applies SAX events to one FormattedUserResponse supplied through setFormattedUserResponse, which
 * must be called before parsing. Only attributes on elements named FormattedUserResponse are used,
 * matched by exact qualified name. Other attributes, elements, end tags and text are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 This is the FormattedUserResponse Entity SAX Handler class for use in reading in
 an XML version of a single object
**/
public class FormattedUserResponseSaxHandler extends DefaultHandler
{
   /**
    * This is the caller's own object, modified in place as attributes are read.
    */
   FormattedUserResponse local = null;

   public void setFormattedUserResponse(FormattedUserResponse item)
   	{
   	local = item;
   	}

   public void startDocument(){
   }
   public void endDocument(){
   }

   public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException{
   	if (qName.equals("FormattedUserResponse"))
   		{
   		int numAtts = atts.getLength();
		// If several FormattedUserResponse elements appear, each one's attributes overwrite the
		// values set by the one before.
		for ( int i = 0; i < numAtts; i++)
			{

			if (atts.getQName(i).equals("LegaQuestionId")) {
				local.setLegaQuestionId(atts.getValue(i));
				}
			if (atts.getQName(i).equals("LegaResponseTypeId")) {
				local.setLegaResponseTypeId(atts.getValue(i));
				}
			if (atts.getQName(i).equals("UserId")) {
				local.setUserId(atts.getValue(i));
				}
			if (atts.getQName(i).equals("FullName")) {
				local.setFullName(atts.getValue(i));
				}
			if (atts.getQName(i).equals("F_TimeStamp")) {
				local.setF_TimeStamp(atts.getValue(i));
				}
			}
   		}
   	}

   public void endElement(String uri, String name, String qName) throws SAXException{
   	}

   public void characters(char ch[], int start, int length){
   	}


}

/*
 * Copies the attributes of a FormattedQuestionResponse element onto one response object that the
 * caller supplies before parsing. Only startElement does any work; other elements and all text are
 * ignored. setFormattedQuestionResponse must be called first, because response starts as null and
 * every matching attribute is written straight into it.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FormattedQuestionResponseSaxHandler extends DefaultHandler 

{
  FormattedQuestionResponse  response = null;

  public void setFormattedQuestionResponse(FormattedQuestionResponse value)
  {
    response = value;
  }

  public void startDocument () 
  {
  }

  public void endDocument () 
  {
  }

  public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException
  {
    // Matching uses the qualified name, so the element must appear exactly as
    // "FormattedQuestionResponse", with no prefix.
    if (qName.equals("FormattedQuestionResponse")) 
    {
      int numAtts = atts.getLength();

      // Each recognised attribute overwrites its field. If the element occurs more than once, the
      // values from the last one are kept.
      for (int i = 0; i < numAtts; i++) 
      {
        if (atts.getQName(i).equals("LegaQuestionId"))
        {
          response.setLegaQuestionId(atts.getValue(i));
        }

        if (atts.getQName(i).equals("LegaResponseTypeId"))
        {
          response.setLegaResponseTypeId(atts.getValue(i));
        }

        if (atts.getQName(i).equals("Question"))
        {
          response.setQuestion(atts.getValue(i));
        }

        if (atts.getQName(i).equals("Label"))
        {
          response.setLabel(atts.getValue(i));
        }

        if (atts.getQName(i).equals("Summary"))
        {
          response.setSummary(atts.getValue(i));
        }

        if (atts.getQName(i).equals("SummaryTitle"))
        {
          response.setSummaryTitle(atts.getValue(i));
        }
      }
    } 
  }

  public void endElement (String uri, String name, String qName) throws SAXException 
  {
  }

  public void characters (char ch[], int start, int length) 
  {
  }

}

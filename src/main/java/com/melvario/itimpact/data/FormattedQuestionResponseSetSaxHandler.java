/*
 * Loads a FormattedQuestionResponseSet during a SAX parse. The root element's highestid and
 * timestamp attributes set the set's header fields. Each FormattedQuestionResponse element becomes
 * a new response object, stored in the set's map under its LegaQuestionId. A response whose ID is
 * already a key is kept out of the map and collected in a list that the caller reads through
 * getDuplicateItems after parsing. setFormattedQuestionResponseSet must be called before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FormattedQuestionResponseSetSaxHandler extends DefaultHandler 
{
  FormattedQuestionResponseSet localFormattedQuestionResponseSet = null;
  FormattedQuestionResponse response = null;
  Vector duplicateItems = null;

  public FormattedQuestionResponseSetSaxHandler()
  {
    super();
    // The list is created here so getDuplicateItems returns a Vector even when nothing was
    // duplicated. It keeps growing across every parse run with this handler.
    duplicateItems = new Vector();
  }

  public void setFormattedQuestionResponseSet(FormattedQuestionResponseSet set)
  {
    localFormattedQuestionResponseSet = set;
  }

  public Vector getDuplicateItems()
  {
    return duplicateItems;
  }

  public void startDocument () 
  {
  }

  public void endDocument () 
  {
  }

  public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException
  {
    if (qName.equals("FormattedQuestionResponseSet")) 
    {
      int numAtts = atts.getLength();

      for (int i = 0; i < numAtts; i++) 
      {
        if (atts.getQName(i).compareTo("highestid") == 0) 
        {
          // Long.parseLong throws NumberFormatException if the attribute is not a whole number.
          // This sets highestid directly, even if the new value is lower than the current one.
          localFormattedQuestionResponseSet.setHighestID(Long.parseLong(atts.getValue(i)));
        }
        else 
        {
          if (atts.getQName(i).compareTo("timestamp") == 0) 
          {
            localFormattedQuestionResponseSet.setTimeStamp(atts.getValue(i));
          }
        }
      }
    }
    else if (qName.equals("FormattedQuestionResponse")) 
    {
      // A fresh object is made for each element, so attributes missing from the element keep the
      // object's initial values.
      response = new FormattedQuestionResponse();

      int numAtts = atts.getLength();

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

      // The check covers entries already in the set before parsing and earlier elements in the
      // same document, so the first occurrence of an ID wins.
      if (localFormattedQuestionResponseSet.getLocalHashMap().containsKey(response.getLegaQuestionId()))
      {
        duplicateItems.add(response);
      }
      else
      {
        // Storing straight into the map bypasses addFormattedQuestionResponse, so loaded keys
        // never raise highestid; only the root element's attribute sets it.
        localFormattedQuestionResponseSet.getLocalHashMap().put(response.getLegaQuestionId(),response);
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

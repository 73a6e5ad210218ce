/*
 * SAX callback that loads a TempoDataSet from attributes only. The root TempoDataSet element sets
 * the set's highestid and timestamp, and each TempoData element becomes a new record stored under
 * its AttributeId. Records whose AttributeId is already in the map are collected in a vector
 * rather than overwriting. setTempoDataSet must be called before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TempoDataSetSaxHandler
  extends DefaultHandler
  {

  TempoDataSet localTempoDataSet = null;
  TempoData local = null;
  Vector duplicateItems = null;

  public TempoDataSetSaxHandler()
    {
    duplicateItems = new Vector();
    }

  public void setTempoDataSet(TempoDataSet tempoDataSet)
    {
    this.localTempoDataSet = tempoDataSet;
    }

  public Vector getDuplicateItems()
    {
    return(duplicateItems);
    }

  public void startDocument()
    {
    }

  public void endDocument()
    {
    }

  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
    {
    int numAtts;

    if (qName.equals("TempoDataSet"))
      {
      numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++)
        {
        if (atts.getQName(i).compareTo("highestid") == 0)
          {
          // A non-numeric highestid makes Long.parseLong throw NumberFormatException, which is not
          // a SAXException.
          localTempoDataSet.setHighestID(Long.parseLong(atts.getValue(i)));
          }
        else
          if (atts.getQName(i).compareTo("timestamp") == 0)
            {
            localTempoDataSet.setTimeStamp(atts.getValue(i));
            }
        }

      }
    else if (qName.equals("TempoData"))
      {
      local = new TempoData();

      numAtts = atts.getLength();
      for (int i=0; i<numAtts; i++)
        {
        if(atts.getQName(i).equals("AttributeId"))
          {
          local.setAttributeId(atts.getValue(i));
          }
        if(atts.getQName(i).equals("Value"))
          {
          local.setValue(atts.getValue(i));
          }
        }

      // Add the Object
      // Note: for duplicate items, store them to the vector
      if (localTempoDataSet.getLocalHashMap().containsKey(local.getAttributeId()))
        {
        duplicateItems.add(local);
        }
      else
        {
        localTempoDataSet.getLocalHashMap().put(local.getAttributeId(), local);
        }

      }
	
    }

  public void endElement(String uri, String name, String qName) throws SAXException
    {
    }

  /**
   * Text content is ignored because all data is carried in attributes.
   */
  public void characters(char[] ch, int start, int length)
    {
    }

  }

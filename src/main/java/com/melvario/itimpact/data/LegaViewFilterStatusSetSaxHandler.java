/*
 * Receives SAX callbacks and loads them into a LegaViewFilterStatusSet. setLegaViewFilterStatusSet
 * must be called before parsing, since startElement writes straight into that set. Only element
 * starts do any work; the other callbacks are empty.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaViewFilterStatusSetSaxHandler extends DefaultHandler
{
  LegaViewFilterStatusSet localLegaViewFilterStatusSet = null;
  LegaViewFilterStatus local = null;
  /**
   * Records whose key was already in the map, kept in document order; the constructor creates this
   * list empty, so getDuplicateItems never returns null.
   */
  Vector duplicateItems = null;

	public LegaViewFilterStatusSetSaxHandler() {
	  duplicateItems = new Vector();
	}

	public void setLegaViewFilterStatusSet(LegaViewFilterStatusSet set) {
		localLegaViewFilterStatusSet = set;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

    public void startDocument()
    {
    }

    public void endDocument()
    {
    }

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
    {
      // On the set element, copies highestid and timestamp into the set and ignores other
      // attributes; a non-numeric highestid makes Long.parseLong throw.
      if ( qName.equals("LegaViewFilterStatusSet") )
      {
        int numAtts = atts.getLength();
        for (int i=0; i<numAtts; i++) {
			if (atts.getQName(i).compareTo("highestid") == 0)
		  		localLegaViewFilterStatusSet.setHighestID(Long.parseLong(atts.getValue(i)));
			else if (atts.getQName(i).compareTo("timestamp") == 0)
			  	localLegaViewFilterStatusSet.setTimeStamp(atts.getValue(i));
        }
      }
      else if ( qName.equals("LegaViewFilterStatus") )
      {
        // A fresh record for each element; any attribute that is absent keeps the record's
        // default.
        local = new LegaViewFilterStatus();

        int numAtts = atts.getLength();
        for (int i=0; i<numAtts; i++) {
			if (atts.getQName(i).equals("UserId")) {
				local.setUserId(atts.getValue(i));
			}
			if (atts.getQName(i).equals("LegaViewFilterId")) {
				local.setLegaViewFilterId(atts.getValue(i));
			}
			if (atts.getQName(i).equals("StatusId")) {
				local.setStatusId(atts.getValue(i));
			}
		}
		// The first record with a given user, filter and status id wins; later ones are collected
		// as duplicates and not put in the map. A missing attribute is keyed by its default value.
		if (localLegaViewFilterStatusSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getStatusId()))
		  	duplicateItems.add(local);
		else
	        localLegaViewFilterStatusSet.getLocalHashMap().put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getStatusId(), local);
       }
    }

    public void endElement(String uri, String name, String qName)  throws SAXException
    {
    }


    public void characters(char[] ch, int start, int length)
    {
    }

}

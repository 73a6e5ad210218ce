/*
 * SAX callback that fills a GeneralTableRowViewSet during parsing. The root element sets the set's
 * highestid and timestamp, and each GeneralTableRowView element becomes a new row built from its
 * attributes. setGeneralTableRowViewSet must be called before parsing, since startElement writes
 * to that set without a null check. Rows whose Id is already in the map go to duplicateItems,
 * which getDuplicateItems returns afterward.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GeneralTableRowViewSetSaxHandler extends DefaultHandler
{
  GeneralTableRowViewSet localGeneralTableRowViewSet = null;
  GeneralTableRowView local = null;

	/**
	 * Rows whose Id clashed with an existing key; the row already in the map, whether from earlier
	 * in this document or from before the parse, stays.
	 */
	Vector		duplicateItems = null;

  public GeneralTableRowViewSetSaxHandler()
  {
		duplicateItems = new Vector();
  }

  public void setGeneralTableRowViewSet(GeneralTableRowViewSet set)
  {
    localGeneralTableRowViewSet = set;
  }

	public Vector getDuplicateItems()
	{
		return this.duplicateItems;
	}

  public void startDocument()
  {
  }

  public void endDocument()
  {
  }

  public void startElement(String uri, String name, String qName, Attributes atts)
    throws SAXException
  {
    if (qName.equals("GeneralTableRowViewSet"))
    {
      int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).compareTo("highestid")==0)
				{
					// Long.parseLong throws NumberFormatException on a non-numeric value, and that
					// is not a SAXException.
					localGeneralTableRowViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else if (atts.getQName(i).compareTo("timestamp")==0)
				{
					localGeneralTableRowViewSet.setTimeStamp(atts.getValue(i));
				}
			}
    }
    else if (qName.equals("GeneralTableRowView"))
    {
      local = new GeneralTableRowView();

			int numAtts = atts.getLength();

			for (int i = 0 ;i < numAtts; i++)
			{
				// Names are matched exactly; unknown attributes are ignored, and missing ones
				// leave that field as the constructor set it.
				if (atts.getQName(i).equals("Id"))
				{
					local.setId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Currency"))
				{
					local.setCurrency(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SortAttr"))
				{
					local.setSortAttr(atts.getValue(i));
				}
				if (atts.getQName(i).equals("F_SortAttr"))
				{
					local.setF_SortAttr(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Subscribed"))
				{
					local.setSubscribed(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ManageProgress"))
				{
					local.setManageProgress(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Type"))
				{
					local.setType(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Copy"))
				{
					local.setCopy(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Delete"))
				{
					local.setDelete(atts.getValue(i));
				}
				if (atts.getQName(i).equals("HighLight"))
				{
					local.setHighLight(atts.getValue(i));
				}
			}
			if (localGeneralTableRowViewSet.getLocalHashMap().containsKey(local.getId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				// Puts into the map directly rather than through addGeneralTableRowView, so
				// highestid comes only from the root attribute, not from row keys.
				localGeneralTableRowViewSet.getLocalHashMap().put(local.getId(), local);
			}
		}
	}

  public void endElement(String uri, String name, String qName)
    throws SAXException
  {
  }

  /**
   * All row data sits in attributes, so text content is ignored.
   */
  public void characters(char ch[], int start, int length)
  {
  }
}

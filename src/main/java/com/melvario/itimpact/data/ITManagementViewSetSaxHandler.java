/*
 * Receives SAX events for the set's XML and writes straight into the ITManagementViewSet passed to
 * setITManagementViewSet, which must be called before parsing. The root element's highestid and
 * timestamp attributes are copied onto the set. Each ITManagementView element becomes a new view
 * built from its attributes and goes into the set's map, or, if its id is already there, into the
 * duplicate list read back with getDuplicateItems. Text content and element ends are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ITManagementViewSetSaxHandler extends DefaultHandler
{
  /**
   * Target set; the constructor leaves it null, so it must be assigned before startElement runs.
   */
  ITManagementViewSet localITManagementViewSet=null;
  ITManagementView local=null;
  /**
   * Grows over one parse; each load creates a new handler, so the list starts empty every time.
   */
  Vector duplicateItems=null;

  public ITManagementViewSetSaxHandler ()
  {
    duplicateItems = new Vector();
  }

  public void setITManagementViewSet(ITManagementViewSet set)
  {
    localITManagementViewSet=set;
  }

  public Vector getDuplicateItems()
  {
    return duplicateItems;
  }

  @Override
  public void startDocument ()
    {
    }

    @Override
    public void endDocument ()
    {
    }

    @Override
    public void startElement (String uri, String name,
			      String qName, Attributes atts)
	throws SAXException
    {
      if (qName.equals("ITManagementViewSet"))
      {
	int numAtts = atts.getLength();

	for (int i=0; i<numAtts; i++)
	{
	  // Root attributes other than highestid and timestamp, numitems among them, are ignored;
	  // parseLong needs a decimal integer value here.
	  if (atts.getQName(i).compareTo("highestid") == 0)
	  {
	    localITManagementViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
	  }
	  else
	    if(atts.getQName(i).compareTo("timestamp") == 0)
	    {
	      localITManagementViewSet.setTimeStamp(atts.getValue(i));
	    }
	}
      }
      else if (qName.equals("ITManagementView"))
      {
	// A new view for each element, so no values carry over from the previous item.
	local=new ITManagementView();

	int numAtts = atts.getLength();

	for (int i=0; i<numAtts; i++)
	{
        // Each attribute name matches at most one of these tests; unknown names are skipped, and a
        // field whose attribute is absent keeps whatever the new view holds.
        if (atts.getQName(i).equals("Id"))
        {
          local.setId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("Group"))
        {
          local.setGroup(atts.getValue(i));
        }
        if (atts.getQName(i).equals("Type"))
        {
          local.setType(atts.getValue(i));
        }
        if (atts.getQName(i).equals("Status"))
        {
          local.setStatus(atts.getValue(i));
        }
        if (atts.getQName(i).equals("SortAttr"))
        {
          local.setSortAttr(atts.getValue(i));
        }
        if (atts.getQName(i).equals("F_SortAttr"))
        {
          local.setF_SortAttr(atts.getValue(i));
        }
        if (atts.getQName(i).equals("Name"))
        {
          local.setName(atts.getValue(i));
        }
        if (atts.getQName(i).equals("StatusValue"))
        {
          local.setStatusValue(atts.getValue(i));
        }
        if (atts.getQName(i).equals("ManagerId"))
        {
          local.setManagerId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("ManagerName"))
        {
          local.setManagerName(atts.getValue(i));
        }
        if (atts.getQName(i).equals("RemainingManHours"))
        {
          local.setRemainingManHours(atts.getValue(i));
        }
        if (atts.getQName(i).equals("F_RemainingManHours"))
        {
          local.setF_RemainingManHours(atts.getValue(i));
        }
        if (atts.getQName(i).equals("RemainingCost"))
        {
          local.setRemainingCost(atts.getValue(i));
        }
        if (atts.getQName(i).equals("F_RemainingCost"))
        {
          local.setF_RemainingCost(atts.getValue(i));
        }
        if (atts.getQName(i).equals("PlannedCompletionDate"))
        {
          local.setPlannedCompletionDate(atts.getValue(i));
        }
        if (atts.getQName(i).equals("F_PlannedCompletionDate"))
        {
          local.setF_PlannedCompletionDate(atts.getValue(i));
        }
        if (atts.getQName(i).equals("Health"))
        {
          local.setHealth(atts.getValue(i));
        }
        if (atts.getQName(i).equals("F_Health"))
        {
          local.setF_Health(atts.getValue(i));
        }
        if (atts.getQName(i).equals("Progress"))
        {
          local.setProgress(atts.getValue(i));
        }
        if (atts.getQName(i).equals("F_Progress"))
        {
          local.setF_Progress(atts.getValue(i));
        }
        if (atts.getQName(i).equals("Subscribed"))
        {
          local.setSubscribed(atts.getValue(i));
        }
        if (atts.getQName(i).equals("ManageProgress"))
        {
          local.setManageProgress(atts.getValue(i));
        }
	  }

      // Items whose id is already present are collected instead of replacing the existing entry
      if (localITManagementViewSet.getLocalHashMap().containsKey(local.getId()))
      {
        // The first occurrence of an id stays in the map; later ones are only recorded here.
        duplicateItems.add(local);
      }
      else
      {
        // Puts into the map directly instead of calling addITManagementView, so item ids do not
        // raise highestid; during parsing the counter comes only from the root's highestid
        // attribute.
        localITManagementViewSet.getLocalHashMap().put(local.getId(),local);
	  }
      }
    }

    @Override
    public void endElement (String uri, String name, String qName)
	throws SAXException
    {
    }
    
    @Override
    public void characters (char ch[], int start, int length)
    {
    }
}

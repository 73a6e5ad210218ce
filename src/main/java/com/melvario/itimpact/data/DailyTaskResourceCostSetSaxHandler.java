/*
 * Fills a DailyTaskResourceCostSet while a SAX parser walks its XML. The set must be supplied
 * through setDailyTaskResourceCostSet before parsing, because startElement writes into it.
 * Root-element attributes set the set's highestid and timestamp; each entry element becomes a new
 * object that is either stored in the set's map or collected as a duplicate, which the caller
 * reads through getDuplicateItems once parsing ends.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DailyTaskResourceCostSetSaxHandler extends DefaultHandler
{
   DailyTaskResourceCostSet   localDailyTaskResourceCostSet = null;
   DailyTaskResourceCost      local = null;
   Vector                     duplicateItems = null;


   public DailyTaskResourceCostSetSaxHandler()
   {
      // Starts empty for each handler, so duplicates from one parse never mix with another's.
      duplicateItems = new Vector();
   }


   public void setDailyTaskResourceCostSet (DailyTaskResourceCostSet set)
   {
      localDailyTaskResourceCostSet = set;
   }


   public Vector getDuplicateItems()
   {
      return duplicateItems;
   }


   @Override
   public void startDocument()
   {
   }


   @Override
   public void endDocument()
   {
   }


   @Override
   public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException
   {
       if (qName.equals("DailyTaskResourceCostSet")) {
           int	numAtts = atts.getLength();
           for (int i=0; i<numAtts; i++) {
               if (atts.getQName(i).compareTo("highestid") == 0) {
                   // A non-numeric or empty value throws NumberFormatException, which is not a
                   // SAXException.
                   localDailyTaskResourceCostSet.setHighestID(Long.parseLong(atts.getValue(i)));
               }
               else if (atts.getQName(i).compareTo("timestamp") == 0) {
                   localDailyTaskResourceCostSet.setTimeStamp(atts.getValue(i));
               }
           }
       }

		else if (qName.equals("DailyTaskResourceCost")) {

			// A new object per element, so the previous entry, already stored, is not changed.
			local = new DailyTaskResourceCost();
			int	numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++) {
				// Names are matched exactly, so any other attribute, such as TaskId, is skipped
				// and leaves that field as the constructor set it.
				if (atts.getQName(i).equals("ProjectId")) {
					local.setProjectId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ComponentId")) {
					local.setComponentId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ResourceId")) {
					local.setResourceId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Date")) {
					local.setDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Cost")) {
					local.setCost(atts.getValue(i));
				}
			}

			// Keys on project, component and resource id as the DAO does, so a later element
			// repeating them is collected as a duplicate instead of replacing the first one. It also
			// writes straight into the map, so highestid is not raised from these keys.
			String key = local.getProjectId() + "," + local.getComponentId() + "," + local.getResourceId();
			if (localDailyTaskResourceCostSet.getLocalHashMap().containsKey(key) == true) {
				duplicateItems.add(local);
			}
			else {
				localDailyTaskResourceCostSet.getLocalHashMap().put(key, local);	
			}
					
		}
	}


	@Override
	public void endElement (String uri, String name, String qName) throws SAXException
	{
	}


	@Override
	public void characters(char ch[], int start, int length)
	{
	}

}

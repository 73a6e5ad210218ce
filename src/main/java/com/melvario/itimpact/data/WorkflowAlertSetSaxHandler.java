/*
 * Receives SAX callbacks and fills the WorkflowAlertSet given through setWorkflowAlertSet, which
 * must be set before parsing because startElement uses it. The root WorkflowAlertSet element
 * supplies highestid and timestamp. Each WorkflowAlert element becomes a new alert, which is
 * either stored in the set's map or added to the list that getDuplicateItems returns. All other
 * callbacks do nothing, so text content is ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorkflowAlertSetSaxHandler extends DefaultHandler
{
   WorkflowAlertSet localWorkflowAlertSet = null;
   WorkflowAlert local = null;
   /**
    * Created per handler, and each load method builds a new handler, so the list holds duplicates
    * from one parse only.
    */
   Vector duplicateItems = null; 
  
  public void setWorkflowAlertSet(WorkflowAlertSet localWorkflowAlertSet)
  {
  	this.localWorkflowAlertSet=localWorkflowAlertSet;
  }

  public WorkflowAlertSetSaxHandler()
  {
    duplicateItems = new Vector();
  }

  public Vector getDuplicateItems()
  {
    return duplicateItems;
  }

	public void startDocument()
	{
	}

	public void endDocument()
	{
	}


	public void startElement(String u,String n,String qName,Attributes amap) throws SAXException {
		
		if(qName.equals("WorkflowAlertSet")) {
			int numAtts = amap.getLength();
			for (int i=0; i<numAtts; i++) {
				if (amap.getQName(i).compareTo("highestid") ==  0) {
					// Long.parseLong throws NumberFormatException if the attribute is not a plain
					// number.
					localWorkflowAlertSet.setHighestID(Long.parseLong(amap.getValue(i)));
				} else if (amap.getQName(i).compareTo("timestamp") ==  0) {
					localWorkflowAlertSet.setTimeStamp(amap.getValue(i));
				}
			}
		} else if (qName.equals("WorkflowAlert")) {
			// All the attributes are defined in the WorkflowAlert
			local = new WorkflowAlert();
			int numAtts = amap.getLength();
			for (int i=0; i<numAtts; i++) {
								if (amap.getQName(i).equals("AlertId"))     {
                    	local.setAlertId(amap.getValue(i));
                }
				if (amap.getQName(i).equals("StatusId"))     {
                    	local.setStatusId(amap.getValue(i));
                }
				if (amap.getQName(i).equals("Duration"))     {
                    	local.setDuration(amap.getValue(i));
                }
				if (amap.getQName(i).equals("TargetId"))     {
                    	local.setTargetId(amap.getValue(i));
                }
				if (amap.getQName(i).equals("NamedIds"))     {
                    	local.setNamedIds(amap.getValue(i));
                }
				if (amap.getQName(i).equals("UpLevels"))     {
                    	local.setUpLevels(amap.getValue(i));
                }
				if (amap.getQName(i).equals("CalendarId"))     {
                    	local.setCalendarId(amap.getValue(i));
                }
				
			}
			// The first alert with a given AlertId and StatusId wins, and later ones are collected
			// as duplicates. Stored entries are put straight into the map, so highestid is not
			// raised from their IDs.
			if (localWorkflowAlertSet.getLocalHashMap().containsKey(local.getAlertId() + "," + local.getStatusId())) {
        duplicateItems.add(local);
			} else {
        localWorkflowAlertSet.getLocalHashMap().put(local.getAlertId() + "," + local.getStatusId() , local);
      }
    }
}

	
	
	public void endElement(String u,String n,String qName) throws SAXException
	{
	}

	public void characters(char[] ch, int start, int length) {
		// do nothing
	} 

}

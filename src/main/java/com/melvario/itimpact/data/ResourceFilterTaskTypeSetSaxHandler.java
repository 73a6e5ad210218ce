/*
 * Fills a ResourceFilterTaskTypeSet from XML while a SAX parser walks the document. The set must
 * be supplied through setResourceFilterTaskTypeSet before parsing. The set element's highestid and
 * timestamp attributes go onto the set itself. Each ResourceFilterTaskType element becomes a new
 * object placed in the set's map under a comma-joined key. An item whose key is already taken goes
 * to duplicateItems instead, so the first occurrence stays in the map.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterTaskTypeSetSaxHandler extends DefaultHandler
{
     
     ResourceFilterTaskTypeSet localResourceFilterTaskTypeSet=null;
     ResourceFilterTaskType local=null;
     /**
      * Created in the constructor, so it is empty rather than null, and nothing clears it, so a
      * handler reused across parses keeps earlier duplicates.
      */
     Vector duplicateItems=null;

     public void setResourceFilterTaskTypeSet(ResourceFilterTaskTypeSet var)
     {
         localResourceFilterTaskTypeSet=var;
     }
     
     public Vector getDuplicateItems()
     {
         return duplicateItems;
     }

     public ResourceFilterTaskTypeSetSaxHandler()
     {
        super();
        duplicateItems = new Vector();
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
      if(qName.equals("ResourceFilterTaskTypeSet"))
      {
        int numAtts = atts.getLength();
        for(int i=0;  i<numAtts; i++) 
        {
               if (atts.getQName(i).compareTo("highestid")==0)
               {
                   // A non-numeric highestid makes Long.parseLong throw NumberFormatException,
                   // which propagates out of the parse.
                   localResourceFilterTaskTypeSet.setHighestID(Long.parseLong(atts.getValue(i)));
               }else if (atts.getQName(i).compareTo("timestamp")==0)
               {
                   localResourceFilterTaskTypeSet.setTimeStamp(atts.getValue(i));
               }

        }
      }else if (qName.equals("ResourceFilterTaskType"))
      {
           // A fresh object per element, so attribute values of one item never carry into the
           // next.
           local = new ResourceFilterTaskType();
            int numAtts = atts.getLength();
            
            for (int i = 0; i < numAtts; i++)
            {
            
             if (atts.getQName(i).equals("UserId"))
             {
              local.setUserId(atts.getValue(i));
             }
               if (atts.getQName(i).equals("FilterId"))
               {
                local.setFilterId(atts.getValue(i));
               }
               if (atts.getQName(i).equals("TaskTypeId"))
               {
                local.setTaskTypeId(atts.getValue(i));
               }
              
            }
            //an item whose user, filter and task type ids are already in the set goes to the
            //duplicate list
            String key = local.getUserId() + "," + local.getFilterId() + "," + local.getTaskTypeId();
            if (localResourceFilterTaskTypeSet.getLocalHashMap().containsKey(key))
            {
                duplicateItems.add(local);
            }else
            {
                // Entries go straight into the map from getLocalHashMap, using the same
                // comma-joined key format as find and load in the DAO, so a set read from XML and
                // one read from the database share keys.
                localResourceFilterTaskTypeSet.getLocalHashMap().put(key,local);
            }
      }
     }

     public void endElement(String uri, String name, String qName) 
     throws SAXException
     {

     }
     
     public void characters(char[] ch, int start, int length)
     {
     }
}

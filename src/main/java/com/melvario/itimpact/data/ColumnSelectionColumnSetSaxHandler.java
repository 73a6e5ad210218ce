/*
 * Parses the XML written by ColumnSelectionColumnSet back into that set.
 * setColumnSelectionColumnSet must be called before parsing, as startElement uses the set without
 * a null check. The root element supplies highestid and timestamp. Each ColumnSelectionColumn
 * element becomes a new object, which is stored in the set's map or, if its key is already taken,
 * added to the duplicates list returned by getDuplicateItems.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ColumnSelectionColumnSetSaxHandler extends DefaultHandler
{
    ColumnSelectionColumnSet localColumnSelectionColumnSet = null;
    ColumnSelectionColumn local = null;
    /**
     * Entries whose key was already in the map when they were read, kept in document order.
     */
    Vector duplicateItems = null;

    public ColumnSelectionColumnSetSaxHandler()
    {
    	duplicateItems = new Vector();
    }

    public void setColumnSelectionColumnSet(ColumnSelectionColumnSet set)
    {
            localColumnSelectionColumnSet = set;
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
         if (qName.equals("ColumnSelectionColumnSet"))
         {
        	 int numAtts = atts.getLength();
        	 for (int i=0; i<numAtts; i++)
        	 {
        		 if (atts.getQName(i).compareTo("highestid") == 0)
        		 {
        			 // highestid must be a decimal long, or Long.parseLong throws
        			 // NumberFormatException. The parsed value replaces the set's value outright
        			 // rather than keeping the larger of the two.
        			 localColumnSelectionColumnSet.setHighestID(Long.parseLong(atts.getValue(i)));
        		 }
        		 else if (atts.getQName(i).compareTo("timestamp") == 0)
        		 {
        			 localColumnSelectionColumnSet.setTimeStamp(atts.getValue(i));
        		 }
        	 }
         }
         else if (qName.equals("ColumnSelectionColumn"))
         {
        	 // Create new object to populate
        	 local = new ColumnSelectionColumn();

        	 int numAtts = atts.getLength();
        	 for (int i=0; i<numAtts; i++)
        	 {
        		 // Attributes not named here are ignored, and a key column missing from the
        		 // element stays at whatever the new object starts with.
        		 if (atts.getQName(i).equals("SelectionId"))
        		 {
        			 local.setSelectionId(atts.getValue(i));
        		 }
        		 if (atts.getQName(i).equals("UserId"))
        		 {
        			 local.setUserId(atts.getValue(i));
        		 }
        		 if (atts.getQName(i).equals("ViewId"))
        		 {
        			 local.setViewId(atts.getValue(i));
        		 }
        		 if (atts.getQName(i).equals("ColumnId"))
        		 {
        			 local.setColumnId(atts.getValue(i));
        		 }
        	 }

        	 // The first entry with a given key (all four key columns, as the DAO's find keys
        	 // them) wins; later ones are collected as duplicates and not stored.
        	 String key = local.getSelectionId()+","+local.getUserId()+","+local.getViewId()+","+local.getColumnId();
        	 // The check covers the whole map, including entries present before this parse.
        	 // Loading the same document twice into one set therefore stores nothing the second
        	 // time and reports every entry as a duplicate.
        	 if (localColumnSelectionColumnSet.getLocalHashMap().containsKey(key))
        	 {
        		 duplicateItems.add(local);
        	 }
        	 else
        	 {
        		 localColumnSelectionColumnSet.getLocalHashMap().put(key, local);
        	 }
         }
   }

   @Override
   public void endElement (String uri, String name, String qName) throws SAXException
   {
   }

   @Override
   public void characters (char ch[], int start, int length)
   {
   }
}

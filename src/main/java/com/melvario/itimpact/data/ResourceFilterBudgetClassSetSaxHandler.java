/*
 * Builds rows of a ResourceFilterBudgetClassSet from SAX events. The set creates this handler,
 * attaches itself with setResourceFilterBudgetClassSet, then parses. The root element's attributes
 * restore the set's highest ID and timestamp. Each ResourceFilterBudgetClass element becomes a new
 * row, keyed by its UserId, FilterId and BudgetClassId joined by commas. A row whose key is
 * already present goes to a duplicates vector instead of the map.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterBudgetClassSetSaxHandler extends DefaultHandler {

   /**
    * Must be set before parsing, because startElement dereferences it for the first element and
    * would throw NullPointerException otherwise.
    */
   ResourceFilterBudgetClassSet localResourceFilterBudgetClassSet = null;
   ResourceFilterBudgetClass local = null;
   /**
    * Holds the rows rejected because their key was already in the map, in document order;
    * initializeFromXMLFile returns this vector.
    */
   Vector duplicateItems = null;
   
   public void setResourceFilterBudgetClassSet(ResourceFilterBudgetClassSet value) { this.localResourceFilterBudgetClassSet = value; }
   public Vector getDuplicateItems() { return duplicateItems; }

   public ResourceFilterBudgetClassSetSaxHandler()
   {
      duplicateItems = new Vector();
   }
   
   //===========================================================
   // SAX DocumentHandler methods
   //===========================================================
   @Override
   public void startDocument()
   {
   }

   @Override
   public void endDocument()
   {
   }

   @Override
   public void startElement(String uri, String name,
      String qName, Attributes atts) throws SAXException
   {
      if ( qName.equals("ResourceFilterBudgetClassSet") )
      {
         // Check the attributes
         int numAtts = atts.getLength();
         for( int i = 0; i < numAtts; i++ )
         {
            String attr = atts.getQName(i);
            if(attr.compareTo("highestid") == 0)
            {
               // Replaces the set's highest ID with the attribute text parsed as a long. The row
               // keys stored below never raise it, because they are put straight into the map
               // rather than through addResourceFilterBudgetClass.
               localResourceFilterBudgetClassSet.setHighestID(Long.parseLong(atts.getValue(i)));
            }
            else if(attr.compareTo("timestamp") == 0)
            {
               localResourceFilterBudgetClassSet.setTimeStamp(atts.getValue(i));
            }
         }
      }
      else if ( qName.equals("ResourceFilterBudgetClass") )
      {
         // create an instance of ResourceFilterBudgetClass
         local = new ResourceFilterBudgetClass();

         // check the attributes
         int numAtts = atts.getLength();
         for( int i = 0; i < numAtts; i++ )
         {
            String attr = atts.getQName(i);
            if( attr.equals("UserId") )
            {
               local.setUserId(atts.getValue(i));
            }
            if( attr.equals("FilterId") )
            {
               local.setFilterId(atts.getValue(i));
            }
            if( attr.equals("BudgetClassId") )
            {
               local.setBudgetClassId(atts.getValue(i));
            }
         }

         // add the object to the hash map for this list
         if (localResourceFilterBudgetClassSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getFilterId() + "," + local.getBudgetClassId()) )
         {
            // A key repeats when a row in this document, or one already in the set, has the same
            // three values, such as "000000000001,000000000002,000000000003". The map keeps the
            // first row and this later one is only recorded.
            duplicateItems.add(local);
         }
         else
         {
            localResourceFilterBudgetClassSet.getLocalHashMap().put(local.getUserId() + "," + local.getFilterId() + "," + local.getBudgetClassId(), local);
         }
      }
   }

   @Override
   public void endElement(String uri, String name, String qName) throws SAXException
   {
   }

   @Override
   public void characters(char[] ch, int start, int length)
   {
   }
}

/*
 * Builds BusinessValueView records from a BusinessValueViewSet XML document and puts them directly
 * into a BusinessValueViewSet. The set must be supplied through setBusinessValueViewSet before
 * parsing. The root element's highestid and timestamp attributes overwrite the set's values. Each
 * BusinessValueView element becomes a new object stored under its Id, unless that Id is already in
 * the map, in which case the object goes to duplicateItems instead. Text content and closing tags
 * are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessValueViewSetSaxHandler extends DefaultHandler
{
   /**
    * Every callback writes into this set, so it must be set before parse starts, or the first
    * element fails.
    */
   BusinessValueViewSet localBusinessValueViewSet = null;
   BusinessValueView local = null;
   /**
    * Created in the constructor, so getDuplicateItems never returns null. A handler reused for
    * another parse keeps adding to the same vector.
    */
   Vector duplicateItems = null;

   public BusinessValueViewSetSaxHandler()
   {
      this.duplicateItems = new Vector();
   }

   public void setBusinessValueViewSet(BusinessValueViewSet localBusinessValueViewSet)
   {
      this.localBusinessValueViewSet = localBusinessValueViewSet;
   }

   public Vector getDuplicateItems()
   {
      return this.duplicateItems;
   }

   @Override
   public void startDocument()
   {
   }

   @Override
   public void endDocument()
   {
   }

   // Open Element Event
   @Override
   public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
   {
      // Begin regular Elements

      if(qName.equals("BusinessValueViewSet"))
      {
         int numAtts = atts.getLength();
         for(int i=0; i<numAtts; i++)
         {
            // setHighestID overwrites the set's counter rather than taking the larger value. A
            // non-numeric highestid makes Long.parseLong throw NumberFormatException, which is not
            // among the exceptions caught by the loading methods of BusinessValueViewSet.
            if(atts.getQName(i).compareTo("highestid") == 0)
               this.localBusinessValueViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
            else if(atts.getQName(i).compareTo("timestamp") == 0)
               this.localBusinessValueViewSet.setTimeStamp(atts.getValue(i));
         }
      }
      else if(qName.equals("BusinessValueView"))
      {
         // A fresh object is created for each element, so records never share state. Attributes
         // that are absent keep whatever the BusinessValueView constructor set.
         local = new BusinessValueView();
         int numAtts = atts.getLength();
         for(int i=0; i<numAtts; i++)
         {
            if(atts.getQName(i).equals("Id"))
               local.setId(atts.getValue(i));
            if(atts.getQName(i).equals("Group"))
               local.setGroup(atts.getValue(i));
            if(atts.getQName(i).equals("Type"))
               local.setType(atts.getValue(i));
            if(atts.getQName(i).equals("Status"))
               local.setStatus(atts.getValue(i));
            if(atts.getQName(i).equals("Department"))
               local.setDepartment(atts.getValue(i));
            if(atts.getQName(i).equals("Subscribed"))
               local.setSubscribed(atts.getValue(i));
            if(atts.getQName(i).equals("Name"))
               local.setName(atts.getValue(i));
            if(atts.getQName(i).equals("GroupValue"))
               local.setGroupValue(atts.getValue(i));
            if(atts.getQName(i).equals("CompositePoints"))
               local.setCompositePoints(atts.getValue(i));
            if(atts.getQName(i).equals("RequestorId"))
               local.setRequestorId(atts.getValue(i));
            if(atts.getQName(i).equals("RequestorName"))
               local.setRequestorName(atts.getValue(i));
            if(atts.getQName(i).equals("Age"))
               local.setAge(atts.getValue(i));
            if(atts.getQName(i).equals("F_Age"))
               local.setF_Age(atts.getValue(i));
            if(atts.getQName(i).equals("SortAttr"))
               local.setSortAttr(atts.getValue(i));
            if(atts.getQName(i).equals("F_SortAttr"))
               local.setF_SortAttr(atts.getValue(i));
         }
         // The first record with a given Id wins, and this includes records already in the set
         // before parsing began. Records are put into the map directly rather than through
         // addBusinessValueView, so their Ids never raise highestid; only the root attribute sets
         // it.
         if(this.localBusinessValueViewSet.getLocalHashMap().containsKey(local.getId()))
            this.duplicateItems.add(local);
         else
            this.localBusinessValueViewSet.getLocalHashMap().put(local.getId(), local);
      }
   }

   // Close Element Event
   @Override
   public void endElement(String uri, String name, String qName) throws SAXException
   {
      // End regular Elements
   }

   // Characters between Open and Close Elements
   @Override
   public void characters(char ch[], int start, int length)
   {
      // Characters between Open and Close, including CR's
   }
}

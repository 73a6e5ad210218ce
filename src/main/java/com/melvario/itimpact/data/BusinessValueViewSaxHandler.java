/*
 * Copies the attributes of a BusinessValueView element onto one BusinessValueView object that the
 * caller provides. The caller must pass the target to setBusinessValueView before parsing, because
 * startElement writes straight into it and never creates an object. Each recognised attribute is
 * stored as its raw string. Element text and closing tags are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessValueViewSaxHandler extends DefaultHandler
{
   /**
    * Target of every attribute write. It stays null until setBusinessValueView is called, so
    * parsing before then fails at the first matching attribute.
    */
   BusinessValueView local = null;

   public void setBusinessValueView(BusinessValueView localBusinessValueView)
   {
      this.local = localBusinessValueView;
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
   public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
   {
      // Begin regular Elements

      if(qName.equals("BusinessValueView"))
      {
         // Each attribute whose qualified name matches one of the fifteen names is copied, and
         // other attributes are skipped. If several BusinessValueView elements occur, they all
         // write into the same object, so the last value seen for each attribute wins.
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
      }
   }

   /**
    * Only attributes carry data, so the closing-tag and text callbacks have nothing to do.
    */
   @Override
   public void endElement(String uri, String name, String qName) throws SAXException
   {
      // End regular Elements

   }

   @Override
   public void characters(char ch[], int start, int length)
   {
      // Characters between Open and Close, including CR's
   }
}

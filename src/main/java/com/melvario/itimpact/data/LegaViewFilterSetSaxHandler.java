package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This is LegaViewFilterSetSaxHandler. The default handler for the Sax Parser
 * used to parse XML files.
 **/
public class LegaViewFilterSetSaxHandler extends DefaultHandler
{
   LegaViewFilterSet localLegaViewFilterSet = null;
   LegaViewFilter local = null;
   Vector   duplicateItems = null;
   
   /**
    * Default Constructor
    */
   public LegaViewFilterSetSaxHandler()
   {
      super();
      // A fresh Vector per handler keeps duplicates from one parse separate from another.
      duplicateItems = new Vector();
   }

   /**
    * This sets the set that parsed elements are added to.
    * 
    * @param xLegaViewFilterSet
    *            The target set
    **/
   public void setLegaViewFilterSet(LegaViewFilterSet xLegaViewFilterSet)
   {
      // This must be called before parsing, because startElement dereferences the set without
      // checking.
      localLegaViewFilterSet = xLegaViewFilterSet;
   }

   public Vector getDuplicateItems()
   {
      return( duplicateItems);
   }

   /**
    * This starts the document
    */
   @Override
   public void startDocument()
   {
   }

   /**
    * This ends the document
    */
   @Override
   public void endDocument()
   {
   }

   /**
    * This begins the element, assigning attributes based on type. Elements
    * whose id is already in the set are collected as duplicates.
    * 
    * @param namespaceURI
    *            none
    * @param localName
    *            none
    * @param qName
    *            The element name
    * @param atts
    *            The attributes of the element
    */
   @Override
   public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
               throws SAXException
   {
      // The root element sets highestid, timestamp and OwnerIdsSet on the target set. Any other
      // root attribute, such as numitems, is ignored.
      if (qName.equals("LegaViewFilterSet"))
      {
         int numAtts = atts.getLength();

         for (int i = 0; i < numAtts; i++)
         {
            if (atts.getQName(i).compareTo("highestid") == 0)
            {
               // Long.parseLong throws NumberFormatException on a non-numeric value. This is not a
               // SAXException, so it is not caught by the initialize methods.
               localLegaViewFilterSet.setHighestID(Long.parseLong(atts.getValue(i)));
            }
            else if (atts.getQName(i).compareTo("timestamp") == 0)
            {
               localLegaViewFilterSet.setTimeStamp(atts.getValue(i));
            }

            if (atts.getQName(i).compareTo("OwnerIdsSet") == 0)
            {
               localLegaViewFilterSet.setOwnerIdsSet(atts.getValue(i));
            }
         }
      }
      else if (qName.equals("LegaViewFilter"))
      {
         // A new record is created for every LegaViewFilter element. Attributes absent from the
         // element keep the record's defaults.
         local = new LegaViewFilter();

         int numAtts = atts.getLength();
         for (int i = 0; i < numAtts; i++)
         {
            if (atts.getQName(i).equals("UserId")) local.setUserId(atts.getValue(i));
            if (atts.getQName(i).equals("ViewFilterId")) local.setViewFilterId(atts.getValue(i));
            if (atts.getQName(i).equals("OwnerId")) local.setOwnerId(atts.getValue(i));
            if (atts.getQName(i).equals("MasterId")) local.setMasterId(atts.getValue(i));
            if (atts.getQName(i).equals("Name")) local.setName(atts.getValue(i));
            if (atts.getQName(i).equals("DepartmentList")) local.setDepartmentList(atts.getValue(i));
            if (atts.getQName(i).equals("GroupList")) local.setGroupList(atts.getValue(i));
            if (atts.getQName(i).equals("TypeList")) local.setTypeList(atts.getValue(i));
            if (atts.getQName(i).equals("ProcessList")) local.setProcessList(atts.getValue(i));
            if (atts.getQName(i).equals("StatusList")) local.setStatusList(atts.getValue(i));
            if (atts.getQName(i).equals("MinimumSD")) local.setMinimumSD(atts.getValue(i));
            if (atts.getQName(i).equals("MaximumSD")) local.setMaximumSD(atts.getValue(i));
            if (atts.getQName(i).equals("MinimumPCD")) local.setMinimumPCD(atts.getValue(i));
            if (atts.getQName(i).equals("MaximumPCD")) local.setMaximumPCD(atts.getValue(i));
            if (atts.getQName(i).equals("Scope")) local.setScope(atts.getValue(i));
            if (atts.getQName(i).equals("IgnoreFilter")) local.setIgnoreFilter(atts.getValue(i));
            if (atts.getQName(i).equals("ProjectList")) local.setProjectList(atts.getValue(i));
            if (atts.getQName(i).equals("UserList")) local.setUserList(atts.getValue(i));
            if (atts.getQName(i).equals("PCategoryIDList")) local.setPCategoryIDList(atts.getValue(i));
            if (atts.getQName(i).equals("VTEList")) local.setVTEList(atts.getValue(i));
            if (atts.getQName(i).equals("AssociationList")) local.setAssociationList(atts.getValue(i));
            if (atts.getQName(i).equals("Description")) local.setDescription(atts.getValue(i));
            if (atts.getQName(i).equals("PCategoryValueList")) local.setPCategoryValueList(atts.getValue(i));
         }

         // The first record seen under a UserId and ViewFilterId stays in the set. Later records
         // with the same ones are only collected for the caller.
         if( localLegaViewFilterSet.getLocalHashMap().containsKey( local.getUserId() + "," + local.getViewFilterId() ))
         {
            duplicateItems.add( local );
         }
         else
         {
            // Records are put straight into the map rather than through addLegaViewFilter, so
            // highestid is not raised by them. It comes only from the highestid attribute on the
            // root element.
            localLegaViewFilterSet.getLocalHashMap().put(local.getUserId() + "," + local.getViewFilterId(), local);
         }
      }
   }

   /**
    * This ends the element.
    * 
    * @param namespaceURI
    *            none
    * @param localName
    *            none
    * @param qName
    *            The element name
    */
   @Override
   public void endElement(String namespaceURI, String localName, String qName) throws SAXException
   {
   }

   /**
    * Character data is ignored.
    */
   @Override
   public void characters(char buf[], int offset, int len)
   {
   }
}

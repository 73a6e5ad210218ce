/*
 * SAX callback object that fills a TaskResourceSet while that set's initialize methods parse XML.
 * setTaskResourceSet has to be called before parsing, because startElement writes into that set:
 * the root TaskResourceSet element sets its highest ID, timestamp and release, and each
 * TaskResource element becomes a new record placed in the set's map under its ResourceId. A record
 * whose ResourceId is already in the map goes into duplicateItems instead, which
 * initializeFromXMLFile returns.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TaskResourceSetSaxHandler extends DefaultHandler
{
   /**
    * Stays null until setTaskResourceSet is called; either handled element name parsed before that
    * would throw NullPointerException.
    */
   TaskResourceSet localTaskResourceSet = null;
   /**
    * The record for the element being parsed, replaced at each TaskResource start tag.
    */
   TaskResource      local              = null;
   Vector            duplicateItems     = null;

   public TaskResourceSetSaxHandler()
   {
      super();
      // Created once per handler, so duplicates build up across every document parsed with the
      // same instance.
      duplicateItems = new Vector();
   }

   public void setTaskResourceSet( TaskResourceSet taskResourceSet )
   {
      this.localTaskResourceSet = taskResourceSet;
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

   public void startElement( String uri, String name, String qName, Attributes atts )
         throws SAXException
   {
      // Matching is on the qualified name, so a namespace prefix on the element name keeps it from
      // matching.
      if ( qName.equals( "TaskResourceSet" ) )
      {
         // handle TaskResource Set attributes here
         int numAtts = atts.getLength();
         for ( int i = 0; i < numAtts; i++ )
         {
            if ( atts.getQName( i ).compareTo( "highestid" ) == 0 )
            {
               // A non-numeric highestid makes parseLong throw NumberFormatException, which is not
               // a SAXException and so is not caught by either initialize method.
               localTaskResourceSet.setHighestID( Long.parseLong( atts.getValue( i ) ) );
            }
            else if ( atts.getQName( i ).compareTo( "timestamp" ) == 0 )
            {
               localTaskResourceSet.setTimeStamp( atts.getValue( i ) );
            }
            // Release is tested apart from the two branches above, but since each attribute has
            // one name, at most one of the three matches.
            if (atts.getQName(i).compareTo("Release") == 0)
            {
               localTaskResourceSet.setRelease(atts.getValue(i));
           }
         }
      }
      else if ( qName.equals( "TaskResource" ) )
      {
   // new a local TaskResource object

         local = new TaskResource();

         // Each attribute is compared with every name below; unknown attributes, including TaskId
         // from getXML(false), are ignored, and attributes absent from the element leave the new
         // TaskResource's own defaults.
         int numAtts = atts.getLength();

         // handle TaskResource sub-element attributes here
         for ( int i = 0; i < numAtts; i++ )
         {
            if ( atts.getQName( i ).equals( "ProjectId" ) )
            {
               local.setProjectId( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "ComponentId" ) )
            {
               local.setComponentId( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "ResourceId" ) )
            {
               local.setResourceId( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "TypeId" ) )
            {
               local.setTypeId( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "UserId" ) )
            {
               local.setUserId( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "StatusId" ) )
            {
               local.setStatusId( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "Name" ) )
            {
               local.setName( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "PlannedValue" ) )
            {
               local.setPlannedValue( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "PlannedValueAuto" ) )
            {
               local.setPlannedValueAuto( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "PlannedModel" ) )
            {
               local.setPlannedModel( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "SpentValue" ) )
            {
               local.setSpentValue( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "SpentValueAuto" ) )
            {
               local.setSpentValueAuto( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "SpentModel" ) )
            {
               local.setSpentModel( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "RemainingValue" ) )
            {
               local.setRemainingValue( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "RemainingValueAuto" ) )
            {
               local.setRemainingValueAuto( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "RemainingModel" ) )
            {
               local.setRemainingModel( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "Percentage" ) )
            {
               local.setPercentage( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "SkillClassId" ) )
            {
               local.setSkillClassId( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "BudgetClassId" ) )
            {
               local.setBudgetClassId( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "CostCenterId" ) )
            {
               local.setCostCenterId( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "CurrencyPC" ) )
            {
               local.setCurrencyPC( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "CurrencySC" ) )
            {
               local.setCurrencySC( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "CurrencyRC" ) )
            {
               local.setCurrencyRC( atts.getValue( i ) ); 
            }
            if ( atts.getQName( i ).equals( "ParentResourceId" ) )
            {
               local.setParentResourceId( atts.getValue( i ) ); 
            }
          if ( atts.getQName( i ).equals( "Comments" ) )
          {
             local.setComments( atts.getValue( i ) );
          }
         }

         // Records go straight into the map under their ResourceId rather than through
         // addTaskResource, so highestid comes only from the root attribute; a later element with
         // the same ResourceId is set aside as a duplicate and the first one stays.
         if ( localTaskResourceSet.getLocalHashMap().containsKey( local.getResourceId() ) )
         {
            duplicateItems.add( local );
         }
         else
         {
            localTaskResourceSet.getLocalHashMap().put( local.getResourceId(), local ); 
         }
      }
   }

   /**
    * All data is carried in attributes, so end tags and text content need no handling.
    */
   public void endElement( String uri, String name, String qName )
         throws SAXException
   {
   }

   public void characters( char buf[], int offset, int len )
   {
   }
}

/*
 * Fills a caller-supplied ProjectComponentSet from SAX parse events. setProjectComponentSet must
 * be called before parsing, because startElement writes through that reference. The root
 * ProjectComponentSet element supplies the highest id and the timestamp. Each ProjectComponent
 * element becomes a new ProjectComponent whose recognised attributes are copied by name, and it is
 * stored in the set's map keyed by its component id. A component whose id is already in the map
 * goes to a duplicate list instead, and since end tags and text are ignored, all data must come
 * from attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The specific Sax Handler for <ProjectComponentSet>. This handler
 * parses <ProjectComponent> tags into the ProjectComponentSet collection. 
 */
public class ProjectComponentSetSaxHandler extends DefaultHandler {

   /**
    * Target set. It stays null until setProjectComponentSet is called, and both element branches
    * of startElement dereference it, so parsing a matching element without it fails with a
    * NullPointerException.
    */
   ProjectComponentSet localProjectComponentSet = null;
   /**
    * Component built for the most recent ProjectComponent element. It is replaced at each such
    * element and never cleared afterwards.
    */
   ProjectComponent local = null;
   Vector duplicateItems = null;

   /**
    * Constructor.
    */
   public ProjectComponentSetSaxHandler()
   {
      // Created only here and never cleared, so duplicates accumulate across every parse run
      // through the same handler instance.
      this.duplicateItems = new Vector();
   }


   /**
    * Sets ProjectComponentSet to initialize.
    * @param projectComponentSet the ProjectComponentSet to set.
    */
   public void setProjectComponentSet(ProjectComponentSet projectComponentSet)
   {
      localProjectComponentSet = projectComponentSet;
   }


   /**
    * Returns Vector of all Duplicate ProjectComponent.
    * @return Vector as set of duplicate ProjectComponent
    */
   public Vector getDuplicateItems() {
      // Returns the handler's own vector, so later parses through this handler keep appending to
      // what the caller holds.
      return duplicateItems;
   }

   
   /**
    * Nothing is reset at document start, so state from a previous parse carries into the next one.
    */
   public void startDocument() {  }
   public void endDocument() {  }


   /*
    * SaxHandler process method called when SAX Parser hits
    * element opening tag.
    */
   public void startElement (String uri, String name,
         String qName, Attributes atts) throws SAXException {

      // Matches on qName, the name as written including any prefix. The uri and local-name
      // arguments are unused, so a prefixed element such as x:ProjectComponent falls through and
      // is skipped.
      if (qName.equals("ProjectComponentSet")) {
         int numAtts = atts.getLength();
         for (int i = 0; i < numAtts; i++) {
            // The attribute-name match is exact and case-sensitive. A non-numeric or empty
            // highestid makes Long.parseLong throw NumberFormatException, which is unchecked and
            // propagates out of startElement rather than being wrapped as a SAXException.
            if (atts.getQName(i).compareTo("highestid") == 0) {
               localProjectComponentSet.setHighestID(Long.parseLong(atts.getValue(i)));
            } else if (atts.getQName(i).compareTo("timestamp") == 0) {
               localProjectComponentSet.setTimeStamp(atts.getValue(i));
            }
         }

      } else if (qName.equals("ProjectComponent")) {
         // Built fresh for each element, so any attribute the element omits keeps the
         // ProjectComponent default.
         local = new ProjectComponent();

         int numAtts = atts.getLength();
         // Each attribute is tested against every known name, and names matching none are silently
         // ignored. All values are passed as raw strings with no conversion here.
         for (int i = 0; i < numAtts; i++) {
   if (atts.getQName(i).equals("ProjectId"))
   {
      local.setProjectId(atts.getValue(i));
   }
   // This value becomes the map key below. An element without ComponentId is keyed on whatever the
   // component's default id is.
   if (atts.getQName(i).equals("ComponentId"))
   {
      local.setComponentId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("TaskNumber"))
   {
      local.setTaskNumber(atts.getValue(i));
   }
   if (atts.getQName(i).equals("TemplateId"))
   {
      local.setTemplateId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("StartDate"))
   {
      local.setStartDate(atts.getValue(i));
   }
   if (atts.getQName(i).equals("StartDateDependency"))
   {
      local.setStartDateDependency(atts.getValue(i));
   }
   if (atts.getQName(i).equals("StartDateDependencyAdjustment"))
   {
      local.setStartDateDependencyAdjustment(atts.getValue(i));
   }
   if (atts.getQName(i).equals("TargetDate"))
   {
      local.setTargetDate(atts.getValue(i));
   }
   if (atts.getQName(i).equals("TargetDateDependency"))
   {
      local.setTargetDateDependency(atts.getValue(i));
   }
   if (atts.getQName(i).equals("TargetDateDependencyAdjustment"))
   {
      local.setTargetDateDependencyAdjustment(atts.getValue(i));
   }
   if (atts.getQName(i).equals("AdvancedRule"))
   {
      local.setAdvancedRule(atts.getValue(i));
   }
   if (atts.getQName(i).equals("StatusId"))
   {
      local.setStatusId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("StatusName"))
   {
      local.setStatusName(atts.getValue(i));
   }
   if (atts.getQName(i).equals("OwnerId"))
   {
      local.setOwnerId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("OwnerName"))
   {
      local.setOwnerName(atts.getValue(i));
   }
   if (atts.getQName(i).equals("PriorityId"))
   {
      local.setPriorityId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("PriorityName"))
   {
      local.setPriorityName(atts.getValue(i));
   }
   if (atts.getQName(i).equals("TypeId"))
   {
      local.setTypeId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("TypeName"))
   {
      local.setTypeName(atts.getValue(i));
   }
   if (atts.getQName(i).equals("PlannedManHours"))
   {
      local.setPlannedManHours(atts.getValue(i));
   }
   if (atts.getQName(i).equals("SpentManHoursModel"))
   {
      local.setSpentManHoursModel(atts.getValue(i));
   }
   if (atts.getQName(i).equals("SpentManHours"))
   {
      local.setSpentManHours(atts.getValue(i));
   }
   if (atts.getQName(i).equals("SkillClassId"))
   {
      local.setSkillClassId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("ManHourCostCenterId"))
   {
      local.setManHourCostCenterId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("Percentage"))
   {
      local.setPercentage(atts.getValue(i));
   }
   if (atts.getQName(i).equals("PercentageModel"))
   {
      local.setPercentageModel(atts.getValue(i));
   }
   if (atts.getQName(i).equals("PlannedCost"))
   {
      local.setPlannedCost(atts.getValue(i));
   }
   if (atts.getQName(i).equals("SpentCost"))
   {
      local.setSpentCost(atts.getValue(i));
   }
   if (atts.getQName(i).equals("BudgetClassId"))
   {
      local.setBudgetClassId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("BudgetCostCenterId"))
   {
      local.setBudgetCostCenterId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("ExpiredDate"))
   {
      local.setExpiredDate(atts.getValue(i));
   }
   if (atts.getQName(i).equals("LastUpdated"))
   {
      local.setLastUpdated(atts.getValue(i));
   }
   if (atts.getQName(i).equals("Flag"))
   {
      local.setFlag(atts.getValue(i));
   }
   if (atts.getQName(i).equals("DynamicResources"))
   {
      local.setDynamicResources(atts.getValue(i));
   }
   if (atts.getQName(i).equals("DurationModel"))
   {
      local.setDurationModel(atts.getValue(i));
   }
   if (atts.getQName(i).equals("WorkloadDistModel"))
   {
      local.setWorkloadDistModel(atts.getValue(i));
   }
   if (atts.getQName(i).equals("ExternalId"))
   {
      local.setExternalId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("SummaryMode"))
   {
      local.setSummaryMode(atts.getValue(i));
   }
   if (atts.getQName(i).equals("ParentId"))
   {
      local.setParentId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("Properties"))
   {
      local.setProperties(atts.getValue(i));
   }
   if (atts.getQName(i).equals("ComponentName"))
   {
      local.setComponentName(atts.getValue(i));
   }
   if (atts.getQName(i).equals("ProjectName"))
   {
      local.setProjectName(atts.getValue(i));
   }
   if (atts.getQName(i).equals("Description"))
   {
      local.setDescription(atts.getValue(i));
   }
   if (atts.getQName(i).equals("Notes"))
   {
      local.setNotes(atts.getValue(i));
   }
   if (atts.getQName(i).equals("AdvancedIds"))
   {
      local.setAdvancedIds(atts.getValue(i));
   }
   if (atts.getQName(i).equals("ManHoursResourceList"))
   {
      local.setManHoursResourceList(atts.getValue(i));
   }
   if (atts.getQName(i).equals("CostResourceList"))
   {
      local.setCostResourceList(atts.getValue(i));
   }
   if (atts.getQName(i).equals("SyncData"))
   {
      local.setSyncData(atts.getValue(i));
   }
   if (atts.getQName(i).equals("ChildList"))
   {
      local.setChildList(atts.getValue(i));
   }
         }  // For each attribute...

         // Add new object to collection.
         // But first, check to make sure we don't already have a object
         // with the given objectID.

         if (localProjectComponentSet.getLocalHashMap().containsKey(local.getComponentId())) {
            // The first component seen with an id wins. For example, with two elements carrying
            // ComponentId "7", the first is put in the map and the second is only appended here,
            // leaving the map entry unchanged.
            duplicateItems.add(local);
         } else {
            // Insertion happens at the start tag, so the component is in the set even if the
            // document later turns out to be malformed.
            localProjectComponentSet.getLocalHashMap().put(local.getComponentId(), local);
         }         
      }  // If ProjectComponent.
   } // StartElement.


   /*
    * SaxHandler process method called when SAX Parser hits
    * element closing tag.
    */
   public void endElement (String uri, String name, String qName)
   throws SAXException {
      // No per-element work is done on close. Children of a ProjectComponent are not tracked, and
      // each ProjectComponent start tag is handled on its own.
      return;
   }

   /*
    * SaxHandler process method called when SAX Parser finds group
    * of character data.
    */ 
   public void characters (char ch[], int start, int length) {
      // Text content, including whitespace between elements, is discarded, so values placed as
      // element text rather than attributes are lost.
      return;
   }

}

/*
 * Builds TemplateProjectComponent objects from a SAX parse and files them into the
 * TemplateProjectComponentSet given to setTemplateProjectComponentSet. Only startElement does any
 * work. The set element copies its highestid and timestamp attributes onto the set. Each component
 * element becomes a new object, filled from its attributes and stored straight away under its
 * ComponentId. A component whose ComponentId is already a key in the set's map stays out of the
 * map and is collected in duplicateItems, which the caller reads afterwards through
 * getDuplicateItems.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads a TemplateProjectComponentSet; setTemplateProjectComponentSet must be called before parsing.
 */
public class TemplateProjectComponentSetSaxHandler extends DefaultHandler
{

	/**
	 * Target of the parse; startElement writes into it and into its map directly.
	 */
	TemplateProjectComponentSet localSet = null;
	/**
	 * The component built by the latest TemplateProjectComponent element; it is replaced on each
	 * such element and never cleared.
	 */
	TemplateProjectComponent local = null;
	/**
	 * Components rejected because their ComponentId was already mapped, kept in document order.
	 */
	Vector duplicateItems = null;

	public TemplateProjectComponentSetSaxHandler()
	{
		// Created once here and never cleared, so a handler reused for a second parse still holds
		// the duplicates found by the first.
		duplicateItems = new Vector();
	} //TemplateProjectComponentSetSaxHandler

	public void setTemplateProjectComponentSet( TemplateProjectComponentSet set )
	{
		localSet = set;
	} //setTemplateProjectComponentSet

	public Vector getDuplicateItems()
	{
		return duplicateItems;
	} //getDuplicateItems

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	/**
	 * Elements are matched by qualified name only, so a prefixed name such as
	 * "x:TemplateProjectComponent" does not match; every other element is ignored.
	 */
	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		if( qName.equals( "TemplateProjectComponentSet" ))
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				// A compareTo result of 0 is the same test as equals. A highestid that is not a
				// whole number makes Long.parseLong throw NumberFormatException, which ends the
				// parse; any other attribute here is ignored.
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localSet.setTimeStamp( atts.getValue(i) );
			}
		} //TemplateProjectComponentSet
		else if( qName.equals( "TemplateProjectComponent" ) )
		{
			// A fresh object per element, so values never carry over between components;
			// attributes absent from the element keep whatever the constructor sets.
			local = new TemplateProjectComponent();

			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				// Each attribute name is tested against every field with independent ifs; at most
				// one matches, and unlisted names are dropped. Values are passed on as the raw
				// strings, dates and numbers included.
				if( atts.getQName(i).equals( "TemplateId" ))
					local.setTemplateId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ComponentId" ))
					local.setComponentId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ProjectId" ))
					local.setProjectId( atts.getValue(i) );
				if( atts.getQName(i).equals( "TaskNumber" ))
					local.setTaskNumber( atts.getValue(i) );
				if( atts.getQName(i).equals( "StartDate" ))
					local.setStartDate( atts.getValue(i) );
				if( atts.getQName(i).equals( "StartDateDependency" ))
					local.setStartDateDependency( atts.getValue(i) );
				if( atts.getQName(i).equals( "StartDateDependencyAdjustment" ))
					local.setStartDateDependencyAdjustment( atts.getValue(i) );
				if( atts.getQName(i).equals( "TargetDate" ))
					local.setTargetDate( atts.getValue(i) );
				if( atts.getQName(i).equals( "TargetDateDependency" ))
					local.setTargetDateDependency( atts.getValue(i) );
				if( atts.getQName(i).equals( "TargetDateDependencyAdjustment" ))
					local.setTargetDateDependencyAdjustment( atts.getValue(i) );
				if( atts.getQName(i).equals( "AdvancedRule" ))
					local.setAdvancedRule( atts.getValue(i) );
				if( atts.getQName(i).equals( "StatusId" ))
					local.setStatusId( atts.getValue(i) );
				if( atts.getQName(i).equals( "StatusName" ))
					local.setStatusName( atts.getValue(i) );
				if( atts.getQName(i).equals( "OwnerId" ))
					local.setOwnerId( atts.getValue(i) );
				if( atts.getQName(i).equals( "OwnerName" ))
					local.setOwnerName( atts.getValue(i) );
				if( atts.getQName(i).equals( "PriorityId" ))
					local.setPriorityId( atts.getValue(i) );
				if( atts.getQName(i).equals( "PriorityName" ))
					local.setPriorityName( atts.getValue(i) );
				if( atts.getQName(i).equals( "TypeId" ))
					local.setTypeId( atts.getValue(i) );
				if( atts.getQName(i).equals( "TypeName" ))
					local.setTypeName( atts.getValue(i) );
				if( atts.getQName(i).equals( "PlannedManHours" ))
					local.setPlannedManHours( atts.getValue(i) );
				if( atts.getQName(i).equals( "SpentManHoursModel" ))
					local.setSpentManHoursModel( atts.getValue(i) );
				if( atts.getQName(i).equals( "SpentManHours" ))
					local.setSpentManHours( atts.getValue(i) );
				if( atts.getQName(i).equals( "SkillClassId" ))
					local.setSkillClassId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ManHourCostCenterId" ))
					local.setManHourCostCenterId( atts.getValue(i) );
				if( atts.getQName(i).equals( "Percentage" ))
					local.setPercentage( atts.getValue(i) );
				if( atts.getQName(i).equals( "PercentageModel" ))
					local.setPercentageModel( atts.getValue(i) );
				if( atts.getQName(i).equals( "PlannedCost" ))
					local.setPlannedCost( atts.getValue(i) );
				if( atts.getQName(i).equals( "SpentCost" ))
					local.setSpentCost( atts.getValue(i) );
				if( atts.getQName(i).equals( "BudgetClassId" ))
					local.setBudgetClassId( atts.getValue(i) );
				if( atts.getQName(i).equals( "BudgetCostCenterId" ))
					local.setBudgetCostCenterId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ExpiredDate" ))
					local.setExpiredDate( atts.getValue(i) );
				if( atts.getQName(i).equals( "LastUpdated" ))
					local.setLastUpdated( atts.getValue(i) );
				if( atts.getQName(i).equals( "Flag" ))
					local.setFlag( atts.getValue(i) );
				if( atts.getQName(i).equals( "DynamicResources" ))
					local.setDynamicResources( atts.getValue(i) );
				if( atts.getQName(i).equals( "DurationModel" ))
					local.setDurationModel( atts.getValue(i) );
				if( atts.getQName(i).equals( "WorkloadDistModel" ))
					local.setWorkloadDistModel( atts.getValue(i) );
				if( atts.getQName(i).equals( "ExternalId" ))
					local.setExternalId( atts.getValue(i) );
				if( atts.getQName(i).equals( "SummaryMode" ))
					local.setSummaryMode( atts.getValue(i) );
				if( atts.getQName(i).equals( "ParentId" ))
					local.setParentId( atts.getValue(i) );
				if( atts.getQName(i).equals( "Properties" ))
					local.setProperties( atts.getValue(i) );
				if( atts.getQName(i).equals( "ComponentName" ))
					local.setComponentName( atts.getValue(i) );
				if( atts.getQName(i).equals( "ProjectName" ))
					local.setProjectName( atts.getValue(i) );
				if( atts.getQName(i).equals( "Description" ))
					local.setDescription( atts.getValue(i) );
				if( atts.getQName(i).equals( "Notes" ))
					local.setNotes( atts.getValue(i) );
				if( atts.getQName(i).equals( "AdvancedIds" ))
					local.setAdvancedIds( atts.getValue(i) );
				if( atts.getQName(i).equals( "ManHoursResourceList" ))
					local.setManHoursResourceList( atts.getValue(i) );
				if( atts.getQName(i).equals( "CostResourceList" ))
					local.setCostResourceList( atts.getValue(i) );
				if( atts.getQName(i).equals( "SyncData" ))
					local.setSyncData( atts.getValue(i) );
				if( atts.getQName(i).equals( "ChildList" ))
					local.setChildList( atts.getValue(i) );
			} //for

			// The component is complete at its start tag, so it is filed here. The first
			// occurrence wins: if two elements both have ComponentId "7", the first goes into the
			// map and the second lands in duplicateItems, leaving the map entry untouched.
			if( localSet.getLocalHashMap().containsKey( local.getComponentId() ))
				duplicateItems.add( local );
			else
				localSet.getLocalHashMap().put( local.getComponentId() , local );
		} //TemplateProjectComponent
	} //startElement

	/**
	 * Nothing happens on close tags, since each component is finished at its start tag; nested
	 * elements add nothing.
	 */
	public void endElement( String uri, String name, String qName )
	throws SAXException
	{} //endElement

	/**
	 * Text content is discarded; all data arrives through attributes.
	 */
	public void characters( char[] ch, int start, int length)
	{} //characters

} //TemplateProjectComponentSetSaxHandler

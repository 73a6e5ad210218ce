/*
 * Fills one caller-supplied ProjectComponent from the attributes of a ProjectComponent element
 * while a SAX parser walks an XML document. The caller hands in the target through
 * setProjectComponent before parsing, and startElement then copies each recognized attribute value
 * into it through the matching setter. Element text, end tags and document boundaries are ignored,
 * so attributes are the only data read.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectComponentSaxHandler extends DefaultHandler {
	
	/**
	 * Null until setProjectComponent is called. startElement writes into it with no null check, so
	 * a ProjectComponent element parsed before a target is set throws a NullPointerException.
	 */
	ProjectComponent component = null;
	
	/**
	 * Stores the caller's own object, so parsed values appear directly in the object the caller
	 * already holds. Calling it again between parses switches the target for later elements.
	 */
	public void setProjectComponent( ProjectComponent projectComponent ) { 
		component = projectComponent;
	}
	
    //===========================================================
    // SAX DocumentHandler methods
    //===========================================================

    public void startDocument()
    {
    }

    public void endDocument()
    {
    }

    /**
     * Matches on the qualified name only, so a prefixed ns:ProjectComponent is skipped;
     * namespaceURI and lName are not read. Several ProjectComponent elements in one document all
     * write into the same target, and each later element changes only the attributes it carries.
     * For example, a second element with only StatusId="2" changes StatusId and leaves the rest as
     * the first element set them.
     */
    public void startElement(String namespaceURI,
                             String lName, // local name
                             String qName, // qualified name
                             Attributes attrs)
    {
      if ( qName.equals("ProjectComponent") ) {
    		// Each attribute is tested against every name below with no else, but the names
    		// differ, so at most one setter fires per attribute. Unlisted attributes are skipped,
    		// and a name missing from the element leaves that field as it was.
    		int numAtts = attrs.getLength();
    		for (int i=0; i < numAtts; ++i) {
    			// Values reach the setters as strings, exactly as the parser reports them, with no
    			// trimming or parsing here.
    			if ( attrs.getQName(i).equals( "ProjectId" ) ) { component.setProjectId( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "ComponentId" ) ) { component.setComponentId( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "TaskNumber" ) ) { component.setTaskNumber( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "TemplateId" ) ) { component.setTemplateId( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "StartDate" ) ) { component.setStartDate( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "StartDateDependency" ) ) { component.setStartDateDependency( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "StartDateDependencyAdjustment" ) ) { component.setStartDateDependencyAdjustment( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "TargetDate" ) ) { component.setTargetDate( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "TargetDateDependency" ) ) { component.setTargetDateDependency( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "TargetDateDependencyAdjustment" ) ) { component.setTargetDateDependencyAdjustment( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "AdvancedRule" ) ) { component.setAdvancedRule( attrs.getValue(i) ); }
                if ( attrs.getQName(i).equals( "StatusId" ) ) { component.setStatusId( attrs.getValue(i) ); }
                if ( attrs.getQName(i).equals( "StatusName" ) ) { component.setStatusName( attrs.getValue(i) ); }
                if ( attrs.getQName(i).equals( "OwnerId" ) ) { component.setOwnerId( attrs.getValue(i) ); }
                if ( attrs.getQName(i).equals( "OwnerName" ) ) { component.setOwnerName( attrs.getValue(i) ); }
                if ( attrs.getQName(i).equals( "PriorityId" ) ) { component.setPriorityId( attrs.getValue(i) ); }
                if ( attrs.getQName(i).equals( "PriorityName" ) ) { component.setPriorityName( attrs.getValue(i) ); }
                if ( attrs.getQName(i).equals( "TypeId" ) ) { component.setTypeId( attrs.getValue(i) ); }
                if ( attrs.getQName(i).equals( "TypeName" ) ) { component.setTypeName( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "PlannedManHours" ) ) { component.setPlannedManHours( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "SpentManHoursModel" ) ) { component.setSpentManHoursModel( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "SpentManHours" ) ) { component.setSpentManHours( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "SkillClassId" ) ) { component.setSkillClassId( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "ManHourCostCenterId" ) ) { component.setManHourCostCenterId( attrs.getValue(i) ); }
    			// Numeric-looking fields such as Percentage and PlannedCost are stored as raw text
    			// too, so an empty or malformed value is passed on unchanged.
    			if ( attrs.getQName(i).equals( "Percentage" ) ) { component.setPercentage( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "PercentageModel" ) ) { component.setPercentageModel( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "PlannedCost" ) ) { component.setPlannedCost( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "SpentCost" ) ) { component.setSpentCost( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "BudgetClassId" ) ) { component.setBudgetClassId( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "BudgetCostCenterId" ) ) { component.setBudgetCostCenterId( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "ExpiredDate" ) ) { component.setExpiredDate( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "LastUpdated" ) ) { component.setLastUpdated( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "Flag" ) ) { component.setFlag( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "DynamicResources" ) ) { component.setDynamicResources( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "DurationModel" ) ) { component.setDurationModel( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "WorkloadDistModel" ) ) { component.setWorkloadDistModel( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "ExternalId" ) ) { component.setExternalId( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "SummaryMode" ) ) { component.setSummaryMode( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "ParentId" ) ) { component.setParentId( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "Properties" ) ) { component.setProperties( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "ComponentName" ) ) { component.setComponentName( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "ProjectName" ) ) { component.setProjectName( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "Description" ) ) { component.setDescription( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "Notes" ) ) { component.setNotes( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "AdvancedIds" ) ) { component.setAdvancedIds( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "ManHoursResourceList" ) ) { component.setManHoursResourceList( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "CostResourceList" ) ) { component.setCostResourceList( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "SyncData" ) ) { component.setSyncData( attrs.getValue(i) ); }
    			if ( attrs.getQName(i).equals( "ChildList" ) ) { component.setChildList( attrs.getValue(i) ); }
    		}
      }
    }
    
    /**
     * No end-tag handling is needed, since each element's data is complete once its start tag has
     * been reported.
     */
    public void endElement(String namespaceURI, String sName, String qName) throws SAXException
    {
    }

    /**
     * Character data is discarded, so text placed between ProjectComponent tags never reaches the
     * component.
     */
    public void characters(char buf[], int offset, int len)
    {
    }

}

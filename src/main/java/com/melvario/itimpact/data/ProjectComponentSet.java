/*
 * Holds ProjectComponent records in a concurrent map keyed by component id, along with a highest
 * numeric id and a timestamp string. The set can be filled from an XML file or string. A
 * ProjectComponentSetSaxHandler is handed this set and drives the parse. The set can be written
 * back out as XML in full, in a caller-given key order, or as a header only. sortObjects turns an
 * attribute name into an ordered list of component ids. getXMLSorted consumes that list, so its
 * ids must match the map's keys. addProjectComponent is the one method that advances highestid;
 * the id is taken from the key, not from the component.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ProjectComponentSet extends BaseSet
{
	/**
	 * A ConcurrentHashMap rejects null keys and values, and its iterators do not throw when
	 * entries change during iteration. Keys are expected to be component ids.
	 */
	private Map<String,ProjectComponent> localHashMap = new ConcurrentHashMap<String,ProjectComponent>();
	/**
	 * The largest value of any 12-character numeric key seen by addProjectComponent, or whatever
	 * setHighestID last stored. It starts at 0, is never lowered by removals, and is written into
	 * every XML header.
	 */
	long highestid = 0;
	/**
	 * An uninterpreted string that is only stored here and echoed into the XML header's timestamp
	 * attribute. It starts empty.
	 */
	String timestamp = "";

	public ProjectComponentSet()
	{} //ProjectComponentSet

	public Map<String,ProjectComponent> getLocalHashMap()
	{
		return localHashMap;
	} //getLocalHashMap

	/**
	 * Replaces the map reference as a whole; highestid is not recomputed from the new map's keys.
	 */
	public void setLocalHashMap( HashMap var )
	{
		localHashMap = var;
	} //setLocalHashMap

	/**
	 * The null check is needed because ConcurrentHashMap.get throws NullPointerException on a null
	 * key. This way a null lookup simply yields null.
	 */
	public ProjectComponent get( Object key )
	{
		if( key == null )
			return null;
		return getLocalHashMap().get( key );
	} //get

	public long getHighestID()
	{
		return this.highestid;
	} //getHighestID

	/**
	 * The setters are synchronized, but the getters are not, so a read may run alongside a write.
	 */
	public synchronized void setHighestID( long id )
	{
		this.highestid = id;
	} //setHighestID

	public String getTimeStamp()
	{
		return this.timestamp;
	} //getTimeStamp

	public synchronized void setTimeStamp( String stamp )
	{
		this.timestamp = stamp;
	} //setTimeStamp

	/**
	 * A key that is already present is overwritten, so the last add wins. A null key or value
	 * makes put throw NullPointerException before highestid is examined.
	 */
	public synchronized void addProjectComponent( String key , ProjectComponent var )
	{
		getLocalHashMap().put( key , var );

		long thisId = 0;
		// Only keys of exactly 12 characters are parsed; all other keys, and any parse failure,
		// leave thisId at 0. For example, "000000000042" yields 42 and raises highestid from 17 to
		// 42. "42" or "ABC000000042" change nothing.
		try {if( key.length() == 12 ) thisId = Long.parseLong( key );}
		catch( Exception e ) { }

		if( thisId > this.highestid )
			this.highestid = thisId;
	} //addProjectComponent

	/**
	 * On success, returns the handler's duplicate items. A null name, and every caught failure,
	 * return an empty Vector, so a caller cannot tell a failed load from one without duplicates.
	 * Parse and I/O errors are printed to stderr; a parser configuration error is swallowed
	 * silently.
	 */
	public Vector initializeFromXMLFile( String fileXML )
	{
		if( fileXML == null )
			return new Vector();

		try
		{
			ProjectComponentSetSaxHandler handler = new ProjectComponentSetSaxHandler();
			handler.setProjectComponentSet( this );

			// The features are set on the factory before newSAXParser so that the parser created
			// from it inherits them.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// The file is decoded as UTF-8 by the Reader itself, whatever encoding the XML
			// declaration names. The parser therefore receives characters, not bytes.
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( r ), handler );
			r.close();
			return( handler.getDuplicateItems() );
		}
		catch( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se);
		}
		catch( FileNotFoundException fnfe ) {
			System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		catch( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException e1 ) {
		} //try

		return new Vector();
	} //initializeFromXMLFile

	/**
	 * Unlike the file variant, this returns nothing. Duplicates are not reported, and errors are
	 * only printed or, for configuration errors, ignored.
	 */
	public void initializeFromXMLString( String xmlString )
	{
		if( xmlString == null )
			return;

		try
		{
			ProjectComponentSetSaxHandler handler = new ProjectComponentSetSaxHandler();
			handler.setProjectComponentSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// The string is turned into UTF-8 bytes and handed to the parser as a byte stream.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( bsis ), handler );
		}
		catch( SAXException se) {
			System.err.println( "Error parsing string: " + se);
		}
		catch( IOException ioe ) {
			System.err.println( "Error reading string: " + ioe );
		}
		catch ( ParserConfigurationException e1 ) {
		} //try
	} //initializeFromXMLString

	/**
	 * Removing an entry does not lower highestid. A null key makes ConcurrentHashMap.remove throw
	 * NullPointerException.
	 */
	public void removeProjectComponent( String key )
	{
		getLocalHashMap().remove( key );
	} //removeProjectComponent

	/**
	 * Iterates the live values view. ConcurrentHashMap gives no defined order, so getXML emits
	 * components in arbitrary order; use getXMLSorted with keys from sortObjects for a stable
	 * order.
	 */
	public Iterator<ProjectComponent> getAllIter()
	{
		return getLocalHashMap().values().iterator();
	} //getAllIter

	public String getXML()
	{
		return getXML( true );
	} //getXML

	/**
	 * Writes a header with highestid, numitems and timestamp, then one self-closing
	 * ProjectComponent element per entry. Each attribute value is written as returned by the
	 * getEncoded getter, with no further escaping done here.
	 */
	public String getXML( boolean internal )
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProjectComponentSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		// numitems is the map size when the header is built. Under concurrent changes, the weakly
		// consistent iterator below may write a different number of elements.
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		Iterator<ProjectComponent> allIter = getAllIter();
		while( allIter.hasNext() )
		{
			ProjectComponent component = allIter.next();
			sb.append( "	<ProjectComponent\n" );
			sb.append("TemplateId = \""+component.getEncodedTemplateId()+"\"\n");
			sb.append("ComponentId = \""+component.getEncodedComponentId()+"\"\n");
			sb.append("ProjectId = \""+component.getEncodedProjectId()+"\"\n");
			sb.append("TaskNumber = \""+component.getEncodedTaskNumber()+"\"\n");
			sb.append("StartDate = \""+component.getEncodedStartDate()+"\"\n");
			sb.append("StartDateDependency = \""+component.getEncodedStartDateDependency()+"\"\n");
			sb.append("StartDateDependencyAdjustment = \""+component.getEncodedStartDateDependencyAdjustment()+"\"\n");
			sb.append("TargetDate = \""+component.getEncodedTargetDate()+"\"\n");
			sb.append("TargetDateDependency = \""+component.getEncodedTargetDateDependency()+"\"\n");
			sb.append("TargetDateDependencyAdjustment = \""+component.getEncodedTargetDateDependencyAdjustment()+"\"\n");
			sb.append("AdvancedRule = \""+component.getEncodedAdvancedRule()+"\"\n");
			sb.append("StatusId = \""+component.getEncodedStatusId()+"\"\n");
			sb.append("StatusName = \""+component.getEncodedStatusName()+"\"\n");
			sb.append("OwnerId = \""+component.getEncodedOwnerId()+"\"\n");
			sb.append("OwnerName = \""+component.getEncodedOwnerName()+"\"\n");
			sb.append("PriorityId = \""+component.getEncodedPriorityId()+"\"\n");
			sb.append("PriorityName = \""+component.getEncodedPriorityName()+"\"\n");
			sb.append("TypeId = \""+component.getEncodedTypeId()+"\"\n");
			sb.append("TypeName = \""+component.getEncodedTypeName()+"\"\n");
			sb.append("PlannedManHours = \""+component.getEncodedPlannedManHours()+"\"\n");
			sb.append("SpentManHoursModel = \""+component.getEncodedSpentManHoursModel()+"\"\n");
			sb.append("SpentManHours = \""+component.getEncodedSpentManHours()+"\"\n");
			sb.append("SkillClassId = \""+component.getEncodedSkillClassId()+"\"\n");
			sb.append("ManHourCostCenterId = \""+component.getEncodedManHourCostCenterId()+"\"\n");
			sb.append("Percentage = \""+component.getEncodedPercentage()+"\"\n");
			sb.append("PercentageModel = \""+component.getEncodedPercentageModel()+"\"\n");
			sb.append("PlannedCost = \""+component.getEncodedPlannedCost()+"\"\n");
			sb.append("SpentCost = \""+component.getEncodedSpentCost()+"\"\n");
			sb.append("BudgetClassId = \""+component.getEncodedBudgetClassId()+"\"\n");
			sb.append("BudgetCostCenterId = \""+component.getEncodedBudgetCostCenterId()+"\"\n");
			sb.append("ExpiredDate = \""+component.getEncodedExpiredDate()+"\"\n");
			sb.append("LastUpdated = \""+component.getEncodedLastUpdated()+"\"\n");
			sb.append("Flag = \""+component.getEncodedFlag()+"\"\n");
			sb.append("DynamicResources = \""+component.getEncodedDynamicResources()+"\"\n");
			sb.append("DurationModel = \""+component.getEncodedDurationModel()+"\"\n");
			sb.append("WorkloadDistModel = \""+component.getEncodedWorkloadDistModel()+"\"\n");
			sb.append("ExternalId = \""+component.getEncodedExternalId()+"\"\n");
			sb.append("SummaryMode = \""+component.getEncodedSummaryMode()+"\"\n");
			sb.append("ParentId = \""+component.getEncodedParentId()+"\"\n");
			sb.append("Properties = \""+component.getEncodedProperties()+"\"\n");
			sb.append("ComponentName = \""+component.getEncodedComponentName()+"\"\n");
			sb.append("ProjectName = \""+component.getEncodedProjectName()+"\"\n");
			sb.append("Description = \""+component.getEncodedDescription()+"\"\n");
			sb.append("Notes = \""+component.getEncodedNotes()+"\"\n");
			sb.append("AdvancedIds = \""+component.getEncodedAdvancedIds()+"\"\n");
			sb.append("ManHoursResourceList = \""+component.getEncodedManHoursResourceList()+"\"\n");
			sb.append("CostResourceList = \""+component.getEncodedCostResourceList()+"\"\n");
			sb.append("SyncData = \""+component.getEncodedSyncData()+"\"\n");
			sb.append("ChildList = \""+component.getEncodedChildList()+"\"\n");
			sb.append( "      />\n" );
		}
		sb.append( "</ProjectComponentSet>\n" );
		return sb.toString();
	} //getXML

	/**
	 * Writes the same document as getXML but visits components in the order of sortedkeys. Each
	 * element must be a String key present in the map; otherwise the cast fails or the null
	 * component's getter throws NullPointerException. numitems still counts the whole map, so a
	 * subset of keys writes fewer elements than it states. A null list falls back to the unsorted
	 * getXML.
	 */
	public String getXMLSorted( Vector sortedkeys )
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();
		if( sortedkeys == null )
			return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProjectComponentSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		for( int i = 0; i < sortedkeys.size(); i++ )
		{
			ProjectComponent component = getLocalHashMap().get( (String) sortedkeys.elementAt(i) );
			sb.append( "	<ProjectComponent\n" );
			// These attributes are indented with tabs where getXML uses none. XML parsers ignore
			// whitespace between attributes, so both outputs read back the same.
			sb.append("		TemplateId = \""+component.getEncodedTemplateId()+"\"\n");
			sb.append("		ComponentId = \""+component.getEncodedComponentId()+"\"\n");
			sb.append("		ProjectId = \""+component.getEncodedProjectId()+"\"\n");
			sb.append("		TaskNumber = \""+component.getEncodedTaskNumber()+"\"\n");
			sb.append("		StartDate = \""+component.getEncodedStartDate()+"\"\n");
			sb.append("		StartDateDependency = \""+component.getEncodedStartDateDependency()+"\"\n");
			sb.append("		StartDateDependencyAdjustment = \""+component.getEncodedStartDateDependencyAdjustment()+"\"\n");
			sb.append("		TargetDate = \""+component.getEncodedTargetDate()+"\"\n");
			sb.append("		TargetDateDependency = \""+component.getEncodedTargetDateDependency()+"\"\n");
			sb.append("		TargetDateDependencyAdjustment = \""+component.getEncodedTargetDateDependencyAdjustment()+"\"\n");
			sb.append("		AdvancedRule = \""+component.getEncodedAdvancedRule()+"\"\n");
			sb.append("		StatusId = \""+component.getEncodedStatusId()+"\"\n");
			sb.append("		StatusName = \""+component.getEncodedStatusName()+"\"\n");
			sb.append("		OwnerId = \""+component.getEncodedOwnerId()+"\"\n");
			sb.append("		OwnerName = \""+component.getEncodedOwnerName()+"\"\n");
			sb.append("		PriorityId = \""+component.getEncodedPriorityId()+"\"\n");
			sb.append("		PriorityName = \""+component.getEncodedPriorityName()+"\"\n");
			sb.append("		TypeId = \""+component.getEncodedTypeId()+"\"\n");
			sb.append("		TypeName = \""+component.getEncodedTypeName()+"\"\n");
			sb.append("		PlannedManHours = \""+component.getEncodedPlannedManHours()+"\"\n");
			sb.append("		SpentManHoursModel = \""+component.getEncodedSpentManHoursModel()+"\"\n");
			sb.append("		SpentManHours = \""+component.getEncodedSpentManHours()+"\"\n");
			sb.append("		SkillClassId = \""+component.getEncodedSkillClassId()+"\"\n");
			sb.append("		ManHourCostCenterId = \""+component.getEncodedManHourCostCenterId()+"\"\n");
			sb.append("		Percentage = \""+component.getEncodedPercentage()+"\"\n");
			sb.append("		PercentageModel = \""+component.getEncodedPercentageModel()+"\"\n");
			sb.append("		PlannedCost = \""+component.getEncodedPlannedCost()+"\"\n");
			sb.append("		SpentCost = \""+component.getEncodedSpentCost()+"\"\n");
			sb.append("		BudgetClassId = \""+component.getEncodedBudgetClassId()+"\"\n");
			sb.append("		BudgetCostCenterId = \""+component.getEncodedBudgetCostCenterId()+"\"\n");
			sb.append("		ExpiredDate = \""+component.getEncodedExpiredDate()+"\"\n");
			sb.append("		LastUpdated = \""+component.getEncodedLastUpdated()+"\"\n");
			sb.append("		Flag = \""+component.getEncodedFlag()+"\"\n");
			sb.append("		DynamicResources = \""+component.getEncodedDynamicResources()+"\"\n");
			sb.append("		DurationModel = \""+component.getEncodedDurationModel()+"\"\n");
			sb.append("		WorkloadDistModel = \""+component.getEncodedWorkloadDistModel()+"\"\n");
			sb.append("		ExternalId = \""+component.getEncodedExternalId()+"\"\n");
			sb.append("		SummaryMode = \""+component.getEncodedSummaryMode()+"\"\n");
			sb.append("		ParentId = \""+component.getEncodedParentId()+"\"\n");
			sb.append("		Properties = \""+component.getEncodedProperties()+"\"\n");
			sb.append("		ComponentName = \""+component.getEncodedComponentName()+"\"\n");
			sb.append("		ProjectName = \""+component.getEncodedProjectName()+"\"\n");
			sb.append("		Description = \""+component.getEncodedDescription()+"\"\n");
			sb.append("		Notes = \""+component.getEncodedNotes()+"\"\n");
			sb.append("		AdvancedIds = \""+component.getEncodedAdvancedIds()+"\"\n");
			sb.append("		ManHoursResourceList = \""+component.getEncodedManHoursResourceList()+"\"\n");
			sb.append("		CostResourceList = \""+component.getEncodedCostResourceList()+"\"\n");
			sb.append("		SyncData = \""+component.getEncodedSyncData()+"\"\n");
			sb.append("		ChildList = \""+component.getEncodedChildList()+"\"\n");
			sb.append( "      />\n" );
		}
		sb.append( "</ProjectComponentSet>\n" );
		return sb.toString();
	} //getXMLSorted

	/**
	 * Emits only the header with the count, highestid and timestamp, and an empty root element,
	 * without any component data.
	 */
	public String getXMLShallow()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProjectComponentSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );
		sb.append( "</ProjectComponentSet>\n" );
		return sb.toString();
	} //getXMLShallow

	/**
	 * Returns component ids ordered by one attribute. sortAttr may carry a "_NUM_" prefix, which
	 * selects numeric mode, and a "+second" suffix. Both the attribute name and the numeric flag
	 * are passed on to ProjectComponentComparator, which performs the actual comparison. An empty
	 * map yields an empty Vector. A blank or unknown primary attribute yields all keys in the
	 * map's unordered iteration order.
	 */
	public synchronized Vector sortObjects( String sortAttr , boolean asc )
	{
		if( getLocalHashMap() == null )
			return new Vector();

		// This size snapshot only sizes the result Vector; the loop below relies on result.length,
		// which may differ if the map changes in between.
		int filteredSize = getLocalHashMap().size();
		if( filteredSize == 0 )
			return new Vector();

		if( sortAttr == null || sortAttr.length() == 0 )
			return new Vector( getLocalHashMap().keySet() );

		boolean numtype = false;
		if( sortAttr.startsWith( "_NUM_" ))
		{
			numtype = true;
			// The 5 stripped characters are the "_NUM_" prefix, so "_NUM_PlannedCost" becomes
			// "PlannedCost".
			sortAttr = sortAttr.substring( 5 );
		} //if

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf( "+" );
		// A secondary attribute is kept only in non-numeric mode. "StatusName+ComponentName" gives
		// primary "StatusName" and secondary "ComponentName". "_NUM_PlannedCost+TaskNumber" keeps
		// primary "PlannedCost" and leaves the secondary empty. The secondary name is not checked
		// against the list below.
		if( secondAttrIndex != -1 )
		{
			if( !numtype )
				sortAttr2 = sortAttr.substring( secondAttrIndex + 1 );
			sortAttr = sortAttr.substring( 0 , secondAttrIndex );
		} //if

		// The match is exact and case-sensitive against the same attribute names that getXML
		// writes. "statusname" therefore falls through to the unsorted result.
		boolean foundSortAttr = false;
		if( sortAttr.equals( "TemplateId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ComponentId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ProjectId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "TaskNumber" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "StartDate" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "StartDateDependency" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "StartDateDependencyAdjustment" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "TargetDate" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "TargetDateDependency" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "TargetDateDependencyAdjustment" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "AdvancedRule" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "StatusId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "StatusName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "OwnerId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "OwnerName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "PriorityId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "PriorityName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "TypeId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "TypeName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "PlannedManHours" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "SpentManHoursModel" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "SpentManHours" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "SkillClassId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ManHourCostCenterId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Percentage" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "PercentageModel" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "PlannedCost" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "SpentCost" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "BudgetClassId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "BudgetCostCenterId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ExpiredDate" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "LastUpdated" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Flag" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "DynamicResources" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "DurationModel" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "WorkloadDistModel" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ExternalId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "SummaryMode" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ParentId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Properties" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ComponentName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ProjectName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Description" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Notes" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "AdvancedIds" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ManHoursResourceList" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "CostResourceList" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "SyncData" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ChildList" ))
			foundSortAttr = true;
		if( !foundSortAttr )
			return new Vector( getLocalHashMap().keySet() );

		// Arrays.sort on an Object array is stable, so components that compare equal keep their
		// order from the values view.
		Object result[] = getLocalHashMap().values().toArray();
		Arrays.sort( result , new ProjectComponentComparator( sortAttr , sortAttr2 , asc , numtype ));

		Vector sortedKeys = new Vector( filteredSize );
		// Each returned id comes from the component's getComponentId(), not from the key it is
		// stored under. getXMLSorted looks these ids up as keys, so items must be added under
		// their own ComponentId for the two to agree.
		for( int i = 0; i < result.length; i++ )
			sortedKeys.add( (( ProjectComponent )result[ i ]).getComponentId() );

		return sortedKeys;
	} //sortObjects

} //ProjectComponentSet

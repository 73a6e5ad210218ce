/*
 * Holds a user's resource filter as twelve strings and converts it to and from XML. Parsing is
 * handed to ResourceFilterSaxHandler, which receives this object as its target; writing goes
 * through getXML, getInnerXML and toString, which emit the same eleven attributes in the same
 * order through the encoded getters. clone and copyStringAttrs both produce a copy of all twelve
 * fields, while equals checks the eleven written fields and isEmpty checks all twelve.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A user's named resource filter. The id lists are kept in the T_ResourceFilter* link tables.
 * TaskFilterId is kept in the database only; it is not written to XML and not compared by equals.
 */
public class ResourceFilter extends BaseObject {

	/**
	 * Each field starts as "" so a new filter passes isEmpty; the setters accept null, which
	 * isEmpty then treats as content.
	 */
	protected String UserId = "";
	protected String FilterId = "";
	protected String Name = "";
	protected String Description = "";
	/**
	 * The six list fields are each held as one string; this class neither splits nor validates
	 * them.
	 */
	protected String TaskTypeList = "";
	protected String TeamList = "";
	protected String CostCenterList = "";
	protected String SkillClassList = "";
	protected String BudgetClassList = "";
	protected String ResourceStatusList = "";
	/**
	 * Stored as free text like the other fields; no conversion to a boolean happens in this class.
	 */
	protected String HideZeros = "";
	protected String TaskFilterId = "";
	/**
	 * Created on the first getMetaInfo call and kept for every later call.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if( metaInfo == null ) {
			metaInfo = new MetaInfo( new ResourceFilter().getClass() );
		}
		return metaInfo;
	}

	/**
	 * True only when every field, TaskFilterId included, equals "". Two filters that differ only
	 * in TaskFilterId are equal by equals, yet one of them can be empty while the other is not.
	 */
	public boolean isEmpty()
	{
		if( !"".equals(getUserId()) ) return false;
		if( !"".equals(getFilterId()) ) return false;
		if( !"".equals(getName()) ) return false;
		if( !"".equals(getDescription()) ) return false;
		if( !"".equals(getTaskTypeList()) ) return false;
		if( !"".equals(getTeamList()) ) return false;
		if( !"".equals(getCostCenterList()) ) return false;
		if( !"".equals(getSkillClassList()) ) return false;
		if( !"".equals(getBudgetClassList()) ) return false;
		if( !"".equals(getResourceStatusList()) ) return false;
		if( !"".equals(getHideZeros()) ) return false;
		// TaskFilterId counts here even though it never reaches the XML, so a filter holding only
		// that id is not empty yet writes out with all attributes empty.
		if( !"".equals(getTaskFilterId()) ) return false;
		return true;
	}

// Getter and Setter for UserId

	@ColumnWidth(12)
	public String getUserId() {
		return UserId;
	}
	/**
	 * The Encoded getters run each value through the inherited encodeXML before the XML writers
	 * put it inside double quotes.
	 */
	public String getEncodedUserId() {
		return encodeXML(UserId);
	}
	public void setUserId(String var) {
		this.UserId = var;
	}

// Getter and Setter for FilterId

	@ColumnWidth(12)
	public String getFilterId() {
		return FilterId;
	}
	public String getEncodedFilterId() {
		return encodeXML(FilterId);
	}
	public void setFilterId(String var) {
		this.FilterId = var;
	}

// Getter and Setter for Name

	@ColumnWidth(100)
	public String getName() {
		return Name;
	}
	public String getEncodedName() {
		return encodeXML(Name);
	}
	public void setName(String var) {
		this.Name = var;
	}

// Getter and Setter for Description

	@ColumnWidth(255)
	public String getDescription() {
		return Description;
	}
	public String getEncodedDescription() {
		return encodeXML(Description);
	}
	public void setDescription(String var) {
		this.Description = var;
	}

// Getter and Setter for TaskTypeList

	@ColumnWidth(255)
	public String getTaskTypeList() {
		return TaskTypeList;
	}
	public String getEncodedTaskTypeList() {
		return encodeXML(TaskTypeList);
	}
	public void setTaskTypeList(String var) {
		this.TaskTypeList = var;
	}

// Getter and Setter for TeamList

	@ColumnWidth(255)
	public String getTeamList() {
		return TeamList;
	}
	public String getEncodedTeamList() {
		return encodeXML(TeamList);
	}
	public void setTeamList(String var) {
		this.TeamList = var;
	}

// Getter and Setter for CostCenterList

	@ColumnWidth(255)
	public String getCostCenterList() {
		return CostCenterList;
	}
	public String getEncodedCostCenterList() {
		return encodeXML(CostCenterList);
	}
	public void setCostCenterList(String var) {
		this.CostCenterList = var;
	}

// Getter and Setter for SkillClassList

	@ColumnWidth(255)
	public String getSkillClassList() {
		return SkillClassList;
	}
	public String getEncodedSkillClassList() {
		return encodeXML(SkillClassList);
	}
	public void setSkillClassList(String var) {
		this.SkillClassList = var;
	}

// Getter and Setter for BudgetClassList

	@ColumnWidth(255)
	public String getBudgetClassList() {
		return BudgetClassList;
	}
	public String getEncodedBudgetClassList() {
		return encodeXML(BudgetClassList);
	}
	public void setBudgetClassList(String var) {
		this.BudgetClassList = var;
	}

// Getter and Setter for ResourceStatusList

	@ColumnWidth(255)
	public String getResourceStatusList() {
		return ResourceStatusList;
	}
	public String getEncodedResourceStatusList() {
		return encodeXML(ResourceStatusList);
	}
	public void setResourceStatusList(String var) {
		this.ResourceStatusList = var;
	}

// Getter and Setter for HideZeros

	@ColumnWidth(5)
	public String getHideZeros() {
		return HideZeros;
	}
	public String getEncodedHideZeros() {
		return encodeXML(HideZeros);
	}
	public void setHideZeros(String var) {
		this.HideZeros = var;
	}

// Getter and Setter for TaskFilterId

	@ColumnWidth(12)
	public String getTaskFilterId() {
		return TaskFilterId;
	}
	public String getEncodedTaskFilterId() {
		return encodeXML(TaskFilterId);
	}
	public void setTaskFilterId(String var) {
		this.TaskFilterId = var;
	}

	/**
	 * Returns a copy with every field of this object.
	 */
	@Override
	public Object clone()
	{
		// Strings are immutable, so copying the references gives an independent copy.
		ResourceFilter m = new ResourceFilter();
		m.setUserId( getUserId() );
		m.setFilterId( getFilterId() );
		m.setName( getName() );
		m.setDescription( getDescription() );
		m.setTaskTypeList( getTaskTypeList() );
		m.setTeamList( getTeamList() );
		m.setCostCenterList( getCostCenterList() );
		m.setSkillClassList( getSkillClassList() );
		m.setBudgetClassList( getBudgetClassList() );
		m.setResourceStatusList( getResourceStatusList() );
		m.setHideZeros( getHideZeros() );
		m.setTaskFilterId( getTaskFilterId() );
		return m;
	}

	/**
	 * Parses a UTF-8 file onto this object; a null path returns at once. Errors are printed to
	 * standard error rather than thrown, and a ParserConfigurationException, raised before any
	 * input is read, is dropped with no output and leaves the object as it was.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if( fileXML == null ) // don't try to initialize from a null file
			return;

		try {
			// The handler is pointed at this object, so the parse writes into these fields rather
			// than into a new filter.
			ResourceFilterSaxHandler thisHandler = new ResourceFilterSaxHandler();
			thisHandler.setResourceFilter(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature can throw SAXNotRecognizedException, which is a SAXException, so a parser
			// without either feature reaches the first catch before any input is read.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The parser is given characters, so UTF-8 decoding here wins over any encoding named
			// in the file's XML declaration.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), thisHandler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// This catch has to precede the IOException one, since FileNotFoundException is its
			// subclass.
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	// Initialize this object from the contents of an XML String passed in
	public void initializeFromXMLString(String xmlString)
	{
		if( xmlString == null ) // don't try to initialize from a null string
			return;

		try {
			ResourceFilterSaxHandler thisHandler = new ResourceFilterSaxHandler();
			thisHandler.setResourceFilter(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string becomes UTF-8 bytes, matching the UTF-8 declaration that getXML writes;
			// the parser decodes those bytes itself.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), thisHandler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	public String getXML()
	{
		return getXML(true); // always do full depth
	}

	/**
	 * Writes a complete document: the declaration, a ResourceFilter root with xsi namespace
	 * attributes, one unindented line per field, then the empty-element close.
	 */
	public String getXML(boolean thisdeep)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilter\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("FilterId = \"" + getEncodedFilterId() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("TaskTypeList = \"" + getEncodedTaskTypeList() + "\"\n");
		sb.append("TeamList = \"" + getEncodedTeamList() + "\"\n");
		sb.append("CostCenterList = \"" + getEncodedCostCenterList() + "\"\n");
		sb.append("SkillClassList = \"" + getEncodedSkillClassList() + "\"\n");
		sb.append("BudgetClassList = \"" + getEncodedBudgetClassList() + "\"\n");
		sb.append("ResourceStatusList = \"" + getEncodedResourceStatusList() + "\"\n");
		sb.append("HideZeros = \"" + getEncodedHideZeros() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML()
	{
		// Sizes the buffer before writing: 50 for the opening tag, 50 plus the encoded length per
		// attribute, and 10 for the close. An all-empty filter gives 50 + 11 × 50 + 10 = 610, so
		// capacity 611. Each written line stays within its allowance (the longest,
		// ResourceStatusList, takes 26 characters besides its value), so the buffer never has to
		// grow.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedFilterId().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedDescription().length();
		strSize += 50 + getEncodedTaskTypeList().length();
		strSize += 50 + getEncodedTeamList().length();
		strSize += 50 + getEncodedCostCenterList().length();
		strSize += 50 + getEncodedSkillClassList().length();
		strSize += 50 + getEncodedBudgetClassList().length();
		strSize += 50 + getEncodedResourceStatusList().length();
		strSize += 50 + getEncodedHideZeros().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize+1);
		// Only the element itself, indented one tab with attributes at two tabs and a trailing
		// newline, so several filters can be joined inside a parent element.
		sb.append("\t<ResourceFilter\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tFilterId = \"" + getEncodedFilterId() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tDescription = \"" + getEncodedDescription() + "\"\n");
		sb.append("\t\tTaskTypeList = \"" + getEncodedTaskTypeList() + "\"\n");
		sb.append("\t\tTeamList = \"" + getEncodedTeamList() + "\"\n");
		sb.append("\t\tCostCenterList = \"" + getEncodedCostCenterList() + "\"\n");
		sb.append("\t\tSkillClassList = \"" + getEncodedSkillClassList() + "\"\n");
		sb.append("\t\tBudgetClassList = \"" + getEncodedBudgetClassList() + "\"\n");
		sb.append("\t\tResourceStatusList = \"" + getEncodedResourceStatusList() + "\"\n");
		sb.append("\t\tHideZeros = \"" + getEncodedHideZeros() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Unlike ResourceCell's version, this copies every field including TaskFilterId, giving the
	 * same result as clone.
	 */
	public ResourceFilter copyStringAttrs() {
		ResourceFilter copyVar = new ResourceFilter();
		copyVar.setUserId( getUserId() );
		copyVar.setFilterId( getFilterId() );
		copyVar.setName( getName() );
		copyVar.setDescription( getDescription() );
		copyVar.setTaskTypeList( getTaskTypeList() );
		copyVar.setTeamList( getTeamList() );
		copyVar.setCostCenterList( getCostCenterList() );
		copyVar.setSkillClassList( getSkillClassList() );
		copyVar.setBudgetClassList( getBudgetClassList() );
		copyVar.setResourceStatusList( getResourceStatusList() );
		copyVar.setHideZeros( getHideZeros() );
		copyVar.setTaskFilterId( getTaskFilterId() );
		return copyVar;
	}

	public boolean equals(Object o)
	{
		// instanceof also rejects null, so no separate null check is needed.
		if( !(o instanceof ResourceFilter) ) return false;
		ResourceFilter m = (ResourceFilter)o;

		// Compared through the inherited two-argument equals, in XML attribute order; the first
		// mismatch returns false.
		if( ! equals( getUserId(), m.getUserId() ) )
			return false;
		if( ! equals( getFilterId(), m.getFilterId() ) )
			return false;
		if( ! equals( getName(), m.getName() ) )
			return false;
		if( ! equals( getDescription(), m.getDescription() ) )
			return false;
		if( ! equals( getTaskTypeList(), m.getTaskTypeList() ) )
			return false;
		if( ! equals( getTeamList(), m.getTeamList() ) )
			return false;
		if( ! equals( getCostCenterList(), m.getCostCenterList() ) )
			return false;
		if( ! equals( getSkillClassList(), m.getSkillClassList() ) )
			return false;
		if( ! equals( getBudgetClassList(), m.getBudgetClassList() ) )
			return false;
		if( ! equals( getResourceStatusList(), m.getResourceStatusList() ) )
			return false;
		if( ! equals( getHideZeros(), m.getHideZeros() ) )
			return false;
		// Reaching here means all eleven compared fields matched; TaskFilterId may still differ.
		return true;
	}

	/**
	 * Same text as getXML except that each attribute line is indented with a tab, built by
	 * repeated concatenation.
	 */
	public String toString()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ResourceFilter\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tFilterId = \"" + getEncodedFilterId() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tDescription = \"" + getEncodedDescription() + "\"\n";
		xmlStr += "\tTaskTypeList = \"" + getEncodedTaskTypeList() + "\"\n";
		xmlStr += "\tTeamList = \"" + getEncodedTeamList() + "\"\n";
		xmlStr += "\tCostCenterList = \"" + getEncodedCostCenterList() + "\"\n";
		xmlStr += "\tSkillClassList = \"" + getEncodedSkillClassList() + "\"\n";
		xmlStr += "\tBudgetClassList = \"" + getEncodedBudgetClassList() + "\"\n";
		xmlStr += "\tResourceStatusList = \"" + getEncodedResourceStatusList() + "\"\n";
		xmlStr += "\tHideZeros = \"" + getEncodedHideZeros() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

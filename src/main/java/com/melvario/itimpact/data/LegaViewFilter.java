/*
 * Holds one view filter as 24 string attributes, all starting as "", and moves them to and from
 * XML. Values are read from a file or a string by a SAX parser that feeds a
 * LegaViewFilterSaxHandler bound to this instance. getXML, toString and getInnerXML write them
 * back as attributes of a single LegaViewFilter element, each value passed through the inherited
 * encodeXML. clone, copyStringAttrs, equals and isEmpty each cover the attributes, but they differ
 * on DependantTypeList, which none of the XML writers emit. The only shared state is the lazily
 * built static MetaInfo.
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

public class LegaViewFilter extends BaseObject {
	/**
	 * Every field starts as "", so a freshly built instance reports isEmpty() == true and writes
	 * every attribute as an empty quoted value.
	 */
	public LegaViewFilter() {
	}

	/**
	 * Static, so one MetaInfo is shared by every instance and built only on the first getMetaInfo
	 * call.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			// A throwaway instance is created only to obtain its runtime class; the result is the
			// same Class object as LegaViewFilter.class.
			metaInfo = new MetaInfo(new LegaViewFilter().getClass());
		}

		return metaInfo;
	}

	/**
	 * Fields default to "" rather than null, so getters and the XML writers yield "" for any value
	 * never set; the setters still accept null.
	 */
	protected String UserId = "";

	protected String ViewFilterId = "";

	protected String OwnerId = "";

	protected String MasterId = "";

	protected String Name = "";

	protected String DepartmentList = "";

	protected String GroupList = "";

	protected String TypeList = "";

	/**
	 * Unlike the other fields, this value is not written by getXML, getInnerXML or toString, and
	 * it is not checked by isEmpty or equals.
	 */
	protected String DependantTypeList = "";

	protected String ProcessList = "";

	protected String StatusList = "";

	protected String MinimumSD = "";

	protected String MaximumSD = "";

	protected String MinimumPCD = "";

	protected String MaximumPCD = "";

	protected String Scope = "";

	protected String IgnoreFilter = "";

	protected String ProjectList = "";

	protected String UserList = "";

	protected String PCategoryIDList = "";

	protected String VTEList = "";

	protected String AssociationList = "";

	protected String Description = "";

	protected String PCategoryValueList = "";

	/**
	 * Returns true only when each checked attribute is exactly ""; the first non-empty one returns
	 * false at once. DependantTypeList is not examined, so an object whose only value is a
	 * DependantTypeList still reports empty.
	 */
	public boolean isEmpty() {
		// The comparison is written "".equals(value), so a null field does not throw and counts as
		// non-empty; after setUserId(null), isEmpty() returns false.
		if (!"".equals(getUserId()))
			return false;
		if (!"".equals(getViewFilterId()))
			return false;
		if (!"".equals(getOwnerId()))
			return false;
		if (!"".equals(getMasterId()))
			return false;
		if (!"".equals(getName()))
			return false;
		if (!"".equals(getDepartmentList()))
			return false;
		if (!"".equals(getGroupList()))
			return false;
		if (!"".equals(getTypeList()))
			return false;
		if (!"".equals(getProcessList()))
			return false;
		if (!"".equals(getStatusList()))
			return false;
		if (!"".equals(getMinimumSD()))
			return false;
		if (!"".equals(getMaximumSD()))
			return false;
		if (!"".equals(getMinimumPCD()))
			return false;
		if (!"".equals(getMaximumPCD()))
			return false;
		if (!"".equals(getScope()))
			return false;
		if (!"".equals(getIgnoreFilter()))
			return false;
		if (!"".equals(getProjectList()))
			return false;
		if (!"".equals(getUserList()))
			return false;
		if (!"".equals(getPCategoryIDList()))
			return false;
		if (!"".equals(getVTEList()))
			return false;
		if (!"".equals(getAssociationList()))
			return false;
		if (!"".equals(getDescription()))
			return false;
		if (!"".equals(getPCategoryValueList()))
			return false;
		return true;
	}

	/**
	 * The ColumnWidth arguments are constant expressions, so 8 + 4 is stored as 12 and 32 + 8 as
	 * 40.
	 */
	@ColumnWidth(8 + 4)
	public String getUserId() {
		return this.UserId;
	}

	/**
	 * Each getEncoded method runs the raw field through the inherited encodeXML; the XML writers
	 * below build every attribute value from these methods, never from the raw fields.
	 */
	public String getEncodedUserId() {
		return encodeXML(this.UserId);
	}

	/**
	 * Setters store the given reference as is, with no trimming or null check, and any setter may
	 * be called at any time.
	 */
	public void setUserId(String value) {
		this.UserId = value;
	}

	@ColumnWidth(32 + 8)
	public String getViewFilterId() {
		return this.ViewFilterId;
	}

	public String getEncodedViewFilterId() {
		return encodeXML(this.ViewFilterId);
	}

	public void setViewFilterId(String value) {
		this.ViewFilterId = value;
	}

	@ColumnWidth(8 + 4)
	public String getOwnerId() {
		return this.OwnerId;
	}

	public String getEncodedOwnerId() {
		return encodeXML(this.OwnerId);
	}

	public void setOwnerId(String value) {
		this.OwnerId = value;
	}

	@ColumnWidth(8 + 4)
	public String getMasterId() {
		return this.MasterId;
	}

	public String getEncodedMasterId() {
		return encodeXML(this.MasterId);
	}

	public void setMasterId(String value) {
		this.MasterId = value;
	}

	@ColumnWidth(200)
	public String getName() {
		return this.Name;
	}

	public String getEncodedName() {
		return encodeXML(this.Name);
	}

	public void setName(String value) {
		this.Name = value;
	}

	@ColumnWidth(255)
	public String getDepartmentList() {
		return this.DepartmentList;
	}

	public String getEncodedDepartmentList() {
		return encodeXML(this.DepartmentList);
	}

	public void setDepartmentList(String value) {
		this.DepartmentList = value;
	}

	@ColumnWidth(255)
	public String getGroupList() {
		return this.GroupList;
	}

	public String getEncodedGroupList() {
		return encodeXML(this.GroupList);
	}

	public void setGroupList(String value) {
		this.GroupList = value;
	}

	@ColumnWidth(255)
	public String getTypeList() {
		return this.TypeList;
	}

	public String getEncodedTypeList() {
		return encodeXML(this.TypeList);
	}

	public void setTypeList(String value) {
		this.TypeList = value;
	}

	@ColumnWidth(255)
	public String getDependantTypeList() {
		return this.DependantTypeList;
	}

	/**
	 * This method encodes DependantTypeList despite its name, and it is the only getEncoded method
	 * whose name does not match its field.
	 */
	public String getEncodedSubTypeList() {
		return encodeXML(this.DependantTypeList);
	}

	public void setDependantTypeList(String value) {
		this.DependantTypeList = value;
	}

	@ColumnWidth(255)
	public String getProcessList() {
		return this.ProcessList;
	}

	public String getEncodedProcessList() {
		return encodeXML(this.ProcessList);
	}

	public void setProcessList(String value) {
		this.ProcessList = value;
	}

	@ColumnWidth(255)
	public String getStatusList() {
		return this.StatusList;
	}

	public String getEncodedStatusList() {
		return encodeXML(this.StatusList);
	}

	public void setStatusList(String value) {
		this.StatusList = value;
	}

	@ColumnWidth(22 + 8)
	public String getMinimumSD() {
		return this.MinimumSD;
	}

	public String getEncodedMinimumSD() {
		return encodeXML(this.MinimumSD);
	}

	public void setMinimumSD(String value) {
		this.MinimumSD = value;
	}

	@ColumnWidth(22 + 8)
	public String getMaximumSD() {
		return this.MaximumSD;
	}

	public String getEncodedMaximumSD() {
		return encodeXML(this.MaximumSD);
	}

	public void setMaximumSD(String value) {
		this.MaximumSD = value;
	}

	@ColumnWidth(22 + 8)
	public String getMinimumPCD() {
		return this.MinimumPCD;
	}

	public String getEncodedMinimumPCD() {
		return encodeXML(this.MinimumPCD);
	}

	public void setMinimumPCD(String value) {
		this.MinimumPCD = value;
	}

	@ColumnWidth(22 + 8)
	public String getMaximumPCD() {
		return this.MaximumPCD;
	}

	public String getEncodedMaximumPCD() {
		return encodeXML(this.MaximumPCD);
	}

	public void setMaximumPCD(String value) {
		this.MaximumPCD = value;
	}

	@ColumnWidth(12 + 8)
	public String getScope() {
		return this.Scope;
	}

	public String getEncodedScope() {
		return encodeXML(this.Scope);
	}

	public void setScope(String value) {
		this.Scope = value;
	}

	@ColumnWidth(255)
	public String getIgnoreFilter() {
		return this.IgnoreFilter;
	}

	public String getEncodedIgnoreFilter() {
		return encodeXML(this.IgnoreFilter);
	}

	public void setIgnoreFilter(String value) {
		this.IgnoreFilter = value;
	}

	@ColumnWidth(255)
	public String getProjectList() {
		return this.ProjectList;
	}

	public String getEncodedProjectList() {
		return encodeXML(this.ProjectList);
	}

	public void setProjectList(String value) {
		this.ProjectList = value;
	}

	@ColumnWidth(255)
	public String getUserList() {
		return this.UserList;
	}

	public String getEncodedUserList() {
		return encodeXML(this.UserList);
	}

	public void setUserList(String value) {
		this.UserList = value;
	}

	@ColumnWidth(255)
	public String getPCategoryIDList() {
		return this.PCategoryIDList;
	}

	public String getEncodedPCategoryIDList() {
		return encodeXML(this.PCategoryIDList);
	}

	public void setPCategoryIDList(String value) {
		this.PCategoryIDList = value;
	}

	@ColumnWidth(1024)
	public String getVTEList() {
		return this.VTEList;
	}

	public String getEncodedVTEList() {
		return encodeXML(this.VTEList);
	}

	public void setVTEList(String value) {
		this.VTEList = value;
	}

	@ColumnWidth(5000)
	public String getAssociationList() {
		return this.AssociationList;
	}

	public String getEncodedAssociationList() {
		return encodeXML(this.AssociationList);
	}

	public void setAssociationList(String value) {
		this.AssociationList = value;
	}

	@ColumnWidth(1024)
	public String getDescription() {
		return this.Description;
	}

	public String getEncodedDescription() {
		return encodeXML(this.Description);
	}

	public void setDescription(String value) {
		this.Description = value;
	}

	@ColumnWidth(5000)
	public String getPCategoryValueList() {
		return this.PCategoryValueList;
	}

	public String getEncodedPCategoryValueList() {
		return encodeXML(this.PCategoryValueList);
	}

	public void setPCategoryValueList(String value) {
		this.PCategoryValueList = value;
	}

	@Override
	public Object clone() {
		// The copy comes from the constructor, not super.clone(), so it is always a plain
		// LegaViewFilter; a subclass's extra state is not carried over.
		LegaViewFilter item = new LegaViewFilter();
		item.setUserId(getUserId());
		item.setViewFilterId(getViewFilterId());
		item.setOwnerId(getOwnerId());
		item.setMasterId(getMasterId());
		item.setName(getName());
		item.setDepartmentList(getDepartmentList());
		item.setGroupList(getGroupList());
		item.setTypeList(getTypeList());
		item.setDependantTypeList(getDependantTypeList());
		item.setProcessList(getProcessList());
		item.setStatusList(getStatusList());
		item.setMinimumSD(getMinimumSD());
		item.setMaximumSD(getMaximumSD());
		item.setMinimumPCD(getMinimumPCD());
		item.setMaximumPCD(getMaximumPCD());
		item.setScope(getScope());
		item.setIgnoreFilter(getIgnoreFilter());
		item.setProjectList(getProjectList());
		item.setUserList(getUserList());
		item.setPCategoryIDList(getPCategoryIDList());
		item.setVTEList(getVTEList());
		item.setAssociationList(getAssociationList());
		item.setDescription(getDescription());
		item.setPCategoryValueList(getPCategoryValueList());
		return item;
	}

	/**
	 * Sets object data from flat xml file defined by fileXML
	 */
	public void initializeFromXMLFile(String fileXML) {
		// A null path returns without touching any field and without printing anything.
		if (fileXML == null)
			return;

		try {
			// The handler receives this instance before parsing, so values read from the file are
			// applied to the object on which the method was called, not to a new one.
			LegaViewFilterSaxHandler lchandler = new LegaViewFilterSaxHandler();
			lchandler.setLegaViewFilter(this);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// do not resolve external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// If the factory does not recognise either feature, setFeature throws a SAXException
			// subclass. The SAXException branch below then prints it, and nothing is parsed.
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The charset is given explicitly, so the file is decoded as UTF-8 whatever the
			// platform default is; a missing path throws FileNotFoundException here.
			FileReader inputFileReader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser parser = spf.newSAXParser();
			// Parsing runs synchronously, and all handler callbacks finish before parse returns.
			parser.parse(new InputSource(inputFileReader), lchandler);
			inputFileReader.close();
		} catch (SAXException se) {
			// No error leaves this method, so the caller cannot tell a failed load from a
			// successful one; only the console message shows it.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A message is printed only when the missing path ends in profile.xml, project.xml or
			// description.xml. For example, a missing "filter.xml" passes silently, and the object
			// keeps its current values.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			// FileNotFoundException is itself an IOException, so it must be caught in the branch
			// above this one; this branch sees only the other read failures.
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Sets object data from flat xml string defined by xmlString
	 */
	public void initializeFromXMLString(String xmlString) {
		// A null string returns without changing anything.
		if (xmlString == null)
			return;

		try {
			LegaViewFilterSaxHandler lchandler = new LegaViewFilterSaxHandler();
			lchandler.setLegaViewFilter(this);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// do not resolve external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The text is turned into UTF-8 bytes and parsed as a byte stream, which matches the
			// encoding = "UTF-8" declaration that getXML and toString emit, so their output reads
			// back consistently.
			ByteArrayInputStream inputString = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser parser = spf.newSAXParser();
			// The byte-array stream holds no outside resource, so this path has no reader to
			// close.
			parser.parse(new InputSource(inputString), lchandler);
		} catch (SAXException se) {
			// The whole input string is included in the message, so a large document produces a
			// log line of the same size.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Produces the same document as getXML(true).
	 */
	public String getXML() {
		return (getXML(true));
	}

	public String getXML(boolean bInner) {
		StringBuilder xmlStr = new StringBuilder();
		// The XML declaration must be the very first text in a document, so it is appended before
		// the root element.
		xmlStr.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		xmlStr.append("<LegaViewFilter\n");
		xmlStr.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		xmlStr.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		xmlStr.append("\n");
		// Attributes start at column zero, one per line; Name "A" is written as Name = "A"
		// followed by a newline. Spaces around "=" are legal XML.
		xmlStr.append("UserId = \"" + getEncodedUserId() + "\"\n");
		xmlStr.append("ViewFilterId = \"" + getEncodedViewFilterId() + "\"\n");
		xmlStr.append("OwnerId = \"" + getEncodedOwnerId() + "\"\n");
		xmlStr.append("MasterId = \"" + getEncodedMasterId() + "\"\n");
		xmlStr.append("Name = \"" + getEncodedName() + "\"\n");
		xmlStr.append("DepartmentList = \"" + getEncodedDepartmentList() + "\"\n");
		xmlStr.append("GroupList = \"" + getEncodedGroupList() + "\"\n");
		xmlStr.append("TypeList = \"" + getEncodedTypeList() + "\"\n");
		// No DependantTypeList attribute appears between TypeList and ProcessList, so reading this
		// output back cannot set that field.
		xmlStr.append("ProcessList = \"" + getEncodedProcessList() + "\"\n");
		xmlStr.append("StatusList = \"" + getEncodedStatusList() + "\"\n");
		xmlStr.append("MinimumSD = \"" + getEncodedMinimumSD() + "\"\n");
		xmlStr.append("MaximumSD = \"" + getEncodedMaximumSD() + "\"\n");
		xmlStr.append("MinimumPCD = \"" + getEncodedMinimumPCD() + "\"\n");
		xmlStr.append("MaximumPCD = \"" + getEncodedMaximumPCD() + "\"\n");
		xmlStr.append("Scope = \"" + getEncodedScope() + "\"\n");
		xmlStr.append("IgnoreFilter = \"" + getEncodedIgnoreFilter() + "\"\n");
		xmlStr.append("ProjectList = \"" + getEncodedProjectList() + "\"\n");
		xmlStr.append("UserList = \"" + getEncodedUserList() + "\"\n");
		xmlStr.append("PCategoryIDList = \"" + getEncodedPCategoryIDList() + "\"\n");
		xmlStr.append("VTEList = \"" + getEncodedVTEList() + "\"\n");
		xmlStr.append("AssociationList = \"" + getEncodedAssociationList() + "\"\n");
		xmlStr.append("Description = \"" + getEncodedDescription() + "\"\n");
		xmlStr.append("PCategoryValueList = \"" + getEncodedPCategoryValueList() + "\"\n");
		// The element closes itself after six spaces, with no trailing newline, unlike
		// getInnerXML.
		xmlStr.append("      />");
		return (xmlStr.toString());
	}

	/**
	 * Returns properly indented xml string for all the contents of this
	 * view filter element (all attributes)
	 */
	public String getInnerXML() {
		// estimate the buffer size from the encoded attribute lengths
		int strSize = 0;
		// Fixed allowance for the opening "\t<LegaViewFilter" line.
		strSize += 50;
		// Each attribute line is counted as 50 characters of name and layout plus its encoded
		// value. The longest layout, the PCategoryValueList line, uses 26, so 50 always covers it.
		strSize += (50 + getEncodedUserId().length());
		strSize += (50 + getEncodedViewFilterId().length());
		strSize += (50 + getEncodedOwnerId().length());
		strSize += (50 + getEncodedMasterId().length());
		strSize += (50 + getEncodedName().length());
		strSize += (50 + getEncodedDepartmentList().length());
		strSize += (50 + getEncodedGroupList().length());
		strSize += (50 + getEncodedTypeList().length());
		strSize += (50 + getEncodedProcessList().length());
		strSize += (50 + getEncodedStatusList().length());
		strSize += (50 + getEncodedMinimumSD().length());
		strSize += (50 + getEncodedMaximumSD().length());
		strSize += (50 + getEncodedMinimumPCD().length());
		strSize += (50 + getEncodedMaximumPCD().length());
		strSize += (50 + getEncodedScope().length());
		strSize += (50 + getEncodedIgnoreFilter().length());
		strSize += (50 + getEncodedProjectList().length());
		strSize += (50 + getEncodedUserList().length());
		strSize += (50 + getEncodedPCategoryIDList().length());
		strSize += (50 + getEncodedVTEList().length());
		strSize += (50 + getEncodedAssociationList().length());
		strSize += (50 + getEncodedDescription().length());
		strSize += (50 + getEncodedPCategoryValueList().length());
		// Allowance for the closing "\t/>\n" line.
		strSize += 10;
		// With every field empty the estimate is 50 + 23 × 50 + 10 = 1210, giving a capacity of
		// 1211. This is only an initial capacity; the buffer grows if the content is longer.
		StringBuffer xmlStr = new StringBuffer(strSize + 1);
		// There is no XML declaration and everything is indented by tabs, so the result can be
		// placed inside an enclosing document. Each encoded getter is called twice in this method:
		// once for sizing and once here.
		xmlStr.append("\t<LegaViewFilter\n");
		xmlStr.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		xmlStr.append("\t\tViewFilterId = \"" + getEncodedViewFilterId() + "\"\n");
		xmlStr.append("\t\tOwnerId = \"" + getEncodedOwnerId() + "\"\n");
		xmlStr.append("\t\tMasterId = \"" + getEncodedMasterId() + "\"\n");
		xmlStr.append("\t\tName = \"" + getEncodedName() + "\"\n");
		xmlStr.append("\t\tDepartmentList = \"" + getEncodedDepartmentList() + "\"\n");
		xmlStr.append("\t\tGroupList = \"" + getEncodedGroupList() + "\"\n");
		xmlStr.append("\t\tTypeList = \"" + getEncodedTypeList() + "\"\n");
		xmlStr.append("\t\tProcessList = \"" + getEncodedProcessList() + "\"\n");
		xmlStr.append("\t\tStatusList = \"" + getEncodedStatusList() + "\"\n");
		xmlStr.append("\t\tMinimumSD = \"" + getEncodedMinimumSD() + "\"\n");
		xmlStr.append("\t\tMaximumSD = \"" + getEncodedMaximumSD() + "\"\n");
		xmlStr.append("\t\tMinimumPCD = \"" + getEncodedMinimumPCD() + "\"\n");
		xmlStr.append("\t\tMaximumPCD = \"" + getEncodedMaximumPCD() + "\"\n");
		xmlStr.append("\t\tScope = \"" + getEncodedScope() + "\"\n");
		xmlStr.append("\t\tIgnoreFilter = \"" + getEncodedIgnoreFilter() + "\"\n");
		xmlStr.append("\t\tProjectList = \"" + getEncodedProjectList() + "\"\n");
		xmlStr.append("\t\tUserList = \"" + getEncodedUserList() + "\"\n");
		xmlStr.append("\t\tPCategoryIDList = \"" + getEncodedPCategoryIDList() + "\"\n");
		xmlStr.append("\t\tVTEList = \"" + getEncodedVTEList() + "\"\n");
		xmlStr.append("\t\tAssociationList = \"" + getEncodedAssociationList() + "\"\n");
		xmlStr.append("\t\tDescription = \"" + getEncodedDescription() + "\"\n");
		xmlStr.append("\t\tPCategoryValueList = \"" + getEncodedPCategoryValueList() + "\"\n");
		// Ends with a newline, so several elements can be appended one after another.
		xmlStr.append("\t/>\n");
		return (xmlStr.toString());
	}

	/**
	 * Copies UserId and ViewFilterId too; DependantTypeList is left at "".
	 */
	public LegaViewFilter copyStringAttrs() {
		// Builds a fresh instance and copies 23 of the 24 attributes through the setters.
		LegaViewFilter copyVar = new LegaViewFilter();
		copyVar.setUserId(getUserId());
		copyVar.setViewFilterId(getViewFilterId());
		copyVar.setOwnerId(getOwnerId());
		copyVar.setMasterId(getMasterId());
		copyVar.setName(getName());
		copyVar.setDepartmentList(getDepartmentList());
		copyVar.setGroupList(getGroupList());
		copyVar.setTypeList(getTypeList());
		copyVar.setProcessList(getProcessList());
		copyVar.setStatusList(getStatusList());
		copyVar.setMinimumSD(getMinimumSD());
		copyVar.setMaximumSD(getMaximumSD());
		copyVar.setMinimumPCD(getMinimumPCD());
		copyVar.setMaximumPCD(getMaximumPCD());
		copyVar.setScope(getScope());
		copyVar.setIgnoreFilter(getIgnoreFilter());
		copyVar.setProjectList(getProjectList());
		copyVar.setUserList(getUserList());
		copyVar.setPCategoryIDList(getPCategoryIDList());
		copyVar.setVTEList(getVTEList());
		copyVar.setAssociationList(getAssociationList());
		copyVar.setDescription(getDescription());
		copyVar.setPCategoryValueList(getPCategoryValueList());
		return (copyVar);
	}

	/**
	 * Returns true if o has the same attribute values as this
	 * (DependantTypeList is not compared)
	 */
	@Override
	public boolean equals(Object o) {
		// Null or any other type returns false.
		if (!(o instanceof LegaViewFilter))
			return (false);
		// The instanceof test above makes this cast always succeed.
		LegaViewFilter testobj = (LegaViewFilter) o;
		// Each attribute is compared with the inherited two-argument equals, and the first
		// mismatch returns false.
		if (!equals(this.getUserId(), testobj.getUserId()))
			return (false);
		if (!equals(this.getViewFilterId(), testobj.getViewFilterId()))
			return (false);
		if (!equals(this.getOwnerId(), testobj.getOwnerId()))
			return (false);
		if (!equals(this.getMasterId(), testobj.getMasterId()))
			return (false);
		if (!equals(this.getName(), testobj.getName()))
			return (false);
		if (!equals(this.getDepartmentList(), testobj.getDepartmentList()))
			return (false);
		if (!equals(this.getGroupList(), testobj.getGroupList()))
			return (false);
		if (!equals(this.getTypeList(), testobj.getTypeList()))
			return (false);
		// Because DependantTypeList is skipped, two filters that differ only there compare equal.
		// A clone, which copies that field, also compares equal to its original.
		if (!equals(this.getProcessList(), testobj.getProcessList()))
			return (false);
		if (!equals(this.getStatusList(), testobj.getStatusList()))
			return (false);
		if (!equals(this.getMinimumSD(), testobj.getMinimumSD()))
			return (false);
		if (!equals(this.getMaximumSD(), testobj.getMaximumSD()))
			return (false);
		if (!equals(this.getMinimumPCD(), testobj.getMinimumPCD()))
			return (false);
		if (!equals(this.getMaximumPCD(), testobj.getMaximumPCD()))
			return (false);
		if (!equals(this.getScope(), testobj.getScope()))
			return (false);
		if (!equals(this.getIgnoreFilter(), testobj.getIgnoreFilter()))
			return (false);
		if (!equals(this.getProjectList(), testobj.getProjectList()))
			return (false);
		if (!equals(this.getUserList(), testobj.getUserList()))
			return (false);
		if (!equals(this.getPCategoryIDList(), testobj.getPCategoryIDList()))
			return (false);
		if (!equals(this.getVTEList(), testobj.getVTEList()))
			return (false);
		if (!equals(this.getAssociationList(), testobj.getAssociationList()))
			return (false);
		if (!equals(this.getDescription(), testobj.getDescription()))
			return (false);
		if (!equals(this.getPCategoryValueList(), testobj.getPCategoryValueList()))
			return (false);
		return (true);
	}

	/**
	 * Returns properly indented xml string for this view filter element, which
	 * also includes the main LegaViewFilter xml tag.
	 */
	@Override
	public String toString() {
		// The empty initial value is overwritten on the next line.
		String xmlStr = "";
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaViewFilter\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		// The output matches getXML except that each attribute line is indented by one tab.
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tViewFilterId = \"" + getEncodedViewFilterId() + "\"\n";
		xmlStr += "\tOwnerId = \"" + getEncodedOwnerId() + "\"\n";
		xmlStr += "\tMasterId = \"" + getEncodedMasterId() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tDepartmentList = \"" + getEncodedDepartmentList() + "\"\n";
		xmlStr += "\tGroupList = \"" + getEncodedGroupList() + "\"\n";
		xmlStr += "\tTypeList = \"" + getEncodedTypeList() + "\"\n";
		xmlStr += "\tProcessList = \"" + getEncodedProcessList() + "\"\n";
		xmlStr += "\tStatusList = \"" + getEncodedStatusList() + "\"\n";
		xmlStr += "\tMinimumSD = \"" + getEncodedMinimumSD() + "\"\n";
		xmlStr += "\tMaximumSD = \"" + getEncodedMaximumSD() + "\"\n";
		xmlStr += "\tMinimumPCD = \"" + getEncodedMinimumPCD() + "\"\n";
		xmlStr += "\tMaximumPCD = \"" + getEncodedMaximumPCD() + "\"\n";
		xmlStr += "\tScope = \"" + getEncodedScope() + "\"\n";
		xmlStr += "\tIgnoreFilter = \"" + getEncodedIgnoreFilter() + "\"\n";
		xmlStr += "\tProjectList = \"" + getEncodedProjectList() + "\"\n";
		xmlStr += "\tUserList = \"" + getEncodedUserList() + "\"\n";
		xmlStr += "\tPCategoryIDList = \"" + getEncodedPCategoryIDList() + "\"\n";
		xmlStr += "\tVTEList = \"" + getEncodedVTEList() + "\"\n";
		xmlStr += "\tAssociationList = \"" + getEncodedAssociationList() + "\"\n";
		xmlStr += "\tDescription = \"" + getEncodedDescription() + "\"\n";
		xmlStr += "\tPCategoryValueList = \"" + getEncodedPCategoryValueList() + "\"\n";
		// As in getXML, there is no trailing newline after the closing "/>".
		xmlStr += "      />";
		return (xmlStr);
	}

}

/*
 * Holds eleven string attributes of a match-impact template, each with a getter, a setter and an
 * encoded getter that passes the value through the inherited encodeXML. Values round-trip through
 * XML: getXML, getInnerXML and toString write them as attributes of a MatchImpactTemplate element.
 * initializeFromXMLFile and initializeFromXMLString parse such text with a SAX parser whose
 * MatchImpactTemplateSaxHandler writes the attributes back into this same instance. isEmpty,
 * equals, clone and copyStringAttrs each walk the same eleven fields, so a new field must be added
 * to each of them and to the handler and comparator. Column metadata comes from a MetaInfo built
 * once and kept in a static field.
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

public class MatchImpactTemplate extends BaseObject {

	// This the business object persistence class to persist
	// the MatchImpactTemplate object.

	// ================== Attribute Section ==========================

	protected String ActionId = "";

	/**
	 * Every field starts as the empty string, so a freshly constructed template reports isEmpty as
	 * true and writes all attributes as empty values.
	 */
	protected String TypeId = "";

	protected String GroupId = "";

	protected String DepartmentId = "";

	protected String StatusId = "";

	protected String RoleId = "";

	protected String RelationList = "";

	protected String UserId = "";

	protected String ProjectId = "";

	protected String CCIdList = "";

	protected String CCValueList = "";
	/**
	 * Shared by every instance and filled lazily by getMetaInfo.
	 */
	private static MetaInfo metaInfo;


	// ==================== Methods section ===========================

	public static MetaInfo getMetaInfo() {

		// Built on the first call; later calls return the same MetaInfo object.
		if (metaInfo == null) {
			// The new instance is thrown away; only its runtime class, MatchImpactTemplate, is
			// passed to MetaInfo.
			metaInfo = new MetaInfo(new MatchImpactTemplate().getClass());
		}
		
		return metaInfo;
	}


	/**
	 * Returns true only when every field equals the empty string; a field set to null counts as
	 * not empty, because "".equals(null) is false, so setUserId(null) makes this return false.
	 */
	public boolean isEmpty() {

		if (!"".equals(getActionId())) {
			return false;
		}

		if (!"".equals(getTypeId())) {
			return false;
		}

		if (!"".equals(getGroupId())) {
			return false;
		}

		if (!"".equals(getDepartmentId())) {
			return false;
		}

		if (!"".equals(getStatusId())) {
			return false;
		}

		if (!"".equals(getRoleId())) {
			return false;
		}

		if (!"".equals(getRelationList())) {
			return false;
		}

		if (!"".equals(getUserId())) {
			return false;
		}

		if (!"".equals(getProjectId())) {
			return false;
		}

		if (!"".equals(getCCIdList())) {
			return false;
		}

		if (!"".equals(getCCValueList())) {
			return false;
		}

		// Reached only after all eleven checks found an empty string.
		return true;
	}


	/**
	 * The setter does not enforce the 255 given in ColumnWidth, so longer strings are stored as
	 * passed; the same holds for every attribute below.
	 */
	@ColumnWidth(255)
	public String getActionId() {
		return ActionId;
	}
	/**
	 * The encoded getters are what the XML writers in this class use, so raw values never go
	 * straight into the output.
	 */
	public String getEncodedActionId() {
		return encodeXML(ActionId);
	}
	public void setActionId(String value) {
		ActionId = value;
	}

	@ColumnWidth(255)
	public String getTypeId() {
		return TypeId;
	}
	public String getEncodedTypeId() {
		return encodeXML(TypeId);
	}
	public void setTypeId(String value) {
		TypeId = value;
	}

	@ColumnWidth(255)
	public String getGroupId() {
		return GroupId;
	}
	public String getEncodedGroupId() {
		return encodeXML(GroupId);
	}
	public void setGroupId(String value) {
		GroupId = value;
	}

	@ColumnWidth(255)
	public String getDepartmentId() {
		return DepartmentId;
	}
	public String getEncodedDepartmentId() {
		return encodeXML(DepartmentId);
	}
	public void setDepartmentId(String value) {
		DepartmentId = value;
	}

	@ColumnWidth(255)
	public String getStatusId() {
		return StatusId;
	}
	public String getEncodedStatusId() {
		return encodeXML(StatusId);
	}
	public void setStatusId(String value) {
		StatusId = value;
	}

	@ColumnWidth(255)
	public String getRoleId() {
		return RoleId;
	}
	public String getEncodedRoleId() {
		return encodeXML(RoleId);
	}
	public void setRoleId(String value) {
		RoleId = value;
	}

	@ColumnWidth(255)
	public String getRelationList() {
		return RelationList;
	}
	public String getEncodedRelationList() {
		return encodeXML(RelationList);
	}
	public void setRelationList(String value) {
		RelationList = value;
	}

	@ColumnWidth(255)
	public String getUserId() {
		return UserId;
	}
	public String getEncodedUserId() {
		return encodeXML(UserId);
	}
	public void setUserId(String value) {
		UserId = value;
	}

	@ColumnWidth(255)
	public String getProjectId() {
		return ProjectId;
	}
	public String getEncodedProjectId() {
		return encodeXML(ProjectId);
	}
	public void setProjectId(String value) {
		ProjectId = value;
	}

	@ColumnWidth(255)
	public String getCCIdList() {
		return CCIdList;
	}
	public String getEncodedCCIdList() {
		return encodeXML(CCIdList);
	}
	public void setCCIdList(String value) {
		CCIdList = value;
	}

	@ColumnWidth(255)
	public String getCCValueList() {
		return CCValueList;
	}
	public String getEncodedCCValueList() {
		return encodeXML(CCValueList);
	}
	public void setCCValueList(String value) {
		CCValueList = value;
	}


	/**
	 * Builds a new object through the constructor and copies the eleven string references; strings
	 * are immutable, so the copy and the original can be changed independently.
	 */
	public Object clone() {

		MatchImpactTemplate m = new MatchImpactTemplate();

		m.setActionId(this.getActionId());

		m.setTypeId(this.getTypeId());

		m.setGroupId(this.getGroupId());

		m.setDepartmentId(this.getDepartmentId());

		m.setStatusId(this.getStatusId());

		m.setRoleId(this.getRoleId());

		m.setRelationList(this.getRelationList());

		m.setUserId(this.getUserId());

		m.setProjectId(this.getProjectId());

		m.setCCIdList(this.getCCIdList());

		m.setCCValueList(this.getCCValueList());


		return m;
	}


	/**
	 * Reads a template document from the named file and overwrites the fields it finds; errors are
	 * printed to stderr and never thrown to the caller.
	 */
	public void initializeFromXMLFile(String fileXML) {

		// A null path returns at once and leaves every field unchanged.
		if (fileXML == null) {
			return;
		}

		try {
			MatchImpactTemplateSaxHandler handler = new MatchImpactTemplateSaxHandler();

			// The handler writes into this object, so parsing updates it in place; attributes
			// absent from the document keep their current values.
			handler.setMatchImpactTemplate(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities and DTDs from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Read as UTF-8, the encoding named in the XML declaration.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			// Parsing runs synchronously, so all attributes have been copied into this object by
			// the time parse returns.
			saxParser.parse( new InputSource(r), handler );

			r.close();
		}
		catch (SAXException se) {
			// Fields set before the parse error stay set, so a malformed document can leave the
			// object partly updated.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these three suffixes: "x/profile.xml" prints a
			// message, while "x/other.xml" returns silently.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else
			if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else
			if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		}
		catch (IOException ioe) {
			// Covers read failures other than a missing file.
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e) {
		}
	}


	/**
	 * Same parsing as initializeFromXMLFile, but takes the document text directly and has no
	 * file-not-found case.
	 */
	public void initializeFromXMLString(String xmlString) {

		if (xmlString == null) {
			return;
		}

		try {
			MatchImpactTemplateSaxHandler handler = new MatchImpactTemplateSaxHandler();

			handler.setMatchImpactTemplate(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities and DTDs from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Encodes as UTF-8 to match the encoding named in the declaration that getXML writes,
			// so non-ASCII text survives a getXML-then-parse round trip.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (SAXException se) {
			// The message includes the whole input string.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e) {
		}
	}


	/**
	 * Delegates with internal set to true.
	 */
	public String getXML() {
		return getXML(true);
	}


	/**
	 * Produces a standalone document: an XML declaration, then one self-closing
	 * MatchImpactTemplate element with every field as an attribute, in declaration order.
	 */
	public String getXML(boolean internal) {

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<MatchImpactTemplate\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// Attribute values come from the encoded getters and start at column zero, unlike the
		// tab-indented attributes in toString.
		sb.append("ActionId = \"" + getEncodedActionId() + "\"\n");
		sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n");
		sb.append("GroupId = \"" + getEncodedGroupId() + "\"\n");
		sb.append("DepartmentId = \"" + getEncodedDepartmentId() + "\"\n");
		sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("RoleId = \"" + getEncodedRoleId() + "\"\n");
		sb.append("RelationList = \"" + getEncodedRelationList() + "\"\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("CCIdList = \"" + getEncodedCCIdList() + "\"\n");
		sb.append("CCValueList = \"" + getEncodedCCValueList() + "\"\n");
		sb.append("      />");
		
		return sb.toString();
	}


	/**
	 * Writes the element alone, without an XML declaration or namespace attributes, indented by
	 * one tab and ending in a newline.
	 */
	public String getInnerXML() {

		int strSize = 0;

		// Estimates the buffer size as 50 for the opening tag, 50 plus the encoded length for each
		// attribute, and 10 for the closing tag; with every field empty that is 50 + 11 × 50 + 10
		// = 610.
		strSize += 50;
		strSize += 50 + getEncodedActionId().length();
		strSize += 50 + getEncodedTypeId().length();
		strSize += 50 + getEncodedGroupId().length();
		strSize += 50 + getEncodedDepartmentId().length();
		strSize += 50 + getEncodedStatusId().length();
		strSize += 50 + getEncodedRoleId().length();
		strSize += 50 + getEncodedRelationList().length();
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedProjectId().length();
		strSize += 50 + getEncodedCCIdList().length();
		strSize += 50 + getEncodedCCValueList().length();
		strSize += 10;

		// The estimate only sets the starting capacity; the buffer grows if the real text is
		// longer.
		StringBuffer sb = new StringBuffer(strSize + 1);

		sb.append("	<MatchImpactTemplate\n");
		sb.append("		ActionId = \"" + getEncodedActionId() + "\"\n");
		sb.append("		TypeId = \"" + getEncodedTypeId() + "\"\n");
		sb.append("		GroupId = \"" + getEncodedGroupId() + "\"\n");
		sb.append("		DepartmentId = \"" + getEncodedDepartmentId() + "\"\n");
		sb.append("		StatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("		RoleId = \"" + getEncodedRoleId() + "\"\n");
		sb.append("		RelationList = \"" + getEncodedRelationList() + "\"\n");
		sb.append("		UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("		CCIdList = \"" + getEncodedCCIdList() + "\"\n");
		sb.append("		CCValueList = \"" + getEncodedCCValueList() + "\"\n");
		sb.append("	/>\n");

		return sb.toString();
	}


	// Copies all String attributes.
	public MatchImpactTemplate copyStringAttrs() {

		// Makes the same eleven copies as clone, but the return type is MatchImpactTemplate, so
		// callers need no cast.
		MatchImpactTemplate copyVar = new MatchImpactTemplate();

		copyVar.setActionId(this.getActionId());

		copyVar.setTypeId(this.getTypeId());

		copyVar.setGroupId(this.getGroupId());

		copyVar.setDepartmentId(this.getDepartmentId());

		copyVar.setStatusId(this.getStatusId());

		copyVar.setRoleId(this.getRoleId());

		copyVar.setRelationList(this.getRelationList());

		copyVar.setUserId(this.getUserId());

		copyVar.setProjectId(this.getProjectId());

		copyVar.setCCIdList(this.getCCIdList());

		copyVar.setCCValueList(this.getCCValueList());


		return copyVar;
	}



	/**
	 * Compares all eleven attributes through the inherited two-argument equals. Null or an object
	 * of another type returns false. hashCode is not
	 * overridden here.
	 */
	public boolean equals(Object o) {

		if (!(o instanceof MatchImpactTemplate)) {
			return false;
		}

		MatchImpactTemplate m = (MatchImpactTemplate) o;

		// Fields are checked in declaration order, and the first mismatch returns false.
		if (!equals(this.getActionId(), m.getActionId())) {
			return false;
		}

		if (!equals(this.getTypeId(), m.getTypeId())) {
			return false;
		}

		if (!equals(this.getGroupId(), m.getGroupId())) {
			return false;
		}

		if (!equals(this.getDepartmentId(), m.getDepartmentId())) {
			return false;
		}

		if (!equals(this.getStatusId(), m.getStatusId())) {
			return false;
		}

		if (!equals(this.getRoleId(), m.getRoleId())) {
			return false;
		}

		if (!equals(this.getRelationList(), m.getRelationList())) {
			return false;
		}

		if (!equals(this.getUserId(), m.getUserId())) {
			return false;
		}

		if (!equals(this.getProjectId(), m.getProjectId())) {
			return false;
		}

		if (!equals(this.getCCIdList(), m.getCCIdList())) {
			return false;
		}

		if (!equals(this.getCCValueList(), m.getCCValueList())) {
			return false;
		}


		return true;
	}


	/**
	 * Builds the same document as getXML, but each attribute is indented by a tab.
	 */
	public String toString() {

		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<MatchImpactTemplate\n";
		// The split literal joins into the same namespace URI that getXML writes.
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3." +
						  "org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"" +
							"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	ActionId = \"" + getEncodedActionId() + "\"\n";
		xmlStr = xmlStr + "	TypeId = \"" + getEncodedTypeId() + "\"\n";
		xmlStr = xmlStr + "	GroupId = \"" + getEncodedGroupId() + "\"\n";
		xmlStr = xmlStr + "	DepartmentId = \"" + getEncodedDepartmentId() + "\"\n";
		xmlStr = xmlStr + "	StatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr = xmlStr + "	RoleId = \"" + getEncodedRoleId() + "\"\n";
		xmlStr = xmlStr + "	RelationList = \"" + getEncodedRelationList() + "\"\n";
		xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "	CCIdList = \"" + getEncodedCCIdList() + "\"\n";
		xmlStr = xmlStr + "	CCValueList = \"" + getEncodedCCValueList() + "\"\n";
		xmlStr = xmlStr + "      />";

		return xmlStr;
	}
}

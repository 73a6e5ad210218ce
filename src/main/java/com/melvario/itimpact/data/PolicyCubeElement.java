/*
 * Holds one policy cube record of seven string attributes, all starting as empty strings, and
 * moves it to and from a single XML element whose attributes carry the values. Writing goes
 * through the encoded getters in getXML, getInnerXML and toString. Reading goes through
 * initializeFromXMLFile or initializeFromXMLString, which pass this object to a
 * PolicyCubeElementSaxHandler that calls the setters for each attribute it finds. Column widths on
 * the getters and a class-wide MetaInfo describe the fields to the base class. Equality, cloning,
 * copying and emptiness all walk the same seven fields, so a new field must be added to each of
 * them.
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

public class PolicyCubeElement extends BaseObject {

	/**
	 * Each field is named exactly like its XML attribute, and the handler and the comparator match
	 * those same names as literal, case-sensitive strings.
	 */
	protected String RoleId;
	protected String PolicyComponentId;
	protected String TemplateGroupId;
	protected String TemplateElementId;
	protected String Permissions;
	protected String ConditionValue;
	protected String PermittedValues;
	/**
	 * Shared by every instance and created on the first call to getMetaInfo.
	 */
	private static MetaInfo metaInfo;

	/**
	 * Every field starts as an empty string, so a freshly built instance reports isEmpty as true.
	 */
	public PolicyCubeElement() {
		RoleId = "";
		PolicyComponentId = "";
		TemplateGroupId = "";
		TemplateElementId = "";
		Permissions = "";
		ConditionValue = "";
		PermittedValues = "";
	}

	/**
	 * Returns a MetaInfo object for generic type info
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new PolicyCubeElement().getClass());
		}
		return metaInfo;
	}

	/**
	 * Returns true if all attributes are set to empty values
	 */
	public boolean isEmpty() {

		// A field set to null through its setter does not equal "", so it makes the element count
		// as non-empty.
		if (!"".equals(getRoleId()))
			return false;
		if (!"".equals(getPolicyComponentId()))
			return false;
		if (!"".equals(getTemplateGroupId()))
			return false;
		if (!"".equals(getTemplateElementId()))
			return false;
		if (!"".equals(getPermissions()))
			return false;
		if (!"".equals(getConditionValue()))
			return false;
		if (!"".equals(getPermittedValues()))
			return false;

		return true;
	}

	/**
	 * The four id columns are 12 wide, Permissions and ConditionValue 255, PermittedValues 512;
	 * nothing in this class reads these values.
	 */
	@ColumnWidth(12)
	public String getRoleId() {
		return RoleId;
	}

	/**
	 * The encoded getters feed every serializer below, while equals, clone, isEmpty and the
	 * comparator use the raw values from the plain getters.
	 */
	public String getEncodedRoleId() {
		return encodeXML(RoleId);
	}

	/**
	 * Setters store the argument as given, null included, with no checks.
	 */
	public void setRoleId(String roleId) {
		RoleId = roleId;
	}

	@ColumnWidth(12)
	public String getPolicyComponentId() {
		return PolicyComponentId;
	}

	public String getEncodedPolicyComponentId() {
		return encodeXML(PolicyComponentId);
	}

	public void setPolicyComponentId(String policyComponentId) {
		PolicyComponentId = policyComponentId;
	}

	@ColumnWidth(12)
	public String getTemplateGroupId() {
		return TemplateGroupId;
	}

	public String getEncodedTemplateGroupId() {
		return encodeXML(TemplateGroupId);
	}

	public void setTemplateGroupId(String templateGroupId) {
		TemplateGroupId = templateGroupId;
	}

	@ColumnWidth(12)
	public String getTemplateElementId() {
		return TemplateElementId;
	}

	public String getEncodedTemplateElementId() {
		return encodeXML(TemplateElementId);
	}

	public void setTemplateElementId(String templateElementId) {
		TemplateElementId = templateElementId;
	}

	@ColumnWidth(255)
	public String getPermissions() {
		return Permissions;
	}

	public String getEncodedPermissions() {
		return encodeXML(Permissions);
	}

	public void setPermissions(String permissions) {
		Permissions = permissions;
	}

	@ColumnWidth(255)
	public String getConditionValue() {
		return ConditionValue;
	}

	public String getEncodedConditionValue() {
		return encodeXML(ConditionValue);
	}

	public void setConditionValue(String conditionValue) {
		ConditionValue = conditionValue;
	}

	@ColumnWidth(512)
	public String getPermittedValues() {
		return PermittedValues;
	}

	public String getEncodedPermittedValues() {
		return encodeXML(PermittedValues);
	}

	public void setPermittedValues(String permittedValues) {
		PermittedValues = permittedValues;
	}

	/**
	 * Copies all seven fields.
	 */
	public Object clone() {
		// Builds a fresh instance and copies each field through the setters, so the copy holds the
		// same String references.
		PolicyCubeElement m = new PolicyCubeElement();
		m.setRoleId(getRoleId());
		m.setPolicyComponentId(getPolicyComponentId());
		m.setTemplateGroupId(getTemplateGroupId());
		m.setTemplateElementId(getTemplateElementId());
		m.setPermissions(getPermissions());
		m.setConditionValue(getConditionValue());
		m.setPermittedValues(getPermittedValues());
		return m;
	}

	public void initializeFromXMLFile(String fileXML) {

		// A null path leaves the object unchanged.
		if (fileXML == null)
			return;

		try {
			// The handler writes straight into this object, so attributes present in the file
			// overwrite current values and absent ones keep them.
			PolicyCubeElementSaxHandler handler = new PolicyCubeElementSaxHandler();
			handler.setPolicyCubeElement(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The parser receives characters rather than bytes, so the file is decoded as UTF-8
			// whatever encoding its declaration names.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			// Errors are printed to System.err, never thrown, and fields set before the failure
			// keep their new values.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (ParserConfigurationException e) {
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file produces no output.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
	}

	/**
	 * Same as initializeFromXMLFile but reads from a string.
	 */
	public void initializeFromXMLString(String xmlString) {

		// A null string leaves the object unchanged.
		if (xmlString == null)
			return;

		try {
			PolicyCubeElementSaxHandler handler = new PolicyCubeElementSaxHandler();
			handler.setPolicyCubeElement(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The parser gets bytes here, so it reads the document's encoding declaration; the
			// UTF-8 that getXML declares matches these bytes.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			// The whole input string is echoed into the error message.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (ParserConfigurationException e) {
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
	}

	public String getXML() {

		// Same output as getXML(false); the flag does not change what is written.
		return getXML(true);
	}

	public String getXML(boolean internal) {

		StringBuilder sb;
		sb = new StringBuilder();
		// Full document: declaration, root tag with xsi namespace attributes, then the seven
		// attributes one per line without indent; the handler reads this form back and ignores the
		// xsi attributes.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyCubeElement\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("RoleId = " + "\"" + getEncodedRoleId() + "\"\n");
		sb.append("PolicyComponentId = " + "\"" + getEncodedPolicyComponentId() + "\"\n");
		sb.append("TemplateGroupId = " + "\"" + getEncodedTemplateGroupId() + "\"\n");
		sb.append("TemplateElementId = " + "\"" + getEncodedTemplateElementId() + "\"\n");
		sb.append("Permissions = " + "\"" + getEncodedPermissions() + "\"\n");
		sb.append("ConditionValue = " + "\"" + getEncodedConditionValue() + "\"\n");
		sb.append("PermittedValues = " + "\"" + getEncodedPermittedValues() + "\"\n");
		sb.append("      />");

		return sb.toString();
	}

	public String getInnerXML() {
		// strSize only sizes the buffer: 50 for the opening, 50 plus the encoded length per
		// attribute, 10 for the close; with encoded values totalling 40 characters that gives 50 +
		// 350 + 40 + 10 = 450 and a capacity of 451, and a longer result simply grows the buffer.
		int strSize = 0;
		strSize = strSize + 50;
		strSize = strSize + 50 + getEncodedRoleId().length();
		strSize = strSize + 50 + getEncodedPolicyComponentId().length();
		strSize = strSize + 50 + getEncodedTemplateGroupId().length();
		strSize = strSize + 50 + getEncodedTemplateElementId().length();
		strSize = strSize + 50 + getEncodedPermissions().length();
		strSize = strSize + 50 + getEncodedConditionValue().length();
		strSize = strSize + 50 + getEncodedPermittedValues().length();
		strSize = strSize + 10;

		StringBuffer sb = new StringBuffer(strSize + 1);
		// Fragment form with no declaration or namespace attributes, tab-indented and ending in a
		// newline, so consecutive fragments fall on separate lines.
		sb.append("	<PolicyCubeElement\n");
		sb.append("		RoleId = " + "\"" + getEncodedRoleId() + "\"\n");
		sb.append("		PolicyComponentId = " + "\"" + getEncodedPolicyComponentId() + "\"\n");
		sb.append("		TemplateGroupId = " + "\"" + getEncodedTemplateGroupId() + "\"\n");
		sb.append("		TemplateElementId = " + "\"" + getEncodedTemplateElementId() + "\"\n");
		sb.append("		Permissions = " + "\"" + getEncodedPermissions() + "\"\n");
		sb.append("		ConditionValue = " + "\"" + getEncodedConditionValue() + "\"\n");
		sb.append("		PermittedValues = " + "\"" + getEncodedPermittedValues() + "\"\n");
		sb.append("	/>\n");

		return sb.toString();
	}

	/**
	 * Makes the same field copy as clone, but typed as PolicyCubeElement so callers need no cast.
	 */
	public PolicyCubeElement copyStringAttrs() {
		PolicyCubeElement copyVar = new PolicyCubeElement();
		copyVar.setRoleId(getRoleId());
		copyVar.setPolicyComponentId(getPolicyComponentId());
		copyVar.setTemplateGroupId(getTemplateGroupId());
		copyVar.setTemplateElementId(getTemplateElementId());
		copyVar.setPermissions(getPermissions());
		copyVar.setConditionValue(getConditionValue());
		copyVar.setPermittedValues(getPermittedValues());
		return copyVar;
	}

	/**
	 * Two elements are equal when all seven attributes match. A null or non-PolicyCubeElement
	 * argument returns false, and hashCode is not overridden here to match.
	 */
	public boolean equals(Object o) {
		// instanceof is also false for null, which covers the null case.
		if (!(o instanceof PolicyCubeElement))
			return false;
		PolicyCubeElement m = (PolicyCubeElement) o;
		// The two-argument equals is an overload inherited from the base class, not a recursive
		// call to this method.
		if (!equals(getRoleId(), m.getRoleId()))
			return false;
		if (!equals(getPolicyComponentId(), m.getPolicyComponentId()))
			return false;
		if (!equals(getTemplateGroupId(), m.getTemplateGroupId()))
			return false;
		if (!equals(getTemplateElementId(), m.getTemplateElementId()))
			return false;
		if (!equals(getPermissions(), m.getPermissions()))
			return false;
		if (!equals(getConditionValue(), m.getConditionValue()))
			return false;
		if (!equals(getPermittedValues(), m.getPermittedValues()))
			return false;
		return true;
	}

	public String toString() {

		// Same document as getXML except that each attribute line starts with a tab; it is built
		// by repeated String concatenation.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<PolicyCubeElement\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	RoleId = " + "\"" + getEncodedRoleId() + "\"\n";
		xmlStr = xmlStr + "	PolicyComponentId = " + "\"" + getEncodedPolicyComponentId() + "\"\n";
		xmlStr = xmlStr + "	TemplateGroupId = " + "\"" + getEncodedTemplateGroupId() + "\"\n";
		xmlStr = xmlStr + "	TemplateElementId = " + "\"" + getEncodedTemplateElementId() + "\"\n";
		xmlStr = xmlStr + "	Permissions = " + "\"" + getEncodedPermissions() + "\"\n";
		xmlStr = xmlStr + "	ConditionValue = " + "\"" + getEncodedConditionValue() + "\"\n";
		xmlStr = xmlStr + "	PermittedValues = " + "\"" + getEncodedPermittedValues() + "\"\n";
		xmlStr = xmlStr + "      />";

		return xmlStr;
	}
}

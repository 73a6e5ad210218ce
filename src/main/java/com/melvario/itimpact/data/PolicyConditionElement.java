/*
 * Holds one condition element identified by four string ids (role, policy component, condition
 * group, condition element), all starting as empty strings. PolicyConditionElementSaxHandler fills
 * the object in place when initializeFromXMLFile or initializeFromXMLString parses a document.
 * getXML, toString and getInnerXML write it back out, always taking values through the
 * encodeXML-based getters. equals, clone and copyStringAttrs each act on exactly the four ids.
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

public class PolicyConditionElement extends BaseObject {

	public PolicyConditionElement() {
		// Do nothing
	}

	private static MetaInfo metaInfo;

	/**
	 * Built from the class on the first call and reused from the static field afterwards.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new PolicyConditionElement().getClass());
		}
		return metaInfo;
	}

	/**
	 * Empty strings mark an unset id for isEmpty; the setters store whatever they get, null
	 * included.
	 */
	protected String RoleId = "";
	protected String PolicyComponentId = "";
	protected String ConditionGroupId = "";
	protected String ConditionElementId = "";

	// Returns true if this instance contains all empty string attributes, false otherwise
	public boolean isEmpty() {
		// Calling equals on the literal means a null id counts as non-empty here instead of
		// throwing, so an object with RoleId set to null is not empty.
		if (!"".equals(getRoleId()))
			return false;
		if (!"".equals(getPolicyComponentId()))
			return false;
		if (!"".equals(getConditionGroupId()))
			return false;
		if (!"".equals(getConditionElementId()))
			return false;
		return true;
	}

	@ColumnWidth(12)
	public String getRoleId() {
		return RoleId;
	}

	/**
	 * Each getEncoded getter passes its raw id through encodeXML; all three output methods use
	 * these, never the raw fields.
	 */
	public String getEncodedRoleId() {
		return encodeXML(RoleId);
	}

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
	public String getConditionGroupId() {
		return ConditionGroupId;
	}

	public String getEncodedConditionGroupId() {
		return encodeXML(ConditionGroupId);
	}

	public void setConditionGroupId(String conditionGroupId) {
		ConditionGroupId = conditionGroupId;
	}

	@ColumnWidth(12)
	public String getConditionElementId() {
		return ConditionElementId;
	}

	public String getEncodedConditionElementId() {
		return encodeXML(ConditionElementId);
	}

	public void setConditionElementId(String conditionElementId) {
		ConditionElementId = conditionElementId;
	}

	// Returns a copy of this instance
	public Object clone() {
		// Builds a new instance through the constructor rather than super.clone and copies only
		// the four ids; sharing the String references is enough because strings are immutable.
		PolicyConditionElement copy = new PolicyConditionElement();
		copy.setRoleId(getRoleId());
		copy.setPolicyComponentId(getPolicyComponentId());
		copy.setConditionGroupId(getConditionGroupId());
		copy.setConditionElementId(getConditionElementId());
		return copy;
	}

	/******************************************************
	*  Sax Methods
	******************************************************/

	public void initializeFromXMLFile(String fileXML) {
		// A null path returns at once and leaves every id unchanged.
		if (fileXML == null)
			return;
		try {
			PolicyConditionElementSaxHandler handler = new PolicyConditionElementSaxHandler();
			// The handler writes straight into this object, so ids already set before a parse
			// error stay set.
			handler.setPolicyConditionElement(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities and DTDs from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Decoded as UTF-8, the encoding that getXML declares.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// Only these three file names get a not-found message; any other missing file fails
			// silently.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce) {;}
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			PolicyConditionElementSaxHandler handler = new PolicyConditionElementSaxHandler();
			handler.setPolicyConditionElement(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities and DTDs from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Converting to UTF-8 bytes matches the encoding="UTF-8" declaration that getXML
			// writes, so getXML output fed back here decodes the same characters.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {;}
	}

	/*********************************************
	*  Output Methods
	*********************************************/

	// Returns a text representation of this instance as an XML String
	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag is ignored, so both overloads return the same text: a full document with
	 * unindented attributes after a blank line, ending in "/>" with no final newline.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyConditionElement\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("RoleId = \"" + getEncodedRoleId() + "\"\n");
		sb.append("PolicyComponentId = \"" + getEncodedPolicyComponentId() + "\"\n");
		sb.append("ConditionGroupId = \"" + getEncodedConditionGroupId() + "\"\n");
		sb.append("ConditionElementId = \"" + getEncodedConditionElementId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	// Returns this instance as a single XML element, without the XML declaration
	public String getInnerXML() {
		// strSize is only an initial capacity: 50 per output line plus each encoded length, plus
		// 10. With all four ids empty that is 50 + 4*50 + 10 = 260, so the buffer starts at 261
		// and still grows if the estimate is exceeded.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedRoleId().length();
		strSize += 50 + getEncodedPolicyComponentId().length();
		strSize += 50 + getEncodedConditionGroupId().length();
		strSize += 50 + getEncodedConditionElementId().length();
		strSize += 10;		//fudge factor
		StringBuffer sb = new StringBuffer(strSize+1);
		// Tab-indented with no namespace attributes and a trailing newline, so several results
		// concatenate one element per block inside an enclosing document.
		sb.append("\t<PolicyConditionElement\n");
		sb.append("\t\tRoleId = \"" + getEncodedRoleId() + "\"\n");
		sb.append("\t\tPolicyComponentId = \"" + getEncodedPolicyComponentId() + "\"\n");
		sb.append("\t\tConditionGroupId = \"" + getEncodedConditionGroupId() + "\"\n");
		sb.append("\t\tConditionElementId = \"" + getEncodedConditionElementId() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/*********************************************
	*  Miscellaneous Methods
	*********************************************/

	// Returns a new instance with the string attributes copied from this one
	public PolicyConditionElement copyStringAttrs() {
		// Gives the same copy as clone but returns the concrete type, so callers need no cast.
		PolicyConditionElement copyVar = new PolicyConditionElement();
		copyVar.setRoleId(getRoleId());
		copyVar.setPolicyComponentId(getPolicyComponentId());
		copyVar.setConditionGroupId(getConditionGroupId());
		copyVar.setConditionElementId(getConditionElementId());
		return copyVar;
	}

	// Equals test (compares every attribute)
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false; instances of subclasses
		// pass this check.
		if (!(o instanceof PolicyConditionElement))
			return false;
		PolicyConditionElement other = (PolicyConditionElement) o;
		// Uses the two-argument equals overload from the base class for each id in turn and stops
		// at the first difference.
		if (!equals(getRoleId(), other.getRoleId()))
			return false;
		if (!equals(getPolicyComponentId(), other.getPolicyComponentId()))
			return false;
		if (!equals(getConditionGroupId(), other.getConditionGroupId()))
			return false;
		if (!equals(getConditionElementId(), other.getConditionElementId()))
			return false;
		return true;
	}

	// Returns a text representation of this instance as an XML String
	public String toString() {
		// Same content as getXML except that each attribute line is indented by a tab.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<PolicyConditionElement\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tRoleId = \"" + getEncodedRoleId() + "\"\n";
		xmlStr += "\tPolicyComponentId = \"" + getEncodedPolicyComponentId() + "\"\n";
		xmlStr += "\tConditionGroupId = \"" + getEncodedConditionGroupId() + "\"\n";
		xmlStr += "\tConditionElementId = \"" + getEncodedConditionElementId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

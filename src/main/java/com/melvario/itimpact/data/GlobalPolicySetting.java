/*
 * Holds a policy setting's id and value as strings and converts them to and from XML.
 * initializeFromXMLFile and initializeFromXMLString hand this object to a
 * GlobalPolicySettingSaxHandler, which writes the element's attributes straight onto it. getXML,
 * getInnerXML and toString render both fields through the inherited encodeXML. Parse and I/O
 * failures are printed to standard error instead of thrown, so the caller cannot tell from the
 * return whether loading worked.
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
 * One global policy setting: a value stored under its setting id.
 */
public class GlobalPolicySetting extends BaseObject {

	/**
	 * Both fields start as "", so a new object counts as empty under isEmpty.
	 */
	protected String GlobalPolicySettingId = "";
	protected String Value = "";
	private static MetaInfo metaInfo;

	/**
	 * Built on the first call and then shared by every instance.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo(new GlobalPolicySetting().getClass());
		return metaInfo;
	}

	/**
	 * A field set to null counts as non-empty, because "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(getGlobalPolicySettingId()))
			return false;
		if (!"".equals(getValue()))
			return false;
		return true;
	}

	@ColumnWidth(50)
	public String getGlobalPolicySettingId() { return GlobalPolicySettingId; }

	public String getEncodedGlobalPolicySettingId() { return encodeXML(GlobalPolicySettingId); }

	public void setGlobalPolicySettingId(String value) { GlobalPolicySettingId = value; }

	@ColumnWidth(20)
	public String getValue() { return Value; }

	public String getEncodedValue() { return encodeXML(Value); }

	public void setValue(String value) { Value = value; }

	public GlobalPolicySetting() {
	}

	/**
	 * The copy carries the value and GlobalPolicySettingId.
	 */
	@Override
	public Object clone() {
		// Builds a new object through the setters instead of calling super.clone, giving the same
		// result as copyStringAttrs.
		GlobalPolicySetting copy = new GlobalPolicySetting();
		copy.setGlobalPolicySettingId(getGlobalPolicySettingId());
		copy.setValue(getValue());
		return copy;
	}

	/**
	 * A null path returns without change, and a ParserConfigurationException is dropped silently,
	 * leaving the fields untouched.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null)
			return;
		try {
			GlobalPolicySettingSaxHandler handler = new GlobalPolicySettingSaxHandler();
			handler.setGlobalPolicySetting(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader decodes the file as UTF-8; since the parser receives a character stream,
			// the encoding named in the file's XML declaration is not applied.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only when the path ends with one of these three names;
			// any other missing file is ignored silently.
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
		catch (ParserConfigurationException x) { }
	}

	/**
	 * Encodes the string as UTF-8 bytes for the parser to read, which matches the UTF-8
	 * declaration that getXML writes.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			GlobalPolicySettingSaxHandler handler = new GlobalPolicySettingSaxHandler();
			handler.setGlobalPolicySetting(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException x) { }
	}

	/**
	 * Same output as getXML(true), and that overload does not read the flag.
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Produces a full document whose element and attribute names are the ones
	 * GlobalPolicySettingSaxHandler reads, so the output can be fed back to
	 * initializeFromXMLString.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GlobalPolicySetting\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("GlobalPolicySettingId = \"" + getEncodedGlobalPolicySettingId() + "\"\n");
		sb.append("Value = \"" + getEncodedValue() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Emits just the element, tab-indented with a trailing newline and without declaration or
	 * namespace attributes, for placing inside another document.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("	<GlobalPolicySetting\n");
		sb.append("		GlobalPolicySettingId = \"" + getEncodedGlobalPolicySettingId() + "\"\n");
		sb.append("		Value = \"" + getEncodedValue() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	}

	/**
	 * Same copy as clone, but typed as GlobalPolicySetting so callers need no cast.
	 */
	public GlobalPolicySetting copyStringAttrs() {
		GlobalPolicySetting copyVar = new GlobalPolicySetting();
		copyVar.setGlobalPolicySettingId(getGlobalPolicySettingId());
		copyVar.setValue(getValue());
		return copyVar;
	}

	/**
	 * Compares both fields with the inherited two-argument equals; null fails the instanceof test,
	 * so a null argument returns false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof GlobalPolicySetting))
			return false;
		GlobalPolicySetting other = (GlobalPolicySetting) o;
		if (!equals(getGlobalPolicySettingId(), other.getGlobalPolicySettingId()))
			return false;
		if (!equals(getValue(), other.getValue()))
			return false;
		return true;
	}

	/**
	 * Same attributes as getXML with tab indentation, assembled by string concatenation.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<GlobalPolicySetting\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	GlobalPolicySettingId = \"" + getEncodedGlobalPolicySettingId() + "\"\n";
		xmlStr += "	Value = \"" + getEncodedValue() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

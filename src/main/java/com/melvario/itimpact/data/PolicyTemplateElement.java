/*
 * Holds four string attributes of a policy template element and moves them to and from XML.
 * Reading parses a file or string with a PolicyTemplateElementSaxHandler bound to this object, so
 * the parse writes into this instance's fields. getXML and toString write a standalone document,
 * and getInnerXML writes an element meant to sit inside a parent document, each value passed
 * through encodeXML. isEmpty, equals, clone and copyStringAttrs all walk the same four fields, so
 * a new field has to be added to each of them and to the XML writers.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PolicyTemplateElement extends BaseObject {

	/*
	 * Instance variables start here.
	 */
    protected String TemplateElementId = "";
    protected String Permissions = "";
    protected String PermittedValues = "";
    protected String ConditionValue = "";
    /**
     * Shared by all instances and created on the first getMetaInfo call.
     */
    private static MetaInfo metaInfo;

	/*
	 * Creates a new PolicyTemplateElement
	 */
	public PolicyTemplateElement() {
	}

	/**
	 * Return the MetaInfo descriptor for this class.
	 *
	 * @return The MetaInfo object containing information about this class
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			// A throwaway instance is built only to obtain the class object for the descriptor.
			metaInfo = new MetaInfo((new PolicyTemplateElement()).getClass());
		}

		return metaInfo;
	}

	/**
	 * isEmpty
	 * 
	 * True if all fields are at defaults, false otherwise.
	 */
	public boolean isEmpty() {
		// Comparing with "".equals means a null field counts as non-empty: "".equals(null) is
		// false, so isEmpty returns false instead of throwing.
		if (!"".equals(getTemplateElementId())) {
			return false;
		}

		if (!"".equals(getPermissions())) {
			return false;
		}

		if (!"".equals(getPermittedValues())) {
			return false;
		}

		if (!"".equals(getConditionValue())) {
			return false;
		}

		return true;
	}

	@ColumnWidth(255)
	public String getTemplateElementId() {
		return TemplateElementId;
	}

	public String getEncodedTemplateElementId() {
		// The encoded form is what every XML writer in this class emits; the plain getter returns
		// the raw stored value.
		return encodeXML(this.TemplateElementId);
	}

	public void setTemplateElementId(String value) {
		TemplateElementId = value;
	}

	@ColumnWidth(255)
	public String getPermissions() {
		return Permissions;
	}

	public String getEncodedPermissions() {
		return encodeXML(this.Permissions);
	}

	public void setPermissions(String value) {
		Permissions = value;
	}

	@ColumnWidth(255)
	public String getPermittedValues() {
		return PermittedValues;
	}

	public String getEncodedPermittedValues() {
		return encodeXML(this.PermittedValues);
	}

	public void setPermittedValues(String value) {
		PermittedValues = value;
	}

	@ColumnWidth(255)
	public String getConditionValue() {
		return ConditionValue;
	}

	public String getEncodedConditionValue() {
		return encodeXML(this.ConditionValue);
	}

	public void setConditionValue(String value) {
		ConditionValue = value;
	}

	/**
	 * Clone
	 * 
	 * @return Object A copy of this PolicyTemplateElement object
	 */
	public Object clone() {
		// Built through the setters rather than Object.clone, so the copy shares the same
		// immutable String values and nothing from the base class is carried over.
		PolicyTemplateElement copy = new PolicyTemplateElement();
		copy.setTemplateElementId(getTemplateElementId());
		copy.setPermissions(getPermissions());
		copy.setPermittedValues(getPermittedValues());
		copy.setConditionValue(getConditionValue());

		return copy;
	}

	/**
	 * initializeFromXMLFile
	 * 
	 * initializes an instance of PolicyTemplateElement with values from an XML file.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return;
		}

		try {
			PolicyTemplateElementSaxHandler handler = new PolicyTemplateElementSaxHandler();
			handler.setPolicyTemplateElement(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// These three features keep the parser from fetching external entities or an external
			// DTD, so only the given text is read.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The charset is given explicitly as UTF-8, the encoding the XML declaration written
			// by getXML names.
			FileReader reader = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);

			// Close the stream
			reader.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Only missing files whose names end in profile.xml, project.xml or description.xml
			// are reported; any other missing file fails silently and leaves the fields unchanged.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
			// parser configuration error - ignored
		}
	}

	/**
	 * Fills this PolicyTemplateElement from an XML string.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		try {
			PolicyTemplateElementSaxHandler handler = new PolicyTemplateElementSaxHandler();
			handler.setPolicyTemplateElement(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Encoded as UTF-8, matching the encoding named in the XML declaration.
			byte[] xmlBytes = xmlString.getBytes(StandardCharsets.UTF_8);
			// The stream covers the whole byte array, from offset 0 for xmlBytes.length bytes.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,
					0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err
					.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
			// parser configuration error - ignored
		}
	}

	/**
	 * getXML
	 * 
	 * Returns deep XML of PolicyTemplateElement
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Generates the XML document for this PolicyTemplateElement.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyTemplateElement\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("TemplateElementId = \"").append(getEncodedTemplateElementId()).append("\"\n");
		sb.append("Permissions = \"").append(getEncodedPermissions()).append("\"\n");
		sb.append("PermittedValues = \"").append(getEncodedPermittedValues()).append("\"\n");
		sb.append("ConditionValue = \"").append(getEncodedConditionValue()).append("\"\n");
		// The root element closes itself, so the document has attributes and no child elements.
		sb.append("      />");

		return sb.toString();
	}

	/**
	 * getInnerXML
	 * 
	 * The format is deep XML for PolicyTemplateElement records that are
	 * inner objects. The buffer is presized to limit reallocations.
	 */
	public String getInnerXML() {
		int strSize = 0;

		// Each line is estimated at 50 characters of fixed text plus its encoded value, and every
		// literal prefix is shorter than 50. With all four fields empty the total is 50 + 4 × 50 +
		// 10 = 260, and the buffer gets capacity 261.
		strSize += 50; // length of first string below
		strSize += 50 + getEncodedTemplateElementId().length();
		strSize += 50 + getEncodedPermissions().length();
		strSize += 50 + getEncodedPermittedValues().length();
		strSize += 50 + getEncodedConditionValue().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize + 1);
		// Tab indentation and the trailing newline fit this element under a parent element. There
		// is no XML declaration, unlike getXML.
		sb.append("\t<PolicyTemplateElement\n");
		sb.append("\t\tTemplateElementId = \"").append(getEncodedTemplateElementId()).append("\"\n");
		sb.append("\t\tPermissions = \"").append(getEncodedPermissions()).append("\"\n");
		sb.append("\t\tPermittedValues = \"").append(getEncodedPermittedValues()).append("\"\n");
		sb.append("\t\tConditionValue = \"").append(getEncodedConditionValue()).append("\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Makes a copy of all of the base attributes (non-relational)
	 */
	public PolicyTemplateElement copyStringAttrs() {
		// Same field-by-field copy as clone, but typed as PolicyTemplateElement so callers need no
		// cast.
		PolicyTemplateElement copyVar = new PolicyTemplateElement();

		copyVar.setTemplateElementId(getTemplateElementId());
		copyVar.setPermissions(getPermissions());
		copyVar.setPermittedValues(getPermittedValues());
		copyVar.setConditionValue(getConditionValue());

		return copyVar;
	}

	/**
	 * Tests for equality between objects
	 */
	public boolean equals(Object o) {
		if (!(o instanceof PolicyTemplateElement)) {
			return false;
		}

		// A null argument or one that is not a PolicyTemplateElement returns false.
		PolicyTemplateElement other = (PolicyTemplateElement) o;

		// Fields are checked in a fixed order with the inherited two-argument equals, and the
		// first mismatch returns false.
		if (!equals(getTemplateElementId(), other.getTemplateElementId())) {
			return false;
		}

		if (!equals(getPermissions(), other.getPermissions())) {
			return false;
		}

		if (!equals(getPermittedValues(), other.getPermittedValues())) {
			return false;
		}

		if (!equals(getConditionValue(), other.getConditionValue())) {
			return false;
		}

		return true;
	}

	/**
	 * Dump the attributes of a PolicyTemplateElement object
	 */
	public String toString() {
		// Gives the same attributes as getXML, indented with tabs and built by string
		// concatenation, so the printed dump matches the saved document.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<PolicyTemplateElement\n";
		xmlStr = xmlStr
				+ "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tTemplateElementId = \"" + getEncodedTemplateElementId()
				+ "\"\n";
		xmlStr = xmlStr + "\tPermissions = \"" + getEncodedPermissions()
				+ "\"\n";
		xmlStr = xmlStr + "\tPermittedValues = \"" + getEncodedPermittedValues()
				+ "\"\n";
		xmlStr = xmlStr + "\tConditionValue = \"" + getEncodedConditionValue()
				+ "\"\n";
		xmlStr = xmlStr + "      />";

		return xmlStr;
	}
}

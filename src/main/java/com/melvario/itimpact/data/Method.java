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

public class Method extends BaseObject {

	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		// The check and assignment are not synchronized, so concurrent first calls can each build
		// a MetaInfo; the last one stored wins.
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new Method().getClass());
		}
		return metaInfo;
	}

	public boolean isEmpty() {
		// A template counts as empty only when all four fields are the empty string; a null field
		// counts as not empty.
		if (!"".equals(this.getMethodId())) {
			return false;
		}
		if (!"".equals(this.getMethodName())) {
			return false;
		}
		if (!"".equals(this.getServiceId())) {
			return false;
		}
		if (!"".equals(this.getRoleList())) {
			return false;
		}
		return true;
	}

	// create instance variables

	protected String MethodId = new String("");
	protected String MethodName = new String("");
	protected String ServiceId = new String("");
	protected String RoleList = new String("");

	/**
	 * Constructor for Method
	 */
	public Method() {
	}

	@ColumnWidth(255)
	public String getMethodId() {
		return this.MethodId;
	}

	public String getEncodedMethodId() {
		return this.encodeXML(this.MethodId);
	}

	public void setMethodId(String var) {
		this.MethodId = var;
	}

	@ColumnWidth(255)
	public String getMethodName() {
		return this.MethodName;
	}

	public String getEncodedMethodName() {
		return this.encodeXML(this.MethodName);
	}

	public void setMethodName(String var) {
		this.MethodName = var;
	}

	@ColumnWidth(255)
	public String getServiceId() {
		return this.ServiceId;
	}

	public String getEncodedServiceId() {
		return this.encodeXML(this.ServiceId);
	}

	public void setServiceId(String var) {
		this.ServiceId = var;
	}

	@ColumnWidth(255)
	public String getRoleList() {
		return this.RoleList;
	}

	public String getEncodedRoleList() {
		return this.encodeXML(this.RoleList);
	}

	public void setRoleList(String var) {
		this.RoleList = var;
	}

	/**
	 * Return a clone of this instance
	 * 
	 * @return The cloned instance
	 */
	public Object clone() {
		Method m = new Method();
		m.setMethodId(this.getMethodId());
		m.setMethodName(this.getMethodName());
		m.setServiceId(this.getServiceId());
		m.setRoleList(this.getRoleList());
		return m;
	}

	/**
	 * Parse and initialize the object from an XML file
	 * 
	 * @param fileXML
	 *            The XML file name
	 */
	public void initializeFromXMLFile(String fileXML) {
		// A null name is ignored and leaves the object unchanged.
		if (fileXML == null) {
			return;
		}

		try {
			// Create and initialize the MethodSaxHandler class
			MethodSaxHandler handler = new MethodSaxHandler();
			handler.setMethod(this);

			// Create and initialize the Parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External entities are disabled so XML input cannot make the parser load outside
			// files or URLs.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(
					reader), handler);
			// Closed only after a successful parse; a parse exception skips this close.
			reader.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these three names; any other missing file fails
			// silently.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	/**
	 * Parse and initialize the object from an xml string
	 * 
	 * @param xmlString
	 *            An XML representation of the object
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		try {
			// Create and initialize the MethodSaxHandler class
			MethodSaxHandler handler = new MethodSaxHandler();
			handler.setMethod(this);

			// Create and initialize the Parser
			SAXParserFactory factory = SAXParserFactory
					.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Encodes the whole string as UTF-8 so every byte is read, matching the declared encoding.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString
					.getBytes(StandardCharsets.UTF_8));

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(
					bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<Method\n");

		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("MethodId = \"" + this.getEncodedMethodId() + "\"\n");
		sb.append("MethodName = \"" + this.getEncodedMethodName() + "\"\n");
		sb.append("ServiceId = \"" + this.getEncodedServiceId() + "\"\n");
		sb.append("RoleList = \"" + this.getEncodedRoleList() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Return the XML String representation of this object without the xml
	 * header line
	 * 
	 * @return The XML String representation of this object minus the xml header
	 *         lines
	 */
	public String getInnerXML() {
		int strSize = 0;

		// Fifty characters are reserved per line for tag and attribute name, plus the value
		// length; this is only the starting capacity and the buffer grows if needed.
		strSize += 50; // <Method
		strSize += 50 + getEncodedMethodId().length();
		strSize += 50 + getEncodedMethodName().length();
		strSize += 50 + getEncodedServiceId().length();
		strSize += 50 + getEncodedRoleList().length();
		strSize += 10; // />

		StringBuffer sb = new StringBuffer(strSize + 1);

		sb.append("\t<Method\n");
		sb.append("\t\tMethodId = \"" + this.getEncodedMethodId() + "\"\n");
		sb.append("\t\tMethodName = \"" + this.getEncodedMethodName() + "\"\n");
		sb.append("\t\tServiceId = \"" + this.getEncodedServiceId() + "\"\n");
		sb.append("\t\tRoleList = \"" + this.getEncodedRoleList() + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Return a new Method object with its strings attribute values initialized
	 * 
	 * @return A new Method object with its strings initialized
	 */
	public Method copyStringAttrs() {
		// Gives the same result as clone but typed as Method, so callers need no cast.
		Method copy = new Method();
		copy.setMethodId(this.getMethodId());
		copy.setMethodName(this.getMethodName());
		copy.setServiceId(this.getServiceId());
		copy.setRoleList(this.getRoleList());
		return copy;
	}

	/**
	 * Compare this Method object with another
	 * 
	 * @param o
	 *            The object to compare to
	 * @return Whether this and the incoming object are equal
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Method)) {
			return false;
		}
		Method m = (Method) o;
		
		// Compared field by field through the two-argument equals inherited from the base class;
		// hashCode is not overridden alongside it.
		if (!this.equals(this.getMethodId() ,m.getMethodId())) {
			return false;
		}
		if (!this.equals(this.getMethodName() ,m.getMethodName())) {
			return false;
		}
		if (!this.equals(this.getServiceId() ,m.getServiceId())) {
			return false;
		}
		if (!this.equals(this.getRoleList() ,m.getRoleList())) {
			return false;
		}
		return true;
	}

	/**
	 * Return the XML String representation of this object
	 * 
	 * @return The XML String representation of this object
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<Method\n";

		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		// toString indents attributes with a tab, unlike getXML, so the two outputs differ in
		// whitespace though they carry the same values.
		xmlStr += "\tMethodId = \"" + this.getEncodedMethodId() + "\"\n";
		xmlStr += "\tMethodName = \"" + this.getEncodedMethodName() + "\"\n";
		xmlStr += "\tServiceId = \"" + this.getEncodedServiceId() + "\"\n";
		xmlStr += "\tRoleList = \"" + this.getEncodedRoleList() + "\"\n";
		xmlStr += "      />";

		return xmlStr;
	}
}

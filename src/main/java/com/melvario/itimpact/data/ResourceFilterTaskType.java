/*
 * Holds a UserId, FilterId and TaskTypeId string, each empty by default, and reads and writes them
 * as XML. The loaders give this object to a ResourceFilterTaskTypeSaxHandler before parsing a file
 * or a string. getXML and toString write a complete one-element document, and getInnerXML writes
 * just the element for use inside a larger document. Equality compares all three fields. clone and
 * copyStringAttrs both build a new object carrying the same three strings.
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

public class ResourceFilterTaskType extends BaseObject {

	protected String UserId = "";

	protected String FilterId = "";

	protected String TaskTypeId = "";
	/**
	 * Built lazily by getMetaInfo and shared by every instance.
	 */
	private static MetaInfo metaInfo;

	/**
	 * Gets the metainfo. initialize the meta data if first time called
	 * 
	 * @return the meta info
	 */
	public static MetaInfo getMetaInfo() {
		// A throwaway instance is created only to get its class for the MetaInfo constructor.
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new ResourceFilterTaskType().getClass());
		}
		return metaInfo;
	}

	/**
	 * Checks if is empty. Check all base attrs
	 * 
	 * @return true, if is empty
	 */
	public boolean isEmpty() {
		// A null field counts as non-empty, because "".equals(null) is false.
		if (!"".equals(getUserId())) {
			return false;
		}
		if (!"".equals(getFilterId())) {
			return false;
		}
		if (!"".equals(getTaskTypeId())) {
			return false;
		}
		return true;
	}
	@ColumnWidth(12)
	public String getUserId() {
		return this.UserId;
	}

	/**
	 * The encoded getters pass the field through the inherited encodeXML and supply the attribute
	 * values in getXML, getInnerXML and toString; the plain getters return the raw string.
	 */
	public String getEncodedUserId() {
		return encodeXML(this.UserId);
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
	@ColumnWidth(12)
	public String getFilterId() {
		return this.FilterId;
	}

	public String getEncodedFilterId() {
		return encodeXML(this.FilterId);
	}

	public void setFilterId(String filterId) {
		this.FilterId = filterId;
	}
	@ColumnWidth(250)
	public String getTaskTypeId() {
		return this.TaskTypeId;
	}

	public String getEncodedTaskTypeId() {
		return encodeXML(this.TaskTypeId);
	}

	public void setTaskTypeId(String taskTypeId) {
		this.TaskTypeId = taskTypeId;
	}

	/**
	 * Returns a copy with every field of this object.
	 */
	public Object clone() {
		// Builds a new object instead of calling super.clone, so the result is always exactly a
		// ResourceFilterTaskType holding the same three String references.
		ResourceFilterTaskType copy = new ResourceFilterTaskType();
		copy.setUserId(this.getUserId());
		copy.setFilterId(this.getFilterId());
		copy.setTaskTypeId(this.getTaskTypeId());
		return copy;
	}

	/**
	 * Failures print to stderr, except parser configuration errors, which are ignored; nothing is
	 * returned either way.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return;
		}
		try {
			ResourceFilterTaskTypeSaxHandler handler = new ResourceFilterTaskTypeSaxHandler();
			handler.setResourceFilterTaskType(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both external entity kinds are off, so entity declarations in the input cannot pull
			// in other files or URLs.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Parse the input
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for names ending in profile.xml, project.xml or
			// description.xml; any other name fails silently.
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
		}
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}
		try {
			ResourceFilterTaskTypeSaxHandler handler = new ResourceFilterTaskTypeSaxHandler();
			handler.setResourceFilterTaskType(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Parse the input
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			// The string is parsed as UTF-8 bytes, the encoding named in the XML this class
			// writes.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	// Returns the object as an XML string
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Produces the same document as toString, but without indenting the attribute lines.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilterTaskType\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("FilterId = \"" + getEncodedFilterId() + "\"\n");
		sb.append("TaskTypeId = \"" + getEncodedTaskTypeId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Writes a tab-indented element with no XML declaration, for nesting inside another document.
	 * The capacity is only an estimate: 50 per line plus the encoded lengths plus 10. With all
	 * fields empty that gives 50+50+50+50+10+1 = 211, and the StringBuffer grows if the text is
	 * longer.
	 */
	public String getInnerXML() {
		int strSize = 0;
		strSize = strSize + 50;
		strSize = strSize + 50 + getEncodedUserId().length();
		strSize = strSize + 50 + getEncodedFilterId().length();
		strSize = strSize + 50 + getEncodedTaskTypeId().length();
		strSize = strSize + 10; // for buffer
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<ResourceFilterTaskType\n");

		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tFilterId = \"" + getEncodedFilterId() + "\"\n");
		sb.append("\t\tTaskTypeId = \"" + getEncodedTaskTypeId() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Gives the same result as clone but typed as ResourceFilterTaskType, so callers need no cast.
	 */
	public ResourceFilterTaskType copyStringAttrs() {
		// get a shallow copy of this object with only String attrs
		ResourceFilterTaskType copyVar = new ResourceFilterTaskType();
		copyVar.setUserId(this.getUserId());
		copyVar.setFilterId(this.getFilterId());
		copyVar.setTaskTypeId(this.getTaskTypeId());
		return copyVar;
	}

	/**
	 * Returns false for null or for an object of another class. All three fields must match by
	 * the inherited two-argument equals.
	 * hashCode is not overridden alongside it.
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, so null needs no separate check; instances of subclasses
		// also pass this test.
		if (!(o instanceof ResourceFilterTaskType)) {
			return false;
		}
		ResourceFilterTaskType other = (ResourceFilterTaskType) o;
		if (!this.equals(this.getUserId(), other.getUserId())) {
			return false;
		}
		if (!this.equals(this.getFilterId(), other.getFilterId())) {
			return false;
		}
		if (!this.equals(this.getTaskTypeId(), other.getTaskTypeId())) {
			return false;
		}
		return true;
	}

	// Returns the object as an XML string
	public String toString() {
		// Same document as getXML, except that the three attribute lines are tab-indented.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ResourceFilterTaskType\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";

		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tFilterId = \"" + getEncodedFilterId() + "\"\n";
		xmlStr += "\tTaskTypeId = \"" + getEncodedTaskTypeId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

/*
 * Holds one task priority as two string fields, an id and a display name, and converts it to and
 * from XML. Loading hands this object to a TaskPrioritySaxHandler and runs a SAX parser over a
 * file or a string with external entities switched off. Writing builds attribute-style XML
 * directly, either as a full document (getXML, toString) or as an indented fragment for embedding
 * in a set (getInnerXML). equals compares both fields, and clone and copyStringAttrs produce
 * field-for-field copies.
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

public class TaskPriority extends BaseObject {

	// Attributes
	protected String PriorityId = "";
	protected String PriorityName = "";
	/**
	 * Built lazily from this class on the first call to getMetaInfo, then shared by every
	 * instance.
	 */
	private static MetaInfo metaInfo;

	/**
	 *  Describes the attributes in this object
	 **/
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo((new TaskPriority()).getClass());
		}
		return metaInfo;
	}

	// Boolean methods
	public boolean isEmpty() {
		// Empty means both fields equal the empty string; a null field counts as not empty,
		// because "".equals(null) is false.
		if (!"".equals(this.getPriorityId())) {
			return false;
		}
		if (!"".equals(this.getPriorityName())) {
			return false;
		}
		return true;
	}

	/**
	 *  Unique ID for the priority level
	 **/
	@ColumnWidth(12)
	public String getPriorityId() {
		return this.PriorityId;
	}
	
	/**
	 * Returns the id passed through the inherited encodeXML, which is the form written inside the
	 * quoted attribute values below.
	 */
	public String getEncodedPriorityId() {
		return this.encodeXML(this.PriorityId);
	}
	
	public void setPriorityId(String priorityId) {
		this.PriorityId = priorityId;
	}

	/**
	 *  Text label for the priority level
	 **/
	@ColumnWidth(50)
	public String getPriorityName() {
		return this.PriorityName;
	}
	
	public String getEncodedPriorityName() {
		return this.encodeXML(this.PriorityName);
	}
	
	public void setPriorityName(String priorityName) {
		this.PriorityName = priorityName;
	}

	@Override
	public Object clone() {
		// Copies only the two string fields into a fresh TaskPriority, giving the same result as
		// copyStringAttrs.
		TaskPriority m = new TaskPriority();
		m.setPriorityId(this.getPriorityId());
		m.setPriorityName(this.getPriorityName());

		return m;
	}

	public void initializeFromXMLFile(String fileXML) {

		// A null path returns at once and leaves both fields unchanged.
		if (fileXML == null) {
			return;
		}

		// Attempt to initialize from an XML file
		try {        
			TaskPrioritySaxHandler handler = new TaskPrioritySaxHandler();
			handler.setTaskPriority(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities keeps the parser from pulling in
			// content from outside the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close(); 
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file is passed over silently.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException ignore) {
		}
	}
	
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		// Attempt to initialize from an XML string
		try {        
			TaskPrioritySaxHandler handler = new TaskPrioritySaxHandler();
			handler.setTaskPriority(this);

	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        // The string is encoded as UTF-8 bytes so the parser reads it as a byte stream.
	        byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	        ByteArrayInputStream bsis = new ByteArrayInputStream( xmlBytes, 0, xmlBytes.length );
	        SAXParser saxParser = factory.newSAXParser();
		    saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException ignore) {
		}
	}
	
	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * Produces a complete document: the XML declaration, then a single self-closing TaskPriority
	 * element carrying both encoded fields as attributes.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TaskPriority\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("PriorityId = \"" + this.getEncodedPriorityId() + "\"\n");
		sb.append("PriorityName = \"" + this.getEncodedPriorityName() + "\"\n");
		sb.append("      />");
		
		return sb.toString();
	}
	
	public String getInnerXML() {
		// Sizes the buffer ahead as 50 for the opening line, 50 plus the encoded length for each
		// attribute, and 10 for the close, plus one; encoded lengths 1 and 4 give 50+51+54+10+1 =
		// 166.
		int strSize = 0;

		strSize += 50;
		strSize += 50 + this.getEncodedPriorityId().length();
		strSize += 50 + this.getEncodedPriorityName().length();
		strSize += 10;
		
		StringBuffer sb = new StringBuffer(strSize + 1);
		
		// The tab indentation and the missing XML declaration let this fragment sit inside a
		// TaskPrioritySet document.
		sb.append("\t<TaskPriority\n");
		
		sb.append("\t\tPriorityId = \"" + this.getEncodedPriorityId() + "\"\n");
		sb.append("\t\tPriorityName = \"" + this.getEncodedPriorityName() + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}
	
	public TaskPriority copyStringAttrs() {
		TaskPriority copyVar = new TaskPriority();
		copyVar.setPriorityId(this.getPriorityId());
		copyVar.setPriorityName(this.getPriorityName());
		return copyVar;
	}
	
	@Override
	public boolean equals(Object o) {
		// Anything that is not a TaskPriority, null included, is unequal; otherwise both fields
		// are compared through the inherited two-string equals helper.
		if (!(o instanceof TaskPriority)) {
			return false;
		}

		TaskPriority m = (TaskPriority) o;

		if (!this.equals(this.getPriorityId(), m.getPriorityId())) {
			return false;
		}
		if (!this.equals(this.getPriorityName(), m.getPriorityName())) {
			return false;
		}
		
		return true;
	}

	@Override
	public String toString() {
		// Builds the same document as getXML, except that the two attribute lines are
		// tab-indented.
		String xmlStr = new String();
		
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TaskPriority\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tPriorityId = \"" + this.getEncodedPriorityId() + "\"\n";
		xmlStr = xmlStr + "\tPriorityName = \"" + this.getEncodedPriorityName() + "\"\n";
		xmlStr = xmlStr + "      />";
		
		return xmlStr;
	}
}

/*
 * Holds one link of UserId, LegaViewFilterId and ProcessId, all strings starting as "", and
 * converts it to and from XML. Loading hands this object to a LegaViewFilterProcessSaxHandler, for
 * either a file or a string. Writing goes through the getEncoded getters, which pass each value
 * through encodeXML. getXML and toString produce a whole document with a LegaViewFilterProcess
 * root, while getInnerXML produces only the indented element for embedding in a larger document.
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

//********************************************************************************
/**
 * Links a user's LegaView filter to a process, with XML load and save.
 */
//********************************************************************************
public class LegaViewFilterProcess extends BaseObject {

	// Name of class for XML file is LegaViewFilterProcess

	protected String UserId = "";
	protected String LegaViewFilterId = "";
	protected String ProcessId = "";
	/**
	 * Built on the first getMetaInfo call from this class and then shared by every instance.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new LegaViewFilterProcess().getClass());
		}
		return metaInfo;
	}
	
	/**
	 * True only when all three fields equal ""; a null field counts as non-empty because
	 * "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(getUserId())) {
			return false;
		}	
		if (!"".equals(getLegaViewFilterId())) {
			return false;
		}	
		if (!"".equals(getProcessId())) {
			return false;
		}
		
		return true;
	}
	

	@ColumnWidth(12)
	public String getUserId()
	{
		return this.UserId;
	}

	/**
	 * Every XML writer here uses the encoded getters, so values always go out through encodeXML.
	 */
	public String getEncodedUserId()
	{
		return encodeXML(UserId);
	}

	public void setUserId(String var) {
		this.UserId = var;
	}
	
	@ColumnWidth(40)
	public String getLegaViewFilterId()
	{
		return this.LegaViewFilterId;
	}

	public String getEncodedLegaViewFilterId()
	{
		return encodeXML(LegaViewFilterId);
	}

	public void setLegaViewFilterId(String var) {
		this.LegaViewFilterId = var;
	}
	
	@ColumnWidth(250)
	public String getProcessId()
	{
		return this.ProcessId;
	}

	public String getEncodedProcessId()
	{
		return encodeXML(ProcessId);
	}

	public void setProcessId(String var) {
		this.ProcessId = var;
	}
	
	
	/**
	 * Returns a copy with every field of this object.
	 */
	@Override
	public Object clone()
	{
	        LegaViewFilterProcess m = new LegaViewFilterProcess();
	        m.setUserId(this.getUserId());
	        m.setLegaViewFilterId(this.getLegaViewFilterId());
	        m.setProcessId(this.getProcessId());
		return m;
	}

	/**
	 * Problems are printed to standard error rather than thrown, and the caller gets no result
	 * telling whether loading worked.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return;
		}
		try {
			LegaViewFilterProcessSaxHandler handler = new LegaViewFilterProcessSaxHandler();
			handler.setLegaViewFilterProcess(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// A DOCTYPE declaration makes the parse fail with SAXException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler );
			reader.close();
		} catch(SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": "  + se);
		} catch(FileNotFoundException fnfe) {
			// A missing file is printed only for paths ending in these three names; any other
			// missing file returns silently.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch(IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce) {}
	}

	/**
	 * Same parse as the file loader but over the string's UTF-8 bytes; error messages include the
	 * whole string.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}
		try {
			LegaViewFilterProcessSaxHandler handler = new LegaViewFilterProcessSaxHandler();
			handler.setLegaViewFilterProcess(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			 ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		} catch(SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch(IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch(ParserConfigurationException pce) {}
	}

	public String getXML()
	{
		return getXML(true);
	}
	
	/**
	 * Attributes are written without indentation, unlike toString, which tabs them; the output is
	 * otherwise the same.
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterProcess\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("LegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n");
		sb.append("ProcessId = \"" + getEncodedProcessId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Presizes the buffer at 50 characters per line plus the encoded values plus 10, e.g. 210 when
	 * all three fields are empty, giving a capacity of 211; this is only a starting capacity, and
	 * the buffer grows if the output is longer.
	 */
	public String getInnerXML()
	{
		int strSize = 0;
		strSize += 50;
		strSize += (50 + getEncodedUserId().length());
		strSize += (50 + getEncodedLegaViewFilterId().length());
		strSize += (50 + getEncodedProcessId().length());
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("	<LegaViewFilterProcess\n");
		sb.append("		UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("		LegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n");
		sb.append("		ProcessId = \"" + getEncodedProcessId() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	}

	/**
	 * Copies the same three fields as clone, but is typed as LegaViewFilterProcess so callers need
	 * no cast.
	 */
	public LegaViewFilterProcess copyStringAttrs() {
		LegaViewFilterProcess copyVar = new LegaViewFilterProcess();
		copyVar.setUserId(this.getUserId());
		copyVar.setLegaViewFilterId(this.getLegaViewFilterId());
		copyVar.setProcessId(this.getProcessId());
		return copyVar;
	}
	
	/**
	 * Returns false for null or for any other class.
	 * hashCode is not overridden alongside this.
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so a null argument returns false here.
		if (!(o instanceof LegaViewFilterProcess)) {
			return false;
		}
		LegaViewFilterProcess m = (LegaViewFilterProcess) o;
		
		// The two-argument equals compares each field in turn, and the first mismatch ends the
		// check.
		if (!equals(this.getUserId(), m.getUserId())) {
			return false;
		}	
		if (!equals(this.getLegaViewFilterId(), m.getLegaViewFilterId())) {
			return false;
		}	
		if (!equals(this.getProcessId(), m.getProcessId())) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the full XML document rather than a short label, so printing an instance shows the
	 * whole element.
	 */
	@Override
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaViewFilterProcess\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	UserId = \"" + this.getEncodedUserId() + "\"\n";
		xmlStr += "	LegaViewFilterId = \"" + this.getEncodedLegaViewFilterId() + "\"\n";
		xmlStr += "	ProcessId = \"" + this.getEncodedProcessId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

/*
 * A value object of six string fields, each with a getter, an XML-encoded getter and a setter. It
 * loads itself from an XML file or string through TimeCellValueSaxHandler. getXML and toString
 * render it as a standalone document, while getInnerXML renders a bare element for nesting in a
 * parent document. equals compares all six fields, and clone and copyStringAttrs produce the same
 * field-by-field copy.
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

public class TimeCellValue extends BaseObject {
	protected String ProjectId = "";
	protected String ComponentId = "";
	protected String ResourceId = "";
	protected String CellId = "";
	protected String OwnerId = "";
	protected String Value = "";
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		// Built from this class on the first call and cached in the static field, so later calls
		// return the same instance.
		if (metaInfo == null) {metaInfo = new MetaInfo(new TimeCellValue().getClass());}
		return metaInfo;
	} // end getMetaInfo

	public boolean isEmpty() {
		// "".equals(...) also handles null fields
		if (!"".equals(getProjectId())) {return false;}
		if (!"".equals(getComponentId())) {return false;}
		if (!"".equals(getResourceId())) {return false;}
		if (!"".equals(getCellId())) {return false;}
		if (!"".equals(getOwnerId())) {return false;}
		if (!"".equals(getValue())) {return false;}
		return true;
	} // end isEmpty

	@ColumnWidth(12)
	public String getProjectId(){return this.ProjectId;}
	public String getEncodedProjectId(){return encodeXML(this.ProjectId);}
	public void setProjectId(String projectId){this.ProjectId=projectId;}

	@ColumnWidth(12)
	public String getComponentId(){return this.ComponentId;}
	public String getEncodedComponentId(){return encodeXML(this.ComponentId);}
	public void setComponentId(String componentId){this.ComponentId=componentId;}

	@ColumnWidth(12)
	public String getResourceId(){return this.ResourceId;}
	public String getEncodedResourceId(){return encodeXML(this.ResourceId);}
	public void setResourceId(String resourceId){this.ResourceId=resourceId;}

	@ColumnWidth(12)
	public String getCellId(){return this.CellId;}
	public String getEncodedCellId(){return encodeXML(this.CellId);}
	public void setCellId(String cellId){this.CellId=cellId;}
	
	@ColumnWidth(12)
	public String getOwnerId(){return this.OwnerId;}
	public String getEncodedOwnerId(){return encodeXML(this.OwnerId);}
	public void setOwnerId(String ownerId){this.OwnerId=ownerId;}
	
	@ColumnWidth(12)
	public String getValue(){return this.Value;}
	public String getEncodedValue(){return encodeXML(this.Value);}
	public void setValue(String value){this.Value=value;}

	/**
	 * The copy carries all six fields.
	 */
	public Object clone(){
	   // Builds a new TimeCellValue instead of calling super.clone, so a subclass instance clones
	   // to a plain TimeCellValue.
	   TimeCellValue copy = new TimeCellValue();
	   copy.setProjectId(this.getProjectId());
	   copy.setComponentId(this.getComponentId());
	   copy.setResourceId(this.getResourceId());
	   copy.setCellId(this.getCellId());
	   copy.setOwnerId(this.getOwnerId());
	   copy.setValue(this.getValue());
	   return copy;
	} // end clone

	/**
	 * Errors print to stderr and nothing set before the failure is rolled back. A missing file is
	 * reported only for the three listed suffixes.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {return;}
		try {
			// The handler fills this object from the SAX events
			TimeCellValueSaxHandler handler = new TimeCellValueSaxHandler();
			handler.setTimeCellValue(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			if (fileXML.endsWith("profile.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);} 
			else if (fileXML.endsWith("project.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);} 
			else if (fileXML.endsWith("description.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLFile

	/**
	 * Reads the string as UTF-8 bytes. Parse and read errors are printed, and a parser
	 * configuration failure is ignored.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {return;}
		try {
			// The handler fills this object from the SAX events
			TimeCellValueSaxHandler handler = new TimeCellValueSaxHandler();
			handler.setTimeCellValue(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			ByteArrayInputStream bsis = new ByteArrayInputStream (xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLString

	public String getXML(){return getXML(true);}
	/**
	 * Writes a declaration, then one TimeCellValue element with unindented XML-encoded attributes,
	 * closed with "/>" and no trailing newline.
	 */
	public String getXML(boolean internal){
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TimeCellValue\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("ComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("ResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("CellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("OwnerId = \"" + getEncodedOwnerId() + "\"\n");
		sb.append("Value = \"" + getEncodedValue() + "\"\n");
		sb.append("      />");
		return sb.toString();
	} // end getXML
	
	/**
	 * Writes no declaration or namespace and ends with a newline, so the element can sit inside a
	 * parent document.
	 */
	public String getInnerXML(){
		// A capacity hint only: 50 per line plus each encoded length plus 10. With every field
		// empty this is 360, and the buffer grows if the estimate falls short.
		int strSize = 0;
		strSize += 50; // <TimeCellValue
		strSize += 50 + getEncodedProjectId().length();
		strSize += 50 + getEncodedComponentId().length();
		strSize += 50 + getEncodedResourceId().length();
		strSize += 50 + getEncodedCellId().length();
		strSize += 50 + getEncodedOwnerId().length();
		strSize += 50 + getEncodedValue().length();
		strSize += 10; // /> and ending
		
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("	<TimeCellValue\n");
		sb.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("		ComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("		ResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("		CellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("		OwnerId = \"" + getEncodedOwnerId() + "\"\n");
		sb.append("		Value = \"" + getEncodedValue() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	} // end getInnerXML

	/**
	 * Gives the same copy as clone, but typed as TimeCellValue so callers need no cast.
	 */
	public TimeCellValue copyStringAttrs(){
		TimeCellValue copyVar = new TimeCellValue();
		copyVar.setProjectId(getProjectId());
		copyVar.setComponentId(getComponentId());
		copyVar.setResourceId(getResourceId());
		copyVar.setCellId(getCellId());
		copyVar.setOwnerId(getOwnerId());
		copyVar.setValue(getValue());
		return copyVar;
	} // end copyStringAttrs
	
	/**
	 * A null argument or an object that is not a TimeCellValue returns false.
	 */
	public boolean equals(Object o) {
		// Compares the six fields in declared order through the two-argument equals helper and
		// stops at the first mismatch.
		if (!(o instanceof TimeCellValue)) return false;
		TimeCellValue other = (TimeCellValue) o;
		if (!equals(this.getProjectId(), other.getProjectId())) {return false;}
		if (!equals(this.getComponentId(), other.getComponentId())) {return false;}
		if (!equals(this.getResourceId(), other.getResourceId())) {return false;}
		if (!equals(this.getCellId(), other.getCellId())) {return false;}
		if (!equals(this.getOwnerId(), other.getOwnerId())) {return false;}
		if (!equals(this.getValue(), other.getValue())) {return false;}
		return true;
	} // end equals

	/**
	 * Gives the same content as getXML, but indents each attribute with a tab.
	 */
	public String toString(){
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TimeCellValue\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "	ComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr = xmlStr + "	ResourceId = \"" + getEncodedResourceId() + "\"\n";
		xmlStr = xmlStr + "	CellId = \"" + getEncodedCellId() + "\"\n";
		xmlStr = xmlStr + "	OwnerId = \"" + getEncodedOwnerId() + "\"\n";
		xmlStr = xmlStr + "	Value = \"" + getEncodedValue() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	} // end toString
} // end TimeCellValue

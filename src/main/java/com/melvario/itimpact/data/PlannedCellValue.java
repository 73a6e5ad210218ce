/*
 * Stores six string fields and moves them to and from XML. The initialize methods point a
 * PlannedCellValueSaxHandler at this instance and parse a UTF-8 file or string, printing checked
 * failures to standard error instead of throwing; getXML, getInnerXML and toString write the six
 * fields back as one self-closing element through encodeXML. copyStringAttrs makes the field copy
 * that clone builds on, and equals compares all six fields.
 */
package com.melvario.itimpact.data;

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
 * One planned-time cell keyed by project, component, resource, cell and owner ids; every field
 * starts as "".
 */
public class PlannedCellValue extends TimeCellValue {
	protected String ProjectId = "";
	protected String ComponentId = "";
	protected String ResourceId = "";
	protected String CellId = "";
	protected String OwnerId = "";
	protected String Value = "";
	/**
	 * Created on the first getMetaInfo call and cached for every later call.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		// Being static, this hides any getMetaInfo of a superclass, so metadata for
		// PlannedCellValue comes back only when the call is made through this class.
		if (metaInfo == null) {metaInfo = new MetaInfo(new PlannedCellValue().getClass());}
		return metaInfo;
	} // end getMetaInfo

	public boolean isEmpty() {
		// Each check returns at the first non-empty field; a null field counts as non-empty, since
		// "".equals(null) is false.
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

	@ColumnWidth(20)
	public String getValue(){return this.Value;}
	public String getEncodedValue(){return encodeXML(this.Value);}
	public void setValue(String value){this.Value=value;}

	public Object clone(){
		// copyStringAttrs already copies all six fields, Value included, so the result equals this
		// object under equals.
		PlannedCellValue copy = copyStringAttrs();
		copy.setValue(this.getValue());
		return copy;
	} // end clone

	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {return;}
		try {
			PlannedCellValueSaxHandler handler = new PlannedCellValueSaxHandler();
			handler.setPlannedCellValue(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// An unsupported feature makes setFeature throw a SAXException subtype, which the
			// first catch reports before any parse is attempted.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// With a character stream the parser reads characters already decoded as UTF-8, so an
			// encoding named in the XML declaration is not applied to the file.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLFile

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {return;}
		try {
			PlannedCellValueSaxHandler handler = new PlannedCellValueSaxHandler();
			handler.setPlannedCellValue(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Unlike the file path, this passes bytes, so the parser decodes them itself and
			// honours an encoding named in the XML declaration.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
	public String getXML(boolean internal){
		// The internal flag is ignored; both overloads produce the same full document, declaration
		// included.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		// Attribute lines here carry no leading tab while toString indents them by one; otherwise
		// the two outputs match.
		sb.append("<PlannedCellValue\n");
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

	public String getInnerXML(){
		// Emits only the element, indented by one tab and its attributes by two, with no XML
		// declaration.
		StringBuilder sb = new StringBuilder();
		sb.append("	<PlannedCellValue\n");
		sb.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("		ComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("		ResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("		CellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("		OwnerId = \"" + getEncodedOwnerId() + "\"\n");
		sb.append("		Value = \"" + getEncodedValue() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	} // end getInnerXML

	public PlannedCellValue copyStringAttrs(){
		// The new object gets each of the six fields by reference; String immutability makes that
		// sharing harmless.
		PlannedCellValue copyVar = new PlannedCellValue();
		copyVar.setProjectId(getProjectId());
		copyVar.setComponentId(getComponentId());
		copyVar.setResourceId(getResourceId());
		copyVar.setCellId(getCellId());
		copyVar.setOwnerId(getOwnerId());
		copyVar.setValue(getValue());
		return copyVar;
	} // end copyStringAttrs

	/**
	 * A null argument or an object that is not a PlannedCellValue returns false.
	 */
	public boolean equals(Object o) {
		// instanceof is false for null and true for subclasses, so a subclass instance with equal
		// fields compares equal.
		if (!(o instanceof PlannedCellValue)) return false;
		PlannedCellValue other = (PlannedCellValue) o;
		// Uses the two-argument equals from the superclass chain, returning at the first field
		// that differs.
		if (!equals(this.getProjectId(), other.getProjectId())) {return false;}
		if (!equals(this.getComponentId(), other.getComponentId())) {return false;}
		if (!equals(this.getResourceId(), other.getResourceId())) {return false;}
		if (!equals(this.getCellId(), other.getCellId())) {return false;}
		if (!equals(this.getOwnerId(), other.getOwnerId())) {return false;}
		if (!equals(this.getValue(), other.getValue())) {return false;}
		return true;
	} // end equals

	public String toString(){
		// Builds the getXML text by repeated concatenation, with each attribute line indented by
		// one tab.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<PlannedCellValue\n";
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
} // end PlannedCellValue

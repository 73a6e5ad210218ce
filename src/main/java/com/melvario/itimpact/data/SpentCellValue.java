/*
 * Holds six string fields (project, component, resource, cell and owner ids plus a value) and
 * turns them into, or fills them from, the attributes of one SpentCellValue XML element. The two
 * initializeFrom methods give this object to a SpentCellValueSaxHandler, which calls the setters
 * while the parser reads the element. The getXML variants, getInnerXML and toString all write the
 * values through the encoded getters, so each output uses the same inherited encodeXML.
 * getMetaInfo keeps one MetaInfo for the class in a static field that every instance shares.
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

public class SpentCellValue extends TimeCellValue {
	/**
	 * Default constructor
	 */
	public SpentCellValue() {

		// Starting every field at "" means a new instance passes isEmpty and the encoded getters
		// get a string rather than null.
		ProjectId = "";
		ComponentId = "";
		ResourceId = "";
		CellId = "";
		OwnerId = "";
		Value = "";

	}

	private static MetaInfo metaInfo;

	/**
	 * Retrieves the meta-info object via reflection
	 */ 
	public static MetaInfo getMetaInfo() {
		// Built lazily from a throwaway instance and cached in the metaInfo field for later
		// calls.
		if(metaInfo == null)
			metaInfo = new MetaInfo((new SpentCellValue()).getClass());
		return metaInfo;
	}
	
	public boolean isEmpty() { 
		// Returns true only when all six fields equal ""; a null field counts as not empty,
		// because "".equals(null) is false.
		if (! "".equals(getProjectId()))
			return(false);
		if (! "".equals(getComponentId()))
			return(false);
		if (! "".equals(getResourceId()))
			return(false);
		if (! "".equals(getCellId()))
			return(false);
		if (! "".equals(getOwnerId()))
			return(false);
		if (! "".equals(getValue()))
			return(false);
		return(true);
	}

    @ColumnWidth(12)
	public String getProjectId() {
		return ProjectId;
	}
	/**
	 * Each encoded getter passes its field through the inherited encodeXML; every XML writer below
	 * uses these and never the raw field.
	 */
	public String getEncodedProjectId() {
		return encodeXML(ProjectId);
	}
	public void setProjectId(String s) {
		ProjectId = s;
	}
	protected String ProjectId;

    @ColumnWidth(12)
	public String getComponentId() {
		return ComponentId;
	}
	public String getEncodedComponentId() {
		return encodeXML(ComponentId);
	}
	public void setComponentId(String s) {
		ComponentId = s;
	}
	protected String ComponentId;

    @ColumnWidth(12)
	public String getResourceId() {
		return ResourceId;
	}
	public String getEncodedResourceId() {
		return encodeXML(ResourceId);
	}
	public void setResourceId(String s) {
		ResourceId = s;
	}
	protected String ResourceId;

    @ColumnWidth(12)
	public String getCellId() {
		return CellId;
	}
	public String getEncodedCellId() {
		return encodeXML(CellId);
	}
	public void setCellId(String s) {
		CellId = s;
	}
	protected String CellId;

    @ColumnWidth(12)
	public String getOwnerId() {
		return OwnerId;
	}
	public String getEncodedOwnerId() {
		return encodeXML(OwnerId);
	}
	public void setOwnerId(String s) {
		OwnerId = s;
	}
	protected String OwnerId;

    @ColumnWidth(12)
	public String getValue() {
		return Value;
	}
	public String getEncodedValue() {
		return encodeXML(Value);
	}
	public void setValue(String s) {
		Value = s;
	}
	protected String Value;

	/**
	 * Creates a copy that carries over the ids and the value
	 */
	public Object clone() {
		// Builds the copy through the setters rather than super.clone, so only these six fields
		// carry over; the strings themselves are shared, which is harmless since String is
		// immutable.
		SpentCellValue m = new SpentCellValue();
		m.setProjectId(this.getProjectId());
		m.setComponentId(this.getComponentId());
		m.setResourceId(this.getResourceId());
		m.setCellId(this.getCellId());
		m.setOwnerId(this.getOwnerId());
		m.setValue(this.getValue());
		return m;
	}

	/**
	 * A null path leaves the object unchanged. Fields whose attributes are missing from the file
	 * keep their current values. Errors go to standard error and are not rethrown, so the caller
	 * cannot tell a failed read from a successful one.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null)
			return;
		try {
			SpentCellValueSaxHandler handler = new SpentCellValueSaxHandler();
			handler.setSpentCellValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Both entity features must be set on the factory before newSAXParser, because a
			// parser takes the factory's settings when it is built.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // A Reader hands the parser characters, so the file is decoded as UTF-8 whatever
            // encoding its XML declaration names.
            FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
		    saxParser.parse(new InputSource(r), handler);
            r.close();
		}
        catch (SAXException se) {
            System.err.println("Error parsing file: " + fileXML + ": " + se);
        } catch (FileNotFoundException fnfe) {
            // Only these files are reported; other missing files are ignored
		    if (fileXML.endsWith("profile.xml"))
                System.err.println("File Not Found: " + fileXML + fnfe);
		    else if (fileXML.endsWith("project.xml"))
                System.err.println("File Not Found: " + fileXML + fnfe);
		    else if (fileXML.endsWith("description.xml"))
                System.err.println("File Not Found: " + fileXML + fnfe);
        } catch (IOException ioe) {
            System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
        }
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			SpentCellValueSaxHandler handler = new SpentCellValueSaxHandler();
			handler.setSpentCellValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string goes to the parser as UTF-8 bytes, which matches the encoding="UTF-8"
			// declaration that getXML writes, so getXML output can be read back through this
			// method.
			byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(bytes, 0, bytes.length);
			SAXParser saxParser = factory.newSAXParser();
		    saxParser.parse(new InputSource(bsis), handler);
		}
        catch (SAXException se) {
            System.err.println("Error parsing string: " + xmlString + ": " + se);
        } catch (IOException ioe) {
            System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
        }
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes an XML declaration and one self-closing SpentCellValue element with each attribute on
	 * its own line; initializeFromXMLString can read the result back.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<SpentCellValue\n");
        sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\n");
        sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
        sb.append("ComponentId = \"" + getEncodedComponentId() + "\"\n");
        sb.append("ResourceId = \"" + getEncodedResourceId() + "\"\n");
        sb.append("CellId = \"" + getEncodedCellId() + "\"\n");
        sb.append("OwnerId = \"" + getEncodedOwnerId() + "\"\n");
        sb.append("Value = \"" + getEncodedValue() + "\"\n");
        sb.append("      />");
        return(sb.toString());
	}
	
	/**
	 * Leaves out the declaration and namespace attributes and indents with tabs, so the element
	 * can be placed inside a larger document. The capacity allows 50 characters per line plus each
	 * encoded value, 10 for the closing line and 1 more; with every encoded value empty that is 50
	 * + 6×50 + 10 + 1 = 361. It only sizes the buffer in advance and does not limit the content.
	 */
	public String getInnerXML() {
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedProjectId().length();
		strSize += 50 + getEncodedComponentId().length();
		strSize += 50 + getEncodedResourceId().length();
		strSize += 50 + getEncodedCellId().length();
		strSize += 50 + getEncodedOwnerId().length();
		strSize += 50 + getEncodedValue().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);
		sb.append("\t<SpentCellValue\n");
		sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("\t\tComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("\t\tResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("\t\tCellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("\t\tOwnerId = \"" + getEncodedOwnerId() + "\"\n");
		sb.append("\t\tValue = \"" + getEncodedValue() + "\"\n");
		sb.append("\t/>\n");
		return(sb.toString());
	}	
	
	/**
	 * Gives the same result as clone, but typed as SpentCellValue, so callers need no cast.
	 */
	public SpentCellValue copyStringAttrs() {
		SpentCellValue copyVar = new SpentCellValue();
		copyVar.setProjectId(getProjectId());
		copyVar.setComponentId(getComponentId());
		copyVar.setResourceId(getResourceId());
		copyVar.setCellId(getCellId());
		copyVar.setOwnerId(getOwnerId());
		copyVar.setValue(getValue());
		return copyVar;
	}

	/**
	 * Returns false for null or for a non-SpentCellValue argument. There
	 * is no matching hashCode in this class.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof SpentCellValue))
			return false;
		SpentCellValue m = (SpentCellValue)o;
		// Compares the fields in order with the inherited two-argument equals and returns false at
		// the first field that differs.
		if (! equals(getProjectId(),m.getProjectId()))
			return(false);
		if (! equals(getComponentId(),m.getComponentId()))
			return(false);
		if (! equals(getResourceId(),m.getResourceId()))
			return(false);
		if (! equals(getCellId(),m.getCellId()))
			return(false);
		if (! equals(getOwnerId(),m.getOwnerId()))
			return(false);
		if (! equals(getValue(),m.getValue()))
			return(false);
		return(true);
	}

	/**
	 * Builds the same text as getXML, except that each attribute line is indented with a tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<SpentCellValue\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr += "\tComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr += "\tResourceId = \"" + getEncodedResourceId() + "\"\n";
		xmlStr += "\tCellId = \"" + getEncodedCellId() + "\"\n";
		xmlStr += "\tOwnerId = \"" + getEncodedOwnerId() + "\"\n";
		xmlStr += "\tValue = \"" + getEncodedValue() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
	
}

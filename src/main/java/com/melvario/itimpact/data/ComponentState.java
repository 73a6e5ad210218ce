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
 * Per-user state for one component of a project. Besides the Expanded flag, the fields are strings
 * with empty as the default.
 */
public class ComponentState extends BaseObject {

	
    private static MetaInfo metaInfo;

// MetaInfo
    public static MetaInfo getMetaInfo() {
            // Lazy creation is not synchronized, so concurrent first calls may build more than one
            // MetaInfo.
            if (metaInfo == null) {metaInfo = new MetaInfo(new ComponentState().getClass());}
        return metaInfo;
    }

public ComponentState() {
}

public boolean isEmpty() {
	// Empty means all four fields equal "". A null field counts as non-empty.
	if (!"".equals(getUserId())) {return false;}
	if (!"".equals(getProjectId())) {return false;}
	if (!"".equals(getComponentId())) {return false;}
	if (!"".equals(getExpanded())) {return false;}
	return true;
}
	// ===========================================================================
	// User ID

	protected String UserId = "";

	@ColumnWidth(12)
	public String getUserId() {return UserId;}

	// Get the XML encoded form of the attribute
	public String getEncodedUserId() {return encodeXML(UserId);}

	public void setUserId(String userId) {UserId = userId;}
	// ===========================================================================
	// Project ID

	protected String ProjectId = "";

	@ColumnWidth(17)
	public String getProjectId() {return ProjectId;}

	// Get the XML encoded form of the attribute
	public String getEncodedProjectId() {return encodeXML(ProjectId);}

	public void setProjectId(String projectId) {ProjectId = projectId;}
	// ===========================================================================
	// Component ID

	protected String ComponentId = "";

	@ColumnWidth(12)
	public String getComponentId() {return ComponentId;}

	// Get the XML encoded form of the attribute
	public String getEncodedComponentId() {return encodeXML(ComponentId);}

	public void setComponentId(String componentId) {ComponentId = componentId;}
	// ===========================================================================
	// Expanded

	protected String Expanded = "";

	@ColumnWidth(5)
	public String getExpanded() {return Expanded;}

	// Get the XML encoded form of the attribute
	public String getEncodedExpanded() {return encodeXML(Expanded);}

	public void setExpanded(String expanded) {Expanded = expanded;}
	// ===========================================================================

	// Returns a new ComponentState carrying every value of this one
	public Object clone() {
		ComponentState m = new ComponentState();
		m.setUserId(getUserId());
		m.setProjectId(getProjectId());
		m.setComponentId(getComponentId());
		m.setExpanded(
		getExpanded());
		return m;
	}

// Load this object from an XML file

public void initializeFromXMLFile(String fileXML) {
	// Errors are printed and swallowed, so on failure this object keeps whatever fields were set
	// before the error.
	if (fileXML == null) {return;}
	// NOTE: A new SaxParser is instantiated each time.
	try {
	// Instantiate the handler for the SAX callbacks
	ComponentStateSaxHandler handler = new ComponentStateSaxHandler();
	handler.setComponentState(this);

	// Get a sax parser factory instance from JAXP
	SAXParserFactory factory = SAXParserFactory.newInstance();
	// Keep external entities out of the parse
	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

	// Read in the XML file
	FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

	// Get a new sax parser from the factory
	SAXParser saxParser = factory.newSAXParser();

	// Call parse() with the XML and the handler
	saxParser.parse(new InputSource(r), handler);

	// Close the reader
	r.close();

	// No post-processing

	} catch (SAXException se) {
		System.err.println("Error parsing file: " + fileXML + ": " + se);
	} catch (FileNotFoundException fnfe) {
		// A missing file is reported only for these suffixes; other names fail silently.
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

// Parse an XML string of this object type
public void initializeFromXMLString(String xmlString) {
	if (xmlString == null) {return;}

	// NOTE: A new SaxParser is instantiated each time.
	try {
	// Instantiate the handler for the SAX callbacks
	ComponentStateSaxHandler handler = new ComponentStateSaxHandler();
	handler.setComponentState(this);

	// Get a sax parser factory instance from JAXP
	SAXParserFactory factory = SAXParserFactory.newInstance();
	// Keep external entities out of the parse
	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

	// Turn string into a stream for the SAX parser
	ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

	// Get a new sax parser from the factory
	SAXParser saxParser = factory.newSAXParser();

	// Call parse() with the XML and the handler
	saxParser.parse(new InputSource(bsis), handler);

	// No post-processing

	} catch (SAXException se) {
		System.err.println("Error parsing string: " + xmlString + ": " + se);
	} catch (IOException ioe) {
		System.err.println("Error reading string: " + xmlString + ioe);
	} catch (ParserConfigurationException e) {
	}

}
// Get the XML encoding for this object
public String getXML() {return getXML(true);}
/**
 * The internal flag is not used. This returns a full document with an XML declaration, while
 * getInnerXML returns only the element for embedding.
 */
public String getXML(boolean internal) {
	StringBuilder sb = new StringBuilder();
	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append("<ComponentState\n");
	sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
	sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
	sb.append("\n");
	sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
	sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
	sb.append("ComponentId = \"" + getEncodedComponentId() + "\"\n");
	sb.append("Expanded = \"" + getEncodedExpanded() + "\"\n");
	sb.append("      />");

	return sb.toString();
}

public String getInnerXML() {
	// This is a capacity estimate of 50 characters of markup per line plus the values, and 10 for
	// the closer. It only sizes the buffer; an estimate that is too small just makes the buffer
	// grow.
	int strSize = 0;
	strSize += 50;
	strSize += 50 + getEncodedUserId().length();
	strSize += 50 + getEncodedProjectId().length();
	strSize += 50 + getEncodedComponentId().length();
	strSize += 50 + getEncodedExpanded().length();

	strSize += 10;

	StringBuffer sb = new StringBuffer(strSize + 1);
	sb.append("	<ComponentState\n");
	sb.append("		UserId = \"" + getEncodedUserId() + "\"\n");
	sb.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
	sb.append("		ComponentId = \"" + getEncodedComponentId() + "\"\n");
	sb.append("		Expanded = \"" + getEncodedExpanded() + "\"\n");
	sb.append("	/>\n");
	return sb.toString();
}

//Return a copy of only the string attributes of this class
public ComponentState copyStringAttrs() {
	ComponentState copyVar = new ComponentState();
	copyVar.setUserId(getUserId());
	copyVar.setProjectId(getProjectId());
	copyVar.setComponentId(getComponentId());
	copyVar.setExpanded(getExpanded());
	return copyVar;
}

//Equality test for ComponentState
public boolean equals(Object o) {
	// A null argument or an object that is not a ComponentState returns false. hashCode is not
	// overridden here to match.
	if (!(o instanceof ComponentState)) {return false;}
	ComponentState m = (ComponentState)o;
	if (!equals(getUserId(), m.getUserId())) {return false;}
	if (!equals(getProjectId(), m.getProjectId())) {return false;}
	if (!equals(getComponentId(), m.getComponentId())) {return false;}
	if (!equals(getExpanded(), m.getExpanded())) {return false;}
	return true;
}
public String toString() {
String xmlStr = new String();
xmlStr =  "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
xmlStr += "<ComponentState\n";
xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
xmlStr += "\n";
xmlStr += "	UserId = \"" + getEncodedUserId() + "\"\n";
xmlStr += "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
xmlStr += "	ComponentId = \"" + getEncodedComponentId() + "\"\n";
xmlStr += "	Expanded = \"" + getEncodedExpanded() + "\"\n";
xmlStr += "      />";

return xmlStr;
}

}

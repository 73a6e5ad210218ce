/*
 * Holds seven string settings, each starting empty, and moves them to and from a flat XML form in
 * which every setting is an attribute of a single HealthConfig element. Reading goes through
 * initializeFromXMLFile or initializeFromXMLString. Each hands this object to a
 * HealthConfigSaxHandler, so the parse writes matching attributes straight into it through the
 * setters. Writing goes the other way through getXML, getInnerXML and toString. All three read the
 * encoded getters and use the same element and attribute names that the handler looks for. The
 * MetaInfo describing the class is built once and then shared by every instance.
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

//=================================================
/**
 * HealthConfig data object.
 */
//=================================================
public class HealthConfig
extends BaseObject
{
/**
 * Cache shared by every instance; it stays null until the first getMetaInfo call fills it.
 */
private static MetaInfo metaInfo;

	//-------------------------------------------
	// Class Methods
	//-------------------------------------------
public static MetaInfo getMetaInfo() {
// Built lazily from the class of a throwaway instance, which is HealthConfig.class, so later calls
// return the same object.
if (metaInfo == null) metaInfo = new MetaInfo(new HealthConfig().getClass());
return metaInfo;
}

	//-------------------------------------------
	// Constructors
	//-------------------------------------------
	public HealthConfig() {}

	//-------------------------------------------
	// Attribute member variables.
	//-------------------------------------------
protected String TriggerStatus = "";
/**
 * Every attribute starts as the empty string rather than null, and the empty string is the value
 * isEmpty treats as unset.
 */
protected String RedLabel = "";
protected String RedValue = "";
protected String YellowLabel = "";
protected String YellowValue = "";
protected String GreenLabel = "";
protected String GreyLabel = "";

	//-------------------------------------------
	// Member methods
	//-------------------------------------------
public boolean isEmpty() {
// Each field is checked against "", so an object with a field set to null counts as non-empty,
// because "".equals(null) is false.
if (! "".equals(this.getTriggerStatus())) return false;
if (! "".equals(this.getRedLabel())) return false;
if (! "".equals(this.getRedValue())) return false;
if (! "".equals(this.getYellowLabel())) return false;
if (! "".equals(this.getYellowValue())) return false;
if (! "".equals(this.getGreenLabel())) return false;
if (! "".equals(this.getGreyLabel())) return false;
return true;
}

	//-------------------------------------------
	// Attribute member accessor methods.
	//-------------------------------------------

@ColumnWidth(255)
public String getTriggerStatus() { return this.TriggerStatus; }
/**
 * The Encoded getters pass the stored value through the inherited encodeXML, and they are what
 * getXML, getInnerXML and toString write; the plain getters return the stored value unchanged.
 */
public String getEncodedTriggerStatus() { return this.encodeXML(TriggerStatus); }
public void setTriggerStatus(String TriggerStatus) { this.TriggerStatus = TriggerStatus; }

@ColumnWidth(255)
public String getRedLabel() { return this.RedLabel; }
public String getEncodedRedLabel() { return this.encodeXML(RedLabel); }
public void setRedLabel(String RedLabel) { this.RedLabel = RedLabel; }

@ColumnWidth(255)
public String getRedValue() { return this.RedValue; }
public String getEncodedRedValue() { return this.encodeXML(RedValue); }
public void setRedValue(String RedValue) { this.RedValue = RedValue; }

@ColumnWidth(255)
public String getYellowLabel() { return this.YellowLabel; }
public String getEncodedYellowLabel() { return this.encodeXML(YellowLabel); }
public void setYellowLabel(String YellowLabel) { this.YellowLabel = YellowLabel; }

@ColumnWidth(255)
public String getYellowValue() { return this.YellowValue; }
public String getEncodedYellowValue() { return this.encodeXML(YellowValue); }
public void setYellowValue(String YellowValue) { this.YellowValue = YellowValue; }

@ColumnWidth(255)
public String getGreenLabel() { return this.GreenLabel; }
public String getEncodedGreenLabel() { return this.encodeXML(GreenLabel); }
public void setGreenLabel(String GreenLabel) { this.GreenLabel = GreenLabel; }

@ColumnWidth(255)
public String getGreyLabel() { return this.GreyLabel; }
public String getEncodedGreyLabel() { return this.encodeXML(GreyLabel); }
public void setGreyLabel(String GreyLabel) { this.GreyLabel = GreyLabel; }

@Override
public Object clone() {
// Copies through the setters instead of super.clone; sharing the String references is enough
// because strings are immutable.
HealthConfig m = new HealthConfig();
m.setTriggerStatus(this.getTriggerStatus());
m.setRedLabel(this.getRedLabel());
m.setRedValue(this.getRedValue());
m.setYellowLabel(this.getYellowLabel());
m.setYellowValue(this.getYellowValue());
m.setGreenLabel(this.getGreenLabel());
m.setGreyLabel(this.getGreyLabel());
return m;
}

	//-------------------------------------------
	// XML methods.
	//-------------------------------------------
public void initializeFromXMLFile(String fileXML) {
	// A null path returns without touching the object. Otherwise any attribute missing from the
	// file keeps the value its field already had, because the handler only calls setters for
	// attributes it finds.
	if (fileXML == null) return;
	try {
		HealthConfigSaxHandler handler = new HealthConfigSaxHandler();
		handler.setHealthConfig(this);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The file is read through a character stream decoded as UTF-8, so the parser works on
		// characters and the encoding named in the XML declaration does not change how the bytes
		// are decoded.
		FileReader reader = new FileReader(fileXML, StandardCharsets.UTF_8);
		SAXParser saxParser = factory.newSAXParser();
		saxParser.parse( new InputSource(reader), handler );
		reader.close();
	} catch (SAXException se) {
		System.err.println("Error parsing file: " + fileXML + ": " + se);
	} catch (FileNotFoundException fnfe) {
		// This catch must stay ahead of the IOException one because FileNotFoundException is a
		// subclass. A missing file is reported only when its name ends in profile.xml, project.xml
		// or description.xml, and is otherwise passed over silently.
		if (fileXML.endsWith("profile.xml")) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} else if (fileXML.endsWith("project.xml")) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} else if (fileXML.endsWith("description.xml")) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		}
	} catch (IOException ioe) {
		System.err.println("Error reading file: " + fileXML + ioe);
	} catch (ParserConfigurationException pce) {}
}

public void initializeFromXMLString(String xmlString) {
	if (xmlString == null) return;
	try {
		HealthConfigSaxHandler handler = new HealthConfigSaxHandler();
		handler.setHealthConfig(this);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Here the parser gets raw UTF-8 bytes instead of characters, so it chooses the decoding
		// from the bytes and the XML declaration.
		ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
		SAXParser saxParser = factory.newSAXParser();
		saxParser.parse( new InputSource(bsis), handler );
	} catch (SAXException se) {
		// The whole input string is copied into the error message.
		System.err.println("Error parsing string: " + xmlString + ": " + se);
	} catch (IOException ioe) {
		System.err.println("Error reading string: " + xmlString + ioe);
	} catch (ParserConfigurationException pce) {}
}

/**
 * Delegates with internal set to true.
 */
public String getXML() { return getXML(true); }

/**
 * Produces a complete document: the declaration, then the root element with the xsi namespace and
 * an empty schema location, then each field as an attribute, then a self-closing end. When this is
 * parsed back, the handler skips the xsi attributes and sets only the seven named ones.
 */
public String getXML(boolean internal) {
StringBuilder sb = new StringBuilder();
sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
sb.append("<HealthConfig\n");
sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
sb.append("\n");
sb.append("TriggerStatus = \"" + this.getEncodedTriggerStatus() + "\"\n");
sb.append("RedLabel = \"" + this.getEncodedRedLabel() + "\"\n");
sb.append("RedValue = \"" + this.getEncodedRedValue() + "\"\n");
sb.append("YellowLabel = \"" + this.getEncodedYellowLabel() + "\"\n");
sb.append("YellowValue = \"" + this.getEncodedYellowValue() + "\"\n");
sb.append("GreenLabel = \"" + this.getEncodedGreenLabel() + "\"\n");
sb.append("GreyLabel = \"" + this.getEncodedGreyLabel() + "\"\n");
sb.append("      />");
return sb.toString();
}

/**
 * Builds the element alone, tab-indented and without a declaration or namespace, for placing
 * inside a larger document. The capacity is an estimate: 50 for the opening, 50 plus the encoded
 * length for each attribute, and 10 for the close. If every encoded value is 4 characters, that
 * gives 50 + 7 × 54 + 10 = 438, so the buffer starts at 439 and grows if the estimate falls short.
 */
public String getInnerXML() {
int strSize = 0;
strSize += 50;
strSize += 50 + this.getEncodedTriggerStatus().length();
strSize += 50 + this.getEncodedRedLabel().length();
strSize += 50 + this.getEncodedRedValue().length();
strSize += 50 + this.getEncodedYellowLabel().length();
strSize += 50 + this.getEncodedYellowValue().length();
strSize += 50 + this.getEncodedGreenLabel().length();
strSize += 50 + this.getEncodedGreyLabel().length();
strSize += 10;
StringBuffer sb = new StringBuffer(strSize+1);
sb.append("\t<HealthConfig\n");
sb.append("\t\tTriggerStatus = \"" + this.getEncodedTriggerStatus() + "\"\n");
sb.append("\t\tRedLabel = \"" + this.getEncodedRedLabel() + "\"\n");
sb.append("\t\tRedValue = \"" + this.getEncodedRedValue() + "\"\n");
sb.append("\t\tYellowLabel = \"" + this.getEncodedYellowLabel() + "\"\n");
sb.append("\t\tYellowValue = \"" + this.getEncodedYellowValue() + "\"\n");
sb.append("\t\tGreenLabel = \"" + this.getEncodedGreenLabel() + "\"\n");
sb.append("\t\tGreyLabel = \"" + this.getEncodedGreyLabel() + "\"\n");
sb.append("\t/>\n");
return sb.toString();
}

/**
 * Returns the same field-by-field copy as clone, but typed as HealthConfig so callers need no
 * cast.
 */
public HealthConfig copyStringAttrs() {
HealthConfig copyVar = new HealthConfig();
copyVar.setTriggerStatus(this.getTriggerStatus());
copyVar.setRedLabel(this.getRedLabel());
copyVar.setRedValue(this.getRedValue());
copyVar.setYellowLabel(this.getYellowLabel());
copyVar.setYellowValue(this.getYellowValue());
copyVar.setGreenLabel(this.getGreenLabel());
copyVar.setGreyLabel(this.getGreyLabel());
return copyVar;
}

@Override
public boolean equals(Object o) {
	if (!(o instanceof HealthConfig)) return false;
// A null or non-HealthConfig argument returns false; hashCode is not overridden alongside
// this.
HealthConfig other = (HealthConfig) o;
	// Compares the seven fields in declaration order through the inherited two-argument equals and
	// returns false at the first difference.
	if (! equals(this.getTriggerStatus(), other.getTriggerStatus())) return false;
	if (! equals(this.getRedLabel(), other.getRedLabel())) return false;
	if (! equals(this.getRedValue(), other.getRedValue())) return false;
	if (! equals(this.getYellowLabel(), other.getYellowLabel())) return false;
	if (! equals(this.getYellowValue(), other.getYellowValue())) return false;
	if (! equals(this.getGreenLabel(), other.getGreenLabel())) return false;
	if (! equals(this.getGreyLabel(), other.getGreyLabel())) return false;
return true;
}

@Override
public String toString() {
// Builds the same document as getXML, except that each attribute line is indented with a tab.
String xmlStr = new String();
xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
xmlStr += "<HealthConfig\n";
xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
xmlStr += "\n";
xmlStr += "\tTriggerStatus = \"" + this.getEncodedTriggerStatus() + "\"\n";
xmlStr += "\tRedLabel = \"" + this.getEncodedRedLabel() + "\"\n";
xmlStr += "\tRedValue = \"" + this.getEncodedRedValue() + "\"\n";
xmlStr += "\tYellowLabel = \"" + this.getEncodedYellowLabel() + "\"\n";
xmlStr += "\tYellowValue = \"" + this.getEncodedYellowValue() + "\"\n";
xmlStr += "\tGreenLabel = \"" + this.getEncodedGreenLabel() + "\"\n";
xmlStr += "\tGreyLabel = \"" + this.getEncodedGreyLabel() + "\"\n";
xmlStr += "      />";
return xmlStr;
}


}

/*
 * Holds one configuration entry as three strings (group, name and value) and converts it to and
 * from XML. Loading points a TempoConfigSaxHandler at this object, so parsing a file or string
 * overwrites the fields in place from the attributes of the TempoConfig element. Parse and read
 * failures are printed to standard error rather than thrown. getXML and toString produce a whole
 * document with a prolog, while getInnerXML gives one indented element for embedding in a larger
 * document.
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

/**
 * One configuration value, named within its group; every field starts as "".
 */
public class TempoConfig extends BaseObject {
	protected String Group = "";
	protected String Name = "";
	protected String Value = "";
	/**
	 * Built lazily on the first request and shared by all instances.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {metaInfo = new MetaInfo(new TempoConfig().getClass());}
		return metaInfo;
	} // end getMetaInfo

	/**
	 * True only when all three fields are the empty string; a field set to null counts as not
	 * empty, because "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(getGroup())) {return false;}
		if (!"".equals(getName())) {return false;}
		if (!"".equals(getValue())) {return false;}
		return true;
	} // end isEmpty

	@ColumnWidth(20)
	public String getGroup(){return this.Group;}
	public String getEncodedGroup(){return encodeXML(this.Group);}
	public void setGroup(String group){this.Group=group;}

	@ColumnWidth(30)
	public String getName(){return this.Name;}
	public String getEncodedName(){return encodeXML(this.Name);}
	public void setName(String name){this.Name=name;}

	@ColumnWidth(1024)
	public String getValue(){return this.Value;}
	public String getEncodedValue(){return encodeXML(this.Value);}
	public void setValue(String value){this.Value=value;}

	/**
	 * Returns a new object sharing the same three strings; copyStringAttrs builds the same copy
	 * typed as TempoConfig.
	 */
	public Object clone(){
		TempoConfig copy = new TempoConfig();
		copy.setGroup(this.getGroup());
		copy.setName(this.getName());
		copy.setValue(this.getValue());
		return copy;
	} // end clone

	/**
	 * A null path returns with the object unchanged. Attributes missing from the element leave
	 * their fields as they were, and a parse that fails midway can leave some fields already
	 * overwritten.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {return;}
		try {
			TempoConfigSaxHandler handler = new TempoConfigSaxHandler();
			handler.setTempoConfig(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Turning off external general and parameter entities stops the parser from pulling in
			// outside content named by the document.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// This clause has to come before the IOException one, its superclass, or it would be
			// unreachable and fail to compile.
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLFile

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {return;}
		try {
			TempoConfigSaxHandler handler = new TempoConfigSaxHandler();
			handler.setTempoConfig(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The string is encoded as UTF-8 bytes, which matches the encoding declared in the
			// prolog that getXML writes.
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
	/**
	 * Writes the prolog, the xsi namespace declaration and the three attributes, each value passed
	 * through encodeXML before quoting, and closes the element as empty.
	 */
	public String getXML(boolean internal){
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TempoConfig\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("Group = \"" + getEncodedGroup() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("Value = \"" + getEncodedValue() + "\"\n");
		sb.append("      />");
		return sb.toString();
	} // end getXML

	/**
	 * Leaves out the prolog and namespace declarations and indents the element by one tab and its
	 * attributes by two, so several entries can sit under one parent element.
	 */
	public String getInnerXML(){
		StringBuilder sb = new StringBuilder();
		sb.append("	<TempoConfig\n");
		sb.append("		Group = \"" + getEncodedGroup() + "\"\n");
		sb.append("		Name = \"" + getEncodedName() + "\"\n");
		sb.append("		Value = \"" + getEncodedValue() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	} // end getInnerXML

	public TempoConfig copyStringAttrs(){
		TempoConfig copyVar = new TempoConfig();
		copyVar.setGroup(getGroup());
		copyVar.setName(getName());
		copyVar.setValue(getValue());
		return copyVar;
	} // end copyStringAttrs

	/**
	 * A null argument or an object that is not a TempoConfig returns false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TempoConfig)) return false;
		TempoConfig other = (TempoConfig) o;
		// Fields are compared pairwise through the two-argument equals inherited from BaseObject.
		if (!equals(this.getGroup(), other.getGroup())) {return false;}
		if (!equals(this.getName(), other.getName())) {return false;}
		if (!equals(this.getValue(), other.getValue())) {return false;}
		return true;
	} // end equals

	/**
	 * Builds the same document as getXML, except that the three attributes are indented by a tab.
	 */
	public String toString(){
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TempoConfig\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	Group = \"" + getEncodedGroup() + "\"\n";
		xmlStr = xmlStr + "	Name = \"" + getEncodedName() + "\"\n";
		xmlStr = xmlStr + "	Value = \"" + getEncodedValue() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	} // end toString
} // end TempoConfig

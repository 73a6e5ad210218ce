/*
 * Holds one task template as four string fields and converts it to and from XML. Reading goes
 * through a TaskTemplateSaxHandler that writes parsed attributes straight onto this object, from
 * either a file path or a string. Writing builds the XML text by hand, with each value passed
 * through encodeXML by the getEncoded accessors. getXML, toString and getInnerXML emit the same
 * four attributes and differ only in declaration, indentation and wrapping.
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
 * A task template: its id, name, number of tasks and description.
 */
public class TaskTemplate extends BaseObject {

	/**
	 * All four fields start as "", which is the state isEmpty reports as empty.
	 */
	protected String TemplateId = "";
	protected String Name = "";
	protected String NumTasks = "";
	protected String Description = "";
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// Built on the first call and kept in the static field, so later calls return that same
		// MetaInfo.
		if (metaInfo == null)
			metaInfo = new MetaInfo(new TaskTemplate().getClass());
		return metaInfo;
	}

	public boolean isEmpty()
	{
		// The literal "" is on the left, so a field set to null counts as non-empty: after
		// setName(null) this check passes, the Name check gives !false, and the method returns
		// false.
		if(!"".equals(getTemplateId()))
			return false;
		if(!"".equals(getName()))
			return false;
		if(!"".equals(getNumTasks()))
			return false;
		if(!"".equals(getDescription()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getTemplateId() { return TemplateId; }
	public String getEncodedTemplateId() { return encodeXML(TemplateId); }
	public void setTemplateId( String value ) { TemplateId = value; }

	@ColumnWidth(255)
	public String getName() { return Name; }
	public String getEncodedName() { return encodeXML(Name); }
	public void setName( String value ) { Name = value; }

	@ColumnWidth(255)
	public String getNumTasks() { return NumTasks; }
	public String getEncodedNumTasks() { return encodeXML(NumTasks); }
	public void setNumTasks( String value ) { NumTasks = value; }

	@ColumnWidth(1024)
	public String getDescription() { return Description; }
	public String getEncodedDescription() { return encodeXML(Description); }
	public void setDescription( String value ) { Description = value; }

	public TaskTemplate() {
	}
	
	@Override
	public Object clone() {
		// Copies the four String references; the setters replace references and Strings are
		// immutable, so later changes to either object do not reach the other.
		TaskTemplate copy = new TaskTemplate();
		copy.setTemplateId( getTemplateId() );
		copy.setName( getName() );
		copy.setNumTasks( getNumTasks() );
		copy.setDescription( getDescription() );
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null path leaves the object untouched.
		if (fileXML == null) { return; }
		try {
			TaskTemplateSaxHandler handler = new TaskTemplateSaxHandler();
			// The handler writes onto this object, so only attributes present on the TaskTemplate
			// element change; absent ones keep their current values.
			handler.setTaskTemplate(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// If the parser does not recognise either feature, setFeature throws a SAXException
			// subtype, the first catch prints it, and nothing is parsed.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader decodes the file as UTF-8 and hands characters to the parser, so an
			// encoding named in the XML declaration does not change how the bytes are read.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		} 
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// A missing file is reported only when its name ends in one of these three suffixes;
			// any other missing file returns silently.
			if ( fileXML.endsWith("profile.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("project.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("description.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			TaskTemplateSaxHandler handler = new TaskTemplateSaxHandler();
			handler.setTaskTemplate(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Offset 0 and the full length cover the whole UTF-8 byte array, the same as passing
			// the array alone.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8).length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
			// The message includes the full input string.
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		}
		catch ( ParserConfigurationException x ) { }
		return;
	}

  public String getXML() {
	  return this.getXML(true);
  }

  public String getXML( boolean internal ) {
  	StringBuilder sb = new StringBuilder();
  	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
 	sb.append("<TaskTemplate\n");
 	// The schema location is written empty, and the attributes follow with no indent, one per
 	// line, closed by a self-closing tag.
 	sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
 	sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
 	sb.append("\n");
 	sb.append("TemplateId = \"" + getEncodedTemplateId() + "\"\n");
 	sb.append("Name = \"" + getEncodedName() + "\"\n");
 	sb.append("NumTasks = \"" + getEncodedNumTasks() + "\"\n");
 	sb.append("Description = \"" + getEncodedDescription() + "\"\n");
 	sb.append("      />");
  	return sb.toString();
  }

  /**
   * Writes only the tab-indented element with a trailing newline, with no XML declaration or
   * namespace attributes, so the text can be placed inside a larger document.
   */
  public String getInnerXML() {
    StringBuilder strBuf = new StringBuilder();
  
  	strBuf.append("	<TaskTemplate\n");
  	strBuf.append("		TemplateId = \"" + getEncodedTemplateId() + "\"\n");
  	strBuf.append("		Name = \"" + getEncodedName() + "\"\n");
  	strBuf.append("		NumTasks = \"" + getEncodedNumTasks() + "\"\n");
  	strBuf.append("		Description = \"" + getEncodedDescription() + "\"\n");
  	strBuf.append("	/>\n");
  	return strBuf.toString();
  }

	public TaskTemplate copyStringAttrs() {
		TaskTemplate copyVar = new TaskTemplate();
		copyVar.setTemplateId( getTemplateId() );
		copyVar.setName( getName() );
		copyVar.setNumTasks( getNumTasks() );
		copyVar.setDescription( getDescription() );
		return copyVar;
	}

	public boolean equals( Object o ) {
		if (!(o instanceof TaskTemplate)) { return false; }
		TaskTemplate other = (TaskTemplate) o;
		// Fields are compared in order through the two-argument equals inherited from BaseObject,
		// stopping at the first mismatch.
		if ( ! equals( getTemplateId(), other.getTemplateId() ) ) { return false; }
		if ( ! equals( getName(), other.getName() ) ) { return false; }
		if ( ! equals( getNumTasks(), other.getNumTasks() ) ) { return false; }
		if ( ! equals( getDescription(), other.getDescription() ) ) { return false; }
		return true;
	}

	/**
	 * Produces the same text as getXML except that each attribute line starts with a tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TaskTemplate\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	TemplateId = \"" + getEncodedTemplateId() + "\"\n";
		xmlStr = xmlStr + "	Name = \"" + getEncodedName() + "\"\n";
		xmlStr = xmlStr + "	NumTasks = \"" + getEncodedNumTasks() + "\"\n";
		xmlStr = xmlStr + "	Description = \"" + getEncodedDescription() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

/*
 * Holds one task status as three string fields and moves it to and from XML. The initializeFrom
 * methods parse a file or a string with a TaskStatusSaxHandler that writes the parsed attributes
 * back into this object. getXML, getInnerXML and toString write the fields out as attributes
 * through the encoded getters. A null input does nothing, and parse or read failures are printed
 * to standard error rather than thrown, so the caller keeps whatever the setters had stored before
 * the failure.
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
 * A task status: its id, its name and the id of the status it is equivalent to.
 */
public class TaskStatus extends BaseObject {

	protected String StatusId = "";
	protected String StatusName = "";
	protected String EquivalentId = "";
	/**
	 * Built on the first getMetaInfo call from this class and reused after that.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new TaskStatus().getClass());
		return metaInfo;
	}

	public boolean isEmpty()
	{
		// True only when all three fields equal the empty string. A null field counts as
		// non-empty, because "".equals(null) is false.
		if(!"".equals(getStatusId()))
			return false;
		if(!"".equals(getStatusName()))
			return false;
		if(!"".equals(getEquivalentId()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getStatusId() { return StatusId; }
	/**
	 * The encoded variants supply the attribute values in every XML writer here.
	 */
	public String getEncodedStatusId() { return encodeXML(StatusId); }
	public void setStatusId( String value ) { StatusId = value; }

	@ColumnWidth(50)
	public String getStatusName() { return StatusName; }
	public String getEncodedStatusName() { return encodeXML(StatusName); }
	public void setStatusName( String value ) { StatusName = value; }

	@ColumnWidth(50)
	public String getEquivalentId() { return EquivalentId; }
	public String getEncodedEquivalentId() { return encodeXML(EquivalentId); }
	public void setEquivalentId( String value ) { EquivalentId = value; }

	public TaskStatus() {
	}
	
	/**
	 * Builds the copy through the setters rather than super.clone, giving the same result as
	 * copyStringAttrs.
	 */
	@Override
	public Object clone() {
		TaskStatus copy = new TaskStatus();
		copy.setStatusId( getStatusId() );
		copy.setStatusName( getStatusName() );
		copy.setEquivalentId( getEquivalentId() );
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) { return; }
		try {
			TaskStatusSaxHandler handler = new TaskStatusSaxHandler();
			handler.setTaskStatus(this);

			// The features below are set on the factory before newSAXParser, because a parser
			// takes the factory's settings when it is created.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		} 
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml. Any other missing file is passed over silently.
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
			TaskStatusSaxHandler handler = new TaskStatusSaxHandler();
			handler.setTaskStatus(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes and the whole array is handed to the parser,
			// so the parser reads bytes rather than characters.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8).length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
			// The error messages include the whole input string.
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

  /**
   * Produces a standalone document: the XML declaration, then one self-closing TaskStatus element
   * that carries the schema-instance namespace and the three fields as unindented attributes.
   */
  public String getXML( boolean internal ) {
  	StringBuilder sb = new StringBuilder();
  	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
 	sb.append("<TaskStatus\n");
 	sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
 	sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
 	sb.append("\n");
 	sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
 	sb.append("StatusName = \"" + getEncodedStatusName() + "\"\n");
 	sb.append("EquivalentId = \"" + getEncodedEquivalentId() + "\"\n");
 	sb.append("      />");
  	return sb.toString();
  }

  /**
   * Writes only the tab-indented element, with a trailing newline and no declaration, which suits
   * nesting inside an enclosing document.
   */
  public String getInnerXML() {
    StringBuilder strBuf = new StringBuilder();
  
  	strBuf.append("	<TaskStatus\n");
  	strBuf.append("		StatusId = \"" + getEncodedStatusId() + "\"\n");
  	strBuf.append("		StatusName = \"" + getEncodedStatusName() + "\"\n");
  	strBuf.append("		EquivalentId = \"" + getEncodedEquivalentId() + "\"\n");
  	strBuf.append("	/>\n");
  	return strBuf.toString();
  }

	public TaskStatus copyStringAttrs() {
		TaskStatus copyVar = new TaskStatus();
		copyVar.setStatusId( getStatusId() );
		copyVar.setStatusName( getStatusName() );
		copyVar.setEquivalentId( getEquivalentId() );
		return copyVar;
	}

	/**
	 * Compares the three fields with the inherited two-argument equals helper. A non-TaskStatus
	 * argument, null included, is unequal, because instanceof is false for null.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof TaskStatus)) { return false; }
		TaskStatus other = (TaskStatus) o;
		if ( ! equals( getStatusId(), other.getStatusId() ) ) { return false; }
		if ( ! equals( getStatusName(), other.getStatusName() ) ) { return false; }
		if ( ! equals( getEquivalentId(), other.getEquivalentId() ) ) { return false; }
		return true;
	}

	/**
	 * Produces the same document as getXML, except that the attributes are tab-indented.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TaskStatus\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	StatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr = xmlStr + "	StatusName = \"" + getEncodedStatusName() + "\"\n";
		xmlStr = xmlStr + "	EquivalentId = \"" + getEncodedEquivalentId() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

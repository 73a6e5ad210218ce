/*
 * Holds one timesheet status record of three string ids and converts it to and from XML. Parsing
 * hands this object to a TimesheetStatusSaxHandler, which writes the parsed values into it through
 * the setters. getXML, getInnerXML and toString build the XML by hand from the encoded getters.
 * clone and copyStringAttrs both return a new instance with the same three values, and equals
 * compares those values field by field.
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
 * The status of one user's timesheet for one week. The fields start as null.
 */
public class TimesheetStatus extends BaseObject {

	protected String UserId;
	protected String WeekId;
	protected String StatusId;
	/**
	 * Shared metadata for the class, created on the first getMetaInfo call and then reused.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new TimesheetStatus().getClass());
		return metaInfo;
	}

	/**
	 * A field counts as empty when it is null or "". Any one non-empty field makes the whole
	 * record non-empty.
	 */
	public boolean isEmpty()
	{
		if(getUserId() != null && !"".equals(getUserId()))
			return false;
		if(getWeekId() != null && !"".equals(getWeekId()))
			return false;
		if(getStatusId() != null && !"".equals(getStatusId()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getUserId() { return UserId; }
	public String getEncodedUserId() { return encodeXML(UserId); }
	public void setUserId( String value ) { UserId = value; }

	@ColumnWidth(10)
	public String getWeekId() { return WeekId; }
	public String getEncodedWeekId() { return encodeXML(WeekId); }
	public void setWeekId( String value ) { WeekId = value; }

	@ColumnWidth(12)
	public String getStatusId() { return StatusId; }
	public String getEncodedStatusId() { return encodeXML(StatusId); }
	public void setStatusId( String value ) { StatusId = value; }

	public TimesheetStatus() {
	}
	
	@Override
	public Object clone() {
		TimesheetStatus copy = new TimesheetStatus();
		copy.setUserId( getUserId() );
		copy.setWeekId( getWeekId() );
		copy.setStatusId( getStatusId() );
		return copy;
	}

	/**
	 * The handler writes parsed values into this object. Checked errors are printed to standard
	 * error rather than thrown, so the call itself does not tell the caller whether loading
	 * worked.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) { return; }
		try {
			TimesheetStatusSaxHandler handler = new TimesheetStatusSaxHandler();
			handler.setTimesheetStatus(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The parser receives characters rather than bytes, so the file is decoded as UTF-8
			// whatever encoding its XML declaration names.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		} 
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// A missing file is reported only when its name ends with one of these three names;
			// for any other name it is passed over without a message.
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
			TimesheetStatusSaxHandler handler = new TimesheetStatusSaxHandler();
			handler.setTimesheetStatus(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes, the encoding the generated declaration names,
			// and the whole byte array is read.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8).length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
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
   * The flag does not change the output. The root element closes itself and carries the three
   * fields as attributes, one per line, after the schema-instance namespace declaration.
   */
  public String getXML( boolean internal ) {
  	StringBuilder sb = new StringBuilder();
  	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
 	sb.append("<TimesheetStatus\n");
 	sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
 	sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
 	sb.append("\n");
 	sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
 	sb.append("WeekId = \"" + getEncodedWeekId() + "\"\n");
 	sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
 	sb.append("      />");
  	return sb.toString();
  }

  /**
   * Yields a fragment with no XML declaration or namespace attributes, indented by one tab and
   * ending in a newline, so it can sit inside a parent element.
   */
  public String getInnerXML() {
    StringBuilder strBuf = new StringBuilder();
  
  	strBuf.append("	<TimesheetStatus\n");
  	strBuf.append("		UserId = \"" + getEncodedUserId() + "\"\n");
  	strBuf.append("		WeekId = \"" + getEncodedWeekId() + "\"\n");
  	strBuf.append("		StatusId = \"" + getEncodedStatusId() + "\"\n");
  	strBuf.append("	/>\n");
  	return strBuf.toString();
  }

	/**
	 * Gives the same result as clone but typed as TimesheetStatus, so no cast is needed.
	 */
	public TimesheetStatus copyStringAttrs() {
		TimesheetStatus copyVar = new TimesheetStatus();
		copyVar.setUserId( getUserId() );
		copyVar.setWeekId( getWeekId() );
		copyVar.setStatusId( getStatusId() );
		return copyVar;
	}

	/**
	 * Two records are equal when all three ids match under the two-argument equals helper. Any
	 * argument that is not a TimesheetStatus, including null, gives false.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof TimesheetStatus)) { return false; }
		TimesheetStatus other = (TimesheetStatus) o;
		if ( ! equals( getUserId(), other.getUserId() ) ) { return false; }
		if ( ! equals( getWeekId(), other.getWeekId() ) ) { return false; }
		if ( ! equals( getStatusId(), other.getStatusId() ) ) { return false; }
		return true;
	}

	/**
	 * Produces the same document as getXML except that each attribute line is indented by a tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TimesheetStatus\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "	WeekId = \"" + getEncodedWeekId() + "\"\n";
		xmlStr = xmlStr + "	StatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

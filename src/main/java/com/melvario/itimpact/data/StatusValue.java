/*
 * Holds one status record as five string fields and moves it to and from XML, with each field
 * carried as an attribute of a single StatusValue element. Reading hands this instance to a
 * StatusValueSaxHandler, which writes parsed attribute values back through the setters. A parse
 * therefore only overwrites fields whose attributes appear in the input. Writing comes in two
 * shapes: getXML and toString build a full document with an XML declaration, while getInnerXML
 * builds a bare element for embedding in a larger document. Every value written passes through
 * encodeXML, inherited from BaseObject.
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
 * A status entry: its id, its name, the color it is shown in, whether tracking is enforced, and a description.
 */
public class StatusValue extends BaseObject {

	/**
	 * Every field starts as the empty string, which is what isEmpty tests against; the setters
	 * accept any value, null included.
	 */
	protected String StatusId = "";
	protected String StatusValue = "";
	protected String Color = "";
	protected String TrackingEnforced = "";
	protected String Description = "";
	/**
	 * Built on the first getMetaInfo call and then shared by every instance through this static
	 * field.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new StatusValue().getClass());
		return metaInfo;
	}

	public boolean isEmpty()
	{
		// "".equals returns false for null, so a field set to null counts as filled and makes
		// isEmpty return false.
		if(!"".equals(getStatusId()))
			return false;
		if(!"".equals(getStatusValue()))
			return false;
		if(!"".equals(getColor()))
			return false;
		if(!"".equals(getTrackingEnforced()))
			return false;
		if(!"".equals(getDescription()))
			return false;

		return true;
	}

	/**
	 * Each plain getter carries a ColumnWidth; the Encoded variant returns the same text passed
	 * through encodeXML, for use inside attribute values.
	 */
	@ColumnWidth(12)
	public String getStatusId() { return StatusId; }
	public String getEncodedStatusId() { return encodeXML(StatusId); }
	public void setStatusId( String value ) { StatusId = value; }

	@ColumnWidth(250)
	public String getStatusValue() { return StatusValue; }
	public String getEncodedStatusValue() { return encodeXML(StatusValue); }
	public void setStatusValue( String value ) { StatusValue = value; }

	@ColumnWidth(20)
	public String getColor() { return Color; }
	public String getEncodedColor() { return encodeXML(Color); }
	public void setColor( String value ) { Color = value; }

	@ColumnWidth(20)
	public String getTrackingEnforced() { return TrackingEnforced; }
	public String getEncodedTrackingEnforced() { return encodeXML(TrackingEnforced); }
	public void setTrackingEnforced( String value ) { TrackingEnforced = value; }

	@ColumnWidth(1024)
	public String getDescription() { return Description; }
	public String getEncodedDescription() { return encodeXML(Description); }
	public void setDescription( String value ) { Description = value; }

	public StatusValue() {
	}
	
	@Override
	public Object clone() {
		// Builds a fresh instance instead of calling super.clone and copies each String reference;
		// since Strings are immutable, setting a field on the copy leaves the original unchanged.
		StatusValue copy = new StatusValue();
		copy.setStatusId( getStatusId() );
		copy.setStatusValue( getStatusValue() );
		copy.setColor( getColor() );
		copy.setTrackingEnforced( getTrackingEnforced() );
		copy.setDescription( getDescription() );
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) { return; }
		try {
			// The handler gets its target before parse because startElement writes straight into
			// it.
			StatusValueSaxHandler handler = new StatusValueSaxHandler();
			handler.setStatusValue(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// FileReader with an explicit charset reads the file as UTF-8 whatever the platform
			// default is.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// Only attributes of StatusValue elements are applied; unknown attributes and other
			// elements are ignored, and fields with no matching attribute keep their current
			// values.
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		} 
		catch ( SAXException se ) {
			// Parse errors are printed to standard error and not rethrown; the method returns
			// normally, and fields set before the error stay set.
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// FileNotFoundException is an IOException, so this catch must come before the
			// IOException one; a missing file is reported only when its name ends in profile.xml,
			// project.xml or description.xml, and passes silently otherwise.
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
			// Other read failures are reported for any file name.
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			StatusValueSaxHandler handler = new StatusValueSaxHandler();
			handler.setStatusValue(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes and the parser reads the whole array, matching
			// the encoding named in the declaration that getXML writes.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8).length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
			// As with files, a failure prints the whole input string and returns normally.
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		}
		catch ( ParserConfigurationException x ) { }
		return;
	}

  public String getXML() {
	  // Delegates with true; getXML(boolean) does not read the flag, so both forms give the same
	  // text.
	  return this.getXML(true);
  }

  /**
   * Emits a standalone document: the declaration, then a self-closing StatusValue element whose
   * attributes start at column zero. For example, StatusId "7" with all other fields empty gives
   * StatusId = "7" followed by four empty attributes and the closing />.
   */
  public String getXML( boolean internal ) {
  	StringBuilder sb = new StringBuilder();
  	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
 	sb.append("<StatusValue\n");
 	sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
 	sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
 	sb.append("\n");
 	sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
 	sb.append("StatusValue = \"" + getEncodedStatusValue() + "\"\n");
 	sb.append("Color = \"" + getEncodedColor() + "\"\n");
 	sb.append("TrackingEnforced = \"" + getEncodedTrackingEnforced() + "\"\n");
 	sb.append("Description = \"" + getEncodedDescription() + "\"\n");
 	sb.append("      />");
  	return sb.toString();
  }

  /**
   * Gives only the element, tab-indented and ending in a newline, without declaration or namespace
   * attributes, so several can sit inside one enclosing element.
   */
  public String getInnerXML() {
    StringBuilder strBuf = new StringBuilder();
  
  	strBuf.append("	<StatusValue\n");
  	strBuf.append("		StatusId = \"" + getEncodedStatusId() + "\"\n");
  	strBuf.append("		StatusValue = \"" + getEncodedStatusValue() + "\"\n");
  	strBuf.append("		Color = \"" + getEncodedColor() + "\"\n");
  	strBuf.append("		TrackingEnforced = \"" + getEncodedTrackingEnforced() + "\"\n");
  	strBuf.append("		Description = \"" + getEncodedDescription() + "\"\n");
  	strBuf.append("	/>\n");
  	return strBuf.toString();
  }

	/**
	 * Same result as clone but typed as StatusValue, so callers need no cast.
	 */
	public StatusValue copyStringAttrs() {
		StatusValue copyVar = new StatusValue();
		copyVar.setStatusId( getStatusId() );
		copyVar.setStatusValue( getStatusValue() );
		copyVar.setColor( getColor() );
		copyVar.setTrackingEnforced( getTrackingEnforced() );
		copyVar.setDescription( getDescription() );
		return copyVar;
	}

	/**
	 * Compares all five fields in order using the two-argument equals inherited from BaseObject,
	 * and stops at the first difference.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof StatusValue)) { return false; }
		StatusValue other = (StatusValue) o;
		if ( ! equals( getStatusId(), other.getStatusId() ) ) { return false; }
		if ( ! equals( getStatusValue(), other.getStatusValue() ) ) { return false; }
		if ( ! equals( getColor(), other.getColor() ) ) { return false; }
		if ( ! equals( getTrackingEnforced(), other.getTrackingEnforced() ) ) { return false; }
		if ( ! equals( getDescription(), other.getDescription() ) ) { return false; }
		return true;
	}

	/**
	 * Builds the same document as getXML by string concatenation, differing only in that the
	 * attributes are tab-indented, which XML parsing treats the same.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<StatusValue\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	StatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr = xmlStr + "	StatusValue = \"" + getEncodedStatusValue() + "\"\n";
		xmlStr = xmlStr + "	Color = \"" + getEncodedColor() + "\"\n";
		xmlStr = xmlStr + "	TrackingEnforced = \"" + getEncodedTrackingEnforced() + "\"\n";
		xmlStr = xmlStr + "	Description = \"" + getEncodedDescription() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

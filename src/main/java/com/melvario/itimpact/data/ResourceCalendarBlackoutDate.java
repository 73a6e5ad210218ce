/*
 * Holds one blackout entry of a resource calendar as two string fields, a calendar id and a date,
 * and converts it to and from XML. The two initialize methods parse through a
 * ResourceCalendarBlackoutDateSaxHandler aimed at this object, while getXML, getInnerXML and
 * toString write the fields through their encoded getters. clone and copyStringAttrs copy both
 * fields into a new instance.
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
 * One blackout date of a resource calendar
 */
public class ResourceCalendarBlackoutDate extends BaseObject {

	/**
	 * Both fields start empty, so a new instance counts as empty until a setter changes one.
	 */
	protected String CalendarId = "";
	protected String BlackoutDate = "";
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// Cached on first use and shared by every instance.
		if( metaInfo == null ) {
			metaInfo = new MetaInfo( new ResourceCalendarBlackoutDate().getClass() );
		}
		return metaInfo;
	}

	public boolean isEmpty()
	{
		// A null field also makes this false, because "".equals(null) is false.
		if( !"".equals(getCalendarId()) ) return false;
		if( !"".equals(getBlackoutDate()) ) return false;
		return true;
	}

// Getter and Setter for CalendarId

	@ColumnWidth(12)
	public String getCalendarId() {
		return CalendarId;
	}
	public String getEncodedCalendarId() {
		// Serializers use this encoded form, so the value passes through the inherited encodeXML
		// before going between quotes.
		return encodeXML(CalendarId);
	}
	public void setCalendarId(String var) {
		this.CalendarId = var;
	}

// Getter and Setter for BlackoutDate

	@ColumnWidth(12)
	public String getBlackoutDate() {
		return BlackoutDate;
	}
	public String getEncodedBlackoutDate() {
		return encodeXML(BlackoutDate);
	}
	public void setBlackoutDate(String var) {
		this.BlackoutDate = var;
	}

	/**
	 * Returns a copy with every field of this object.
	 */
	@Override
	public Object clone()
	{
		ResourceCalendarBlackoutDate m = new ResourceCalendarBlackoutDate();
		m.setCalendarId( getCalendarId() );
		m.setBlackoutDate( getBlackoutDate() );
		return m;
	}

	public void initializeFromXMLFile(String fileXML)
	{
		if( fileXML == null ) // don't try to initialize from a null file
			return;

		try {
			ResourceCalendarBlackoutDateSaxHandler thisHandler = new ResourceCalendarBlackoutDateSaxHandler();
			// The handler is given this object as its target, so the parse fills this instance.
			thisHandler.setResourceCalendarBlackoutDate(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The Reader supplies characters, so the file is read as UTF-8 regardless of its
			// declaration; an unsupported feature set just above is reported through the
			// SAXException catch as a parse error.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// A ParserConfigurationException from here or from setFeature is caught last and
			// leaves the object unchanged with no message.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), thisHandler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Must be caught before IOException, its superclass, or the code does not compile.
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	// Initialize this object from the contents of an XML String passed in
	public void initializeFromXMLString(String xmlString)
	{
		if( xmlString == null ) // don't try to initialize from a null string
			return;

		try {
			ResourceCalendarBlackoutDateSaxHandler thisHandler = new ResourceCalendarBlackoutDateSaxHandler();
			thisHandler.setResourceCalendarBlackoutDate(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Converted to UTF-8 bytes to match the UTF-8 declaration that getXML emits; the byte
			// stream needs no closing.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), thisHandler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	public String getXML()
	{
		return getXML(true); // always do full depth
	}

	public String getXML(boolean thisdeep)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceCalendarBlackoutDate\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// Attribute lines are not indented here; toString writes the same document with each
		// attribute line prefixed by a tab.
		sb.append("CalendarId = \"" + getEncodedCalendarId() + "\"\n");
		sb.append("BlackoutDate = \"" + getEncodedBlackoutDate() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML()
	{
		// Precomputes a starting capacity from fixed allowances plus the encoded value lengths:
		// lengths 3 and 8 give 50 + 53 + 58 + 10 = 171, so capacity 172. It only sizes the buffer;
		// a longer result still fits because StringBuffer grows.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedCalendarId().length();
		strSize += 50 + getEncodedBlackoutDate().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize+1);
		// Fragment form without declaration or namespace, tab-indented and ending in a newline,
		// suited to placing inside an enclosing element.
		sb.append("\t<ResourceCalendarBlackoutDate\n");
		sb.append("\t\tCalendarId = \"" + getEncodedCalendarId() + "\"\n");
		sb.append("\t\tBlackoutDate = \"" + getEncodedBlackoutDate() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	public ResourceCalendarBlackoutDate copyStringAttrs() {
		// Same copy as clone, but typed, so no cast is needed.
		ResourceCalendarBlackoutDate copyVar = new ResourceCalendarBlackoutDate();
		copyVar.setCalendarId( getCalendarId() );
		copyVar.setBlackoutDate( getBlackoutDate() );
		return copyVar;
	}

	public boolean equals(Object o)
	{
		// A null argument fails instanceof and returns false; the two fields are then compared
		// with the inherited two-argument equals.
		if( !(o instanceof ResourceCalendarBlackoutDate) ) return false;
		ResourceCalendarBlackoutDate m = (ResourceCalendarBlackoutDate)o;

		if( ! equals( getCalendarId(), m.getCalendarId() ) )
			return false;
		if( ! equals( getBlackoutDate(), m.getBlackoutDate() ) )
			return false;
		return true;
	}

	public String toString()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ResourceCalendarBlackoutDate\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tCalendarId = \"" + getEncodedCalendarId() + "\"\n";
		xmlStr += "\tBlackoutDate = \"" + getEncodedBlackoutDate() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

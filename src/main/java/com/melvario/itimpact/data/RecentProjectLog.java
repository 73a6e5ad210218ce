/*
 * Holds one project change record as eight string fields and moves it between objects and XML.
 * Reading goes through initializeFromXMLFile or initializeFromXMLString, which build a SAX parser
 * and hand this object to a RecentProjectLogSaxHandler as its target. Writing goes through getXML,
 * getInnerXML and toString, which all read the fields via the encoded getters. Copies come from
 * clone or copyStringAttrs, and getMetaInfo supplies one cached class description shared by every
 * instance.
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
 * One recent change record of a project: who changed which attribute, to what value, when, and
 * why.
 */
public class RecentProjectLog extends BaseObject {

	/**
	 * Every field starts as the empty string, so a fresh instance counts as empty by isEmpty and
	 * no getter returns null unless a setter is given null.
	 */
	protected String LogId = "";
	protected String LogTime = "";
	protected String ProjectId = "";
	protected String UserId = "";
	protected String UserNameDepartment = "";
	protected String AttrName = "";
	protected String AttrValue = "";
	protected String ChangeComment = "";
	/**
	 * Built lazily by getMetaInfo and shared by all instances of the class.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// The first call builds the MetaInfo, creating a throwaway instance only to obtain its
		// class; every later call returns that same cached object.
		if (metaInfo == null)
			metaInfo = new MetaInfo(new RecentProjectLog().getClass());

		return metaInfo;
	}

	public boolean isEmpty()
	{
		// True only when all eight fields equal the empty string. One field set to "7" returns
		// false at its check, and so does a field set to null, since "".equals(null) is false.
		if(!"".equals(getLogId()))
			return false;
		if(!"".equals(getLogTime()))
			return false;
		if(!"".equals(getProjectId()))
			return false;
		if(!"".equals(getUserId()))
			return false;
		if(!"".equals(getUserNameDepartment()))
			return false;
		if(!"".equals(getAttrName()))
			return false;
		if(!"".equals(getAttrValue()))
			return false;
		if(!"".equals(getChangeComment()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getLogId() { return LogId; }

	/**
	 * The encoded getters feed every serializer below, so each value passes through the inherited
	 * encodeXML before it is placed between double quotes.
	 */
	public String getEncodedLogId() { return encodeXML(LogId); }

	public void setLogId( String value ) { LogId = value; }

	@ColumnWidth(24)
	public String getLogTime() { return LogTime; }

	public String getEncodedLogTime() { return encodeXML(LogTime); }

	public void setLogTime( String value ) { LogTime = value; }

	@ColumnWidth(12)
	public String getProjectId() { return ProjectId; }

	public String getEncodedProjectId() { return encodeXML(ProjectId); }

	public void setProjectId( String value ) { ProjectId = value; }

	@ColumnWidth(12)
	public String getUserId() { return UserId; }

	public String getEncodedUserId() { return encodeXML(UserId); }

	public void setUserId( String value ) { UserId = value; }

	@ColumnWidth(255)
	public String getUserNameDepartment() { return UserNameDepartment; }

	public String getEncodedUserNameDepartment() { return encodeXML(UserNameDepartment); }

	public void setUserNameDepartment( String value ) { UserNameDepartment = value; }

	@ColumnWidth(255)
	public String getAttrName() { return AttrName; }

	public String getEncodedAttrName() { return encodeXML(AttrName); }

	public void setAttrName( String value ) { AttrName = value; }

	@ColumnWidth(255)
	public String getAttrValue() { return AttrValue; }

	public String getEncodedAttrValue() { return encodeXML(AttrValue); }

	public void setAttrValue( String value ) { AttrValue = value; }

	@ColumnWidth(2048)
	public String getChangeComment() { return ChangeComment; }

	public String getEncodedChangeComment() { return encodeXML(ChangeComment); }

	public void setChangeComment( String value ) { ChangeComment = value; }

	public RecentProjectLog() {
	}

	@Override
	public Object clone() {
		// Copies field by field through the setters instead of calling super.clone, so no
		// CloneNotSupportedException can arise; the new object holds the same immutable String
		// values.
		RecentProjectLog copy = new RecentProjectLog();
		copy.setLogId( getLogId() );
		copy.setLogTime( getLogTime() );
		copy.setProjectId( getProjectId() );
		copy.setUserId( getUserId() );
		copy.setUserNameDepartment( getUserNameDepartment() );
		copy.setAttrName( getAttrName() );
		copy.setAttrValue( getAttrValue() );
		copy.setChangeComment( getChangeComment() );
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null path returns at once and leaves every field as it was.
		if (fileXML == null) { return; }
		try {
			RecentProjectLogSaxHandler handler = new RecentProjectLogSaxHandler();
			// The handler receives this object as its target, so the parse fills this instance
			// rather than a new one.
			handler.setRecentProjectLog(this);

			// The setFeature calls below can throw too: an unrecognized or unsupported feature
			// arrives as a SAXException and is reported as a parse error before the file is
			// opened.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Wrapping a Reader in the InputSource gives the parser characters, so the file is
			// decoded as UTF-8 whatever encoding its declaration names.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// A ParserConfigurationException from here or from setFeature is caught last and
			// leaves the object unchanged without printing anything.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		}
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// This catch must come before the IOException one, because FileNotFoundException is
			// its subclass and the reverse order does not compile.
			System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			RecentProjectLogSaxHandler handler = new RecentProjectLogSaxHandler();
			handler.setRecentProjectLog(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string becomes UTF-8 bytes, matching the UTF-8 declaration that getXML writes;
			// the byte stream is not closed, since closing a ByteArrayInputStream has no effect.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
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
	}

	public String getXML() {
		return this.getXML(true);
	}

	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();
		// Output is a whole document: declaration, root element with the xsi namespace and an
		// empty schema location, one unindented attribute per line and a self-closing end. A
		// record with LogId "5" yields the line LogId = "5".
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<RecentProjectLog\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LogId = \"" + getEncodedLogId() + "\"\n");
		sb.append("LogTime = \"" + getEncodedLogTime() + "\"\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("UserNameDepartment = \"" + getEncodedUserNameDepartment() + "\"\n");
		sb.append("AttrName = \"" + getEncodedAttrName() + "\"\n");
		sb.append("AttrValue = \"" + getEncodedAttrValue() + "\"\n");
		sb.append("ChangeComment = \"" + getEncodedChangeComment() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML() {
		StringBuilder strBuf = new StringBuilder();

		// Fragment form: no declaration or namespace attributes, tab-indented element and
		// attributes, and a trailing newline, so several records can be joined inside an enclosing
		// element.
		strBuf.append("	<RecentProjectLog\n");
		strBuf.append("		LogId = \"" + getEncodedLogId() + "\"\n");
		strBuf.append("		LogTime = \"" + getEncodedLogTime() + "\"\n");
		strBuf.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		strBuf.append("		UserId = \"" + getEncodedUserId() + "\"\n");
		strBuf.append("		UserNameDepartment = \"" + getEncodedUserNameDepartment() + "\"\n");
		strBuf.append("		AttrName = \"" + getEncodedAttrName() + "\"\n");
		strBuf.append("		AttrValue = \"" + getEncodedAttrValue() + "\"\n");
		strBuf.append("		ChangeComment = \"" + getEncodedChangeComment() + "\"\n");
		strBuf.append("	/>\n");
		return strBuf.toString();
	}

	public RecentProjectLog copyStringAttrs() {
		// Builds the same eight-field copy as clone but returns the concrete type, so callers need
		// no cast.
		RecentProjectLog copyVar = new RecentProjectLog();
		copyVar.setLogId( getLogId() );
		copyVar.setLogTime( getLogTime() );
		copyVar.setProjectId( getProjectId() );
		copyVar.setUserId( getUserId() );
		copyVar.setUserNameDepartment( getUserNameDepartment() );
		copyVar.setAttrName( getAttrName() );
		copyVar.setAttrValue( getAttrValue() );
		copyVar.setChangeComment( getChangeComment() );
		return copyVar;
	}

	public boolean equals( Object o ) {
		// A null argument fails the instanceof test and returns false; otherwise fields are
		// compared in declaration order with the inherited two-argument equals, stopping at the
		// first difference.
		if (!(o instanceof RecentProjectLog)) { return false; }
		RecentProjectLog other = (RecentProjectLog) o;
		if ( ! equals( getLogId(), other.getLogId() ) ) { return false; }
		if ( ! equals( getLogTime(), other.getLogTime() ) ) { return false; }
		if ( ! equals( getProjectId(), other.getProjectId() ) ) { return false; }
		if ( ! equals( getUserId(), other.getUserId() ) ) { return false; }
		if ( ! equals( getUserNameDepartment(), other.getUserNameDepartment() ) ) { return false; }
		if ( ! equals( getAttrName(), other.getAttrName() ) ) { return false; }
		if ( ! equals( getAttrValue(), other.getAttrValue() ) ) { return false; }
		if ( ! equals( getChangeComment(), other.getChangeComment() ) ) { return false; }
		return true;
	}

	public String toString() {
		// Builds the same document as getXML except that each attribute line starts with a tab.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<RecentProjectLog\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	LogId = \"" + getEncodedLogId() + "\"\n";
		xmlStr = xmlStr + "	LogTime = \"" + getEncodedLogTime() + "\"\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "	UserNameDepartment = \"" + getEncodedUserNameDepartment() + "\"\n";
		xmlStr = xmlStr + "	AttrName = \"" + getEncodedAttrName() + "\"\n";
		xmlStr = xmlStr + "	AttrValue = \"" + getEncodedAttrValue() + "\"\n";
		xmlStr = xmlStr + "	ChangeComment = \"" + getEncodedChangeComment() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

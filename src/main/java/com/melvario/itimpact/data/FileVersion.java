/*
 * Holds the ten string fields of one file version, all starting as empty strings, and moves them
 * to and from XML. Loading runs a SAX parse in which FileVersionSaxHandler writes attributes
 * straight onto this object, so attributes missing from the input leave current values in place.
 * Writing builds a self-closing FileVersion element from the encoded getters, either as a full
 * document (getXML, toString) or as an indented fragment for embedding (getInnerXML). equals
 * compares all ten fields, and clone and copyStringAttrs each return a new instance carrying the
 * same ten values.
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
 * One stored version of an attached file.
 */
public class FileVersion extends BaseObject {

	protected String ProjectId = "";
	protected String ComponentId = "";
	protected String FileId = "";
	protected String VersionId = "";
	protected String TimeStamp = "";
	protected String UserId = "";
	protected String FileSize = "";
	protected String FileName = "";
	protected String FilePath = "";
	protected String Comments = "";
	/**
	 * Built on the first getMetaInfo call from this class and reused for every later call.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new FileVersion().getClass());

		return metaInfo;
	}

	public boolean isEmpty()
	{
		// Uses "".equals, so a field set to null counts as non-empty; a freshly constructed
		// object, whose fields all start as "", is empty.
		if(!"".equals(getProjectId()))
			return false;
		if(!"".equals(getComponentId()))
			return false;
		if(!"".equals(getFileId()))
			return false;
		if(!"".equals(getVersionId()))
			return false;
		if(!"".equals(getTimeStamp()))
			return false;
		if(!"".equals(getUserId()))
			return false;
		if(!"".equals(getFileSize()))
			return false;
		if(!"".equals(getFileName()))
			return false;
		if(!"".equals(getFilePath()))
			return false;
		if(!"".equals(getComments()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getProjectId() { return ProjectId; }

	public String getEncodedProjectId() { return encodeXML(ProjectId); }

	public void setProjectId( String value ) { ProjectId = value; }

	@ColumnWidth(12)
	public String getComponentId() { return ComponentId; }

	public String getEncodedComponentId() { return encodeXML(ComponentId); }

	public void setComponentId( String value ) { ComponentId = value; }

	@ColumnWidth(12)
	public String getFileId() { return FileId; }

	public String getEncodedFileId() { return encodeXML(FileId); }

	public void setFileId( String value ) { FileId = value; }

	@ColumnWidth(12)
	public String getVersionId() { return VersionId; }

	public String getEncodedVersionId() { return encodeXML(VersionId); }

	public void setVersionId( String value ) { VersionId = value; }

	@ColumnWidth(24)
	public String getTimeStamp() { return TimeStamp; }

	public String getEncodedTimeStamp() { return encodeXML(TimeStamp); }

	public void setTimeStamp( String value ) { TimeStamp = value; }

	@ColumnWidth(12)
	public String getUserId() { return UserId; }

	public String getEncodedUserId() { return encodeXML(UserId); }

	public void setUserId( String value ) { UserId = value; }

	@ColumnWidth(12)
	public String getFileSize() { return FileSize; }

	public String getEncodedFileSize() { return encodeXML(FileSize); }

	public void setFileSize( String value ) { FileSize = value; }

	@ColumnWidth(1024)
	public String getFileName() { return FileName; }

	public String getEncodedFileName() { return encodeXML(FileName); }

	public void setFileName( String value ) { FileName = value; }

	@ColumnWidth(1024)
	public String getFilePath() { return FilePath; }

	public String getEncodedFilePath() { return encodeXML(FilePath); }

	public void setFilePath( String value ) { FilePath = value; }

	@ColumnWidth(1024)
	public String getComments() { return Comments; }

	public String getEncodedComments() { return encodeXML(Comments); }

	public void setComments( String value ) { Comments = value; }

	public FileVersion() {
	}

	@Override
	public Object clone() {
		// Builds a new FileVersion instead of calling super.clone, so the copy is a plain
		// FileVersion even when this object is a subclass, and only the ten fields listed here are
		// copied.
		FileVersion copy = new FileVersion();
		copy.setProjectId( getProjectId() );
		copy.setComponentId( getComponentId() );
		copy.setFileId( getFileId() );
		copy.setVersionId( getVersionId() );
		copy.setTimeStamp( getTimeStamp() );
		copy.setUserId( getUserId() );
		copy.setFileSize( getFileSize() );
		copy.setFileName( getFileName() );
		copy.setFilePath( getFilePath() );
		copy.setComments( getComments() );
		return copy;
	}

	/**
	 * fileXML is a file system path. Values are merged into this object, and after a SAX or I/O
	 * error the fields set before the failure remain while the error goes to standard error.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) { return; }
		try {
			FileVersionSaxHandler handler = new FileVersionSaxHandler();
			handler.setFileVersion(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Passing a Reader makes the parser receive characters, so the file is decoded as
			// UTF-8 whatever encoding its XML declaration names.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		}
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// FileNotFoundException is a subclass of IOException, so its catch must come before
			// the IOException one or the code would not compile.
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
			FileVersionSaxHandler handler = new FileVersionSaxHandler();
			handler.setFileVersion(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string reaches the parser as UTF-8 bytes, matching the encoding that getXML
			// names in its declaration.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
			// The message carries the whole input string, so large inputs produce equally large
			// error lines.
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

	/**
	 * Produces a complete document: declaration, the xsi namespace declaration with an empty
	 * schema location, then one attribute per field at column zero, closed by a self-closing tag.
	 * The element and attribute names are the ones FileVersionSaxHandler matches, so
	 * initializeFromXMLString can read this output back.
	 */
	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<FileVersion\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("ComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("FileId = \"" + getEncodedFileId() + "\"\n");
		sb.append("VersionId = \"" + getEncodedVersionId() + "\"\n");
		sb.append("TimeStamp = \"" + getEncodedTimeStamp() + "\"\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("FileSize = \"" + getEncodedFileSize() + "\"\n");
		sb.append("FileName = \"" + getEncodedFileName() + "\"\n");
		sb.append("FilePath = \"" + getEncodedFilePath() + "\"\n");
		sb.append("Comments = \"" + getEncodedComments() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Emits only the FileVersion element, without declaration or namespace, tab-indented and
	 * ending in a newline, so several can be appended inside a FileVersionSet element; the names
	 * match what FileVersionSetSaxHandler reads from child elements.
	 */
	public String getInnerXML() {
		StringBuilder strBuf = new StringBuilder();

		strBuf.append("	<FileVersion\n");
		strBuf.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		strBuf.append("		ComponentId = \"" + getEncodedComponentId() + "\"\n");
		strBuf.append("		FileId = \"" + getEncodedFileId() + "\"\n");
		strBuf.append("		VersionId = \"" + getEncodedVersionId() + "\"\n");
		strBuf.append("		TimeStamp = \"" + getEncodedTimeStamp() + "\"\n");
		strBuf.append("		UserId = \"" + getEncodedUserId() + "\"\n");
		strBuf.append("		FileSize = \"" + getEncodedFileSize() + "\"\n");
		strBuf.append("		FileName = \"" + getEncodedFileName() + "\"\n");
		strBuf.append("		FilePath = \"" + getEncodedFilePath() + "\"\n");
		strBuf.append("		Comments = \"" + getEncodedComments() + "\"\n");
		strBuf.append("	/>\n");
		return strBuf.toString();
	}

	/**
	 * Same field-by-field copy as clone, but typed as FileVersion so callers need no cast.
	 */
	public FileVersion copyStringAttrs() {
		FileVersion copyVar = new FileVersion();
		copyVar.setProjectId( getProjectId() );
		copyVar.setComponentId( getComponentId() );
		copyVar.setFileId( getFileId() );
		copyVar.setVersionId( getVersionId() );
		copyVar.setTimeStamp( getTimeStamp() );
		copyVar.setUserId( getUserId() );
		copyVar.setFileSize( getFileSize() );
		copyVar.setFileName( getFileName() );
		copyVar.setFilePath( getFilePath() );
		copyVar.setComments( getComments() );
		return copyVar;
	}

	/**
	 * Each pair of fields is compared with the inherited two-argument equals, and the first
	 * mismatch returns false. A null or non-FileVersion argument fails the instanceof test.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof FileVersion)) { return false; }
		FileVersion other = (FileVersion) o;
		if ( ! equals( getProjectId(), other.getProjectId() ) ) { return false; }
		if ( ! equals( getComponentId(), other.getComponentId() ) ) { return false; }
		if ( ! equals( getFileId(), other.getFileId() ) ) { return false; }
		if ( ! equals( getVersionId(), other.getVersionId() ) ) { return false; }
		if ( ! equals( getTimeStamp(), other.getTimeStamp() ) ) { return false; }
		if ( ! equals( getUserId(), other.getUserId() ) ) { return false; }
		if ( ! equals( getFileSize(), other.getFileSize() ) ) { return false; }
		if ( ! equals( getFileName(), other.getFileName() ) ) { return false; }
		if ( ! equals( getFilePath(), other.getFilePath() ) ) { return false; }
		if ( ! equals( getComments(), other.getComments() ) ) { return false; }
		return true;
	}

	/**
	 * Same content as getXML(), with each field attribute indented by a tab; built by string
	 * concatenation instead of a StringBuilder.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<FileVersion\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "	ComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr = xmlStr + "	FileId = \"" + getEncodedFileId() + "\"\n";
		xmlStr = xmlStr + "	VersionId = \"" + getEncodedVersionId() + "\"\n";
		xmlStr = xmlStr + "	TimeStamp = \"" + getEncodedTimeStamp() + "\"\n";
		xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "	FileSize = \"" + getEncodedFileSize() + "\"\n";
		xmlStr = xmlStr + "	FileName = \"" + getEncodedFileName() + "\"\n";
		xmlStr = xmlStr + "	FilePath = \"" + getEncodedFilePath() + "\"\n";
		xmlStr = xmlStr + "	Comments = \"" + getEncodedComments() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

/*
 * A record of three strings, a project id, a category FullId and a value id, with XML reading and
 * writing, copying and field-by-field equality. Reading parses a file or a string with
 * ProjectCategoryValueSaxHandler, which is given this object to fill in. Writing produces either a
 * full document with prolog (getXML, toString) or a bare indented element (getInnerXML) for
 * nesting inside a larger document. Every attribute value written passes through encodeXML.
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
 * One value a project holds for a custom category, given by the category's FullId.
 */
public class ProjectCategoryValue extends BaseObject {

	/**
	 * Fields start as empty strings, which isEmpty treats as unset.
	 */
	protected String ProjectId = "";
	protected String FullId = "";
	protected String ValueId = "";
	/**
	 * Shared by all instances; built on the first call to getMetaInfo and reused after that.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new ProjectCategoryValue().getClass());

		return metaInfo;
	}

	/**
	 * True only when all three fields equal the empty string; a field set to null counts as
	 * non-empty, since "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if(!"".equals(getProjectId()))
			return false;
		if(!"".equals(getFullId()))
			return false;
		if(!"".equals(getValueId()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getProjectId() { return ProjectId; }

	public String getEncodedProjectId() { return encodeXML(ProjectId); }

	public void setProjectId( String value ) { ProjectId = value; }

	@ColumnWidth(255)
	public String getFullId() { return FullId; }

	public String getEncodedFullId() { return encodeXML(FullId); }

	public void setFullId( String value ) { FullId = value; }

	@ColumnWidth(50)
	public String getValueId() { return ValueId; }

	public String getEncodedValueId() { return encodeXML(ValueId); }

	public void setValueId( String value ) { ValueId = value; }

	public ProjectCategoryValue() {
	}

	/**
	 * Copies each string field into a new instance; copyStringAttrs builds the same result.
	 */
	@Override
	public Object clone() {
		ProjectCategoryValue copy = new ProjectCategoryValue();
		copy.setProjectId( getProjectId() );
		copy.setFullId( getFullId() );
		copy.setValueId( getValueId() );
		return copy;
	}

	/**
	 * Fills this object's fields from a UTF-8 XML file through the SAX handler, and a null name
	 * does nothing. Parse, missing-file and read errors print to standard error, a parser
	 * configuration error is dropped without a message, and in each case the fields keep whatever
	 * values they had when the error occurred.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) { return; }
		try {
			ProjectCategoryValueSaxHandler handler = new ProjectCategoryValueSaxHandler();
			handler.setProjectCategoryValue(this);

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
			System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}

	/**
	 * Same as the file variant but reads the string's UTF-8 bytes; the error messages include the
	 * whole input string.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			ProjectCategoryValueSaxHandler handler = new ProjectCategoryValueSaxHandler();
			handler.setProjectCategoryValue(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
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

	/**
	 * Builds a standalone document: the prolog, the ProjectCategoryValue element with its schema
	 * attributes, then the three encoded fields, closed as an empty element with no trailing
	 * newline.
	 */
	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ProjectCategoryValue\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("FullId = \"" + getEncodedFullId() + "\"\n");
		sb.append("ValueId = \"" + getEncodedValueId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Element only, with no prolog or namespace attributes, indented one tab and ending in a
	 * newline, so several values can be placed one after another inside a parent element.
	 */
	public String getInnerXML() {
		StringBuilder strBuf = new StringBuilder();

		strBuf.append("	<ProjectCategoryValue\n");
		strBuf.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		strBuf.append("		FullId = \"" + getEncodedFullId() + "\"\n");
		strBuf.append("		ValueId = \"" + getEncodedValueId() + "\"\n");
		strBuf.append("	/>\n");
		return strBuf.toString();
	}

	public ProjectCategoryValue copyStringAttrs() {
		ProjectCategoryValue copyVar = new ProjectCategoryValue();
		copyVar.setProjectId( getProjectId() );
		copyVar.setFullId( getFullId() );
		copyVar.setValueId( getValueId() );
		return copyVar;
	}

	/**
	 * Equal only when the other object is a ProjectCategoryValue and all three fields match under
	 * the inherited two-argument equals helper; a null argument fails the instanceof test and
	 * gives false.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof ProjectCategoryValue)) { return false; }
		ProjectCategoryValue other = (ProjectCategoryValue) o;
		if ( ! equals( getProjectId(), other.getProjectId() ) ) { return false; }
		if ( ! equals( getFullId(), other.getFullId() ) ) { return false; }
		if ( ! equals( getValueId(), other.getValueId() ) ) { return false; }
		return true;
	}

	/**
	 * Same document as getXML, except that the three field attributes are indented with a tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<ProjectCategoryValue\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "	FullId = \"" + getEncodedFullId() + "\"\n";
		xmlStr = xmlStr + "	ValueId = \"" + getEncodedValueId() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

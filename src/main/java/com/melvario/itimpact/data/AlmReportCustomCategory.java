/*
 * Holds a pairing of a report id with a custom category id and converts it to and from XML. The
 * initialize methods parse with an AlmReportCustomCategorySaxHandler. On each
 * AlmReportCustomCategory element, that handler copies the AlmReportId and CustomCategoryId
 * attributes into this object and ignores all other attributes. getXML, getInnerXML and toString
 * write those same two attribute names. The static MetaInfo is shared by all instances.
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
 * Pairs an AlmReportId with a CustomCategoryId.
 */
public class AlmReportCustomCategory extends BaseObject {

	/**
	 * Both ids start as empty strings, so a new instance reports isEmpty.
	 */
	protected String AlmReportId = "";
	protected String CustomCategoryId = "";

	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// Built on the first call and reused afterwards.
		if (metaInfo == null)
			metaInfo = new MetaInfo(new AlmReportCustomCategory().getClass());

		return metaInfo;
	}

	/**
	 * True only when both ids equal the empty string; a null id counts as non-empty.
	 */
	public boolean isEmpty()
	{
		if(!"".equals(getAlmReportId()))
			return false;
		if(!"".equals(getCustomCategoryId()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getAlmReportId() { return AlmReportId; }

	public String getEncodedAlmReportId() { return encodeXML(AlmReportId); }

	public void setAlmReportId( String value ) { AlmReportId = value; }

	@ColumnWidth(50)
	public String getCustomCategoryId() { return CustomCategoryId; }

	public String getEncodedCustomCategoryId() { return encodeXML(CustomCategoryId); }

	public void setCustomCategoryId( String value ) { CustomCategoryId = value; }

	public AlmReportCustomCategory() {
	}

	@Override
	public Object clone() {
		// The copy shares only the immutable String values with this object.
		AlmReportCustomCategory copy = new AlmReportCustomCategory();
		copy.setAlmReportId( getAlmReportId() );
		copy.setCustomCategoryId( getCustomCategoryId() );
		return copy;
	}

	/**
	 * Parses the UTF-8 file. If it holds several AlmReportCustomCategory elements, the handler
	 * writes each in turn, so the last value of each attribute wins. A null path does nothing.
	 * Parse and read errors are printed to System.err and swallowed, leaving any values already
	 * copied in place.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) { return; }
		try {
			AlmReportCustomCategorySaxHandler handler = new AlmReportCustomCategorySaxHandler();
			handler.setAlmReportCustomCategory(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// A parser that rejects either feature throws a SAXException subclass, which is caught
			// below before anything is parsed.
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
	 * Same as the file variant, for in-memory XML. An attribute missing from the element leaves
	 * the matching field unchanged, since the handler sets only what it finds.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			AlmReportCustomCategorySaxHandler handler = new AlmReportCustomCategorySaxHandler();
			handler.setAlmReportCustomCategory(this);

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
	 * Full document with the declaration, the xsi namespace, an empty schema location and the two
	 * id attributes written without indentation.
	 */
	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<AlmReportCustomCategory\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("AlmReportId = \"" + getEncodedAlmReportId() + "\"\n");
		sb.append("CustomCategoryId = \"" + getEncodedCustomCategoryId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Writes the element only, tab-indented and newline-terminated, for embedding in a larger
	 * document.
	 */
	public String getInnerXML() {
		StringBuilder strBuf = new StringBuilder();

		strBuf.append("	<AlmReportCustomCategory\n");
		strBuf.append("		AlmReportId = \"" + getEncodedAlmReportId() + "\"\n");
		strBuf.append("		CustomCategoryId = \"" + getEncodedCustomCategoryId() + "\"\n");
		strBuf.append("	/>\n");
		return strBuf.toString();
	}

	/**
	 * Same copy as clone, typed as AlmReportCustomCategory.
	 */
	public AlmReportCustomCategory copyStringAttrs() {
		AlmReportCustomCategory copyVar = new AlmReportCustomCategory();
		copyVar.setAlmReportId( getAlmReportId() );
		copyVar.setCustomCategoryId( getCustomCategoryId() );
		return copyVar;
	}

	/**
	 * Equal when both ids match under the inherited two-argument equals; null or another type
	 * gives false.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof AlmReportCustomCategory)) { return false; }
		AlmReportCustomCategory other = (AlmReportCustomCategory) o;
		if ( ! equals( getAlmReportId(), other.getAlmReportId() ) ) { return false; }
		if ( ! equals( getCustomCategoryId(), other.getCustomCategoryId() ) ) { return false; }
		return true;
	}

	/**
	 * Same as getXML, but with tab-indented attribute lines.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<AlmReportCustomCategory\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	AlmReportId = \"" + getEncodedAlmReportId() + "\"\n";
		xmlStr = xmlStr + "	CustomCategoryId = \"" + getEncodedCustomCategoryId() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

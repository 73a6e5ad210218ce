/*
 * Holds one conversion from a source currency id to a target currency id and its rate, and moves
 * those values into and out of XML. All three values are strings that start as "". Reading hands
 * this object to a CurrencyConversionSaxHandler, which sets fields from the parsed attributes.
 * Writing builds the attribute text by hand from the XML-encoded getters. isEmpty, clone,
 * copyStringAttrs, equals and the three writers each cover the same three fields, so a new field
 * has to be added to every one of them.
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
 * The rate that converts one currency into another.
 */
public class CurrencyConversion extends BaseObject {

	/**
	 * The source currency id. Together with ToCurrencyId it forms the pair that the DAO interface
	 * uses to find and delete rows.
	 */
	protected String CurrencyId = "";
	protected String ToCurrencyId = "";
	/**
	 * The rate is kept as text and is never parsed here, so a value such as "1.25" is stored and
	 * written back exactly as it was set.
	 */
	protected String ToCurrencyRate = "";
	/**
	 * One MetaInfo shared by every instance of this class, created on the first call to
	 * getMetaInfo.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// Built from the class object on the first request; later calls return the same instance.
		if (metaInfo == null)
			metaInfo = new MetaInfo(new CurrencyConversion().getClass());

		return metaInfo;
	}

	/**
	 * True only when all three fields equal "". A null field or a blank value such as " " counts
	 * as set, because "".equals gives false for both.
	 */
	public boolean isEmpty()
	{
		if(!"".equals(getCurrencyId()))
			return false;
		if(!"".equals(getToCurrencyId()))
			return false;
		if(!"".equals(getToCurrencyRate()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getCurrencyId() { return CurrencyId; }

	/**
	 * The encoded getters pass the raw value through the encodeXML inherited from BaseObject; the
	 * three XML writers use these getters, not the plain ones.
	 */
	public String getEncodedCurrencyId() { return encodeXML(CurrencyId); }

	public void setCurrencyId( String value ) { CurrencyId = value; }

	@ColumnWidth(12)
	public String getToCurrencyId() { return ToCurrencyId; }

	public String getEncodedToCurrencyId() { return encodeXML(ToCurrencyId); }

	public void setToCurrencyId( String value ) { ToCurrencyId = value; }

	@ColumnWidth(32)
	public String getToCurrencyRate() { return ToCurrencyRate; }

	public String getEncodedToCurrencyRate() { return encodeXML(ToCurrencyRate); }

	public void setToCurrencyRate( String value ) { ToCurrencyRate = value; }

	public CurrencyConversion() {
	}

	@Override
	public Object clone() {
		// Builds a fresh object through the setters instead of calling super.clone(). The copy and
		// the source share only immutable String values, so changing one never affects the other.
		CurrencyConversion copy = new CurrencyConversion();
		copy.setCurrencyId( getCurrencyId() );
		copy.setToCurrencyId( getToCurrencyId() );
		copy.setToCurrencyRate( getToCurrencyRate() );
		return copy;
	}

	/**
	 * Fills this object from an XML file that is read as UTF-8; a null path does nothing. Parse
	 * errors, a missing file and read errors are printed to standard error instead of being
	 * thrown.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) { return; }
		try {
			// The handler writes into this object, so it has to be bound before parse starts.
			CurrencyConversionSaxHandler handler = new CurrencyConversionSaxHandler();
			handler.setCurrencyConversion(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The charset is fixed to UTF-8 rather than left to the platform default.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		}
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// This catch must come before the IOException one: FileNotFoundException is a subclass
			// of IOException, and Java rejects a catch that could never be reached.
			System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}

	/**
	 * Follows the same flow as initializeFromXMLFile, but first encodes the string to UTF-8 bytes
	 * and parses those. A null string does nothing, and a parse error prints the whole input
	 * string to standard error.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			CurrencyConversionSaxHandler handler = new CurrencyConversionSaxHandler();
			handler.setCurrencyConversion(this);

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
	 * Builds a complete document: an XML declaration, a root CurrencyConversion element with the
	 * schema-instance namespace and an empty schema location, then the three encoded attributes,
	 * and a self-closing end. When every field is empty, each attribute comes out as, for example,
	 * CurrencyId = "".
	 */
	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<CurrencyConversion\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("CurrencyId = \"" + getEncodedCurrencyId() + "\"\n");
		sb.append("ToCurrencyId = \"" + getEncodedToCurrencyId() + "\"\n");
		sb.append("ToCurrencyRate = \"" + getEncodedToCurrencyRate() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Emits only the element itself, with no declaration or namespace, indented by one tab and
	 * ending in a newline, so the text can be placed inside another document.
	 */
	public String getInnerXML() {
		StringBuilder strBuf = new StringBuilder();

		strBuf.append("	<CurrencyConversion\n");
		strBuf.append("		CurrencyId = \"" + getEncodedCurrencyId() + "\"\n");
		strBuf.append("		ToCurrencyId = \"" + getEncodedToCurrencyId() + "\"\n");
		strBuf.append("		ToCurrencyRate = \"" + getEncodedToCurrencyRate() + "\"\n");
		strBuf.append("	/>\n");
		return strBuf.toString();
	}

	/**
	 * Gives the same result as clone, but the return type is CurrencyConversion, so callers need
	 * no cast.
	 */
	public CurrencyConversion copyStringAttrs() {
		CurrencyConversion copyVar = new CurrencyConversion();
		copyVar.setCurrencyId( getCurrencyId() );
		copyVar.setToCurrencyId( getToCurrencyId() );
		copyVar.setToCurrencyRate( getToCurrencyRate() );
		return copyVar;
	}

	/**
	 * Compares the three fields in order with the inherited two-argument equals and stops at the
	 * first one that differs. A null argument, or an object of any other type, gives false.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof CurrencyConversion)) { return false; }
		CurrencyConversion other = (CurrencyConversion) o;
		if ( ! equals( getCurrencyId(), other.getCurrencyId() ) ) { return false; }
		if ( ! equals( getToCurrencyId(), other.getToCurrencyId() ) ) { return false; }
		if ( ! equals( getToCurrencyRate(), other.getToCurrencyRate() ) ) { return false; }
		return true;
	}

	/**
	 * Produces the same text as getXML(), except that each attribute line starts with a tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<CurrencyConversion\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	CurrencyId = \"" + getEncodedCurrencyId() + "\"\n";
		xmlStr = xmlStr + "	ToCurrencyId = \"" + getEncodedToCurrencyId() + "\"\n";
		xmlStr = xmlStr + "	ToCurrencyRate = \"" + getEncodedToCurrencyRate() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

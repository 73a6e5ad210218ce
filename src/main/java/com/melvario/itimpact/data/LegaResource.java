/*
 * Holds one resource, a string Value stored under a LegaResourceId, and converts it to and from a
 * single LegaResource XML element. Loading builds a SAX parser with external entities turned off
 * and hands this instance to LegaResourceSaxHandler as its target. Writing assembles the element
 * from the encoded getters. Read failures are reported on standard error, or not at all, and are
 * never thrown, so the instance keeps whatever it held before.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resource record: a string value stored under its LegaResourceId.
 */
public class LegaResource extends BaseObject {

	protected String LegaResourceId = "";
	protected String Value = "";
	/**
	 * Created on the first getMetaInfo call and then shared by all instances.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo((new LegaResource()).getClass());
		return metaInfo;
	}

	/**
	 * True only when every field equals "". A null field counts as non-empty.
	 */
	public boolean isEmpty() {
		if (! "".equals(getLegaResourceId())) return false;
		if (! "".equals(getValue())) return false;
		return true;
	}

	@ColumnWidth(36)
	public String getLegaResourceId() { return LegaResourceId; }
	/**
	 * The XML writers use these encoded getters, never the raw fields.
	 */
	public String getEncodedLegaResourceId() { return encodeXML(LegaResourceId); }
	public void setLegaResourceId(String value) { LegaResourceId = value; }
	@ColumnWidth(255)
	public String getValue() { return Value; }
	public String getEncodedValue() { return encodeXML(Value); }
	public void setValue(String value) { Value = value; }

	/**
	 * The copy carries LegaResourceId as well.
	 */
	public Object clone() {
		LegaResource copy = new LegaResource();
		copy.setLegaResourceId(getLegaResourceId());
		copy.setValue(getValue());
		return copy;
	}

	/**
	 * A parse or read error prints a message and leaves the fields unchanged.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			LegaResourceSaxHandler handler = new LegaResourceSaxHandler();
			handler.setLegaResource(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();

		} catch (SAXException se) {
			System.err.println ("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only when its path ends in profile.xml, project.xml or
			// description.xml. Any other missing file fails without a message; for example, a
			// missing res.xml prints nothing.
			if (fileXML.endsWith("profile.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
		} catch (java.io.IOException ioe) {
			System.err.println ("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaResourceSaxHandler handler = new LegaResourceSaxHandler();
			handler.setLegaResource(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The UTF-8 bytes line up with the encoding that getXML declares.
			byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			// Offset 0 and the full length make this the same as wrapping the whole array.
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes, 0, bytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(stream), handler);

		} catch (SAXException se) {
			System.err.println ("Error parsing string: " + xmlString + ": " + se);
		} catch (java.io.IOException ioe) {
			System.err.println ("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag does not change the output, and the attribute lines are written without
	 * indentation.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResource\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaResourceId = \"" + getEncodedLegaResourceId() + "\"\n");
		sb.append("Value = \"" + getEncodedValue() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Produces a tab-indented element with no declaration, for nesting inside a larger document.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<LegaResource\n");
		sb.append("\t\tLegaResourceId = \"" + getEncodedLegaResourceId() + "\"\n");
		sb.append("\t\tValue = \"" + getEncodedValue() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Like clone, this copies LegaResourceId as well.
	 */
	public LegaResource copyStringAttrs() {
		LegaResource copyVar = new LegaResource();
		copyVar.setLegaResourceId(getLegaResourceId());
		copyVar.setValue(getValue());
		return copyVar;
	}

	/**
	 * Returns false for null or another type; otherwise both fields must match through the
	 * two-argument equals helper.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof LegaResource))
			return false;
		LegaResource other = (LegaResource)obj;
		if (! equals(getLegaResourceId(), other.getLegaResourceId()))
			return false;
		if (! equals(getValue(), other.getValue()))
			return false;
		return true;
	}

	/**
	 * Same document as getXML, with each attribute line indented by one tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaResource\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	LegaResourceId = \"" + getEncodedLegaResourceId() + "\"\n";
		xmlStr = xmlStr + "	Value = \"" + getEncodedValue() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

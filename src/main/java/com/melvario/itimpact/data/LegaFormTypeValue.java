/*
 * Pairs one LegaForm id with a type id and moves that pair in and out of a single XML element.
 * Reading goes through a SAX parser with external entities disabled, which passes this object to
 * LegaFormTypeValueSaxHandler so the LegaFormId and TypeId attributes land on it. Writing builds
 * the same element from the encoded getters. Problems while reading are printed to standard error
 * and swallowed, so the object keeps its earlier values. LegaFormTypeValueComparator sorts these
 * objects by either id.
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
 * One link between a LegaForm id and a type id, with XML read and write support.
 */
public class LegaFormTypeValue extends BaseObject {

	/**
	 * Both fields start as "", so a new instance counts as empty in isEmpty.
	 */
	protected String LegaFormId = "";
	protected String TypeId = "";
	/**
	 * Created lazily by getMetaInfo and shared across all instances.
	 */
	private static MetaInfo metaInfo;

	public LegaFormTypeValue() {
	}

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) metaInfo = new MetaInfo(new LegaFormTypeValue().getClass());
		return metaInfo;
	}

	/**
	 * Empty only when every string field is the empty string.
	 */
	public boolean isEmpty() {
		if (!"".equals(getLegaFormId())) return false;
		if (!"".equals(getTypeId())) return false;
		return true;
	}

	@ColumnWidth(12)
	public String getLegaFormId() {return LegaFormId;}
	/**
	 * The XML writers read these encoded forms, not the raw fields.
	 */
	public String getEncodedLegaFormId() {return encodeXML(LegaFormId);}
	public void setLegaFormId(String value) {LegaFormId = value;}

	@ColumnWidth(12)
	public String getTypeId() {return TypeId;}
	public String getEncodedTypeId() {return encodeXML(TypeId);}
	public void setTypeId(String value) {TypeId = value;}

	/**
	 * Copies every field, the key (LegaFormId, TypeId) included.
	 */
	public Object clone() {
		LegaFormTypeValue m = new LegaFormTypeValue();
		m.setLegaFormId(getLegaFormId());
		m.setTypeId(getTypeId());
		return m;
	}

	/**
	 * A missing file, a parse error or an attribute absent from the element all leave the current
	 * field values in place; nothing is thrown to the caller.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			LegaFormTypeValueSaxHandler handler = new LegaFormTypeValueSaxHandler();
			handler.setLegaFormTypeValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// UTF-8 here matches the encoding named in the declaration that getXML writes.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Converts the string to UTF-8 bytes before parsing, the same encoding that getXML declares,
	 * and otherwise uses the same handler setup as the file variant.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaFormTypeValueSaxHandler handler = new LegaFormTypeValueSaxHandler();
			handler.setLegaFormTypeValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * includeSignature is ignored.
	 */
	public String getXML(boolean includeSignature) {
		// The output can be read back by initializeFromXMLString. The attribute lines here have no
		// leading tab, unlike those in toString.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormTypeValue\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
		sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Produces the element only, with no declaration, tab-indented to sit inside an enclosing
	 * document.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<LegaFormTypeValue\n");
		sb.append("\t\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
		sb.append("\t\tTypeId = \"" + getEncodedTypeId() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Makes the same copy as clone but returns it with its concrete type.
	 */
	public LegaFormTypeValue copyStringAttrs() {
		LegaFormTypeValue copyVar = new LegaFormTypeValue();
		copyVar.setLegaFormId(getLegaFormId());
		copyVar.setTypeId(getTypeId());
		return copyVar;
	}

	/**
	 * Returns false for null or for another type.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof LegaFormTypeValue)) return false;
		LegaFormTypeValue m = (LegaFormTypeValue) o;
		// Compares field by field, so equality depends only on the two ids.
		if (!equals(getLegaFormId(), m.getLegaFormId())) return false;
		if (!equals(getTypeId(), m.getTypeId())) return false;
		return true;
	}

	/**
	 * Produces the same document as getXML, except for a tab before each id attribute.
	 */
	public String toString() {
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaFormTypeValue\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n";
		xmlStr += "\tTypeId = \"" + getEncodedTypeId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

/*
 * Holds one pair of ids, LegaResponseTypeId and LegaSummaryTypeId, and converts it to and from
 * XML. Reading goes through LegaResponseTypeSummaryTypeSaxHandler, which copies the matching
 * attributes of a LegaResponseTypeSummaryType element into this instance. Writing builds the same
 * element by string concatenation from the encoded values, so getXML output can be fed back to
 * initializeFromXMLString. Both fields start as empty strings, and equals, clone and
 * copyStringAttrs all work field by field.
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
 * One link between a response type and a summary type, with XML read and write support.
 */
public class LegaResponseTypeSummaryType extends BaseObject {

	protected String LegaResponseTypeId = "";
	protected String LegaSummaryTypeId = "";
	/**
	 * Shared by every instance; built on the first getMetaInfo call and reused after that.
	 */
	private static MetaInfo metaInfo;

	public LegaResponseTypeSummaryType() {
	}

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) metaInfo = new MetaInfo(new LegaResponseTypeSummaryType().getClass());
		return metaInfo;
	}

	/**
	 * Empty only when every string field is the empty string.
	 */
	public boolean isEmpty() {
		// A null field counts as non-empty, since "".equals(null) is false; a freshly built object
		// is empty.
		if (!"".equals(getLegaResponseTypeId())) return false;
		if (!"".equals(getLegaSummaryTypeId())) return false;
		return true;
	}

	@ColumnWidth(12)
	public String getLegaResponseTypeId() {return LegaResponseTypeId;}
	/**
	 * The encoded getters supply the attribute values for getXML, getInnerXML and toString, while
	 * the setters store the value exactly as given.
	 */
	public String getEncodedLegaResponseTypeId() {return encodeXML(LegaResponseTypeId);}
	public void setLegaResponseTypeId(String value) {LegaResponseTypeId = value;}

	@ColumnWidth(12)
	public String getLegaSummaryTypeId() {return LegaSummaryTypeId;}
	public String getEncodedLegaSummaryTypeId() {return encodeXML(LegaSummaryTypeId);}
	public void setLegaSummaryTypeId(String value) {LegaSummaryTypeId = value;}

	/**
	 * Copies every field, the key (LegaResponseTypeId, LegaSummaryTypeId) included.
	 */
	public Object clone() {
		LegaResponseTypeSummaryType m = new LegaResponseTypeSummaryType();
		m.setLegaResponseTypeId(getLegaResponseTypeId());
		m.setLegaSummaryTypeId(getLegaSummaryTypeId());
		return m;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null path leaves the object unchanged; after a parse error, any attributes already
		// copied stay set and only a message goes to standard error.
		if (fileXML == null) return;
		try {
			LegaResponseTypeSummaryTypeSaxHandler handler = new LegaResponseTypeSummaryTypeSaxHandler();
			handler.setLegaResponseTypeSummaryType(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// With both external entity features off, the parser does not load external entities
			// referenced by the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader decodes the file as UTF-8, whatever encoding its XML declaration names.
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

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaResponseTypeSummaryTypeSaxHandler handler = new LegaResponseTypeSummaryTypeSaxHandler();
			handler.setLegaResponseTypeSummaryType(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is parsed from its UTF-8 bytes, which matches the encoding that getXML
			// declares.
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
		StringBuilder sb = new StringBuilder();
		// Attribute lines carry no indentation here, unlike toString; whitespace inside a start
		// tag makes no difference to a parser.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResponseTypeSummaryType\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
		sb.append("LegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		// A fragment with no XML declaration or namespace attributes, indented one tab deeper, for
		// nesting inside an enclosing element.
		sb.append("\t<LegaResponseTypeSummaryType\n");
		sb.append("\t\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
		sb.append("\t\tLegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	public LegaResponseTypeSummaryType copyStringAttrs() {
		// Produces the same copy as clone but is typed as LegaResponseTypeSummaryType, so callers
		// need no cast.
		LegaResponseTypeSummaryType copyVar = new LegaResponseTypeSummaryType();
		copyVar.setLegaResponseTypeId(getLegaResponseTypeId());
		copyVar.setLegaSummaryTypeId(getLegaSummaryTypeId());
		return copyVar;
	}

	/**
	 * Returns false for null or for another type.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof LegaResponseTypeSummaryType)) return false;
		LegaResponseTypeSummaryType m = (LegaResponseTypeSummaryType) o;
		// Each id is compared with the base class's two-argument equals helper, and both must
		// match.
		if (!equals(getLegaResponseTypeId(), m.getLegaResponseTypeId())) return false;
		if (!equals(getLegaSummaryTypeId(), m.getLegaSummaryTypeId())) return false;
		return true;
	}

	public String toString() {
		// Builds the same element as getXML, except that each field attribute line is indented
		// with a tab.
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaResponseTypeSummaryType\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n";
		xmlStr += "\tLegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

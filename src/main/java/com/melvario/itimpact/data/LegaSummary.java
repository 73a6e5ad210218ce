/*
 * Holds the summary text for one project and question pair, together with a currency code and a
 * formatted form of the summary, and converts it to and from XML. initializeFromXMLFile and
 * initializeFromXMLString hand this instance to LegaSummarySaxHandler, which copies the attributes
 * of a LegaSummary element into it. getXML, getInnerXML and toString write the same five fields
 * back as attributes of one empty element. Every field starts as the empty string, and clone,
 * copyStringAttrs and equals all go field by field.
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
 * The summary of the responses to one question of a project, with XML read and write support.
 */
public class LegaSummary extends BaseObject {

	protected String ProjectId = "";
	protected String LegaQuestionId = "";
	protected String CurrencyCode = "";
	protected String FormattedSummary = "";
	protected String Summary = "";
	/**
	 * Static cache shared by all instances and filled on the first getMetaInfo call.
	 */
	private static MetaInfo metaInfo;

	public LegaSummary() {
	}

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) metaInfo = new MetaInfo(new LegaSummary().getClass());
		return metaInfo;
	}

	/**
	 * Empty only when every string field is the empty string.
	 */
	public boolean isEmpty() {
		// The checks run in field order and stop at the first non-empty value; a null field also
		// counts as non-empty.
		if (!"".equals(getProjectId())) return false;
		if (!"".equals(getLegaQuestionId())) return false;
		if (!"".equals(getCurrencyCode())) return false;
		if (!"".equals(getFormattedSummary())) return false;
		if (!"".equals(getSummary())) return false;
		return true;
	}

	@ColumnWidth(12)
	public String getProjectId() {return ProjectId;}
	public String getEncodedProjectId() {return encodeXML(ProjectId);}
	public void setProjectId(String value) {ProjectId = value;}

	@ColumnWidth(12)
	public String getLegaQuestionId() {return LegaQuestionId;}
	public String getEncodedLegaQuestionId() {return encodeXML(LegaQuestionId);}
	public void setLegaQuestionId(String value) {LegaQuestionId = value;}

	@ColumnWidth(12)
	public String getCurrencyCode() {return CurrencyCode;}
	public String getEncodedCurrencyCode() {return encodeXML(CurrencyCode);}
	public void setCurrencyCode(String value) {CurrencyCode = value;}

	/**
	 * The two summary fields carry widths of 1024 and 2048, far larger than the 12 used for the
	 * ids and the currency code.
	 */
	@ColumnWidth(1024)
	public String getFormattedSummary() {return FormattedSummary;}
	public String getEncodedFormattedSummary() {return encodeXML(FormattedSummary);}
	public void setFormattedSummary(String value) {FormattedSummary = value;}

	@ColumnWidth(2048)
	public String getSummary() {return Summary;}
	public String getEncodedSummary() {return encodeXML(Summary);}
	public void setSummary(String value) {Summary = value;}

	/**
	 * Copies every field, the key (ProjectId, LegaQuestionId) included.
	 */
	public Object clone() {
		// Strings are shared rather than duplicated, which is enough because Java strings are
		// immutable.
		LegaSummary m = new LegaSummary();
		m.setProjectId(getProjectId());
		m.setLegaQuestionId(getLegaQuestionId());
		m.setCurrencyCode(getCurrencyCode());
		m.setFormattedSummary(getFormattedSummary());
		m.setSummary(getSummary());
		return m;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null path returns at once. On a parse error the message goes to standard error, and
		// any fields already set keep their new values.
		if (fileXML == null) return;
		try {
			LegaSummarySaxHandler handler = new LegaSummarySaxHandler();
			handler.setLegaSummary(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off, so the parser does not
			// load external entities referenced by the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader decodes the file as UTF-8, regardless of the encoding in the XML
			// declaration.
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
		// A null string returns at once; otherwise the string is parsed from its UTF-8 bytes,
		// which matches the encoding that getXML declares.
		if (xmlString == null) return;
		try {
			LegaSummarySaxHandler handler = new LegaSummarySaxHandler();
			handler.setLegaSummary(this);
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
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaSummary\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// Values come from the encoded getters, so they pass through encodeXML before being placed
		// between the quotes.
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("CurrencyCode = \"" + getEncodedCurrencyCode() + "\"\n");
		sb.append("FormattedSummary = \"" + getEncodedFormattedSummary() + "\"\n");
		sb.append("Summary = \"" + getEncodedSummary() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		// A fragment without declaration or namespace attributes, indented one tab, for placing
		// inside another element.
		sb.append("\t<LegaSummary\n");
		sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("\t\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("\t\tCurrencyCode = \"" + getEncodedCurrencyCode() + "\"\n");
		sb.append("\t\tFormattedSummary = \"" + getEncodedFormattedSummary() + "\"\n");
		sb.append("\t\tSummary = \"" + getEncodedSummary() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	public LegaSummary copyStringAttrs() {
		// Gives the same result as clone, but typed as LegaSummary so no cast is needed.
		LegaSummary copyVar = new LegaSummary();
		copyVar.setProjectId(getProjectId());
		copyVar.setLegaQuestionId(getLegaQuestionId());
		copyVar.setCurrencyCode(getCurrencyCode());
		copyVar.setFormattedSummary(getFormattedSummary());
		copyVar.setSummary(getSummary());
		return copyVar;
	}

	/**
	 * Returns false for null or for another type.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof LegaSummary)) return false;
		LegaSummary m = (LegaSummary) o;
		// All five fields must match through the base class's two-argument equals; the first
		// mismatch returns false.
		if (!equals(getProjectId(), m.getProjectId())) return false;
		if (!equals(getLegaQuestionId(), m.getLegaQuestionId())) return false;
		if (!equals(getCurrencyCode(), m.getCurrencyCode())) return false;
		if (!equals(getFormattedSummary(), m.getFormattedSummary())) return false;
		if (!equals(getSummary(), m.getSummary())) return false;
		return true;
	}

	public String toString() {
		// Matches getXML apart from the tab before each field attribute.
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaSummary\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr += "\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
		xmlStr += "\tCurrencyCode = \"" + getEncodedCurrencyCode() + "\"\n";
		xmlStr += "\tFormattedSummary = \"" + getEncodedFormattedSummary() + "\"\n";
		xmlStr += "\tSummary = \"" + getEncodedSummary() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

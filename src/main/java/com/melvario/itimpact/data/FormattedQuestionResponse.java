/*
 * Holds six string fields describing a question and its formatted response, and moves them to and
 * from XML. Loading hands this object to a FormattedQuestionResponseSaxHandler and runs a SAX
 * parse over a file or a string. Writing builds a self-closing FormattedQuestionResponse element
 * from the encoded getters, as a full document (getXML, toString) or as an embeddable fragment
 * (getInnerXML). equals compares all six fields, and clone and copyStringAttrs return new
 * instances with the same values.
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
 * A question with its response formatted for display, with XML read and write support.
 */
public class FormattedQuestionResponse extends BaseObject {

	/**
	 * All six fields start as empty strings, so a new instance reports isEmpty true.
	 */
	protected String LegaQuestionId = "";
	protected String LegaResponseTypeId = "";
	protected String Question = "";
	protected String Label = "";
	protected String Summary = "";
	protected String SummaryTitle = "";
	/**
	 * Created on the first getMetaInfo call and shared by all later calls.
	 */
	private static MetaInfo metaInfo;

	public FormattedQuestionResponse() {
	}

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) metaInfo = new MetaInfo(new FormattedQuestionResponse().getClass());
		return metaInfo;
	}

	/**
	 * Empty only when every string field is the empty string.
	 */
	public boolean isEmpty() {
		// "".equals(null) is false, so a field set to null makes the object non-empty.
		if (!"".equals(getLegaQuestionId())) return false;
		if (!"".equals(getLegaResponseTypeId())) return false;
		if (!"".equals(getQuestion())) return false;
		if (!"".equals(getLabel())) return false;
		if (!"".equals(getSummary())) return false;
		if (!"".equals(getSummaryTitle())) return false;
		return true;
	}

	@ColumnWidth(255)
	public String getLegaQuestionId() {return LegaQuestionId;}
	/**
	 * Every XML writer in this class reads fields through these encoded getters, never through the
	 * raw values.
	 */
	public String getEncodedLegaQuestionId() {return encodeXML(LegaQuestionId);}
	public void setLegaQuestionId(String value) {LegaQuestionId = value;}

	@ColumnWidth(255)
	public String getLegaResponseTypeId() {return LegaResponseTypeId;}
	public String getEncodedLegaResponseTypeId() {return encodeXML(LegaResponseTypeId);}
	public void setLegaResponseTypeId(String value) {LegaResponseTypeId = value;}

	@ColumnWidth(255)
	public String getQuestion() {return Question;}
	public String getEncodedQuestion() {return encodeXML(Question);}
	public void setQuestion(String value) {Question = value;}

	@ColumnWidth(255)
	public String getLabel() {return Label;}
	public String getEncodedLabel() {return encodeXML(Label);}
	public void setLabel(String value) {Label = value;}

	@ColumnWidth(255)
	public String getSummary() {return Summary;}
	public String getEncodedSummary() {return encodeXML(Summary);}
	public void setSummary(String value) {Summary = value;}

	@ColumnWidth(255)
	public String getSummaryTitle() {return SummaryTitle;}
	public String getEncodedSummaryTitle() {return encodeXML(SummaryTitle);}
	public void setSummaryTitle(String value) {SummaryTitle = value;}

	/**
	 * Copies every field, the key (LegaQuestionId) included.
	 */
	public Object clone() {
		FormattedQuestionResponse m = new FormattedQuestionResponse();
		m.setLegaQuestionId(getLegaQuestionId());
		m.setLegaResponseTypeId(getLegaResponseTypeId());
		m.setQuestion(getQuestion());
		m.setLabel(getLabel());
		m.setSummary(getSummary());
		m.setSummaryTitle(getSummaryTitle());
		return m;
	}

	/**
	 * fileXML is a file system path. This object is passed to the handler, so the parse updates it
	 * in place, and SAX or I/O errors are printed to standard error.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			FormattedQuestionResponseSaxHandler handler = new FormattedQuestionResponseSaxHandler();
			handler.setFormattedQuestionResponse(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities keeps the parser from loading
			// entity content from outside the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader decodes the file as UTF-8 regardless of the encoding named in its
			// declaration.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// FileNotFoundException is a subclass of IOException, so it must be caught first or
			// the later clause would not compile.
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			FormattedQuestionResponseSaxHandler handler = new FormattedQuestionResponseSaxHandler();
			handler.setFormattedQuestionResponse(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// UTF-8 bytes match the encoding named in the declaration that getXML writes.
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
		// Writes a full document with one attribute per field at column zero after a blank line,
		// ending with a self-closing tag and no trailing newline.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<FormattedQuestionResponse\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("LegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
		sb.append("Question = \"" + getEncodedQuestion() + "\"\n");
		sb.append("Label = \"" + getEncodedLabel() + "\"\n");
		sb.append("Summary = \"" + getEncodedSummary() + "\"\n");
		sb.append("SummaryTitle = \"" + getEncodedSummaryTitle() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Only the element, tab-indented and ending in a newline, with no declaration or namespace, so
	 * several fragments can be joined inside a parent element.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<FormattedQuestionResponse\n");
		sb.append("\t\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("\t\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
		sb.append("\t\tQuestion = \"" + getEncodedQuestion() + "\"\n");
		sb.append("\t\tLabel = \"" + getEncodedLabel() + "\"\n");
		sb.append("\t\tSummary = \"" + getEncodedSummary() + "\"\n");
		sb.append("\t\tSummaryTitle = \"" + getEncodedSummaryTitle() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Same copy as clone but returned as FormattedQuestionResponse, so callers need no cast.
	 */
	public FormattedQuestionResponse copyStringAttrs() {
		FormattedQuestionResponse copyVar = new FormattedQuestionResponse();
		copyVar.setLegaQuestionId(getLegaQuestionId());
		copyVar.setLegaResponseTypeId(getLegaResponseTypeId());
		copyVar.setQuestion(getQuestion());
		copyVar.setLabel(getLabel());
		copyVar.setSummary(getSummary());
		copyVar.setSummaryTitle(getSummaryTitle());
		return copyVar;
	}

	/**
	 * Returns false for null or for another type.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof FormattedQuestionResponse)) return false;
		FormattedQuestionResponse m = (FormattedQuestionResponse) o;
		// Fields are compared with the inherited two-argument equals in declaration order, and the
		// first mismatch returns false.
		if (!equals(getLegaQuestionId(), m.getLegaQuestionId())) return false;
		if (!equals(getLegaResponseTypeId(), m.getLegaResponseTypeId())) return false;
		if (!equals(getQuestion(), m.getQuestion())) return false;
		if (!equals(getLabel(), m.getLabel())) return false;
		if (!equals(getSummary(), m.getSummary())) return false;
		if (!equals(getSummaryTitle(), m.getSummaryTitle())) return false;
		return true;
	}

	/**
	 * Same content as getXML(), except each field attribute is indented by a tab.
	 */
	public String toString() {
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<FormattedQuestionResponse\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
		xmlStr += "\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n";
		xmlStr += "\tQuestion = \"" + getEncodedQuestion() + "\"\n";
		xmlStr += "\tLabel = \"" + getEncodedLabel() + "\"\n";
		xmlStr += "\tSummary = \"" + getEncodedSummary() + "\"\n";
		xmlStr += "\tSummaryTitle = \"" + getEncodedSummaryTitle() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

/*
 * Holds one summary question as five string fields and converts it to and from XML, with each
 * field as an attribute of a SummaryQuestion element. Parsing hands this instance to a
 * SummaryQuestionSaxHandler through setSummaryQuestion before the parse starts, and prints any
 * failure instead of throwing it. getXML and toString give a full document with an XML
 * declaration, while getInnerXML gives just the element for embedding in a larger document. Values
 * written pass through encodeXML from BaseObject.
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
 * A question as shown in a form summary, with its response type, summary type and label.
 */
public class SummaryQuestion extends BaseObject {

	/**
	 * Fields default to the empty string, and the setters accept any value, null included.
	 */
	protected String LegaQuestionId = "";
	protected String Question = "";
	protected String LegaResponseTypeId = "";
	protected String SummaryType = "";
	protected String SummaryLabel = "";
	/**
	 * Built on the first getMetaInfo call, then shared across all instances.
	 */
	private static MetaInfo metaInfo;

	public SummaryQuestion() {
	}

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) metaInfo = new MetaInfo(new SummaryQuestion().getClass());
		return metaInfo;
	}

	/**
	 * Empty only when every string field is the empty string.
	 */
	public boolean isEmpty() {
		// "".equals(null) is false, so a null field also makes this return false.
		if (!"".equals(getLegaQuestionId())) return false;
		if (!"".equals(getQuestion())) return false;
		if (!"".equals(getLegaResponseTypeId())) return false;
		if (!"".equals(getSummaryType())) return false;
		if (!"".equals(getSummaryLabel())) return false;
		return true;
	}

	/**
	 * Every getter reports a ColumnWidth of 255; each Encoded variant returns the value through
	 * encodeXML for use inside an attribute.
	 */
	@ColumnWidth(255)
	public String getLegaQuestionId() {return LegaQuestionId;}
	public String getEncodedLegaQuestionId() {return encodeXML(LegaQuestionId);}
	public void setLegaQuestionId(String value) {LegaQuestionId = value;}

	@ColumnWidth(255)
	public String getQuestion() {return Question;}
	public String getEncodedQuestion() {return encodeXML(Question);}
	public void setQuestion(String value) {Question = value;}

	@ColumnWidth(255)
	public String getLegaResponseTypeId() {return LegaResponseTypeId;}
	public String getEncodedLegaResponseTypeId() {return encodeXML(LegaResponseTypeId);}
	public void setLegaResponseTypeId(String value) {LegaResponseTypeId = value;}

	@ColumnWidth(255)
	public String getSummaryType() {return SummaryType;}
	public String getEncodedSummaryType() {return encodeXML(SummaryType);}
	public void setSummaryType(String value) {SummaryType = value;}

	@ColumnWidth(255)
	public String getSummaryLabel() {return SummaryLabel;}
	public String getEncodedSummaryLabel() {return encodeXML(SummaryLabel);}
	public void setSummaryLabel(String value) {SummaryLabel = value;}

	/**
	 * Copies every field, the key (LegaQuestionId) included.
	 */
	public Object clone() {
		// A new instance receives each String reference; because Strings are immutable, changing a
		// field on the copy leaves the original as it was.
		SummaryQuestion m = new SummaryQuestion();
		m.setLegaQuestionId(getLegaQuestionId());
		m.setQuestion(getQuestion());
		m.setLegaResponseTypeId(getLegaResponseTypeId());
		m.setSummaryType(getSummaryType());
		m.setSummaryLabel(getSummaryLabel());
		return m;
	}

	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			SummaryQuestionSaxHandler handler = new SummaryQuestionSaxHandler();
			handler.setSummaryQuestion(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// FileReader with an explicit charset reads the file as UTF-8 regardless of the
			// platform default.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			// Errors are printed and not rethrown; the method returns normally.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Caught before IOException, its superclass; every missing file is reported, whatever
			// its name.
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			SummaryQuestionSaxHandler handler = new SummaryQuestionSaxHandler();
			handler.setSummaryQuestion(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// UTF-8 bytes of the whole string, matching the encoding declared in getXML output.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			// The whole input string is printed with the error.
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
		// Example: with LegaQuestionId "q1" and every other field empty, the element lists
		// LegaQuestionId = "q1", then four empty attributes at column zero, then closes with />.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<SummaryQuestion\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("Question = \"" + getEncodedQuestion() + "\"\n");
		sb.append("LegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
		sb.append("SummaryType = \"" + getEncodedSummaryType() + "\"\n");
		sb.append("SummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * No declaration or namespace attributes; tab-indented and newline-terminated so several can
	 * sit inside one parent element.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<SummaryQuestion\n");
		sb.append("\t\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("\t\tQuestion = \"" + getEncodedQuestion() + "\"\n");
		sb.append("\t\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
		sb.append("\t\tSummaryType = \"" + getEncodedSummaryType() + "\"\n");
		sb.append("\t\tSummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Same copy as clone, but typed as SummaryQuestion so no cast is needed.
	 */
	public SummaryQuestion copyStringAttrs() {
		SummaryQuestion copyVar = new SummaryQuestion();
		copyVar.setLegaQuestionId(getLegaQuestionId());
		copyVar.setQuestion(getQuestion());
		copyVar.setLegaResponseTypeId(getLegaResponseTypeId());
		copyVar.setSummaryType(getSummaryType());
		copyVar.setSummaryLabel(getSummaryLabel());
		return copyVar;
	}

	/**
	 * Returns false for null or for another type.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof SummaryQuestion)) return false;
		SummaryQuestion m = (SummaryQuestion) o;
		// Fields are compared in declaration order with the two-argument equals from BaseObject,
		// and the first mismatch ends the check.
		if (!equals(getLegaQuestionId(), m.getLegaQuestionId())) return false;
		if (!equals(getQuestion(), m.getQuestion())) return false;
		if (!equals(getLegaResponseTypeId(), m.getLegaResponseTypeId())) return false;
		if (!equals(getSummaryType(), m.getSummaryType())) return false;
		if (!equals(getSummaryLabel(), m.getSummaryLabel())) return false;
		return true;
	}

	/**
	 * Same document as getXML except that the attributes are tab-indented; whitespace between
	 * attributes does not change how XML parses them.
	 */
	public String toString() {
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<SummaryQuestion\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
		xmlStr += "\tQuestion = \"" + getEncodedQuestion() + "\"\n";
		xmlStr += "\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n";
		xmlStr += "\tSummaryType = \"" + getEncodedSummaryType() + "\"\n";
		xmlStr += "\tSummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

/*
 * Holds one custom label as a LabelId and Label pair, with XML-encoded getters used by three
 * writers. getXML and toString produce a standalone document, and getInnerXML produces a
 * tab-indented element for embedding. The initialize methods parse such a document through
 * LegaCustomLabelSaxHandler, which copies the LabelId and Label attributes of a LegaCustomLabel
 * element into this object, so getXML output loads back into an equal object. clone and
 * copyStringAttrs each return a new object with both fields copied.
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
 * Custom label record: a label text stored under its LabelId.
 */
public class LegaCustomLabel extends BaseObject {

	protected String LabelId = "";
	protected String Label = "";
	/**
	 * Built on the first call to getMetaInfo and then shared by all instances.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo((new LegaCustomLabel()).getClass());
		return metaInfo;
	}

	/**
	 * True only when every field equals "". A null field counts as non-empty.
	 */
	public boolean isEmpty() {
		if (! "".equals(getLabelId())) return false;
		if (! "".equals(getLabel())) return false;
		return true;
	}

	@ColumnWidth(30)
	public String getLabelId() { return LabelId; }
	public String getEncodedLabelId() { return encodeXML(LabelId); }
	public void setLabelId(String value) { LabelId = value; }
	@ColumnWidth(255)
	public String getLabel() { return Label; }
	public String getEncodedLabel() { return encodeXML(Label); }
	public void setLabel(String value) { Label = value; }

	/**
	 * The copy carries LabelId as well.
	 */
	public Object clone() {
		LegaCustomLabel copy = new LegaCustomLabel();
		copy.setLabelId(getLabelId());
		copy.setLabel(getLabel());
		return copy;
	}

	/**
	 * Parses into this object, so fields with no matching attribute keep their current values.
	 * Parse and read errors are printed to standard error, a ParserConfigurationException is
	 * dropped, and nothing is thrown to the caller.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			LegaCustomLabelSaxHandler handler = new LegaCustomLabelSaxHandler();
			handler.setLegaCustomLabel(this);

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
			// A missing file is reported only when the name ends in profile.xml, project.xml or
			// description.xml; for any other name it passes with no message.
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

	/**
	 * Runs the same parse as initializeFromXMLFile over the UTF-8 bytes of the string; on error
	 * the whole string is printed.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaCustomLabelSaxHandler handler = new LegaCustomLabelSaxHandler();
			handler.setLegaCustomLabel(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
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
	 * internal is not used.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaCustomLabel\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LabelId = \"" + getEncodedLabelId() + "\"\n");
		sb.append("Label = \"" + getEncodedLabel() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Has no XML declaration or namespace attributes, so several labels can sit inside one parent
	 * element; values go through the same encoded getters as getXML.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<LegaCustomLabel\n");
		sb.append("\t\tLabelId = \"" + getEncodedLabelId() + "\"\n");
		sb.append("\t\tLabel = \"" + getEncodedLabel() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Like clone, this copies LabelId as well.
	 */
	public LegaCustomLabel copyStringAttrs() {
		LegaCustomLabel copyVar = new LegaCustomLabel();
		copyVar.setLabelId(getLabelId());
		copyVar.setLabel(getLabel());
		return copyVar;
	}

	/**
	 * Each field is compared with the inherited two-argument equals; a null obj fails the
	 * instanceof test and returns false.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof LegaCustomLabel))
			return false;
		LegaCustomLabel other = (LegaCustomLabel)obj;
		if (! equals(getLabelId(), other.getLabelId()))
			return false;
		if (! equals(getLabel(), other.getLabel()))
			return false;
		return true;
	}

	/**
	 * Same document as getXML, with each attribute line indented by one tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaCustomLabel\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	LabelId = \"" + getEncodedLabelId() + "\"\n";
		xmlStr = xmlStr + "	Label = \"" + getEncodedLabel() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

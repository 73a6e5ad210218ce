/*
 * Holds the seven string settings of one time-based response and moves them to and from XML.
 * Values come in from a file or a string, each parsed by a TimeBasedResponseSaxHandler that is
 * given this object. Values go out through getXML, getInnerXML and toString, which pass every
 * value through the inherited encodeXML before placing it inside double quotes. clone and
 * copyStringAttrs build separate objects with the same values, equals compares all seven fields,
 * and getMetaInfo hands out one MetaInfo shared by every instance.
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
 * Time-based response settings of one question, keyed by LegaQuestionId.
 */
public class TimeBasedResponse extends BaseObject {

	/**
	 * Every field starts as "", so a newly built object passes isEmpty.
	 */
	protected String LegaQuestionId = "";
	protected String IntervalType = "";
	protected String FirstCellType = "";
	protected String FirstCellDate = "";
	protected String LastCellType = "";
	protected String LastCellDate = "";
	protected String SpecifiedCells = "";
	/**
	 * Shared by all instances; it is built on the first getMetaInfo call and returned unchanged
	 * afterwards.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo((new TimeBasedResponse()).getClass());
		return metaInfo;
	}

	/**
	 * True only when every field equals "". A null field counts as non-empty.
	 */
	public boolean isEmpty() {
		if (! "".equals(getLegaQuestionId())) return false;
		if (! "".equals(getIntervalType())) return false;
		if (! "".equals(getFirstCellType())) return false;
		if (! "".equals(getFirstCellDate())) return false;
		if (! "".equals(getLastCellType())) return false;
		if (! "".equals(getLastCellDate())) return false;
		if (! "".equals(getSpecifiedCells())) return false;
		return true;
	}

	@ColumnWidth(255)
	public String getLegaQuestionId() { return LegaQuestionId; }
	/**
	 * The encoded getters feed the three XML writers; the plain getters feed clone, equals and
	 * isEmpty.
	 */
	public String getEncodedLegaQuestionId() { return encodeXML(LegaQuestionId); }
	public void setLegaQuestionId(String value) { LegaQuestionId = value; }
	@ColumnWidth(255)
	public String getIntervalType() { return IntervalType; }
	public String getEncodedIntervalType() { return encodeXML(IntervalType); }
	public void setIntervalType(String value) { IntervalType = value; }
	@ColumnWidth(255)
	public String getFirstCellType() { return FirstCellType; }
	public String getEncodedFirstCellType() { return encodeXML(FirstCellType); }
	public void setFirstCellType(String value) { FirstCellType = value; }
	@ColumnWidth(255)
	public String getFirstCellDate() { return FirstCellDate; }
	public String getEncodedFirstCellDate() { return encodeXML(FirstCellDate); }
	public void setFirstCellDate(String value) { FirstCellDate = value; }
	@ColumnWidth(255)
	public String getLastCellType() { return LastCellType; }
	public String getEncodedLastCellType() { return encodeXML(LastCellType); }
	public void setLastCellType(String value) { LastCellType = value; }
	@ColumnWidth(255)
	public String getLastCellDate() { return LastCellDate; }
	public String getEncodedLastCellDate() { return encodeXML(LastCellDate); }
	public void setLastCellDate(String value) { LastCellDate = value; }
	@ColumnWidth(255)
	public String getSpecifiedCells() { return SpecifiedCells; }
	public String getEncodedSpecifiedCells() { return encodeXML(SpecifiedCells); }
	public void setSpecifiedCells(String value) { SpecifiedCells = value; }

	/**
	 * The copy carries LegaQuestionId as well.
	 */
	public Object clone() {
		// Strings are immutable, so sharing the references still gives a copy that setter calls on
		// either object cannot affect.
		TimeBasedResponse copy = new TimeBasedResponse();
		copy.setLegaQuestionId(getLegaQuestionId());
		copy.setIntervalType(getIntervalType());
		copy.setFirstCellType(getFirstCellType());
		copy.setFirstCellDate(getFirstCellDate());
		copy.setLastCellType(getLastCellType());
		copy.setLastCellDate(getLastCellDate());
		copy.setSpecifiedCells(getSpecifiedCells());
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null name returns at once and leaves every field as it was.
		if (fileXML == null) return;
		try {
			TimeBasedResponseSaxHandler handler = new TimeBasedResponseSaxHandler();
			handler.setTimeBasedResponse(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both general and parameter external entities are switched off. If the factory does
			// not support a feature, setFeature throws, and the exception lands in one of the
			// catch blocks below.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Because the parser gets a Reader, it reads these UTF-8 decoded characters and
			// ignores any encoding named in the file's declaration.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// The handler receives the events as the file is read; parse returns only when the
			// document ends or an exception is thrown.
			saxParser.parse(new InputSource(reader), handler);
			reader.close();

		} catch (SAXException se) {
			System.err.println ("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// This catch must come before the IOException one because FileNotFoundException is a
			// subclass of it. A missing file is reported only when its name ends in profile.xml,
			// project.xml or description.xml; any other missing file returns silently.
			if (fileXML.endsWith("profile.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
		} catch (java.io.IOException ioe) {
			// Covers read and close failures other than a missing file.
			System.err.println ("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	public void initializeFromXMLString(String xmlString) {
		// The string goes through the same handler as a file; null returns with nothing changed.
		if (xmlString == null) return;
		try {
			TimeBasedResponseSaxHandler handler = new TimeBasedResponseSaxHandler();
			handler.setTimeBasedResponse(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Encoding to UTF-8 matches the encoding the writers declare. Giving the parser bytes
			// rather than characters lets it read that declaration itself.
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
	 * Builds a standalone document: the declaration, a root element with the xsi namespace and an
	 * empty schema location, then one unindented attribute per line and a self-closing end.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TimeBasedResponse\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("IntervalType = \"" + getEncodedIntervalType() + "\"\n");
		sb.append("FirstCellType = \"" + getEncodedFirstCellType() + "\"\n");
		sb.append("FirstCellDate = \"" + getEncodedFirstCellDate() + "\"\n");
		sb.append("LastCellType = \"" + getEncodedLastCellType() + "\"\n");
		sb.append("LastCellDate = \"" + getEncodedLastCellDate() + "\"\n");
		sb.append("SpecifiedCells = \"" + getEncodedSpecifiedCells() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Emits only the element, indented one tab with attributes at two tabs and a trailing newline,
	 * so it can be placed inside a larger document that supplies the declaration.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<TimeBasedResponse\n");
		sb.append("\t\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("\t\tIntervalType = \"" + getEncodedIntervalType() + "\"\n");
		sb.append("\t\tFirstCellType = \"" + getEncodedFirstCellType() + "\"\n");
		sb.append("\t\tFirstCellDate = \"" + getEncodedFirstCellDate() + "\"\n");
		sb.append("\t\tLastCellType = \"" + getEncodedLastCellType() + "\"\n");
		sb.append("\t\tLastCellDate = \"" + getEncodedLastCellDate() + "\"\n");
		sb.append("\t\tSpecifiedCells = \"" + getEncodedSpecifiedCells() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Like clone, this copies LegaQuestionId as well.
	 */
	public TimeBasedResponse copyStringAttrs() {
		// Returns the concrete type, so callers avoid the cast that clone's Object result needs.
		TimeBasedResponse copyVar = new TimeBasedResponse();
		copyVar.setLegaQuestionId(getLegaQuestionId());
		copyVar.setIntervalType(getIntervalType());
		copyVar.setFirstCellType(getFirstCellType());
		copyVar.setFirstCellDate(getFirstCellDate());
		copyVar.setLastCellType(getLastCellType());
		copyVar.setLastCellDate(getLastCellDate());
		copyVar.setSpecifiedCells(getSpecifiedCells());
		return copyVar;
	}

	public boolean equals(Object obj) {
		// instanceof is false for null as well as for other classes, so equals(null) returns
		// false.
		if (!(obj instanceof TimeBasedResponse))
			return false;
		TimeBasedResponse other = (TimeBasedResponse)obj;
		// Each pair goes through the inherited two-argument equals, and the first mismatch ends
		// the checks.
		if (! equals(getLegaQuestionId(), other.getLegaQuestionId()))
			return false;
		if (! equals(getIntervalType(), other.getIntervalType()))
			return false;
		if (! equals(getFirstCellType(), other.getFirstCellType()))
			return false;
		if (! equals(getFirstCellDate(), other.getFirstCellDate()))
			return false;
		if (! equals(getLastCellType(), other.getLastCellType()))
			return false;
		if (! equals(getLastCellDate(), other.getLastCellDate()))
			return false;
		if (! equals(getSpecifiedCells(), other.getSpecifiedCells()))
			return false;
		return true;
	}

	/**
	 * Same document as getXML, with each attribute line indented by one tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TimeBasedResponse\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
		xmlStr = xmlStr + "	IntervalType = \"" + getEncodedIntervalType() + "\"\n";
		xmlStr = xmlStr + "	FirstCellType = \"" + getEncodedFirstCellType() + "\"\n";
		xmlStr = xmlStr + "	FirstCellDate = \"" + getEncodedFirstCellDate() + "\"\n";
		xmlStr = xmlStr + "	LastCellType = \"" + getEncodedLastCellType() + "\"\n";
		xmlStr = xmlStr + "	LastCellDate = \"" + getEncodedLastCellDate() + "\"\n";
		xmlStr = xmlStr + "	SpecifiedCells = \"" + getEncodedSpecifiedCells() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

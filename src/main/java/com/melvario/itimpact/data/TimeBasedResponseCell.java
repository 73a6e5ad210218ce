/*
 * Holds the six string values of one cell in a time-based response, with the cell's id among them,
 * and converts them to and from XML. Input is parsed by a TimeBasedResponseCellSaxHandler that
 * receives this object as its target, either from a file read as UTF-8 or from a string encoded to
 * UTF-8 bytes. Output from getXML, getInnerXML and toString runs each value through the inherited
 * encodeXML. clone, copyStringAttrs and equals each handle all six fields, and one MetaInfo is
 * shared across instances.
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
 * One cell of a time-based response, keyed by CellId.
 */
public class TimeBasedResponseCell extends BaseObject {

	/**
	 * All six fields default to "", so isEmpty holds until a setter or the parser stores something
	 * else.
	 */
	protected String CellId = "";
	protected String CellName = "";
	protected String Tooltip = "";
	protected String CellValue = "";
	protected String FirstDate = "";
	protected String LastDate = "";
	/**
	 * Created lazily by the first getMetaInfo call, then returned for every later call.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo((new TimeBasedResponseCell()).getClass());
		return metaInfo;
	}

	/**
	 * True only when every field equals "". A null field counts as non-empty.
	 */
	public boolean isEmpty() {
		if (! "".equals(getCellId())) return false;
		if (! "".equals(getCellName())) return false;
		if (! "".equals(getTooltip())) return false;
		if (! "".equals(getCellValue())) return false;
		if (! "".equals(getFirstDate())) return false;
		if (! "".equals(getLastDate())) return false;
		return true;
	}

	@ColumnWidth(255)
	public String getCellId() { return CellId; }
	/**
	 * Encoded forms are what the XML writers place inside quoted attributes; comparisons and
	 * copies use the raw values.
	 */
	public String getEncodedCellId() { return encodeXML(CellId); }
	public void setCellId(String value) { CellId = value; }
	@ColumnWidth(255)
	public String getCellName() { return CellName; }
	public String getEncodedCellName() { return encodeXML(CellName); }
	public void setCellName(String value) { CellName = value; }
	@ColumnWidth(255)
	public String getTooltip() { return Tooltip; }
	public String getEncodedTooltip() { return encodeXML(Tooltip); }
	public void setTooltip(String value) { Tooltip = value; }
	@ColumnWidth(255)
	public String getCellValue() { return CellValue; }
	public String getEncodedCellValue() { return encodeXML(CellValue); }
	public void setCellValue(String value) { CellValue = value; }
	@ColumnWidth(255)
	public String getFirstDate() { return FirstDate; }
	public String getEncodedFirstDate() { return encodeXML(FirstDate); }
	public void setFirstDate(String value) { FirstDate = value; }
	@ColumnWidth(255)
	public String getLastDate() { return LastDate; }
	public String getEncodedLastDate() { return encodeXML(LastDate); }
	public void setLastDate(String value) { LastDate = value; }

	/**
	 * The copy carries CellId as well.
	 */
	public Object clone() {
		// Sharing the immutable String references is enough to keep the copy independent of later
		// changes to this object.
		TimeBasedResponseCell copy = new TimeBasedResponseCell();
		copy.setCellId(getCellId());
		copy.setCellName(getCellName());
		copy.setTooltip(getTooltip());
		copy.setCellValue(getCellValue());
		copy.setFirstDate(getFirstDate());
		copy.setLastDate(getLastDate());
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null file name returns immediately, leaving the fields as they are.
		if (fileXML == null) return;
		try {
			TimeBasedResponseCellSaxHandler handler = new TimeBasedResponseCellSaxHandler();
			handler.setTimeBasedResponseCell(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// With both entity features off, any failure to set them surfaces as one of the
			// exceptions caught below.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// A character Reader makes the parser use this UTF-8 decoding regardless of the file's
			// encoding declaration.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();

		} catch (SAXException se) {
			System.err.println ("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// Placed ahead of the IOException catch because FileNotFoundException extends it. A
			// missing file is only printed for the three listed name endings; otherwise it returns
			// with no output.
			if (fileXML.endsWith("profile.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
		} catch (java.io.IOException ioe) {
			// Any other read or close error is printed with the file name.
			System.err.println ("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	public void initializeFromXMLString(String xmlString) {
		// A null string returns at once, and no parser is created.
		if (xmlString == null) return;
		try {
			TimeBasedResponseCellSaxHandler handler = new TimeBasedResponseCellSaxHandler();
			handler.setTimeBasedResponseCell(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// UTF-8 bytes agree with the encoding="UTF-8" that the writers emit, and a byte stream
			// lets the parser honour that declaration.
			byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes, 0, bytes.length);
			SAXParser saxParser = factory.newSAXParser();
			// Parse errors are printed with the whole input string, so long inputs produce long
			// log lines.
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
	 * Produces a complete document: the declaration, the root element with the xsi namespace and
	 * an empty schema location, one attribute per line without indentation, and a self-closing
	 * end.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TimeBasedResponseCell\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("CellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("CellName = \"" + getEncodedCellName() + "\"\n");
		sb.append("Tooltip = \"" + getEncodedTooltip() + "\"\n");
		sb.append("CellValue = \"" + getEncodedCellValue() + "\"\n");
		sb.append("FirstDate = \"" + getEncodedFirstDate() + "\"\n");
		sb.append("LastDate = \"" + getEncodedLastDate() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Element only, with no declaration or namespace, tab-indented and ending in a newline, for
	 * embedding inside a parent document.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<TimeBasedResponseCell\n");
		sb.append("\t\tCellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("\t\tCellName = \"" + getEncodedCellName() + "\"\n");
		sb.append("\t\tTooltip = \"" + getEncodedTooltip() + "\"\n");
		sb.append("\t\tCellValue = \"" + getEncodedCellValue() + "\"\n");
		sb.append("\t\tFirstDate = \"" + getEncodedFirstDate() + "\"\n");
		sb.append("\t\tLastDate = \"" + getEncodedLastDate() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Like clone, this copies CellId as well.
	 */
	public TimeBasedResponseCell copyStringAttrs() {
		// Typed as TimeBasedResponseCell, so unlike clone it needs no cast at the call site.
		TimeBasedResponseCell copyVar = new TimeBasedResponseCell();
		copyVar.setCellId(getCellId());
		copyVar.setCellName(getCellName());
		copyVar.setTooltip(getTooltip());
		copyVar.setCellValue(getCellValue());
		copyVar.setFirstDate(getFirstDate());
		copyVar.setLastDate(getLastDate());
		return copyVar;
	}

	public boolean equals(Object obj) {
		// A null argument or any other class fails this test, so equals returns false.
		if (!(obj instanceof TimeBasedResponseCell))
			return false;
		TimeBasedResponseCell other = (TimeBasedResponseCell)obj;
		// Fields are compared in declaration order with the inherited two-argument equals, and the
		// first difference returns false.
		if (! equals(getCellId(), other.getCellId()))
			return false;
		if (! equals(getCellName(), other.getCellName()))
			return false;
		if (! equals(getTooltip(), other.getTooltip()))
			return false;
		if (! equals(getCellValue(), other.getCellValue()))
			return false;
		if (! equals(getFirstDate(), other.getFirstDate()))
			return false;
		if (! equals(getLastDate(), other.getLastDate()))
			return false;
		return true;
	}

	/**
	 * Same document as getXML, with each attribute line indented by one tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TimeBasedResponseCell\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	CellId = \"" + getEncodedCellId() + "\"\n";
		xmlStr = xmlStr + "	CellName = \"" + getEncodedCellName() + "\"\n";
		xmlStr = xmlStr + "	Tooltip = \"" + getEncodedTooltip() + "\"\n";
		xmlStr = xmlStr + "	CellValue = \"" + getEncodedCellValue() + "\"\n";
		xmlStr = xmlStr + "	FirstDate = \"" + getEncodedFirstDate() + "\"\n";
		xmlStr = xmlStr + "	LastDate = \"" + getEncodedLastDate() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

/*
 * Holds the three string fields of one time-grid cell and moves them to and from XML. Reading
 * creates a TimeCellSaxHandler pointed at this object, so parsed attributes overwrite its fields
 * in place. Writing builds the text by hand from the Encoded getters, either as a whole document
 * (getXML, toString) or as an indented child element (getInnerXML). equals compares the three
 * fields with the inherited two-argument equals.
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
 * One cell of a time grid: its id, its value and a flag; every field starts as "".
 */
public class TimeCell extends BaseObject {
	protected String CellId = "";
	protected String Value = "";
	protected String Flag = "";
	private static MetaInfo metaInfo;

	/**
	 * Built on the first call from a throwaway TimeCell and kept in the static field for later
	 * calls.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {metaInfo = new MetaInfo(new TimeCell().getClass());}
		return metaInfo;
	} // end getMetaInfo

	/**
	 * True only when all three fields equal ""; a null field counts as not empty, since
	 * "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(getCellId())) {return false;}
		if (!"".equals(getValue())) {return false;}
		if (!"".equals(getFlag())) {return false;}
		return true;
	} // end isEmpty

	@ColumnWidth(12)
	public String getCellId(){return this.CellId;}
	/**
	 * Every XML writer below takes attribute values from these Encoded getters, not from the raw
	 * fields.
	 */
	public String getEncodedCellId(){return encodeXML(this.CellId);}
	public void setCellId(String cellId){this.CellId=cellId;}

	@ColumnWidth(255)
	public String getValue(){return this.Value;}
	public String getEncodedValue(){return encodeXML(this.Value);}
	public void setValue(String value){this.Value=value;}

	@ColumnWidth(255)
	public String getFlag(){return this.Flag;}
	public String getEncodedFlag(){return encodeXML(this.Flag);}
	public void setFlag(String flag){this.Flag=flag;}

	/**
	 * Copies through the setters into a new TimeCell instead of calling super.clone; the strings
	 * are shared, and String is immutable.
	 */
	public Object clone(){
		TimeCell copy = new TimeCell();
		copy.setCellId(this.getCellId());
		copy.setValue(this.getValue());
		copy.setFlag(this.getFlag());
		return copy;
	} // end clone

	/**
	 * Failures are printed to System.err and not thrown, so fields set before an error keep their
	 * new values; a ParserConfigurationException is swallowed with no output.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {return;}
		try {
			TimeCellSaxHandler handler = new TimeCellSaxHandler();
			handler.setTimeCell(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// If the parser does not recognise either feature, setFeature throws
			// SAXNotRecognizedException, which the SAXException branch catches before any parsing.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The file is decoded as UTF-8 whatever its XML declaration names, because the parser
			// is handed a character stream.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLFile

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {return;}
		try {
			TimeCellSaxHandler handler = new TimeCellSaxHandler();
			handler.setTimeCell(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The string becomes UTF-8 bytes, matching the UTF-8 declaration that getXML writes.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLString

	public String getXML(){return getXML(true);}
	/**
	 * Produces a standalone document whose root TimeCell element carries the three attributes on
	 * separate lines, e.g. CellId = "C1"; TimeCellSaxHandler reads this form back.
	 */
	public String getXML(boolean internal){
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TimeCell\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("CellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("Value = \"" + getEncodedValue() + "\"\n");
		sb.append("Flag = \"" + getEncodedFlag() + "\"\n");
		sb.append("      />");
		return sb.toString();
	} // end getXML

	/**
	 * Leaves out the XML declaration and namespace attributes and indents by one tab, so the
	 * element can sit inside a parent document.
	 */
	public String getInnerXML(){
		StringBuilder sb = new StringBuilder();
		sb.append("	<TimeCell\n");
		sb.append("		CellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("		Value = \"" + getEncodedValue() + "\"\n");
		sb.append("		Flag = \"" + getEncodedFlag() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	} // end getInnerXML

	/**
	 * Makes the same copy as clone but typed as TimeCell, so callers need no cast.
	 */
	public TimeCell copyStringAttrs(){
		TimeCell copyVar = new TimeCell();
		copyVar.setCellId(getCellId());
		copyVar.setValue(getValue());
		copyVar.setFlag(getFlag());
		return copyVar;
	} // end copyStringAttrs

	/**
	 * A null argument or an object that is not a TimeCell returns false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TimeCell)) return false;
		TimeCell other = (TimeCell) o;
		if (!equals(this.getCellId(), other.getCellId())) {return false;}
		if (!equals(this.getValue(), other.getValue())) {return false;}
		if (!equals(this.getFlag(), other.getFlag())) {return false;}
		return true;
	} // end equals

	/**
	 * Gives the same document as getXML, except that the three attribute lines are indented by a
	 * tab.
	 */
	public String toString(){
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TimeCell\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	CellId = \"" + getEncodedCellId() + "\"\n";
		xmlStr = xmlStr + "	Value = \"" + getEncodedValue() + "\"\n";
		xmlStr = xmlStr + "	Flag = \"" + getEncodedFlag() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	} // end toString
} // end TimeCell

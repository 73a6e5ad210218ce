/*
 * Holds one grid cell's ten string attributes and its editable flag, and moves them to and from
 * XML. Reading goes through ResourceCellSaxHandler, which writes parsed attributes straight into
 * this object, so a parse overwrites only the fields present in the input. Writing goes through
 * getXML, getInnerXML and toString, which emit the same eleven attributes in a fixed order via the
 * encoded getters. clone, copyStringAttrs, equals and isEmpty list the fields in that same order,
 * so each new field needs a line in every one of them and in ResourceCellSaxHandler.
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
 * One cell of a resource grid: up to three values, comments, two tags, colours, the capacity and
 * whether the cell can be edited. The strings start as "" and IsCellEditable as null.
 */
public class ResourceCell extends BaseObject {
	/**
	 * Every string starts as "" so a fresh cell passes isEmpty; the setters accept null, which
	 * isEmpty then counts as content.
	 */
	protected String CellId = "";
	protected String CellValue = "";
	protected String CellValue2 = "";
	protected String CellValue3 = "";
	protected String CellComments = "";
	protected String CellTag1 = "";
	protected String CellTag2 = "";
	protected String CellValueColor = "";
	protected String CellCapacity = "";
	protected String CellCapacityColor = "";
	/**
	 * Three states: null for unset, or TRUE or FALSE; null is written to XML as an empty
	 * attribute.
	 */
	protected Boolean IsCellEditable = null;
	/**
	 * Built on the first getMetaInfo call and reused afterwards.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {metaInfo = new MetaInfo(new ResourceCell().getClass());}
		return metaInfo;
	} // end getMetaInfo

	/**
	 * True only when all ten strings equal "" and the flag is null; a field set to null or " "
	 * makes the cell non-empty, because "".equals matches only the exact empty string.
	 */
	public boolean isEmpty() {
		if (!"".equals(getCellId())) {return false;}
		if (!"".equals(getCellValue())) {return false;}
		if (!"".equals(getCellValue2())) {return false;}
		if (!"".equals(getCellValue3())) {return false;}
		if (!"".equals(getCellComments())) {return false;}
		if (!"".equals(getCellTag1())) {return false;}
		if (!"".equals(getCellTag2())) {return false;}
		if (!"".equals(getCellValueColor())) {return false;}
		if (!"".equals(getCellCapacity())) {return false;}
		if (!"".equals(getCellCapacityColor())) {return false;}
		// The flag is checked against null rather than FALSE, so a cell explicitly marked not
		// editable counts as non-empty.
		if (getIsCellEditable() != null) {return false;}
		return true;
	} // end isEmpty

	@ColumnWidth(12)
	public String getCellId(){return this.CellId;}
	/**
	 * The Encoded getters pass values through the inherited encodeXML before the XML writers place
	 * them inside double-quoted attributes.
	 */
	public String getEncodedCellId(){return encodeXML(this.CellId);}
	public void setCellId(String cellId){this.CellId=cellId;}

	@ColumnWidth(255)
	public String getCellValue(){return this.CellValue;}
	public String getEncodedCellValue(){return encodeXML(this.CellValue);}
	public void setCellValue(String cellValue){this.CellValue=cellValue;}

	@ColumnWidth(255)
	public String getCellValue2(){return this.CellValue2;}
	public String getEncodedCellValue2(){return encodeXML(this.CellValue2);}
	public void setCellValue2(String cellValue2){this.CellValue2=cellValue2;}

	@ColumnWidth(255)
	public String getCellValue3(){return this.CellValue3;}
	public String getEncodedCellValue3(){return encodeXML(this.CellValue3);}
	public void setCellValue3(String cellValue3){this.CellValue3=cellValue3;}

	@ColumnWidth(255)
	public String getCellComments(){return this.CellComments;}
	public String getEncodedCellComments(){return encodeXML(this.CellComments);}
	public void setCellComments(String cellComments){this.CellComments=cellComments;}

	@ColumnWidth(255)
	public String getCellTag1(){return this.CellTag1;}
	public String getEncodedCellTag1(){return encodeXML(this.CellTag1);}
	public void setCellTag1(String cellTag1){this.CellTag1=cellTag1;}

	@ColumnWidth(255)
	public String getCellTag2(){return this.CellTag2;}
	public String getEncodedCellTag2(){return encodeXML(this.CellTag2);}
	public void setCellTag2(String cellTag2){this.CellTag2=cellTag2;}

	@ColumnWidth(255)
	public String getCellValueColor(){return this.CellValueColor;}
	public String getEncodedCellValueColor(){return encodeXML(this.CellValueColor);}
	public void setCellValueColor(String cellValueColor){this.CellValueColor=cellValueColor;}

	@ColumnWidth(255)
	public String getCellCapacity(){return this.CellCapacity;}
	public String getEncodedCellCapacity(){return encodeXML(this.CellCapacity);}
	public void setCellCapacity(String cellCapacity){this.CellCapacity=cellCapacity;}

	@ColumnWidth(255)
	public String getCellCapacityColor(){return this.CellCapacityColor;}
	public String getEncodedCellCapacityColor(){return encodeXML(this.CellCapacityColor);}
	public void setCellCapacityColor(String cellCapacityColor){this.CellCapacityColor=cellCapacityColor;}

	@ColumnWidth(255)
	public Boolean getIsCellEditable(){return this.IsCellEditable;}
	/**
	 * Gives "" for null and "true" or "false" otherwise; no encodeXML call is needed since those
	 * are the only possible texts.
	 */
	public String getEncodedIsCellEditable(){return this.IsCellEditable == null ? "" : this.IsCellEditable.toString();}
	public void setIsCellEditable(Boolean isCellEditable){this.IsCellEditable=isCellEditable;}

	/**
	 * Copies all eleven fields; String and Boolean are immutable, so sharing the references cannot
	 * carry later changes from one cell to the other.
	 */
	public Object clone(){
		ResourceCell copy = new ResourceCell();
		copy.setCellId(this.getCellId());
		copy.setCellValue(this.getCellValue());
		copy.setCellValue2(this.getCellValue2());
		copy.setCellValue3(this.getCellValue3());
		copy.setCellComments(this.getCellComments());
		copy.setCellTag1(this.getCellTag1());
		copy.setCellTag2(this.getCellTag2());
		copy.setCellValueColor(this.getCellValueColor());
		copy.setCellCapacity(this.getCellCapacity());
		copy.setCellCapacityColor(this.getCellCapacityColor());
		copy.setIsCellEditable(this.getIsCellEditable());
		return copy;
	} // end clone

	/**
	 * Parses a UTF-8 file onto this object; a null path returns with nothing changed. Failures are
	 * printed to standard error rather than thrown, fields set before the failure keep their new
	 * values, and a ParserConfigurationException is dropped with no output.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {return;}
		try {
			ResourceCellSaxHandler handler = new ResourceCellSaxHandler();
			handler.setResourceCell(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature can throw SAXNotRecognizedException, which is a SAXException, so a parser
			// lacking either feature ends in the first catch with nothing read.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The parser receives characters, so the file is decoded as UTF-8 here whatever
			// encoding its XML declaration names.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// The handler copies attributes as each ResourceCell start tag arrives, so the values
			// are already in place when parse returns.
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// FileNotFoundException has to be caught ahead of IOException, its superclass, or this
			// catch would not compile.
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLFile

	/**
	 * Works like initializeFromXMLFile but on text in memory: the string is turned into UTF-8
	 * bytes and the parser decodes them itself, which matches the UTF-8 declaration that getXML
	 * writes.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {return;}
		try {
			ResourceCellSaxHandler handler = new ResourceCellSaxHandler();
			handler.setResourceCell(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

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
	 * Builds a full document: the XML declaration, a ResourceCell root with xsi namespace
	 * attributes, then one line per field. Feeding the result to initializeFromXMLString restores
	 * the ten strings, but a null flag comes back as FALSE because Boolean.valueOf("") is false.
	 */
	public String getXML(boolean internal){
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceCell\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("CellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("CellValue = \"" + getEncodedCellValue() + "\"\n");
		sb.append("CellValue2 = \"" + getEncodedCellValue2() + "\"\n");
		sb.append("CellValue3 = \"" + getEncodedCellValue3() + "\"\n");
		sb.append("CellComments = \"" + getEncodedCellComments() + "\"\n");
		sb.append("CellTag1 = \"" + getEncodedCellTag1() + "\"\n");
		sb.append("CellTag2 = \"" + getEncodedCellTag2() + "\"\n");
		sb.append("CellValueColor = \"" + getEncodedCellValueColor() + "\"\n");
		sb.append("CellCapacity = \"" + getEncodedCellCapacity() + "\"\n");
		sb.append("CellCapacityColor = \"" + getEncodedCellCapacityColor() + "\"\n");
		sb.append("IsCellEditable = \"" + getEncodedIsCellEditable() + "\"\n");
		// Closes the root as an empty element, since the cell carries all its data in attributes
		// and has no child content.
		sb.append("      />");
		return sb.toString();
	} // end getXML

	/**
	 * Emits only the element, indented one tab with attributes at two tabs and a trailing newline,
	 * so several cells can be joined inside a parent element.
	 */
	public String getInnerXML(){
		StringBuilder sb = new StringBuilder();
		sb.append("	<ResourceCell\n");
		sb.append("		CellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("		CellValue = \"" + getEncodedCellValue() + "\"\n");
		sb.append("		CellValue2 = \"" + getEncodedCellValue2() + "\"\n");
		sb.append("		CellValue3 = \"" + getEncodedCellValue3() + "\"\n");
		sb.append("		CellComments = \"" + getEncodedCellComments() + "\"\n");
		sb.append("		CellTag1 = \"" + getEncodedCellTag1() + "\"\n");
		sb.append("		CellTag2 = \"" + getEncodedCellTag2() + "\"\n");
		sb.append("		CellValueColor = \"" + getEncodedCellValueColor() + "\"\n");
		sb.append("		CellCapacity = \"" + getEncodedCellCapacity() + "\"\n");
		sb.append("		CellCapacityColor = \"" + getEncodedCellCapacityColor() + "\"\n");
		sb.append("		IsCellEditable = \"" + getEncodedIsCellEditable() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	} // end getInnerXML

	/**
	 * Copies the ten strings only; IsCellEditable in the copy stays null whatever this cell holds.
	 */
	public ResourceCell copyStringAttrs(){
		ResourceCell copyVar = new ResourceCell();
		copyVar.setCellId(getCellId());
		copyVar.setCellValue(getCellValue());
		copyVar.setCellValue2(getCellValue2());
		copyVar.setCellValue3(getCellValue3());
		copyVar.setCellComments(getCellComments());
		copyVar.setCellTag1(getCellTag1());
		copyVar.setCellTag2(getCellTag2());
		copyVar.setCellValueColor(getCellValueColor());
		copyVar.setCellCapacity(getCellCapacity());
		copyVar.setCellCapacityColor(getCellCapacityColor());
		return copyVar;
	} // end copyStringAttrs

	/**
	 * A null argument or an object that is not a ResourceCell returns false.
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, which gives the null result without a separate check.
		if (!(o instanceof ResourceCell)) return false;
		ResourceCell other = (ResourceCell) o;
		// Fields are compared in the same order as clone, through the inherited two-argument
		// equals; the first mismatch ends the check.
		if (!equals(this.getCellId(), other.getCellId())) {return false;}
		if (!equals(this.getCellValue(), other.getCellValue())) {return false;}
		if (!equals(this.getCellValue2(), other.getCellValue2())) {return false;}
		if (!equals(this.getCellValue3(), other.getCellValue3())) {return false;}
		if (!equals(this.getCellComments(), other.getCellComments())) {return false;}
		if (!equals(this.getCellTag1(), other.getCellTag1())) {return false;}
		if (!equals(this.getCellTag2(), other.getCellTag2())) {return false;}
		if (!equals(this.getCellValueColor(), other.getCellValueColor())) {return false;}
		if (!equals(this.getCellCapacity(), other.getCellCapacity())) {return false;}
		if (!equals(this.getCellCapacityColor(), other.getCellCapacityColor())) {return false;}
		if (!equals(this.getIsCellEditable(), other.getIsCellEditable())) {return false;}
		return true;
	} // end equals

	/**
	 * Same content as getXML except that each attribute line is indented with a tab; built by
	 * string concatenation.
	 */
	public String toString(){
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<ResourceCell\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	CellId = \"" + getEncodedCellId() + "\"\n";
		xmlStr = xmlStr + "	CellValue = \"" + getEncodedCellValue() + "\"\n";
		xmlStr = xmlStr + "	CellValue2 = \"" + getEncodedCellValue2() + "\"\n";
		xmlStr = xmlStr + "	CellValue3 = \"" + getEncodedCellValue3() + "\"\n";
		xmlStr = xmlStr + "	CellComments = \"" + getEncodedCellComments() + "\"\n";
		xmlStr = xmlStr + "	CellTag1 = \"" + getEncodedCellTag1() + "\"\n";
		xmlStr = xmlStr + "	CellTag2 = \"" + getEncodedCellTag2() + "\"\n";
		xmlStr = xmlStr + "	CellValueColor = \"" + getEncodedCellValueColor() + "\"\n";
		xmlStr = xmlStr + "	CellCapacity = \"" + getEncodedCellCapacity() + "\"\n";
		xmlStr = xmlStr + "	CellCapacityColor = \"" + getEncodedCellCapacityColor() + "\"\n";
		xmlStr = xmlStr + "	IsCellEditable = \"" + getEncodedIsCellEditable() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	} // end toString
} // end ResourceCell

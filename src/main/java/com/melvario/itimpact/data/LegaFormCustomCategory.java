/*
 * Records that a custom category sits at position Sequence in a LegaForm, keyed by LegaFormId and
 * CustomCategoryId. The initialize methods parse XML into this object through
 * LegaFormCustomCategorySaxHandler. getXML, getInnerXML and toString write the three fields as
 * attributes through the encoded getters. clone and copyStringAttrs each return a new object with
 * all three fields copied, and equals compares all three.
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
 * One custom category of a LegaForm, at its position (Sequence) in the form's list.
 */
public class LegaFormCustomCategory extends BaseObject {

	protected String LegaFormId = "";
	protected String CustomCategoryId = "";
	/**
	 * An int, so it defaults to 0 and plays no part in isEmpty; an object with empty ids and
	 * Sequence 4 still counts as empty.
	 */
	protected int Sequence;
	private static MetaInfo metaInfo;

	public LegaFormCustomCategory() {
	}

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) metaInfo = new MetaInfo(new LegaFormCustomCategory().getClass());
		return metaInfo;
	}

	/**
	 * Empty only when every string field is the empty string.
	 */
	public boolean isEmpty() {
		if (!"".equals(getLegaFormId())) return false;
		if (!"".equals(getCustomCategoryId())) return false;
		return true;
	}

	@ColumnWidth(12)
	public String getLegaFormId() {return LegaFormId;}
	public String getEncodedLegaFormId() {return encodeXML(LegaFormId);}
	public void setLegaFormId(String value) {LegaFormId = value;}

	@ColumnWidth(50)
	public String getCustomCategoryId() {return CustomCategoryId;}
	public String getEncodedCustomCategoryId() {return encodeXML(CustomCategoryId);}
	public void setCustomCategoryId(String value) {CustomCategoryId = value;}

	@ColumnWidth(50)
	public int getSequence() {return Sequence;}
	/**
	 * Plain decimal text with no encoding, since an int's text holds only digits and an optional
	 * minus sign; Sequence 12 gives "12".
	 */
	public String getEncodedSequence() {return Sequence + "";}
	public void setSequence(int value) {Sequence = value;}

	/**
	 * Copies every field, the key (LegaFormId, CustomCategoryId) included.
	 */
	public Object clone() {
		LegaFormCustomCategory m = new LegaFormCustomCategory();
		m.setLegaFormId(getLegaFormId());
		m.setCustomCategoryId(getCustomCategoryId());
		m.setSequence(getSequence());
		return m;
	}

	/**
	 * Errors go to standard error and a ParserConfigurationException is dropped, so the caller
	 * sees no failure and the object keeps whatever was set before the error.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			LegaFormCustomCategorySaxHandler handler = new LegaFormCustomCategorySaxHandler();
			handler.setLegaFormCustomCategory(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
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
	 * Parses the UTF-8 bytes of the string with the same handler and error handling as
	 * initializeFromXMLFile; a failure prints the whole input string.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaFormCustomCategorySaxHandler handler = new LegaFormCustomCategorySaxHandler();
			handler.setLegaFormCustomCategory(this);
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
		sb.append("<LegaFormCustomCategory\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
		sb.append("CustomCategoryId = \"" + getEncodedCustomCategoryId() + "\"\n");
		sb.append("Sequence = \"" + getEncodedSequence() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Has no XML declaration or namespace attributes, so the element can be nested inside a parent
	 * document.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<LegaFormCustomCategory\n");
		sb.append("\t\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
		sb.append("\t\tCustomCategoryId = \"" + getEncodedCustomCategoryId() + "\"\n");
		sb.append("\t\tSequence = \"" + getEncodedSequence() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Builds the same copy as clone but is typed as LegaFormCustomCategory, so callers need no
	 * cast.
	 */
	public LegaFormCustomCategory copyStringAttrs() {
		LegaFormCustomCategory copyVar = new LegaFormCustomCategory();
		copyVar.setLegaFormId(getLegaFormId());
		copyVar.setCustomCategoryId(getCustomCategoryId());
		copyVar.setSequence(getSequence());
		return copyVar;
	}

	/**
	 * Returns false for null or for another type.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof LegaFormCustomCategory)) return false;
		LegaFormCustomCategory m = (LegaFormCustomCategory) o;
		if (!equals(getLegaFormId(), m.getLegaFormId())) return false;
		if (!equals(getCustomCategoryId(), m.getCustomCategoryId())) return false;
		// Sequence is compared as an int, while the two ids go through the inherited two-argument
		// equals; two objects with the same ids at different positions are not equal.
		if (getSequence() != m.getSequence()) return false;
		return true;
	}

	/**
	 * Same output as getXML, except that each attribute line is indented by one tab.
	 */
	public String toString() {
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaFormCustomCategory\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n";
		xmlStr += "\tCustomCategoryId = \"" + getEncodedCustomCategoryId() + "\"\n";
		xmlStr += "\tSequence = \"" + getEncodedSequence() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

/*
 * Holds one pairing of a LegaForm id with a status id and converts it to and from a single XML
 * element. Both read paths build a SAX parser with external entities switched off and pass this
 * object to LegaFormStatusValueSaxHandler, which copies the LegaFormId and StatusId attributes
 * onto it. The write paths build the matching element text from the encoded getters. Both fields
 * start as empty strings, which is what isEmpty tests for. Parse and I/O failures are printed to
 * standard error rather than thrown, so the caller is left with whatever values the object already
 * had.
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
 * One link between a LegaForm id and a status id, with XML read and write support.
 */
public class LegaFormStatusValue extends BaseObject {

	/**
	 * Empty-string defaults mean a fresh instance reports isEmpty as true and writes LegaFormId =
	 * "" rather than a null.
	 */
	protected String LegaFormId = "";
	protected String StatusId = "";
	/**
	 * Built on the first getMetaInfo call and then shared by every instance of the class.
	 */
	private static MetaInfo metaInfo;

	public LegaFormStatusValue() {
	}

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) metaInfo = new MetaInfo(new LegaFormStatusValue().getClass());
		return metaInfo;
	}

	/**
	 * Empty only when every string field is the empty string.
	 */
	public boolean isEmpty() {
		if (!"".equals(getLegaFormId())) return false;
		if (!"".equals(getStatusId())) return false;
		return true;
	}

	@ColumnWidth(12)
	public String getLegaFormId() {return LegaFormId;}
	/**
	 * Every XML writer in this class uses this form, never the raw field.
	 */
	public String getEncodedLegaFormId() {return encodeXML(LegaFormId);}
	public void setLegaFormId(String value) {LegaFormId = value;}

	@ColumnWidth(12)
	public String getStatusId() {return StatusId;}
	public String getEncodedStatusId() {return encodeXML(StatusId);}
	public void setStatusId(String value) {StatusId = value;}

	/**
	 * Copies every field, the key (LegaFormId, StatusId) included.
	 */
	public Object clone() {
		LegaFormStatusValue m = new LegaFormStatusValue();
		m.setLegaFormId(getLegaFormId());
		m.setStatusId(getStatusId());
		return m;
	}

	/**
	 * A missing file, an unreadable file or a malformed document only prints a message. The fields
	 * keep any values set before the call, and an attribute absent from the element also leaves
	 * its field unchanged.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			LegaFormStatusValueSaxHandler handler = new LegaFormStatusValueSaxHandler();
			handler.setLegaFormStatusValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// These two features stop the parser from fetching external general and parameter
			// entities while it reads the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is read as UTF-8 to match the encoding that the writers declare.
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
	 * Uses the same handler and parser setup as the file variant. The string is turned into UTF-8
	 * bytes so the parser sees the encoding that getXML's declaration names.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaFormStatusValueSaxHandler handler = new LegaFormStatusValueSaxHandler();
			handler.setLegaFormStatusValue(this);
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
		// Passes true, although the flag changes nothing in the output.
		return getXML(true);
	}

	/**
	 * includeSignature is ignored.
	 */
	public String getXML(boolean includeSignature) {
		// The output can be read back by initializeFromXMLString, because the handler matches this
		// element name and both attribute names. Unlike toString, the attribute lines here carry
		// no leading tab.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormStatusValue\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
		sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Produces a fragment with no declaration, indented for nesting; it matches the per-item text
	 * that LegaFormStatusValueSet.getXML writes inline.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<LegaFormStatusValue\n");
		sb.append("\t\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
		sb.append("\t\tStatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Gives the same result as clone but typed as LegaFormStatusValue, so callers need no cast.
	 */
	public LegaFormStatusValue copyStringAttrs() {
		LegaFormStatusValue copyVar = new LegaFormStatusValue();
		copyVar.setLegaFormId(getLegaFormId());
		copyVar.setStatusId(getStatusId());
		return copyVar;
	}

	/**
	 * Returns false for null or for another type.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof LegaFormStatusValue)) return false;
		LegaFormStatusValue m = (LegaFormStatusValue) o;
		// Compares field by field through the two-argument equals helper, so two distinct
		// instances with the same ids are equal.
		if (!equals(getLegaFormId(), m.getLegaFormId())) return false;
		if (!equals(getStatusId(), m.getStatusId())) return false;
		return true;
	}

	public String toString() {
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaFormStatusValue\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n";
		xmlStr += "\tStatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

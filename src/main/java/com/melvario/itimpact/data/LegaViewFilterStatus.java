/*
 * Holds three string identifiers (a user, a LegaViewFilter and a status) as one record, with plain
 * getters and setters plus XML-encoded variants of each. Instances are filled either through the
 * setters or by parsing XML, from a file path or a string, with a LegaViewFilterStatusSaxHandler
 * that writes into this object. Checked exceptions from parsing are caught and either printed to
 * standard error or dropped, so callers get no failure signal. The same three fields drive
 * isEmpty, equals, clone, copyStringAttrs and the three XML renderings, so adding a field means
 * updating each of these and the comparator.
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

public class LegaViewFilterStatus extends BaseObject {
	protected String UserId = "";
	protected String LegaViewFilterId = "";
	protected String StatusId = "";
	/**
	 * Cached metadata for this class, built on the first getMetaInfo call and reused by every
	 * later call.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo(new LegaViewFilterStatus().getClass());
		return metaInfo;
	}

	public LegaViewFilterStatus() {
	}

	/**
	 * True only when all three fields equal the empty string; a field set to null counts as
	 * non-empty, because "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(getUserId()))
			return false;
		if (!"".equals(getLegaViewFilterId()))
			return false;
		if (!"".equals(getStatusId()))
			return false;
		return true;
	}

	@ColumnWidth(12)
	public String getUserId() {
		return UserId;
	}

	/**
	 * Passes UserId through the inherited encodeXML; this encoded form is what every XML rendering
	 * below writes into the attribute values.
	 */
	public String getEncodedUserId() {
		return encodeXML(UserId);
	}

	public void setUserId(String newVal) {
		UserId = newVal;
	}

	@ColumnWidth(40)
	public String getLegaViewFilterId() {
		return LegaViewFilterId;
	}

	public String getEncodedLegaViewFilterId() {
		return encodeXML(LegaViewFilterId);
	}

	public void setLegaViewFilterId(String newVal) {
		LegaViewFilterId = newVal;
	}

	@ColumnWidth(12)
	public String getStatusId() {
		return StatusId;
	}

	public String getEncodedStatusId() {
		return encodeXML(StatusId);
	}

	public void setStatusId(String newVal) {
		StatusId = newVal;
	}

	@Override
	public Object clone() {
		LegaViewFilterStatus copy_var = new LegaViewFilterStatus();

		copy_var.setUserId(getUserId());
		copy_var.setLegaViewFilterId(getLegaViewFilterId());
		copy_var.setStatusId(getStatusId());

		return copy_var;
	}

	public void initializeFromXMLFile(String pfileXML) {

		// A null path returns at once and leaves the fields unchanged.
		if (pfileXML == null)
			return;
		try {
			// Initialize default handler.
			LegaViewFilterStatusSaxHandler handler = new LegaViewFilterStatusSaxHandler();
			// The handler writes parsed values straight into this instance rather than creating a
			// new one.
			handler.setLegaViewFilterStatus(this);

			// Build parser.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// With both external-entity features off, entity declarations in the document do not
			// make the parser fetch other files or URLs.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is decoded as UTF-8 before parsing, and the parser then receives
			// characters, so an encoding named in the XML prolog has no effect.
			FileReader r = new FileReader(pfileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);

			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + pfileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is logged only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file is skipped with no output.
			if (pfileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + pfileXML + fnfe);
			else if (pfileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + pfileXML + fnfe);
			else
				if (pfileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + pfileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + pfileXML + ioe);
		} // catch
		catch (ParserConfigurationException e) {
		} // catch
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			// Initialize default handler.
			LegaViewFilterStatusSaxHandler handler = new LegaViewFilterStatusSaxHandler();
			handler.setLegaViewFilterStatus(this);

			// Build parser.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string becomes UTF-8 bytes, so the parser reads a byte stream and takes its
			// encoding from the prolog, defaulting to UTF-8.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} // catch
		catch (ParserConfigurationException e) {
		} // catch
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Builds a standalone document: the XML prolog, then the element with the xsi namespace and an
	 * empty schema location, then the three encoded attributes and a self-closing tag.
	 */
	public String getXML(boolean pInner) {

		StringBuilder sXML = new StringBuilder();
		sXML.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sXML.append("<LegaViewFilterStatus\n");
		sXML.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sXML.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sXML.append("\n");

		sXML.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sXML.append("LegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n");
		sXML.append("StatusId = \"" + getEncodedStatusId() + "\"\n");

		sXML.append("      />");

		return sXML.toString();
	}

	public String getInnerXML() {
		// The estimate is 50 per line plus each encoded value's length, plus 10; for the encoded
		// ids "u1", "f1" and "s1" that gives 50 + 3 × (50 + 2) + 10 = 216, so the capacity is 217.
		// It is only an initial capacity, and the buffer grows if the output is longer.
		int strSize = 0;

		strSize += 50;
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedLegaViewFilterId().length();
		strSize += 50 + getEncodedStatusId().length();
		strSize += 10;
		StringBuffer sbXML = new StringBuffer(strSize + 1);

		// Unlike getXML, this writes no prolog and no namespace, and it indents the element by one
		// tab so it can sit inside an enclosing document.
		sbXML.append("\t<LegaViewFilterStatus\n");

		sbXML.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sbXML.append("\t\tLegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n");
		sbXML.append("\t\tStatusId = \"" + getEncodedStatusId() + "\"\n");

		sbXML.append("\t/>\n");

		return sbXML.toString();
	}

	public LegaViewFilterStatus copyStringAttrs() {
		LegaViewFilterStatus copyVar = new LegaViewFilterStatus();

		copyVar.setUserId(getUserId());
		copyVar.setLegaViewFilterId(getLegaViewFilterId());
		copyVar.setStatusId(getStatusId());

		return copyVar;
	}
	@Override
	public boolean equals(Object pobj) {
		// instanceof also rejects null, so equals(null) returns false.
		if (!(pobj instanceof LegaViewFilterStatus))
			return false;

		LegaViewFilterStatus other = (LegaViewFilterStatus) pobj;

		// Compares the fields one at a time with the inherited two-argument equals helper and
		// stops at the first difference.
		if (!equals(getUserId(), other.getUserId()))
			return false;
		if (!equals(getLegaViewFilterId(), other.getLegaViewFilterId()))
			return false;
		if (!equals(getStatusId(), other.getStatusId()))
			return false;

		return true;
	}
	@Override
	public String toString() {

		// Produces the same document as getXML, except that each attribute line is indented by a
		// tab.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaViewFilterStatus\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tLegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n";
		xmlStr += "\tStatusId = \"" + getEncodedStatusId() + "\"\n";

		xmlStr += "      />";

		return xmlStr;
	}
}

/*
 * Holds nine string fields that describe one alert row, and converts them to and from a single XML
 * element named after the class. Parsing binds a LegaAlertViewSaxHandler to this instance and runs
 * a SAX parse over a file or a string, with external entities turned off. Failures are printed to
 * standard error rather than thrown. Writing builds attribute text from the getEncoded getters in
 * a fixed order, the same order that equals, clone and copyStringAttrs use. getMetaInfo exposes
 * class metadata that is built on first use from a throwaway instance.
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
 * One alert row as shown in an alert view, with every field a string that defaults to "".
 */
public class LegaAlertView extends BaseObject {

	/**
	 * Each field starts as "", so a freshly built instance passes isEmpty.
	 */
	protected String AlertId = "";
	protected String AlertType = "";
	protected String AlertName = "";
	protected String ItemId = "";
	protected String UserId = "";
	protected String ProjectId = "";
	protected String ProjectName = "";
	protected String Age = "";
	/**
	 * F_Age is a separate field next to Age and is written, compared and copied along with it.
	 */
	protected String F_Age = "";
	/**
	 * Static, so once it is created a single MetaInfo is shared by all instances.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		// Created on the first call, then returned as it is while the field stays set.
		if (metaInfo == null)
			metaInfo = new MetaInfo((new LegaAlertView()).getClass());
		return metaInfo;
	}

	/**
	 * True only when every field equals "". A null field counts as non-empty.
	 */
	public boolean isEmpty() {
		if (! "".equals(getAlertId())) return false;
		if (! "".equals(getAlertType())) return false;
		if (! "".equals(getAlertName())) return false;
		if (! "".equals(getItemId())) return false;
		if (! "".equals(getUserId())) return false;
		if (! "".equals(getProjectId())) return false;
		if (! "".equals(getProjectName())) return false;
		if (! "".equals(getAge())) return false;
		if (! "".equals(getF_Age())) return false;
		return true;
	}

	/**
	 * Every column, ids and Age included, is declared with a width of 255.
	 */
	@ColumnWidth(255)
	public String getAlertId() { return AlertId; }
	/**
	 * The XML writers use the encoded form, while the plain getter returns the stored value
	 * unchanged.
	 */
	public String getEncodedAlertId() { return encodeXML(AlertId); }
	public void setAlertId(String value) { AlertId = value; }
	@ColumnWidth(255)
	public String getAlertType() { return AlertType; }
	public String getEncodedAlertType() { return encodeXML(AlertType); }
	public void setAlertType(String value) { AlertType = value; }
	@ColumnWidth(255)
	public String getAlertName() { return AlertName; }
	public String getEncodedAlertName() { return encodeXML(AlertName); }
	public void setAlertName(String value) { AlertName = value; }
	@ColumnWidth(255)
	public String getItemId() { return ItemId; }
	public String getEncodedItemId() { return encodeXML(ItemId); }
	public void setItemId(String value) { ItemId = value; }
	@ColumnWidth(255)
	public String getUserId() { return UserId; }
	public String getEncodedUserId() { return encodeXML(UserId); }
	public void setUserId(String value) { UserId = value; }
	@ColumnWidth(255)
	public String getProjectId() { return ProjectId; }
	public String getEncodedProjectId() { return encodeXML(ProjectId); }
	public void setProjectId(String value) { ProjectId = value; }
	@ColumnWidth(255)
	public String getProjectName() { return ProjectName; }
	public String getEncodedProjectName() { return encodeXML(ProjectName); }
	public void setProjectName(String value) { ProjectName = value; }
	@ColumnWidth(255)
	public String getAge() { return Age; }
	public String getEncodedAge() { return encodeXML(Age); }
	public void setAge(String value) { Age = value; }
	@ColumnWidth(255)
	public String getF_Age() { return F_Age; }
	public String getEncodedF_Age() { return encodeXML(F_Age); }
	public void setF_Age(String value) { F_Age = value; }

	/**
	 * The copy carries every field, AlertId included.
	 */
	public Object clone() {
		LegaAlertView copy = new LegaAlertView();
		copy.setAlertId(getAlertId());
		copy.setAlertType(getAlertType());
		copy.setAlertName(getAlertName());
		copy.setItemId(getItemId());
		copy.setUserId(getUserId());
		copy.setProjectId(getProjectId());
		copy.setProjectName(getProjectName());
		copy.setAge(getAge());
		copy.setF_Age(getF_Age());
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null path returns without touching any field.
		if (fileXML == null) return;
		try {
			LegaAlertViewSaxHandler handler = new LegaAlertViewSaxHandler();
			// The handler is told which object to fill before parsing starts, because the parser
			// hands every SAX event to it.
			handler.setLegaAlertView(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is read through a Reader set to UTF-8, so the parser receives characters
			// and not raw bytes.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();

		} catch (SAXException se) {
			System.err.println ("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; for any other name nothing is printed and the object keeps its
			// values.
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

	public void initializeFromXMLString(String xmlString) {
		// A null string returns at once, while an empty string still reaches the parser and ends
		// in the SAXException branch.
		if (xmlString == null) return;
		try {
			LegaAlertViewSaxHandler handler = new LegaAlertViewSaxHandler();
			handler.setLegaAlertView(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes to match the declaration that getXML writes.
			// For example, "é" becomes two bytes, and bytes.length counts both, so offset 0 with
			// that length covers the whole array.
			byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes, 0, bytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(stream), handler);

		} catch (SAXException se) {
			// The whole input string is repeated in the message, so a long document gives an
			// equally long error line.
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
	 * Writes the declaration, the xsi namespace lines, then the nine attributes with no
	 * indentation, and closes the element itself with no child content.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaAlertView\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("AlertId = \"" + getEncodedAlertId() + "\"\n");
		sb.append("AlertType = \"" + getEncodedAlertType() + "\"\n");
		sb.append("AlertName = \"" + getEncodedAlertName() + "\"\n");
		sb.append("ItemId = \"" + getEncodedItemId() + "\"\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("ProjectName = \"" + getEncodedProjectName() + "\"\n");
		sb.append("Age = \"" + getEncodedAge() + "\"\n");
		sb.append("F_Age = \"" + getEncodedF_Age() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		// Unlike getXML, no declaration or namespace attributes are written, so the result can sit
		// inside an enclosing element; attributes are indented two tabs and the element one.
		sb.append("\t<LegaAlertView\n");
		sb.append("\t\tAlertId = \"" + getEncodedAlertId() + "\"\n");
		sb.append("\t\tAlertType = \"" + getEncodedAlertType() + "\"\n");
		sb.append("\t\tAlertName = \"" + getEncodedAlertName() + "\"\n");
		sb.append("\t\tItemId = \"" + getEncodedItemId() + "\"\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("\t\tProjectName = \"" + getEncodedProjectName() + "\"\n");
		sb.append("\t\tAge = \"" + getEncodedAge() + "\"\n");
		sb.append("\t\tF_Age = \"" + getEncodedF_Age() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Like clone, this copies AlertId as well.
	 */
	public LegaAlertView copyStringAttrs() {
		LegaAlertView copyVar = new LegaAlertView();
		copyVar.setAlertId(getAlertId());
		copyVar.setAlertType(getAlertType());
		copyVar.setAlertName(getAlertName());
		copyVar.setItemId(getItemId());
		copyVar.setUserId(getUserId());
		copyVar.setProjectId(getProjectId());
		copyVar.setProjectName(getProjectName());
		copyVar.setAge(getAge());
		copyVar.setF_Age(getF_Age());
		return copyVar;
	}

	/**
	 * Fields are compared one at a time with the inherited two-argument equals helper, in the
	 * order they are written, and the first difference returns false.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof LegaAlertView))
			return false;
		LegaAlertView other = (LegaAlertView)obj;
		// AlertId takes part, so two views whose other fields match but whose ids differ are not
		// equal.
		if (! equals(getAlertId(), other.getAlertId()))
			return false;
		if (! equals(getAlertType(), other.getAlertType()))
			return false;
		if (! equals(getAlertName(), other.getAlertName()))
			return false;
		if (! equals(getItemId(), other.getItemId()))
			return false;
		if (! equals(getUserId(), other.getUserId()))
			return false;
		if (! equals(getProjectId(), other.getProjectId()))
			return false;
		if (! equals(getProjectName(), other.getProjectName()))
			return false;
		if (! equals(getAge(), other.getAge()))
			return false;
		if (! equals(getF_Age(), other.getF_Age()))
			return false;
		return true;
	}

	/**
	 * Same document as getXML, with each attribute line indented by one tab.
	 */
	public String toString() {
		// Built by repeated string concatenation, unlike getXML, which builds its text with a
		// StringBuilder.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaAlertView\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	AlertId = \"" + getEncodedAlertId() + "\"\n";
		xmlStr = xmlStr + "	AlertType = \"" + getEncodedAlertType() + "\"\n";
		xmlStr = xmlStr + "	AlertName = \"" + getEncodedAlertName() + "\"\n";
		xmlStr = xmlStr + "	ItemId = \"" + getEncodedItemId() + "\"\n";
		xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "	ProjectName = \"" + getEncodedProjectName() + "\"\n";
		xmlStr = xmlStr + "	Age = \"" + getEncodedAge() + "\"\n";
		xmlStr = xmlStr + "	F_Age = \"" + getEncodedF_Age() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

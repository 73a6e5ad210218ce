/*
 * Holds four string attributes of a project entry and converts them to and from XML. The
 * initialize methods run a SAX parse with a MyProjectViewSaxHandler pointed at this instance,
 * reading a UTF-8 file or a string; getXML, getInnerXML and toString write the attributes back as
 * one self-closing element, each value passed through encodeXML. Checked parse failures are
 * printed to standard error or dropped rather than thrown, so a failed load can leave fields unset
 * or partly set.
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
 * One project of a user's own project list: name, id, type and points.
 */
public class MyProjectView extends BaseObject {
	protected String Name      = "";
	protected String ProjectId = "";
	protected String Type      = "";
	protected String Points    = "";
	/**
	 * Built on the first getMetaInfo call and then shared by every instance.
	 */
	private static MetaInfo metaInfo;


	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo((new MyProjectView()).getClass());
		}
		return metaInfo;
	}

	/**
	 * Empty when every field equals "".
	 */
	public boolean isEmpty() {
		// A null field counts as non-empty here, because "".equals(null) is false.
		if (!"".equals(getName())) return false;
		if (!"".equals(getProjectId())) return false;
		if (!"".equals(getType())) return false;
		if (!"".equals(getPoints())) return false;
		return true;
	}

	@ColumnWidth(255)
	public String getName() { return Name; }

	public String getEncodedName() {
		return encodeXML(Name);
	}

	public void setName(String value) { Name = value; }

	@ColumnWidth(255)
	public String getProjectId() { return ProjectId; }

	public String getEncodedProjectId() {
		return encodeXML(ProjectId);
	}

	public void setProjectId(String value) { ProjectId = value; }

	@ColumnWidth(255)
	public String getType() { return Type; }

	public String getEncodedType() {
		return encodeXML(Type);
	}

	public void setType(String value) { Type = value; }

	@ColumnWidth(255)
	public String getPoints() { return Points; }

	public String getEncodedPoints() {
		return encodeXML(Points);
	}

	public void setPoints(String value) { Points = value; }

	@Override
	public Object clone() {
		MyProjectView m = new MyProjectView();
		m.setName(getName());
		m.setProjectId(getProjectId());
		m.setType(getType());
		m.setPoints(getPoints());
		return m;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null path returns at once and leaves the object unchanged.
		if (fileXML == null) return;
		try {
			MyProjectViewSaxHandler handler = new MyProjectViewSaxHandler();
			handler.setMyProjectView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// If the factory does not support one of these features, setFeature throws a
			// SAXException subtype, which the SAXException branch reports, and no parse happens.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (ParserConfigurationException e) {
			// Don't care
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file is dropped silently. This catch must stay
			// before the IOException one, since FileNotFoundException is its subclass and a later
			// catch would not compile.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
	}

	public void initializeFromXMLString(String xmlString) {
		// Null input returns at once; an empty string still reaches the parser, which reports it
		// as a SAXException.
		if (xmlString == null) return;
		try {
			MyProjectViewSaxHandler handler = new MyProjectViewSaxHandler();
			handler.setMyProjectView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Turned into UTF-8 bytes, which is what the parser assumes when the document declares
			// no other encoding.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (ParserConfigurationException e) {
			// Don't care
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag is not used.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		// The output is a complete document, declaration included, unlike getInnerXML which emits
		// only the tab-indented element.
		sb.append("<MyProjectView\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("Type = \"" + getEncodedType() + "\"\n");
		sb.append("Points = \"" + getEncodedPoints() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML() {
		// Capacity estimate only: 50 per attribute plus its encoded length.
		int strSize = 50;
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedProjectId().length();
		strSize += 50 + getEncodedType().length();
		strSize += 50 + getEncodedPoints().length();
		strSize += 10;

		// With every field empty the estimate is 50 + 4 × 50 + 10 = 260, so the buffer starts with
		// room for 261 characters; longer text just makes it grow.
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<MyProjectView\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("\t\tType = \"" + getEncodedType() + "\"\n");
		sb.append("\t\tPoints = \"" + getEncodedPoints() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	public MyProjectView copyStringAttrs() {
		// Copies all four fields into a fresh object; the fields are Strings, so sharing the same
		// references between copies is harmless.
		MyProjectView copyVar = new MyProjectView();
		copyVar.setName(getName());
		copyVar.setProjectId(getProjectId());
		copyVar.setType(getType());
		copyVar.setPoints(getPoints());
		return copyVar;
	}

	/**
	 * A null argument or an object of another type returns false.
	 */
	@Override
	public boolean equals(Object o) {
		// Because instanceof accepts subclasses, a subclass instance holding the same four values
		// compares equal.
		if (!(o instanceof MyProjectView)) return false;
		MyProjectView m = (MyProjectView) o;
		// Uses the two-argument equals inherited from BaseObject, field by field, returning at the
		// first difference.
		if (!equals(getName(), m.getName())) return false;
		if (!equals(getProjectId(), m.getProjectId())) return false;
		if (!equals(getType(), m.getType())) return false;
		if (!equals(getPoints(), m.getPoints())) return false;
		return true;
	}

	/**
	 * Same content as getXML, with each attribute indented by a tab.
	 */
	@Override
	public String toString() {
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<MyProjectView\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr += "\tType = \"" + getEncodedType() + "\"\n";
		xmlStr += "\tPoints = \"" + getEncodedPoints() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

/*
 * Holds one repository record with two string attributes, Path and LDAttr1, and converts it to and
 * from XML. Loading hands this instance to a SAX handler, so values parsed from a file or a string
 * are written straight into it. Parse and read failures are printed to standard error. Writing
 * builds attribute text from the XML-encoded getters, either as a standalone document or as an
 * inner element for a set's output. The static MetaInfo is created lazily from this class and
 * shared by every instance.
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

public class LegaRepository extends BaseObject {

	// required attributes
	protected String Path = "";
	protected String LDAttr1 = "";
	private static MetaInfo metaInfo;

	/**
	 * Built on the first call and cached in the static field; later calls return the same object.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo(
					new com.melvario.itimpact.data.LegaRepository().getClass());
		}
		return metaInfo;
	}

	/**
	 * True only when both attributes equal the empty string. A null Path or LDAttr1 counts as
	 * non-empty, since "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(this.getPath())) {
			return false;
		}
		if (!"".equals(this.getLDAttr1())) {
			return false;
		}
		return true;
	}

	@ColumnWidth(255)
	public String getPath() {
		return Path;
	}

	/**
	 * Passes Path through the inherited encodeXML before the writers below place it inside
	 * double-quoted attribute text.
	 */
	public String getEncodedPath() {
		return this.encodeXML(Path);
	}

	public void setPath(String value) {
		Path = value;
	}
	@ColumnWidth(255)
	public String getLDAttr1() {
		return LDAttr1;
	}

	public String getEncodedLDAttr1() {
		return this.encodeXML(LDAttr1);
	}

	public void setLDAttr1(String value) {
		LDAttr1 = value;
	}

	public Object clone() {
		LegaRepository copy = new LegaRepository();
		copy.setPath(this.getPath());
		copy.setLDAttr1(this.getLDAttr1());
		return copy;
	}

	// Initialize the attributes from the given xml file
	//	a parse is required
	public void initializeFromXMLFile(String fileXML) {
		// A null name returns at once and leaves the object untouched.
		if (fileXML == null) {
			return;
		}

		try {
			LegaRepositorySaxHandler handler = new LegaRepositorySaxHandler();
			// Binds the handler to this instance before parsing, so parsed values land here rather
			// than in a new object.
			handler.setLegaRepository(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is decoded as UTF-8, the same encoding the writers declare in their header.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
		}

		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML +": "+ se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file passes silently.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML +fnfe);
			}
			else
				if (fileXML.endsWith("project.xml")) {
					System.err.println("File Not Found: " + fileXML + fnfe);
				}
				else
					if (fileXML.endsWith("description.xml")) {
						System.err.println("File Not Found: " + fileXML + fnfe);
					}
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Works like initializeFromXMLFile but reads the XML from memory: the string is encoded to
	 * UTF-8 bytes and parsed, so there is no missing-file case.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		try {
			LegaRepositorySaxHandler handler = new LegaRepositorySaxHandler();
			handler.setLegaRepository(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// parse the string buffer instead of the file.
			// convert string to inputstream
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": "
					+ se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes a standalone document whose attributes start at column zero and whose element ends
	 * with a self-closing tag. toString emits the same text with a tab before each attribute.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		// standard xml tag header information
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaRepository\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("Path = \"" + this.getEncodedPath() + "\"\n");
		sb.append("LDAttr1 = \"" + this.getEncodedLDAttr1() + "\"\n");
		sb.append("      />");

		return sb.toString();
	}

	// Used by LegaRepositorySet class and other parents of this class for toXML methods.
	public String getInnerXML() {
		// Make string buffer big enough to hold maximum strings in this class
		int strSize = 0;
		// Capacity estimate of 50 characters per markup line plus the encoded value lengths, plus
		// 10 for the closing tag. For example, Path "a" with an empty LDAttr1 gives 50+51+50+10 =
		// 161, and one more is added below. It only presizes the buffer, which still grows if the
		// output is longer.
		strSize += 50; // For this line
		strSize += (50 + this.getEncodedPath().length());
		strSize += (50 + this.getEncodedLDAttr1().length());
		strSize += 10; // do not forget this line

		StringBuffer sb = new StringBuffer(strSize+1); // Initialize fetch with big enough buffer
		// Emits the element without XML header or namespace lines, indented one tab, so it can be
		// embedded inside a parent set document.
		sb.append("\t<LegaRepository\n");
		sb.append("\t\tPath = \"" + this.getEncodedPath() + "\"\n");
		sb.append("\t\tLDAttr1 = \"" + this.getEncodedLDAttr1() + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Returns a new instance holding the same two strings, the same result clone produces but
	 * typed as LegaRepository.
	 */
	public LegaRepository copyStringAttrs() {
		LegaRepository copyVar = new LegaRepository();
		copyVar.setPath(this.getPath());
		copyVar.setLDAttr1(this.getLDAttr1());
		return copyVar;
	}

	/**
	 * Equality covers only Path and LDAttr1, each compared through the inherited two-argument
	 * equals helper.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof LegaRepository)) {
			return false;
		}

		// A null argument or an object that is not a LegaRepository returns false.
		LegaRepository repo = (LegaRepository) other;
		if (!equals(this.getPath(), repo.getPath())) {
			return false;
		}
		if (!equals(this.getLDAttr1(), repo.getLDAttr1())) {
			return false;
		}

		return true;
	}

	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaRepository\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";

		xmlStr += "\tPath = \"" + this.getEncodedPath() + "\"\n";
		xmlStr += "\tLDAttr1 = \"" + this.getEncodedLDAttr1() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

/*
 * Holds a dependency's id and name as strings, both starting as empty strings, and converts them
 * between XML and object form. The two initializeFromXML methods pass a file or a string to a SAX
 * parser, with a DateDependencySaxHandler that is given this instance as the object to populate.
 * Parse and read failures are printed to standard error instead of being thrown. getXML,
 * getInnerXML and toString write the two fields back as attributes of a DateDependency element,
 * and each value goes through encodeXML before it is placed inside double quotes.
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

public class DateDependency extends BaseObject {

	protected String DependencyId = "";
	protected String DependencyName = "";
	/**
	 * Built on the first getMetaInfo call and then reused by every DateDependency, since the field
	 * is static.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new DateDependency().getClass());
		}
		return metaInfo;
	}

	/**
	 * Only the exact empty string counts as blank, so a field set to null makes the object
	 * non-empty; a fresh instance is empty because both fields start as "".
	 */
	public boolean isEmpty() {
		if (!"".equals(getDependencyId())) {
			return false;
		}
		if (!"".equals(getDependencyName())) {
			return false;
		}

		return true;
	}

	/**
	 * The width of 255 is only declared on the getter; setDependencyId stores a value of any
	 * length.
	 */
	@ColumnWidth(255)
	public String getDependencyId() {
		return DependencyId;
	}

	public String getEncodedDependencyId() {
		return encodeXML(DependencyId);
	}

	public void setDependencyId(String value) {
		DependencyId = value;
	}

	@ColumnWidth(255)
	public String getDependencyName() {
		return DependencyName;
	}

	public String getEncodedDependencyName() {
		return encodeXML(DependencyName);
	}

	public void setDependencyName(String value) {
		DependencyName = value;
	}

	@Override
	public Object clone() {
		DateDependency m = new DateDependency();
		m.setDependencyId(getDependencyId());
		m.setDependencyName(getDependencyName());
		return m;
	}

	/**
	 * A null path is ignored and the method always returns normally. A missing file is reported
	 * only when the path ends in profile.xml, project.xml or description.xml and is silent
	 * otherwise, and a parser configuration failure is silent in every case.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return;
		}

		try {
			DateDependencySaxHandler handler = new DateDependencySaxHandler();
			handler.setDateDependency(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			//do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			//parse the file and also register this class for call backs
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch(SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);

		} catch(FileNotFoundException fnfe){
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		} catch(IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Works like initializeFromXMLFile, except that the string is turned into UTF-8 bytes and
	 * parsed from memory, so there is no file-not-found case.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		//parses a string
		try {
			DateDependencySaxHandler handler = new DateDependencySaxHandler();			
			handler.setDateDependency(this);			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			//do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			//parse the string and also register this class for call backs			
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch(SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": "+se);
		} catch(IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Returns a full document with the XML declaration and a self-closing DateDependency element,
	 * each attribute on its own line and the schema location written as an empty string.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();

		//begin XML standard header
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		//end XML standard header

		sb.append("<DateDependency\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("DependencyId = \""+getEncodedDependencyId()+"\"\n");
		sb.append("DependencyName = \""+getEncodedDependencyName()+"\"\n");
		sb.append("      />");

		return sb.toString();

	}

	/**
	 * The capacity is only an estimate: for an id of a<b, which encodes as a&lt;b with length 6,
	 * and an empty name, it comes to 50 + 56 + 50 + 10 = 166, plus 1.
	 */
	public String getInnerXML() {
		//estimate the buffer size
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedDependencyId().length();
		strSize += 50 + getEncodedDependencyName().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);

		sb.append("\t<DateDependency\n");
		sb.append("\t\tDependencyId = \""+getEncodedDependencyId()+"\"\n");
		sb.append("\t\tDependencyName = \""+getEncodedDependencyName()+"\"\n");
		sb.append("\t/>\n");

		return sb.toString();

	}

	/**
	 * Gives a new DateDependency holding the same two values, which is the same result clone
	 * returns.
	 */
	public DateDependency copyStringAttrs() {
		DateDependency copyVar = new DateDependency();

		copyVar.setDependencyId(getDependencyId());
		copyVar.setDependencyName(getDependencyName());

		return copyVar;
	}

	@Override
	public boolean equals(Object o) {
		// A null argument or an object of any other type fails the instanceof test, so the result
		// is false.
		if (!(o instanceof DateDependency)) {
			return false;
		}

		// Both fields of a DateDependency argument have to match under the inherited two-argument
		// equals.
		DateDependency m = (DateDependency)o;
		if (!equals(getDependencyId(), m.getDependencyId())) {
			return false;
		}
		if (!equals(getDependencyName(), m.getDependencyName())) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		String xmlStr = new String();

		//begin XML standard header
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		//end XML standard header

		xmlStr += "<DateDependency\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";

		xmlStr += "\tDependencyId = \""+getEncodedDependencyId()+"\"\n";
		xmlStr += "\tDependencyName = \""+getEncodedDependencyName()+"\"\n";
		xmlStr += "      />";

		return xmlStr;
	}

}

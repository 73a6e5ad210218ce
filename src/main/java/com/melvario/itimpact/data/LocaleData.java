/*
 * Models a locale as a LocaleId and DisplayName pair and converts it to and from XML. Loading runs
 * LocaleDataSaxHandler over a file or a string and lets it set fields on this object. Writing
 * offers a full document from getXML or toString, and a bare element from getInnerXML for
 * embedding in a larger document. clone and copyStringAttrs both return a new LocaleData with the
 * same two values, and equals compares those same two fields.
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

public class LocaleData extends BaseObject {
	protected String LocaleId = "";
	protected String DisplayName = "";
	/**
	 * Built on the first getMetaInfo call from the LocaleData class and reused after that.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if(metaInfo == null)
			metaInfo = new MetaInfo(new LocaleData().getClass());
		return metaInfo;
	}

	/**
	 * True only when both fields equal the empty string; a null field counts as not empty.
	 */
	public boolean isEmpty() {
		if(! "".equals(getLocaleId())) return false;
		if(! "".equals(getDisplayName())) return false;
		return true;
	}

	@ColumnWidth(12)
	public String getLocaleId() { return LocaleId; }
	public String getEncodedLocaleId() { return encodeXML(LocaleId); }
	public void setLocaleId(String localeId) { LocaleId = localeId; }

	@ColumnWidth(100)
	public String getDisplayName() { return DisplayName; }
	public String getEncodedDisplayName() { return encodeXML(DisplayName); }
	public void setDisplayName(String displayName) { DisplayName = displayName; }

	/**
	 * The clone carries LocaleId and DisplayName.
	 */
	@Override
	public Object clone() {
		LocaleData m = new LocaleData();
		m.setLocaleId(this.getLocaleId());
		m.setDisplayName(this.getDisplayName());
		return m;
	}

	/**
	 * Errors are printed to standard error and swallowed. A missing file is reported only when the
	 * path ends in profile.xml, project.xml or description.xml.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if(fileXML == null)
			return;

		try {
			LocaleDataSaxHandler handler = new LocaleDataSaxHandler();
			handler.setLocaleData(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": " +se);
		} catch (FileNotFoundException fnfe) {
			if(fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if(fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if(fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch(ParserConfigurationException e) {	}
	}

	public void initializeFromXMLString(String xmlString) {
		if(xmlString == null)
			return;

		try {
			LocaleDataSaxHandler handler = new LocaleDataSaxHandler();
			handler.setLocaleData(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": " +se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch(ParserConfigurationException e) {	}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Produces a standalone document whose single LocaleData element holds both attributes. Unlike
	 * getInnerXML, it includes the XML declaration and schema attributes and ends without a
	 * newline.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LocaleData\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LocaleId = \""+getEncodedLocaleId()+"\"\n");
		sb.append("DisplayName = \""+getEncodedDisplayName()+"\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * The capacity is an estimate: 50 per line plus the encoded lengths plus 10. LocaleId en and
	 * DisplayName English give 50+52+57+10 = 169 and a buffer of 170, and StringBuffer grows past
	 * that if needed.
	 */
	public String getInnerXML() {
		int strSize = 0;
		strSize += 50;
		strSize += 50+getEncodedLocaleId().length();
		strSize += 50+getEncodedDisplayName().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("	<LocaleData\n");
		sb.append("		LocaleId = \""+getEncodedLocaleId()+"\"\n");
		sb.append("		DisplayName = \""+getEncodedDisplayName()+"\"\n");
		sb.append("	/>\n");
		return sb.toString();
	}

	/**
	 * Gives the same result as clone but is typed as LocaleData, so callers need no cast.
	 */
	public LocaleData copyStringAttrs() {
		LocaleData copyVar = new LocaleData();
		copyVar.setLocaleId(getLocaleId());
		copyVar.setDisplayName(getDisplayName());
		return copyVar;
	}

	@Override
	public boolean equals(Object o) {
		// A null or non-LocaleData argument fails the instanceof test and returns false.
		if (!(o instanceof LocaleData)) return false;
		LocaleData m = (LocaleData)o;
		// Compares field by field through the inherited two-argument equals.
		if (! equals(getLocaleId(), m.getLocaleId())) return false;
		if (! equals(getDisplayName(), m.getDisplayName())) return false;
		return true;
	}

	@Override
	public String toString() {
		String xmlStr = new String();
		xmlStr =  "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LocaleData\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	LocaleId = \""+getEncodedLocaleId()+"\"\n";
		xmlStr += "	DisplayName = \""+getEncodedDisplayName()+"\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

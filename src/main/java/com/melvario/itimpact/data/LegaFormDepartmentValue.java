package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The LegaFormDepartmentValue class is used to encapsulate an individual 
 * department value for a LegaForm.<p>
 *
 * @see        java.lang.String
 * @see        com.melvario.platform.data.BaseObject
 * @see        java.lang.Object
 */
public class LegaFormDepartmentValue extends BaseObject {

/**
 * Holds the value of the LegaForm ID attribute 
 */
	protected String LegaFormId = "";

/**
 * Holds the value of the Department ID attribute 
 */
	protected String DepartmentId = "";
	private static MetaInfo metaInfo;

/**
 * Get the meta info for the object
 * @return MetaInfo
 * @see				com.melvario.platform.data.MetaInfo
 */
	public static MetaInfo getMetaInfo() {
		// Created lazily on the first call; the check and the assignment are not synchronized.
		if (metaInfo == null) {
			metaInfo = new MetaInfo((new LegaFormDepartmentValue()).getClass());
		}
		return metaInfo;
	}

/**
 * Check whether all the values of this object are "".
 */
	public boolean isEmpty() {
		// Only "" counts as empty; a null field makes this return false.
		if (!"".equals(getLegaFormId())) {
			return false;
		}
		if (!"".equals(getDepartmentId())) {
			return false;
		}
		return true;
	}

/**
 * Get the LegaForm ID attribute  value of this object.
 * 
 * @return      the LegaForm ID attribute  value
 */
	@ColumnWidth(12)
	public String getLegaFormId() {
		return LegaFormId;
	}

/**
 * Get the encoded characters of the LegaForm ID attribute value of 
 * this object.
 * 
 * @return      the encoded LegaForm ID attribute 
 * @see			com.melvario.platform.data.BaseObject
 */
	public String getEncodedLegaFormId() {
		return encodeXML(LegaFormId);
	}

/**
 * Set the LegaForm ID attribute value of this object.
 * @param       aLegaFormId the new LegaForm ID attribute value 
 */
	public void setLegaFormId(String aLegaFormId) {
		LegaFormId = aLegaFormId;
	}

/**
 * Get the Department ID attribute  value of this object.
 * 
 * @return      the Department ID attribute  value
 */
	@ColumnWidth(12)
	public String getDepartmentId() {
		return DepartmentId;
	}

/**
 * Get the encoded characters of the Department ID attribute value of 
 * this object.
 * 
 * @return      the encoded Department ID attribute 
 * @see			com.melvario.platform.data.BaseObject
 */
	public String getEncodedDepartmentId() {
		return encodeXML(DepartmentId);
	}

/**
 * Set the Department ID attribute value of this object.
 * @param       newValue the new Department ID attribute value 
 */
	public void setDepartmentId(String newValue) {
		DepartmentId = newValue;
	}

/**
 * Create a copy of this LegaFormDepartmentValue.
 * @return      object the new object 
 */
	@Override
	public Object clone() {
		LegaFormDepartmentValue m = new LegaFormDepartmentValue();
		m.setLegaFormId(getLegaFormId());
		m.setDepartmentId(getDepartmentId());
		
		return m;
	}

	public void initializeFromXMLFile(String fileXML) {
		if(fileXML == null)
			return;

		try {
			LegaFormDepartmentValueSaxHandler handler = new LegaFormDepartmentValueSaxHandler();
			handler.setLegaFormDepartmentValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// The handler writes the parsed values into this object. Errors are printed or
			// ignored, and values set before a failure remain.
			saxParser.parse(new org.xml.sax.InputSource(reader), handler);

			reader.close();
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only for these three names; for any other name it is
			// ignored without a message.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	public void initializeFromXMLString(String xmlString) {
		if(xmlString == null)
			return;

		try {
			LegaFormDepartmentValueSaxHandler handler = new LegaFormDepartmentValueSaxHandler();
			handler.setLegaFormDepartmentValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(bsis), handler);

		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

/**
 * Output an XML representation of this object along with all of its values.
 * @return   	the string representation as XML document format  
 */
	public String getXML() {
		return getXML(true);
	}

/**
 * Output an XML representation of this object along with all of its values.
 * @return   	the string representation as XML document format  
 */
	public String getXML(boolean isInternal) {
		StringBuilder sb = new StringBuilder();
		
		// make XML header
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + '\n');
		sb.append("<LegaFormDepartmentValue" + "\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"" + "\n");

		sb.append("\txsi:noNamespaceSchemaLocation = \"\"" + "\n");
		sb.append("\n");

		sb.append("LegaFormId = \"" + getEncodedLegaFormId() + "\"" + '\n');
		sb.append("DepartmentId = \"" + getEncodedDepartmentId() + "\"" + '\n');
		sb.append("      />");
		
		return sb.toString();
	}

/**
 * Output the inner XML representation of this object along with all of
 * its values, but without all of the outer tags.
 * @return   	the string representation as internal XML document format  
 */
	public String getInnerXML() {
		// This is only the starting capacity of the buffer. With two 12-character ids it is 50 +
		// 62 + 62 + 10 = 184, plus 1, giving 185.
		int strSize = 0;
		strSize += 50;
		strSize += (50 + getEncodedLegaFormId().length());
		strSize += (50 + getEncodedDepartmentId().length());
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);
		
		sb.append("\t" + "<LegaFormDepartmentValue" + '\n');
		sb.append("\t\t" + "LegaFormId = \"" + getEncodedLegaFormId() + "\"" + '\n');
		sb.append("\t\t" + "DepartmentId = \"" + getEncodedDepartmentId() + "\"" + '\n');
		sb.append("\t" + "/>" + '\n');

		return sb.toString();
	}

/**
 * Copy the LegaFormDepartmentValue object
 *
 * @return   	the duplicate object
 */
	public LegaFormDepartmentValue copyStringAttrs() {
		LegaFormDepartmentValue copyVar = new LegaFormDepartmentValue();
		// Copies the id references and not the objects, so the copy compares equal to this one.
		copyVar.setLegaFormId(getLegaFormId());
		copyVar.setDepartmentId(getDepartmentId());
		return copyVar;
	}

/**
 * Compare this object with another LegaFormDepartmentValue
 *
 * @param		o the other object
 * @return      true if all attribute values are equal  
 */
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof LegaFormDepartmentValue)) {
			return false;
		}
		
		LegaFormDepartmentValue m = (LegaFormDepartmentValue)o;
		
		if(!equals(getLegaFormId(), m.getLegaFormId()))
			return false;
		if(!equals(getDepartmentId(), m.getDepartmentId()))
			return false;
		
		return true;
	}

/**
 * Produce a string representation of this object with all of its
 * values in XML format.
 * 
 * @return      the String containing the xml 
 */
	@Override
	public String toString() {
		String xmlStr = new String();

		// make XML header		
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + '\n';
		xmlStr += "<LegaFormDepartmentValue" + "\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"" + "\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"" + "\n";
		xmlStr += "\n";

		xmlStr += "\tLegaFormId = \"" + getEncodedLegaFormId() + "\"" + '\n';
		xmlStr += "\tDepartmentId = \"" + getEncodedDepartmentId() + "\"" + '\n';
		xmlStr += "      />";

		return xmlStr;
	}

}

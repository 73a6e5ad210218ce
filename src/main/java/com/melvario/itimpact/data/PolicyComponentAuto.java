/*
 * Holds a component id plus two untyped values, conditions and templates, and converts the object
 * to and from XML. Reading goes through PolicyComponentAutoSaxHandler, which initializeFromXMLFile
 * and initializeFromXMLString bind to this object before parsing. Writing by getXML, getInnerXML
 * and toString emits only the component id. The MetaInfo for the class is built lazily and kept in
 * a static field.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.ParserConfigurationException;

public class PolicyComponentAuto extends BaseObject
{
	protected String ComponentId = "";

	/**
	 * Neither this nor PTemplates is written by any XML method or checked by isEmpty; equals is
	 * where they are compared.
	 */
	protected Object PConditions = null;

	protected Object PTemplates = null;
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// Built on the first call from a new instance's class, then returned on every later call.
		if (metaInfo == null) // lazy initialize only if anyone asks
			metaInfo = new MetaInfo(new PolicyComponentAuto().getClass());

		return metaInfo;
	}

	public boolean isEmpty()
	{
		// Example: an id of "" makes the object empty even when conditions or templates are set;
		// any other id, including spaces or null, makes it non-empty.
		if (!"".equals(getComponentId()))
			return false;

		return true;
	}

	@ColumnWidth(255)
	public String getComponentId()
	{
		return ComponentId;
	}

	public String getEncodedComponentId()
	{
		return encodeXML(ComponentId);
	}

	public void setComponentId(String componentId)
	{
		ComponentId = componentId;
	}

	@ColumnWidth(255)
	public Object getPConditions()
	{
		return PConditions;
	}

	public void setPConditions(Object pConditions)
	{
		PConditions = pConditions;
	}

	@ColumnWidth(255)
	public Object getPTemplates()
	{
		return PTemplates;
	}

	public void setPTemplates(Object pTemplates)
	{
		PTemplates = pTemplates;
	}

	public Object clone()
	{
		PolicyComponentAuto m = new PolicyComponentAuto();

		m.setComponentId(getComponentId());

		return m;
	}

	// SAX Related
	public void initializeFromXMLFile(String fileXML)
	{
		// A null path returns at once and leaves the object unchanged.
		if (fileXML == null)
			return;

		try
		{
			PolicyComponentAutoSaxHandler handler = new PolicyComponentAutoSaxHandler();
			handler.setPolicyComponentAuto(this);
			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			java.io.FileReader r = new java.io.FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(r), handler);

			r.close();
		}
		catch (org.xml.sax.SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (java.io.FileNotFoundException fnfe)
		{
			// Only these three file name endings print a message; for any other name a missing
			// file produces no output.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (java.io.IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e)
		{
		}
	}

	// SAX Related
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
			return;

		try
		{
			PolicyComponentAutoSaxHandler handler = new PolicyComponentAutoSaxHandler();
			handler.setPolicyComponentAuto(this);
			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Converted to UTF-8 bytes, the encoding that getXML declares.
			ByteArrayInputStream bsis = new java.io.ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(bsis), handler);
		}
		catch (org.xml.sax.SAXException se)
		{
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (java.io.IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e)
		{
		}
	}

	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * The flag is not used, so both overloads return the same text.
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");

		sb.append("<PolicyComponentAuto\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("ComponentId = \"" + getEncodedComponentId() + "\"\n");
		// The root element is self-closing, so the document carries the id as an attribute and has
		// no child elements.
		sb.append("      />");

		return sb.toString();
	}

	public String getInnerXML()
	{
		int strSize = 0;

		// Presizes the buffer: 50 for the tag, 50 plus the encoded id length for the attribute, 10
		// for the close. An encoded id of 8 characters gives 118, so capacity 119; longer output
		// still grows the buffer.
		strSize += 50; // account for new tag
		strSize += 50 + getEncodedComponentId().length();
		strSize += 10; // account for end of tag and spaces

		StringBuffer sb = new StringBuffer(strSize + 1);

		// Tab-indented fragment without an XML declaration, for placing inside a larger document.
		sb.append("	<PolicyComponentAuto\n");
		sb.append("		ComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("	/>\n");

		return sb.toString();
	}

	public PolicyComponentAuto copyStringAttrs()
	{
		// Same content as clone but typed as PolicyComponentAuto, so callers need no cast.
		PolicyComponentAuto copyVar = new PolicyComponentAuto();
		copyVar.setComponentId(getComponentId());
		return copyVar;
	}

	/**
	 * Compares all three fields, although clone and copyStringAttrs keep only the component id, so
	 * a copy of an object with conditions or templates is not equal to it. A
	 * null or non-PolicyComponentAuto argument returns false.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof PolicyComponentAuto))
			return false;

		PolicyComponentAuto m = (PolicyComponentAuto) o;

		if (!equals(getComponentId(), m.getComponentId()))
			return false;

		if (!equals(getPConditions(), m.getPConditions()))
			return false;

		if (!equals(getPTemplates(), m.getPTemplates()))
			return false;

		return true;
	}

	public String toString()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";

		xmlStr += "<PolicyComponentAuto\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";

		// Same markup as getXML except that the ComponentId line is indented with a tab.
		xmlStr += "	ComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr += "      />";

		return xmlStr;
	}
}

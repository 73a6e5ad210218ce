/*
 * Holds one metric response as three string fields (LegaQuestionId, Type, Filter) and moves them
 * to and from XML. The initialize methods hand this object to ALMMetricResponseSaxHandler, which
 * fills the fields from the attributes of an ALMMetricResponse element. getXML, getInnerXML and
 * toString write the same fields back as attributes through the encoded getters. Comparison,
 * copying and the emptiness check look only at these three fields.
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

public class ALMMetricResponse extends BaseObject
{
	/**
	 * Each field starts as an empty string rather than null, and isEmpty relies on that; a null
	 * stored through a setter makes isEmpty return false.
	 */
	protected String LegaQuestionId = "";
	protected String Type = "";
	protected String Filter = "";
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// Lazily built on first call and cached in the metaInfo field; there is no lock,
		// so two threads racing here may each build one.
		if (metaInfo == null)
		{
			metaInfo =  new MetaInfo(new ALMMetricResponse().getClass());
		}
		return metaInfo;
	}

	public boolean isEmpty()
	{
		// Returns true only when all three fields equal the empty string, so a freshly constructed
		// object is empty and one holding any text or a null is not.
		if (!("".equals(getLegaQuestionId())))
		{
			return false;
		}
		if (!("".equals(getType())))
		{
			return false;
		}
		if (!("".equals(getFilter())))
		{
			return false;
		}
		return true;
	}

	@ColumnWidth(255)
	public String getLegaQuestionId()
	{
		return LegaQuestionId;
	}

	/**
	 * Every XML writer here uses these encoded getters, which pass the raw value through the
	 * inherited encodeXML, in place of the raw field.
	 */
	public String getEncodedLegaQuestionId()
	{
		return encodeXML(LegaQuestionId);
	}

	public void setLegaQuestionId(String value)
	{
		LegaQuestionId = value;
	}

	@ColumnWidth(255)
	public String getType()
	{
		return Type;
	}

	public String getEncodedType()
	{
		return encodeXML(Type);
	}

	public void setType(String value)
	{
		Type = value;
	}

	@ColumnWidth(255)
	public String getFilter()
	{
		return Filter;
	}

	public String getEncodedFilter()
	{
		return encodeXML(Filter);
	}

	public void setFilter(String value)
	{
		Filter = value;
	}

	/**
	 * Copies all three fields.
	 */
	public Object clone()
	{
		// Builds a new instance through the setters rather than super.clone, so the copy refers to
		// the same String values as this object.
		ALMMetricResponse m = new ALMMetricResponse();

		m.setLegaQuestionId(getLegaQuestionId());
		m.setType(getType());
		m.setFilter(getFilter());

		return m;
	}

	public void initializeFromXMLFile(String fileXML)
	{
		// A null name returns at once and leaves the object unchanged.
		if (fileXML == null)
		{
			return;
		}
		try
		{
			// Get a factory
			ALMMetricResponseSaxHandler handler = new ALMMetricResponseSaxHandler();
			// The handler writes straight into this object, so fields set before a parse error
			// stay set.
			handler.setALMMetricResponse(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parse
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (java.io.FileNotFoundException fnfe)
		{
			// A missing file is reported only when its name ends in one of these three suffixes;
			// any other missing file passes with no message.
			if (fileXML.endsWith("profile.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("project.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("description.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		}
		catch (java.io.IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e)
		{
		}
	}

	/**
	 * Works like the file loader but parses the string's UTF-8 bytes, and the whole input string
	 * is echoed into any error message.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}
		try
		{
			// Get a factory
			ALMMetricResponseSaxHandler handler = new ALMMetricResponseSaxHandler();
			handler.setALMMetricResponse(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parse
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se)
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

	public String getXML(boolean internal)
	{
		StringBuilder	sb = new StringBuilder();
		// Produces a full document whose root is a single self-closing ALMMetricResponse element
		// carrying the three encoded fields as attributes.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ALMMetricResponse\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("Type = \"" + getEncodedType() + "\"\n");
		sb.append("Filter = \"" + getEncodedFilter() + "\"\n");
		sb.append("      />");

		return sb.toString();
	}

	/**
	 * Writes only the tab-indented element, with no XML declaration and no namespace attributes.
	 */
	public String getInnerXML()
	{
		/*
		 * Estimate final length of string
		 */
		int strSize = 0;
		// The capacity is only an estimate: 50 for the opening tag, 50 plus the encoded length for
		// each attribute, and 10 for the close. With all fields empty that is 210, so the buffer
		// starts at 211, and it still grows if the text runs longer.
		strSize = strSize + 50;
		strSize = strSize + 50 + getEncodedLegaQuestionId().length();
		strSize = strSize + 50 + getEncodedType().length();
		strSize = strSize + 50 + getEncodedFilter().length();
		strSize = strSize + 10;
		StringBuffer	sb = new StringBuffer(strSize + 1);
		sb.append("\t<ALMMetricResponse\n");
		sb.append("\t\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("\t\tType = \"" + getEncodedType() + "\"\n");
		sb.append("\t\tFilter = \"" + getEncodedFilter() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	public ALMMetricResponse copyStringAttrs()
	{
		// Gives the same copy as clone, but typed as ALMMetricResponse so callers need no cast.
		ALMMetricResponse copyVar = new ALMMetricResponse();
		copyVar.setLegaQuestionId(getLegaQuestionId());
		copyVar.setType(getType());
		copyVar.setFilter(getFilter());
		return copyVar; 
	}

	/**
	 * Returns false for null or for an object of another type.
	 * hashCode is not overridden alongside this.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof ALMMetricResponse)) return false;
		ALMMetricResponse m = (ALMMetricResponse)o;
		// Each field goes through the inherited two-argument equals helper, and the first mismatch
		// ends the check.
		if (!equals(getLegaQuestionId(), m.getLegaQuestionId())) return false;
		if (!equals(getType(), m.getType())) return false;
		if (!equals(getFilter(), m.getFilter())) return false;
		return true;
	}

	public String toString()
	{
		// Builds the same document as getXML(true) except for a tab before each attribute line, so
		// the two strings differ even for one object.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ALMMetricResponse\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
		xmlStr += "	Type = \"" + getEncodedType() + "\"\n";
		xmlStr += "	Filter = \"" + getEncodedFilter() + "\"\n";
		xmlStr += "      />";

		return xmlStr;
	}

}

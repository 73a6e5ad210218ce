/*
 * Holds one cost record as five strings (project, component, resource, date and cost) and converts
 * it to and from XML. Parsing hands this object to a DailyTaskResourceCostSaxHandler, which fills
 * it from the XML. Output comes either as a full document from getXML or toString, or as a single
 * indented element from getInnerXML for use inside a larger document. getMetaInfo builds one
 * shared MetaInfo for the class the first time it is asked for.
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

public class DailyTaskResourceCost extends BaseObject
{
	protected String ProjectId;
	protected String ComponentId;
	protected String ResourceId;
	protected String Date;
	protected String Cost;
	private static MetaInfo metaInfo;

	/**
	 * All five fields start as empty strings, which isEmpty treats as the unset state.
	 */
	public DailyTaskResourceCost()
	{
		super();
		ProjectId = "";
		ComponentId = "";
		ResourceId = "";
		Date = "";
		Cost = "";
	}

	/**
	 * Built on the first call and then reused by every later caller.
	 */
	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new DailyTaskResourceCost().getClass());

		return metaInfo;
	}

	/**
	 * True only when every field equals "". A field set to null counts as non-empty, because
	 * "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!("".equals(getProjectId()))) return false;
		if (!("".equals(getComponentId()))) return false;
		if (!("".equals(getResourceId()))) return false;
		if (!("".equals(getDate()))) return false;
		if (!("".equals(getCost()))) return false;

		return true;
	}

	@ColumnWidth(12)
	public String getProjectId()
	{
		return ProjectId;
	}

	public String getEncodedProjectId()
	{
		return encodeXML(ProjectId);
	}

	public void setProjectId(String value)
	{
		ProjectId = value;
	}

	@ColumnWidth(12)
	public String getComponentId()
	{
		return ComponentId;
	}

	public String getEncodedComponentId()
	{
		return encodeXML(ComponentId);
	}

	public void setComponentId(String value)
	{
		ComponentId = value;
	}

	@ColumnWidth(12)
	public String getResourceId()
	{
		return ResourceId;
	}

	public String getEncodedResourceId()
	{
		return encodeXML(ResourceId);
	}

	public void setResourceId(String value)
	{
		ResourceId = value;
	}

	@ColumnWidth(12)
	public String getDate()
	{
		return Date;
	}

	public String getEncodedDate()
	{
		return encodeXML(Date);
	}

	public void setDate(String value)
	{
		Date = value;
	}

	@ColumnWidth(12)
	public String getCost()
	{
		return Cost;
	}

	public String getEncodedCost()
	{
		return encodeXML(Cost);
	}

	public void setCost(String value)
	{
		Cost = value;
	}

	/**
	 * Carries over all five fields.
	 */
	@Override
	public Object clone()
	{
		DailyTaskResourceCost m = new DailyTaskResourceCost();
		m.setProjectId(getProjectId());
		m.setComponentId(getComponentId());
		m.setResourceId(getResourceId());
		m.setDate(getDate());
		m.setCost(getCost());
		return m;
	}

	/**
	 * Fills this object from a UTF-8 file. Failures are printed to standard error or ignored, and
	 * any fields set before the failure keep their values.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
    	if (fileXML == null)
        	return;

		try
		{
			DailyTaskResourceCostSaxHandler handler = new DailyTaskResourceCostSaxHandler();
			handler.setDailyTaskResourceCost(this);
    		SAXParserFactory factory = SAXParserFactory.newInstance();
			// no external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
            SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(new InputSource(r), handler);
            r.close();
		}
		catch (SAXException se)
		{
      		System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// Only these three file-name endings produce a message when the file is missing.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce)
		{
        	//NO-OP
		}

    }

	/**
	 * Same as initializeFromXMLFile, but parses the string's UTF-8 bytes.
	 */
	public void initializeFromXMLString(String xmlString)
	{
    	if (xmlString == null)
        	return;

		try
		{
			DailyTaskResourceCostSaxHandler handler = new DailyTaskResourceCostSaxHandler();
			handler.setDailyTaskResourceCost(this);
    		SAXParserFactory factory = SAXParserFactory.newInstance();
			// no external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se)
		{
      		System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce)
		{
        	//NO-OP
		}
	}

	public String getXML()
	{
		return getXML(true);
	}

    /**
     * Builds a full standalone document. When internal is false, the component id is written under
     * the attribute name TaskId instead of ComponentId.
     */
    public String getXML(boolean internal)
    {
        StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<DailyTaskResourceCost\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		if (internal)
			sb.append("ComponentId" + " = \"" + getEncodedComponentId() + "\"\n");
		else
			sb.append("TaskId" + " = \"" + getEncodedComponentId() + "\"\n");
		sb.append("ResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("Date = \"" + getEncodedDate() + "\"\n");
		sb.append("Cost = \"" + getEncodedCost() + "\"\n");
		sb.append("      />");

        return sb.toString();
    }

    /**
     * Returns just the element, tab-indented and without the XML declaration. The component id is
     * always written as ComponentId.
     */
    public String getInnerXML()
	{
		// Capacity estimate: 50 characters for the element head, 50 of markup per attribute plus
		// the encoded value's length, and 10 for the close. With all fields empty that is 50 +
		// 5×50 + 10 = 310, so the buffer starts at 311. The estimate only presizes the buffer;
		// longer output still grows it.
		int strSize = 0;

		strSize += 50;
		strSize += 50 + getEncodedProjectId().length();
		strSize += 50 + getEncodedComponentId().length();
		strSize += 50 + getEncodedResourceId().length();
		strSize += 50 + getEncodedDate().length();
		strSize += 50 + getEncodedCost().length();
		strSize += 10;

        StringBuffer sb = new StringBuffer(strSize + 1);

		sb.append("\t<DailyTaskResourceCost\n");
		sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("\t\tComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("\t\tResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("\t\tDate = \"" + getEncodedDate() + "\"\n");
		sb.append("\t\tCost = \"" + getEncodedCost() + "\"\n");
		sb.append("\t/>\n");

        return sb.toString();
	}

	/**
	 * Builds a new object with the same five field values, as clone does, but returns it typed as
	 * DailyTaskResourceCost.
	 */
	public DailyTaskResourceCost copyStringAttrs()
	{
		DailyTaskResourceCost copyVar = new DailyTaskResourceCost();


		copyVar.setProjectId(getProjectId());
		copyVar.setComponentId(getComponentId());
		copyVar.setResourceId(getResourceId());
		copyVar.setDate(getDate());
		copyVar.setCost(getCost());

		return copyVar;
	}

	/**
	 * Equal when all five fields match. Null or anything other than a DailyTaskResourceCost gives
	 * false.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof DailyTaskResourceCost)) return false;
		DailyTaskResourceCost m = (DailyTaskResourceCost)o;

		// Each field is compared with the two-argument equals overload available to this class,
		// not with Object.equals.
		if (!equals(getProjectId(), m.getProjectId())) return false;
		if (!equals(getComponentId(), m.getComponentId())) return false;
		if (!equals(getResourceId(), m.getResourceId())) return false;
		if (!equals(getDate(), m.getDate())) return false;
		if (!equals(getCost(), m.getCost())) return false;

		return true;
	}

	/**
	 * Produces the same document as getXML(true), except that the attribute lines are
	 * tab-indented.
	 */
	@Override
	public String toString()
    {
        String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<DailyTaskResourceCost\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "\tComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr = xmlStr + "\tResourceId = \"" + getEncodedResourceId() + "\"\n";
		xmlStr = xmlStr + "\tDate = \"" + getEncodedDate() + "\"\n";
		xmlStr = xmlStr + "\tCost = \"" + getEncodedCost() + "\"\n";
		xmlStr = xmlStr + "      />";

        return xmlStr;
    }
}

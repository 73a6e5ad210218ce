/*
 * Pairs a process id with a status id, both strings that default to empty, and offers copying,
 * equality on the two fields, and XML input and output. Loading hands the parse to
 * WorkflowProcessStatusValueSaxHandler with this object as its target, so parsed values are
 * written onto this instance. getXML and toString produce a standalone document, while getInnerXML
 * produces only the element, for embedding inside a parent document.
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

public class WorkflowProcessStatusValue extends BaseObject
{
	protected String ProcessId = "";
	protected String StatusId = "";
	/**
	 * Built on the first call to getMetaInfo and then shared by every instance.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new WorkflowProcessStatusValue().getClass());
		return metaInfo;
	}

	public boolean isEmpty()
	{
		// Empty means both fields equal "". A null field counts as non-empty because
		// "".equals(null) is false.
		if (!"".equals(getProcessId()))
			return false;
		if (!"".equals(getStatusId()))
			return false;
		return true;
	}

	public WorkflowProcessStatusValue()
	{
	}

	@ColumnWidth(12)
	public String getProcessId()
	{
		return ProcessId;
	}

	public String getEncodedProcessId()
	{
		return encodeXML(ProcessId);
	}

	public void setProcessId(String ProcessId)
	{
		this.ProcessId = ProcessId;
	}

	@ColumnWidth(12)
	public String getStatusId()
	{
		return StatusId;
	}

	public String getEncodedStatusId()
	{
		return encodeXML(StatusId);
	}

	public void setStatusId(String StatusId)
	{
		this.StatusId = StatusId;
	}

	/**
	 * Builds a fresh object through the setters, copying both string references; the copy equals
	 * this one.
	 */
	@Override
	public Object clone()
	{
		WorkflowProcessStatusValue copyVar = new WorkflowProcessStatusValue();
		copyVar.setProcessId(getProcessId());
		copyVar.setStatusId(getStatusId());

		return copyVar;
	}

	/**
	 * Parses a UTF-8 file into this object. Parse, read and configuration failures are printed or
	 * ignored rather than thrown, and the fields stay as the handler left them.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
			return;
		try
		{
			WorkflowProcessStatusValueSaxHandler myHandler = new WorkflowProcessStatusValueSaxHandler();
			myHandler.setWorkflowProcessStatusValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader in = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(in), myHandler);
			in.close();
		} catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe)
		{
			// A missing file prints a message only for these three name endings; other missing
			// paths fail without output.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce)
		{
		}
	}

	/**
	 * Same as initializeFromXMLFile, but reads the string's UTF-8 bytes.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
			return;
		try
		{
			WorkflowProcessStatusValueSaxHandler myHandler = new WorkflowProcessStatusValueSaxHandler();
			myHandler.setWorkflowProcessStatusValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), myHandler);
		} catch (SAXException se)
		{
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce)
		{
		}
	}

	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * Unlike getInnerXML, this adds the XML declaration and schema attributes, and it ends without
	 * a trailing newline.
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowProcessStatusValue\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ProcessId = \"" + getEncodedProcessId() + "\"\n");
		sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * The capacity is only an estimate: 50 per line plus the encoded lengths, plus 10 and 1. For
	 * example, two 12-character ids give 50+62+62+10+1 = 185. StringBuffer grows if the estimate
	 * falls short.
	 */
	public String getInnerXML()
	{
		int strSize = 0;
		strSize = strSize + 50;
		strSize = strSize + 50 + getEncodedProcessId().length();
		strSize = strSize + 50 + getEncodedStatusId().length();
		strSize = strSize + 10;
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("	<WorkflowProcessStatusValue\n");
		sb.append("		ProcessId = \"" + getEncodedProcessId() + "\"\n");
		sb.append("		StatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	}

	/**
	 * Makes the same copy as clone, but is typed as WorkflowProcessStatusValue so callers need no
	 * cast.
	 */
	public WorkflowProcessStatusValue copyStringAttrs()
	{
		WorkflowProcessStatusValue copyVar = new WorkflowProcessStatusValue();
		copyVar.setProcessId(getProcessId());
		copyVar.setStatusId(getStatusId());
		return copyVar;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WorkflowProcessStatusValue))
			return false;
		// A null argument or an object of another type returns false.
		WorkflowProcessStatusValue other = (WorkflowProcessStatusValue) o;
		// Each field is compared through the two-argument equals inherited from BaseObject.
		if (!equals(getProcessId(), other.getProcessId()))
			return false;
		if (!equals(getStatusId(), other.getStatusId()))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		// Same text as getXML, except that the two attributes are indented with a tab.
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<WorkflowProcessStatusValue\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	ProcessId = \"" + getEncodedProcessId() + "\"\n";
		xmlStr = xmlStr + "	StatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}

}

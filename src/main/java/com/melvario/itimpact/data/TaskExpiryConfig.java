/*
 * Holds three string settings, AdvanceDays, NotSetExpire and NotifyResources, and moves them to
 * and from XML. Loading goes through TaskExpiryConfigSaxHandler, which writes the attributes of a
 * TaskExpiryConfig element into this object through its setters. Writing builds the same
 * attributes back from the XML-encoded getters, either as a standalone document (getXML, toString)
 * or as an indented child element (getInnerXML). clone and copyStringAttrs make new instances with
 * the same three values, and equals and TaskExpiryConfigComparator compare them field by field.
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

public class TaskExpiryConfig extends BaseObject
{
	public TaskExpiryConfig()
	{

	}

	/**
	 * Built on the first getMetaInfo call and reused after that; shared by all instances.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{

		if (metaInfo == null) {
			metaInfo = new MetaInfo( (new TaskExpiryConfig()).getClass() );
		}
		return metaInfo;
	}

	public boolean isEmpty()
	{

		// Empty only when all three fields equal ""; a null field counts as not empty, since
		// "".equals(null) is false.
		if(!"".equals( getAdvanceDays() ))
			return (false);

		if(!"".equals( getNotSetExpire() ))
			return (false);

		if(!"".equals( getNotifyResources() ))
			return (false);

		return true;
	}

	/**
	 * Each field starts as "", so a new instance reports isEmpty true, and a getter returns null
	 * only after a setter stores null.
	 */
	protected String	AdvanceDays		= "";

	@ColumnWidth (255)
	public String getAdvanceDays()
	{

		return AdvanceDays;
	}

	/**
	 * Each encoded getter passes its field through the inherited encodeXML; getXML, getInnerXML
	 * and toString place the result inside double-quoted attributes.
	 */
	public String getEncodedAdvanceDays()
	{

		return encodeXML( AdvanceDays );
	}

	public void setAdvanceDays(String advanceDays)
	{

		AdvanceDays = advanceDays;
	}

	protected String	NotSetExpire	= "";

	@ColumnWidth (255)
	public String getNotSetExpire()
	{

		return NotSetExpire;
	}

	public String getEncodedNotSetExpire()
	{

		return encodeXML( NotSetExpire );
	}

	public void setNotSetExpire(String notSetExpire)
	{

		NotSetExpire = notSetExpire;
	}

	protected String	NotifyResources	= "";

	@ColumnWidth (255)
	public String getNotifyResources()
	{

		return NotifyResources;
	}

	public String getEncodedNotifyResources()
	{

		return encodeXML( NotifyResources );
	}

	public void setNotifyResources(String notifyResources)
	{

		NotifyResources = notifyResources;
	}

	// TaskExpiryConfig - clone
	//
	// Return a copy of the structure

	public Object clone()
	{

		// Builds a new instance through the setters rather than super.clone, so only these three
		// fields are carried over.
		TaskExpiryConfig m = new TaskExpiryConfig();

		m.setAdvanceDays( getAdvanceDays() );
		m.setNotSetExpire( getNotSetExpire() );
		m.setNotifyResources( getNotifyResources() );

		return m;
	}

	public void initializeFromXMLFile(String fileXML)
	{

		if(fileXML == null)
			return;

		// Parse with a handler that fills this object
		try
		{
			// Use the default (non-validating) parser
			TaskExpiryConfigSaxHandler handler = new TaskExpiryConfigSaxHandler();
			handler.setTaskExpiryConfig( this );
			// The entity features are set on the factory before newSAXParser, because the parser
			// takes its settings from the factory when it is created.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

			// Parse the input

			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			// Only attributes present in the XML are assigned, so fields missing there keep their
			// current values instead of being reset.
			saxParser.parse( new InputSource( r ), handler );
			r.close();
		}
		catch(SAXException se)
		{
			// Errors are printed to standard error and swallowed, so the caller cannot tell a
			// failed load from a successful one.
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch(FileNotFoundException fnfe)
		{
			// A missing file is reported only for names ending in profile.xml, project.xml or
			// description.xml; any other missing file passes silently.
			if(fileXML.endsWith( "profile.xml" ))
			{
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if(fileXML.endsWith( "project.xml" ))
			{
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if(fileXML.endsWith( "description.xml" ))
			{
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
		}
		catch(IOException ioe)
		{
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch(javax.xml.parsers.ParserConfigurationException e)
		{
		}
	}

	public void initializeFromXMLString(String xmlString)
	{

		if(xmlString == null)
			return;

		// Parse with a handler that fills this object
		try
		{
			// Use the default (non-validating) parser
			TaskExpiryConfigSaxHandler handler = new TaskExpiryConfigSaxHandler();
			handler.setTaskExpiryConfig( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Parse the input

			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			// The string is parsed as UTF-8 bytes, the encoding named in the declaration that
			// getXML writes.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( bsis ), handler );
		}
		catch(SAXException se)
		{
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		}
		catch(IOException ioe)
		{
			System.err.println( "Error reading string: " + xmlString + ioe );
		}
		catch(javax.xml.parsers.ParserConfigurationException e)
		{
		}
	}

	public String getXML()
	{

		return getXML( true );
	}

	/**
	 * Produces a full document: the XML declaration, then one self-closing TaskExpiryConfig
	 * element with the three encoded attributes and no trailing newline.
	 */
	public String getXML(boolean internal)
	{

		StringBuilder sb = new StringBuilder();

		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<TaskExpiryConfig\n" );
		sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
		sb.append( "\txsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\n" );
		sb.append( "AdvanceDays = \"" + getEncodedAdvanceDays() + "\"\n" );
		sb.append( "NotSetExpire = \"" + getEncodedNotSetExpire() + "\"\n" );
		sb.append( "NotifyResources = \"" + getEncodedNotifyResources() + "\"\n" );
		sb.append( "      />" );

		return sb.toString();
	}

	public String getInnerXML()
	{

		// Estimate and preallocate the size for the inner StringBuffer

		int strSize = 0;

		// The estimate allows 50 characters per line plus each encoded value; with all fields
		// empty it is 50+50+50+50+10 = 210, so the buffer starts at 211. It only sizes the buffer,
		// so longer output still fits.
		strSize += 50;
		strSize += 50 + getEncodedAdvanceDays().length();
		strSize += 50 + getEncodedNotSetExpire().length();
		strSize += 50 + getEncodedNotifyResources().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer( strSize + 1 );

		// No XML declaration is written, so this tab-indented element can sit inside a larger
		// document.
		sb.append( "\t<TaskExpiryConfig\n" );
		sb.append( "\t\tAdvanceDays = \"" + getEncodedAdvanceDays() + "\"\n" );
		sb.append( "\t\tNotSetExpire = \"" + getEncodedNotSetExpire() + "\"\n" );
		sb.append( "\t\tNotifyResources = \"" + getEncodedNotifyResources() + "\"\n" );
		sb.append( "\t/>\n" );

		return sb.toString();
	}

	// copyStringAttrs
	//
	//		Returns a copy of this object with only the String attrs
	//

	public TaskExpiryConfig copyStringAttrs()
	{

		// Copies the same values as clone but returns the TaskExpiryConfig type, so callers need
		// no cast.
		TaskExpiryConfig copyVar = new TaskExpiryConfig();

		copyVar.setAdvanceDays( getAdvanceDays() );
		copyVar.setNotSetExpire( getNotSetExpire() );
		copyVar.setNotifyResources( getNotifyResources() );

		return copyVar;
	}

	@Override
	public boolean equals(Object o)
	{

		if(!(o instanceof TaskExpiryConfig))
			return (false);

		// A null or non-TaskExpiryConfig argument returns false. hashCode is not overridden
		// alongside this.
		TaskExpiryConfig m = (TaskExpiryConfig) o;

		// Compares AdvanceDays, NotSetExpire and NotifyResources in that order through the
		// inherited two-argument equals, returning false at the first mismatch.
		if(equals( getAdvanceDays(), m.getAdvanceDays() ) == false)
			return (false);

		if(equals( getNotSetExpire(), m.getNotSetExpire() ) == false)
			return (false);

		if(equals( getNotifyResources(), m.getNotifyResources() ) == false)
			return (false);

		return (true);
	}

	public String toString()
	{

		String xmlStr = new String();

		// Same content as getXML, except that the attribute lines are tab-indented.
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TaskExpiryConfig\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tAdvanceDays = \"" + getEncodedAdvanceDays() + "\"\n";
		xmlStr = xmlStr + "\tNotSetExpire = \"" + getEncodedNotSetExpire() + "\"\n";
		xmlStr = xmlStr + "\tNotifyResources = \"" + getEncodedNotifyResources() + "\"\n";
		xmlStr = xmlStr + "      />";

		return xmlStr;
	}

}

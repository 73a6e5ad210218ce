/*
 * Represents one user's response record: a user id, a full name, two timestamp strings, a list of
 * response values and two untyped age values. It can be filled from an XML file or string through
 * SummaryUserResponseSaxHandler. It can be written back as a standalone XML document through
 * getXML and toString, or as an indented element for embedding through getInnerXML. Only the four
 * string fields appear in any XML output, in isEmpty and in copyStringAttrs; the list and the two
 * ages take part only in clone and equals.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SummaryUserResponse extends BaseObject {

	protected String  UserId = "";
	protected List<String> ResponseValueVector = null;
	protected String  FullName = "";
	protected String  TimeStamp = "";
	protected String  F_TimeStamp = "";
	/**
	 * Shared by all instances and created on the first call to getMetaInfo.
	 */
	private static MetaInfo metaInfo;


	/**
	 * Lazily creates the shared MetaInfo for this class.
	 */
	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
		{
			// A throwaway instance is built only to obtain the class object that is passed to
			// MetaInfo.
			metaInfo = new MetaInfo ( new com.melvario.itimpact.data.SummaryUserResponse().getClass() );
		}
		return metaInfo;
	}



	///////////////////////////////////////
	// IsEmpty Type Methods Follow

	public boolean isEmpty()
	{
		// An object counts as empty only when all four string fields equal the empty string; the
		// response list and ages are not checked, and a null string field makes the object
		// non-empty.
		if ( ! "".equals(this.getUserId())) return false;
		if ( ! "".equals(this.getFullName())) return false;
		if ( ! "".equals(this.getTimeStamp())) return false;
		if ( ! "".equals(this.getF_TimeStamp())) return false;
		return true;
	}

	///////////////////////////////////////
	// Attribute Method for UserId

	@ColumnWidth(255)
	public String getUserId()
	{
		return this.UserId;
	}


	public String getEncodedUserId()
	{
		return this.encodeXML( this.UserId );
	}


	public void setUserId(String userId)
	{
		this.UserId = userId;
	}


	///////////////////////////////////////
	// Attribute Method for ResponseValueVector

	@ColumnWidth(255)
	public List<String> getResponseValueVector()
	{
		// Starts as null until set, unlike the string fields, which default to empty strings.
		return this.ResponseValueVector;
	}


	public void setResponseValueVector(List<String> responseValueVector)
	{
		this.ResponseValueVector = responseValueVector;
	}


	///////////////////////////////////////
	// Attribute Method for FullName

	@ColumnWidth(255)
	public String getFullName()
	{
		return this.FullName;
	}


	public String getEncodedFullName()
	{
		return this.encodeXML( this.FullName );
	}


	public void setFullName(String fullName)
	{
		this.FullName = fullName;
	}


	///////////////////////////////////////
	// Attribute Method for TimeStamp

	@ColumnWidth(255)
	public String getTimeStamp()
	{
		return this.TimeStamp;
	}


	public String getEncodedTimeStamp()
	{
		return this.encodeXML( this.TimeStamp );
	}


	public void setTimeStamp(String timeStamp)
	{
		this.TimeStamp = timeStamp;
	}


	///////////////////////////////////////
	// Attribute Method for F_TimeStamp

	@ColumnWidth(255)
	public String getF_TimeStamp()
	{
		return this.F_TimeStamp;
	}


	public String getEncodedF_TimeStamp()
	{
		return this.encodeXML( this.F_TimeStamp );
	}


	public void setF_TimeStamp(String fTimeStamp)
	{
		this.F_TimeStamp = fTimeStamp;
	}


	///////////////////////////////////////
	// Attribute Method for Age

	@ColumnWidth(255)
	public Object getAge()
	{
		return this.Age;
	}


	public void setAge(Object age)
	{
		this.Age = age;
	}

	protected Object Age = null;


	///////////////////////////////////////
	// Attribute Method for F_Age

	@ColumnWidth(255)
	public Object getF_Age()
	{
		return this.F_Age;
	}


	public void setF_Age(Object fAge)
	{
		this.F_Age = fAge;
	}

	protected Object F_Age = null;


	@Override
	public Object clone()
	{
		SummaryUserResponse m = new SummaryUserResponse();
		m.setUserId(this.getUserId());
		// The list, Age and F_Age references are copied as they are, so the clone shares those
		// objects with this one.
		m.setResponseValueVector(this.getResponseValueVector());
		m.setFullName(this.getFullName());
		m.setTimeStamp(this.getTimeStamp());
		m.setF_TimeStamp(this.getF_TimeStamp());
		m.setAge(this.getAge());
		m.setF_Age(this.getF_Age());
		return m;
	}


	public void initializeFromXMLFile(String fileXML)
	{
		// A null path leaves the object unchanged.
		if ( fileXML == null )
			return;

		// Parse failures, I/O errors and missing files are caught and printed rather than thrown;
		// a missing file is printed only when its name ends in profile.xml, project.xml or
		// description.xml, and parser setup errors print nothing.
		try
		{
			SummaryUserResponseSaxHandler handler = new SummaryUserResponseSaxHandler();
			// The handler receives this object as its target before parsing starts.
			handler.setSummaryUserResponse(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
		}
		catch (SAXException se)
		{
			// Parsing Error
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// File not found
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
		catch (IOException ioe)
		{
			// I/O Error
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce)
		{
		}
	}


	public void initializeFromXMLString(String xmlString)
	{
		if ( xmlString == null )
			return;

		try
		{
			SummaryUserResponseSaxHandler handler = new SummaryUserResponseSaxHandler();
			handler.setSummaryUserResponse(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The string is turned into UTF-8 bytes so the parser reads it the same way it reads a
			// UTF-8 file.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (SAXException se)
		{
			// Parsing Error
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe)
		{
			// I/O Error
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce)
		{
		}
	}


	public String getXML()
	{
		return getXML ( true );
	}


	public String getXML( boolean internal )
	{
		StringBuilder sb = new StringBuilder();

		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<SummaryUserResponse\n" );
		sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
		sb.append( "\txsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\n" );

		// Attribute lines start at column zero; only the four string fields are written, so the
		// response list and both ages are absent from the output.
		sb.append( "UserId = \"" + this.getEncodedUserId() + "\"\n" );
		sb.append( "FullName = \"" + this.getEncodedFullName() + "\"\n" );
		sb.append( "TimeStamp = \"" + this.getEncodedTimeStamp() + "\"\n" );
		sb.append( "F_TimeStamp = \"" + this.getEncodedF_TimeStamp() + "\"\n" );
		sb.append("      />");
		return sb.toString();
	}



	public String getInnerXML()
	{
		// The capacity is a size estimate: 50 for the opening tag, 50 plus the encoded length for
		// each field, and 10 for the close. For example, with four encoded values of length 5 it
		// is 50 + 4*55 + 10 = 280, and the buffer gets 281.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + this.getEncodedUserId().length();
		strSize += 50 + this.getEncodedFullName().length();
		strSize += 50 + this.getEncodedTimeStamp().length();
		strSize += 50 + this.getEncodedF_TimeStamp().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize+1);
		// Unlike getXML, no XML declaration is written and the lines are tab-indented, so several
		// of these elements can sit inside an enclosing element.
		sb.append( "\t<SummaryUserResponse\n" );
		sb.append( "\t\tUserId = \"" + this.getEncodedUserId() + "\"\n" );
		sb.append( "\t\tFullName = \"" + this.getEncodedFullName() + "\"\n" );
		sb.append( "\t\tTimeStamp = \"" + this.getEncodedTimeStamp() + "\"\n" );
		sb.append( "\t\tF_TimeStamp = \"" + this.getEncodedF_TimeStamp() + "\"\n" );
		sb.append("\t/>\n");
		return sb.toString();
	}


	public SummaryUserResponse copyStringAttrs()
	{
		// Only the four string fields are copied; the new object's list and ages keep their null
		// defaults.
		SummaryUserResponse copyVar = new SummaryUserResponse();
		copyVar.setUserId(this.getUserId());
		copyVar.setFullName(this.getFullName());
		copyVar.setTimeStamp(this.getTimeStamp());
		copyVar.setF_TimeStamp(this.getF_TimeStamp());
		return copyVar;
	}


	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof SummaryUserResponse))  return false;

		// A null argument or any other type returns false above.
		// hashCode is not overridden alongside this.
		SummaryUserResponse m = (SummaryUserResponse) o;
		// Each field goes through the inherited two-argument equals, including the list and both
		// ages, so two objects that produce the same XML can still be unequal.
		if ( ! this.equals( this.getUserId(), m.getUserId() )) return false;
		if ( ! this.equals( this.getResponseValueVector(), m.getResponseValueVector() )) return false;
		if ( ! this.equals( this.getFullName(), m.getFullName() )) return false;
		if ( ! this.equals( this.getTimeStamp(), m.getTimeStamp() )) return false;
		if ( ! this.equals( this.getF_TimeStamp(), m.getF_TimeStamp() )) return false;
		if ( ! this.equals( this.getAge(), m.getAge() )) return false;
		if ( ! this.equals( this.getF_Age(), m.getF_Age() )) return false;
		return true;
	}


	@Override
	public String toString()
	{
		// Produces the same content as getXML, except that the attribute lines are indented with a
		// tab.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<SummaryUserResponse\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";

		xmlStr = xmlStr + "\tUserId = \"" + this.getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "\tFullName = \"" + this.getEncodedFullName() + "\"\n";
		xmlStr = xmlStr + "\tTimeStamp = \"" + this.getEncodedTimeStamp() + "\"\n";
		xmlStr = xmlStr + "\tF_TimeStamp = \"" + this.getEncodedF_TimeStamp() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

/*
 * Holds one type-to-icon mapping as three string attributes and converts it to and from a
 * single-element XML document. Reading goes through TypeIconSaxHandler, which writes the parsed
 * attributes straight into this object through its setters. Writing builds the XML text by hand
 * and passes each value through encodeXML from BaseObject. TypeIconSet and TypeIconSetSaxHandler
 * build and hold many of these keyed by TypeId, and TypeIconComparator orders them by attribute
 * name.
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

public class TypeIcon
extends BaseObject
{

	// Variable declarations.
	protected String TypeId = "";
	/**
	 * All three fields start as the empty string, so a freshly constructed TypeIcon reports
	 * isEmpty() as true and writes empty attributes.
	 */
	protected String IconId = "";
	protected String StackLevel = "";
	/**
	 * Shared by all instances and built lazily by getMetaInfo from this class.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// Built on the first call and reused afterwards; the throwaway instance is created only to
		// obtain the class object.
		if (metaInfo == null)
		{
			metaInfo = new MetaInfo(new TypeIcon().getClass());
		}
		return metaInfo;
	}
	 
	/**
	 * Returns true only when all three attributes equal the empty string. A null attribute makes
	 * "".equals fail, so an object with a null field counts as not empty.
	 */
	public boolean isEmpty() {
		if (!"".equals(getTypeId())) { return false; } 
		if (!"".equals(getIconId())) { return false; } 
		if (!"".equals(getStackLevel())) { return false; } 
		return true; 
	}

	// Get/Set methods.
	@ColumnWidth(12)
	public String getTypeId()
	{
		return TypeId;
	}

	public String getEncodedTypeId()
	{
		return encodeXML(TypeId);
	}

	public void setTypeId(String TypeId)
	{
		this.TypeId = TypeId;
	}

	@ColumnWidth(12)
	public String getIconId()
	{
		return IconId;
	}

	public String getEncodedIconId()
	{
		return encodeXML(IconId);
	}

	public void setIconId(String IconId)
	{
		this.IconId = IconId;
	}

	@ColumnWidth(12)
	public String getStackLevel()
	{
		return StackLevel;
	}

	public String getEncodedStackLevel()
	{
		return encodeXML(StackLevel);
	}

	public void setStackLevel(String StackLevel)
	{
		this.StackLevel = StackLevel;
	}

	// Methods.
	public Object clone()
	{
		// Builds a fresh TypeIcon holding the same three string values, so the copy compares equal
		// to this one under equals.
		TypeIcon m = new TypeIcon(); 
		m.setTypeId(getTypeId());
		m.setIconId(getIconId());
		m.setStackLevel(getStackLevel());
		return m;
	}

	public void initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return;
		}
		try
		{
			// The handler writes into this object and the fields are not reset first, so any
			// attribute missing from the file keeps its current value.
			TypeIconSaxHandler handler = new TypeIconSaxHandler();
			handler.setTypeIcon(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Reads the file as UTF-8 whatever the platform default encoding is.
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
			// A missing file is reported only when its name ends in one of these three suffixes;
			// any other missing file passes without output.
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
		catch (ParserConfigurationException e)
		{
		}
	}

	/**
	 * Parses the same way as initializeFromXMLFile, but turns the string into UTF-8 bytes so the
	 * parser reads it from memory. Errors echo the whole input string to standard error.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}
		try
		{
			TypeIconSaxHandler handler = new TypeIconSaxHandler();
			handler.setTypeIcon(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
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
		// Produces a standalone document with an XML declaration and one self-closing TypeIcon
		// element whose attribute names are the ones TypeIconSaxHandler looks for.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append("<TypeIcon\n" );
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n\n" );
		sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n" );
		sb.append("IconId = \"" + getEncodedIconId() + "\"\n" );
		sb.append("StackLevel = \"" + getEncodedStackLevel() + "\"\n" );
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML() {
		// Only a capacity hint for the buffer: 50 per line plus each encoded length. With all
		// three values empty it starts at 50+50+50+50+10+1 = 211 chars, and longer output just
		// grows the buffer.
		int strSize = 0;
		strSize += 50;  // <TypeIcon
		strSize += 50 + getEncodedTypeId().length(); // TypeId = ""
		strSize += 50 + getEncodedIconId().length(); // IconId = ""
		strSize += 50 + getEncodedStackLevel().length(); // StackLevel = ""
		strSize += 10;  // />
		
		StringBuffer sb = new StringBuffer(strSize+1);
		// Emits the element alone, tab-indented and with no XML declaration, for embedding inside
		// an enclosing document.
		sb.append("	<TypeIcon\n");
		sb.append("		TypeId = \"" + getEncodedTypeId() + "\"\n");
		sb.append("		IconId = \"" + getEncodedIconId() + "\"\n");
		sb.append("		StackLevel = \"" + getEncodedStackLevel() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	}	

	/**
	 * Like clone, this copies all three attributes, TypeId included.
	 */
	public TypeIcon copyStringAttrs() {
		TypeIcon copyVar = new TypeIcon();

		// String copy
		copyVar.setTypeId(getTypeId());
		copyVar.setIconId(getIconId());

		copyVar.setStackLevel(getStackLevel());
		return copyVar;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof TypeIcon))
			return false;

		// A null argument or one that is not a TypeIcon returns false.
		TypeIcon m = (TypeIcon) o;

		// Compares the three attributes in order with the two-argument equals inherited from
		// BaseObject, and stops at the first mismatch.
		if (equals(getTypeId(), m.getTypeId()) != true)
			{ return false; }
		if (equals(getIconId(), m.getIconId()) != true)
			{ return false; }
		if (equals(getStackLevel(), m.getStackLevel()) != true)
			{ return false; }

		return true;
	}

	
	public String toString()
	{
		// Builds the same document as getXML, except that the attribute lines are tab-indented.
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<TypeIcon\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n\n";
		xmlStr += "	TypeId = \"" + getEncodedTypeId() + "\"\n";
		xmlStr += "	IconId = \"" + getEncodedIconId() + "\"\n";
		xmlStr += "	StackLevel = \"" + getEncodedStackLevel() + "\"\n";
		xmlStr += "      />";

		return xmlStr;
	}
}

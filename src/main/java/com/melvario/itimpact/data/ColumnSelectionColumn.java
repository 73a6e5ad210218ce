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

/*======================================================================*
 |																		|
 | This class represents an instance of a row in a database table		|
 | and replicates the column names as class attributes. It supports		|
 | various extraction methods so that you can construct an xml string	|
 | with the base attributes included. It can also be initialized		|
 | from an xml file or string containing previous extracted data.		|
 |																		|
 *======================================================================*/
public class ColumnSelectionColumn	extends BaseObject
{
	/*==================================================================*
	 |								Data Members						|
	 *==================================================================*/
	// These are the base attributes
	protected String SelectionId;            // VARCHAR(12)
	/**
	 * Column widths in these comments match the ColumnWidth annotations on the getters.
	 */
	protected String UserId;            // VARCHAR(12)
	protected String ViewId;            // VARCHAR(50)
	protected String ColumnId;            // VARCHAR(50)

	// These are the derived attributes
	protected Integer Sequence;  // Integer
	private static MetaInfo metaInfo;

	/*==================================================================*
	 |								Constructors						|
	 *==================================================================*/
	public ColumnSelectionColumn()
    {
		// Instance variables
		SelectionId			= "";
		UserId			= "";
		ViewId			= "";
		ColumnId			= "";
	}

	/*==================================================================*
	 |								Accessors 							|
	 *==================================================================*/
	/**
	 * Introspection routine to retrieve meta info for the column selection column
	 */
	public static MetaInfo getMetaInfo()
	{
	    // Lazily builds the shared meta info on first call; unsynchronized, so concurrent first
	    // calls may each build one.
	    if ( metaInfo == null )
		{
		    metaInfo = new MetaInfo(new ColumnSelectionColumn().getClass());
		}
	    return metaInfo;
	}

	public boolean isEmpty()
	{
		// Sequence is ignored here; an object is empty when all four string attributes are "",
		// even if Sequence is set.
		if ( ! "".equals(getSelectionId()) ) return false;
		if ( ! "".equals(getUserId()) ) return false;
		if ( ! "".equals(getViewId()) ) return false;
		if ( ! "".equals(getColumnId()) ) return false;

		return true;
	}

	/**
	 * Set and get methods associated with each attribute. Strings must be protected
	 * from XML characters.
	 */
	@ColumnWidth(12)
	public String getSelectionId() { return SelectionId; }
	public String getEncodedSelectionId() { return encodeXML(SelectionId); }
	public void setSelectionId (String value) { SelectionId = value; }

	@ColumnWidth(12)
	public String getUserId() { return UserId; }
	public String getEncodedUserId() { return encodeXML(UserId); }
	public void setUserId (String value) { UserId = value; }

	@ColumnWidth(50)
	public String getViewId() { return ViewId; }
	public String getEncodedViewId() { return encodeXML(ViewId); }
	public void setViewId (String value) { ViewId = value; }

	@ColumnWidth(50)
	public String getColumnId() { return ColumnId; }
	public String getEncodedColumnId() { return encodeXML(ColumnId); }
	public void setColumnId (String value) { ColumnId = value; }

	/**
	 * Sequence has no encoded getter and is not written by any XML export below; it stays null
	 * unless set.
	 */
	public Integer getSequence() { return Sequence; }
	public void setSequence (Integer sequence) { Sequence = sequence; }

	/*==================================================================*
	 |								Operations							|
	 *==================================================================*/
	/**
	 * Returns a copy of this column selection column object.
	 */
	public Object clone()
	{
	   ColumnSelectionColumn m = new ColumnSelectionColumn();
	   m.setSelectionId(getSelectionId());
	   m.setUserId(getUserId());
	   m.setViewId(getViewId());
	   m.setColumnId(getColumnId());
	   m.setSequence(getSequence());
	   return m;
	}

	/*------------------------------------------------------------------*
	 |								Import								|
	 *------------------------------------------------------------------*/

	/**
	 * Method to initialize the data from an XML file.
	 */
	public void initializeFromXMLFile ( String fileXML )
	{
		if ( fileXML == null ) return;

		try
		{
			// Create an instance of the parser
			ColumnSelectionColumnSaxHandler handler = new ColumnSelectionColumnSaxHandler();
			handler.setColumnSelectionColumn(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			// The reader is only closed on a successful parse; on an exception it is left open.
			r.close();
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se );
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only for these three name endings; any other missing file
			// is skipped without a message.
			if ( fileXML.endsWith("profile.xml") )
			{
				System.err.println("File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("project.xml") )
			{
				System.err.println("File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("description.xml") )
			{
				System.err.println("File Not Found: " + fileXML + fnfe );
			}
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe );
		}
		catch (ParserConfigurationException e)
		{
		}
	}

	/**
	 * Method to initialize the data from an XML string.
	 */
	public void initializeFromXMLString ( String xmlString )
	{
		if ( xmlString == null ) return;

		try
		{
			// Create an instance of the parser
			ColumnSelectionColumnSaxHandler handler = new ColumnSelectionColumnSaxHandler();
			handler.setColumnSelectionColumn(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Get the input stream
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing string: " + xmlString + ": " + se );
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe );
		}
		catch (ParserConfigurationException e)
		{
		}
	}

	/*------------------------------------------------------------------*
	 |								Export								|
	 *------------------------------------------------------------------*/
	/**
	 * Method to retrieve the object information as an XML string.
	 *
	 * @param	internal	Currently not used; the full document is always returned
	 */
	public String getXML ()
	{
		return getXML(true);
	}
	/**
	 * The flag is ignored; both overloads give the same full document with the XML declaration.
	 */
	public String getXML (boolean internal)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ColumnSelectionColumn\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("SelectionId = \"" + getEncodedSelectionId() + "\"\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("ViewId = \"" + getEncodedViewId() + "\"\n");
		sb.append("ColumnId = \"" + getEncodedColumnId() + "\"\n");
		// The attributes are written unindented here, unlike toString, but the resulting element
		// is the same.
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Method to retrieve the object information as XML within another
	 * xml tag. This version does not have begin/end xml directives.
	 */
	public String getInnerXML()
	{
		// Capacity estimate: 50 for the open tag, 50 per attribute plus its encoded length, and 10
		// for the close. With four empty values this is 50 + 4*50 + 10 = 260, plus 1.
		int strSize = 0;

		strSize += 50;
		strSize += 50 + getEncodedSelectionId().length();
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedViewId().length();
		strSize += 50 + getEncodedColumnId().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);

		sb.append("	<ColumnSelectionColumn\n");

		sb.append("		SelectionId = \"" + getEncodedSelectionId() + "\"\n");
		sb.append("		UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("		ViewId = \"" + getEncodedViewId() + "\"\n");
		sb.append("		ColumnId = \"" + getEncodedColumnId() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	}
	
	/**
	 * Method returns a copy of the string attributes of this object.
	 */
	public ColumnSelectionColumn copyStringAttrs()
	{
		// Sequence is not copied and stays null in the copy.
		ColumnSelectionColumn copyVar = new ColumnSelectionColumn();
		copyVar.setSelectionId(getSelectionId());
		copyVar.setUserId(getUserId());
		copyVar.setViewId(getViewId());
		copyVar.setColumnId(getColumnId());
		return copyVar;
	}

	/**
	 * Method to report if two objects are equivalant
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof ColumnSelectionColumn))
		{
			return false;
		}
		// A null argument or one that is not a ColumnSelectionColumn returns false. Sequence is not
		// compared, so two objects differing only in Sequence are equal.
		ColumnSelectionColumn m = (ColumnSelectionColumn)o;
		if ( ! equals(getSelectionId(), m.getSelectionId()) )
		{
			return false;
		}
		if ( ! equals(getUserId(), m.getUserId()) )
		{
			return false;
		}
		if ( ! equals(getViewId(), m.getViewId()) )
		{
			return false;
		}
		if ( ! equals(getColumnId(), m.getColumnId()) )
		{
			return false;
		}
		return true;
	}

	/**
	 * Method to convert the object to a string
	 */
	public String toString()
	{
		String xmlStr = new String();
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ColumnSelectionColumn\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";

		xmlStr += "	SelectionId = \"" + getEncodedSelectionId() + "\"\n";
		xmlStr += "	UserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "	ViewId = \"" + getEncodedViewId() + "\"\n";
		xmlStr += "	ColumnId = \"" + getEncodedColumnId() + "\"\n";
		xmlStr += "      />";

		return xmlStr;
	}
}

/*
 * Value object that links a report ID to a role ID, both strings that start empty. It reads itself
 * from XML by handing itself to an AlmReportRoleSaxHandler as the parse target, from either a file
 * or a string. It writes itself back out either as a standalone document (getXML, toString) or as
 * one indented child element (getInnerXML) to nest inside a larger document. Every written value
 * first passes through the inherited encodeXML. Class metadata is built on the first call to
 * getMetaInfo and kept in a static field.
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

public class AlmReportRole extends BaseObject
{
	protected String AlmReportId      = "";
	protected String RoleId      = "";
	private static MetaInfo metaInfo;

    /**
     * The first call builds MetaInfo from this class, and later calls return the same cached
     * instance.
     */
    public static MetaInfo getMetaInfo() {
        if (metaInfo == null) {
            metaInfo = new MetaInfo(new AlmReportRole().getClass());
        }
        return metaInfo;
    }
    
	/**
	 * Returns true only when both IDs equal the empty string. A null field counts as filled,
	 * because "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if (!"".equals( getAlmReportId()))       	return false;
		if (!"".equals( getRoleId()))       	return false;

		return true;
	}

	@ColumnWidth(12)
	public String getAlmReportId()
	{
		return this.AlmReportId;
	}

	/**
	 * The encoded form is what getXML, getInnerXML and toString put between the attribute quotes.
	 */
	public String getEncodedAlmReportId()
	{
		return encodeXML( this.AlmReportId );
	}

	public void setAlmReportId(String almReportId)
	{
		this.AlmReportId = almReportId;
	}

	@ColumnWidth(12)
	public String getRoleId()
	{
		return this.RoleId;
	}

	public String getEncodedRoleId()
	{
		return encodeXML( this.RoleId );
	}

	public void setRoleId(String roleId)
	{
		this.RoleId = roleId;
	}


	/**
	 * Create a copy of this AlmReportRole
	 *
	 * @return      the copy
	 */
	public Object clone()
	{
		AlmReportRole m = new AlmReportRole();
		m.setAlmReportId( getAlmReportId() );
		m.setRoleId( getRoleId() );
		
		return m;
	}

	/**
	 * Initialize a AlmReportRole from a saved XML format file
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		// A null path returns at once and leaves the fields unchanged.
		if ( fileXML == null ) return;
		try
		{
			AlmReportRoleSaxHandler handler = new AlmReportRoleSaxHandler();
			// The handler is given this instance, so parsed values land in this object's own
			// fields.
			handler.setAlmReportRole(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(r), handler);

			r.close();

		} catch (SAXException se) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		} catch (FileNotFoundException fnfe) {
            if ( fileXML.endsWith( "profile.xml" ))
            {
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
            else if ( fileXML.endsWith( "project.xml" ))
            {
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
            else if ( fileXML.endsWith( "description.xml" ))
            {
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
		} catch (IOException ioe) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		} catch (ParserConfigurationException e) {
		}
    	return;
	}

	/**
	 * Initialize a AlmReportRole from a String representing a saved XML format file
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if ( xmlString == null ) return;

		try
		{
			AlmReportRoleSaxHandler handler = new AlmReportRoleSaxHandler();
			handler.setAlmReportRole(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The string becomes UTF-8 bytes, which matches the encoding that getXML declares in
			// its header.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(bsis), handler);
			
		} catch (SAXException se) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		} catch (IOException ioe) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		} catch (ParserConfigurationException e) {
		}

		return;
	}

	/**
	 * Return a structured XML object representation
	 *
	 * @return String structured with XML tags
	 */
	public String getXML()
	{
		return getXML( true );
	}
	
	/**
	 * Writes the XML declaration, then a self-closing AlmReportRole root with the schema
	 * attributes and both encoded IDs. Unlike getInnerXML, it ends without a newline.
	 */
	public String getXML( boolean internal )
	{
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<AlmReportRole\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("AlmReportId = \"" + getEncodedAlmReportId() + "\"\n");
		sb.append("RoleId = \"" + getEncodedRoleId() + "\"\n");
		
		sb.append("      />");

		return sb.toString();
	}

	/**
	 * Return the inner XML element representation
	 *
	 * @return      String structured with XML tags
	 */
	public String getInnerXML()
	{
		// optimize string buffer size
		int strSize = 0;
		// Presizes the buffer: 50 for the opening tag, 50 plus the encoded length for each ID
		// line, and 10 for the close. Two 12-character IDs give 50+62+62+10 = 184, so the capacity
		// is 185. The buffer still grows if the estimate is short.
		strSize += 50;
		strSize += 50 + getEncodedAlmReportId().length();
		strSize += 50 + getEncodedRoleId().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer( strSize + 1 );

		// The leading tab and the absence of an XML declaration let this element be nested inside
		// a set document.
		sb.append("	<AlmReportRole\n");
		sb.append("		AlmReportId = \"" + getEncodedAlmReportId() + "\"\n");
		sb.append("		RoleId = \"" + getEncodedRoleId() + "\"\n");
		
		sb.append("	/>\n");
		return sb.toString();
	}

    /** Shallow copy of the string attributes only
     * 
     * @return New AlmReportRole object with the same attributes
     */
	public AlmReportRole copyStringAttrs()
	{
		AlmReportRole copyVar = new AlmReportRole();
	
		copyVar.setAlmReportId( getAlmReportId() );
		copyVar.setRoleId( getRoleId() );
	
		return copyVar;
	}
	
	/**
	 * equals - Tests if the passed in object is the same object
	 * as the referenced object.
     * 
     * @param o Object AlmReportRole to compare
	 * @return true if the objects represent the same object
	 */
	public boolean equals( Object o )
	{
		if ( !(o instanceof AlmReportRole) ) return false;
		
		// A null or non-AlmReportRole argument returns false.
		AlmReportRole m = (AlmReportRole) o;
	
		// Each ID is compared with the inherited two-argument equals, so the objects are equal
		// only when both fields match.
		if ( !equals(getAlmReportId(), m.getAlmReportId() )) return false;
		if ( !equals(getRoleId(), m.getRoleId() )) return false;
	
		return true;
	}

	/**
	 * Builds the same document as getXML, except that the ID attribute lines are indented with a
	 * tab.
	 */
	public String toString()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<AlmReportRole\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	AlmReportId = \"" + getEncodedAlmReportId() + "\"\n";
		xmlStr = xmlStr + "	RoleId = \"" + getEncodedRoleId() + "\"\n";
		
		xmlStr = xmlStr + "      />";

		return xmlStr;
	}
}

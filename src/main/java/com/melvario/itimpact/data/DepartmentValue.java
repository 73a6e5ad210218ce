/*
 * Holds one department record of four string fields and converts it to and from XML attribute
 * form. Loading goes through a DepartmentValueSaxHandler, which writes the matching attributes of
 * a DepartmentValue element onto this instance. getXML, getInnerXML and toString write the fields
 * back out, and getXML can instead emit an Organization element. Fields start as empty strings,
 * which isEmpty treats as unset, and equals, clone and copyStringAttrs each handle all four
 * fields.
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

public class DepartmentValue extends BaseObject {
	// attributes
	protected String DepartmentId;
	protected String DepartmentHeadId;
	protected String DepartmentValue;
	protected String Description;
	/**
	 * Created on the first call to getMetaInfo and then shared by every instance.
	 */
	private static MetaInfo metaInfo;

	public DepartmentValue() {
		super();
		DepartmentId = "";
		DepartmentHeadId = "";
		DepartmentValue = "";
		Description = "";
	}
	
	public static MetaInfo getMetaInfo() {
        if (metaInfo == null) {
            metaInfo = new MetaInfo(new DepartmentValue().getClass());
        }
        return metaInfo;
    }
    
    /**
     * Returns true only when all four fields equal the empty string. A null field counts as
     * non-empty, because "".equals(null) is false.
     */
    public boolean isEmpty() {
        if (!"".equals(getDepartmentId()))
            return false;
        if (!"".equals(getDepartmentHeadId()))
            return false;
        if (!"".equals(getDepartmentValue()))
            return false;
        if (!"".equals(getDescription()))
            return false;
        return true;
    }

	@ColumnWidth(12)
	public String getDepartmentId() {
		return DepartmentId;
	}

	public String getEncodedDepartmentId() {
		return encodeXML(DepartmentId);
	}
	
	public void setDepartmentId( String val) {
	    DepartmentId = val;
	}
	
	@ColumnWidth(12)
	public String getDepartmentHeadId() {
		return DepartmentHeadId;
	}

	public String getEncodedDepartmentHeadId() {
		return encodeXML(DepartmentHeadId);
	}
	
	public void setDepartmentHeadId( String val) {
	    DepartmentHeadId = val;
	}
	
	@ColumnWidth(256)
	public String getDepartmentValue() {
		return DepartmentValue;
	}

	public String getEncodedDepartmentValue() {
		return encodeXML(DepartmentValue);
	}
	
	public void setDepartmentValue( String val) {
	    DepartmentValue = val;
	}
	
	@ColumnWidth(1024)
	public String getDescription() {
		return Description;
	}

	public String getEncodedDescription() {
		return encodeXML(Description);
	}
	
	public void setDescription( String val) {
	    Description = val;
	}
	
	/**
	 * Copies all four fields.
	 */
	public Object clone() {
		// Builds a fresh object through the setters instead of calling super.clone, so nothing
		// beyond these four fields is taken from this instance.
		DepartmentValue m = new DepartmentValue();
		m.setDepartmentId( getDepartmentId());
		m.setDepartmentHeadId( getDepartmentHeadId());
		m.setDepartmentValue( getDepartmentValue());
		m.setDescription( getDescription());
		return m;
	}
	
	/**
	 * Only the attributes present on the DepartmentValue element overwrite fields; absent ones
	 * keep their current values. Reusing an instance can therefore mix data from two files. Errors
	 * are printed or ignored, which can leave the fields partly updated.
	 */
	public void initializeFromXMLFile( String fileXML) {

		if ( fileXML==null ) return;

		try {

			DepartmentValueSaxHandler handler = new DepartmentValueSaxHandler();
			handler.setDepartmentValue( this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler);
			r.close();
		}

		catch ( SAXException se) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se);
		}
		catch ( FileNotFoundException fnfe) {
			// A missing file is reported only for these three file names; any other missing file
			// fails with no message.
			if ( fileXML.endsWith( "profile.xml")) {
				System.err.println( "File Not Found: " + fileXML + fnfe);
			}
			else if ( fileXML.endsWith( "project.xml")) {
				System.err.println( "File Not Found: " + fileXML + fnfe);
			}
			else if ( fileXML.endsWith( "description.xml")) {
				System.err.println( "File Not Found: " + fileXML + fnfe);
			}
			
		}
		catch ( IOException ioe) {
			System.err.println( "Error reading file: " + fileXML + ioe);
		}
		catch ( ParserConfigurationException pce) {
		}
	}
	/**
	 * Same parse as the file loader, fed from the string's UTF-8 bytes; error messages print the
	 * whole input.
	 */
	public void initializeFromXMLString( String xmlString) {

		if ( xmlString==null ) return;

		try {

			DepartmentValueSaxHandler handler = new DepartmentValueSaxHandler();
			handler.setDepartmentValue( this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);

			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}

		catch ( SAXException se) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se);
		}
		catch ( ParserConfigurationException pce) {
		}
		catch ( IOException ioe) {
			System.err.println( "Error reading string: " + xmlString + ioe);
		}
	}
	public String getXML() {
		return getXML( true);
	}
	/**
	 * With internal set to false, the element is named Organization, the id and value attributes
	 * become OrganizationId and Name, and DepartmentHeadId is left out. DepartmentValueSaxHandler
	 * matches only the internal names, so the external form does not load back.
	 */
	public String getXML( boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append( "<" + (internal?"DepartmentValue":"Organization")+"\n");
		sb.append( "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append( "	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append( "\n");
		sb.append( (internal?"DepartmentId":"OrganizationId") + " = \"" + getEncodedDepartmentId() + "\"\n");
		if (internal) {
			sb.append( "	DepartmentHeadId = \"" + getEncodedDepartmentHeadId() + "\"\n");
		}
		sb.append( (internal?"DepartmentValue":"Name") + " = \"" + getEncodedDepartmentValue() + "\"\n");
		sb.append( "Description = \"" + getEncodedDescription() + "\"\n");
		sb.append( "      />");
		return sb.toString();
	}

	/**
	 * Returns only the element itself, with no XML declaration or namespace attributes, so it can
	 * be placed inside an enclosing element.
	 */
	public String getInnerXML() {
		// The estimate allows 50 characters per line plus each encoded value, and only presizes
		// the buffer. With all fields empty it comes to 50 + 4×50 + 10 = 260, so the capacity is
		// 261; a longer result simply grows the buffer.
		int strSize = 0;
		strSize += 50;	// tag id
		strSize += 50 + getEncodedDepartmentId().length();
		strSize += 50 + getEncodedDepartmentHeadId().length();
		strSize += 50 + getEncodedDepartmentValue().length();
		strSize += 50 + getEncodedDescription().length();
		strSize += 10;	// spare room
		StringBuffer sb = new StringBuffer( strSize +1);

		sb.append( "	<DepartmentValue\n");
		sb.append( "		DepartmentId = \"" + getEncodedDepartmentId() + "\"\n");
		sb.append( "		DepartmentHeadId = \"" + getEncodedDepartmentHeadId() + "\"\n");
		sb.append( "		DepartmentValue = \"" + getEncodedDepartmentValue() + "\"\n");
		sb.append( "		Description = \"" + getEncodedDescription() + "\"\n");
		sb.append( "	/>\n");
		return sb.toString();
	}

	/**
	 * Makes the same copy as clone but returns the concrete type, so callers need no cast.
	 */
	public DepartmentValue copyStringAttrs() {
		DepartmentValue copyVar = new DepartmentValue();
        copyVar.setDepartmentId(getDepartmentId());
        copyVar.setDepartmentHeadId(getDepartmentHeadId());
        copyVar.setDepartmentValue(getDepartmentValue());
        copyVar.setDescription(getDescription());
		return copyVar;
	}

    /**
     * A null or non-DepartmentValue argument returns false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof DepartmentValue)) return false;
        DepartmentValue m = (DepartmentValue) o;
        
    	// This two-argument equals is the helper inherited from BaseObject, not a recursive call
    	// to this method.
    	if (!equals(getDepartmentId(), m.getDepartmentId()))
            return false;
    	if (!equals(getDepartmentHeadId(), m.getDepartmentHeadId()))
            return false;
    	if (!equals(getDepartmentValue(), m.getDepartmentValue()))
            return false;
    	if (!equals(getDescription(), m.getDescription()))
            return false;
        return true;
    }

    /**
     * Produces the same text as getXML(true), except that all four attribute lines are
     * tab-indented.
     */
    public String toString() {
		String xmlStr = new String();
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<DepartmentValue\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	DepartmentId = \"" + getEncodedDepartmentId() + "\"\n";
		xmlStr += "	DepartmentHeadId = \"" + getEncodedDepartmentHeadId() + "\"\n";
		xmlStr += "	DepartmentValue = \"" + getEncodedDepartmentValue() + "\"\n";
		xmlStr += "	Description = \"" + getEncodedDescription() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
    }

}

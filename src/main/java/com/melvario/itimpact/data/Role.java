/*
 * Holds one role record as five string fields, all starting empty, with a plain getter and an
 * XML-encoded getter for each. The fields are filled by parsing XML from a file or a string
 * through a RoleSaxHandler bound to this object. They are written out as a standalone document
 * with getXML or toString, or as a tab-indented inner element with getInnerXML. clone and
 * copyStringAttrs produce a new Role with the same five values, and equals compares all five.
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

/**
 * A role record: its id, the id and name of its type, its name and a description.
 */
public class Role extends BaseObject {

	protected String RoleId = "";
	protected String TypeId = "";
	protected String TypeName = "";
	protected String RoleName = "";
	protected String Description = "";
	/**
	 * Created on the first getMetaInfo call and then cached for all Role instances.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new Role().getClass());
		return metaInfo;
	}

	/**
	 * Returns true only when all five fields equal "". The checks stop at the first non-empty
	 * field, and a null field counts as non-empty.
	 */
	public boolean isEmpty()
	{
		if(!"".equals(getRoleId()))
			return false;
		if(!"".equals(getTypeId()))
			return false;
		if(!"".equals(getTypeName()))
			return false;
		if(!"".equals(getRoleName()))
			return false;
		if(!"".equals(getDescription()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getRoleId() { return RoleId; }
	public String getEncodedRoleId() { return encodeXML(RoleId); }
	public void setRoleId( String value ) { RoleId = value; }

	@ColumnWidth(12)
	public String getTypeId() { return TypeId; }
	public String getEncodedTypeId() { return encodeXML(TypeId); }
	public void setTypeId( String value ) { TypeId = value; }

	@ColumnWidth(100)
	public String getTypeName() { return TypeName; }
	public String getEncodedTypeName() { return encodeXML(TypeName); }
	public void setTypeName( String value ) { TypeName = value; }

	@ColumnWidth(100)
	public String getRoleName() { return RoleName; }
	public String getEncodedRoleName() { return encodeXML(RoleName); }
	public void setRoleName( String value ) { RoleName = value; }

	@ColumnWidth(1024)
	public String getDescription() { return Description; }
	public String getEncodedDescription() { return encodeXML(Description); }
	public void setDescription( String value ) { Description = value; }

	public Role() {
	}
	
	@Override
	public Object clone() {
		// Copies all five fields; since Strings are immutable, later setter calls on this Role do
		// not change the copy.
		Role copy = new Role();
		copy.setRoleId( getRoleId() );
		copy.setTypeId( getTypeId() );
		copy.setTypeName( getTypeName() );
		copy.setRoleName( getRoleName() );
		copy.setDescription( getDescription() );
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) { return; }
		try {
			// RoleSaxHandler copies the attributes of every element named Role onto this object.
			// Unknown attribute names are ignored, and an absent attribute leaves its field as it
			// was. If several Role elements appear, the later one's values win.
			RoleSaxHandler handler = new RoleSaxHandler();
			handler.setRole(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is read as UTF-8. SAX, missing-file and read failures are reported on
			// System.err instead of being thrown, while a ParserConfigurationException is caught
			// with no message.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		} 
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml. Any other missing file leaves this Role unchanged and prints
			// nothing.
			if ( fileXML.endsWith("profile.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("project.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("description.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			RoleSaxHandler handler = new RoleSaxHandler();
			handler.setRole(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The bytes are the UTF-8 encoding of the string. Offset 0 and the length of a second,
			// identical encoding make the stream cover the whole array.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8).length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		}
		catch ( ParserConfigurationException x ) { }
		return;
	}

  public String getXML() {
	  return this.getXML(true);
  }

  public String getXML( boolean internal ) {
  	// Builds a full document: the declaration, the Role root with its schema-instance namespace
  	// attributes, then the five encoded fields as attributes on unindented lines, closed as an
  	// empty element. toString gives the same content with tab-indented attribute lines.
  	StringBuilder sb = new StringBuilder();
  	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
 	sb.append("<Role\n");
 	sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
 	sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
 	sb.append("\n");
 	sb.append("RoleId = \"" + getEncodedRoleId() + "\"\n");
 	sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n");
 	sb.append("TypeName = \"" + getEncodedTypeName() + "\"\n");
 	sb.append("RoleName = \"" + getEncodedRoleName() + "\"\n");
 	sb.append("Description = \"" + getEncodedDescription() + "\"\n");
 	sb.append("      />");
  	return sb.toString();
  }

  public String getInnerXML() {
    // Emits just the Role element, with no declaration and no namespace attributes, tab-indented
    // and ending in a newline.
    StringBuilder strBuf = new StringBuilder();
  
  	strBuf.append("	<Role\n");
  	strBuf.append("		RoleId = \"" + getEncodedRoleId() + "\"\n");
  	strBuf.append("		TypeId = \"" + getEncodedTypeId() + "\"\n");
  	strBuf.append("		TypeName = \"" + getEncodedTypeName() + "\"\n");
  	strBuf.append("		RoleName = \"" + getEncodedRoleName() + "\"\n");
  	strBuf.append("		Description = \"" + getEncodedDescription() + "\"\n");
  	strBuf.append("	/>\n");
  	return strBuf.toString();
  }

	public Role copyStringAttrs() {
		Role copyVar = new Role();
		copyVar.setRoleId( getRoleId() );
		copyVar.setTypeId( getTypeId() );
		copyVar.setTypeName( getTypeName() );
		copyVar.setRoleName( getRoleName() );
		copyVar.setDescription( getDescription() );
		return copyVar;
	}

	public boolean equals( Object o ) {
		if (!(o instanceof Role)) { return false; }
		Role other = (Role) o;
		// All five fields must match under the inherited two-argument equals, checked in
		// declaration order; a null or non-Role argument gives false.
		if ( ! equals( getRoleId(), other.getRoleId() ) ) { return false; }
		if ( ! equals( getTypeId(), other.getTypeId() ) ) { return false; }
		if ( ! equals( getTypeName(), other.getTypeName() ) ) { return false; }
		if ( ! equals( getRoleName(), other.getRoleName() ) ) { return false; }
		if ( ! equals( getDescription(), other.getDescription() ) ) { return false; }
		return true;
	}

	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<Role\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	RoleId = \"" + getEncodedRoleId() + "\"\n";
		xmlStr = xmlStr + "	TypeId = \"" + getEncodedTypeId() + "\"\n";
		xmlStr = xmlStr + "	TypeName = \"" + getEncodedTypeName() + "\"\n";
		xmlStr = xmlStr + "	RoleName = \"" + getEncodedRoleName() + "\"\n";
		xmlStr = xmlStr + "	Description = \"" + getEncodedDescription() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

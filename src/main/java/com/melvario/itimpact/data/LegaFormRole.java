/*
 * Holds one pairing of a form ID with a role ID and converts it to and from XML. The two init
 * methods bind a LegaFormRoleSaxHandler to this object and run a SAX parse, either from a file
 * read as UTF-8 or from a string, with external entities turned off. Parse and read errors are
 * printed to standard error instead of being thrown. getXML and toString emit a standalone
 * document with both IDs passed through encodeXML, while getInnerXML emits only the element, ready
 * to embed in a set document. clone and copyStringAttrs both return a new object carrying the same
 * two IDs.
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

/***********************************************************************
* This object associates a role with a type of form.
***********************************************************************/

public class LegaFormRole extends BaseObject {
    
    /******************************************************
    * Data Members
    *******************************************************/
    protected String LegaFormId = "";
    protected String RoleId = "";
    /**
     * Class metadata shared by every instance. It is built on the first call to getMetaInfo from a
     * throwaway instance and reused afterwards.
     */
    private static MetaInfo metaInfo;

    static public MetaInfo getMetaInfo() {
        if( metaInfo == null ) {
            metaInfo = new MetaInfo(new LegaFormRole().getClass());
        }
        return metaInfo;
    }

    /******************************************************
    * Accessor Methods
    *******************************************************/

    public boolean isEmpty() {
        // An object is empty only when both IDs equal "", their starting values. A null ID counts
        // as not empty, because "".equals(null) is false.
        if( ! "".equals(getLegaFormId()) ) { return false; }
        if( ! "".equals(getRoleId()) ) { return false; }
        return true;
    }

    @ColumnWidth(12)
    public String getLegaFormId() {
        return LegaFormId;
    }

    /**
     * The value goes through the inherited encodeXML before getXML, getInnerXML and toString write
     * it inside a double-quoted attribute.
     */
    public String getEncodedLegaFormId() {
        return encodeXML( LegaFormId );
    }

    public void setLegaFormId(String LegaFormIdIn) {
        LegaFormId = LegaFormIdIn;
    }

    @ColumnWidth(12)
    public String getRoleId() {
        return RoleId;
    }

    public String getEncodedRoleId() {
        return encodeXML( RoleId );
    }

    public void setRoleId(String RoleIdIn) {
        RoleId = RoleIdIn;
    }

    /******************************************************
    * General Methods
    *******************************************************/

    public Object clone() {
        LegaFormRole m = new LegaFormRole();
        m.setLegaFormId(getLegaFormId());
        m.setRoleId(getRoleId());
        return m;
    }

	/***********************************************************************
	* @param: The name of the XML file
	* @description: Parses XML file and sets objects member data
	***********************************************************************/

    public void initializeFromXMLFile( String fileXML ) {
		// A null file name returns at once and leaves both IDs unchanged.
		if( fileXML == null ) { return; }
		try {
	        LegaFormRoleSaxHandler handler = new LegaFormRoleSaxHandler();
			handler.setLegaFormRole( this );
			// Use the default (non-validating) parser 
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader decodes the file as UTF-8, which is the encoding that getXML declares in
			// its header.
			FileReader r = new java.io.FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource( r ), handler);
			// This line runs only when the parse succeeds. Any exception jumps straight to the
			// catch blocks below.
			r.close();
			return;
		} catch (SAXException se ) { System.err.println("Error parsing file: " +
			fileXML + ": " + se ); 
        } catch ( FileNotFoundException fnfe ) { 
            // A missing file is reported only when its name ends with one of these three suffixes.
            // Any other missing file returns silently with the fields unchanged.
            if( fileXML.endsWith("profile.xml") ) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            } else if( fileXML.endsWith("project.xml") ) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            } else if( fileXML.endsWith("description.xml") ) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            }
		} catch ( IOException ioe ) { 
			// Other I/O failures are reported for every file name. A ParserConfigurationException
			// is swallowed with no message.
			System.err.println("Error reading file: " + fileXML + ioe ); 
        } catch (ParserConfigurationException e) { }
    }

    /***********************************************************************
    * @param: The XML string
    * @description: Parses XML string and sets objects member data
    ***********************************************************************/

    public void initializeFromXMLString( String xmlString ) {
		if( xmlString == null ) { return; }
		try {
	        LegaFormRoleSaxHandler handler = new LegaFormRoleSaxHandler();
			handler.setLegaFormRole( this );
			// Use the default (non-validating) parser 
	        SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is encoded as UTF-8 bytes so the parser reads a byte stream. A UTF-8
			// encoding declaration in the string then matches those bytes.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(
			  xmlBytes, 0, xmlBytes.length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource( bsis ), handler);
		} catch (SAXException se ) { 
			// The whole input string is printed with the error, so a large input makes a long
			// message.
			System.err.println("Error parsing string: " + xmlString + ": " + se ); 
		} catch ( IOException ioe ) { 
			System.err.println("Error reading string: " + xmlString + ioe ); 
		} catch (ParserConfigurationException e) { }
		return;
    }

    /***********************************************************************
    * @description Builds the XML for this object with a StringBuilder.
    ***********************************************************************/

    public String getXML() { return getXML(true); }

    /**
     * The internal flag is not read, so both overloads return the same text.
     */
    public String getXML(boolean internal) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append( "<LegaFormRole\n");
        sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append( "\txsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append( "\n");
        sb.append("LegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
        sb.append("RoleId = \"" + getEncodedRoleId() + "\"\n");
        sb.append("      />");
        return sb.toString();
    }

    public String getInnerXML() {
        // rough estimate of the buffer capacity
        int strSize = 0;
        // The capacity is an estimate of about 50 characters per line plus the encoded values. Two
        // 12-character IDs give 50 + 62 + 62 + 10 + 1 = 185.
        strSize += 50;
        strSize += 50 + getEncodedLegaFormId().length();
        strSize += 50 + getEncodedRoleId().length();
        strSize += 10;
        StringBuffer sb = new StringBuffer(strSize + 1);
        sb.append( "\t<LegaFormRole\n" );
        sb.append( "\t\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n" );
        sb.append( "\t\tRoleId = \"" + getEncodedRoleId() + "\"\n" );
        sb.append("\t/>\n");
        return sb.toString();
    }

    /******************************************************
    * Copy Methods
    *******************************************************/

    public LegaFormRole copyStringAttrs() {
        // Gives the same result as clone, but typed as LegaFormRole so callers need no cast.
        LegaFormRole copyVar = new LegaFormRole();
        copyVar.setLegaFormId(getLegaFormId());
        copyVar.setRoleId(getRoleId());
        return copyVar;
    }

    /******************************************************
    * Testing Methods
    *******************************************************/

    public boolean equals(Object o) {
        if( !(o instanceof LegaFormRole) ) { return false; }
        // Returns false for null or for objects of another type.
        LegaFormRole m = (LegaFormRole) o;
        // Two roles are equal only when both IDs match through the inherited two-argument equals
        // helper.
        if( ! equals( getLegaFormId(), m.getLegaFormId() ) ) { return false; }
        if( ! equals( getRoleId(), m.getRoleId() ) ) { return false; }
        return true;
    }

    /******************************************************
    * toString Method
    *******************************************************/

    public String toString() {
        // Returns the same document as getXML, except that the two attribute lines are indented
        // with a tab.
        String xmlStr = new String();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr += "<LegaFormRole\n";
        xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\n";
        xmlStr += "\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n";
        xmlStr += "\tRoleId = \"" + getEncodedRoleId() + "\"\n";
        xmlStr += "      />";
        return xmlStr;
    }

}

/*
 * Holds a user-to-role link as two strings, user id and role id, with no disabled flag, and
 * converts it to and from XML. Input comes from a file or a string through a SAX parser with
 * external entities turned off and a UserRoleRelationRoleSaxHandler given this object. Failures
 * are printed to standard error rather than thrown. Output is either a standalone document from
 * getXML or toString, or an indented fragment from getInnerXML, each built from XML-encoded field
 * values. equals and UserRoleRelationRoleComparator use the same two fields.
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
 * UserRoleRelationRole object
 *
 */
public class UserRoleRelationRole extends BaseObject {

    /**
     * Both fields default to empty strings, so a new instance is empty and writes empty
     * attributes.
     */
    protected String UserId = "";
    protected String RoleId = "";
    /**
     * Created on the first getMetaInfo call and reused by all instances afterwards.
     */
    private static MetaInfo metaInfo;

    public UserRoleRelationRole() {
    }

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo((new UserRoleRelationRole()).getClass());
		return metaInfo;
	}

	/**
	 * A null field is not equal to "" and so makes the object count as non-empty.
	 */
	public boolean isEmpty() {
		// test UserId
		if (!"".equals(getUserId()))
			return false;
		// test RoleId
		if (!"".equals(getRoleId()))
			return false;
		return true;
	}


	@ColumnWidth(12)
	public String getUserId() {
		return UserId;
	}

	public String getEncodedUserId() {

		// The encoded form from the inherited encodeXML is what the XML writers place inside
		// attribute quotes.
		return encodeXML(UserId);
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}


	@ColumnWidth(12)
	public String getRoleId() {
		return RoleId;
	}

	public String getEncodedRoleId() {

		return encodeXML(RoleId);
	}

	public void setRoleId(String roleId) {
		this.RoleId = roleId;
	}


	/**
	 * Returns a new object with both attributes copied.
	 */
	public Object clone() {
		UserRoleRelationRole m = new UserRoleRelationRole();
		m.setUserId(getUserId());
		m.setRoleId(getRoleId());
		return m;
	}

    /**
     * Accessor method to initialize from a local file
     */
    public void initializeFromXMLFile(String fileXML) {

        // A null path returns at once and leaves the fields untouched.
        if( fileXML == null ) {
            return;
        }

        try {
            UserRoleRelationRoleSaxHandler handler = new UserRoleRelationRoleSaxHandler();
 			handler.setUserRoleRelationRole(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Features are set on the factory before newSAXParser so the parser gets them; a
			// factory that does not recognize one throws a SAXException subclass, printed as a
			// parse error.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(new InputSource(r), handler);
            r.close();
        } catch (SAXException se) {
            System.err.println( "Error parsing file: " + fileXML + ": " + se );
        } catch (FileNotFoundException fnfe) {
        	// Caught ahead of IOException, its supertype; the message is printed only for paths
        	// ending in these three names, and otherwise a missing file passes silently.
        	if (fileXML.endsWith("profile.xml")) {
                      System.err.println( "File Not Found: " + fileXML + fnfe );
        	} else if (fileXML.endsWith("project.xml")) {
        		System.err.println( "File Not Found: " + fileXML + fnfe );
        	} else if (fileXML.endsWith("description.xml")) {
        		System.err.println( "File Not Found: " + fileXML + fnfe );
        	}
        } catch (IOException ioe) {
            System.err.println( "Error reading file: " + fileXML + ioe );
        } catch (ParserConfigurationException pce) {
        }
    }

    /**
     * Accessor method to initialize from a local String
     */
    public void initializeFromXMLString( final String xmlString ) {

        if( xmlString == null ) {
            return;
        }

        try {
            UserRoleRelationRoleSaxHandler handler = new UserRoleRelationRoleSaxHandler();
 			handler.setUserRoleRelationRole(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The UTF-8 bytes match the UTF-8 declaration written by getXML and toString.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlBytes, 0, xmlBytes.length );
			SAXParser saxParser = factory.newSAXParser();
            saxParser.parse( new InputSource(bsis), handler );
        } catch (SAXException se) {
            System.err.println( "Error parsing string: " + xmlString + ": " + se );
        } catch (IOException ioe) {
            System.err.println( "Error reading string: " + xmlString + ioe );
        } catch (ParserConfigurationException pce) {
        }
    }

    /**
     * Print currently held information in XML format.
     * @return XML data
     */
    public String getXML() {
		return getXML(true);
	}

    /**
     * Print currently held information in XML format.
     * The flag is not used.
     * @return XML data
     */
    public String getXML(boolean bFormatted) {

        // bFormatted has no effect; attribute lines follow a blank line without indentation.
        StringBuilder sb=new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<UserRoleRelationRole\n");
        sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\n");
        sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
        sb.append("RoleId = \"" + getEncodedRoleId() + "\"\n");
        

        sb.append("      />");
        return sb.toString();
    }

	public String getInnerXML() {
		int strSize = 0;
		// The capacity is an estimate: 50 for the opening tag, 50 plus the encoded length per
		// attribute, and 10 for the close. With UserId "u1" and RoleId "r7": 50+52+52+10 = 164,
		// plus 1 gives 165; the buffer grows beyond this if needed.
		strSize += 50;
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedRoleId().length();
		strSize += 10;

		StringBuffer sb=new StringBuffer(strSize + 1);
		sb.append("	<UserRoleRelationRole\n");
		sb.append("		UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("		RoleId = \"" + getEncodedRoleId() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	}

	/**
	 * Like clone, this copies both fields.
	 */
	public UserRoleRelationRole copyStringAttrs() {
		UserRoleRelationRole copyVar = new UserRoleRelationRole();
		copyVar.setUserId(getUserId());
		copyVar.setRoleId(getRoleId());

		return copyVar;
	}

    @Override
	public boolean equals(Object o) {
		// instanceof rejects null as well as other types.
		if (!(o instanceof UserRoleRelationRole)) {
			return false;
		}
		UserRoleRelationRole m = (UserRoleRelationRole)o;
		// Uses the inherited two-argument equals per field, stopping at the first mismatch.
		if (!equals(getUserId(), m.getUserId())) {
			return false;
		}
		if (!equals(getRoleId(), m.getRoleId())) {
			return false;
		}

		return true;
	}

    /*
     * Print strings in XML format with encoding.
     * @return XML data
     */
    public String toString() {

        // Matches getXML except that the attribute lines are tab-indented.
        String xmlStr = new String();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr + "<UserRoleRelationRole\n";
        xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr = xmlStr + "\n";
        xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"\n";
        xmlStr = xmlStr + "	RoleId = \"" + getEncodedRoleId() + "\"\n";
        xmlStr = xmlStr + "      />";
        return xmlStr;
    }

}

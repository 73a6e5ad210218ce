/*
 * Holds one user-to-role link as three strings (user id, role id, disabled flag) and converts it
 * to and from XML. Reading uses a SAX parser with external entities turned off and a
 * UserRoleRelationSaxHandler given this object, from either a file or a string. Errors are printed
 * to standard error rather than thrown. Writing produces a standalone document (getXML, toString)
 * or an indented fragment (getInnerXML), each from XML-encoded field values. equals and
 * UserRoleRelationComparator work on the same three fields.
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
 * UserRoleRelation object
 *
 */
public class UserRoleRelation extends BaseObject {

    /**
     * All fields start as empty strings, so a new object reports isEmpty true and writes empty
     * attributes.
     */
    protected String UserId = "";
    protected String RoleId = "";
    protected String Disabled = "";
    /**
     * Built lazily on the first getMetaInfo call and then shared by every instance.
     */
    private static MetaInfo metaInfo;

    public UserRoleRelation() {
    }

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo((new UserRoleRelation()).getClass());
		return metaInfo;
	}

	/**
	 * A field set to null is not equal to "" and so counts as non-empty; the object is empty only
	 * when all three are exactly "".
	 */
	public boolean isEmpty() {
		// test UserId
		if (!"".equals(getUserId()))
			return false;
		// test RoleId
		if (!"".equals(getRoleId()))
			return false;
		// test Disabled
		if (!"".equals(getDisabled()))
			return false;
		return true;
	}


	@ColumnWidth(12)
	public String getUserId() {
		return UserId;
	}

	public String getEncodedUserId() {

		// The encoded value comes from the inherited encodeXML and is what every XML writer in
		// this class places inside attribute quotes.
		return encodeXML(UserId);
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}


	@ColumnWidth(255)
	public String getRoleId() {
		return RoleId;
	}

	public String getEncodedRoleId() {

		return encodeXML(RoleId);
	}

	public void setRoleId(String roleId) {
		this.RoleId = roleId;
	}


	@ColumnWidth(10)
    public String getDisabled() {
        return Disabled;
    }

    public String getEncodedDisabled() {

        return encodeXML(Disabled);
    }
	public void setDisabled(String disabled) {
		this.Disabled = disabled;
	}


	/**
	 * Copies UserId, RoleId and Disabled into a new object.
	 */
	public Object clone() {
		UserRoleRelation m = new UserRoleRelation();
		m.setUserId(getUserId());
		m.setRoleId(getRoleId());
		m.setDisabled(getDisabled());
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
            UserRoleRelationSaxHandler handler = new UserRoleRelationSaxHandler();
 			handler.setUserRoleRelation(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Both entity features are set before newSAXParser so the parser gets them; a factory
			// that does not recognize one throws a SAXException subclass, reported below as a
			// parse error.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        // The reader decodes the file as UTF-8 explicitly rather than with the
                        // platform default.
                        FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(new InputSource(r), handler);
            r.close();
        } catch (SAXException se) {
            System.err.println( "Error parsing file: " + fileXML + ": " + se );
        } catch (FileNotFoundException fnfe) {
        	// FileNotFoundException must be caught before IOException, its supertype; a missing
        	// file is reported only when the path ends in one of these three names and is
        	// otherwise silent.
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
            UserRoleRelationSaxHandler handler = new UserRoleRelationSaxHandler();
 			handler.setUserRoleRelation(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string becomes UTF-8 bytes, matching the UTF-8 declaration that getXML and
			// toString write.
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

        // bFormatted is ignored, so getXML() and getXML(false) give the same text; attributes
        // follow a blank line with no indentation.
        StringBuilder sb=new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<UserRoleRelation\n");
        sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\n");
        sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
        sb.append("RoleId = \"" + getEncodedRoleId() + "\"\n");
        sb.append("Disabled = \"" + getEncodedDisabled() + "\"\n");


        sb.append("      />");
        return sb.toString();
    }

	public String getInnerXML() {
		int strSize = 0;
		// The capacity is only an estimate: 50 for the opening tag, 50 plus the encoded length per
		// attribute, and 10 for the close. For UserId "u1", RoleId "admin", Disabled "N" that is
		// 50+52+55+51+10 = 218, plus 1 gives 219; the buffer grows if the text is longer.
		strSize += 50;
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedRoleId().length();
		strSize += 50 + getEncodedDisabled().length();
		strSize += 10;

		StringBuffer sb=new StringBuffer(strSize + 1);
		// No XML declaration is written, so this fragment can be placed inside another document.
		sb.append("	<UserRoleRelation\n");
		sb.append("		UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("		RoleId = \"" + getEncodedRoleId() + "\"\n");
		sb.append("		Disabled = \"" + getEncodedDisabled() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	}

	/**
	 * Like clone, this copies all three fields, UserId included.
	 */
	public UserRoleRelation copyStringAttrs() {
		UserRoleRelation copyVar = new UserRoleRelation();
		copyVar.setUserId(getUserId());
		copyVar.setRoleId(getRoleId());
		copyVar.setDisabled(getDisabled());

		return copyVar;
	}

    @Override
	public boolean equals(Object o) {
		// instanceof also rejects null, so equals(null) is false.
		if (!(o instanceof UserRoleRelation)) {
			return false;
		}
		UserRoleRelation m = (UserRoleRelation)o;
		// Fields are compared through the inherited two-argument equals, in order, stopping at the
		// first mismatch.
		if (!equals(getUserId(), m.getUserId())) {
			return false;
		}
		if (!equals(getRoleId(), m.getRoleId())) {
			return false;
		}
		if (!equals(getDisabled(), m.getDisabled())) {
			return false;
		}

		return true;
	}

    /*
     * Print strings in XML format with encoding.
     * @return XML data
     */
    public String toString() {

        // Same content as getXML, except that the attribute lines are indented by a tab.
        String xmlStr = new String();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr + "<UserRoleRelation\n";
        xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr = xmlStr + "\n";
        xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"\n";
        xmlStr = xmlStr + "	RoleId = \"" + getEncodedRoleId() + "\"\n";
        xmlStr = xmlStr + "	Disabled = \"" + getEncodedDisabled() + "\"\n";
        xmlStr = xmlStr + "      />";
        return xmlStr;
    }

}

/*
 * Holds one policy condition group's id, displayed, custom and lookup names and type, all strings
 * that start as "", and converts it to and from XML. Loading builds a
 * PolicyConditionGroupDomainSaxHandler pointed at this object and runs a SAX parse from a file or
 * a string. getXML, toString and getInnerXML write the same five attributes back, either as a
 * standalone document or as a child fragment. The static MetaInfo is built from this class on
 * first request and cached.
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
 * Data object for one policy condition group, identified by its condition group id, with four
 * string attributes.
 */
public class PolicyConditionGroupDomain extends BaseObject {

	/**
	 * Fields start as "" rather than null, so isEmpty and the XML writers see an empty string for
	 * values never set.
	 */
	protected String ConditionGroupId = "";
	protected String DisplayedName = "";
	protected String CustomName = "";
	protected String LookupName = "";
	protected String Type = "";
	/**
	 * Shared by all instances and filled lazily by getMetaInfo.
	 */
	private static MetaInfo metaInfo;

    public static MetaInfo getMetaInfo() {
        if ( metaInfo == null ) {
            // A throwaway instance supplies the class. The first caller builds the MetaInfo, and
            // later calls return the same one.
            metaInfo = new MetaInfo( (new PolicyConditionGroupDomain()).getClass() );
        }
        return metaInfo;
    }

    /**
     * Null counts as set here: "".equals(null) is false, so an object with a null DisplayedName is
     * not empty.
     */
    public boolean isEmpty() {

    	if ( ! "".equals(getConditionGroupId()) ) return false;
    	if ( ! "".equals(getDisplayedName()) ) return false;
    	if ( ! "".equals(getCustomName()) ) return false;
    	if ( ! "".equals(getLookupName()) ) return false;
    	if ( ! "".equals(getType()) ) return false;

		return true;
	}

	/**
	 * The width annotation declares 12 characters for the id, against 255 for each of the other
	 * fields.
	 */
	public @ColumnWidth(12) String getConditionGroupId() {
		return ConditionGroupId;
	}
	/**
	 * The encoded getters feed the XML writers, while clone, equals and isEmpty read the raw
	 * values.
	 */
	public String getEncodedConditionGroupId() {
		return encodeXML(ConditionGroupId);
	}
	public void setConditionGroupId(String conditionGroupId) {
		ConditionGroupId = conditionGroupId;
	}
	public @ColumnWidth(255) String getDisplayedName() {
		return DisplayedName;
	}
	public String getEncodedDisplayedName() {
		return encodeXML(DisplayedName);
	}
	public void setDisplayedName(String displayedName) {
		DisplayedName = displayedName;
	}
	public @ColumnWidth(255) String getCustomName() {
		return CustomName;
	}
	public String getEncodedCustomName() {
		return encodeXML(CustomName);
	}
	public void setCustomName(String customName) {
		CustomName = customName;
	}
	public @ColumnWidth(255) String getLookupName() {
		return LookupName;
	}
	public String getEncodedLookupName() {
		return encodeXML(LookupName);
	}
	public void setLookupName(String lookupName) {
		LookupName = lookupName;
	}
	public @ColumnWidth(255) String getType() {
		return Type;
	}
	public String getEncodedType() {
		return encodeXML(Type);
	}
	public void setType(String type) {
		Type = type;
	}

	/**
	 * Copies the id and the name and type attributes.
	 */
    public Object clone() {
        // Only these five fields are carried over. The strings themselves are shared, and since
        // String is immutable neither copy can change the other's values.
        PolicyConditionGroupDomain m = new PolicyConditionGroupDomain();
        	m.setConditionGroupId(getConditionGroupId());
        	m.setDisplayedName(getDisplayedName());
        	m.setCustomName(getCustomName());
        	m.setLookupName(getLookupName());
        	m.setType(getType());
        return m;
    }

	/**
	 * Fills this object in place from the PolicyConditionGroupDomain element of a file read as
	 * UTF-8. Every error is caught and at most printed, and any fields parsed before the error
	 * keep their new values.
	 */
	public void initializeFromXMLFile( String fileXML ) {

		if (fileXML == null) return;

		try {
			PolicyConditionGroupDomainSaxHandler handler = new PolicyConditionGroupDomainSaxHandler();
			handler.setPolicyConditionGroupDomain(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);

			r.close();
		} catch (SAXException se) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends with one of these three names.
			// Other missing files produce no output.
			if (fileXML.endsWith("profile.xml"))
				System.err.println( "File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println( "File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println( "File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println( "Error reading file: " + fileXML + ioe);
		} 
        catch (ParserConfigurationException e) {
            ;
        }
	}

	/**
	 * Same parse from a string, which is first encoded to UTF-8 bytes. A null string leaves the
	 * object unchanged.
	 */
	public void initializeFromXMLString( String xmlString ) {

		if (xmlString == null) return;

		try {
			PolicyConditionGroupDomainSaxHandler handler = new PolicyConditionGroupDomainSaxHandler();
			handler.setPolicyConditionGroupDomain(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println( "Error reading string: " + xmlString + ioe);
		} 
        catch (ParserConfigurationException e) {
            ;
        }
	}

    public String getXML() {
    	return getXML(true);
    }
    
	/**
	 * Writes a full document: the XML declaration, then a self-closing root element carrying the
	 * namespace declarations and the five encoded attributes on unindented lines.
	 */
	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();

        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<PolicyConditionGroupDomain\n"); 
        sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\n");
        sb.append("ConditionGroupId = \"" + getEncodedConditionGroupId() + "\"\n");
        sb.append("DisplayedName = \"" + getEncodedDisplayedName() + "\"\n");
        sb.append("CustomName = \"" + getEncodedCustomName() + "\"\n");
        sb.append("LookupName = \"" + getEncodedLookupName() + "\"\n");
        sb.append("Type = \"" + getEncodedType() + "\"\n");
        sb.append("      />");
        return sb.toString();
    }

    /**
     * Capacity is a size estimate: 50 per attribute line plus the encoded length, plus 50 for the
     * opening tag and 10 for the close. With every field empty that is 50 + 5×50 + 10 = 310, so
     * the buffer starts at 311.
     */
    public String getInnerXML() {
    	int strSize = 0;
        strSize += 50;
        strSize += 50 +  getEncodedConditionGroupId().length();
        strSize += 50 +  getEncodedDisplayedName().length();
        strSize += 50 +  getEncodedCustomName().length();
        strSize += 50 +  getEncodedLookupName().length();
        strSize += 50 +  getEncodedType().length();
        strSize += 10;

    	StringBuffer sb = new StringBuffer( strSize + 1 );
        // Writes no XML declaration or namespace attributes. The output is a tab-indented fragment
        // that ends in a newline.
        sb.append("	<PolicyConditionGroupDomain\n"); 

        sb.append("		ConditionGroupId = \"" + getEncodedConditionGroupId() + "\"\n");
        sb.append("		DisplayedName = \"" + getEncodedDisplayedName() + "\"\n");
        sb.append("		CustomName = \"" + getEncodedCustomName() + "\"\n");
        sb.append("		LookupName = \"" + getEncodedLookupName() + "\"\n");
        sb.append("		Type = \"" + getEncodedType() + "\"\n");
        sb.append("	/>\n");
        return sb.toString();
    }

    /**
     * Copies the same five fields as clone, but returns the concrete type, so callers need no
     * cast.
     */
    public PolicyConditionGroupDomain copyStringAttrs() {
    	
        PolicyConditionGroupDomain copyVar = new PolicyConditionGroupDomain();

        	copyVar.setConditionGroupId(getConditionGroupId());
        	copyVar.setDisplayedName(getDisplayedName());
        	copyVar.setCustomName(getCustomName());
        	copyVar.setLookupName(getLookupName());
        	copyVar.setType(getType());

        return copyVar;
    }

    /**
     * Compares the five fields with the inherited two-argument equals. Any other type is unequal,
     * and so is null, because instanceof fails on null.
     */
    public boolean equals(Object o) {
    	if ( !(o instanceof PolicyConditionGroupDomain) ) return false;
        PolicyConditionGroupDomain m = (PolicyConditionGroupDomain) o;
        if ( !equals(getConditionGroupId(),m.getConditionGroupId())) return false;
        if ( !equals(getDisplayedName(),m.getDisplayedName())) return false;
        if ( !equals(getCustomName(),m.getCustomName())) return false;
        if ( !equals(getLookupName(),m.getLookupName())) return false;
        if ( !equals(getType(),m.getType())) return false;
        return true;
    }

	/**
	 * Same content as getXML, but each attribute is tab-indented; the string is built by
	 * concatenation.
	 */
	public String toString() {
		String xmlStr = new String();

        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr += "<PolicyConditionGroupDomain\n"; 
        xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\n";
        xmlStr += "	ConditionGroupId = \"" + getEncodedConditionGroupId() + "\"\n";
        xmlStr += "	DisplayedName = \"" + getEncodedDisplayedName() + "\"\n";
        xmlStr += "	CustomName = \"" + getEncodedCustomName() + "\"\n";
        xmlStr += "	LookupName = \"" + getEncodedLookupName() + "\"\n";
        xmlStr += "	Type = \"" + getEncodedType() + "\"\n";
        xmlStr += "      />";
        return xmlStr;
	}

}

/*
 * Carries the six string attributes of one policy condition element, all starting empty, and
 * converts them to and from a single self-closing XML element. initializeFromXMLFile and
 * initializeFromXMLString hand this object to a PolicyConditionElementDomainSaxHandler, whose
 * start-element callback writes the parsed attribute values straight into the fields through the
 * setters. getXML, getInnerXML and toString go the other way, emitting each attribute through its
 * getEncoded form. clone and copyStringAttrs build a fresh instance with the same six values, and
 * equals compares those same six.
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

public class PolicyConditionElementDomain extends BaseObject {

	/**
	 * All six attributes default to the empty string rather than null, which isEmpty relies on;
	 * the setters store whatever they are given, null included.
	 */
	protected String ConditionGroupId = "";
	protected String ConditionElementId = "";
	protected String DisplayedName = "";
	protected String CustomName = "";
	protected String LookupName = "";
	protected String Type = "";
	/**
	 * Built lazily by getMetaInfo and then shared by every instance.
	 */
	private static MetaInfo metaInfo;

    /**
     * Creates the MetaInfo from this class on the first call and returns the cached one on every
     * later call.
     */
    public static MetaInfo getMetaInfo() {
        if ( metaInfo == null ) {
            metaInfo = new MetaInfo( (new PolicyConditionElementDomain()).getClass() );
        }
        return metaInfo;
    }
    
    /**
     * True only when each attribute equals the empty string, so a field set to null counts as
     * filled: after setType(null), "".equals(null) is false and the method returns false.
     */
    public boolean isEmpty() {

    	if ( ! "".equals(getConditionGroupId()) ) return false;
    	if ( ! "".equals(getConditionElementId()) ) return false;
    	if ( ! "".equals(getDisplayedName()) ) return false;
    	if ( ! "".equals(getCustomName()) ) return false;
    	if ( ! "".equals(getLookupName()) ) return false;
    	if ( ! "".equals(getType()) ) return false;

		return true;
	}

	public @ColumnWidth(12) String getConditionGroupId() {
		return ConditionGroupId;
	}
	/**
	 * Each getEncoded variant passes the raw value through the inherited encodeXML; getXML,
	 * getInnerXML and toString write attribute values only through these, never through the raw
	 * getters.
	 */
	public String getEncodedConditionGroupId() {
		return encodeXML(ConditionGroupId);
	}
	public void setConditionGroupId(String conditionGroupId) {
		ConditionGroupId = conditionGroupId;
	}
	public @ColumnWidth(12) String getConditionElementId() {
		return ConditionElementId;
	}
	public String getEncodedConditionElementId() {
		return encodeXML(ConditionElementId);
	}
	public void setConditionElementId(String conditionElementId) {
		ConditionElementId = conditionElementId;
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
	 * Copies the ids and the name and type attributes.
	 */
    public Object clone() {
        // Builds a new instance through the setters instead of calling super.clone, so the copy
        // shares only the immutable String references.
        PolicyConditionElementDomain m = new PolicyConditionElementDomain();
        	m.setConditionGroupId(getConditionGroupId());
        	m.setConditionElementId(getConditionElementId());
        	m.setDisplayedName(getDisplayedName());
        	m.setCustomName(getCustomName());
        	m.setLookupName(getLookupName());
        	m.setType(getType());
        return m;
    }

	/**
	 * Method that builds the object from an XML file.
	 */
	public void initializeFromXMLFile( String fileXML ) {

		// bail if there's no location
		if (fileXML == null) return;

		// The handler writes into this instance, so parsing overwrites only the attributes present
		// on the element, and absent ones keep their current values.
		try {
			PolicyConditionElementDomainSaxHandler handler = new PolicyConditionElementDomainSaxHandler();
			handler.setPolicyConditionElementDomain(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// read in the contents of the specified file
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			// The parser is created only after both factory features are set, so both entity
			// settings apply to it.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);

			r.close();
		} catch (SAXException se) {
			// Parse errors go to standard error and are not rethrown; any attributes the handler
			// already copied stay set.
			System.err.println( "Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing path returns silently with the object untouched.
			if (fileXML.endsWith("profile.xml"))
				System.err.println( "File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println( "File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println( "File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println( "Error reading file: " + fileXML + ioe);
		} 
        catch (javax.xml.parsers.ParserConfigurationException e) {
            // A parser configuration failure is ignored, leaving the object unchanged.
            ;
        }
	}

	/**
	 * Method that builds the object from an XML string.
	 */
	public void initializeFromXMLString( String xmlString ) {

		// bail if there's no string
		if (xmlString == null) return;

		// Same flow as the file variant, but the string is turned into bytes so the parser reads
		// it through a byte stream.
		try {
			PolicyConditionElementDomainSaxHandler handler = new PolicyConditionElementDomainSaxHandler();
			handler.setPolicyConditionElementDomain(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// read in the contents of the specified string
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			// The bytes are UTF-8, matching the encoding that getXML declares, so the output of
			// getXML can be read back here.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se) {
			// The whole input string is echoed to standard error with the message.
			System.err.println( "Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println( "Error reading string: " + xmlString + ioe);
		} 
        catch (javax.xml.parsers.ParserConfigurationException e) {
            ;
        }
	}

	/**
	 * Return the XML for this object.
	 * @return XML String
	 */
    public String getXML() {
    	return getXML(true);
    }
    
	public String getXML( boolean internal ) {
		// full XML
		StringBuilder sb = new StringBuilder();

        // Produces the same declaration, root element and attribute order as toString, but without
        // the tab before each attribute; the element is self-closing, so the handler sees every
        // value in one start-element call.
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<PolicyConditionElementDomain\n"); 
        sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\n");
        sb.append("ConditionGroupId = \"" + getEncodedConditionGroupId() + "\"\n");
        sb.append("ConditionElementId = \"" + getEncodedConditionElementId() + "\"\n");
        sb.append("DisplayedName = \"" + getEncodedDisplayedName() + "\"\n");
        sb.append("CustomName = \"" + getEncodedCustomName() + "\"\n");
        sb.append("LookupName = \"" + getEncodedLookupName() + "\"\n");
        sb.append("Type = \"" + getEncodedType() + "\"\n");
        sb.append("      />");
        return sb.toString();
    }


	/**
	 * Return the XML for this object without headers.
	 * @return XML String
	 */
    public String getInnerXML() {
    	// try to be more efficient
    	int strSize = 0;
        // Initial capacity estimate: 50 for the opening tag, 50 plus the encoded length for each
        // attribute, and 10 for the close. With all six attributes empty that is 50 + 300 + 10 =
        // 360, so the buffer starts at 361 and still grows if a line runs longer.
        strSize += 50;
        strSize += 50 +  getEncodedConditionGroupId().length();
        strSize += 50 +  getEncodedConditionElementId().length();
        strSize += 50 +  getEncodedDisplayedName().length();
        strSize += 50 +  getEncodedCustomName().length();
        strSize += 50 +  getEncodedLookupName().length();
        strSize += 50 +  getEncodedType().length();
        strSize += 10;

    	StringBuffer sb = new StringBuffer( strSize + 1 );
        // No XML declaration or namespace lines, with the element at one tab and attributes at
        // two, so the result suits nesting inside an enclosing document.
        sb.append("	<PolicyConditionElementDomain\n"); 

        sb.append("		ConditionGroupId = \"" + getEncodedConditionGroupId() + "\"\n");
        sb.append("		ConditionElementId = \"" + getEncodedConditionElementId() + "\"\n");
        sb.append("		DisplayedName = \"" + getEncodedDisplayedName() + "\"\n");
        sb.append("		CustomName = \"" + getEncodedCustomName() + "\"\n");
        sb.append("		LookupName = \"" + getEncodedLookupName() + "\"\n");
        sb.append("		Type = \"" + getEncodedType() + "\"\n");
        sb.append("	/>\n");
        return sb.toString();
    }

    /**
     * Like clone, this copies the ids as well, so the copy equals the source.
     */
    public PolicyConditionElementDomain copyStringAttrs() {
    	
        PolicyConditionElementDomain copyVar = new PolicyConditionElementDomain();

        	copyVar.setConditionGroupId(getConditionGroupId());
        	copyVar.setConditionElementId(getConditionElementId());
        	copyVar.setDisplayedName(getDisplayedName());
        	copyVar.setCustomName(getCustomName());
        	copyVar.setLookupName(getLookupName());
        	copyVar.setType(getType());

        return copyVar;
    }

    /**
     * Compares all six attributes through an inherited two-argument helper; a null argument or one
     * of another type returns false. hashCode is not overridden alongside this.
     */
    public boolean equals(Object o) {
    	// Subclass instances pass this check and are compared on the same six attributes.
    	if ( !(o instanceof PolicyConditionElementDomain) ) return false;
        PolicyConditionElementDomain m = (PolicyConditionElementDomain) o;
        if ( !equals(getConditionGroupId(),m.getConditionGroupId())) return false;
        if ( !equals(getConditionElementId(),m.getConditionElementId())) return false;
        if ( !equals(getDisplayedName(),m.getDisplayedName())) return false;
        if ( !equals(getCustomName(),m.getCustomName())) return false;
        if ( !equals(getLookupName(),m.getLookupName())) return false;
        if ( !equals(getType(),m.getType())) return false;
        return true;
    }

	/**
	 * Builds the same document as getXML, with each attribute indented by a tab, by repeated
	 * string concatenation.
	 */
	public String toString() {
		String xmlStr = new String();

        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr += "<PolicyConditionElementDomain\n"; 
        xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\n";
        xmlStr += "	ConditionGroupId = \"" + getEncodedConditionGroupId() + "\"\n";
        xmlStr += "	ConditionElementId = \"" + getEncodedConditionElementId() + "\"\n";
        xmlStr += "	DisplayedName = \"" + getEncodedDisplayedName() + "\"\n";
        xmlStr += "	CustomName = \"" + getEncodedCustomName() + "\"\n";
        xmlStr += "	LookupName = \"" + getEncodedLookupName() + "\"\n";
        xmlStr += "	Type = \"" + getEncodedType() + "\"\n";
        xmlStr += "      />";
        return xmlStr;
	}

}

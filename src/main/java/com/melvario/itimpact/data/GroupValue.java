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
 * Abstraction of a Group object within the ITImpact Application
 * 
 * This class represents a individual ITImpact Group object.
 * It also provides the ability to manage instances of this object.
 */
public class GroupValue extends BaseObject {
	protected String GroupId  = "";
	protected String GroupValue  = "";
	protected String Description  = "";
	private static MetaInfo metaInfo;

	/** 
	 * Accessor method for BaseObject Meta-Info reference, 
	 * created lazily from this class.
	 * @return MetaInfo
	 */
	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null) {
			// Lazy creation with no locking, so two threads calling at once may each build a
			// MetaInfo; the last assignment wins.
			metaInfo = new MetaInfo(new GroupValue().getClass());
		}
		return metaInfo;
	}

	/**
	 * Return a flag indicating that there is no content in this object.
	 * @return Boolean - true if this is an empty object
	 */
	public boolean isEmpty( )
	{
			// The fields start as empty strings, so a fresh object is empty; a field set to null
			// counts as content here, because "".equals(null) is false.
			if (!"".equals(getGroupId())) {
				return false;			
			}
			if (!"".equals(getGroupValue())) {
				return false;			
			}
			if (!"".equals(getDescription())) {
				return false;			
			}
			return true;
	}

    /**
     * Accessor method for GroupId attribute
     * @return String - Internal persistent identifier
     */
	@ColumnWidth(value=12)
	public String getGroupId() {
		return GroupId;
	}
    /**
     * Accessor method for GroupId attribute, XML encoded
     * @return String Encoded value
     */
	public String getEncodedGroupId( ) {
		return encodeXML(this.GroupId);
	}
    /**
     * Accessor method for GroupId attribute
     * @param dataval - String content
     */
	public void setGroupId(String dataval) {
		GroupId = dataval;
	}

    /**
     * Accessor method for GroupValue attribute
     * @return String - Name of Group Value
     */
	@ColumnWidth(value=250)
	public String getGroupValue() {
		return GroupValue;
	}
    /**
     * Accessor method for GroupValue attribute, XML encoded
     * @return String Encoded value
     */
	public String getEncodedGroupValue( ) {
		return encodeXML(this.GroupValue);
	}
    /**
     * Accessor method for GroupValue attribute
     * @param dataval - String content
     */
	public void setGroupValue(String dataval) {
		GroupValue = dataval;
	}

    /**
     * Accessor method for Description attribute
     * @return String - Description of the Group Item
     */
	@ColumnWidth(value=1024)
	public String getDescription() {
		return Description;
	}
    /**
     * Accessor method for Description attribute, XML encoded
     * @return String Encoded value
     */
	public String getEncodedDescription( ) {
		return encodeXML(this.Description);
	}
    /**
     * Accessor method for Description attribute
     * @param dataval - String content
     */
	public void setDescription(String dataval) {
		Description = dataval;
	}

    /**
     * Creates a polymorphic copy of the GroupValue object
     * @return Object - a clone of this object
     */
	public Object clone() {
		GroupValue m = new GroupValue();
		m.setGroupId(this.getGroupId());
		m.setGroupValue(this.getGroupValue());
		m.setDescription(this.getDescription());
		return m;
	}

	/**
	 * Turn off external entity and external DTD loading for parsers made by the factory.
	 * @param factory - factory to configure
	 */
	static void disableExternalEntities(SAXParserFactory factory) {
		try {
			// These features keep the parser from reading external entities or DTDs named by the
			// document, so parsing reads only the given input.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			// feature not supported by this parser; keep its defaults
		}
	}
	
    /**
     * Method for initializing the object from a file
     * @param fileXML - file path to an XML storage file
     */
	public void initializeFromXMLFile(String fileXML) 
	{
		if (fileXML == null) {
			return;
		}
		
		try 
		{
			GroupValueSaxHandler handler = new GroupValueSaxHandler();
			handler.setGroupValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			disableExternalEntities(factory);
			// The reader decodes UTF-8, the encoding declared in the files this class writes.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			// The reader is closed only on success; a parse error leaves it open until it is
			// collected.
			r.close();
		}
		catch( SAXException se ) {
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch( FileNotFoundException fnfe ) {
			// A missing file is reported only for these three names; any other missing path
			// returns silently with the fields unchanged.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		}
		catch( IOException ioe ) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch (ParserConfigurationException e) {
		}
	}
	
    /**
     * Method for constructing the object from an XML String
     * @param xmlString - buffered string input source
     */
	public void initializeFromXMLString(String xmlString) 
	{
		if (xmlString == null) {
			return;
		}
		
		try 
		{
			GroupValueSaxHandler handler = new GroupValueSaxHandler();
			handler.setGroupValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			disableExternalEntities(factory);
			// The bytes are encoded as UTF-8 to match the encoding declared by getXML.
			byte[] xmlBytes = xmlString.getBytes("UTF-8");
			ByteArrayInputStream bsis = 
				new ByteArrayInputStream(xmlBytes,0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch( SAXException se ) {
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
		catch( IOException ioe ) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Generate an XML representation of the object.
	 * @return this object as XML
	 */
	public String getXML() {
		return getXML(true);
	}
 
 	public String getXML(boolean internal ) 
 	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		// When internal is false the element and attribute names switch to the Initiative form,
		// and the parse handlers in this package do not read that form back.
		sb.append("<"+(internal?"GroupValue":"Initiative")+"\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// Encoded values keep quotes and markup in the data from breaking the attribute syntax.
		sb.append((internal?"GroupId":"InitiativeId")+" = \"" + getEncodedGroupId( ) + "\"\n");
		sb.append((internal?"GroupValue":"Name")+" = \"" + getEncodedGroupValue( ) + "\"\n");
		sb.append("Description = \"" + getEncodedDescription( ) + "\"\n");
		sb.append("      />");
        return sb.toString();
    }
                 
    /**
     * Accessor method for Inner xml string
     * This is convenient in cases where a parent object needs to complete
     * a fully compliant xml representation of itself which contains the xml
     * of its children.
     * @return String XML representation of this object
     */
	public String getInnerXML( )
	{
	    StringBuffer sb = null;

	    int strSize = 0;
	    // The capacity is only an estimate, with 50 characters of overhead per line, so the buffer
	    // may still grow; the output is the same either way.
	    strSize += 50; // start tag
	    strSize += 50 + getEncodedGroupId( ).length(); // GroupId attribute
	    strSize += 50 + getEncodedGroupValue( ).length(); // GroupValue attribute
	    strSize += 50 + getEncodedDescription( ).length(); // Description attribute
	    strSize += 10; // for end tag
	    sb = new StringBuffer(strSize+1);

	    sb.append("\t<GroupValue\n");
		sb.append("\t\tGroupId = \"" + getEncodedGroupId( ) + "\"\n");
		sb.append("\t\tGroupValue = \"" + getEncodedGroupValue( ) + "\"\n");
		sb.append("\t\tDescription = \"" + getEncodedDescription( ) + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Copy the string attributes of this object into a new object.
	 * @return GroupValue a shallow copy of this object
	 */
	public GroupValue copyStringAttrs() {
		GroupValue copyVar = new GroupValue();
    	copyVar.setGroupId(getGroupId());
    	copyVar.setGroupValue(getGroupValue());
    	copyVar.setDescription(getDescription());
		return copyVar;
    }

    /**
     * Compare equality of two GroupValue instances
     * based on equality of each attribute within the object
     * Note that this does not do a deep comparison
     * @param o - object to compare with this GroupValue object
     * @return boolean - flag indicating whether the two are equal
     */
	public boolean equals(Object o) {
		if (!(o instanceof GroupValue)) {
			// A null or non-GroupValue argument is not equal.
			return false;
		}

		// Each attribute is compared through the inherited two-argument equals, so the order of
		// checks only decides which mismatch returns first.
		GroupValue m = (GroupValue) o;
		
 		if (!equals(getGroupId(),m.getGroupId())) {
			return false;
		}
 		if (!equals(getGroupValue(),m.getGroupValue())) {
			return false;
		}
 		if (!equals(getDescription(),m.getDescription())) {
			return false;
		}
 		return true;
	}

    /**
     * String representation of an individual XML object
     * The object toString follows WELL-FORMED specifications
     * @return String Formatted object output
     */	
  	public String toString() 
 	{
		String xmlStr = new String();
		// Same output as getXML(true) apart from tab indentation of the attributes.
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<GroupValue\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tGroupId = \"" + getEncodedGroupId( ) + "\"\n";
		xmlStr += "\tGroupValue = \"" + getEncodedGroupValue( ) + "\"\n";
		xmlStr += "\tDescription = \"" + getEncodedDescription( ) + "\"\n";
		xmlStr += "      />";
        return xmlStr;
    }
                 
}

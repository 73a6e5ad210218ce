/*
 * Holds one link between a user's resource filter and a skill class as three string keys, with XML
 * reading and writing for it. Parsing hands this object to ResourceFilterSkillClassSaxHandler, so
 * the fields are filled in place. The encoded getters feed getXML, getInnerXML and toString. clone
 * and copyStringAttrs build new instances through the setters, and equals checks the three keys in
 * turn.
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
 * Object representing a skill class relationship of a resource filter
 */
public class ResourceFilterSkillClass extends BaseObject {

	/**
	 * Empty strings by default, the exact state isEmpty looks for.
	 */
	protected String UserId = "";
	protected String FilterId = "";
	protected String SkillClassId = "";
	/**
	 * Created lazily by getMetaInfo and shared by all instances.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if( metaInfo == null ) {
			metaInfo = new MetaInfo( new ResourceFilterSkillClass().getClass() );
		}
		return metaInfo;
	}

	public boolean isEmpty()
	{
		// The first key that is not exactly "" ends the check with false; a key set to null also
		// counts as non-empty, since "".equals(null) is false.
		if( !"".equals(getUserId()) ) return false;
		if( !"".equals(getFilterId()) ) return false;
		if( !"".equals(getSkillClassId()) ) return false;
		return true;
	}

// Getter and Setter for UserId

	@ColumnWidth(12)
	public String getUserId() {
		return UserId;
	}
	public String getEncodedUserId() {
		return encodeXML(UserId);
	}
	public void setUserId(String var) {
		this.UserId = var;
	}

// Getter and Setter for FilterId

	@ColumnWidth(12)
	public String getFilterId() {
		return FilterId;
	}
	public String getEncodedFilterId() {
		return encodeXML(FilterId);
	}
	public void setFilterId(String var) {
		this.FilterId = var;
	}

// Getter and Setter for SkillClassId

	@ColumnWidth(250)
	public String getSkillClassId() {
		return SkillClassId;
	}
	public String getEncodedSkillClassId() {
		return encodeXML(SkillClassId);
	}
	public void setSkillClassId(String var) {
		this.SkillClassId = var;
	}

	/**
	 * Returns a copy with every field of this object.
	 */
	@Override
	public Object clone()
	{
		ResourceFilterSkillClass m = new ResourceFilterSkillClass();
		m.setUserId( getUserId() );
		m.setFilterId( getFilterId() );
		m.setSkillClassId( getSkillClassId() );
		return m;
	}

	public void initializeFromXMLFile(String fileXML)
	{
		if( fileXML == null ) // don't try to initialize from a null file
			return;

		try {
			// Because the handler receives this object, a parse updates these fields in place
			// instead of returning a new instance.
			ResourceFilterSkillClassSaxHandler thisHandler = new ResourceFilterSkillClassSaxHandler();
			thisHandler.setResourceFilterSkillClass(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Characters reach the parser already decoded as UTF-8, so the encoding in the file's
			// XML declaration has no effect on how its bytes are read.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), thisHandler);
			r.close();
		} catch (SAXException se) {
			// Receives parse failures and also a SAXException from setFeature when the parser
			// lacks a feature; the error is only printed, so callers cannot tell that the load
			// failed.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// FileNotFoundException extends IOException, so this catch has to come first.
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	// Initialize this object from the contents of an XML String passed in
	public void initializeFromXMLString(String xmlString)
	{
		if( xmlString == null ) // don't try to initialize from a null string
			return;

		try {
			ResourceFilterSkillClassSaxHandler thisHandler = new ResourceFilterSkillClassSaxHandler();
			thisHandler.setResourceFilterSkillClass(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The parser gets UTF-8 bytes and detects their encoding itself, rather than receiving
			// characters as the file variant does.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), thisHandler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	public String getXML()
	{
		return getXML(true); // always do full depth
	}

	public String getXML(boolean thisdeep)
	{
		StringBuilder sb = new StringBuilder();
		// Attribute lines here have no tab indent, unlike toString, which writes the same document
		// with indented attributes.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilterSkillClass\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("FilterId = \"" + getEncodedFilterId() + "\"\n");
		sb.append("SkillClassId = \"" + getEncodedSkillClassId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML()
	{
		// Capacity guess of 50 per line plus the encoded value lengths: three 4-character values
		// give 50 + 54 + 54 + 54 + 10 = 222, so the buffer starts at 223 and grows if needed.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedFilterId().length();
		strSize += 50 + getEncodedSkillClassId().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize+1);
		// Omits the XML declaration and namespace attributes and indents with tabs, so the element
		// can sit inside a larger document.
		sb.append("\t<ResourceFilterSkillClass\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tFilterId = \"" + getEncodedFilterId() + "\"\n");
		sb.append("\t\tSkillClassId = \"" + getEncodedSkillClassId() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	public ResourceFilterSkillClass copyStringAttrs() {
		ResourceFilterSkillClass copyVar = new ResourceFilterSkillClass();
		copyVar.setUserId( getUserId() );
		copyVar.setFilterId( getFilterId() );
		copyVar.setSkillClassId( getSkillClassId() );
		return copyVar;
	}

	public boolean equals(Object o)
	{
		// null and objects of other types fail the instanceof test; the keys are then compared
		// with the inherited two-argument equals helper until one differs.
		if( !(o instanceof ResourceFilterSkillClass) ) return false;
		ResourceFilterSkillClass m = (ResourceFilterSkillClass)o;

		if( ! equals( getUserId(), m.getUserId() ) )
			return false;
		if( ! equals( getFilterId(), m.getFilterId() ) )
			return false;
		if( ! equals( getSkillClassId(), m.getSkillClassId() ) )
			return false;
		return true;
	}

	public String toString()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ResourceFilterSkillClass\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tFilterId = \"" + getEncodedFilterId() + "\"\n";
		xmlStr += "\tSkillClassId = \"" + getEncodedSkillClassId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

/*
 * Holds one resource filter status link as three string fields, UserId, FilterId and
 * ResourceStatusId, which all start as empty strings. The object can be filled from an XML file or
 * string through a ResourceFilterStatusSaxHandler bound to it. It can be written back as a
 * standalone XML document with getXML or toString, or as a single inner element with getInnerXML.
 * clone and copyStringAttrs build a new instance with the same field values, and equals compares
 * all three fields.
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
 * Object representing a resource status relationship of a resource filter
 */
public class ResourceFilterStatus extends BaseObject {

	protected String UserId = "";
	protected String FilterId = "";
	protected String ResourceStatusId = "";
	/**
	 * Shared by all instances; it is created on the first getMetaInfo call and returned unchanged
	 * after that.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if( metaInfo == null ) {
			metaInfo = new MetaInfo( new ResourceFilterStatus().getClass() );
		}
		return metaInfo;
	}

	/**
	 * True only when every field equals the empty string; a field set to null counts as non-empty,
	 * because "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if( !"".equals(getUserId()) ) return false;
		if( !"".equals(getFilterId()) ) return false;
		if( !"".equals(getResourceStatusId()) ) return false;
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

// Getter and Setter for ResourceStatusId

	@ColumnWidth(26)
	public String getResourceStatusId() {
		return ResourceStatusId;
	}
	public String getEncodedResourceStatusId() {
		return encodeXML(ResourceStatusId);
	}
	public void setResourceStatusId(String var) {
		this.ResourceStatusId = var;
	}

	/**
	 * Returns a copy with every field of this object.
	 */
	@Override
	public Object clone()
	{
		// Strings are immutable, so sharing the same String references still gives an independent
		// copy.
		ResourceFilterStatus m = new ResourceFilterStatus();
		m.setUserId( getUserId() );
		m.setFilterId( getFilterId() );
		m.setResourceStatusId( getResourceStatusId() );
		return m;
	}

	public void initializeFromXMLFile(String fileXML)
	{
		if( fileXML == null ) // don't try to initialize from a null file
			return;

		try {
			// This instance is handed to the handler before parse starts, so any fields the
			// handler sets land on this object rather than on a new one.
			ResourceFilterStatusSaxHandler thisHandler = new ResourceFilterStatusSaxHandler();
			thisHandler.setResourceFilterStatus(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is read as UTF-8 whatever the platform default charset is. On a caught
			// failure a message goes to System.err and the method returns normally. A
			// ParserConfigurationException is caught with no message, so the caller cannot tell
			// success from failure by the return.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), thisHandler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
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
			ResourceFilterStatusSaxHandler thisHandler = new ResourceFilterStatusSaxHandler();
			thisHandler.setResourceFilterStatus(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is encoded to UTF-8 bytes, which matches the encoding named in the XML
			// declaration that getXML writes.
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
		// Output is a full document: the declaration, the root element with its schema-instance
		// namespace attributes, then each field as an attribute on its own line, closed as an
		// empty element. Values come from the encoded getters, so each field passes through
		// encodeXML.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilterStatus\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("FilterId = \"" + getEncodedFilterId() + "\"\n");
		sb.append("ResourceStatusId = \"" + getEncodedResourceStatusId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML()
	{
		// The size is only an initial capacity: 50 per line plus each encoded value's length, plus
		// 10. For example, encoded lengths 3, 4 and 5 give 50+53+54+55+10 = 222, and one more is
		// added below. A longer result still fits because the buffer grows.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedFilterId().length();
		strSize += 50 + getEncodedResourceStatusId().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize+1);
		sb.append("\t<ResourceFilterStatus\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tFilterId = \"" + getEncodedFilterId() + "\"\n");
		sb.append("\t\tResourceStatusId = \"" + getEncodedResourceStatusId() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	public ResourceFilterStatus copyStringAttrs() {
		ResourceFilterStatus copyVar = new ResourceFilterStatus();
		copyVar.setUserId( getUserId() );
		copyVar.setFilterId( getFilterId() );
		copyVar.setResourceStatusId( getResourceStatusId() );
		return copyVar;
	}

	/**
	 * Equal only when all three fields match under the inherited two-argument equals; anything
	 * that is not a ResourceFilterStatus, including null, gives false.
	 */
	public boolean equals(Object o)
	{
		if( !(o instanceof ResourceFilterStatus) ) return false;
		ResourceFilterStatus m = (ResourceFilterStatus)o;

		if( ! equals( getUserId(), m.getUserId() ) )
			return false;
		if( ! equals( getFilterId(), m.getFilterId() ) )
			return false;
		if( ! equals( getResourceStatusId(), m.getResourceStatusId() ) )
			return false;
		return true;
	}

	public String toString()
	{
		// Produces the same document as getXML, except that the attribute lines are tab-indented.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ResourceFilterStatus\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tFilterId = \"" + getEncodedFilterId() + "\"\n";
		xmlStr += "\tResourceStatusId = \"" + getEncodedResourceStatusId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

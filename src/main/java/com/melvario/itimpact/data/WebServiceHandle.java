/*
 * Holds two strings, a handle id and a user id, and moves them to and from XML. The values are
 * filled either by a SAX parse of a file or string, or through the setters. They are written back
 * out as one self-closing WebServiceHandle element whose attributes are XML-encoded through
 * encodeXML. Parse and read failures are printed to standard error and swallowed, so a caller gets
 * an unchanged or partly filled object rather than an exception. Metadata for the class is built
 * once and cached in a static field.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class WebServiceHandle extends BaseObject
{
	/**
	 * Both ids start as empty strings rather than null, which is the state isEmpty reports as
	 * empty.
	 */
	protected String HandleId = "";
	protected String UserId = "";
	private static MetaInfo metaInfo;

	/**
	 * Builds the MetaInfo from the class on the first call and returns that same cached instance
	 * on every later call.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo( new WebServiceHandle().getClass() );
		}
		return metaInfo;
	}
	
	/**
	 * Reports empty only when both ids equal the empty string; a null id counts as not empty,
	 * since "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if (!"".equals(getHandleId())) { return false; }
		if (!"".equals(getUserId())) { return false; }
		return true;
	}

	@ColumnWidth(255)
	public String getHandleId() { return HandleId; }
	public String getEncodedHandleId() { return encodeXML( HandleId ); }
	public void setHandleId( String handleId ) { HandleId = handleId; }

	@ColumnWidth(255)
	public String getUserId() { return UserId; }
	public String getEncodedUserId() { return encodeXML( UserId ); }
	public void setUserId( String userId ) { UserId = userId; }

	/**
	 * Returns a new object holding the same two id strings; only these two values are carried
	 * over.
	 */
	public Object clone()
	{
		WebServiceHandle copy = new WebServiceHandle();
		copy.setHandleId( getHandleId() );
		copy.setUserId( getUserId() );
		return copy;
	}
	
	/**
	 * Parses the named file as UTF-8 into this object; a null name returns at once and leaves the
	 * object untouched.
	 */
	public void initializeFromXMLFile( String fileXML )
	{
		if( fileXML == null ) {
			return;
		}
		
		try
		{
			WebServiceHandleSaxHandler handler = new WebServiceHandleSaxHandler();
			handler.setWebServiceHandle( this );
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off, so the parser does not
			// load content from outside the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		}
		catch ( org.xml.sax.SAXException se )
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
        catch (java.io.FileNotFoundException fnfe) {
        	// A missing file is reported only when its name ends in profile.xml, project.xml or
        	// description.xml; any other missing file is passed over with no message.
        	if (fileXML.endsWith("profile.xml")) {
    			System.err.println("File Not Found: " + fileXML + fnfe);
        	}
        	else if (fileXML.endsWith("project.xml")) {
    			System.err.println("File Not Found: " + fileXML + fnfe);
        	}
        	else if (fileXML.endsWith("description.xml")) {
    			System.err.println("File Not Found: " + fileXML + fnfe);
        	}
		}
		catch( java.io.IOException ioe )
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch( javax.xml.parsers.ParserConfigurationException pce )
		{
		}
		
		return;
	}
	
	/**
	 * Same as the file variant but parses an in-memory string.
	 */
	public void initializeFromXMLString( String xmlString )
	{
		if( xmlString == null ) {
			return;
		}
		
		try
		{
			WebServiceHandleSaxHandler handler = new WebServiceHandleSaxHandler();
			handler.setWebServiceHandle( this );
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes so the parser reads it as a byte stream, the
			// same way it reads a file.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch ( org.xml.sax.SAXException se )
		{
	        System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch( java.io.IOException ioe )
		{
	        System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch( javax.xml.parsers.ParserConfigurationException pce )
		{
		}
		
		return;
	}
    
	public String getXML() 
	{ 
		return getXML(true); 
	}

	/**
	 * Emits an XML declaration and one self-closing element with both encoded ids as unindented
	 * attributes; the boolean argument does not change the output.
	 */
	public String getXML( boolean internal ) 
	{ 
		StringBuilder sb = new StringBuilder();
		
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<WebServiceHandle\n" );
		sb.append( "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
		sb.append( "	xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\n" );
		sb.append( "HandleId = \"" + getEncodedHandleId() + "\"\n" );
		sb.append( "UserId = \"" + getEncodedUserId() + "\"\n" );
		sb.append( "      />" );

		return sb.toString();
	}

	public String getInnerXML() { 
    // produce a text block enclosed in angle braces with an indent leading tab at the front
		
		int strSize = 0;
		// The buffer capacity is an estimate: 50 for the opening tag, 50 plus the encoded length
		// for each attribute, 10 for the close, plus one. For example, ids of 8 and 5 characters
		// give 50+58+55+10+1 = 174. The buffer grows on its own if the estimate is short.
		strSize += 50;

		// HandleId
		strSize += 50 + getEncodedHandleId().length();
		// UserId
		strSize += 50 + getEncodedUserId().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer( strSize + 1 );
		// <WebServiceHandle
		sb.append( "	<WebServiceHandle\n" );
		// HandleId="val"
		sb.append( "		HandleId = \"" + getEncodedHandleId() + "\"\n" );
		// UserId="val"
		sb.append( "		UserId = \"" + getEncodedUserId() + "\"\n" );
		// />
		sb.append( "	/>\n" );

		return sb.toString();
	}
	
	/**
	 * Gives the same result as clone, but typed as WebServiceHandle, so callers need no cast.
	 */
	public WebServiceHandle copyStringAttrs()
	{
		WebServiceHandle copyVar = new WebServiceHandle();
		copyVar.setHandleId( getHandleId() );
		copyVar.setUserId( getUserId() );
		return copyVar;
	}
    
	/**
	 * Equal only to another WebServiceHandle whose HandleId and UserId both match under the
	 * inherited two-argument equals; null or any other type gives false.
	 */
	public boolean equals( Object o )
	{
		if( !(o instanceof WebServiceHandle) ) {
			return false;
		}
		
		WebServiceHandle other = (WebServiceHandle)o;

		if( !equals( getHandleId(), other.getHandleId() ) ) {
			return false;
		}
		if( !equals( getUserId(), other.getUserId() ) ) {
			return false;
		}
		return true;
	}
	
	/**
	 * Produces the same document as getXML, except that each attribute line is indented by a tab.
	 */
	public String toString()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<WebServiceHandle\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	HandleId = \"" + getEncodedHandleId() + "\"\n";
		xmlStr += "	UserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "      />";
	
		return xmlStr;
	}			
}

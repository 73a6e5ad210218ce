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
 * Java Class ProjectLogView
 */
public class ProjectLogView extends BaseObject {

	/**
	 * Every field starts as the empty string, which isEmpty treats as unset; a setter given null
	 * stores null, and isEmpty then reports not empty.
	 */
	protected String LogId = "";
	protected String LogTime = "";
	protected String ProjectId = "";
	protected String FullName = "";
	protected String AttrName = "";
	protected String AttrValue = "";
	protected String ChangeComment = "";
	private static MetaInfo metaInfo;

	/**
	 * Default Constructor
	 */
	public ProjectLogView() {
	}

	/**
	 * Returns an MetaInfo object containing meta information about the ProjectLogView object.
	 * 
	 * @return MetaInfo
	 */
	public static MetaInfo getMetaInfo() {
		// The MetaInfo is built lazily on the first call and shared afterwards; two threads
		// arriving together may each build one.
		if ( metaInfo == null ) {
			metaInfo = new MetaInfo( (new ProjectLogView()).getClass() );
		}
		return metaInfo;
	}
	
	/**
	 * Checks if everything is empty
	 * @return true if empty
	 */
	public boolean isEmpty()
	{
		// Empty means every field equals the empty string; any other value, null included, makes
		// the record non-empty.
		if ( ! "".equals( getLogId() ) )
			return false;
		if ( ! "".equals( getLogTime() ) )
			return false;
		if ( ! "".equals( getProjectId() ) )
			return false;
		if ( ! "".equals( getFullName() ) )
			return false;
		if ( ! "".equals( getAttrName() ) )
			return false;
		if ( ! "".equals( getAttrValue() ) )
			return false;
		if ( ! "".equals( getChangeComment() ) )
			return false;
		return true;
	}

	/**
	 * Each getter declares a column width of 255 for the stored value.
	 */
	@ColumnWidth( 255 )
	public String getLogId() {
		return( LogId );
	}
	
	/**
	 * The encoded getters return the value passed through encodeXML so it can sit inside a
	 * double-quoted attribute.
	 */
	public String getEncodedLogId() {
		return( encodeXML(LogId) );
	}
	public void setLogId( String value )
	{
		LogId = value;
	}

	@ColumnWidth( 255 )
	public String getLogTime() {
		return( LogTime );
	}
	
	public String getEncodedLogTime() {
		return( encodeXML(LogTime) );
	}
	public void setLogTime( String value )
	{
		LogTime = value;
	}

	@ColumnWidth( 255 )
	public String getProjectId() {
		return( ProjectId );
	}
	
	public String getEncodedProjectId() {
		return( encodeXML(ProjectId) );
	}
	public void setProjectId( String value )
	{
		ProjectId = value;
	}

	@ColumnWidth( 255 )
	public String getFullName() {
		return( FullName );
	}
	
	public String getEncodedFullName() {
		return( encodeXML(FullName) );
	}
	public void setFullName( String value )
	{
		FullName = value;
	}

	@ColumnWidth( 255 )
	public String getAttrName() {
		return( AttrName );
	}
	
	public String getEncodedAttrName() {
		return( encodeXML(AttrName) );
	}
	public void setAttrName( String value )
	{
		AttrName = value;
	}

	@ColumnWidth( 255 )
	public String getAttrValue() {
		return( AttrValue );
	}
	
	public String getEncodedAttrValue() {
		return( encodeXML(AttrValue) );
	}
	public void setAttrValue( String value )
	{
		AttrValue = value;
	}

	@ColumnWidth( 255 )
	public String getChangeComment() {
		return( ChangeComment );
	}
	
	public String getEncodedChangeComment() {
		return( encodeXML(ChangeComment) );
	}
	public void setChangeComment( String value )
	{
		ChangeComment = value;
	}

	/**
	 * Performs a copy of this ProjectLogView object in memory;
	 *   i.e. the object returned represents a logically equivalent-copy, but not
	 *   required to be a physically separate copy.  
	 * 
	 * @return The cloned ProjectLogView object
	 */
	@Override
	public Object clone() 
	{
		// Strings are immutable, so sharing them gives an independent copy; this matches
		// copyStringAttrs because there are no composite members.
		ProjectLogView m = new ProjectLogView();
		m.setLogId( getLogId() );
		m.setLogTime( getLogTime() );
		m.setProjectId( getProjectId() );
		m.setFullName( getFullName() );
		m.setAttrName( getAttrName() );
		m.setAttrValue( getAttrValue() );
		m.setChangeComment( getChangeComment() );
		return( m );
	}

	/**
	 * Initialize ProjectLogView from XML file
	 * 
	 * @param fileXML
	 */
	public void initializeFromXMLFile(String fileXML) {

		// Verify file
        if ( fileXML == null )
            return;
        
        // Process file
        try {
            // The handler writes parsed attributes straight into this object, so fields absent
            // from the XML keep their current values.
            ProjectLogViewSaxHandler  handler = new ProjectLogViewSaxHandler  ();
            handler.setProjectLogView  ( this );
		    SAXParserFactory factory = SAXParserFactory.newInstance();
		    // Do not resolve external entities or DTDs
		    factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		    factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		    factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
	        // If parse throws, close below is skipped and the reader stays open.
	        FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
	        SAXParser saxParser = factory.newSAXParser();
	        saxParser.parse( new InputSource(r), handler );
            r.close();
        } catch ( SAXException se ) {
            System.err.println( "Error parsing file: " +fileXML+": "+ se );
        } catch ( FileNotFoundException fnfe ) {
            // A missing file is reported only when its name ends with one of these three suffixes;
            // other missing files pass without a message.
            if ( fileXML.endsWith("profile.xml") ) {
                System.err.println( "File Not Found: " +fileXML+ fnfe );
            } else if ( fileXML.endsWith("project.xml") ) {
                System.err.println( "File Not Found: " +fileXML+ fnfe );
            } else if ( fileXML.endsWith("description.xml") ) {
                System.err.println( "File Not Found: " +fileXML+ fnfe );
            }
        } catch ( IOException ioe ) {
            System.err.println( "Error reading file: " +fileXML+ ioe );
        } catch ( ParserConfigurationException e ) {
            // Ignored
        }
        return;
	}

	/**
	 * Initialize ProjectLogView from XML string
	 * 
	 * @param xmlString
	 */
	public void initializeFromXMLString(String xmlString) {

		// Verify string
        if ( xmlString == null )
            return;
        
        // Process string
        try {
            ProjectLogViewSaxHandler  handler = new ProjectLogViewSaxHandler  ();
            handler.setProjectLogView  ( this );
		    SAXParserFactory factory = SAXParserFactory.newInstance();
		    // Do not resolve external entities or DTDs
		    factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		    factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		    factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
		    byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	        ByteArrayInputStream bsis = new ByteArrayInputStream( bytes, 0, bytes.length );
	        SAXParser saxParser = factory.newSAXParser();
	        saxParser.parse( new InputSource(bsis), handler );
        } catch ( SAXException se ) {
            // The whole input string is echoed into the error message.
            System.err.println( "Error parsing string: " +xmlString+": "+ se );
        } catch ( IOException ioe ) {
            System.err.println( "Error reading string: " +xmlString+ ioe );
        } catch ( ParserConfigurationException e ) {
            // Ignored
        }
        return;
	}

	/**
	 * Returns XML representation of this object.
	 * @return String representing XML contents
	 */
	public String getXML() {
		// The internal flag is accepted but does not change the output.
		return (getXML( true ));
	}
		
	/**
	 * Returns XML representation of this object.
	 * @param internal - Whether this is called internally
	 * @return String representing XML contents
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();

		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProjectLogView\n" );
		sb.append(	"	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance"+ "\"\n" );
		sb.append(	"	xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\n" );
		// Attributes follow a blank line, with quotes and markup escaped by the encoded getters so
		// the output stays well-formed.
		sb.append( "LogId = \"" + getEncodedLogId() + "\"\n" );
		sb.append( "LogTime = \"" + getEncodedLogTime() + "\"\n" );
		sb.append( "ProjectId = \"" + getEncodedProjectId() + "\"\n" );
		sb.append( "FullName = \"" + getEncodedFullName() + "\"\n" );
		sb.append( "AttrName = \"" + getEncodedAttrName() + "\"\n" );
		sb.append( "AttrValue = \"" + getEncodedAttrValue() + "\"\n" );
		sb.append( "ChangeComment = \"" + getEncodedChangeComment() + "\"\n" );
		sb.append( "      />" );
		return( sb.toString() );
	}

	/**
	 * Returns XML representation of this object that is formatted as an inner object of a collection.
	 * @return String Results of this object in XML format
	 */
	public String getInnerXML() {
		// Capacity is a size estimate: 50 per line of markup plus each encoded value, plus 10 for
		// the closing tag. With all fields empty it is 50 + 7*50 + 10 = 410, and the buffer gets
		// 411.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedLogId().length();
		strSize += 50 + getEncodedLogTime().length();
		strSize += 50 + getEncodedProjectId().length();
		strSize += 50 + getEncodedFullName().length();
		strSize += 50 + getEncodedAttrName().length();
		strSize += 50 + getEncodedAttrValue().length();
		strSize += 50 + getEncodedChangeComment().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);
		sb.append( "	<ProjectLogView\n" );
		sb.append( "		LogId = \"" + getEncodedLogId() + "\"\n" );
		sb.append( "		LogTime = \"" + getEncodedLogTime() + "\"\n" );
		sb.append( "		ProjectId = \"" + getEncodedProjectId() + "\"\n" );
		sb.append( "		FullName = \"" + getEncodedFullName() + "\"\n" );
		sb.append( "		AttrName = \"" + getEncodedAttrName() + "\"\n" );
		sb.append( "		AttrValue = \"" + getEncodedAttrValue() + "\"\n" );
		sb.append( "		ChangeComment = \"" + getEncodedChangeComment() + "\"\n" );
		sb.append( "	/>\n" );
		return( sb.toString() );
	}

	/**
	 * Returns copy of this object w/o any composite attributes
	 * @return Copy of object without composites
	 */
	public ProjectLogView copyStringAttrs() 
	{
		ProjectLogView copyVar = new ProjectLogView();
		copyVar.setLogId( getLogId() );
		copyVar.setLogTime( getLogTime() );
		copyVar.setProjectId( getProjectId() );
		copyVar.setFullName( getFullName() );
		copyVar.setAttrName( getAttrName() );
		copyVar.setAttrValue( getAttrValue() );
		copyVar.setChangeComment( getChangeComment() );
		return( copyVar );
	}


	/**
	 * Compares a specified Object with this ProjectLogView object for equality.
	 *   Returns true if the specified Object is also a ProjectLogView object and all 
	 *   of the data members of the two ProjectLogView objects are equal.
	 * 
	 * @param o Object to compare
	 * @return boolean Returns true if equals, else false
	 */
	@Override
	public boolean equals(Object o)
	{
		// A null argument fails instanceof and yields false; fields are compared through the
		// inherited two-argument equals.
		if ( !(o instanceof ProjectLogView) ) return( false );
		
		ProjectLogView m = (ProjectLogView) o;
		
		// Test each member attribute of this object for equality with supplied object o
		
		if ( !equals( getLogId(), m.getLogId() ) ) 
			return false;
		if ( !equals( getLogTime(), m.getLogTime() ) ) 
			return false;
		if ( !equals( getProjectId(), m.getProjectId() ) ) 
			return false;
		if ( !equals( getFullName(), m.getFullName() ) ) 
			return false;
		if ( !equals( getAttrName(), m.getAttrName() ) ) 
			return false;
		if ( !equals( getAttrValue(), m.getAttrValue() ) ) 
			return false;
		if ( !equals( getChangeComment(), m.getChangeComment() ) ) 
			return false;
		
		return true;
	}
	
	/**
	 * Returns a String containing the contents of the ProjectLogView object.  
	 * @return String Contents of ProjectLogView in XML format
	 */
	@Override
	public String toString() {
		// Same content as getXML but with a tab before each attribute line.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<ProjectLogView\n";
		xmlStr = xmlStr +(	"	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance"+ "\"\n" );
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	LogId = \"" + getEncodedLogId() + "\"\n";
		xmlStr = xmlStr + "	LogTime = \"" + getEncodedLogTime() + "\"\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "	FullName = \"" + getEncodedFullName() + "\"\n";
		xmlStr = xmlStr + "	AttrName = \"" + getEncodedAttrName() + "\"\n";
		xmlStr = xmlStr + "	AttrValue = \"" + getEncodedAttrValue() + "\"\n";
		xmlStr = xmlStr + "	ChangeComment = \"" + getEncodedChangeComment() + "\"\n";
		xmlStr = xmlStr + "      />";
		return( xmlStr );
	}
}

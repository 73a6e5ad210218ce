/*
 * Holds a project's name and id as strings and converts them to and from XML. Loading parses a
 * file or string with ProjectViewSaxHandler, which writes into this object. getXML and toString
 * produce a full document with a ProjectView root, while getInnerXML produces only the element for
 * embedding in a larger document. A MetaInfo built from the class is cached in a static field for
 * all instances.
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
* View holding a project's name and id.
*
*/


public class ProjectView extends BaseObject
{
	/**
	 * Both fields start as empty strings, which isEmpty treats as unset.
	 */
	protected String Name = "";
	protected String Id = "";
	private static MetaInfo metaInfo;
	
	public static MetaInfo getMetaInfo()
	{
		// Built on the first call and then shared; the throwaway ProjectView exists only to obtain
		// the class object.
		if( metaInfo == null ){ metaInfo = new MetaInfo( ( new ProjectView() ).getClass() ); }
			
		return metaInfo;
	}

	/**
	* 	isEmpty
	* 	
	*  @return
	*/
	public boolean isEmpty()
	{
        // A null field counts as not empty, because "".equals(null) is false.
        if( !"".equals( getName() ) ){ return false; }
        if( !"".equals( getId() ) ){ return false; }

		return true;
	}

	// Accessors
	/**
	* 	getName
	* 	
	*  @return
	*/
	@ColumnWidth( 255 )
	public String getName(){ return Name; }
	/**
	* 	getEncodedName
	* 	
	*  @return
	*/
	public String getEncodedName(){ return encodeXML( Name ); }
	/**
	* 	setName
	* 	
	*  @param name
	*/
	public void setName( String name ){ Name = name; }
	    
	/**
	* 	getId
	* 	
	*  @return
	*/
	@ColumnWidth( 255 )
	public String getId(){ return Id; }
	/**
	* 	getEncodedId
	* 	
	*  @return
	*/
	public String getEncodedId(){ return encodeXML( Id ); }
	/**
	* 	setId
	* 	
	*  @param id
	*/
	public void setId( String id ){ Id = id; }
	
	/**
	* 	clone
	* 	
	*  @return
	*/
	public Object clone()
	{
		// Copies the two field references. Since Strings are immutable, a later setter call on one
		// object never affects the other.
		ProjectView m = new ProjectView();
		m.setName( getName() );
		m.setId( getId() );
		return m;
	}

    /**
     *  Reads the object from disk
     *
     * @param fileXML
     */
    public void initializeFromXMLFile( String fileXML )
    {
        if( fileXML == null ){ return; }
        
        try
        {
			// Create a JAXP SAXParserFactory and configure it
			ProjectViewSaxHandler handler = new ProjectViewSaxHandler();
			handler.setProjectView( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep external entities out of the parse
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
        	// Read as UTF-8, matching the header that getXML writes.
        	FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
        	
			// Create a JAXP SAXParser
			SAXParser saxParser = factory.newSAXParser();

			// Parse the input
			saxParser.parse( new InputSource(r), handler);
			r.close();
    	}
	    catch( org.xml.sax.SAXException se )
	    {
	        System.err.println( "Error parsing file: " + fileXML + ": " + se );
    	}
	    catch( java.io.FileNotFoundException fnfe )
	    {
        	// A missing file is reported only if its name ends in one of these three suffixes. Any
        	// other missing file is skipped silently, and the object keeps its previous values.
        	if( fileXML.endsWith( "profile.xml" ) )
        	{
	        	System.err.println( "File Not Found: " + fileXML + fnfe );
        	}
        	else if( fileXML.endsWith( "project.xml" ) )
        	{
	        	System.err.println( "File Not Found: " + fileXML + fnfe );
        	}
        	else if( fileXML.endsWith( "description.xml" ) )
        	{
	        	System.err.println( "File Not Found: " + fileXML + fnfe );
        	}
	    }
	    catch( java.io.IOException ioe )
	    {	    
	        System.err.println( "Error reading file: " + fileXML + ioe );
	    }
	    catch( ParserConfigurationException pce ){ }
    }

    /**
     *  Reads the object from an XML-formatted string.
     *
     * @param xmlString
     */
    public void initializeFromXMLString( String xmlString )
    {
        // A null string leaves the object unchanged.
        if( xmlString == null ){ return; }
        
        try
        {
			// Create a JAXP SAXParserFactory and configure it
			ProjectViewSaxHandler handler = new ProjectViewSaxHandler();
			handler.setProjectView( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep external entities out of the parse
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        	ByteArrayInputStream bsis = new ByteArrayInputStream( xmlBytes, 0, xmlBytes.length ); 
			
			// Create a JAXP SAXParser
			SAXParser saxParser = factory.newSAXParser();
			
			// Parse the input
			saxParser.parse( new InputSource( bsis ), handler);
	    }
	    catch( org.xml.sax.SAXException se )
	    {
	        System.err.println( "Error parsing string: " + xmlString + ": " + se );
	    }
	    catch( java.io.IOException ioe )
	    {	    
	        System.err.println( "Error reading string: " + xmlString + ioe );
	    }
	    catch( ParserConfigurationException pce ){ }
    }
    
    /**
     *  Generates an XML document as a String.
     *
     * @return
     */
    public String getXML()
    {
        // The argument has no effect on the output.
        return getXML( true );
    }

    /**
     *  Generates an XML document as a String, with encoded values; the
     *  parameter is not used.
     *
     * @param internal
     * @return
     */
    public String getXML( boolean internal )
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        // The root is ProjectView with the two values as attributes. The document ends at the
        // self-closing tag with no trailing newline.
        sb.append("<ProjectView\n");
        sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\n");
        sb.append("Name = \"" + getEncodedName() + "\"\n");
        sb.append("Id = \"" + getEncodedId() + "\"\n");

		sb.append("      />");
        
        return sb.toString();
    }
    
    public String getInnerXML()
    {
		int strSize = 0;
		// Capacity is only a starting size for the buffer, which grows if exceeded. With Name
		// "Alpha" and Id "000000000001" it is 50 + 55 + 62 + 10 = 177, plus 1.
		strSize += 50;
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedId().length();
		strSize += 10;
	
	    StringBuffer sb = new StringBuffer( strSize + 1 );   
		// Tab-indented and without the XML declaration or namespace attributes, so the result can
		// sit inside another document.
		sb.append("\t<ProjectView\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tId = \"" + getEncodedId() + "\"\n");
		sb.append("\t/>\n");
	
	    return sb.toString();
    }
    
    /**
     * Create a copy of this object.
     *
     * @return
     */
    public ProjectView copyStringAttrs()
    {
        // The same field-by-field copy as clone, but typed as ProjectView so callers need no cast.
        ProjectView copyVar = new ProjectView();
        
        copyVar.setName( getName() );
        copyVar.setId( getId() );

        return copyVar;
    }
	
	/**
	* 	equals
	* 	
	*  @param o
	*  @return
	*/
	public boolean equals( Object o )
	{

		// Also false for null, since instanceof fails on null.
		if( !(o instanceof ProjectView) ){ return false; }
        
		ProjectView m = ( ProjectView ) o;

		// Compares the fields through the two-argument equals from BaseObject.
		if( !equals( getName(), m.getName() ) ){ return false; }

		if( !equals( getId(), m.getId() ) ){ return false; }
	
        return true;
	}   
   
	
	/**
	* 	toString
	* 	
	*  @return
	*/
	public String toString()
	{
        String xmlStr = new String();
        
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr + "<ProjectView\n";
        xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr = xmlStr + "\n";
        // Same content as getXML, except that the attributes are indented with a tab.
        xmlStr = xmlStr + "\tName = \"" + getEncodedName() + "\"\n";
        xmlStr = xmlStr + "\tId = \"" + getEncodedId() + "\"\n";
        xmlStr = xmlStr + "      />";
        
        return xmlStr;
	}
	
}

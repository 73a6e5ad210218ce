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
 * Value object linking one process id to one role id; both fields start as empty strings, not
 * null.
 */
public class WorkflowProcessRoleValue extends BaseObject
{

	protected String ProcessId = "";
	protected String RoleId = "";
	private static MetaInfo metaInfo;

    public WorkflowProcessRoleValue() {
    } // constructor

    /** 
     *  This method returns the MetaInfo object which contains reflection info
     *  about the object.
     *
     * @return MetaInfo
     */
    public static MetaInfo getMetaInfo() {
	   // The shared MetaInfo is built lazily on first call and reused afterwards; the null check
	   // is unsynchronised, so two threads may each build one.
	   if ( metaInfo == null ) 
       {
		  metaInfo = new MetaInfo( new WorkflowProcessRoleValue().getClass() ) ;
       } // if

       return metaInfo;
	}
	
	/** 
	 * This method checks to see if all of the properties are empty.
	 * 
	 * @return boolean whether values of all the properties are not set.
	 */
	public boolean isEmpty()
	{
		// A null field counts as set here, since only the empty string means unset.
		if( ! "".equals( getProcessId() ) ) return false;
		if( ! "".equals( getRoleId() ) ) return false;
		return true;
	}
    
    /** 
     * 
     * @return String
     */
    @ColumnWidth( 12 )
    public String getProcessId() { return ProcessId; }

    public String getEncodedProcessId() { return encodeXML( ProcessId ); }

    public void setProcessId( String processId  ) 
    {
        ProcessId= processId;
    }

    /** 
     * 
     * @return String
     */
    @ColumnWidth( 12 )
    public String getRoleId() { return RoleId; }

    public String getEncodedRoleId() { return encodeXML( RoleId ); }

    public void setRoleId( String roleId  ) 
    {
        RoleId= roleId;
    }

    /** 
     * Returns a copy of this instance.
     */
	public Object clone() 
    {
    	WorkflowProcessRoleValue m = 
			new WorkflowProcessRoleValue();
    	m.setProcessId( getProcessId() );
    	m.setRoleId( getRoleId() );
    	return m;
    } // clone

    /**
     *  This method instantiates the Object from a XML file.
     */
    public void initializeFromXMLFile( String fileXML ) 
    {
        // A null path is silently ignored so callers need not guard against it.
        if ( fileXML == null ) return; // Do not want to throw exception
        try 
        {
            WorkflowProcessRoleValueSaxHandler handler = 
                new WorkflowProcessRoleValueSaxHandler();
            handler.setWorkflowProcessRoleValue( this );
            SAXParserFactory factory = SAXParserFactory.newInstance(); 
            // do not resolve external entities
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
            SAXParser saxParser = factory.newSAXParser(); 
            saxParser.parse ( new InputSource( r ), handler );
            // The reader is closed only when parsing succeeds; when an exception is thrown it
            // stays open.
            r.close();
        } 
        catch ( SAXException se )
        {
            System.err.println( "Error parsing file: " + fileXML + ": " + se );
        }
        catch ( FileNotFoundException fnfe )
        {
        	// A missing file is reported only for these three file names; for any other path it
        	// passes silently and the object keeps its current values.
        	if ( fileXML.endsWith( "profile.xml" ) )
        	{
                System.err.println( "File Not Found: " + fileXML + fnfe );     
        	}
        	else
        	if ( fileXML.endsWith( "project.xml" ) )
        	{
                System.err.println( "File Not Found: " + fileXML + fnfe );     
        	}  	
       		else
            if ( fileXML.endsWith( "description.xml" ) )
            {
        		System.err.println( "File Not Found: " + fileXML + fnfe );           		
            }
        }
        catch ( IOException ioe )
        {
            System.err.println( "Error reading file: " + fileXML + ioe );
        }    
        catch( javax.xml.parsers.ParserConfigurationException pce )
        {
            // should really do some error handle here...
        }
        
    } // initializeFromXMLFile
    
    /**
     *  This method instantiates the Object from a XML string.
     */
    public void initializeFromXMLString( String xmlString ) 
    {
        if ( xmlString == null ) return; // Do not want to throw exception
        try 
        {
            WorkflowProcessRoleValueSaxHandler handler = 
                new WorkflowProcessRoleValueSaxHandler();
            handler.setWorkflowProcessRoleValue( this );
            SAXParserFactory factory = SAXParserFactory.newInstance(); 
            // do not resolve external entities
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ByteArrayInputStream bsis = 
                new ByteArrayInputStream( xmlBytes, 0, 
                                          xmlBytes.length );
            SAXParser saxParser = factory.newSAXParser(); 
            saxParser.parse ( new InputSource( bsis ), handler );
        } 
        catch ( SAXException se ) 
        {
            System.err.println( 
                "Error parsing string: " + xmlString + ": " + se );
        }
        catch ( IOException ioe )
        {
            System.err.println( 
                "Error reading string: " + xmlString + ioe );
        }  
        catch( javax.xml.parsers.ParserConfigurationException pce )
        {
            // should really do some error handle here...
        }
    } // initializeFromXMLString

    /**
     * Same as getXML(true); the flag has no effect on the output.
     */
    public String getXML()
    {
        return getXML( true );
    }
    
    /**
     *  This method extracts the instance data into XML.
     */
    public String getXML( boolean internal )
    {
        StringBuilder sb = new StringBuilder();
        // Full standalone document with an XML declaration, schema attributes and the encoded
        // attribute values.
        sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );

        sb.append( "<WorkflowProcessRoleValue\n" );
        sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
        sb.append( "\txsi:noNamespaceSchemaLocation = \"\"\n" );
        sb.append( "\n" );

        sb.append( "ProcessId = \"" + getEncodedProcessId() + "\"\n" );
        sb.append( "RoleId = \"" + getEncodedRoleId() + "\"\n" );
  
        sb.append( "      />" );

        return sb.toString();
    } // getXML

    /** This is the optimized version of getXML()
     * 
     * @return String in XML
     */    
	public String getInnerXML()
	{
	    // Capacity estimate: 50 per attribute plus fixed overhead; with empty ids it is 50 + 50 +
	    // 50 + 10 = 160, plus 1.
	    int strSize = 0;
	    
	    strSize += ( 50 );
	    strSize += ( 50 + getEncodedProcessId().length() );
	    strSize += ( 50 + getEncodedRoleId().length() );
	    strSize += ( 10 );

    	StringBuffer sb = new StringBuffer( strSize + 1 );

        // Fragment with no XML declaration, indented to sit inside a parent element.
        sb.append( "\t<WorkflowProcessRoleValue\n" );

        sb.append( "\t\tProcessId = \"" + getEncodedProcessId() + "\"\n" );
        sb.append( "\t\tRoleId = \"" + getEncodedRoleId() + "\"\n" );
  
        sb.append( "\t/>\n" );

        return sb.toString();
    	
	} // getInnerXML
	
   /**
    * This method returns a value object (copy) with only string attributes
    * filled in
    */
   public WorkflowProcessRoleValue copyStringAttrs()
   {
      WorkflowProcessRoleValue copyVar;
      copyVar = new WorkflowProcessRoleValue();
      copyVar.setProcessId( getProcessId() );
      copyVar.setRoleId( getRoleId() );
      return copyVar;
   } // copyStringAttrs

	/**
	 * Compares this Value object with another; overridden equals()
	 * @param o object to be compared
	 * @return true if equal; false if o is null or not equal
	 */	
	public boolean equals( Object o ) 
    {	   
		if( !(o instanceof WorkflowProcessRoleValue) ) return false;
		// A null argument or one of another type returns false.
		// hashCode is not overridden in this class, so hashed collections may treat equal
		// objects as different.
		WorkflowProcessRoleValue m = (WorkflowProcessRoleValue)o;

		if ( equals( getProcessId(), m.getProcessId() ) == false )
			return false;

		if ( equals( getRoleId(), m.getRoleId() ) == false )
			return false;

		return true;
	} // equals
		  
    public String toString() 
    {
        String xmlStr = new String();

        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";

        xmlStr += "<WorkflowProcessRoleValue\n";
        xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\n";

   
        xmlStr += "\tProcessId = \"" + getEncodedProcessId() + "\"\n";

  
        xmlStr += "\tRoleId = \"" + getEncodedRoleId() + "\"\n";

  
        xmlStr += "      />";

        return xmlStr;
    } // toString
	
} // WorkflowProcessRoleValue

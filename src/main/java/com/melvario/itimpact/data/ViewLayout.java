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

public class ViewLayout extends BaseObject {


	// Attributes
	//
	protected String ViewId   = "";
	protected String LayoutInfo   = "";
	private static MetaInfo metaInfo;
	
	/**
	 * Get the the MetaInfo object for this class
	 */
	public static MetaInfo getMetaInfo() {
		// Created lazily on first call and then reused.
		if (metaInfo == null) {
			metaInfo = new MetaInfo( 
				(new ViewLayout()).getClass()
			);
		}
		return metaInfo;
	}

	// Empty Function
	public boolean isEmpty( ) {
		// A layout counts as empty only when both ViewId and LayoutInfo are the empty string.
		if( !"".equals( getViewId() ) ) return false;
		if( !"".equals( getLayoutInfo() ) ) return false;
		return true;
	}

 	
	 	
	@ColumnWidth(24)
	public String getViewId() {
		return ViewId;
	}
	
	public String getEncodedViewId() {
		return encodeXML(ViewId);
	}
		
	public void setViewId( String viewId ) {
		ViewId = viewId;
	}
 	
	 	
	@ColumnWidth(255)
	public String getLayoutInfo() {
		return LayoutInfo;
	}
	
	public String getEncodedLayoutInfo() {
		return encodeXML(LayoutInfo);
	}
		
	public void setLayoutInfo( String layoutInfo ) {
		LayoutInfo = layoutInfo;
	}
 	

	//  Clone Functions
	//
	
	public Object clone() {
		ViewLayout copy = new ViewLayout();
		copy.setViewId( getViewId() );
		copy.setLayoutInfo( getLayoutInfo() );
		return copy;
	}
	

	/**
	 *  Initialize the class from the given XML file. For this to work, the
	 *  xml file needs to be of the same layout as the output 
	 *  from this item's toString method.
	 *  
	 * @param fileXML
	**/
	public void initializeFromXMLFile(String fileXML) {
	    if (fileXML == null) return;
	    try {
	         ViewLayoutSaxHandler handler = new ViewLayoutSaxHandler();
	         handler.setViewLayout( this );

	         SAXParserFactory factory = SAXParserFactory.newInstance();
	         // External entities are turned off, so the parse reads only the given file and never
	         // fetches other resources.
	         factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
	         factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
	         FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
	         SAXParser saxParser = factory.newSAXParser();
	         saxParser.parse( new InputSource( r ), handler );
	         
	         // Closed only when the parse succeeds. An exception skips this close.
	         r.close( );
	    }
	    catch (SAXException se) {
	    	System.err.println("Error parsing file: " + fileXML + ": " + se );
	    }
	    catch (FileNotFoundException fnfe) {
		    // A missing file is reported only for these three names. Any other missing file is
		    // ignored silently.
		    if( fileXML.endsWith("profile.xml") )
		    	System.err.println("File Not Found: " + fileXML + fnfe );
		    else if( fileXML.endsWith("project.xml") )
		    	System.err.println("File Not Found: " + fileXML + fnfe );
		    else if( fileXML.endsWith("description.xml") )
		    	System.err.println("File Not Found: " + fileXML + fnfe );
			}	    
	    catch (IOException ioe) {
	    	System.err.println("Error reading file: " + fileXML + ioe );
	    }
	    catch (ParserConfigurationException e) {
	    	// no parser available; nothing is loaded
	    }
	}
	
	/**
	 *  Initialize the class from the given XML String. For this to work, the
	 *  string needs to be of the same layout as the output 
	 *  from this item's toString method.
	 *  
	 * @param xmlString
	**/
	public void initializeFromXMLString(String xmlString) {
	    if ( xmlString == null ) return;
	    try {
	         ViewLayoutSaxHandler handler = new ViewLayoutSaxHandler();
	         handler.setViewLayout( this );

	         SAXParserFactory factory = SAXParserFactory.newInstance();
	         factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
	         factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
	         ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
	         SAXParser saxParser = factory.newSAXParser();
	         saxParser.parse( new InputSource( bsis ), handler );
	    }
	    catch (SAXException se) {
	    	System.err.println("Error parsing string: " + xmlString + ": " + se );
	    }
	    catch (IOException ioe) {
	    	System.err.println("Error reading string: " + xmlString + ioe );
	    }
	    catch (ParserConfigurationException e) {
	    	// no parser available; nothing is loaded
	    }
	}
	
	public String getXML() {
		return getXML( true );
	}
	
	/**
	 *  To xml document format that can be used to reconstruct
	 *  this object.
	**/
	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ViewLayout\n" );
		sb.append( "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
		sb.append( "	xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\n" );
		// Values are XML-encoded, so quotes and markup in them do not break the attribute syntax.
		sb.append( "ViewId = \"" + getEncodedViewId( ) + "\"\n");
		sb.append( "LayoutInfo = \"" + getEncodedLayoutInfo( ) + "\"\n");
		sb.append( "      />" );
		return sb.toString();
	}

	/**
	 *  To xml document format that can be used to reconstruct
	 *  this object. This includes the portion but not the 
	 *  beginning or the end text.
	**/
	public String getInnerXML()
	{
		// Presizes the buffer with a rough estimate: 50 characters per line of markup, plus the
		// encoded values, plus 10 for newlines.
		int strSize = 0;
		//   get length of local name
		strSize += 50;
		//   get length of ViewId
		strSize += 50 + getEncodedViewId().length();
		//   get length of LayoutInfo
		strSize += 50 + getEncodedLayoutInfo().length();
		//  newlines
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append( "	<ViewLayout\n" );
		sb.append( "		ViewId = \"" + getEncodedViewId( ) + "\"\n");
		sb.append( "		LayoutInfo = \"" + getEncodedLayoutInfo( ) + "\"\n");
		sb.append( "	/>\n" );
		return sb.toString();
	}
	
	/**
	 * Copies both string attributes into a new ViewLayout.
	 */
	public ViewLayout copyStringAttrs() {
		ViewLayout copyVar = new ViewLayout( );
		copyVar.setViewId( getViewId( ) );
		copyVar.setLayoutInfo( getLayoutInfo( ) );
		return copyVar;
	}


	public boolean equals( Object o ) {
		// check for null
		if ( !(o instanceof ViewLayout) ) return false;
		// get other object and compare members
        ViewLayout other = (ViewLayout)o;
		if( !equals( getViewId(), other.getViewId() ) ) return false;
		if( !equals( getLayoutInfo(), other.getLayoutInfo() ) ) return false;
		return true;
	}

	/**
	 *  To String
	**/
	public String toString( ) {
		String xmlStr = new String( );

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<ViewLayout\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	ViewId = \"" + getEncodedViewId( ) + "\"\n";
		xmlStr = xmlStr + "	LayoutInfo = \"" + getEncodedLayoutInfo( ) + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}




}

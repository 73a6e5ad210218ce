/*
 * Holds thirteen text settings (red, yellow, green and grey labels and values, a second set of the
 * same with a P prefix, and a status list) and moves them to and from XML. Reading goes through
 * initializeFromXMLFile or initializeFromXMLString. Each hands this object to a
 * DataAgeConfigSaxHandler, which writes each recognised attribute of a DataAgeConfig element
 * straight into the fields. Writing goes the other way: getXML, getInnerXML and toString read
 * every field through its getEncoded variant and emit one attribute per field. clone,
 * copyStringAttrs, equals and isEmpty each walk the same thirteen fields in the same order, so a
 * new field must be added to all of them and to the handler and comparator.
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

public class DataAgeConfig  extends BaseObject
{
	// package level access, sub-classes can access directly.
	protected String RedLabel = ""; 
	/**
	 * All thirteen fields start as empty strings rather than null. The setters accept any value,
	 * including null, which isEmpty then counts as non-empty.
	 */
	protected String RedValue = ""; 
	protected String YellowLabel = ""; 
	protected String YellowValue = ""; 
	protected String GreenLabel = ""; 
	protected String GreyLabel = ""; 
	protected String PRedLabel = ""; 
	protected String PRedValue = ""; 
	protected String PYellowLabel = ""; 
	protected String PYellowValue = ""; 
	protected String PGreenLabel = ""; 
	protected String PGreyLabel = ""; 
	protected String StatusList = ""; 
	/**
	 * Class-wide cache filled by getMetaInfo. It always describes DataAgeConfig itself, even when
	 * reached from a subclass, because getMetaInfo builds it from a fresh DataAgeConfig's class.
	 */
	private static MetaInfo metaInfo;
	
	// Method to obtain information regarding this bean class
	public static MetaInfo getMetaInfo() 
	{
		// Lazily built on first call and then reused; two
		// threads can both see null and each build one.
		if(metaInfo == null)
			metaInfo = new MetaInfo( new DataAgeConfig().getClass() );
		return metaInfo;
	}

	// Other utility functions
	public boolean isEmpty()
	{
		// Returns false at the first field that is not exactly the empty string, so a field set to
		// null also makes the object count as non-empty. Only when all thirteen pass does it
		// return true.
		if( ! "".equals( getRedLabel() ) ) return false;
		if( ! "".equals( getRedValue() ) ) return false;
		if( ! "".equals( getYellowLabel() ) ) return false;
		if( ! "".equals( getYellowValue() ) ) return false;
		if( ! "".equals( getGreenLabel() ) ) return false;
		if( ! "".equals( getGreyLabel() ) ) return false;
		if( ! "".equals( getPRedLabel() ) ) return false;
		if( ! "".equals( getPRedValue() ) ) return false;
		if( ! "".equals( getPYellowLabel() ) ) return false;
		if( ! "".equals( getPYellowValue() ) ) return false;
		if( ! "".equals( getPGreenLabel() ) ) return false;
		if( ! "".equals( getPGreyLabel() ) ) return false;
		if( ! "".equals( getStatusList() ) ) return false;
		return true;
	}
	
	// Standard get and set methods
	@ColumnWidth(255)
	public String getRedLabel()
	{
		return RedLabel;
	}
	
	/**
	 * Each encoded getter passes the raw field through the inherited encodeXML. The three XML
	 * writers below use only these, never the raw getters.
	 */
	public String getEncodedRedLabel()
	{
		return encodeXML(RedLabel);
	}
	
	public void setRedLabel(String value) 
	{
		RedLabel = value;
	}
	
	@ColumnWidth(255)
	public String getRedValue()
	{
		return RedValue;
	}
	
	public String getEncodedRedValue()
	{
		return encodeXML(RedValue);
	}
	
	public void setRedValue(String value) 
	{
		RedValue = value;
	}
	
	@ColumnWidth(255)
	public String getYellowLabel()
	{
		return YellowLabel;
	}
	
	public String getEncodedYellowLabel()
	{
		return encodeXML(YellowLabel);
	}
	
	public void setYellowLabel(String value) 
	{
		YellowLabel = value;
	}
	
	@ColumnWidth(255)
	public String getYellowValue()
	{
		return YellowValue;
	}
	
	public String getEncodedYellowValue()
	{
		return encodeXML(YellowValue);
	}
	
	public void setYellowValue(String value) 
	{
		YellowValue = value;
	}
	
	@ColumnWidth(255)
	public String getGreenLabel()
	{
		return GreenLabel;
	}
	
	public String getEncodedGreenLabel()
	{
		return encodeXML(GreenLabel);
	}
	
	public void setGreenLabel(String value) 
	{
		GreenLabel = value;
	}
	
	@ColumnWidth(255)
	public String getGreyLabel()
	{
		return GreyLabel;
	}
	
	public String getEncodedGreyLabel()
	{
		return encodeXML(GreyLabel);
	}
	
	public void setGreyLabel(String value) 
	{
		GreyLabel = value;
	}
	
	@ColumnWidth(255)
	public String getPRedLabel()
	{
		return PRedLabel;
	}
	
	public String getEncodedPRedLabel()
	{
		return encodeXML(PRedLabel);
	}
	
	public void setPRedLabel(String value) 
	{
		PRedLabel = value;
	}
	
	@ColumnWidth(255)
	public String getPRedValue()
	{
		return PRedValue;
	}
	
	public String getEncodedPRedValue()
	{
		return encodeXML(PRedValue);
	}
	
	public void setPRedValue(String value) 
	{
		PRedValue = value;
	}
	
	@ColumnWidth(255)
	public String getPYellowLabel()
	{
		return PYellowLabel;
	}
	
	public String getEncodedPYellowLabel()
	{
		return encodeXML(PYellowLabel);
	}
	
	public void setPYellowLabel(String value) 
	{
		PYellowLabel = value;
	}
	
	@ColumnWidth(255)
	public String getPYellowValue()
	{
		return PYellowValue;
	}
	
	public String getEncodedPYellowValue()
	{
		return encodeXML(PYellowValue);
	}
	
	public void setPYellowValue(String value) 
	{
		PYellowValue = value;
	}
	
	@ColumnWidth(255)
	public String getPGreenLabel()
	{
		return PGreenLabel;
	}
	
	public String getEncodedPGreenLabel()
	{
		return encodeXML(PGreenLabel);
	}
	
	public void setPGreenLabel(String value) 
	{
		PGreenLabel = value;
	}
	
	@ColumnWidth(255)
	public String getPGreyLabel()
	{
		return PGreyLabel;
	}
	
	public String getEncodedPGreyLabel()
	{
		return encodeXML(PGreyLabel);
	}
	
	public void setPGreyLabel(String value) 
	{
		PGreyLabel = value;
	}
	
	@ColumnWidth(255)
	public String getStatusList()
	{
		return StatusList;
	}
	
	public String getEncodedStatusList()
	{
		return encodeXML(StatusList);
	}
	
	public void setStatusList(String value) 
	{
		StatusList = value;
	}
	
	// Clone method to make a deep copy
	public Object clone()
	{
		// Builds a new DataAgeConfig instead of calling super.clone, so the copy is of this exact
		// class even when called on a subclass. Sharing the string references is harmless because
		// Java strings are immutable.
		DataAgeConfig m = new DataAgeConfig();
		m.setRedLabel( getRedLabel() );
		m.setRedValue( getRedValue() );
		m.setYellowLabel( getYellowLabel() );
		m.setYellowValue( getYellowValue() );
		m.setGreenLabel( getGreenLabel() );
		m.setGreyLabel( getGreyLabel() );
		m.setPRedLabel( getPRedLabel() );
		m.setPRedValue( getPRedValue() );
		m.setPYellowLabel( getPYellowLabel() );
		m.setPYellowValue( getPYellowValue() );
		m.setPGreenLabel( getPGreenLabel() );
		m.setPGreyLabel( getPGreyLabel() );
		m.setStatusList( getStatusList() );
		return m;
	}
	
	// XML serialization methods
	public void initializeFromXMLFile(String fileXML)
	{
		// Parse XML file
		if ( fileXML == null )
			return;
		
		// Attributes found in the file overwrite the current values, and fields the file does not
		// name keep what this object already held. Callers wanting a clean state should start from
		// a new instance.
		try
		{
			DataAgeConfigSaxHandler handler = new DataAgeConfigSaxHandler();
			handler.setDataAgeConfig( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// The parser receives a character stream already decoded as UTF-8, so the encoding
			// named in the file's XML declaration does not change how bytes are read.
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
		}
		catch ( SAXException se )
		{
			System.err.println(
				"Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe )
		{
			// FileNotFoundException must be caught before its superclass IOException, or this
			// branch could never run. A missing file is reported only when its name ends in one of
			// these three suffixes; any other missing file returns silently with the fields
			// unchanged.
			if ( fileXML.endsWith("profile.xml" ) )
				System.err.println(
					"File Not Found: " + fileXML + fnfe );
			else
			if ( fileXML.endsWith("project.xml" ) )
				System.err.println(
					"File Not Found: " + fileXML + fnfe );
			else
			if ( fileXML.endsWith("description.xml" ) )
				System.err.println(
					"File Not Found: " + fileXML + fnfe );
		}
		catch ( IOException ioe )
		{
			System.err.println(
				"Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException pce )
		{
		}
	}
	
	public void initializeFromXMLString(String xmlString)
	{
		if ( xmlString == null )
			return;
		
		try
		{
			DataAgeConfigSaxHandler handler = new DataAgeConfigSaxHandler();
			handler.setDataAgeConfig( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// The string is turned into UTF-8 bytes and parsed as a byte stream, so the parser
			// takes the encoding from the bytes and the declaration. Output of getXML, which
			// declares UTF-8, can be read back here.
			java.io.ByteArrayInputStream bsis = 
				new java.io.ByteArrayInputStream( 
					xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch ( SAXException se )
		{
			// Error messages print the whole input string, so a large document yields an equally
			// large message.
			System.err.println(
				"Error parsing string: " + xmlString + ": " + se );
		}
		catch ( IOException ioe )
		{
			System.err.println(
				"Error reading string: " + xmlString + ioe );
		}
		catch ( ParserConfigurationException pce )
		{
		}
	}
	
  public String getXML() 
  {
  	// Passes true, but getXML(boolean) never reads its flag, so both forms return the same text.
  	return getXML(true);
  }
	
  public String getXML(boolean internal)
  {
    // Emits a standalone document: declaration, a DataAgeConfig root carrying the schema-instance
    // namespace, one attribute per line in field order, then a self-closing end.
    // initializeFromXMLString can read it back because the handler keys on this element name and
    // these attribute names.
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<DataAgeConfig\n");
    sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
    sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\n");
    
    sb.append("RedLabel = \"" + getEncodedRedLabel() + "\"\n");
    sb.append("RedValue = \"" + getEncodedRedValue() + "\"\n");
    sb.append("YellowLabel = \"" + getEncodedYellowLabel() + "\"\n");
    sb.append("YellowValue = \"" + getEncodedYellowValue() + "\"\n");
    sb.append("GreenLabel = \"" + getEncodedGreenLabel() + "\"\n");
    sb.append("GreyLabel = \"" + getEncodedGreyLabel() + "\"\n");
    sb.append("PRedLabel = \"" + getEncodedPRedLabel() + "\"\n");
    sb.append("PRedValue = \"" + getEncodedPRedValue() + "\"\n");
    sb.append("PYellowLabel = \"" + getEncodedPYellowLabel() + "\"\n");
    sb.append("PYellowValue = \"" + getEncodedPYellowValue() + "\"\n");
    sb.append("PGreenLabel = \"" + getEncodedPGreenLabel() + "\"\n");
    sb.append("PGreyLabel = \"" + getEncodedPGreyLabel() + "\"\n");
    sb.append("StatusList = \"" + getEncodedStatusList() + "\"\n");
    
    sb.append("      />");
    return sb.toString();
  }
  
  public String getInnerXML()
  {
    // The capacity is only a presizing estimate: 50 for the opening tag, 50 per attribute for its
    // name and quoting plus the encoded value's length, and 10 for the close. With every encoded
    // value three characters long, the total is 50 + 13 × 53 + 10 = 749 and the buffer starts at
    // 750. Longer output just makes the buffer grow.
    int strSize = 0;
    strSize += 50;
    strSize += 50 + getEncodedRedLabel().length() ;
    strSize += 50 + getEncodedRedValue().length() ;
    strSize += 50 + getEncodedYellowLabel().length() ;
    strSize += 50 + getEncodedYellowValue().length() ;
    strSize += 50 + getEncodedGreenLabel().length() ;
    strSize += 50 + getEncodedGreyLabel().length() ;
    strSize += 50 + getEncodedPRedLabel().length() ;
    strSize += 50 + getEncodedPRedValue().length() ;
    strSize += 50 + getEncodedPYellowLabel().length() ;
    strSize += 50 + getEncodedPYellowValue().length() ;
    strSize += 50 + getEncodedPGreenLabel().length() ;
    strSize += 50 + getEncodedPGreyLabel().length() ;
    strSize += 50 + getEncodedStatusList().length() ;
    strSize += 10;
    StringBuffer sb = new StringBuffer(strSize+1);
	
    // Unlike getXML, this writes a tab-indented element with no declaration or namespace
    // attributes and ends it with a newline, ready to sit inside a larger document.
    sb.append("	<DataAgeConfig\n");
    sb.append("		RedLabel = \"" + getEncodedRedLabel() + "\"\n");
    sb.append("		RedValue = \"" + getEncodedRedValue() + "\"\n");
    sb.append("		YellowLabel = \"" + getEncodedYellowLabel() + "\"\n");
    sb.append("		YellowValue = \"" + getEncodedYellowValue() + "\"\n");
    sb.append("		GreenLabel = \"" + getEncodedGreenLabel() + "\"\n");
    sb.append("		GreyLabel = \"" + getEncodedGreyLabel() + "\"\n");
    sb.append("		PRedLabel = \"" + getEncodedPRedLabel() + "\"\n");
    sb.append("		PRedValue = \"" + getEncodedPRedValue() + "\"\n");
    sb.append("		PYellowLabel = \"" + getEncodedPYellowLabel() + "\"\n");
    sb.append("		PYellowValue = \"" + getEncodedPYellowValue() + "\"\n");
    sb.append("		PGreenLabel = \"" + getEncodedPGreenLabel() + "\"\n");
    sb.append("		PGreyLabel = \"" + getEncodedPGreyLabel() + "\"\n");
    sb.append("		StatusList = \"" + getEncodedStatusList() + "\"\n");
    sb.append("	/>\n");
    return sb.toString();
  } 
  
  public DataAgeConfig copyStringAttrs()
  {
    // Same field-by-field copy as clone, but typed as DataAgeConfig so callers need no cast.
    DataAgeConfig copyVar = new DataAgeConfig();
    copyVar.setRedLabel( getRedLabel() );
    copyVar.setRedValue( getRedValue() );
    copyVar.setYellowLabel( getYellowLabel() );
    copyVar.setYellowValue( getYellowValue() );
    copyVar.setGreenLabel( getGreenLabel() );
    copyVar.setGreyLabel( getGreyLabel() );
    copyVar.setPRedLabel( getPRedLabel() );
    copyVar.setPRedValue( getPRedValue() );
    copyVar.setPYellowLabel( getPYellowLabel() );
    copyVar.setPYellowValue( getPYellowValue() );
    copyVar.setPGreenLabel( getPGreenLabel() );
    copyVar.setPGreyLabel( getPGreyLabel() );
    copyVar.setStatusList( getStatusList() );
    return copyVar;
  }

	// Equality comparison method
	public boolean equals(Object o)
	{
		// A null argument or an object of another type returns false. hashCode is not overridden here.
		if( !(o instanceof DataAgeConfig) )
			return false;
	
		// Compares the thirteen fields in declaration order with the inherited two-argument equals
		// and stops at the first difference.
		DataAgeConfig m = (DataAgeConfig) o;
		
		if( ! equals( getRedLabel(), m.getRedLabel()  ) )
			return false;
		if( ! equals( getRedValue(), m.getRedValue()  ) )
			return false;
		if( ! equals( getYellowLabel(), m.getYellowLabel()  ) )
			return false;
		if( ! equals( getYellowValue(), m.getYellowValue()  ) )
			return false;
		if( ! equals( getGreenLabel(), m.getGreenLabel()  ) )
			return false;
		if( ! equals( getGreyLabel(), m.getGreyLabel()  ) )
			return false;
		if( ! equals( getPRedLabel(), m.getPRedLabel()  ) )
			return false;
		if( ! equals( getPRedValue(), m.getPRedValue()  ) )
			return false;
		if( ! equals( getPYellowLabel(), m.getPYellowLabel()  ) )
			return false;
		if( ! equals( getPYellowValue(), m.getPYellowValue()  ) )
			return false;
		if( ! equals( getPGreenLabel(), m.getPGreenLabel()  ) )
			return false;
		if( ! equals( getPGreyLabel(), m.getPGreyLabel()  ) )
			return false;
		if( ! equals( getStatusList(), m.getStatusList()  ) )
			return false;
		return true;
	}
 
	// Debugging method
	public String toString()
	{
		// Produces the same document as getXML except that each attribute line is tab-indented, so
		// the two strings never match character for character.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";	
		xmlStr += "<DataAgeConfig\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	RedLabel = \"" + getEncodedRedLabel() + "\"\n";
		xmlStr += "	RedValue = \"" + getEncodedRedValue() + "\"\n";
		xmlStr += "	YellowLabel = \"" + getEncodedYellowLabel() + "\"\n";
		xmlStr += "	YellowValue = \"" + getEncodedYellowValue() + "\"\n";
		xmlStr += "	GreenLabel = \"" + getEncodedGreenLabel() + "\"\n";
		xmlStr += "	GreyLabel = \"" + getEncodedGreyLabel() + "\"\n";
		xmlStr += "	PRedLabel = \"" + getEncodedPRedLabel() + "\"\n";
		xmlStr += "	PRedValue = \"" + getEncodedPRedValue() + "\"\n";
		xmlStr += "	PYellowLabel = \"" + getEncodedPYellowLabel() + "\"\n";
		xmlStr += "	PYellowValue = \"" + getEncodedPYellowValue() + "\"\n";
		xmlStr += "	PGreenLabel = \"" + getEncodedPGreenLabel() + "\"\n";
		xmlStr += "	PGreyLabel = \"" + getEncodedPGreyLabel() + "\"\n";
		xmlStr += "	StatusList = \"" + getEncodedStatusList() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

/*
 * Holds a table name and a long NextId, with XML loading and writing, copying and field-by-field
 * equality. Loading hands this instance to a TableIdSaxHandler, which sets its fields during a SAX
 * parse. getXML, toString and getInnerXML write the same two attributes in slightly different
 * layouts.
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

public class TableId extends BaseObject {

  // Specific variables for TableId
  protected String TableName = "";
  /**
   * As a long it defaults to 0, which isEmpty treats as unset.
   */
  protected long NextId;
  private static MetaInfo metaInfo;

  public static MetaInfo getMetaInfo() {
    // This lazy initialisation is not synchronized and may run more than
    // once under concurrent calls.
    if ( metaInfo == null )
      metaInfo = new MetaInfo( (new TableId()).getClass() );
    return metaInfo;
  }

  public TableId() { }

  public boolean isEmpty()
  {
    // A null TableName counts as not empty, because "".equals(null) is false.
    if (!"".equals(getTableName()))
      return false;
    // NextId is a long, so its default of 0 counts as empty.
    if (getNextId() != 0)
      return false;
    return true;
  }


  //
  //  Getters / Setters
  //
  @ColumnWidth(50)
  public String getTableName() { return TableName; }
  public String getEncodedTableName() { return encodeXML(TableName); }
  public void setTableName( String tableName ) { TableName = tableName; }
  
  @ColumnWidth(255)
  public long getNextId() { return NextId; }
  /**
   * The value is written as plain decimal without encoding, since a long's text has only digits
   * and a sign.
   */
  public String getEncodedNextId() { return NextId + ""; }
  public void setNextId( long nextId ) { NextId = nextId; }
  
  //
  //  Utils
  //

  @Override
  public Object clone(){
    // Builds a new instance through the setters instead of super.clone, and copies both fields.
    TableId m = new TableId();
    m.setTableName( getTableName() );
    m.setNextId( getNextId() );
    return m;
  }

  /**
   * Parses into this instance, so fields absent from the file keep their current values. Errors
   * are printed, and a missing file is reported only for the three name endings checked below.
   */
  public void initializeFromXMLFile( String fileXML) {
    if ( fileXML == null )
      return;
    try {
      //Use the default (non-validating) parser
      TableIdSaxHandler handler = new TableIdSaxHandler();
      handler.setTableId( this );

      //
      //  Try to parse the objects from the file
      //
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // The file is decoded as UTF-8 whatever the platform default is.
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();

      saxParser.parse( new InputSource(r), handler);
      r.close();
    }
    catch(SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);
    }
    catch(FileNotFoundException fnfe) {
      if ( fileXML.endsWith("profile.xml") )
        System.err.println( "File Not Found: " + fileXML + fnfe);
      else
      if ( fileXML.endsWith("project.xml") )
        System.err.println( "File Not Found: " + fileXML + fnfe);
      else
      if ( fileXML.endsWith("description.xml") )
        System.err.println( "File Not Found: " + fileXML + fnfe);
    }
    catch(IOException ioe) {
      System.err.println("Error reading file: " + fileXML + ioe);
    }
    catch(ParserConfigurationException pce) {}
  }

  /**
   * Works like initializeFromXMLFile, but reads the document from a string encoded as UTF-8 bytes.
   */
  public void initializeFromXMLString( String xmlString ) {
    if ( xmlString == null )
      return;
    try {
      //Use the default (non-validating) parser
      TableIdSaxHandler handler = new TableIdSaxHandler();
      handler.setTableId( this );

      //
      //  Try to parse the objects from the string
      //
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(
        xmlBytes, 0, xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();

      saxParser.parse( new InputSource(bsis), handler);
    }
    catch(SAXException se) {
      System.err.println("Error parsing string: " + xmlString + ": " + se);
    }
    catch(IOException ioe) {
      System.err.println("Error reading string: " + xmlString + ioe);
    }
    catch(ParserConfigurationException pce) {}
  }

  public String getXML() { return getXML(true); }

  /**
   * Writes a full document with an XML declaration and one self-closing TableId element. The
   * attributes are not indented and there is no trailing newline.
   */
  public String getXML(boolean internal) {
    StringBuilder sb = new StringBuilder();
    
    sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n"                                                );
    sb.append( "<TableId\n"                                                                                       );
    sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n"                                       );
    sb.append( "\txsi:noNamespaceSchemaLocation = \"\"\n"                                                                 );
    sb.append( "\n"                                                                                    );
    sb.append( "TableName = \"" + getEncodedTableName() + "\"\n"                                                            );
    sb.append( "NextId = \"" + getEncodedNextId() + "\"\n"                                                                    );
    sb.append( "      />" );
    return sb.toString();
  }

  /**
   * Writes the element without a declaration, for embedding inside a larger document.
   */
  public String getInnerXML() {
    int strSize = 0;
    strSize += 50;
    // strSize is only a starting capacity for the buffer. For TableName "T" and NextId 5 it is 50
    // + 51 + 51 + 10 = 162, and the buffer is sized 163.
    strSize += 50 + getEncodedTableName().length();
    strSize += 50 + getEncodedNextId().length();
    strSize += 10;
    StringBuffer sb = new StringBuffer( strSize + 1 );
    sb.append("\t<TableId\n");
    sb.append("\t\tTableName = \"" + getEncodedTableName() + "\"\n"                             );
    sb.append("\t\tNextId = \"" + getEncodedNextId() + "\"\n"                                     );
    sb.append("\t/>\n");
    return sb.toString();
  }

  /**
   * Copies only TableName, so the copy's NextId stays 0.
   */
  public TableId copyStringAttrs() {
    TableId copyVar = new TableId();
    copyVar.setTableName(getTableName());
    return copyVar;
  }

  @Override
  public boolean equals(Object o) {    //  Compares all attributes (overrides BaseObject)
    if ( !(o instanceof TableId) )
      return false;
    // A null or non-TableId argument returns false.
    TableId m = (TableId) o;
    // Uses the inherited two-argument equals helper, so the names are compared through that
    // helper.
    if ( !equals( getTableName(), m.getTableName() ))
      return false;
    // Boxes the longs so the same object-based helper can compare them.
    if ( !equals( Long.valueOf( getNextId() ), Long.valueOf( m.getNextId() ) ))
      return false;
    return true;
  }

  /**
   * Matches getXML except that the attributes are tab-indented.
   */
  @Override
  public String toString() {
    String xmlStr = new String();
    xmlStr =         "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr = xmlStr + "<TableId\n";
    xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
    xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr = xmlStr + "\n";
    xmlStr = xmlStr + "\tTableName = \"" + getEncodedTableName() + "\"\n";
    xmlStr = xmlStr + "\tNextId = \"" + getEncodedNextId() + "\"\n";
    xmlStr = xmlStr + "      />";
    return xmlStr;
  }
}

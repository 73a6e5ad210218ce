/*
 * Holds one attribute record as two string fields, AttributeId and Value, and converts it to and
 * from XML. Reading runs a SAX parse whose handler is bound to this instance before parsing
 * starts. Writing builds the element text by hand from the XML-encoded forms of both fields.
 * getXML and toString emit a standalone document, while getInnerXML emits only the indented
 * element with no declaration. Equality, clone and copyStringAttrs all work on exactly these two
 * fields.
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

// ***************************************
// TempoData
// ***************************************
public class TempoData extends BaseObject
  {

  // ***************************************
  // Attributes
  // ***************************************
  protected String AttributeId = "";
  protected String Value = "";
  private static MetaInfo metaInfo;


  // ***************************************
  // Standard Calls
  // ***************************************

    // MetaInfo
    // ***************************************
    public static MetaInfo getMetaInfo()
      {
      // The MetaInfo is built lazily on first call and cached in the static field; the
      // check-then-set is not synchronized.
      if(metaInfo == null) {
        metaInfo = new MetaInfo((new TempoData()).getClass());
      }
      return(metaInfo);
      }

    // Constructor
    // ***************************************
    public TempoData()
      {
      }

  // ***************************************
  // Customer Calls
  // ***************************************

    //isEmpty() Determines whether the object has been initialized or not.
    // ***************************************
    public boolean isEmpty()
      {
      // Both fields must equal the empty string for the object to count as empty; a null field
      // counts as set, because "".equals(null) is false.
      if(!"".equals(getAttributeId()))
        {
        return(false);
        }
      if(!"".equals(getValue()))
        {
        return(false);
        }
      return(true);
      }

    // AttributeId
    // ***************************************
    @ColumnWidth(50)
    public String getAttributeId()
      {
      return(AttributeId);
      }

    /**
     * The XML writers below always use these encoded getters rather than the raw ones, so each
     * field passes through the inherited encodeXML before it is placed inside a quoted attribute.
     */
    public String getEncodedAttributeId()
      {
      return(encodeXML(AttributeId));
      }

    public void setAttributeId (String attributeId)
      {
      this.AttributeId=attributeId;
      }

    // Value
    // ***************************************
    @ColumnWidth(250)
    public String getValue()
      {
      return(Value);
      }

    public String getEncodedValue()
      {
      return(encodeXML(Value));
      }

    public void setValue (String value)
      {
      this.Value=value;
      }


    // Clone
    public Object clone()
      {
      // Builds a fresh instance instead of calling super.clone(), so only these two fields are set
      // on the copy.
      TempoData m = new TempoData();
      m.setAttributeId(this.getAttributeId());
      m.setValue(this.getValue());
      return(m);
      }

  // ***************************************
  // XML Interface
  // ***************************************

  // initialize from XML file
  public void initializeFromXMLFile(String fileXML)
    {

    if (fileXML == null)
      {
      return;
      }

    try
      {
      // The handler is bound to this instance before the parser exists, so it is in place before
      // any callback can run.
      TempoDataSaxHandler handler = new TempoDataSaxHandler();
      handler.setTempoData(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // External general and parameter entity resolution is switched off on the factory before
      // newSAXParser, so the parser it creates carries both settings.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The file is decoded as UTF-8 whatever the platform default charset is.
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource(r), handler);
      r.close();
      }

    catch (SAXException se)
      {
      System.err.println("Error parsing file: " + fileXML + ": " + se);
      }

    catch (FileNotFoundException fnfe)
      {
      // A missing file is reported only when the path ends in one of these three names; any other
      // missing file returns with no output.
      if(fileXML.endsWith("profile.xml"))
        {
        System.err.println("File Not Found: " + fileXML + fnfe);
        }
      else if(fileXML.endsWith("project.xml"))
        {
        System.err.println("File Not Found: " + fileXML + fnfe);
        }
      else if(fileXML.endsWith("description.xml"))
        {
        System.err.println("File Not Found: " + fileXML + fnfe);
        }
      }

    catch (IOException ioe)
      {
      System.err.println("Error reading file: " + fileXML + ioe);
      }

    catch (ParserConfigurationException e)
      {
      }

    }

  // initialize from XML string
  public void initializeFromXMLString(String xmlString)
    {

    if (xmlString == null)
      {
      return;
      }

    try
      {
      TempoDataSaxHandler handler = new TempoDataSaxHandler();
      handler.setTempoData(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The string is turned into UTF-8 bytes before parsing, and the error messages below print
      // the whole input string.
      ByteArrayInputStream bsis  = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource(bsis), handler);
      }

    catch (SAXException se)
      {
      System.err.println("Error parsing string: " + xmlString + ": " + se);
      }

    catch (IOException ioe)
      {
      System.err.println("Error reading string: " + xmlString + ioe);
      }

    catch (ParserConfigurationException e)
      {
      }

    }

  //Property: XML
  //Encodes the object in XML format.
  public String getXML()
    {
    return(getXML(true));
    }

  public String getXML(boolean internal)
    {
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<TempoData\n");
    sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
    sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\n");
    // The attributes follow the namespace lines without indentation, and the element is
    // self-closing, so the document has no child elements.
    sb.append("AttributeId = \""+getEncodedAttributeId()+"\"\n");
    sb.append("Value = \""+getEncodedValue()+"\"\n");
    sb.append("      />");

    return(sb.toString());
    }

  public String getInnerXML()
    {
    // The buffer capacity is only an estimate: about 50 characters of fixed text per line plus the
    // encoded lengths. For example, a 5-character id and a 10-character value give 50+55+60+10 =
    // 175, plus one.
    int strSize = 0;
    strSize += 50; // "\t<TempoData\n";
    strSize += 50 + getEncodedAttributeId().length(); // "\t\tAttributeId = \""+getAttributeId()+"\"\n";
    strSize += 50 + getEncodedValue().length(); // "\t\tValue = \""+getValue()+"\"\n";
    strSize += 10; // "\t/>\n";

    StringBuffer sb = new StringBuffer(strSize+1);
    sb.append("\t<TempoData\n");
    sb.append("\t\tAttributeId = \""+getEncodedAttributeId()+"\"\n");
    sb.append("\t\tValue = \""+getEncodedValue()+"\"\n");
    sb.append("\t/>\n");

    return(sb.toString());
    }



  // ***************************************
  // END XML Interface
  // ***************************************

    // copyStringAttrs
    // ***************************************
    public TempoData copyStringAttrs()
      {
      // Like clone, this copies both string fields.
      TempoData copyVar = new TempoData();
      copyVar.setAttributeId(getAttributeId());
      copyVar.setValue(getValue());
      return(copyVar);
      }

    /**
     * Anything that is not a TempoData, including null, fails the instanceof test and returns
     * false. The two fields are then compared with the inherited two-argument equals.
     */
    public boolean equals (Object o)
      {
      if(!(o instanceof TempoData)) return(false);

      TempoData m = (TempoData)o;

      if (!equals(getAttributeId(), m.getAttributeId())) return(false);
      if (!equals(getValue(), m.getValue())) return(false);
      return(true);
      }


    public String toString()
      {
      String xmlStr = new String();
      xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<TempoData\n";
      xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
      xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
      xmlStr += "\n";
      // This produces the same document as getXML() except that each attribute line is indented
      // with a tab.
      xmlStr += "\tAttributeId = \""+getEncodedAttributeId()+"\"\n";
      xmlStr += "\tValue = \""+getEncodedValue()+"\"\n";
      xmlStr += "      />";
      return(xmlStr);
      }

  // ***************************************
  // TempoData
  }

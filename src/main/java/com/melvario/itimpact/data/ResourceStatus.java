/*
 * Holds one resource status as two strings, an id and a name, and moves it to and from XML.
 * Loading hands this object to a ResourceStatusSaxHandler, and a SAX parser calls that handler
 * back while it reads a file or a string. Writing builds attribute-style XML by hand from the
 * encoded getters. getXML and toString produce a full document with a declaration, while
 * getInnerXML produces a tab-indented fragment for nesting inside a parent element. getMetaInfo
 * builds one MetaInfo for the class on its first call and reuses it afterwards.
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

public class ResourceStatus extends BaseObject {

  protected String StatusId = "";
  protected String StatusName = "";
  private static MetaInfo metaInfo;


  public static MetaInfo getMetaInfo() {
    if (metaInfo == null) {
      metaInfo = new MetaInfo(new ResourceStatus().getClass());
    }
    return metaInfo;
  }


  /**
   * True only when both fields equal the empty string; a null field counts as non-empty because
   * "".equals(null) is false.
   */
  public boolean isEmpty() {
    if (! "".equals(getStatusId())) return false;
    if (! "".equals(getStatusName())) return false;
    return true;
  }

  @ColumnWidth(12) public String getStatusId() { return StatusId; }
  public String getEncodedStatusId() { return encodeXML(StatusId); }
  public void  setStatusId(String statusId) { StatusId = statusId; }

  @ColumnWidth(50) public String getStatusName() { return StatusName; }
  public String getEncodedStatusName() { return encodeXML(StatusName); }
  public void  setStatusName(String statusName) { StatusName = statusName; }


  /**
   * Copies both fields.
   */
  public Object clone() {
    // Builds a fresh instance through the setters instead of super.clone; the two String
    // references are shared, and String is immutable.
    ResourceStatus m = new ResourceStatus();
    m.setStatusId(getStatusId());
    m.setStatusName(getStatusName());
    return m;
  }


  /**
   * A null path returns at once and leaves the current field values in place. Checked failures are
   * printed to standard error or ignored, never rethrown.
   */
  public void initializeFromXMLFile(java.lang.String fileXML) {
    if (fileXML == null) return;

    try {
      ResourceStatusSaxHandler handler = new ResourceStatusSaxHandler();
      handler.setResourceStatus(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      FileReader r =
	new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();
      // Passing a Reader means the characters are already decoded as UTF-8, so any encoding named
      // in the XML declaration is not used for decoding.
      saxParser.parse(new InputSource(r),handler);
      r.close();
    } catch (SAXException se) {
      System.err.println("Error parsing file: " + fileXML +
      ": " + se);
    } catch (FileNotFoundException fnfe) {
        // A missing file is reported only when its name ends in profile.xml, project.xml or
        // description.xml; any other missing file passes silently.
        if(fileXML.endsWith("profile.xml")) {
            System.err.println("File Not Found: "+fileXML+fnfe);
        } else if(fileXML.endsWith("project.xml")) {
            System.err.println("File Not Found: "+fileXML+fnfe);
        } else if(fileXML.endsWith("description.xml")) {
            System.err.println("File Not Found: "+fileXML+fnfe);
        }
    } catch (IOException ioe) {
      System.err.println("Error reading file: " + fileXML +
      ioe);
    } catch (ParserConfigurationException pce) {
    }
  }



  /**
   * Same flow as initializeFromXMLFile, except the string becomes UTF-8 bytes and the parser
   * decodes them itself, which matches the UTF-8 declaration that getXML writes.
   */
  public void initializeFromXMLString(java.lang.String xmlString) {
    if (xmlString == null) return;

    try {
      ResourceStatusSaxHandler handler = new ResourceStatusSaxHandler();
      handler.setResourceStatus(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis =
        new ByteArrayInputStream(xmlBytes,
            0,xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis),handler);
    } catch (SAXException se) {
      System.err.println("Error parsing string: " +
                         xmlString +
                         ": " +
                         se);
    } catch (IOException ioe) {
      System.err.println("Error reading string: " +
                         xmlString +
                         ioe);
    } catch (ParserConfigurationException pce) {
    }
  }




  public String getXML() {
    return getXML(true);
  }

  /**
   * Emits a standalone document: the XML declaration and one self-closing ResourceStatus element
   * carrying the encoded id and name as attributes.
   */
  public String getXML(boolean internal)
  {
  StringBuilder sb = new StringBuilder();

  sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
  sb.append("<ResourceStatus\n");
  sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
  sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
  sb.append("\n");
    sb.append("StatusId = \""+getEncodedStatusId()+"\"\n");
    sb.append("StatusName = \""+getEncodedStatusName()+"\"\n");
  sb.append("      />");

  return sb.toString();
  }




  /**
   * Sizes the buffer first from 50 per fixed line plus the encoded lengths plus 10 for the close.
   * For example, id "000000000001" and name "Open" give 50+62+54+10+1 = 177 characters, and the
   * buffer still grows if the estimate falls short.
   */
  public String getInnerXML()
  {
  int strSize = 0;

  strSize += 50;
  strSize += 50 + getEncodedStatusId().length();
  strSize += 50 + getEncodedStatusName().length();
  strSize += 10;

  StringBuffer sb = new StringBuffer(strSize+1);

  sb.append("\t<ResourceStatus\n");
    sb.append("\t\tStatusId = \""+getEncodedStatusId()+"\"\n");
    sb.append("\t\tStatusName = \""+getEncodedStatusName()+"\"\n");
  sb.append("\t/>\n");

  return sb.toString();
  }

  /**
   * Copies both string fields, like clone.
   */
  public ResourceStatus copyStringAttrs()
  {
   ResourceStatus copyVar = new ResourceStatus();

   copyVar.setStatusId(getStatusId());
   copyVar.setStatusName(getStatusName());

   return copyVar;
  }


  /**
   * Returns false for null or for a non-ResourceStatus argument. hashCode is not overridden to
   * match.
   */
  public boolean equals(Object o) {
    // The instanceof test rejects null as well as other types before the cast; the fields are then
    // compared with the inherited two-argument equals.
    if (!(o instanceof ResourceStatus)) return false;
    ResourceStatus m = (ResourceStatus) o;

    if (!equals(getStatusId(),m.getStatusId())) return false;
    if (!equals(getStatusName(),m.getStatusName())) return false;

    return true;
  }


  /**
   * Same text as getXML, except that the attribute lines are tab-indented.
   */
  public String toString() {
  String xmlStr = new String();

  xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
  xmlStr += "<ResourceStatus\n";
  xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
  xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
  xmlStr += "\n";

  xmlStr += "\tStatusId = \""+getEncodedStatusId()+"\"\n";
  xmlStr += "\tStatusName = \""+getEncodedStatusName()+"\"\n";

  xmlStr += "      />";

  return xmlStr;
  }

}

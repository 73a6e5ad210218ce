/*
 * Holds one pairing of a LegaFormId and a GroupId as strings, with XML output in three layouts and
 * XML input through a LegaFormGroupValueSaxHandler. getXML and toString produce a whole document
 * with the ids as root attributes, and getInnerXML produces a single indented element for
 * embedding in a larger document. clone and copyStringAttrs both build a fresh instance holding
 * the same two ids, and equals compares the two ids pair by pair.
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

public class LegaFormGroupValue extends BaseObject {

  protected String LegaFormId             = "";
  protected String GroupId             = "";
  /**
   * Built on the first getMetaInfo call and shared by all instances afterwards.
   */
  private static MetaInfo metaInfo;

  public static MetaInfo getMetaInfo() {
    if(metaInfo == null) {
      metaInfo = new MetaInfo(new LegaFormGroupValue().getClass());
    }
    return metaInfo;
  }

  /**
   * Returns true only when both ids equal the empty string; a null id counts as non-empty, because
   * "".equals(null) is false.
   */
  public boolean isEmpty() {
    if(! "".equals(getLegaFormId())) {
      return false; 
    }
    if(! "".equals(getGroupId())) {
      return false; 
    }
    return true; 
  }

  @ColumnWidth(12)
  public String  getLegaFormId() {
    return LegaFormId;
  }

  public String  getEncodedLegaFormId() {
    return encodeXML(LegaFormId);
  }

  public void  setLegaFormId(String value) {
    LegaFormId = value;
  }

  @ColumnWidth(12)
  public String  getGroupId() {
    return GroupId;
  }

  public String  getEncodedGroupId() {
    return encodeXML(GroupId);
  }

  public void  setGroupId(String value) {
    GroupId = value;
  }

  /**
   * Returns a copy of this instance with its ids.
   */
  @Override
  public Object clone() {
    LegaFormGroupValue m = new LegaFormGroupValue();
    m.setLegaFormId(getLegaFormId());
    m.setGroupId(getGroupId());
    return m;
  }

  /**
   * Hands this instance to a LegaFormGroupValueSaxHandler and parses the file as UTF-8. Parse,
   * read and configuration errors are printed or swallowed, leaving the fields as the handler last
   * set them.
   */
  public void initializeFromXMLFile(String fileXML) {
    if(fileXML == null) {
      return;
    }

    try {
      LegaFormGroupValueSaxHandler handler = new LegaFormGroupValueSaxHandler();
      handler.setLegaFormGroupValue(this);
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // no external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r), handler);
      r.close();
    } catch(SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);
    } catch(FileNotFoundException fnfe) {
      // A missing file is reported only for these three name endings, and other missing files pass
      // silently.
      if(fileXML.endsWith("profile.xml")) {
	System.err.println("File Not Found: " + fileXML + fnfe);
      } else if(fileXML.endsWith("project.xml")) {
	System.err.println("File Not Found: " + fileXML + fnfe);
      } else if(fileXML.endsWith("description.xml")) {
	System.err.println("File Not Found: " + fileXML + fnfe);
      }
    } catch(IOException ioe) {
      System.err.println("Error reading file: " + fileXML + ioe);
    } catch(ParserConfigurationException e) {}
  }

  /**
   * Parses the string's UTF-8 bytes with the same handler and the same error handling as the file
   * loader.
   */
  public void initializeFromXMLString(String xmlString) {
    if(xmlString == null) {
      return;
    }

    try {
      LegaFormGroupValueSaxHandler handler = new LegaFormGroupValueSaxHandler();
      handler.setLegaFormGroupValue(this);
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // no external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, 
		xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);
    } catch(SAXException se) {
      System.err.println("Error parsing string: " + xmlString + ": " + se);
    } catch(IOException ioe) {
      System.err.println("Error reading string: " + xmlString + ioe);
    } catch(ParserConfigurationException e) {}
  }

  public String getXML() {
    return getXML(true);
  }

  /**
   * Writes the ids as unindented attributes of a self-closing root element with no trailing
   * newline; toString produces the same layout with the id lines tab-indented.
   */
  public String getXML(boolean internal) {
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<LegaFormGroupValue\n");
    sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
    sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\n");
    sb.append("LegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
    sb.append("GroupId = \"" + getEncodedGroupId() + "\"\n");
    sb.append("      />");
    return sb.toString();
  }

  /**
   * Presizes the buffer from fixed allowances plus the encoded id lengths: encoded ids of lengths
   * 3 and 5 give 50 + 53 + 55 + 10 = 168, so the capacity is 169. Output that is longer still
   * fits, because StringBuffer grows as needed.
   */
  public String getInnerXML() {
    int strSize = 0;
    strSize += 50;
    strSize += 50 + getEncodedLegaFormId().length();
    strSize += 50 + getEncodedGroupId().length();
    strSize += 10; // for line termination chars

    StringBuffer sb = new StringBuffer(strSize+1);
    sb.append("	"+"<LegaFormGroupValue\n");
    sb.append("		LegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
    sb.append("		GroupId = \"" + getEncodedGroupId() + "\"\n");
    sb.append("	/>\n");
    return sb.toString();
  }

  /**
   * Gives the same result as clone but with the concrete return type, so callers need no cast.
   */
  public LegaFormGroupValue copyStringAttrs() {
    LegaFormGroupValue copyVar = new LegaFormGroupValue();
    copyVar.setLegaFormId(                getLegaFormId());
    copyVar.setGroupId(                getGroupId());
    return copyVar;
  }

  /**
   * Returns false for null or for another class; hashCode is not overridden alongside this.
   */
  @Override
  public boolean equals(Object o) {
    // Both ids are compared with BaseObject's two-argument equals, so the result depends on the
    // two ids alone.
    if(!(o instanceof LegaFormGroupValue)) return false;
    LegaFormGroupValue m = (LegaFormGroupValue)o;

    // id = 0
    if(!equals(getLegaFormId(),m.getLegaFormId())) return false;
    // id = 1
    if(!equals(getGroupId(),m.getGroupId())) return false;

    return true;
  }

  @Override
  public String toString() {
    String xmlStr = new String();

    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<LegaFormGroupValue\n";
    xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
    xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\n";
    xmlStr += "	LegaFormId = \"" + getEncodedLegaFormId() + "\"\n";
    xmlStr += "	GroupId = \"" + getEncodedGroupId() + "\"\n";
    xmlStr += "      />";
    return xmlStr;
  }
}

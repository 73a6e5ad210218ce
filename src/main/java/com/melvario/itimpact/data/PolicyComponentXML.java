/*
 * Holds a RoleId and a PolicyComponentId as a small value object that can be read from and written
 * to XML. Loading goes through a PolicyComponentXMLSaxHandler that fills this instance. getXML and
 * toString produce a full document with header, while getInnerXML produces a single element for
 * embedding in a larger document. Both ids start as empty strings; clone and copyStringAttrs build
 * a new instance carrying the same two strings.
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

public class PolicyComponentXML extends BaseObject {
  protected String RoleId = "";
  protected String PolicyComponentId = "";
  /**
   * Created on the first getMetaInfo call and shared by every instance afterwards.
   */
  private static MetaInfo metaInfo;

  public PolicyComponentXML () {
  }

  public static MetaInfo getMetaInfo () {
    if (metaInfo == null) {
      metaInfo = new MetaInfo(new PolicyComponentXML().getClass());
    }
    return metaInfo;
  }

  /**
   * The checks use "".equals, so an id set to null counts as non-empty and makes this return
   * false.
   */
  public boolean isEmpty() {
    if (!"".equals(getRoleId())) { return false; }
    if (!"".equals(getPolicyComponentId())) { return false; }
    return true;
  }

  @ColumnWidth(12)
  public String getRoleId() {
    return this.RoleId;
  }

  /**
   * This escaped form is what getXML, getInnerXML and toString write, never the raw field.
   */
  public String getEncodedRoleId() {
    return this.encodeXML( this.RoleId );
  }

  public void setRoleId(String roleId) {
    this.RoleId = roleId;
  }

  @ColumnWidth(12)
  public String getPolicyComponentId() {
    return this.PolicyComponentId;
  }

  public String getEncodedPolicyComponentId() {
    return this.encodeXML( this.PolicyComponentId );
  }

  public void setPolicyComponentId(String policyComponentId) {
    this.PolicyComponentId = policyComponentId;
  }

  /**
   * Returns a copy with both ids of this object.
   */
  public Object clone() {
    PolicyComponentXML copy = new PolicyComponentXML();
    copy.setRoleId( this.getRoleId() );
    copy.setPolicyComponentId( this.getPolicyComponentId() );
    return copy;
  }

  /**
   * Parsing fills this object's own fields through the handler. Errors are only printed, and a
   * missing file is reported only for the three names below.
   */
  public void initializeFromXMLFile(String fileXML) {
    if (fileXML == null) { return; }
    try {
      PolicyComponentXMLSaxHandler handler = new PolicyComponentXMLSaxHandler();
      handler.setPolicyComponentXML( this );
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
      factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
      factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
      FileReader reader = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource( reader ), handler );
      reader.close();
    } catch (SAXException se) {
      System.err.println( "Error parsing file: " + fileXML + ": " + se );
    } catch (FileNotFoundException fnfe) {
      if (fileXML.endsWith("profile.xml"))
          System.err.println( "File Not Found: " + fileXML + fnfe );
      else if (fileXML.endsWith("project.xml"))
          System.err.println( "File Not Found: " + fileXML + fnfe );
      else if (fileXML.endsWith("description.xml"))
          System.err.println( "File Not Found: " + fileXML + fnfe );
    } catch (IOException ioe) {
      System.err.println( "Error reading file: " + fileXML + ioe );
    } catch (ParserConfigurationException pce) {
    }
  }

  /**
   * Same parse as the file variant, but it reads UTF-8 bytes made from the string.
   */
  public void initializeFromXMLString(String xmlString) {
    if (xmlString == null) { return; }
    try {
      PolicyComponentXMLSaxHandler handler = new PolicyComponentXMLSaxHandler();
      handler.setPolicyComponentXML( this );
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
      factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
      factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource( bsis ), handler );
    } catch (SAXException se) {
      System.err.println( "Error parsing string: " + xmlString + ": " + se );
    } catch (IOException ioe) {
      System.err.println( "Error reading string: " + xmlString + ioe );
    } catch (ParserConfigurationException pce) {
    }
  }

  public String getXML() { return getXML(true); }
  /**
   * Produces a header and a single self-closing element with both encoded ids as attributes.
   */
  public String getXML(boolean internal) {
    StringBuilder sb = new StringBuilder();
    sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
    sb.append( "<PolicyComponentXML\n" );
    sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
    sb.append( "\txsi:noNamespaceSchemaLocation = \"\"\n" );
    sb.append( "\n" );
    sb.append( "RoleId = \"" + getEncodedRoleId() + "\"\n" );
    sb.append( "PolicyComponentId = \"" + getEncodedPolicyComponentId() + "\"\n" );
    sb.append( "      />" );
    return sb.toString();
  }

  /**
   * The buffer size is only an estimate: 50 for tags plus 50 and the length of each encoded id,
   * plus 10. With two 12-character ids that gives 50+62+62+10 = 184, plus one. StringBuffer grows
   * if the text runs longer.
   */
  public String getInnerXML() {
    int strSize = 0;
    strSize += 50;  // Tag and Attr Lengths Approx
    strSize += 50 + getEncodedRoleId().length();
    strSize += 50 + getEncodedPolicyComponentId().length();
    strSize += 10;  // some extra space
    StringBuffer sb = new StringBuffer(strSize + 1);

    sb.append( "\t<PolicyComponentXML\n" );
    sb.append( "\t\tRoleId = \"" + getEncodedRoleId() + "\"\n" );
    sb.append( "\t\tPolicyComponentId = \"" + getEncodedPolicyComponentId() + "\"\n" );
    sb.append( "\t/>\n" );
    return sb.toString();
  }

  /**
   * Does the same as clone but returns the concrete type, so callers need no cast.
   */
  public PolicyComponentXML copyStringAttrs() {
    PolicyComponentXML copyVar = new PolicyComponentXML();
    copyVar.setRoleId( this.getRoleId() );
    copyVar.setPolicyComponentId( this.getPolicyComponentId() );
    return copyVar;
  }

  /**
   * Returns false for null or for a non-PolicyComponentXML argument. There is no matching
   * hashCode here.
   */
  public boolean equals(Object o) {
    if (!(o instanceof PolicyComponentXML)) { return false; }
    PolicyComponentXML other = (PolicyComponentXML)o;
    // Each id is compared with the two-argument equals inherited from BaseObject.
    if (!equals(getRoleId(),other.getRoleId())) { return false; }
    if (!equals(getPolicyComponentId(),other.getPolicyComponentId())) { return false; }
    return true;
  }

  /**
   * Gives the same document as getXML except that the two id attributes are tab-indented.
   */
  public String toString() {
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<PolicyComponentXML\n";
    xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
    xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\n";
    xmlStr += "\tRoleId = \"" + getEncodedRoleId() + "\"\n";
    xmlStr += "\tPolicyComponentId = \"" + getEncodedPolicyComponentId() + "\"\n";
    xmlStr += "      />";
    return xmlStr;
  }
}

/*
 * Holds a status, association and mode triple as three string fields and converts it to and from
 * XML. Parsing runs a SAX parser over a file or a string and gives this object to a
 * WorkflowSubmissionModeValueSaxHandler as its target. The output methods write each field as an
 * attribute after passing it through the inherited encodeXML. Class metadata is built lazily and
 * shared through a static field. equals, clone and copyStringAttrs all work on the same three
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

public class WorkflowSubmissionModeValue
        extends BaseObject
{

  // Fields
  protected String StatusId = "";
  protected String AssociationId = "";
  protected String ModeId = "";
  /**
   * Created on the first getMetaInfo call and reused by every later call.
   */
  private static MetaInfo metaInfo;

  public static MetaInfo getMetaInfo()
  {
    if (metaInfo == null)
    {
      // The MetaInfo is built from the class object; the throwaway instance exists only to obtain
      // that class.
      metaInfo = new MetaInfo(new WorkflowSubmissionModeValue().getClass());
    }
    return metaInfo;
  }

  public boolean isEmpty()
  {
    // A field set to null is not equal to the empty string, so an object with any null field
    // reports itself as non-empty.
    if (!"".equals(getStatusId())) return false;
    if (!"".equals(getAssociationId())) return false;
    if (!"".equals(getModeId())) return false;
    return true;
  }
  // Getters
  @ColumnWidth(12)
  public String getStatusId()
  {
    return StatusId;
  }

  public String getEncodedStatusId()
  {
    return encodeXML(StatusId);
  }

  // Setters
  public void setStatusId(final String value)
  {
    StatusId = value;
  }

  @ColumnWidth(255)
  public String getAssociationId()
  {
    return AssociationId;
  }

  public String getEncodedAssociationId()
  {
    return encodeXML(AssociationId);
  }

  public void setAssociationId(final String value)
  {
    AssociationId = value;
  }

  @ColumnWidth(255)
  public String getModeId()
  {
    return ModeId;
  }

  public String getEncodedModeId()
  {
    return encodeXML(ModeId);
  }

  public void setModeId(final String value)
  {
    ModeId = value;
  }

  // Clone
  @Override
  public Object clone()
  {
    // The copy shares the same String references, which is enough because strings are immutable.
    // Any field added to the class must also be copied here and in copyStringAttrs.
    final WorkflowSubmissionModeValue m = new WorkflowSubmissionModeValue();
    m.setStatusId(getStatusId());
    m.setAssociationId(getAssociationId());
    m.setModeId(getModeId());
    return m;
  }

  // Initialize from XML

  /**
   * Initialize the object using XML in the  passed in file path.
   *
   * @param fileXML file path to XML file
   */
  public void initializeFromXMLFile(final String fileXML)
  {
    // A null path returns at once and leaves the fields unchanged.
    if (fileXML == null) return;
    try
    {
      final WorkflowSubmissionModeValueSaxHandler handler = new WorkflowSubmissionModeValueSaxHandler();
      // The handler receives this object, so parse events are applied to this instance rather than
      // to a new one.
      handler.setWorkflowSubmissionModeValue(this);
      final SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // Features must be set before newSAXParser, because a parser takes the factory's settings
      // when it is created.
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The file is read as UTF-8 whatever the platform default charset is.
      final FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      final SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r), handler);
      r.close();
    }
    catch (SAXException se)
    { // XML parsing error
      System.err.println("Error parsing file: " + fileXML + ": " + se);
    }
    catch (FileNotFoundException fnfe)
    {
      // A missing file is reported only when its path ends in one of these three names; any other
      // missing file returns without output.
      if (fileXML.endsWith("profile.xml"))
      {
        System.err.println("File Not Found: " + fileXML + fnfe);
      }
      else if (fileXML.endsWith("project.xml"))
      {
        System.err.println("File Not Found: " + fileXML + fnfe);
      }
      else if (fileXML.endsWith("description.xml"))
      {
        System.err.println("File Not Found: " + fileXML + fnfe);
      }
    }
    catch (IOException ioe)
    { // IO/File Reading error
      System.err.println("Error reading file: " + fileXML + ioe);
    }
    catch (ParserConfigurationException pce)
    { // parser could not be created; ignored
    }
  }

  /**
   * Initialize the object using XML in the passed in string.
   *
   * @param xmlString initialization values in XML format
   */
  public void initializeFromXMLString(final String xmlString)
  {
    // Null input is ignored, as in initializeFromXMLFile.
    if (xmlString == null) return;
    try
    {
      WorkflowSubmissionModeValueSaxHandler handler = new WorkflowSubmissionModeValueSaxHandler();
      handler.setWorkflowSubmissionModeValue(this);
      final SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The string is turned into UTF-8 bytes and parsed as a byte stream, so the parser works out
      // the encoding from those bytes and any XML declaration.
      final byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      final ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);
    }
    catch (SAXException se)
    { // XML parsing error
      // Parse errors echo the whole input string to standard error.
      System.err.println("Error parsing string: " + xmlString + ": " + se);
    }
    catch (IOException ioe)
    { // IO/File Reading error
      System.err.println("Error reading string: " + xmlString + ioe);
    }
    catch (ParserConfigurationException pce)
    { // parser could not be created; ignored
    }
  }

  // getXML

  /**
   * Return an XML representation of this object
   */
  public String getXML()
  {
    return getXML(true);
  }

  public String getXML(final boolean internal)
  {
    final StringBuilder sb = new StringBuilder();

    // The result is one self-closing element whose attributes are the three fields, each on its
    // own line. Each value goes through encodeXML before it is placed between quotes.
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<WorkflowSubmissionModeValue\n");
    sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
    sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\n");

    sb.append("StatusId = \"").append(getEncodedStatusId()).append("\"\n");
    sb.append("AssociationId = \"").append(getEncodedAssociationId()).append("\"\n");
    sb.append("ModeId = \"").append(getEncodedModeId()).append("\"\n");

    sb.append("      />");

    return sb.toString();
  }

  // getInnerXML

  /**
   * Return an XML representation of this object without top elements
   */
  public String getInnerXML()
  {
    // The capacity is an estimate: 50 for the opening tag, 50 plus the encoded length for each
    // field, and 10 for the close. With three empty fields that is 210, plus one at allocation.
    int strSize = 0;
    strSize += 50;
    strSize += 50 + getEncodedStatusId().length();
    strSize += 50 + getEncodedAssociationId().length();
    strSize += 50 + getEncodedModeId().length();
    strSize += 10;

    final StringBuffer sb = new StringBuffer(strSize + 1);
    // Unlike getXML, this writes no XML declaration or schema attributes, indents every line with
    // tabs and ends with a newline after the closing.
    sb.append("\t<WorkflowSubmissionModeValue\n");

    sb.append("\t\tStatusId = \"").append(getEncodedStatusId()).append("\"\n");
    sb.append("\t\tAssociationId = \"").append(getEncodedAssociationId()).append("\"\n");
    sb.append("\t\tModeId = \"").append(getEncodedModeId()).append("\"\n");

    sb.append("\t/>\n");

    return sb.toString();
  }

  /**
   * Builds a new instance with the same three string values, so the result equals this one under
   * equals.
   */
  public WorkflowSubmissionModeValue copyStringAttrs()
  {

    final WorkflowSubmissionModeValue copyVar = new WorkflowSubmissionModeValue();

    copyVar.setStatusId(getStatusId());

    copyVar.setAssociationId(getAssociationId());

    copyVar.setModeId(getModeId());

    return copyVar;
  }

  // Equals
  @Override
  public boolean equals(final Object o)
  {
    // A null argument, or any argument that is not a WorkflowSubmissionModeValue, yields false;
    // subclass instances pass this check.
    if (!(o instanceof WorkflowSubmissionModeValue)) return false;
    final WorkflowSubmissionModeValue m = (WorkflowSubmissionModeValue) o;

    // Fields are compared through the inherited two-argument equals helper in StatusId,
    // AssociationId, ModeId order, stopping at the first difference.
    if (!equals(getStatusId(), m.getStatusId())) return false;
    if (!equals(getAssociationId(), m.getAssociationId())) return false;
    if (!equals(getModeId(), m.getModeId())) return false;
    return true;
  }

  // toString
  @Override
  public String toString()
  {
    // Builds the same document as getXML, except that the three attribute lines are tab-indented.
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<WorkflowSubmissionModeValue\n";
    xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
    xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\n";

    xmlStr += "\tStatusId = \"" + getEncodedStatusId() + "\"\n";
    xmlStr += "\tAssociationId = \"" + getEncodedAssociationId() + "\"\n";
    xmlStr += "\tModeId = \"" + getEncodedModeId() + "\"\n";

    xmlStr += "      />";
    return xmlStr;
  }
}

/*
 * Holds seven string identifiers for a workflow submission and converts them to and from XML.
 * Parsing is delegated to WorkflowSubmissionSaxHandler, which is bound to this object and fills it
 * in as the parser reads the document. getXML and toString produce a standalone document with an
 * XML declaration, while getInnerXML produces only a tab-indented element for embedding in a
 * larger document. Every serializer writes attribute values through the encoded getters, so values
 * are escaped for XML.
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

public class WorkflowSubmission extends BaseObject {

  /**
   * Each field starts as the empty string, which is the state isEmpty tests for.
   */
  protected String StatusId = "";

  protected String AssociationId = "";

  protected String ConditionId = "";

  protected String TypeId = "";

  protected String GroupId = "";

  protected String DepartmentId = "";

  protected String UserId = "";
  /**
   * Built on the first call to getMetaInfo and then reused by later calls.
   */
  private static MetaInfo metaInfo;

  /**
   * Builds the MetaInfo from a throwaway instance's class the first time, then returns the cached
   * value.
   */
  static public MetaInfo getMetaInfo() {
    if (metaInfo == null)
      metaInfo = new MetaInfo((new WorkflowSubmission()).getClass());

    return metaInfo;
  }

  public WorkflowSubmission() {
    super();
  }

  /**
   * Returns true only when all seven fields equal the empty string; a field set to null makes this
   * false, because "".equals(null) is false.
   */
  public boolean isEmpty() {
    if (!("".equals(getStatusId())))
      return false;
    if (!("".equals(getAssociationId())))
      return false;
    if (!("".equals(getConditionId())))
      return false;
    if (!("".equals(getTypeId())))
      return false;
    if (!("".equals(getGroupId())))
      return false;
    if (!("".equals(getDepartmentId())))
      return false;
    if (!("".equals(getUserId())))
      return false;
    return true;
  }

  /**
   * The width given here is 12; AssociationId, ConditionId, TypeId, GroupId and DepartmentId use
   * 255 and UserId uses 24.
   */
  @ColumnWidth(12)
  public String getStatusId() {
    return (this.StatusId);
  }

  /**
   * Passes the raw value through the base class's encodeXML; the other six encoded getters follow
   * the same pattern.
   */
  public String getEncodedStatusId() {
    return (encodeXML(this.StatusId));
  }

  public void setStatusId(String statusId) {
    this.StatusId = statusId;
  }

  @ColumnWidth(255)
  public String getAssociationId() {
    return (this.AssociationId);
  }

  public String getEncodedAssociationId() {
    return (encodeXML(this.AssociationId));
  }

  public void setAssociationId(String associationId) {
    this.AssociationId = associationId;
  }

  @ColumnWidth(255)
  public String getConditionId() {
    return (this.ConditionId);
  }

  public String getEncodedConditionId() {
    return (encodeXML(this.ConditionId));
  }

  public void setConditionId(String conditionId) {
    this.ConditionId = conditionId;
  }

  @ColumnWidth(255)
  public String getTypeId() {
    return (this.TypeId);
  }

  public String getEncodedTypeId() {
    return (encodeXML(this.TypeId));
  }

  public void setTypeId(String typeId) {
    this.TypeId = typeId;
  }

  @ColumnWidth(255)
  public String getGroupId() {
    return (this.GroupId);
  }

  public String getEncodedGroupId() {
    return (encodeXML(this.GroupId));
  }

  public void setGroupId(String groupId) {
    this.GroupId = groupId;
  }

  @ColumnWidth(255)
  public String getDepartmentId() {
    return (this.DepartmentId);
  }

  public String getEncodedDepartmentId() {
    return (encodeXML(this.DepartmentId));
  }

  public void setDepartmentId(String departmentId) {
    this.DepartmentId = departmentId;
  }

  @ColumnWidth(24)
  public String getUserId() {
    return (this.UserId);
  }

  public String getEncodedUserId() {
    return (encodeXML(this.UserId));
  }

  public void setUserId(String userId) {
    this.UserId = userId;
  }

  /**
   * Builds a new instance and assigns all seven fields, the same as copyStringAttrs; no base-class
   * state is copied.
   */
  @Override
  public Object clone() {
    WorkflowSubmission m = new WorkflowSubmission();
    m.setStatusId(this.getStatusId());
    m.setAssociationId(this.getAssociationId());
    m.setConditionId(this.getConditionId());
    m.setTypeId(this.getTypeId());
    m.setGroupId(this.getGroupId());
    m.setDepartmentId(this.getDepartmentId());
    m.setUserId(this.getUserId());

    return m;
  }

  /**
   * Parses the named file into this object; errors are printed to standard error and are not
   * thrown, so the caller cannot tell whether fields were set.
   */
  public void initializeFromXMLFile(String fileXML) {

    if (fileXML == null)
      return;

    try {
      WorkflowSubmissionSaxHandler handler = new WorkflowSubmissionSaxHandler();
      handler.setWorkflowSubmission(this);

      // Turning off external general and parameter entities keeps the parser from loading outside
      // resources named in the document.
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The file is read as UTF-8, whatever encoding its declaration names.
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r), handler);
      r.close();

    } catch (SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);

    } catch (FileNotFoundException fnfe) {
      // A missing file is reported only when its name ends with profile.xml, project.xml or
      // description.xml; for any other name it is ignored without a message.
      if (fileXML.endsWith("profile.xml")) {
        System.err.println("File Not Found: " + fileXML + fnfe);
      } else if (fileXML.endsWith("project.xml")) {
        System.err.println("File Not Found: " + fileXML + fnfe);
      } else if (fileXML.endsWith("description.xml")) {
        System.err.println("File Not Found: " + fileXML + fnfe);
      }

    } catch (IOException ioe) {
      System.err.println("Error reading file: " + fileXML + ioe);

    } catch (ParserConfigurationException e) {
    }
  }

  /**
   * Does the same as initializeFromXMLFile but for in-memory text; a null string leaves the object
   * unchanged.
   */
  public void initializeFromXMLString(String xmlString) {

    if (xmlString == null)
      return;

    try {
      WorkflowSubmissionSaxHandler handler = new WorkflowSubmissionSaxHandler();
      handler.setWorkflowSubmission(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The string is turned into UTF-8 bytes so the parser reads a byte stream that matches the
      // declared encoding.
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);

    } catch (SAXException se) {
      // The whole input string is included in the message, so large inputs produce long error
      // output.
      System.err.println("Error parsing string: " + xmlString + ": " + se);

    } catch (IOException ioe) {
      System.err.println("Error reading string: " + xmlString + ioe);

    } catch (ParserConfigurationException e) {
    }
  }

  public String getXML() {
    return getXML(true);
  }

  /**
   * Produces a complete document whose root WorkflowSubmission element carries the seven
   * attributes, without indentation.
   */
  public String getXML(boolean internal) {
    StringBuilder sb = new StringBuilder();

    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<WorkflowSubmission\n");
    sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
    sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\n");

    sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
    sb.append("AssociationId = \"" + getEncodedAssociationId() + "\"\n");
    sb.append("ConditionId = \"" + getEncodedConditionId() + "\"\n");
    sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n");
    sb.append("GroupId = \"" + getEncodedGroupId() + "\"\n");
    sb.append("DepartmentId = \"" + getEncodedDepartmentId() + "\"\n");
    sb.append("UserId = \"" + getEncodedUserId() + "\"\n");

    // The element closes itself and has no trailing newline.
    sb.append("      />");

    return sb.toString();
  }

  /**
   * Returns just the WorkflowSubmission element, indented by one tab with its attributes indented
   * by two, and ending in a newline, for use inside an enclosing document.
   */
  public String getInnerXML() {
    int strSize = 0;

    // The capacity is an estimate: 50 for the tag, 50 plus the encoded length for each field, and
    // 10 for the close. With all fields empty this gives 50 + 7×50 + 10 = 410, so the buffer
    // starts at 411 characters.
    strSize += 50; // end of tag info;

    strSize += 50 + (this.getEncodedStatusId()).length();
    strSize += 50 + (this.getEncodedAssociationId()).length();
    strSize += 50 + (this.getEncodedConditionId()).length();
    strSize += 50 + (this.getEncodedTypeId()).length();
    strSize += 50 + (this.getEncodedGroupId()).length();
    strSize += 50 + (this.getEncodedDepartmentId()).length();
    strSize += 50 + (this.getEncodedUserId()).length();

    strSize += 10; // end of primary element

    StringBuffer sb = new StringBuffer(strSize + 1);

    sb.append("\t<WorkflowSubmission\n");

    sb.append("\t\tStatusId = \"" + getEncodedStatusId() + "\"\n");
    sb.append("\t\tAssociationId = \"" + getEncodedAssociationId() + "\"\n");
    sb.append("\t\tConditionId = \"" + getEncodedConditionId() + "\"\n");
    sb.append("\t\tTypeId = \"" + getEncodedTypeId() + "\"\n");
    sb.append("\t\tGroupId = \"" + getEncodedGroupId() + "\"\n");
    sb.append("\t\tDepartmentId = \"" + getEncodedDepartmentId() + "\"\n");
    sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");

    sb.append("\t/>\n");

    return sb.toString();
  }

  /**
   * Returns a new instance with the seven string fields assigned from this one.
   */
  public WorkflowSubmission copyStringAttrs() {
    WorkflowSubmission copyVar = new WorkflowSubmission();

    copyVar.setStatusId(this.getStatusId());
    copyVar.setAssociationId(this.getAssociationId());
    copyVar.setConditionId(this.getConditionId());
    copyVar.setTypeId(this.getTypeId());
    copyVar.setGroupId(this.getGroupId());
    copyVar.setDepartmentId(this.getDepartmentId());
    copyVar.setUserId(this.getUserId());

    return (copyVar);
  }

  /**
   * Compares the fields in declaration order and returns false at the first one that differs.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof WorkflowSubmission))
      return false;

    // A null or non-WorkflowSubmission argument returns false.
    // hashCode is not overridden in this class to match.
    WorkflowSubmission m = (WorkflowSubmission) o;

    // Uses the two-argument equals helper, not Object.equals, for each pair of field values.
    if (!equals(getStatusId(), m.getStatusId()))
      return false;
    if (!equals(getAssociationId(), m.getAssociationId()))
      return false;
    if (!equals(getConditionId(), m.getConditionId()))
      return false;
    if (!equals(getTypeId(), m.getTypeId()))
      return false;
    if (!equals(getGroupId(), m.getGroupId()))
      return false;
    if (!equals(getDepartmentId(), m.getDepartmentId()))
      return false;
    if (!equals(getUserId(), m.getUserId()))
      return false;

    return true;
  }

  /**
   * Produces the same document as getXML, except that each attribute line is indented by one tab.
   */
  @Override
  public String toString() {
    String xmlStr = new String();

    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<WorkflowSubmission\n";
    xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
    xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\n";

    xmlStr += "\tStatusId = \"" + getEncodedStatusId() + "\"\n";
    xmlStr += "\tAssociationId = \"" + getEncodedAssociationId() + "\"\n";
    xmlStr += "\tConditionId = \"" + getEncodedConditionId() + "\"\n";
    xmlStr += "\tTypeId = \"" + getEncodedTypeId() + "\"\n";
    xmlStr += "\tGroupId = \"" + getEncodedGroupId() + "\"\n";
    xmlStr += "\tDepartmentId = \"" + getEncodedDepartmentId() + "\"\n";
    xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";

    xmlStr += "      />";

    return xmlStr;
  }

}

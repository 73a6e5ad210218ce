/*
 * Holds one change-log record as nine string fields plus an untyped AttrVector, and converts it to
 * and from XML. Reading goes through initializeFromXMLFile or initializeFromXMLString. Both hand
 * this object to a ChangeViewSaxHandler, whose parser callbacks write attribute values straight
 * into the fields. Writing goes through getXML, getInnerXML and toString, which emit each string
 * field as an attribute through the inherited encodeXML, under the same attribute names the
 * handler reads. AttrVector is never written to or read from XML, and isEmpty, clone and
 * copyStringAttrs skip it, but equals compares it.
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

public class ChangeView extends BaseObject
{
protected String LogId = "";
protected String LogTime = "";
protected String F_LogTime = "";
protected String ProjectId = "";
protected String UserId = "";
protected String UserName = "";
protected String AttrName = "";
/**
 * The only non-string field; it starts null and only setAttrVector changes it.
 */
protected Object AttrVector = null;
protected String FirstAttr = "";
protected String CommentTag = "";
/**
 * Built on the first getMetaInfo call and then shared by every instance.
 */
private static MetaInfo metaInfo;

public static MetaInfo getMetaInfo() {
// After the first call the cached value is returned; the temporary ChangeView exists only to
// obtain the class object.
if (metaInfo != null) return metaInfo;
metaInfo = new MetaInfo(new ChangeView().getClass());
return metaInfo;
}

public boolean isEmpty() {
// The check uses "".equals, so a field set to null counts as non-empty: after setUserId(null) this
// returns false. AttrVector is not checked, so an object holding only an AttrVector still reports
// empty.
if (!"".equals(getLogId())) return false;
if (!"".equals(getLogTime())) return false;
if (!"".equals(getF_LogTime())) return false;
if (!"".equals(getProjectId())) return false;
if (!"".equals(getUserId())) return false;
if (!"".equals(getUserName())) return false;
if (!"".equals(getAttrName())) return false;
if (!"".equals(getFirstAttr())) return false;
if (!"".equals(getCommentTag())) return false;
return true;
}

public @ColumnWidth(255) String getLogId()
{
return LogId;
}
/**
 * Each getEncoded method passes the raw field through the inherited encodeXML. The XML writers use
 * these methods, while equals and the comparator use the raw getters.
 */
public String getEncodedLogId()
{
return encodeXML(LogId);
}
public void setLogId(String logId)
{
LogId = logId;
}

public @ColumnWidth(255) String getLogTime()
{
return LogTime;
}
public String getEncodedLogTime()
{
return encodeXML(LogTime);
}
public void setLogTime(String logTime)
{
LogTime = logTime;
}

public @ColumnWidth(255) String getF_LogTime()
{
return F_LogTime;
}
public String getEncodedF_LogTime()
{
return encodeXML(F_LogTime);
}
public void setF_LogTime(String fLogTime)
{
F_LogTime = fLogTime;
}

public @ColumnWidth(255) String getProjectId()
{
return ProjectId;
}
public String getEncodedProjectId()
{
return encodeXML(ProjectId);
}
public void setProjectId(String projectId)
{
ProjectId = projectId;
}

public @ColumnWidth(255) String getUserId()
{
return UserId;
}
public String getEncodedUserId()
{
return encodeXML(UserId);
}
public void setUserId(String userId)
{
UserId = userId;
}

public @ColumnWidth(255) String getUserName()
{
return UserName;
}
public String getEncodedUserName()
{
return encodeXML(UserName);
}
public void setUserName(String userName)
{
UserName = userName;
}

public @ColumnWidth(255) String getAttrName()
{
return AttrName;
}
public String getEncodedAttrName()
{
return encodeXML(AttrName);
}
public void setAttrName(String attrName)
{
AttrName = attrName;
}

/**
 * There is no encoded variant of this getter, since none of the XML writers emit this value.
 */
public @ColumnWidth(255) Object getAttrVector()
{
return AttrVector;
}
public void setAttrVector(Object attrVector)
{
AttrVector = attrVector;
}

public @ColumnWidth(255) String getFirstAttr()
{
return FirstAttr;
}
public String getEncodedFirstAttr()
{
return encodeXML(FirstAttr);
}
public void setFirstAttr(String firstAttr)
{
FirstAttr = firstAttr;
}

public @ColumnWidth(255) String getCommentTag()
{
return CommentTag;
}
public String getEncodedCommentTag()
{
return encodeXML(CommentTag);
}
public void setCommentTag(String commentTag)
{
CommentTag = commentTag;
}

/**
 * Builds a new ChangeView from the nine string fields only, so the copy's AttrVector stays null,
 * just as with copyStringAttrs.
 */
public Object clone() {
ChangeView newObj = new ChangeView();
newObj.setLogId(
getLogId());
newObj.setLogTime(
getLogTime());
newObj.setF_LogTime(
getF_LogTime());
newObj.setProjectId(
getProjectId());
newObj.setUserId(
getUserId());
newObj.setUserName(
getUserName());
newObj.setAttrName(
getAttrName());
newObj.setFirstAttr(
getFirstAttr());
newObj.setCommentTag(
getCommentTag());
return newObj;
}

public void initializeFromXMLFile(String fileXML)
{
// A null path returns at once and leaves every field as it was.
if (fileXML == null) return;
try {
// The handler writes parsed attributes directly into this object, so a field whose attribute is
// missing from the file keeps its current value.
ChangeViewSaxHandler handler = new ChangeViewSaxHandler();
handler.setChangeView( this );
// When the factory lacks one of the features below, setFeature throws a SAXException subtype. In
// that case nothing is parsed and the SAXException handler only prints the error.
SAXParserFactory factory = SAXParserFactory.newInstance();
// do not resolve external entities
factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
// The reader decodes UTF-8, the encoding getXML declares, and it is
// closed only when parsing succeeds.
FileReader fsr = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
SAXParser saxParser = factory.newSAXParser();
// If parsing fails after the ChangeView element has been read, its attributes stay set, so the
// object can end up partly updated.
saxParser.parse(new InputSource(fsr), handler);
fsr.close();
}
catch( SAXException se ) {
System.err.println( "Error parsing file: " + fileXML + ": " + se );
}
catch( FileNotFoundException fnfe ) {
// A missing file is reported only when its name ends in profile.xml, project.xml or
// description.xml; any other missing file is skipped silently and the fields stay unchanged.
if (fileXML.endsWith("profile.xml")) {
System.err.println( "File Not Found: " + fileXML + fnfe );
}
else if (fileXML.endsWith("project.xml")) {
System.err.println( "File Not Found: " + fileXML + fnfe );
}
else if (fileXML.endsWith("description.xml")) {
System.err.println( "File Not Found: " + fileXML + fnfe );
}
}
catch( IOException ioe ) {
// The FileNotFoundException handler must stay above this one, because it is a subclass of
// IOException and Java rejects a catch clause that can never be reached.
System.err.println( "Error reading file: " + fileXML + ioe );
}
catch( ParserConfigurationException pce ) {
}
}	

public void initializeFromXMLString(String xmlString)
{
// A null string returns at once; an empty string still reaches the parser, which throws a
// SAXException that is printed below.
if (xmlString == null) return;	
try {
ChangeViewSaxHandler handler = new ChangeViewSaxHandler();
handler.setChangeView( this );
SAXParserFactory factory = SAXParserFactory.newInstance();
// do not resolve external entities
factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
// The string is turned into UTF-8 bytes, the encoding that getXML and toString declare, so their
// output can be passed back in here.
byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
SAXParser saxParser = factory.newSAXParser();
saxParser.parse(new InputSource(bsis), handler);
}
catch( SAXException se ) {
// The message repeats the whole input string, however long it is.
System.err.println( "Error parsing string: " + xmlString + ": " + se );
}
catch( IOException ioe ) {
System.err.println( "Error reading string: " + xmlString + ioe );
}
catch( ParserConfigurationException pce ) {
}
}

public String getXML() 
{
return getXML(true);	
}

/**
 * Writes the XML declaration and a self-closing ChangeView root with an xsi namespace, an empty
 * schema location and the nine string fields as attributes. Unlike toString, the attribute lines
 * are not indented, and AttrVector is left out.
 */
public String getXML(boolean internal) 
{
StringBuilder sb = new StringBuilder();
sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
sb.append("<ChangeView\n");
sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
sb.append("\n");
// General attributes
sb.append("LogId = \"" + getEncodedLogId() + "\"\n");
sb.append("LogTime = \"" + getEncodedLogTime() + "\"\n");
sb.append("F_LogTime = \"" + getEncodedF_LogTime() + "\"\n");
sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
sb.append("UserName = \"" + getEncodedUserName() + "\"\n");
sb.append("AttrName = \"" + getEncodedAttrName() + "\"\n");
sb.append("FirstAttr = \"" + getEncodedFirstAttr() + "\"\n");
sb.append("CommentTag = \"" + getEncodedCommentTag() + "\"\n");
sb.append("      />");
return sb.toString();	
}

public String getInnerXML()
{
// The capacity estimate allows 50 characters per attribute plus the encoded value's length, 50 for
// the opening tag and 10 for the close. With every field empty it comes to 50 + 9*50 + 10 = 510,
// so the buffer starts at 511. This is only the starting size; the buffer grows if the text is
// longer.
int strSize = 0;
strSize += 50;
strSize += 50 + getEncodedLogId().length();
strSize += 50 + getEncodedLogTime().length();
strSize += 50 + getEncodedF_LogTime().length();
strSize += 50 + getEncodedProjectId().length();
strSize += 50 + getEncodedUserId().length();
strSize += 50 + getEncodedUserName().length();
strSize += 50 + getEncodedAttrName().length();
strSize += 50 + getEncodedFirstAttr().length();
strSize += 50 + getEncodedCommentTag().length();
strSize += 10;
StringBuffer sb = new StringBuffer( strSize + 1 );
// Unlike getXML, this writes no declaration or namespace, indents with tabs and ends with a
// newline, so the element can sit inside a larger document.
sb.append("\t<ChangeView\n");
sb.append("\t\tLogId = \"" + getEncodedLogId() + "\"\n");
sb.append("\t\tLogTime = \"" + getEncodedLogTime() + "\"\n");
sb.append("\t\tF_LogTime = \"" + getEncodedF_LogTime() + "\"\n");
sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
sb.append("\t\tUserName = \"" + getEncodedUserName() + "\"\n");
sb.append("\t\tAttrName = \"" + getEncodedAttrName() + "\"\n");
sb.append("\t\tFirstAttr = \"" + getEncodedFirstAttr() + "\"\n");
sb.append("\t\tCommentTag = \"" + getEncodedCommentTag() + "\"\n");
sb.append("\t/>\n");
return sb.toString();
}

/**
 * Makes the same copy as clone but returns it typed as ChangeView, so callers need no cast;
 * AttrVector is not carried over.
 */
public ChangeView copyStringAttrs() {
ChangeView copyVar = new ChangeView();
copyVar.setLogId( getLogId() );
copyVar.setLogTime( getLogTime() );
copyVar.setF_LogTime( getF_LogTime() );
copyVar.setProjectId( getProjectId() );
copyVar.setUserId( getUserId() );
copyVar.setUserName( getUserName() );
copyVar.setAttrName( getAttrName() );
copyVar.setFirstAttr( getFirstAttr() );
copyVar.setCommentTag( getCommentTag() );
return copyVar;
}

/**
 * A null argument or an object that is not a ChangeView returns false. No matching hashCode
 * override is shown.
 */
public boolean equals(Object obj)
{
if (!(obj instanceof ChangeView)) return false;
ChangeView other = (ChangeView)obj;
// Fields are checked in declaration order, AttrVector included, through the inherited two-argument
// equals, and the first mismatch returns false.
if (! equals(getLogId(),other.getLogId())) return false;
if (! equals(getLogTime(),other.getLogTime())) return false;
if (! equals(getF_LogTime(),other.getF_LogTime())) return false;
if (! equals(getProjectId(),other.getProjectId())) return false;
if (! equals(getUserId(),other.getUserId())) return false;
if (! equals(getUserName(),other.getUserName())) return false;
if (! equals(getAttrName(),other.getAttrName())) return false;
if (! equals(getAttrVector(),other.getAttrVector())) return false;
if (! equals(getFirstAttr(),other.getFirstAttr())) return false;
if (! equals(getCommentTag(),other.getCommentTag())) return false;
return true;
}

/**
 * Builds the same text as getXML except that each attribute line starts with a tab; the string is
 * rebuilt by concatenation at every step.
 */
public String toString()
{
String xmlStr = new String();
xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
xmlStr = xmlStr + "<ChangeView\n";
xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
xmlStr = xmlStr + "\n";
xmlStr = xmlStr + "\tLogId = \"" + getEncodedLogId() + "\"\n";
xmlStr = xmlStr + "\tLogTime = \"" + getEncodedLogTime() + "\"\n";
xmlStr = xmlStr + "\tF_LogTime = \"" + getEncodedF_LogTime() + "\"\n";
xmlStr = xmlStr + "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
xmlStr = xmlStr + "\tUserId = \"" + getEncodedUserId() + "\"\n";
xmlStr = xmlStr + "\tUserName = \"" + getEncodedUserName() + "\"\n";
xmlStr = xmlStr + "\tAttrName = \"" + getEncodedAttrName() + "\"\n";
xmlStr = xmlStr + "\tFirstAttr = \"" + getEncodedFirstAttr() + "\"\n";
xmlStr = xmlStr + "\tCommentTag = \"" + getEncodedCommentTag() + "\"\n";
xmlStr = xmlStr + "      />";
return xmlStr;	
}

}

/*
 * A single project change-log record of eight string fields, each with a getter, a setter and an
 * XML-encoded getter used by the writers. It is loaded from a file or string through
 * ProjectLogSaxHandler, which is bound to this instance and fills its fields during the parse.
 * getXML and toString write it back as a full document, and getInnerXML writes a bare element for
 * embedding in a larger document. Copies and comparisons go field by field, and getMetaInfo builds
 * the class's MetaInfo once and keeps it in a static field.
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

public class ProjectLog extends BaseObject
{
  // -------------------------------------------------------------------
  //        Fields
  // -------------------------------------------------------------------

  protected String LogId = "";
  /**
   * Every field starts as the empty string, which isEmpty treats as unset.
   */
  protected String LogTime = "";
  protected String ProjectId = "";
  protected String UserId = "";
  protected String UserNameDepartment = "";
  protected String AttrName = "";
  protected String AttrValue = "";
  protected String ChangeComment = "";
  /**
   * Shared by all instances and filled on first use by getMetaInfo.
   */
  private static MetaInfo metaInfo;

  
  public static MetaInfo getMetaInfo()
  {
    // Built on the first call from a throwaway instance's class, then reused on later calls.
    if (metaInfo == null) 
    {
      metaInfo = new MetaInfo(new ProjectLog().getClass());
    }
    return metaInfo;
  }

  /*
   **********************************************************************************
   *   Accessors and Mutators
   **********************************************************************************
   */
  /*
   * isEmpty() - Test if all attributes are equal (empty) to the default value for 
   *             the instance, returns TRUE if all attributes are empty, FALSE 
   *             otherwise
   */
  public boolean isEmpty()
  {
    // Because the test is "".equals(field), a field set to null counts as not empty and makes
    // isEmpty return false.
    if( ! "".equals(getLogId()) ) return false;
    if( ! "".equals(getLogTime()) ) return false;
    if( ! "".equals(getProjectId()) ) return false;
    if( ! "".equals(getUserId()) ) return false;
    if( ! "".equals(getUserNameDepartment()) ) return false;
    if( ! "".equals(getAttrName()) ) return false;
    if( ! "".equals(getAttrValue()) ) return false;
    if( ! "".equals(getChangeComment()) ) return false;
    return true;
  }
  
  /**
   * The ColumnWidth values vary by field: 12 for the ids, 24 for LogTime, 255 for the name,
   * department and attribute fields, and 2048 for ChangeComment.
   */
  @ColumnWidth(value = 12)
  public String getLogId()
  {
    return this.LogId;
  }
  public String getEncodedLogId()
  {
    // encodeXML is inherited from BaseObject. These encoded forms are what every XML writer in
    // this class places inside attribute quotes.
    return encodeXML(this.LogId);
  }
  public void setLogId(String value)
  {
    this.LogId = value;
  }

  @ColumnWidth(value = 24)
  public String getLogTime()
  {
    return this.LogTime;
  }
  public String getEncodedLogTime()
  {
    return encodeXML(this.LogTime);
  }
  public void setLogTime(String value)
  {
    this.LogTime = value;
  }

  @ColumnWidth(value = 12)
  public String getProjectId()
  {
    return this.ProjectId;
  }
  public String getEncodedProjectId()
  {
    return encodeXML(this.ProjectId);
  }
  public void setProjectId(String value)
  {
    this.ProjectId = value;
  }

  @ColumnWidth(value = 12)
  public String getUserId()
  {
    return this.UserId;
  }
  public String getEncodedUserId()
  {
    return encodeXML(this.UserId);
  }
  public void setUserId(String value)
  {
    this.UserId = value;
  }

  @ColumnWidth(value = 255)
  public String getUserNameDepartment()
  {
    return this.UserNameDepartment;
  }
  public String getEncodedUserNameDepartment()
  {
    return encodeXML(this.UserNameDepartment);
  }
  public void setUserNameDepartment(String value)
  {
    this.UserNameDepartment = value;
  }

  @ColumnWidth(value = 255)
  public String getAttrName()
  {
    return this.AttrName;
  }
  public String getEncodedAttrName()
  {
    return encodeXML(this.AttrName);
  }
  public void setAttrName(String value)
  {
    this.AttrName = value;
  }

  @ColumnWidth(value = 255)
  public String getAttrValue()
  {
    return this.AttrValue;
  }
  public String getEncodedAttrValue()
  {
    return encodeXML(this.AttrValue);
  }
  public void setAttrValue(String value)
  {
    this.AttrValue = value;
  }

  @ColumnWidth(value = 2048)
  public String getChangeComment()
  {
    return this.ChangeComment;
  }
  public String getEncodedChangeComment()
  {
    return encodeXML(this.ChangeComment);
  }
  public void setChangeComment(String value)
  {
    this.ChangeComment = value;
  }



  /*
   **********************************************************************************
   *   Copying
   **********************************************************************************
   */
  
  public Object clone()
  {
  	// Builds a new object through the setters rather than calling super.clone. A subclass instance
  	// is therefore copied as a plain ProjectLog, and the copy shares the same immutable String
  	// values.
  	ProjectLog localCopy = new ProjectLog();

	  localCopy.setLogId( this.getLogId() );
	  localCopy.setLogTime( this.getLogTime() );
	  localCopy.setProjectId( this.getProjectId() );
	  localCopy.setUserId( this.getUserId() );
	  localCopy.setUserNameDepartment( this.getUserNameDepartment() );
	  localCopy.setAttrName( this.getAttrName() );
	  localCopy.setAttrValue( this.getAttrValue() );
	  localCopy.setChangeComment( this.getChangeComment() );

  	return localCopy;
  }

  
  /*
   **********************************************************************************
   *   XML I/O
   **********************************************************************************
   */
  public void initializeFromXMLFile(String fileXML)
  {
    // Errors below are printed to standard error, not thrown, so a caller cannot tell a failed
    // load from a successful one. A null name leaves the object as it is.
    if( fileXML == null ) return;
    try 
    {
      ProjectLogSaxHandler handler = new ProjectLogSaxHandler();
      // Binding the handler to this instance is what makes the parse update these fields.
      handler.setProjectLog( this );
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      
      // Read as UTF-8, the encoding the header written by getXML declares.
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource(r), handler );
      r.close();
    } 
    catch (SAXException se) 
    {
      System.err.println("Error parsing file: "+fileXML+": "+se);
    } 
    catch (FileNotFoundException fnfe) 
    {
      // Only these three names are reported when missing; any other missing file fails silently.
      if( fileXML.endsWith( "profile.xml" ) )
        System.err.println("File Not Found: "+fileXML+ fnfe  );
      else if( fileXML.endsWith( "project.xml" ) )
        System.err.println("File Not Found: "+fileXML+ fnfe  );
      else if( fileXML.endsWith( "description.xml" ) )
        System.err.println("File Not Found: "+fileXML+ fnfe  );
    } 
    catch (IOException ioe) 
    {
      System.err.println("Error reading file: "+fileXML+ioe);
    } 
    catch (ParserConfigurationException ex)
    {
    }
  }

  /**
   * Same steps as initializeFromXMLFile, but parsing the string's UTF-8 bytes.
   */
  public void initializeFromXMLString(String xmlString)
  {
    if( xmlString == null ) return;
    try 
    {
      ProjectLogSaxHandler handler = new ProjectLogSaxHandler();
      handler.setProjectLog( this );
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);
    } 
    catch (SAXException se) 
    {
      System.err.println("Error parsing string: "+xmlString+": "+se);
    } 
    catch (IOException ioe) 
    {
      System.err.println("Error reading string: "+xmlString+ioe);
    }
    catch (ParserConfigurationException ex)
    {
    }
  }

  
  public String getXML()
  {
    return getXML(true);
  }

  /**
   * Full document with declaration, namespace attributes and the eight fields as attributes of one
   * ProjectLog element. It ends at "/>" with no trailing newline, unlike getInnerXML.
   */
  public String getXML(boolean internal)
  {
    StringBuilder sb = new StringBuilder();

    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<ProjectLog\n");
    sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
    sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\n");
    sb.append("LogId = \""+ getEncodedLogId() +"\"\n");
    sb.append("LogTime = \""+ getEncodedLogTime() +"\"\n");
    sb.append("ProjectId = \""+ getEncodedProjectId() +"\"\n");
    sb.append("UserId = \""+ getEncodedUserId() +"\"\n");
    sb.append("UserNameDepartment = \""+ getEncodedUserNameDepartment() +"\"\n");
    sb.append("AttrName = \""+ getEncodedAttrName() +"\"\n");
    sb.append("AttrValue = \""+ getEncodedAttrValue() +"\"\n");
    sb.append("ChangeComment = \""+ getEncodedChangeComment() +"\"\n");
    sb.append("      />");

    return sb.toString();
  }

  /**
   * Bare, tab-indented ProjectLog element without a declaration, for placing inside a parent
   * element.
   */
  public String getInnerXML()
  {
	  // Capacity estimate: 50 for the opening, 50 plus the encoded length for each of the eight
	  // fields, and 10 for the close. With all fields empty that is 50 + 8*50 + 10 = 460, so the
	  // buffer starts at 461 and still grows if the estimate falls short.
	  int strSize = 0;

	  strSize += 50;
	  strSize += 50 + getEncodedLogId().length();
	  strSize += 50 + getEncodedLogTime().length();
	  strSize += 50 + getEncodedProjectId().length();
	  strSize += 50 + getEncodedUserId().length();
	  strSize += 50 + getEncodedUserNameDepartment().length();
	  strSize += 50 + getEncodedAttrName().length();
	  strSize += 50 + getEncodedAttrValue().length();
	  strSize += 50 + getEncodedChangeComment().length();
	  strSize += 10;
	  StringBuffer sb = new StringBuffer(strSize+1);
	    
    sb.append("	<ProjectLog\n");
    sb.append("		LogId = \""+ getEncodedLogId() +"\"\n");
    sb.append("		LogTime = \""+ getEncodedLogTime() +"\"\n");
    sb.append("		ProjectId = \""+ getEncodedProjectId() +"\"\n");
    sb.append("		UserId = \""+ getEncodedUserId() +"\"\n");
    sb.append("		UserNameDepartment = \""+ getEncodedUserNameDepartment() +"\"\n");
    sb.append("		AttrName = \""+ getEncodedAttrName() +"\"\n");
    sb.append("		AttrValue = \""+ getEncodedAttrValue() +"\"\n");
    sb.append("		ChangeComment = \""+ getEncodedChangeComment() +"\"\n");
    sb.append("	/>\n");
    return sb.toString();
  }
  
  /**
   * Same field-by-field copy as clone, but already typed as ProjectLog, so callers need no cast.
   */
  public ProjectLog copyStringAttrs()
  {
    ProjectLog copyVar = new ProjectLog();
		copyVar.setLogId( getLogId() );
		copyVar.setLogTime( getLogTime() );
		copyVar.setProjectId( getProjectId() );
		copyVar.setUserId( getUserId() );
		copyVar.setUserNameDepartment( getUserNameDepartment() );
		copyVar.setAttrName( getAttrName() );
		copyVar.setAttrValue( getAttrValue() );
		copyVar.setChangeComment( getChangeComment() );

    return copyVar;
  }

  
  /**
   * A null or non-ProjectLog argument returns false; hashCode is not overridden to match.
   */
  @Override
  public boolean equals(Object o)
  {
    // A subclass instance with the same eight field values also compares equal.
    if( !(o instanceof ProjectLog) ) return false;
    
    ProjectLog other = (ProjectLog)o;

    // Each field goes through BaseObject's two-argument equals, and the first mismatch returns
    // false.
    if( !equals( getLogId(), other.getLogId() ) ) return false;
    if( !equals( getLogTime(), other.getLogTime() ) ) return false;
    if( !equals( getProjectId(), other.getProjectId() ) ) return false;
    if( !equals( getUserId(), other.getUserId() ) ) return false;
    if( !equals( getUserNameDepartment(), other.getUserNameDepartment() ) ) return false;
    if( !equals( getAttrName(), other.getAttrName() ) ) return false;
    if( !equals( getAttrValue(), other.getAttrValue() ) ) return false;
    if( !equals( getChangeComment(), other.getChangeComment() ) ) return false;

    return true;
  }
  
  
  /**
   * Same document as getXML, but with each field attribute indented by a tab, so the two strings
   * differ for the same object.
   */
  public String toString()
  {
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr = xmlStr + "<ProjectLog\n";
    xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
    xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr = xmlStr + "\n";
    xmlStr = xmlStr + "	LogId = \""+ getEncodedLogId() +"\"\n";
    xmlStr = xmlStr + "	LogTime = \""+ getEncodedLogTime() +"\"\n";
    xmlStr = xmlStr + "	ProjectId = \""+ getEncodedProjectId() +"\"\n";
    xmlStr = xmlStr + "	UserId = \""+ getEncodedUserId() +"\"\n";
    xmlStr = xmlStr + "	UserNameDepartment = \""+ getEncodedUserNameDepartment() +"\"\n";
    xmlStr = xmlStr + "	AttrName = \""+ getEncodedAttrName() +"\"\n";
    xmlStr = xmlStr + "	AttrValue = \""+ getEncodedAttrValue() +"\"\n";
    xmlStr = xmlStr + "	ChangeComment = \""+ getEncodedChangeComment() +"\"\n";
    xmlStr = xmlStr + "      />";
    return xmlStr;
  }
}

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.FileReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/** 
 **************************************************************************
 * The WorkflowProcess class
 *
 */
public class WorkflowProcess extends BaseObject {


protected String ProcessId = "";

protected String StatusIdList = "";

protected String TypeIdList = "";

protected String RoleIdList = "";

protected String Name = "";

protected String Description = "";
private static MetaInfo metaInfo;

 

/** 
 **************************************************************************
 * Static method to get metaInfo. 
 *
 */
public static MetaInfo getMetaInfo() {
  // Lazily creates the shared metaInfo on first call. Two threads calling at once may each build
  // one, and the last assignment is kept.
  if ( metaInfo == null ) metaInfo = new MetaInfo((new WorkflowProcess().getClass()));
  return metaInfo;
}

/** 
 **************************************************************************
 * Returns true if all of the data fields in this object are empty
 *
 */
public boolean isEmpty() {

// The constant is placed first so that a null field counts as non-empty instead of throwing.
if ( !"".equals(getProcessId()) ) return false;
if ( !"".equals(getStatusIdList()) ) return false;
if ( !"".equals(getTypeIdList()) ) return false;
if ( !"".equals(getRoleIdList()) ) return false;
if ( !"".equals(getName()) ) return false;
if ( !"".equals(getDescription()) ) return false;
return true;

}



/** 
 **************************************************************************
 * Gets the ProcessId object
 *
 */
@ColumnWidth(12) public String getProcessId() { return ProcessId; }


/**
 * Returns the XML special character encoded version of the String.
 */
public String getEncodedProcessId() { return encodeXML(ProcessId); }

/** 
 **************************************************************************
 * Sets the ProcessId object
 *
 */
public void setProcessId(String nProcessId) { ProcessId = nProcessId; }


/** 
 **************************************************************************
 * Gets the StatusIdList object
 *
 */
@ColumnWidth(255) public String getStatusIdList() { return StatusIdList; }


/**
 * Returns the XML special character encoded version of the String.
 */
public String getEncodedStatusIdList() { return encodeXML(StatusIdList); }

/** 
 **************************************************************************
 * Sets the StatusIdList object
 *
 */
public void setStatusIdList(String nStatusIdList) { StatusIdList = nStatusIdList; }


/** 
 **************************************************************************
 * Gets the TypeIdList object
 *
 */
@ColumnWidth(255) public String getTypeIdList() { return TypeIdList; }


/**
 * Returns the XML special character encoded version of the String.
 */
public String getEncodedTypeIdList() { return encodeXML(TypeIdList); }

/** 
 **************************************************************************
 * Sets the TypeIdList object
 *
 */
public void setTypeIdList(String nTypeIdList) { TypeIdList = nTypeIdList; }


/** 
 **************************************************************************
 * Gets the RoleIdList object
 *
 */
@ColumnWidth(255) public String getRoleIdList() { return RoleIdList; }


/**
 * Returns the XML special character encoded version of the String.
 */
public String getEncodedRoleIdList() { return encodeXML(RoleIdList); }

/** 
 **************************************************************************
 * Sets the RoleIdList object
 *
 */
public void setRoleIdList(String nRoleIdList) { RoleIdList = nRoleIdList; }


/** 
 **************************************************************************
 * Gets the Name object
 *
 */
@ColumnWidth(255) public String getName() { return Name; }


/**
 * Returns the XML special character encoded version of the String.
 */
public String getEncodedName() { return encodeXML(Name); }

/** 
 **************************************************************************
 * Sets the Name object
 *
 */
public void setName(String nName) { Name = nName; }


/** 
 **************************************************************************
 * Gets the Description object
 *
 */
@ColumnWidth(255) public String getDescription() { return Description; }


/**
 * Returns the XML special character encoded version of the String.
 */
public String getEncodedDescription() { return encodeXML(Description); }

/** 
 **************************************************************************
 * Sets the Description object
 *
 */
public void setDescription(String nDescription) { Description = nDescription; }


/** 
 **************************************************************************
 * Clone this WorkflowProcess and return a reference
 *
 */
public Object clone() {

  WorkflowProcess copy = new WorkflowProcess();

  copy.setProcessId(this.getProcessId()); 
  copy.setStatusIdList(this.getStatusIdList()); 

  copy.setTypeIdList(this.getTypeIdList()); 

  copy.setRoleIdList(this.getRoleIdList()); 

  copy.setName(this.getName()); 

  copy.setDescription(this.getDescription()); 

 return copy;
}



/** 
 **************************************************************************
 * Initializes from the content of a file that is XML 
 *
 */
public void initializeFromXMLFile(String fileXML) {

if ( fileXML == null ) return;

// Create an instance of the parser
try {
  WorkflowProcessSaxHandler handler = new WorkflowProcessSaxHandler();
  handler.setWorkflowProcess(this);

  // Use the default (non-validating) parser
  SAXParserFactory factory = SAXParserFactory.newInstance();
  // Don't resolve external entities
  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

  FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
  
  // Parse the input
  SAXParser saxParser = factory.newSAXParser();
  saxParser.parse( new org.xml.sax.InputSource(r), handler);
  // The reader is closed only after a successful parse.
  r.close();

} catch (SAXException se) {
    System.err.println("Error parsing file: " + fileXML + ": " + se);
} catch (java.io.FileNotFoundException fnfe) {
    // A missing file is reported only for these three names; for any other name the object is left
    // unchanged without a message.
    if ( fileXML.endsWith("profile.xml") )
      System.err.println("File Not Found: " + fileXML + fnfe);
    else if ( fileXML.endsWith("project.xml") )
      System.err.println("File Not Found: " + fileXML + fnfe);
    else if ( fileXML.endsWith("description.xml") )
      System.err.println("File Not Found: " + fileXML + fnfe);
} catch (java.io.IOException ioe) {
    System.err.println("Error reading file: " + fileXML + ioe);
} catch (ParserConfigurationException pce ) {
}

}


/** 
 **************************************************************************
 * initializes from the content of an XML string 
 *
 */
public void initializeFromXMLString(String xmlString) {

if ( xmlString == null ) return;

try {

  WorkflowProcessSaxHandler handler = new WorkflowProcessSaxHandler();
  handler.setWorkflowProcess(this);

  // Use the default (non-validating) parser
  SAXParserFactory factory = SAXParserFactory.newInstance();
  // Don't resolve external entities
  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

  // Parse the input
  java.io.ByteArrayInputStream byteStream = null;
  byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  byteStream = new java.io.ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
  SAXParser saxParser = factory.newSAXParser();
  saxParser.parse(new org.xml.sax.InputSource(byteStream), handler );

} catch (SAXException se) {
  System.err.println("Error parsing string: " + xmlString + ": " + se);
} catch (java.io.IOException ioe) {
  System.err.println("Error reading string: " + xmlString + ioe);
} catch (ParserConfigurationException pce ) {
  }

}


/** 
 **************************************************************************
 * Gets the XML representation of this object
 *
 */
public String getXML() { return getXML(true); }
/**
 * The internal flag does not change the output; both overloads produce the same text.
 */
public String getXML(boolean internal) {

StringBuilder sb = new StringBuilder();

sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
sb.append("<WorkflowProcess\n");
sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
sb.append("\n");



// Attributes use the encoded getters so that quotes, ampersands and angle brackets in values keep
// the attribute well formed.
sb.append("ProcessId = \""+getEncodedProcessId()+"\"\n");

sb.append("StatusIdList = \""+getEncodedStatusIdList()+"\"\n");

sb.append("TypeIdList = \""+getEncodedTypeIdList()+"\"\n");

sb.append("RoleIdList = \""+getEncodedRoleIdList()+"\"\n");

sb.append("Name = \""+getEncodedName()+"\"\n");

sb.append("Description = \""+getEncodedDescription()+"\"\n");

sb.append("      />");


return sb.toString();
}

/**
 * Gets this object as a single indented XML element, for use inside
 * a larger XML document.
 */
public String getInnerXML() {

// Figure StringBuffer size
int strSize = 0;

  // Capacity estimate: 50 for the opening tag, then 50 per attribute for its name and quotes plus
  // the encoded value length, then 10 for the closing tag. For example, six empty fields give 50 +
  // 6 × 50 + 10 = 360. The buffer grows if the estimate is short.
  strSize += 50;

      strSize += 50 + getEncodedProcessId().length();


      strSize += 50 + getEncodedStatusIdList().length();


      strSize += 50 + getEncodedTypeIdList().length();


      strSize += 50 + getEncodedRoleIdList().length();


      strSize += 50 + getEncodedName().length();


      strSize += 50 + getEncodedDescription().length();

strSize += 10;

StringBuffer sb = new StringBuffer(strSize+1);

// Indented with tabs and without the XML declaration, so it can be placed inside an enclosing set
// document.
sb.append("\t<WorkflowProcess\n");



sb.append("\t\tProcessId = \""+getEncodedProcessId()+"\"\n");

sb.append("\t\tStatusIdList = \""+getEncodedStatusIdList()+"\"\n");

sb.append("\t\tTypeIdList = \""+getEncodedTypeIdList()+"\"\n");

sb.append("\t\tRoleIdList = \""+getEncodedRoleIdList()+"\"\n");

sb.append("\t\tName = \""+getEncodedName()+"\"\n");

sb.append("\t\tDescription = \""+getEncodedDescription()+"\"\n");

sb.append("\t/>\n");

return sb.toString();
}


/** 
 **************************************************************************
 * Creates a copy of this object with all of its string fields copied
 *
 */
public WorkflowProcess copyStringAttrs() {

WorkflowProcess copyVar = new WorkflowProcess();



copyVar.setProcessId(this.getProcessId());

copyVar.setStatusIdList(this.getStatusIdList());

copyVar.setTypeIdList(this.getTypeIdList());

copyVar.setRoleIdList(this.getRoleIdList());

copyVar.setName(this.getName());

copyVar.setDescription(this.getDescription());


return copyVar; 
}

/** 
 **************************************************************************
 * Tests this object to some other object, returns true if all data fields are
 * equal, false otherwise.
 *
 */
public boolean equals(Object o) {

if ( !(o instanceof WorkflowProcess) ) return false;
// A null argument or a non-WorkflowProcess argument returns false.
WorkflowProcess other = (WorkflowProcess)o;



// Uses the two-argument equals from BaseObject to compare each pair of field values.
if ( !equals(getProcessId(),other.getProcessId()) ) return false;

if ( !equals(getStatusIdList(),other.getStatusIdList()) ) return false;

if ( !equals(getTypeIdList(),other.getTypeIdList()) ) return false;

if ( !equals(getRoleIdList(),other.getRoleIdList()) ) return false;

if ( !equals(getName(),other.getName()) ) return false;

if ( !equals(getDescription(),other.getDescription()) ) return false;


return true;
}


/** 
 **************************************************************************
 * Gets the XML representation of this object
 *
 */
public String toString() {

String xmlStr = new String();

xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
xmlStr = xmlStr + "<WorkflowProcess\n";
xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
xmlStr = xmlStr + "\n";



// Same attributes as getXML, but indented with a tab; any change to the attribute set must be made
// in getXML, getInnerXML and here.
xmlStr = xmlStr + "\tProcessId = \""+getEncodedProcessId()+"\"\n";

xmlStr = xmlStr + "\tStatusIdList = \""+getEncodedStatusIdList()+"\"\n";

xmlStr = xmlStr + "\tTypeIdList = \""+getEncodedTypeIdList()+"\"\n";

xmlStr = xmlStr + "\tRoleIdList = \""+getEncodedRoleIdList()+"\"\n";

xmlStr = xmlStr + "\tName = \""+getEncodedName()+"\"\n";

xmlStr = xmlStr + "\tDescription = \""+getEncodedDescription()+"\"\n";

xmlStr = xmlStr + "      />";


return xmlStr;
}



}

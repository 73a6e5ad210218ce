/*
 * Holds one task's metric record as sixteen string attributes and moves it to and from XML. Every
 * attribute starts as an empty string and has a getter, a setter, and an encoded getter that
 * passes the value through the inherited encodeXML before it is written into an attribute. Loading
 * goes the other way: initializeFromXMLFile and initializeFromXMLString give this instance to a
 * TaskMetricSaxHandler, so the parsed values land on the current object. getXML, getInnerXML and
 * toString each print the same sixteen attributes as one self-closing TaskMetric element,
 * differing in header, indentation and one attribute name. Class metadata is built lazily once and
 * kept in a static field.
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

/**
 * Extends BaseObject, from which it takes encodeXML and the two-argument equals helper used in
 * equals below.
 */
public class TaskMetric extends BaseObject
{

/**
 * All sixteen fields start as empty strings, which is the state isEmpty tests for; the setters
 * store whatever they are given, including null, so only a default or explicitly empty string
 * counts as blank.
 */
protected String ProjectId = "";
protected String ComponentId = "";
protected String PlannedCost = "";
protected String SpentCost = "";
protected String PlannedManHours = "";
protected String SpentManHours = "";
protected String RemainingManHours = "";
protected String PlannedLaborCost = "";
protected String SpentLaborCost = "";
protected String RemainingLaborCost = "";
protected String Percentage = "";
protected String Properties = "";
protected String StartDate = "";
protected String TargetDate = "";
protected String TaskStartDate = "";
protected String TaskTargetDate = "";
/**
 * Cached MetaInfo for the class, null until getMetaInfo first runs.
 */
private static MetaInfo metaInfo;



static public MetaInfo getMetaInfo()
{
   // Built on the first call from the class object of a throwaway instance and then reused, so
   // every later call returns the same MetaInfo.
   if (metaInfo == null)
      metaInfo = new MetaInfo(new TaskMetric().getClass());
   return metaInfo;
}



// True when every field is blank
public boolean isEmpty()
{
   
   // Each test uses "".equals(value), so a field set to null reads as not blank and makes the
   // object non-empty; the first non-blank field ends the scan.
   if ( !"".equals(getProjectId()) )
      return false;
   
   if ( !"".equals(getComponentId()) )
      return false;
   
   if ( !"".equals(getPlannedCost()) )
      return false;
   
   if ( !"".equals(getSpentCost()) )
      return false;
   
   if ( !"".equals(getPlannedManHours()) )
      return false;
   
   if ( !"".equals(getSpentManHours()) )
      return false;
   
   if ( !"".equals(getRemainingManHours()) )
      return false;
   
   if ( !"".equals(getPlannedLaborCost()) )
      return false;
   
   if ( !"".equals(getSpentLaborCost()) )
      return false;
   
   if ( !"".equals(getRemainingLaborCost()) )
      return false;
   
   if ( !"".equals(getPercentage()) )
      return false;
   
   if ( !"".equals(getProperties()) )
      return false;
   
   if ( !"".equals(getStartDate()) )
      return false;
   
   if ( !"".equals(getTargetDate()) )
      return false;
   
   if ( !"".equals(getTaskStartDate()) )
      return false;
   
   if ( !"".equals(getTaskTargetDate()) )
      return false;
   
   return true;
}

/**
 * Every getter carries a ColumnWidth of 12; its encoded twin returns the same value passed through
 * encodeXML, and the setter replaces the field with no check.
 */
@ColumnWidth(12) public String getProjectId() { return ProjectId; }

public String getEncodedProjectId() { return encodeXML(ProjectId); }

public void setProjectId(String value)
{
 ProjectId = value;
}

@ColumnWidth(12) public String getComponentId() { return ComponentId; }

public String getEncodedComponentId() { return encodeXML(ComponentId); }

public void setComponentId(String value)
{
 ComponentId = value;
}

@ColumnWidth(12) public String getPlannedCost() { return PlannedCost; }

public String getEncodedPlannedCost() { return encodeXML(PlannedCost); }

public void setPlannedCost(String value)
{
 PlannedCost = value;
}

@ColumnWidth(12) public String getSpentCost() { return SpentCost; }

public String getEncodedSpentCost() { return encodeXML(SpentCost); }

public void setSpentCost(String value)
{
 SpentCost = value;
}

@ColumnWidth(12) public String getPlannedManHours() { return PlannedManHours; }

public String getEncodedPlannedManHours() { return encodeXML(PlannedManHours); }

public void setPlannedManHours(String value)
{
 PlannedManHours = value;
}

@ColumnWidth(12) public String getSpentManHours() { return SpentManHours; }

public String getEncodedSpentManHours() { return encodeXML(SpentManHours); }

public void setSpentManHours(String value)
{
 SpentManHours = value;
}

@ColumnWidth(12) public String getRemainingManHours() { return RemainingManHours; }

public String getEncodedRemainingManHours() { return encodeXML(RemainingManHours); }

public void setRemainingManHours(String value)
{
 RemainingManHours = value;
}

@ColumnWidth(12) public String getPlannedLaborCost() { return PlannedLaborCost; }

public String getEncodedPlannedLaborCost() { return encodeXML(PlannedLaborCost); }

public void setPlannedLaborCost(String value)
{
 PlannedLaborCost = value;
}

@ColumnWidth(12) public String getSpentLaborCost() { return SpentLaborCost; }

public String getEncodedSpentLaborCost() { return encodeXML(SpentLaborCost); }

public void setSpentLaborCost(String value)
{
 SpentLaborCost = value;
}

@ColumnWidth(12) public String getRemainingLaborCost() { return RemainingLaborCost; }

public String getEncodedRemainingLaborCost() { return encodeXML(RemainingLaborCost); }

public void setRemainingLaborCost(String value)
{
 RemainingLaborCost = value;
}

@ColumnWidth(12) public String getPercentage() { return Percentage; }

public String getEncodedPercentage() { return encodeXML(Percentage); }

public void setPercentage(String value)
{
 Percentage = value;
}

@ColumnWidth(12) public String getProperties() { return Properties; }

public String getEncodedProperties() { return encodeXML(Properties); }

public void setProperties(String value)
{
 Properties = value;
}

@ColumnWidth(12) public String getStartDate() { return StartDate; }

public String getEncodedStartDate() { return encodeXML(StartDate); }

public void setStartDate(String value)
{
 StartDate = value;
}

@ColumnWidth(12) public String getTargetDate() { return TargetDate; }

public String getEncodedTargetDate() { return encodeXML(TargetDate); }

public void setTargetDate(String value)
{
 TargetDate = value;
}

@ColumnWidth(12) public String getTaskStartDate() { return TaskStartDate; }

public String getEncodedTaskStartDate() { return encodeXML(TaskStartDate); }

public void setTaskStartDate(String value)
{
 TaskStartDate = value;
}

/**
 * Last of the sixteen attribute accessors; a new attribute needs matching entries in isEmpty,
 * clone, copyStringAttrs, equals and all three XML writers, since each lists the fields by hand.
 */
@ColumnWidth(12) public String getTaskTargetDate() { return TaskTargetDate; }

public String getEncodedTaskTargetDate() { return encodeXML(TaskTargetDate); }

public void setTaskTargetDate(String value)
{
 TaskTargetDate = value;
}

// ----------------------------------------------------------------------
public TaskMetric()
{
   super();
}

// ----------------------------------------------------------------------
public Object clone()
{
   // Copies by calling each setter on a fresh instance rather than through Object.clone, so the
   // copy shares the same String references; because strings cannot change, later edits to either
   // object stay separate.
   TaskMetric m = new TaskMetric();
   m.setProjectId(getProjectId());
   m.setComponentId(getComponentId());
   m.setPlannedCost(getPlannedCost());
   m.setSpentCost(getSpentCost());
   m.setPlannedManHours(getPlannedManHours());
   m.setSpentManHours(getSpentManHours());
   m.setRemainingManHours(getRemainingManHours());
   m.setPlannedLaborCost(getPlannedLaborCost());
   m.setSpentLaborCost(getSpentLaborCost());
   m.setRemainingLaborCost(getRemainingLaborCost());
   m.setPercentage(getPercentage());
   m.setProperties(getProperties());
   m.setStartDate(getStartDate());
   m.setTargetDate(getTargetDate());
   m.setTaskStartDate(getTaskStartDate());
   m.setTaskTargetDate(getTaskTargetDate());
   return m;
}

// ----------------------------------------------------------------------
public void initializeFromXMLFile(String fileXML)
{
   // A null path returns at once, with no message and no field changed.
   if (fileXML == null) return;

   try
   {
      TaskMetricSaxHandler handler = new TaskMetricSaxHandler();
      // The handler is given this instance, so the parse writes into the current object; nothing
      // here clears the fields first, so any attribute the parse does not set keeps its earlier
      // value.
      handler.setTaskMetric (this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // The file is read as UTF-8, the encoding declared in the XML header.
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

      SAXParser saxParser = factory.newSAXParser();
      // InputSource wraps a character reader, so the text is decoded by the UTF-8 reader opened
      // above rather than by the encoding named in the XML header.
      saxParser.parse( new InputSource(r), handler);
      r.close();
   }
   catch (SAXException se)
   {
      // Parse errors are only printed to standard error; the method returns normally, so a caller
      // cannot tell a failed load from a good one.
      System.err.println("Error parsing file: " + fileXML + ": " + se);
   }
   catch (FileNotFoundException fnfe)
   {
      // A missing file is reported only when the path ends in profile.xml, project.xml or
      // description.xml; for example a missing tasks.xml falls through every branch and prints
      // nothing.
      if (fileXML.endsWith("profile.xml"))
         System.err.println("File Not Found: " + fileXML + fnfe);
      else if (fileXML.endsWith("project.xml"))
         System.err.println("File Not Found: " + fileXML + fnfe);
      else if (fileXML.endsWith("description.xml"))
         System.err.println("File Not Found: " + fileXML + fnfe);
   }
   catch (IOException ioe)
   {
      System.err.println("Error reading file: " + fileXML + ioe);
   }
   catch (ParserConfigurationException e) {}

}

// ----------------------------------------------------------------------
public void initializeFromXMLString(String xmlString)
{
   // A null string returns at once, leaving every field as it was.
   if (xmlString == null) return;

   try
   {
      TaskMetricSaxHandler handler = new TaskMetricSaxHandler();
      handler.setTaskMetric (this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Convert the xmlString to byteArrayInputStream
      ByteArrayInputStream bsis;
      // The string is turned into UTF-8 bytes and handed over as a byte stream, so the parser
      // decodes them itself; that agrees with the UTF-8 declaration getXML writes, so its output
      // can be fed back here.
      byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      bsis = new ByteArrayInputStream(bytes, 0, bytes.length);

      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource(bsis), handler);
   }
   catch (SAXException se)
   {
      // The message echoes the whole input string, not just the failing part.
      System.err.println("Error parsing string: " + xmlString + ": " + se);
   }
   catch (IOException ioe)
   {
      System.err.println("Error reading string: " + xmlString + ioe);
   }
   catch (ParserConfigurationException e) {}

}

// ----------------------------------------------------------------------
public String getXML()
{
   // Defaults to the internal form, which names the component attribute ComponentId.
   return getXML(true);
}

// ----------------------------------------------------------------------
public String getXML(boolean internal)
{
   StringBuilder sb = new StringBuilder();
   // Builds a standalone document: the XML declaration, then a TaskMetric element with the xsi
   // namespace and an empty no-namespace schema location, then one unindented attribute per line.
   sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
   sb.append("<TaskMetric\n");
   sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
   sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
   sb.append("\n");
   sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
   // The only line that changes with the flag: true writes ComponentId, false writes TaskId, both
   // carrying the ComponentId value; with ComponentId "C7", getXML(false) gives TaskId = "C7".
   sb.append((internal?"ComponentId":"TaskId") + " = \"" + getEncodedComponentId() + "\"\n");
   sb.append("PlannedCost = \"" + getEncodedPlannedCost() + "\"\n");
   sb.append("SpentCost = \"" + getEncodedSpentCost() + "\"\n");
   sb.append("PlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n");
   sb.append("SpentManHours = \"" + getEncodedSpentManHours() + "\"\n");
   sb.append("RemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n");
   sb.append("PlannedLaborCost = \"" + getEncodedPlannedLaborCost() + "\"\n");
   sb.append("SpentLaborCost = \"" + getEncodedSpentLaborCost() + "\"\n");
   sb.append("RemainingLaborCost = \"" + getEncodedRemainingLaborCost() + "\"\n");
   sb.append("Percentage = \"" + getEncodedPercentage() + "\"\n");
   sb.append("Properties = \"" + getEncodedProperties() + "\"\n");
   sb.append("StartDate = \"" + getEncodedStartDate() + "\"\n");
   sb.append("TargetDate = \"" + getEncodedTargetDate() + "\"\n");
   sb.append("TaskStartDate = \"" + getEncodedTaskStartDate() + "\"\n");
   sb.append("TaskTargetDate = \"" + getEncodedTaskTargetDate() + "\"\n");
   // Closes the element as self-closing, with no newline after it.
   sb.append("      />");
   return sb.toString();
}


// ----------------------------------------------------------------------
public String getInnerXML()
{
   // Compute the approx. size of buffer needed to contain the XML string
   // The 50 is to cover the attribute title and formatting characters
   int strSize = 0;

   // Starts with 50 for the opening tag; each of the sixteen attributes adds 50 plus its encoded
   // length and 10 more cover the closing, so with every field empty the estimate is 50 + 16 × 50
   // + 10 = 860 and the buffer is created with 861. It is only an initial capacity, so longer
   // output still fits because the buffer grows.
   strSize += 50;
   strSize += (50+ getEncodedProjectId().length());
   strSize += (50+ getEncodedComponentId().length());
   strSize += (50+ getEncodedPlannedCost().length());
   strSize += (50+ getEncodedSpentCost().length());
   strSize += (50+ getEncodedPlannedManHours().length());
   strSize += (50+ getEncodedSpentManHours().length());
   strSize += (50+ getEncodedRemainingManHours().length());
   strSize += (50+ getEncodedPlannedLaborCost().length());
   strSize += (50+ getEncodedSpentLaborCost().length());
   strSize += (50+ getEncodedRemainingLaborCost().length());
   strSize += (50+ getEncodedPercentage().length());
   strSize += (50+ getEncodedProperties().length());
   strSize += (50+ getEncodedStartDate().length());
   strSize += (50+ getEncodedTargetDate().length());
   strSize += (50+ getEncodedTaskStartDate().length());
   strSize += (50+ getEncodedTaskTargetDate().length());
   strSize += 10; // For the html/xml terminator

   StringBuffer sb = new StringBuffer(strSize+1);
   // Emits only the element, with no XML declaration or namespace attributes, tab-indented and
   // ending in a newline, so it can sit inside a larger document; it always writes ComponentId,
   // like the internal form of getXML.
   sb.append("\t<TaskMetric\n");
   sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
   sb.append("\t\tComponentId = \"" + getEncodedComponentId() + "\"\n");
   sb.append("\t\tPlannedCost = \"" + getEncodedPlannedCost() + "\"\n");
   sb.append("\t\tSpentCost = \"" + getEncodedSpentCost() + "\"\n");
   sb.append("\t\tPlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n");
   sb.append("\t\tSpentManHours = \"" + getEncodedSpentManHours() + "\"\n");
   sb.append("\t\tRemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n");
   sb.append("\t\tPlannedLaborCost = \"" + getEncodedPlannedLaborCost() + "\"\n");
   sb.append("\t\tSpentLaborCost = \"" + getEncodedSpentLaborCost() + "\"\n");
   sb.append("\t\tRemainingLaborCost = \"" + getEncodedRemainingLaborCost() + "\"\n");
   sb.append("\t\tPercentage = \"" + getEncodedPercentage() + "\"\n");
   sb.append("\t\tProperties = \"" + getEncodedProperties() + "\"\n");
   sb.append("\t\tStartDate = \"" + getEncodedStartDate() + "\"\n");
   sb.append("\t\tTargetDate = \"" + getEncodedTargetDate() + "\"\n");
   sb.append("\t\tTaskStartDate = \"" + getEncodedTaskStartDate() + "\"\n");
   sb.append("\t\tTaskTargetDate = \"" + getEncodedTaskTargetDate() + "\"\n");
   sb.append("\t/>\n");

   return sb.toString();
}

// --------------------------------------------------------------
public TaskMetric copyStringAttrs()
{
   // Yields the same field-for-field copy as clone, but is declared to return TaskMetric, so
   // callers need no cast.
   TaskMetric copyVar = new TaskMetric();

   copyVar.setProjectId ( getProjectId() );
   copyVar.setComponentId ( getComponentId() );
   copyVar.setPlannedCost ( getPlannedCost() );
   copyVar.setSpentCost ( getSpentCost() );
   copyVar.setPlannedManHours ( getPlannedManHours() );
   copyVar.setSpentManHours ( getSpentManHours() );
   copyVar.setRemainingManHours ( getRemainingManHours() );
   copyVar.setPlannedLaborCost ( getPlannedLaborCost() );
   copyVar.setSpentLaborCost ( getSpentLaborCost() );
   copyVar.setRemainingLaborCost ( getRemainingLaborCost() );
   copyVar.setPercentage ( getPercentage() );
   copyVar.setProperties ( getProperties() );
   copyVar.setStartDate ( getStartDate() );
   copyVar.setTargetDate ( getTargetDate() );
   copyVar.setTaskStartDate ( getTaskStartDate() );
   copyVar.setTaskTargetDate ( getTaskTargetDate() );

   return copyVar;
}

// --------------------------------------------------------------
public boolean equals(Object o) 
{
   // Any object that is not a TaskMetric, null included, is unequal; a subclass instance can still
   // compare equal when its sixteen values match.
   if (!(o instanceof TaskMetric))
      return false;
   TaskMetric m = (TaskMetric) o;

   // Each pair goes through the inherited two-argument equals, and the first mismatch returns
   // false; all sixteen pairs must match for true.
   if (!equals(getProjectId(), m.getProjectId()))
      return false;
   if (!equals(getComponentId(), m.getComponentId()))
      return false;
   if (!equals(getPlannedCost(), m.getPlannedCost()))
      return false;
   if (!equals(getSpentCost(), m.getSpentCost()))
      return false;
   if (!equals(getPlannedManHours(), m.getPlannedManHours()))
      return false;
   if (!equals(getSpentManHours(), m.getSpentManHours()))
      return false;
   if (!equals(getRemainingManHours(), m.getRemainingManHours()))
      return false;
   if (!equals(getPlannedLaborCost(), m.getPlannedLaborCost()))
      return false;
   if (!equals(getSpentLaborCost(), m.getSpentLaborCost()))
      return false;
   if (!equals(getRemainingLaborCost(), m.getRemainingLaborCost()))
      return false;
   if (!equals(getPercentage(), m.getPercentage()))
      return false;
   if (!equals(getProperties(), m.getProperties()))
      return false;
   if (!equals(getStartDate(), m.getStartDate()))
      return false;
   if (!equals(getTargetDate(), m.getTargetDate()))
      return false;
   if (!equals(getTaskStartDate(), m.getTaskStartDate()))
      return false;
   if (!equals(getTaskTargetDate(), m.getTaskTargetDate()))
      return false;
   return true;
}

// --------------------------------------------------------------
public String toString()
{
// Returns the same document as getXML(true) except that each attribute line is indented by one
// tab, built by repeated string concatenation.
String xmlStr = new String();
xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
xmlStr = xmlStr + "<TaskMetric\n";
xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
xmlStr = xmlStr + "\n";
xmlStr = xmlStr + "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
xmlStr = xmlStr + "\tComponentId = \"" + getEncodedComponentId() + "\"\n";
xmlStr = xmlStr + "\tPlannedCost = \"" + getEncodedPlannedCost() + "\"\n";
xmlStr = xmlStr + "\tSpentCost = \"" + getEncodedSpentCost() + "\"\n";
xmlStr = xmlStr + "\tPlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n";
xmlStr = xmlStr + "\tSpentManHours = \"" + getEncodedSpentManHours() + "\"\n";
xmlStr = xmlStr + "\tRemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n";
xmlStr = xmlStr + "\tPlannedLaborCost = \"" + getEncodedPlannedLaborCost() + "\"\n";
xmlStr = xmlStr + "\tSpentLaborCost = \"" + getEncodedSpentLaborCost() + "\"\n";
xmlStr = xmlStr + "\tRemainingLaborCost = \"" + getEncodedRemainingLaborCost() + "\"\n";
xmlStr = xmlStr + "\tPercentage = \"" + getEncodedPercentage() + "\"\n";
xmlStr = xmlStr + "\tProperties = \"" + getEncodedProperties() + "\"\n";
xmlStr = xmlStr + "\tStartDate = \"" + getEncodedStartDate() + "\"\n";
xmlStr = xmlStr + "\tTargetDate = \"" + getEncodedTargetDate() + "\"\n";
xmlStr = xmlStr + "\tTaskStartDate = \"" + getEncodedTaskStartDate() + "\"\n";
xmlStr = xmlStr + "\tTaskTargetDate = \"" + getEncodedTaskTargetDate() + "\"\n";
// Ends with the same self-closing tag and no trailing newline, matching getXML.
xmlStr = xmlStr + "      />";
return xmlStr;
}


   
}

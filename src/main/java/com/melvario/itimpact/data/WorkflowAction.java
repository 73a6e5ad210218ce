/*
 * Holds one workflow action as three string fields, ActionId, Name and TargetStatusId, and
 * converts it to and from XML. Reading uses a SAX parser whose WorkflowActionSaxHandler writes
 * attribute values straight into this instance, so a parse overwrites only the fields present in
 * the input. Writing builds the element text by hand and passes each field through the inherited
 * encodeXML first. Equality and both copy methods compare or copy exactly these three fields.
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

public class WorkflowAction extends BaseObject
{

	protected String ActionId;
	protected String Name;
	protected String TargetStatusId;
	private static MetaInfo metaInfo;

   /**
    * Fields start as empty strings rather than null, so a new object counts as empty under
    * isEmpty.
    */
   public WorkflowAction()
   {
		ActionId = "";
		Name = "";
		TargetStatusId = "";
   }

   public static MetaInfo getMetaInfo()
   {
	  // The MetaInfo is built lazily on the first call, from the class of a throwaway instance,
	  // and the same object is returned on every later call.
	  if (metaInfo == null) {
		metaInfo = new MetaInfo(new WorkflowAction().getClass());
	  }
	  return metaInfo;
   }

   public boolean isEmpty()
   {
		// Each check is written as "".equals(field), so a null field counts as non-empty instead
		// of throwing; for example, Name = null makes this method return false.
		if(!"".equals(getActionId())) return false;
		if(!"".equals(getName())) return false;
		if(!"".equals(getTargetStatusId())) return false;

      return true;
   }

	@ColumnWidth(12)
	public String getActionId()
	{
		return ActionId;
	}

	public String getEncodedActionId()
	{
		return encodeXML(ActionId);
	}

	public void setActionId(String ActionId)
	{
		this.ActionId = ActionId;
	}
	@ColumnWidth(255)
	public String getName()
	{
		return Name;
	}

	public String getEncodedName()
	{
		return encodeXML(Name);
	}

	public void setName(String Name)
	{
		this.Name = Name;
	}
	@ColumnWidth(12)
	public String getTargetStatusId()
	{
		return TargetStatusId;
	}

	public String getEncodedTargetStatusId()
	{
		return encodeXML(TargetStatusId);
	}

	public void setTargetStatusId(String TargetStatusId)
	{
		this.TargetStatusId = TargetStatusId;
	}

   public Object clone()
   {
      // A new instance is filled through the setters instead of super.clone, so the copy shares
      // the same three String references.
      WorkflowAction m = new WorkflowAction();
		m.setActionId(getActionId());
		m.setName(getName());
		m.setTargetStatusId(getTargetStatusId());
      return m;
   }

  // Instantiate object from an XML file
  //
  public void initializeFromXMLFile(String fileXML)
  {
	  // A null path returns at once and leaves every field unchanged.
	  if (fileXML == null) return;

	try {
	  WorkflowActionSaxHandler handler = new WorkflowActionSaxHandler();
	  // The handler is bound to this object before parsing, so the parse results land here and no
	  // new object is created.
	  handler.setWorkflowAction(this);
	   // Use the default (non-validating) parser
	  SAXParserFactory factory = SAXParserFactory.newInstance();
	  // Do not resolve external entities
	  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	  // The reader decodes the file as UTF-8 itself, so the parser receives characters rather than
	  // bytes.
	  FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

	  // Parse the input
	  SAXParser saxParser = factory.newSAXParser();
	  saxParser.parse(new InputSource(r), handler);
	  r.close();
	}
	catch (SAXException se) {
	   System.err.println("Error parsing file: " + fileXML + ": " + se);
	}
	catch (FileNotFoundException fnfe) {
	   // A missing file is printed only when its name ends in one of these three suffixes; any
	   // other missing file returns silently with the fields unchanged.
	   if (fileXML.endsWith("profile.xml")) {
		 System.err.println("File Not Found: " + fileXML + fnfe);
	   }
	   else if (fileXML.endsWith("project.xml")) {
		 System.err.println("File Not Found: " + fileXML + fnfe);   
	   }
	   else if (fileXML.endsWith("description.xml")) {
		 System.err.println("File Not Found: " + fileXML + fnfe); 
	   } 
	}
	catch (IOException ioe) {
	   System.err.println("Error reading file: " + fileXML + ioe);
	}
	catch (ParserConfigurationException e) {}
  }

  public void initializeFromXMLString(String xmlString)
  {
	  if (xmlString == null) return;

	try {
	  WorkflowActionSaxHandler handler = new WorkflowActionSaxHandler();
	  handler.setWorkflowAction(this);
	   // Use the default (non-validating) parser
	  SAXParserFactory factory = SAXParserFactory.newInstance();
	  // Do not resolve external entities
	  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
   
    // The string becomes UTF-8 bytes, which the parser decodes itself; this matches the UTF-8
    // declaration that getXML writes.
    byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);		

	  // Parse the input
	  SAXParser saxParser = factory.newSAXParser();
	  saxParser.parse(new InputSource(bsis), handler);
	}
	catch (SAXException se) {
	   // The whole input string is printed with the error, so large inputs produce long messages.
	   System.err.println("Error parsing string: " + xmlString + ": " + se);
	}
	catch (IOException ioe) {
	   System.err.println("Error reading string: " + xmlString + ioe);
	}
	catch (ParserConfigurationException e) {}
  }
  public String getXML() 
  {
	  return getXML(true);
  }
  /**
   * Produces a full document: the declaration, then one self-closing WorkflowAction element whose
   * attribute names are the ones the handler reads back, so the output can be passed to
   * initializeFromXMLString.
   */
  public String getXML(boolean internal)
   {
	  StringBuilder sb = new StringBuilder();
	  sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowAction\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ActionId = \"" + getEncodedActionId() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("TargetStatusId = \"" + getEncodedTargetStatusId() + "\"\n");
		sb.append("      />");
	  return sb.toString();
   }
   public String getInnerXML() 
   {
	  // The total is only a capacity hint: 50 per line plus 10 for the closing tag. For encoded
	  // values of lengths 2, 4 and 2 it gives 50 + 52 + 54 + 52 + 10 = 218, and the buffer starts
	  // at 219.
	  int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedActionId().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedTargetStatusId().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);
		// There is no XML declaration, the element is tab-indented and it ends with a newline, so
		// it can be placed inside an enclosing document.
		sb.append("	<WorkflowAction\n");
		sb.append("		ActionId = \"" + getEncodedActionId() + "\"\n");
		sb.append("		Name = \"" + getEncodedName() + "\"\n");
		sb.append("		TargetStatusId = \"" + getEncodedTargetStatusId() + "\"\n");
		sb.append("	/>\n");
	  return sb.toString();
   }
   /**
    * Copies all three fields, like clone.
    */
   public WorkflowAction copyStringAttrs()
	{
		WorkflowAction copyVar = new WorkflowAction();
		copyVar.setActionId(getActionId());
		copyVar.setName(getName());
		copyVar.setTargetStatusId(getTargetStatusId());
	  return copyVar;
   }
   public boolean equals(Object o)
   {
	  if (!(o instanceof WorkflowAction)) return false;
	  // Returns false for null or for an object that is not a WorkflowAction.
	  WorkflowAction m = (WorkflowAction) o;

		// Fields are compared in this order with the inherited two-argument equals, and the first
		// difference returns false.
		if (!equals(getActionId(), m.getActionId())) return false;
		if (!equals(getName(), m.getName())) return false;
		if (!equals(getTargetStatusId(), m.getTargetStatusId())) return false;

	  return true;
   }

   public String toString()
   {
	 // Returns the same document as getXML, except that the three attribute lines are
	 // tab-indented.
	 String xmlStr = new String();
	 xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	 xmlStr += "<WorkflowAction\n";
	 xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
	 xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
	 xmlStr += "\n";
	 xmlStr += "	ActionId = \"" + getEncodedActionId() + "\"\n";
	 xmlStr += "	Name = \"" + getEncodedName() + "\"\n";
	 xmlStr += "	TargetStatusId = \"" + getEncodedTargetStatusId() + "\"\n";
	 xmlStr += "      />";
	 return xmlStr;
   }

}

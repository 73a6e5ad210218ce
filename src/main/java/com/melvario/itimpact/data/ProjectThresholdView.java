/*
 * Holds one project threshold view and converts it to and from XML. initializeFromXMLFile and
 * initializeFromXMLString run a SAX parse with external entities disabled and hand this object to
 * ProjectThresholdViewSaxHandler as its target. Parse errors are printed to standard error rather
 * than thrown. getXML, toString and getInnerXML write only the eleven string fields, as attributes
 * of one ProjectThresholdView element, through the inherited encodeXML. clone and copyStringAttrs
 * copy those same fields, while equals also compares the rest.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ProjectThresholdView extends BaseObject
{

	// Private instance variables
	private String Id = "";
	private String Name = "";
	private String ProgressAge = "";
	private String F_ProgressAge = "";
	private String PriorityAge = "";
	private String F_PriorityAge = "";
	/**
	 * UserFormExpirySet, UserFormExpiryVector, UserOpenTaskSet, UserOpenTaskVector and
	 * WorkflowAlertVector start null. They are left out of the XML output, clone, copyStringAttrs
	 * and isEmpty; only equals compares them.
	 */
	private UserFormExpirySet UserFormExpirySet = null;
	private List<UserFormExpiry> UserFormExpiryVector = null;
	private Object UserOpenTaskSet = null;
	private Vector<ProjectComponent> UserOpenTaskVector = null;
	private String NewInstructions = "";
	private String ExpiredForms = "";
	private String ExpiredTasks = "";
	private String NewTasks = "";
	private String WorkflowAlertDays = "";
	private Object WorkflowAlertVector = null;
	/**
	 * Shared by all instances; getMetaInfo builds it on the first call from a throwaway instance's
	 * class and reuses it after that.
	 */
	private static MetaInfo metaInfo;

	// MetaInfo handle
	public static MetaInfo getMetaInfo() {
	   if (metaInfo == null)
			metaInfo = new MetaInfo( (new ProjectThresholdView()).getClass() );
		return metaInfo;
	}

	// Constructor
	public ProjectThresholdView()
	{
	}
	
	/**
	 * Checks only the eleven string fields and returns false at the first one that is not empty. A
	 * null field also counts as not empty, since "".equals(null) is false, so a view whose Name
	 * was set to null reports false.
	 */
	public boolean isEmpty() {
		if (!"".equals(getId())) return false;
		if (!"".equals(getName())) return false;
		if (!"".equals(getProgressAge())) return false;
		if (!"".equals(getF_ProgressAge())) return false;
		if (!"".equals(getPriorityAge())) return false;
		if (!"".equals(getF_PriorityAge())) return false;
		if (!"".equals(getNewInstructions())) return false;
		if (!"".equals(getExpiredForms())) return false;
		if (!"".equals(getExpiredTasks())) return false;
		if (!"".equals(getNewTasks())) return false;
		if (!"".equals(getWorkflowAlertDays())) return false;
		return true;
	}

	// Accessor methods
	@ColumnWidth(255)
	public String getId() 
	{ return Id; }
	/**
	 * Each getEncoded accessor passes the raw field through the inherited encodeXML. The XML
	 * writers below use these accessors, never the raw fields.
	 */
	public String getEncodedId()
	{ return encodeXML(Id); }
	public void setId(String value) 
	{ Id = value; }

	@ColumnWidth(255)
	public String getName() 
	{ return Name; }
	public String getEncodedName()
	{ return encodeXML(Name); }
	public void setName(String value) 
	{ Name = value; }

	@ColumnWidth(255)
	public String getProgressAge() 
	{ return ProgressAge; }
	public String getEncodedProgressAge()
	{ return encodeXML(ProgressAge); }
	public void setProgressAge(String value) 
	{ ProgressAge = value; }

	@ColumnWidth(255)
	public String getF_ProgressAge() 
	{ return F_ProgressAge; }
	public String getEncodedF_ProgressAge()
	{ return encodeXML(F_ProgressAge); }
	public void setF_ProgressAge(String value) 
	{ F_ProgressAge = value; }

	@ColumnWidth(255)
	public String getPriorityAge() 
	{ return PriorityAge; }
	public String getEncodedPriorityAge()
	{ return encodeXML(PriorityAge); }
	public void setPriorityAge(String value) 
	{ PriorityAge = value; }

	@ColumnWidth(255)
	public String getF_PriorityAge() 
	{ return F_PriorityAge; }
	public String getEncodedF_PriorityAge()
	{ return encodeXML(F_PriorityAge); }
	public void setF_PriorityAge(String value) 
	{ F_PriorityAge = value; }

	@ColumnWidth(255)
	public UserFormExpirySet getUserFormExpirySet() 
	{ return UserFormExpirySet; }
	public void setUserFormExpirySet(UserFormExpirySet value) 
	{ UserFormExpirySet = value; }

	@ColumnWidth(255)
	public List<UserFormExpiry> getUserFormExpiryVector() 
	{ return UserFormExpiryVector; }
	public void setUserFormExpiryVector(List<UserFormExpiry> value) 
	{ UserFormExpiryVector = value; }

	@ColumnWidth(255)
    public Object getUserOpenTaskSet() 
	{ return UserOpenTaskSet; }
	public void setUserOpenTaskSet(Object value) 
	{ UserOpenTaskSet = value; }

	@ColumnWidth(255)
	public Vector<ProjectComponent> getUserOpenTaskVector() 
	{ return UserOpenTaskVector; }
	public void setUserOpenTaskVector(Vector<ProjectComponent> value) 
	{ UserOpenTaskVector = value; }

	@ColumnWidth(255)
	public String getNewInstructions() 
	{ return NewInstructions; }
	public String getEncodedNewInstructions()
	{ return encodeXML(NewInstructions); }
	public void setNewInstructions(String value) 
	{ NewInstructions = value; }

	@ColumnWidth(255)
	public String getExpiredForms() 
	{ return ExpiredForms; }
	public String getEncodedExpiredForms()
	{ return encodeXML(ExpiredForms); }
	public void setExpiredForms(String value) 
	{ ExpiredForms = value; }

	@ColumnWidth(255)
	public String getExpiredTasks() 
	{ return ExpiredTasks; }
	public String getEncodedExpiredTasks()
	{ return encodeXML(ExpiredTasks); }
	public void setExpiredTasks(String value) 
	{ ExpiredTasks = value; }

	@ColumnWidth(255)
	public String getNewTasks() 
	{ return NewTasks; }
	public String getEncodedNewTasks()
	{ return encodeXML(NewTasks); }
	public void setNewTasks(String value) 
	{ NewTasks = value; }

	@ColumnWidth(255)
	public String getWorkflowAlertDays() 
	{ return WorkflowAlertDays; }
	public String getEncodedWorkflowAlertDays()
	{ return encodeXML(WorkflowAlertDays); }
	public void setWorkflowAlertDays(String value) 
	{ WorkflowAlertDays = value; }

	@ColumnWidth(255)
	public Object getWorkflowAlertVector() 
	{ return WorkflowAlertVector; }
	public void setWorkflowAlertVector(Object value) 
	{ WorkflowAlertVector = value; }


	/**
	 * Builds a new view through the setters rather than super.clone, so only the eleven string
	 * fields are copied. The copy's set, vector and alert fields stay null.
	 */
	public Object clone()
	{
		ProjectThresholdView copy = new ProjectThresholdView();
		copy.setId(getId());
		copy.setName(getName());
		copy.setProgressAge(getProgressAge());
		copy.setF_ProgressAge(getF_ProgressAge());
		copy.setPriorityAge(getPriorityAge());
		copy.setF_PriorityAge(getF_PriorityAge());
		copy.setNewInstructions(getNewInstructions());
		copy.setExpiredForms(getExpiredForms());
		copy.setExpiredTasks(getExpiredTasks());
		copy.setNewTasks(getNewTasks());
		copy.setWorkflowAlertDays(getWorkflowAlertDays());
		return copy;
	}

//	 SAX parsing support

	public void initializeFromXMLFile(String fileXML)
	{
	   // A null path returns at once and leaves every field as it was.
	   if (fileXML == null)
	      return;
	      
		try {
			// Prepare the handler
			ProjectThresholdViewSaxHandler handler = new ProjectThresholdViewSaxHandler();
			// The handler gets this instance as its target, so parsing updates this object in
			// place instead of producing a new one.
			handler.setProjectThresholdView(this);
			// Get an factory for the parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both entity features are set before newSAXParser, because a parser takes the factory
			// features in force when it is created.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// A character stream makes the parser read the file as UTF-8, whatever encoding its
			// XML declaration names.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Get a new parser instance
			SAXParser saxParser = factory.newSAXParser();
			// Parse the file
			saxParser.parse(new InputSource(r), handler);
			// Reached only when the parse completes without an exception.
			r.close();
		  	} catch (SAXException se) {
			// The error is printed with the path and not rethrown, so the caller cannot tell a
			// failed parse from a successful one.
			System.err.println("Error parsing file: "+fileXML+": "+se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its path ends in profile.xml, project.xml or
			// description.xml; any other missing path prints nothing. This catch must stay above
			// the IOException one, since FileNotFoundException is a subclass and Java rejects a
			// catch that can never be reached.
			if (fileXML.endsWith("profile.xml")) 
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
		} catch (IOException ioe){
			System.err.println("Error reading file: "+fileXML+ioe);
		}
		catch (ParserConfigurationException e) {
			// This exception can come only from setFeature or newSAXParser, both before parsing,
			// so the view is unchanged and nothing is printed.
			;
		}
	}

	public void initializeFromXMLString(String xmlString)
	{
	   // A null string returns at once and leaves every field as it was.
	   if (xmlString == null)
	      return;
	      
		try {
			// Prepare the handler
			ProjectThresholdViewSaxHandler handler = new ProjectThresholdViewSaxHandler();
			handler.setProjectThresholdView(this);
			// Get an factory for the parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes and passed as a byte stream. The parser
			// therefore works out the encoding from the bytes and any declaration, unlike the
			// character reader used for files.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
			// Get a new parser instance
			SAXParser saxParser = factory.newSAXParser();
			// Parse the string
			saxParser.parse(new InputSource(bsis), handler);
		  	} catch (SAXException se) {
			// The whole input string goes into the message, so a long document produces a long
			// error line.
			System.err.println("Error parsing string: "+xmlString+": "+se);
		} catch (IOException ioe){
			System.err.println("Error reading string: "+xmlString+ioe);
		}
		catch (ParserConfigurationException e) {
			;
		}
	}

	public String getXML() {
		return getXML(true);
	}

	public String getXML(boolean internal) 
	{
		StringBuilder sb = new StringBuilder();
		// Produces a standalone document: the declaration, the xsi namespace with an empty
		// noNamespaceSchemaLocation, then one self-closing element. Its attribute lines start at
		// column zero, unlike the tab-indented ones in toString.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ProjectThresholdView\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("Id = \""+getEncodedId()+"\"\n");
		sb.append("Name = \""+getEncodedName()+"\"\n");
		sb.append("ProgressAge = \""+getEncodedProgressAge()+"\"\n");
		sb.append("F_ProgressAge = \""+getEncodedF_ProgressAge()+"\"\n");
		sb.append("PriorityAge = \""+getEncodedPriorityAge()+"\"\n");
		sb.append("F_PriorityAge = \""+getEncodedF_PriorityAge()+"\"\n");
		sb.append("NewInstructions = \""+getEncodedNewInstructions()+"\"\n");
		sb.append("ExpiredForms = \""+getEncodedExpiredForms()+"\"\n");
		sb.append("ExpiredTasks = \""+getEncodedExpiredTasks()+"\"\n");
		sb.append("NewTasks = \""+getEncodedNewTasks()+"\"\n");
		sb.append("WorkflowAlertDays = \""+getEncodedWorkflowAlertDays()+"\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML() 
	{
      // Capacity estimate: 50 for the opening tag, 50 plus the encoded length for each attribute,
      // 10 for the close, plus one. With all eleven fields empty it is 50 + 11 × 50 + 10 = 610, so
      // the buffer starts at 611. This is only a starting size; the buffer grows if the text is
      // longer.
      int strSize = 0;
      strSize += 50;
      strSize += (50 + getEncodedId().length());
      strSize += (50 + getEncodedName().length());
      strSize += (50 + getEncodedProgressAge().length());
      strSize += (50 + getEncodedF_ProgressAge().length());
      strSize += (50 + getEncodedPriorityAge().length());
      strSize += (50 + getEncodedF_PriorityAge().length());
      strSize += (50 + getEncodedNewInstructions().length());
      strSize += (50 + getEncodedExpiredForms().length());
      strSize += (50 + getEncodedExpiredTasks().length());
      strSize += (50 + getEncodedNewTasks().length());
      strSize += (50 + getEncodedWorkflowAlertDays().length());
      strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);
		// Writes no declaration or namespace attributes. The element gets one tab, each attribute
		// two, and the text ends with a newline, so it can sit inside an enclosing document.
		sb.append("\t<ProjectThresholdView\n");
		sb.append("\t\tId = \""+getEncodedId()+"\"\n");
		sb.append("\t\tName = \""+getEncodedName()+"\"\n");
		sb.append("\t\tProgressAge = \""+getEncodedProgressAge()+"\"\n");
		sb.append("\t\tF_ProgressAge = \""+getEncodedF_ProgressAge()+"\"\n");
		sb.append("\t\tPriorityAge = \""+getEncodedPriorityAge()+"\"\n");
		sb.append("\t\tF_PriorityAge = \""+getEncodedF_PriorityAge()+"\"\n");
		sb.append("\t\tNewInstructions = \""+getEncodedNewInstructions()+"\"\n");
		sb.append("\t\tExpiredForms = \""+getEncodedExpiredForms()+"\"\n");
		sb.append("\t\tExpiredTasks = \""+getEncodedExpiredTasks()+"\"\n");
		sb.append("\t\tNewTasks = \""+getEncodedNewTasks()+"\"\n");
		sb.append("\t\tWorkflowAlertDays = \""+getEncodedWorkflowAlertDays()+"\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}
	
	/**
	 * Copies the same fields as clone but is typed as ProjectThresholdView, so callers need no
	 * cast.
	 */
	public ProjectThresholdView copyStringAttrs() {
		ProjectThresholdView copy = new ProjectThresholdView();
		copy.setId(getId());
		copy.setName(getName());
		copy.setProgressAge(getProgressAge());
		copy.setF_ProgressAge(getF_ProgressAge());
		copy.setPriorityAge(getPriorityAge());
		copy.setF_PriorityAge(getF_PriorityAge());
		copy.setNewInstructions(getNewInstructions());
		copy.setExpiredForms(getExpiredForms());
		copy.setExpiredTasks(getExpiredTasks());
		copy.setNewTasks(getNewTasks());
		copy.setWorkflowAlertDays(getWorkflowAlertDays());
		return copy;
	}

	/**
	 * Returns false for null or for a non-ProjectThresholdView argument. Unlike clone, it also
	 * compares the set, vector and alert fields. hashCode is not
	 * overridden alongside, so equal views may hash differently.
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, so no separate null check is needed.
		if (!(o instanceof ProjectThresholdView)) {
			return false;
		}
		else {
			ProjectThresholdView other = (ProjectThresholdView)o;
			
			// Fields are compared in declaration order through the inherited two-argument equals,
			// returning false at the first mismatch.
			if (!equals(getId(), other.getId())) return false;
			if (!equals(getName(), other.getName())) return false;
			if (!equals(getProgressAge(), other.getProgressAge())) return false;
			if (!equals(getF_ProgressAge(), other.getF_ProgressAge())) return false;
			if (!equals(getPriorityAge(), other.getPriorityAge())) return false;
			if (!equals(getF_PriorityAge(), other.getF_PriorityAge())) return false;
			if (!equals(getUserFormExpirySet(), other.getUserFormExpirySet())) return false;
			if (!equals(getUserFormExpiryVector(), other.getUserFormExpiryVector())) return false;
			if (!equals(getUserOpenTaskSet(), other.getUserOpenTaskSet())) return false;
			if (!equals(getUserOpenTaskVector(), other.getUserOpenTaskVector())) return false;
			if (!equals(getNewInstructions(), other.getNewInstructions())) return false;
			if (!equals(getExpiredForms(), other.getExpiredForms())) return false;
			if (!equals(getExpiredTasks(), other.getExpiredTasks())) return false;
			if (!equals(getNewTasks(), other.getNewTasks())) return false;
			if (!equals(getWorkflowAlertDays(), other.getWorkflowAlertDays())) return false;
			if (!equals(getWorkflowAlertVector(), other.getWorkflowAlertVector())) return false;
			 return true;
		}
	}

	public String toString()
	{
		// Builds the same document as getXML, except each attribute line has a one-tab indent. It
		// concatenates Strings step by step rather than using a builder.
		String xmlStr = new String();
		xmlStr="<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr=xmlStr+"<ProjectThresholdView\n";
		xmlStr=xmlStr+"\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr=xmlStr+"\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr=xmlStr+"\n";
		xmlStr=xmlStr+"\tId = \""+getEncodedId()+"\"\n";
		xmlStr=xmlStr+"\tName = \""+getEncodedName()+"\"\n";
		xmlStr=xmlStr+"\tProgressAge = \""+getEncodedProgressAge()+"\"\n";
		xmlStr=xmlStr+"\tF_ProgressAge = \""+getEncodedF_ProgressAge()+"\"\n";
		xmlStr=xmlStr+"\tPriorityAge = \""+getEncodedPriorityAge()+"\"\n";
		xmlStr=xmlStr+"\tF_PriorityAge = \""+getEncodedF_PriorityAge()+"\"\n";
		xmlStr=xmlStr+"\tNewInstructions = \""+getEncodedNewInstructions()+"\"\n";
		xmlStr=xmlStr+"\tExpiredForms = \""+getEncodedExpiredForms()+"\"\n";
		xmlStr=xmlStr+"\tExpiredTasks = \""+getEncodedExpiredTasks()+"\"\n";
		xmlStr=xmlStr+"\tNewTasks = \""+getEncodedNewTasks()+"\"\n";
		xmlStr=xmlStr+"\tWorkflowAlertDays = \""+getEncodedWorkflowAlertDays()+"\"\n";
		xmlStr=xmlStr+"      />";
		return xmlStr;
	}
}

/*
 * Holds a single workflow instruction of three strings (RoleId, StatusId, Instructions), each
 * defaulting to "", with XML loading and writing. The initializeFromXML methods parse a file or a
 * string and pass this object to WorkflowInstructionSaxHandler. getXML and toString write a
 * standalone document, while getInnerXML writes one indented element for use inside a larger
 * document. clone and copyStringAttrs both build a new instance with the same three values, and
 * equals compares those three values.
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

public class WorkflowInstruction extends BaseObject {

    protected String RoleId = "";
    protected String StatusId = "";
    protected String Instructions = "";
    /**
     * Built from the class on the first getMetaInfo call and cached in a static for later calls.
     */
    private static MetaInfo metaInfo;

  public static MetaInfo getMetaInfo() {
    if (metaInfo == null) metaInfo = new MetaInfo((new WorkflowInstruction()).getClass());
    return metaInfo;
  }

	/**
	 * Returns true only when all three fields equal "". A null field counts as non-empty, because
	 * "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (! "".equals(this.getRoleId()) ) return false;
		if (! "".equals(this.getStatusId()) ) return false;
		if (! "".equals(this.getInstructions()) ) return false;
		return true;
	}


    // RoleId
    @ColumnWidth(12)
    public String getRoleId() {return RoleId;}
    /**
     * The encoded getters supply the attribute values for getXML, getInnerXML and toString.
     */
    public String getEncodedRoleId() {return encodeXML(RoleId);}
    public void setRoleId(String RoleId) {this.RoleId = RoleId;}

    // StatusId
    @ColumnWidth(12)
    public String getStatusId() {return StatusId;}
    public String getEncodedStatusId() {return encodeXML(StatusId);}
    public void setStatusId(String StatusId) {this.StatusId = StatusId;}

    // Instructions
    @ColumnWidth(1024)
    public String getInstructions() {return Instructions;}
    public String getEncodedInstructions() {return encodeXML(Instructions);}
    public void setInstructions(String Instructions) {this.Instructions = Instructions;}

    /**
     * Copies all three fields.
     */
    public Object clone() {
        // Built with new rather than super.clone(), so a subclass instance clones to a plain
        // WorkflowInstruction.
        WorkflowInstruction m = new WorkflowInstruction();
        m.setRoleId(this.getRoleId());
        m.setStatusId(this.getStatusId());
        m.setInstructions(this.getInstructions());
        return m;
    }

	/**
	 * Initialize from XML data file
	 */

	public void initializeFromXMLFile(String fileXML) {
		// A null path returns without parsing. Errors are printed to stderr and not rethrown, so
		// the fields may be only partly set.
		if (fileXML == null) return;

	try
	{
		//	create a handler
		WorkflowInstructionSaxHandler handler = new WorkflowInstructionSaxHandler();
		handler.setWorkflowInstruction(this);

		//create a parser factory
		SAXParserFactory factory=SAXParserFactory.newInstance(); 
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		//use the factory to take an instance of the source parser
		FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
		SAXParser saxParser=factory.newSAXParser();
			//parse the input
		saxParser.parse(new InputSource(r), handler);
		r.close();
	}
	catch(SAXException se)
	{
		System.err.println("Error parsing file: "+fileXML+": "+se);
	}
	catch(FileNotFoundException fnfe) 
  {
  // A missing file is reported only for paths with these three endings; any other missing path
  // fails silently.
  if(fileXML.endsWith("profile.xml"))
  {
    System.err.println("File Not Found: "+fileXML+fnfe);
  } 
  else if (fileXML.endsWith("project.xml"))
  {
      System.err.println("File Not Found: "+fileXML+fnfe);
  }
  else if (fileXML.endsWith("description.xml"))
  { 
      System.err.println("File Not Found: "+fileXML+fnfe);
  }
  }
	catch(IOException ioe)
	{
		System.err.println("Error reading file: "+fileXML+ioe);
	}
	catch(ParserConfigurationException pce)
	{
		// do nothing
	}//	end catch
}


/**
  * Initialize from XML data
  */
public void initializeFromXMLString(String xmlString) {
	// Parses the string's UTF-8 bytes. On error the whole XML text is printed.
	if (xmlString == null) return;
		
	try
	{
		//	create a handler
		WorkflowInstructionSaxHandler handler = new WorkflowInstructionSaxHandler();
		handler.setWorkflowInstruction(this);

		//create a parser factory
		SAXParserFactory factory=SAXParserFactory.newInstance(); 
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		//use the factory to take an instance of the source parser
		ByteArrayInputStream  bsis = new ByteArrayInputStream (xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		SAXParser saxParser=factory.newSAXParser();
			//parse the input
		saxParser.parse(new InputSource(bsis), handler);
	}
	catch(SAXException se)
	{
		System.err.println("Error parsing string: "+xmlString+": "+se);
	}
	catch(IOException ioe)
	{
		System.err.println("Error reading string: "+xmlString+ioe);
	}
	catch(ParserConfigurationException pce)
	{
		// do nothing
	}//	end catch
}

	/**
	 * The internal flag is not read by getXML(boolean).
	 */
	public String getXML() { return getXML(true); }

	/**
	 * Writes the three attributes on a self-closing root element with no trailing newline;
	 * toString builds almost the same text, differing only in the tab before each attribute.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowInstruction\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("RoleId = \""+this.getEncodedRoleId()+"\"\n");
		sb.append("StatusId = \""+this.getEncodedStatusId()+"\"\n");
		sb.append("Instructions = \""+this.getEncodedInstructions()+"\"\n");
		sb.append("      />");
        return sb.toString();
	}

	/**
	 * The capacity estimate is 50 plus 50 plus the length of each encoded field, plus 10. With all
	 * fields empty that gives 210, so the buffer starts at 211 and grows if the estimate falls
	 * short.
	 */
	public String getInnerXML() {
		// Get an estimated size for this String (may overright, but won't under edge of the StringBuffer
		int strSize = 0;
		strSize += 50;	// for < and spaces, etc.
		strSize += 50 + this.getEncodedRoleId().length();
		strSize += 50 + this.getEncodedStatusId().length();
		strSize += 50 + this.getEncodedInstructions().length();
		strSize += 10;	// for />
		StringBuffer sb = new StringBuffer(strSize + 1);

		// create a WorkflowInstruction element
		sb.append("	<" + "WorkflowInstruction\n");
		sb.append("		RoleId = \""+this.getEncodedRoleId()+"\"\n");
		sb.append("		StatusId = \""+this.getEncodedStatusId()+"\"\n");
		sb.append("		Instructions = \""+this.getEncodedInstructions()+"\"\n");
		sb.append("	/>\n");
        return sb.toString();
	}

	/**
	 * Same copy as clone, but typed as WorkflowInstruction so callers need no cast.
	 */
	public WorkflowInstruction copyStringAttrs() {
		WorkflowInstruction copyVar = new WorkflowInstruction();
		copyVar.setRoleId(this.getRoleId());
		copyVar.setStatusId(this.getStatusId());
		copyVar.setInstructions(this.getInstructions());
		return copyVar;
	}

    /**
     * Compares all three fields. Null or an object of another type returns false.
     * hashCode is not overridden, so hash-based collections may not treat equal
     * objects as the same.
     */
    public boolean equals(Object o) {
        if (!(o instanceof WorkflowInstruction)) return false;
        WorkflowInstruction m = (WorkflowInstruction)o;
        if (!BaseObject.equals(this.getRoleId(),m.getRoleId())) {return false;} 
        if (!BaseObject.equals(this.getStatusId(),m.getStatusId())) {return false;} 
        if (!BaseObject.equals(this.getInstructions(),m.getInstructions())) {return false;} 
        return true;
    }
    
    public String toString() {
        String xmlStr = new String();
        xmlStr="<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr=xmlStr+"<WorkflowInstruction\n";
        xmlStr=xmlStr+"	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr=xmlStr+"	xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr=xmlStr+"\n";
        xmlStr=xmlStr+"	RoleId = \"" + this.getEncodedRoleId()+"\"\n";
        xmlStr=xmlStr+"	StatusId = \"" + this.getEncodedStatusId()+"\"\n";
        xmlStr=xmlStr+"	Instructions = \"" + this.getEncodedInstructions()+"\"\n";
        xmlStr=xmlStr+"      />";
        return xmlStr;
    }

}

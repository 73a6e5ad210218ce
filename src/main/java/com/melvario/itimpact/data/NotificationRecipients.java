/*
 * Holds a project ID and a recipient list as strings and converts them to and from XML. Loading
 * hands this object to NotificationRecipientsSaxHandler, which fills it during a SAX parse of a
 * file or string; getXML, getInnerXML and toString write the two fields back out in XML-encoded
 * form. clone and copyStringAttrs make field copies, equals compares both fields, and getMetaInfo
 * caches a MetaInfo built from this class.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This a class for specifying NotificationRecipients object. 
 */

public class NotificationRecipients extends BaseObject
{

	/**
	 * Both fields start as empty strings, which isEmpty treats as unset.
	 */
	protected String ProjectId = "";
	protected String RecipientList = "";
	private static MetaInfo metaInfo;


	public static MetaInfo getMetaInfo() 
	{

		// Built on the first call and cached in the static field for all later calls.
		if (metaInfo == null)    
			metaInfo = new MetaInfo((new NotificationRecipients()).getClass());

		return metaInfo;
	}


	public boolean isEmpty() {

		// Returns true only when both fields equal the empty string; a null field is not equal to
		// "" and so counts as set.
		if (!"".equals(getProjectId())) {
			return false;	
		}
		if (!"".equals(getRecipientList())) {
			return false;	
		}
		return true;
	}


	/**
	  * Getter/Setter methods 
	 */
	@ColumnWidth(12)
	public String getProjectId() { return ProjectId;}
	public String getEncodedProjectId() { return encodeXML(ProjectId);}
	public void setProjectId (String value) { this.ProjectId = value;}


	@ColumnWidth(2048)
	public String getRecipientList() { return RecipientList;}
	public String getEncodedRecipientList() { return encodeXML(RecipientList);}
	public void setRecipientList (String value) { this.RecipientList = value;}

	/**
	 * Copies ProjectId and RecipientList.
	 */
	public Object clone()
	{
		// Built with the constructor rather than super.clone, so the copy is a plain
		// NotificationRecipients even when called on a subclass.
		NotificationRecipients m = new NotificationRecipients();

		m.setProjectId(getProjectId());
		m.setRecipientList(getRecipientList());
		return m;
	}

// Sax methods
    public void initializeFromXMLFile(String fileXML) {

		if (fileXML == null) {
			return;
		}

		// Parses the UTF-8 file into this object. A null name does nothing, and errors are printed
		// to standard error rather than thrown.
		try
		{
			NotificationRecipientsSaxHandler handler = new NotificationRecipientsSaxHandler();
			handler.setNotificationRecipients(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these three name endings; others pass without a
			// message.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		}
		catch (ParserConfigurationException pce) {}
    }

    /**
     * Same as initializeFromXMLFile, but parses the UTF-8 bytes of the given string.
     */
    public void initializeFromXMLString(String xmlString) {

		if (xmlString == null) {
			return;
		}
		
		try
		{
			NotificationRecipientsSaxHandler handler = new NotificationRecipientsSaxHandler();
			handler.setNotificationRecipients(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		}
		catch (ParserConfigurationException pce) {}
    }

// Default XML methods

	public String getXML() {
	   return getXML(true);
	}
	
	public String getXML(boolean internal) 
	{
	  	// Full document with the two fields as attributes of the root element; the output ends at
	  	// "/>" with no trailing newline.
	  	StringBuilder sb = new StringBuilder();

	  	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	  	sb.append("<NotificationRecipients\n");
	  	sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
	  	sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
	  	sb.append("\n");

	  	sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
	  	sb.append("RecipientList = \"" + getEncodedRecipientList() + "\"\n");
	  	sb.append("      />");

	  	return sb.toString();
	}

	public String getInnerXML()
	{
		// Capacity estimate of 50 per line plus the encoded lengths plus 10. Encoded lengths 12
		// and 30 give 50+62+80+10 = 202 and a capacity of 203; the buffer grows if this is short.
		int strSize = 0;
	  	strSize += 50; 
	  	strSize += 50 + getEncodedProjectId().length(); 
	  	strSize += 50 + getEncodedRecipientList().length(); 
	  	strSize += 10; 
		StringBuffer sb = new StringBuffer(strSize+1);

	  	// Element only, with no XML declaration, for embedding in a larger document.
	  	sb.append("\t<NotificationRecipients\n");

	  	sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
	  	sb.append("\t\tRecipientList = \"" + getEncodedRecipientList() + "\"\n");
	  	sb.append("\t/>\n");

	  	return sb.toString();
	}

    /**
     * Same copy as clone, but typed as NotificationRecipients, so callers need no cast.
     */
    public NotificationRecipients copyStringAttrs() {
		NotificationRecipients copyVar = new NotificationRecipients();
        copyVar.setProjectId(getProjectId()); 
        copyVar.setRecipientList(getRecipientList()); 
      	return copyVar;
    }

	/**
	 * Returns false for null or for an object of another class;
	 * hashCode is not overridden here.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof NotificationRecipients)) {
			return false;
		}
		
		NotificationRecipients m = null;
		
		m = (NotificationRecipients)o;
        // Fields are compared with the two-argument equals helper inherited from the base class.
        if (!equals(getProjectId(), m.getProjectId())) {
        	return false;
        }
        if (!equals(getRecipientList(), m.getRecipientList())) {
        	return false;
        }
        return true;
	}


    public String toString() {
      // Start building the xml
      String xmlStr = new String();

      // Same content as getXML, but the attribute lines are indented with a tab.
      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<NotificationRecipients\n";
      xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
      xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
      xmlStr += "\n";

      xmlStr += "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
      xmlStr += "\tRecipientList = \"" + getEncodedRecipientList() + "\"\n";
      xmlStr += "      />";
      return xmlStr;
    }

}

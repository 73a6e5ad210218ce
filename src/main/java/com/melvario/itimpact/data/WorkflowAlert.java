/*
 * Holds one workflow alert record as seven string attributes, each starting as the empty string,
 * and converts it to and from XML. Reading runs a SAX parser over a UTF-8 file or string, with a
 * handler that is given this instance before parsing starts. Writing builds one empty-element tag
 * whose quoted attributes carry the encoded values. The getters carry ColumnWidth annotations, and
 * the class builds one shared MetaInfo from itself on first request. isEmpty, equals, clone and
 * copyStringAttrs all walk the same seven attributes in the same order.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class WorkflowAlert extends BaseObject {

	/**
	 * Every attribute starts as the empty string, so a new instance counts as empty in isEmpty and
	 * is written with all seven attributes present.
	 */
	protected String	AlertId = "";
	protected String	StatusId = "";
	protected String	Duration = "";
	protected String	TargetId = "";
	protected String	NamedIds = "";
	protected String	UpLevels = "";
	protected String	CalendarId = "";
	/**
	 * Shared by all instances; it is created on the first getMetaInfo call and the same object is
	 * returned after that.
	 */
	private static MetaInfo metaInfo;

	/** Returns the meta info for the this object. **/
	public static MetaInfo	getMetaInfo() {

		if (metaInfo == null)  {
			metaInfo = new MetaInfo(new WorkflowAlert().getClass());
		}

		return metaInfo;
	}

	/** Determines if this object is empty
		@return		Whether or not a record is empty
	*/

	public boolean isEmpty() {

		// Returns false at the first attribute that is not exactly the empty string. A null
		// attribute also counts as non-empty, because "".equals(null) is false, so the method
		// returns true only when all seven attributes are empty strings.
		if (!"".equals(getAlertId())) {
			return false;
		}

		if (!"".equals(getStatusId())) {
			return false;
		}

		if (!"".equals(getDuration())) {
			return false;
		}

		if (!"".equals(getTargetId())) {
			return false;
		}

		if (!"".equals(getNamedIds())) {
			return false;
		}

		if (!"".equals(getUpLevels())) {
			return false;
		}

		if (!"".equals(getCalendarId())) {
			return false;
		}


		return true;
	}



	/**
	 * The widths are 12 for the two id columns and 255 for the other five. They are annotation
	 * metadata only; the getter returns the raw field unchanged.
	 */
	@ColumnWidth(12)
	public String	getAlertId( ) {
		return AlertId;
	}

	/**
	 * Returns the field passed through the inherited encodeXML. This is the form placed inside the
	 * quoted attributes written by getXML, getInnerXML and toString, and each other getEncoded
	 * method follows the same pattern.
	 */
	public String	getEncodedAlertId( ) {
		return encodeXML(AlertId);
	}

	/**
	 * Stores the value as given, with no trimming or null check; a null stored here makes isEmpty
	 * return false.
	 */
	public void	setAlertId(String value) {
		AlertId = value;
	}

	@ColumnWidth(12)
	public String	getStatusId( ) {
		return StatusId;
	}

	public String	getEncodedStatusId( ) {
		return encodeXML(StatusId);
	}

	public void	setStatusId(String value) {
		StatusId = value;
	}

	@ColumnWidth(255)
	public String	getDuration( ) {
		return Duration;
	}

	public String	getEncodedDuration( ) {
		return encodeXML(Duration);
	}

	public void	setDuration(String value) {
		Duration = value;
	}

	@ColumnWidth(255)
	public String	getTargetId( ) {
		return TargetId;
	}

	public String	getEncodedTargetId( ) {
		return encodeXML(TargetId);
	}

	public void	setTargetId(String value) {
		TargetId = value;
	}

	@ColumnWidth(255)
	public String	getNamedIds( ) {
		return NamedIds;
	}

	public String	getEncodedNamedIds( ) {
		return encodeXML(NamedIds);
	}

	public void	setNamedIds(String value) {
		NamedIds = value;
	}

	@ColumnWidth(255)
	public String	getUpLevels( ) {
		return UpLevels;
	}

	public String	getEncodedUpLevels( ) {
		return encodeXML(UpLevels);
	}

	public void	setUpLevels(String value) {
		UpLevels = value;
	}

	@ColumnWidth(255)
	public String	getCalendarId( ) {
		return CalendarId;
	}

	public String	getEncodedCalendarId( ) {
		return encodeXML(CalendarId);
	}

	public void	setCalendarId(String value) {
		CalendarId = value;
	}


	/**
	 * Copies all seven attributes.
	 */
	public Object clone() {
		// Builds a fresh instance through the setters. The copy refers to the same immutable
		// String values, so a later set on either object does not affect the other.
		WorkflowAlert m = new WorkflowAlert();
		m.setAlertId(getAlertId());
		m.setStatusId(getStatusId());
		m.setDuration(getDuration());
		m.setTargetId(getTargetId());
		m.setNamedIds(getNamedIds());
		m.setUpLevels(getUpLevels());
		m.setCalendarId(getCalendarId());
		
		return m;
	}

	/**
	 * Fills this object from the XML file at the given path, decoded as UTF-8. A null path returns
	 * at once with nothing changed. Each failure is caught here and printed to standard error
	 * instead of being thrown.
	 */
	public void initializeFromXMLFile(String fileXML) {

	    if (fileXML == null) {
	        return ;
	    }

	    try {

			 WorkflowAlertSaxHandler handler = new  WorkflowAlertSaxHandler();
			 // The handler receives this instance before parsing begins, so the parse callbacks
			 // can reach this object instead of a new one.
			 handler. setWorkflowAlert(this);

	          SAXParserFactory factory = SAXParserFactory.newInstance();
	          // Do not resolve external entities
	          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

	          // Passing an explicit charset decodes the file as UTF-8, the same encoding named in
	          // the declaration that getXML writes.
	          FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
	          SAXParser saxParser = factory.newSAXParser();
	          saxParser.parse(new InputSource(r), handler);
	          r.close();

	    }
	    catch (org.xml.sax.SAXException se) {
	        System.err.println("Error parsing file: " + fileXML + ": " + se);
	    }
	    catch (FileNotFoundException fnfe) {
	        // A missing file prints a message only when its path ends in profile.xml, project.xml
	        // or description.xml. For any other path the method returns with no output and the
	        // fields untouched, because the reader fails before any parsing starts.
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
	    catch (java.io.IOException ioe) {
	        System.err.println("Error reading file: " + fileXML + ioe);
	    }
	    catch (javax.xml.parsers.ParserConfigurationException pce) {
	    }

	}


	/**
	 * Parses like initializeFromXMLFile but reads the string's bytes. A null string returns at
	 * once, and any error message includes the whole input string.
	 */
	public void initializeFromXMLString(String xmlString) {

	    if (xmlString == null) {
	        return ;
	    }

	    try {

			 WorkflowAlertSaxHandler handler = new  WorkflowAlertSaxHandler();
			 handler. setWorkflowAlert(this);

	          SAXParserFactory factory = SAXParserFactory.newInstance();
	          // Do not resolve external entities
	          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	          // Converting to UTF-8 bytes gives the parser a byte stream, so it can apply the
	          // encoding declared in the XML, such as the UTF-8 declaration that getXML writes.
	          ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	          SAXParser saxParser = factory.newSAXParser();
	          saxParser.parse(new InputSource(bsis), handler);
	    }
	    catch (org.xml.sax.SAXException se) {
	        System.err.println("Error parsing string: " + xmlString + ": " + se);
	    }
	    catch (java.io.IOException ioe) {
	        System.err.println("Error reading string: " + xmlString + ioe);
	    }
	    catch (javax.xml.parsers.ParserConfigurationException pce) {
	    }

	}


	public String getXML() {
		return getXML(true);
	}

	/**
	 * Builds a standalone document: an XML declaration, then one WorkflowAlert element with the
	 * xsi namespace attributes and the seven encoded attributes. Each attribute sits on its own
	 * unindented line, the element closes with />, and every attribute is written even when its
	 * value is empty.
	 */
	public String getXML(boolean internal) {

		StringBuilder	sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowAlert\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("AlertId = \"" + getEncodedAlertId() + "\"\n");
		sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("Duration = \"" + getEncodedDuration() + "\"\n");
		sb.append("TargetId = \"" + getEncodedTargetId() + "\"\n");
		sb.append("NamedIds = \"" + getEncodedNamedIds() + "\"\n");
		sb.append("UpLevels = \"" + getEncodedUpLevels() + "\"\n");
		sb.append("CalendarId = \"" + getEncodedCalendarId() + "\"\n");
		sb.append("      />");
		return sb.toString();

	}

	/**
	 * Writes the element alone, with no XML declaration or namespace attributes. The tag is
	 * indented by one tab, the attributes by two, and the text ends with a newline.
	 */
	public String getInnerXML() {

		int strSize = 0;

		// The capacity is an estimate: 50 for the tag, 50 plus the encoded length for each
		// attribute, and 10 for the close. With all seven encoded values empty it comes to 50 +
		// 7*50 + 10 = 410, so the buffer starts at 411 characters; StringBuffer grows on its own
		// if the real text is longer.
		strSize = strSize + 50;
		strSize =   strSize + 50 + getEncodedAlertId().length();
		strSize =   strSize + 50 + getEncodedStatusId().length();
		strSize =   strSize + 50 + getEncodedDuration().length();
		strSize =   strSize + 50 + getEncodedTargetId().length();
		strSize =   strSize + 50 + getEncodedNamedIds().length();
		strSize =   strSize + 50 + getEncodedUpLevels().length();
		strSize =   strSize + 50 + getEncodedCalendarId().length();
		strSize = strSize + 10;

		StringBuffer sb = new StringBuffer(strSize+1);
		sb.append("\t<WorkflowAlert\n");
		sb.append("\t\tAlertId = \"" + getEncodedAlertId() + "\"\n");
		sb.append("\t\tStatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("\t\tDuration = \"" + getEncodedDuration() + "\"\n");
		sb.append("\t\tTargetId = \"" + getEncodedTargetId() + "\"\n");
		sb.append("\t\tNamedIds = \"" + getEncodedNamedIds() + "\"\n");
		sb.append("\t\tUpLevels = \"" + getEncodedUpLevels() + "\"\n");
		sb.append("\t\tCalendarId = \"" + getEncodedCalendarId() + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}


	/**
	 * Produces the same copy as clone, but its return type is WorkflowAlert, so callers need no
	 * cast.
	 */
	public WorkflowAlert copyStringAttrs()
	{

		WorkflowAlert  copyVar = new  WorkflowAlert();
		copyVar.setAlertId(getAlertId());
		copyVar.setStatusId(getStatusId());
		copyVar.setDuration(getDuration());
		copyVar.setTargetId(getTargetId());
		copyVar.setNamedIds(getNamedIds());
		copyVar.setUpLevels(getUpLevels());
		copyVar.setCalendarId(getCalendarId());
		

		return  copyVar;
	}


	/**
	 * Returns false for null or for a non-WorkflowAlert argument. All
	 * seven attributes must match.
	 */
	public boolean equals(Object o) {

		// instanceof also accepts subclasses of WorkflowAlert, and only these seven attributes are
		// compared.
		if (!(o instanceof WorkflowAlert))  {
			return false;
		}

		WorkflowAlert m = (WorkflowAlert) o;

		// Each pair of values goes through the inherited two-argument equals, and the first
		// mismatch ends the check.
		if (!equals(getAlertId(), m.getAlertId())) {
			return false;
		}

		if (!equals(getStatusId(), m.getStatusId())) {
			return false;
		}

		if (!equals(getDuration(), m.getDuration())) {
			return false;
		}

		if (!equals(getTargetId(), m.getTargetId())) {
			return false;
		}

		if (!equals(getNamedIds(), m.getNamedIds())) {
			return false;
		}

		if (!equals(getUpLevels(), m.getUpLevels())) {
			return false;
		}

		if (!equals(getCalendarId(), m.getCalendarId())) {
			return false;
		}

		return true;
	}

	/**
	 * Produces the same document as getXML except that each attribute line is indented by one tab;
	 * the text is built by repeated String concatenation.
	 */
	public String	toString() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<WorkflowAlert\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tAlertId = \"" + getEncodedAlertId() + "\"\n";
		xmlStr = xmlStr + "\tStatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr = xmlStr + "\tDuration = \"" + getEncodedDuration() + "\"\n";
		xmlStr = xmlStr + "\tTargetId = \"" + getEncodedTargetId() + "\"\n";
		xmlStr = xmlStr + "\tNamedIds = \"" + getEncodedNamedIds() + "\"\n";
		xmlStr = xmlStr + "\tUpLevels = \"" + getEncodedUpLevels() + "\"\n";
		xmlStr = xmlStr + "\tCalendarId = \"" + getEncodedCalendarId() + "\"\n";
		xmlStr = xmlStr + "      />";

	   	return xmlStr;
	}

}

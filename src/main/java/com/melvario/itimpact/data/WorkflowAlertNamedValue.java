/*
 * Holds one record that links an alert id, a status id and a named id, all strings that start
 * empty, and converts it to and from XML. A SAX handler given this instance fills it from a UTF-8
 * file or string. getXML, getInnerXML and toString each write one empty-element tag carrying the
 * three encoded values. isEmpty, equals, clone and copyStringAttrs walk the same three attributes
 * in the same order, and one MetaInfo is built from the class on first request and then shared.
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

public class WorkflowAlertNamedValue extends BaseObject {

	/**
	 * All three attributes start as the empty string, so a fresh instance counts as empty in
	 * isEmpty.
	 */
	protected String	AlertId = "";
	protected String	StatusId = "";
	protected String	NamedId = "";
	/**
	 * Shared by all instances; it is created on the first getMetaInfo call and reused after that.
	 */
	private static MetaInfo metaInfo;

	/** Returns the meta info for the this object. **/
	public static MetaInfo	getMetaInfo() {

		if (metaInfo == null)  {
			metaInfo = new MetaInfo(new WorkflowAlertNamedValue().getClass());
		}

		return metaInfo;
	}

	/** Determines if this object is empty
		@return		Whether or not a record is empty
	*/

	public boolean isEmpty() {

		// Any attribute that is not exactly the empty string, null included, makes the record
		// non-empty.
		if (!"".equals(getAlertId())) {
			return false;
		}

		if (!"".equals(getStatusId())) {
			return false;
		}

		if (!"".equals(getNamedId())) {
			return false;
		}


		return true;
	}



	/**
	 * All three columns carry width 12. The getter returns the raw field, while getEncodedAlertId
	 * and the other getEncoded methods apply the inherited encodeXML for XML output.
	 */
	@ColumnWidth(12)
	public String	getAlertId( ) {
		return AlertId;
	}

	public String	getEncodedAlertId( ) {
		return encodeXML(AlertId);
	}

	/**
	 * Setters store the value as given, with no null check.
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

	@ColumnWidth(12)
	public String	getNamedId( ) {
		return NamedId;
	}

	public String	getEncodedNamedId( ) {
		return encodeXML(NamedId);
	}

	public void	setNamedId(String value) {
		NamedId = value;
	}


	/**
	 * Returns a copy with every attribute of this object.
	 */
	public Object clone() {
		// The copy refers to the same immutable String values, so setting a field on one object
		// leaves the other unchanged.
		WorkflowAlertNamedValue m = new WorkflowAlertNamedValue();
		m.setAlertId(getAlertId());
		m.setStatusId(getStatusId());
		m.setNamedId(getNamedId());
		
		return m;
	}

	/**
	 * Reads the file as UTF-8 into this object. A null path does nothing, and failures are printed
	 * to standard error instead of being thrown.
	 */
	public void initializeFromXMLFile(String fileXML) {

	    if (fileXML == null) {
	        return ;
	    }

	    try {

			 WorkflowAlertNamedValueSaxHandler handler = new  WorkflowAlertNamedValueSaxHandler();
			 handler. setWorkflowAlertNamedValue(this);

	          SAXParserFactory factory = SAXParserFactory.newInstance();
	          // Do not resolve external entities
	          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

	          FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
	          SAXParser saxParser = factory.newSAXParser();
	          saxParser.parse(new InputSource(r), handler);
	          r.close();

	    }
	    catch (org.xml.sax.SAXException se) {
	        System.err.println("Error parsing file: " + fileXML + ": " + se);
	    }
	    catch (FileNotFoundException fnfe) {
	        // A missing file is reported only for the three listed file name endings; for any
	        // other missing path the method returns with no output.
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
	 * Parses the string's UTF-8 bytes the same way as initializeFromXMLFile; a null string does
	 * nothing.
	 */
	public void initializeFromXMLString(String xmlString) {

	    if (xmlString == null) {
	        return ;
	    }

	    try {

			 WorkflowAlertNamedValueSaxHandler handler = new  WorkflowAlertNamedValueSaxHandler();
			 handler. setWorkflowAlertNamedValue(this);

	          SAXParserFactory factory = SAXParserFactory.newInstance();
	          // Do not resolve external entities
	          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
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
	 * Writes an XML declaration plus one WorkflowAlertNamedValue element with unindented attribute
	 * lines; every attribute appears even when its value is empty.
	 */
	public String getXML(boolean internal) {

		StringBuilder	sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowAlertNamedValue\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("AlertId = \"" + getEncodedAlertId() + "\"\n");
		sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("NamedId = \"" + getEncodedNamedId() + "\"\n");
		sb.append("      />");
		return sb.toString();

	}

	public String getInnerXML() {

		int strSize = 0;

		// Estimated capacity: with all three encoded values empty it is 50 + 3*50 + 10 = 210, so
		// the buffer starts at 211; a longer result simply makes StringBuffer grow.
		strSize = strSize + 50;
		strSize =   strSize + 50 + getEncodedAlertId().length();
		strSize =   strSize + 50 + getEncodedStatusId().length();
		strSize =   strSize + 50 + getEncodedNamedId().length();
		strSize = strSize + 10;

		StringBuffer sb = new StringBuffer(strSize+1);
		sb.append("\t<WorkflowAlertNamedValue\n");
		sb.append("\t\tAlertId = \"" + getEncodedAlertId() + "\"\n");
		sb.append("\t\tStatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("\t\tNamedId = \"" + getEncodedNamedId() + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}


	/**
	 * Produces the same copy as clone, but typed as WorkflowAlertNamedValue, so callers need no
	 * cast.
	 */
	public WorkflowAlertNamedValue copyStringAttrs()
	{

		WorkflowAlertNamedValue  copyVar = new  WorkflowAlertNamedValue();
		copyVar.setAlertId(getAlertId());
		copyVar.setStatusId(getStatusId());
		copyVar.setNamedId(getNamedId());

		return  copyVar;
	}


	/**
	 * Returns false for null or for a different type. All three
	 * attributes must match.
	 */
	public boolean equals(Object o) {

		if (!(o instanceof WorkflowAlertNamedValue))  {
			return false;
		}

		WorkflowAlertNamedValue m = (WorkflowAlertNamedValue) o;

		// The inherited two-argument equals compares each pair of values, and the first mismatch
		// returns false.
		if (!equals(getAlertId(), m.getAlertId())) {
			return false;
		}

		if (!equals(getStatusId(), m.getStatusId())) {
			return false;
		}

		if (!equals(getNamedId(), m.getNamedId())) {
			return false;
		}

		return true;
	}

	/**
	 * Produces the same text as getXML except that the attribute lines are indented by one tab.
	 */
	public String	toString() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<WorkflowAlertNamedValue\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tAlertId = \"" + getEncodedAlertId() + "\"\n";
		xmlStr = xmlStr + "\tStatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr = xmlStr + "\tNamedId = \"" + getEncodedNamedId() + "\"\n";
		xmlStr = xmlStr + "      />";

	   	return xmlStr;
	}

}

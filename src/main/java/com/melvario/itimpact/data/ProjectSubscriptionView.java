/*
 * Holds one subscriber's entry for a project as five string attributes, each starting as an empty
 * string, and moves it to and from XML. Reading goes through initializeFromXMLFile or
 * initializeFromXMLString. Both hand this object to a ProjectSubscriptionViewSaxHandler, which
 * calls the setters for each matching attribute. Writing goes through getXML, getInnerXML or
 * toString. Each of these reads the getEncoded* accessors, so values pass through the inherited
 * encodeXML before landing in quoted attributes. The static MetaInfo is shared by all instances.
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

public class ProjectSubscriptionView extends BaseObject { 
	
	/**
	 * Each field starts as an empty string, which isEmpty treats as unset; the setters store
	 * whatever they are given, null included.
	 */
	protected String	   SubscriberId = "";
	protected String	   SubscriberName = "";
	protected String	   Points = "";
	protected String	   SubscribedTime = "";
	protected String	   PointsSetTime = "";
	private static MetaInfo metaInfo;
	
	public ProjectSubscriptionView() { 
	}
	
	/**
	 * Built on the first call from this class and returned on every later call, so all callers
	 * share one MetaInfo.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new ProjectSubscriptionView().getClass());
		}
		return metaInfo;
	}
	
	/**
	 * True only when all five fields equal the empty string; a field set to null counts as filled,
	 * because "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(getSubscriberId())) 				return false;
		if (!"".equals(getSubscriberName())) 		return false;
		if (!"".equals(getPoints())) 				return false;
		if (!"".equals(getSubscribedTime())) 		return false;
		if (!"".equals(getPointsSetTime())) 		return false;
		
		return true;
	}
	
	@ColumnWidth(255)
	public String getSubscriberId() {
		return SubscriberId;
	}
	
	/**
	 * Passes the raw value through the inherited encodeXML; the XML builders use this form rather
	 * than the raw getter.
	 */
	public String getEncodedSubscriberId() {
		return encodeXML(SubscriberId);
	}
	
	public void setSubscriberId(String value) {
		SubscriberId = value;
	}
	
	@ColumnWidth(255)
	public String getSubscriberName() {
		return SubscriberName;
	}
	
	public String getEncodedSubscriberName() {
		return encodeXML(SubscriberName);
	}
	
	public void setSubscriberName(String value) {
		SubscriberName = value;
	}
	
	@ColumnWidth(255)
	public String getPoints() {
		return Points;
	}
	
	public String getEncodedPoints() {
		return encodeXML(Points);
	}
	
	public void setPoints(String value) {
		Points = value;
	}
	
	@ColumnWidth(255)
	public String getSubscribedTime() {
		return SubscribedTime;
	}
	
	public String getEncodedSubscribedTime() {
		return encodeXML(SubscribedTime);
	}
	
	public void setSubscribedTime(String value) {
		SubscribedTime = value;
	}
	
	@ColumnWidth(255)
	public String getPointsSetTime() {
		return PointsSetTime;
	}
	
	public String getEncodedPointsSetTime() {
		return encodeXML(PointsSetTime);
	}
	
	public void setPointsSetTime(String value) {
		PointsSetTime = value;
	}
	
	/**
	 * Copies the five field references into a fresh instance through the setters; Strings are
	 * immutable, so sharing them is enough for an independent copy.
	 */
	public Object clone() {
		ProjectSubscriptionView m = new ProjectSubscriptionView();
		m.setSubscriberId(this.getSubscriberId());
		m.setSubscriberName(this.getSubscriberName());
		m.setPoints(this.getPoints());
		m.setSubscribedTime(this.getSubscribedTime());
		m.setPointsSetTime(this.getPointsSetTime());

		return m;
	}

	/**
	 * Fills this object in place from an XML file. A null path returns with nothing changed. Any
	 * failure is reported on standard error rather than thrown, and attributes set before the
	 * failure are kept.
	 */
	public void initializeFromXMLFile(String fileXML) {

		if (fileXML == null)
			return;

		try {

			// Use a handler that fills in this object
			ProjectSubscriptionViewSaxHandler handler =
				new ProjectSubscriptionViewSaxHandler();
			// The handler writes straight into this instance, so the file's attribute values
			// replace the current field values as they are parsed.
			handler.setProjectSubscriptionView(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from pulling in
			// content referenced from outside the file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);

			r.close();
		} 
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} 
		catch (FileNotFoundException fnfe) {
			// A missing file is only reported when its name ends in one of these three suffixes;
			// any other missing file is ignored silently. This catch must come before the
			// IOException one, since FileNotFoundException is a subclass of it.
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
		catch (ParserConfigurationException  pce) {
			// installation error
		}

	}

	/**
	 * Same as initializeFromXMLFile but parses a string.
	 */
	public void initializeFromXMLString(String xmlString) {

		// Same flow as initializeFromXMLFile, but the string is turned into UTF-8 bytes so the
		// parser reads a byte stream; there is no missing-file case here.
		if (xmlString == null)
			return;

		try {

			// Use a handler that fills in this object
			ProjectSubscriptionViewSaxHandler handler =
				new ProjectSubscriptionViewSaxHandler();
			handler.setProjectSubscriptionView(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input

			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = 
					new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} 
		catch (SAXException se) {
			// The whole input string is echoed into the message, so a large document produces a
			// large error line.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} 
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException  pce) {
			// installation error
		}

	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Builds a standalone document whose root is a single self-closing ProjectSubscriptionView
	 * element carrying the five encoded attributes, the shape the SAX handler reads back.
	 */
	public String getXML(boolean internal) {

		// xml headers
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ProjectSubscriptionView\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		// custom fields
		sb.append("SubscriberId = \"" + getEncodedSubscriberId() + "\"\n");
		sb.append("SubscriberName = \"" + getEncodedSubscriberName() + "\"\n");
		sb.append("Points = \"" + getEncodedPoints() + "\"\n");
		sb.append("SubscribedTime = \"" + getEncodedSubscribedTime() + "\"\n");
		sb.append("PointsSetTime = \"" + getEncodedPointsSetTime() + "\"\n");

		// closing tag
		sb.append("      />");

		return sb.toString();
	}
	
	/**
	 * Produces the element alone, indented, with no XML declaration, for embedding inside a larger
	 * document.
	 */
	public String getInnerXML() {
		
		// estimate best size for string buffer
		int strSize = 0;
		// The capacity is an estimate: 50 for the tag, 50 per attribute plus its encoded length,
		// and 10 spare. With all fields empty that is 50 + 5*50 + 10 = 310, so the buffer starts
		// at 311 characters. It only sizes the buffer and never limits the output.
		strSize += 50; // overhead for the element tag
		strSize += 50 + getEncodedSubscriberId().length();
		strSize += 50 + getEncodedSubscriberName().length();
		strSize += 50 + getEncodedPoints().length();
		strSize += 50 + getEncodedSubscribedTime().length();
		strSize += 50 + getEncodedPointsSetTime().length();
		strSize += 10; // XML adjustment, just in case

		StringBuffer sb = new StringBuffer(strSize + 1);

		sb.append("	<ProjectSubscriptionView\n");
		sb.append("		SubscriberId = \"" + getEncodedSubscriberId() + "\"\n");
		sb.append("		SubscriberName = \"" + getEncodedSubscriberName() + "\"\n");
		sb.append("		Points = \"" + getEncodedPoints() + "\"\n");
		sb.append("		SubscribedTime = \"" + getEncodedSubscribedTime() + "\"\n");
		sb.append("		PointsSetTime = \"" + getEncodedPointsSetTime() + "\"\n");
		sb.append("	/>\n");

		return sb.toString();
	}

	/**
	 * Gives the same result as clone, but typed as ProjectSubscriptionView so callers need no
	 * cast.
	 */
	public ProjectSubscriptionView copyStringAttrs() {
		
		ProjectSubscriptionView copyVar = new ProjectSubscriptionView();
		
		copyVar.setSubscriberId(this.getSubscriberId());
		copyVar.setSubscriberName(this.getSubscriberName());
		copyVar.setPoints(this.getPoints());
		copyVar.setSubscribedTime(this.getSubscribedTime());
		copyVar.setPointsSetTime(this.getPointsSetTime());

		return copyVar;
	}

	/**
	 * A null argument or an object that is not a ProjectSubscriptionView returns false.
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, which covers the null case without a separate check.
		if (!(o instanceof ProjectSubscriptionView))
			return false;

		ProjectSubscriptionView m = (ProjectSubscriptionView)o;

		// Fields are compared in declaration order with the inherited two-argument equals, and the
		// first mismatch ends the check.
		if (!equals(this.getSubscriberId(), m.getSubscriberId()))		return false;
        if (!equals(this.getSubscriberName(), m.getSubscriberName()))		return false;
        if (!equals(this.getPoints(), m.getPoints()))		return false;
        if (!equals(this.getSubscribedTime(), m.getSubscribedTime()))		return false;
        if (!equals(this.getPointsSetTime(), m.getPointsSetTime()))		return false;

		return true;
	}

	/**
	 * Returns the same document as getXML, except that each attribute line is indented with a tab.
	 */
	public String toString() {
		
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ProjectSubscriptionView\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";

		// custom fields
		xmlStr += "	SubscriberId = \"" + getEncodedSubscriberId() + "\"\n";
		xmlStr += "	SubscriberName = \"" + getEncodedSubscriberName() + "\"\n";
		xmlStr += "	Points = \"" + getEncodedPoints() + "\"\n";
		xmlStr += "	SubscribedTime = \"" + getEncodedSubscribedTime() + "\"\n";
		xmlStr += "	PointsSetTime = \"" + getEncodedPointsSetTime() + "\"\n";

		// closing tag
		xmlStr += "      />";

		return xmlStr;
		
	}
	
}

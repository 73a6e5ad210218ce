/*
 * Holds one discussion entry as seven string attributes, all starting as empty strings, and
 * converts it to and from a single XML element. Parsing goes through initializeFromXMLFile or
 * initializeFromXMLString, which hand this object to a LegaDiscussionSaxHandler that writes
 * matching attributes into it. getXML, toString and getInnerXML render the same seven attributes
 * back, each value passed through the inherited encodeXML. clone and copyStringAttrs make
 * field-by-field copies, and equals compares the same seven attributes in the same order.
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

public class LegaDiscussion extends BaseObject {
	/**
	 * Every attribute starts as the empty string, so a new instance passes isEmpty and renders as
	 * empty quoted values; the setters store whatever they are given, including null.
	 */
	protected String ProjectId = "";
	protected String ComponentId = "";
	protected String LogId = "";
	protected String LogTime = "";
	protected String UserId = "";
	protected String Comment = "";
	protected String Tag = "";
	private static MetaInfo metaInfo;

   
	/**
	 * Built lazily on the first call from the class of a throwaway instance; after that, every
	 * caller gets the same MetaInfo.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo(new LegaDiscussion().getClass());

		return metaInfo;
	}

    //-------------------------------
    //-- LegaDiscussion methods ---
    //-------------------------------

	/** Check if object is empty
	 *      @return boolean
	 **/
    public boolean isEmpty() {
        // object attributes
 	    if (!"".equals(this.getProjectId()))
           return false;
 	    // Each check compares against the empty literal, so a null attribute counts as non-empty:
 	    // after setComponentId(null), with everything else blank, the method returns false.
 	    if (!"".equals(this.getComponentId()))
           return false;
 	    if (!"".equals(this.getLogId()))
           return false;
 	    if (!"".equals(this.getLogTime()))
           return false;
 	    if (!"".equals(this.getUserId()))
           return false;
 	    if (!"".equals(this.getComment()))
           return false;
 	    if (!"".equals(this.getTag()))
           return false;

		// all attributes are empty
		return true;
    }

	@ColumnWidth(12)
	public String getProjectId () {
		return ProjectId;
	}

	public String getEncodedProjectId () {
		// These encoded variants are what the three XML renderers emit; the plain getters return
		// the stored value unchanged.
		return encodeXML(ProjectId);
	}

	public void setProjectId (String value) {
		ProjectId = value;
	}

	@ColumnWidth(12)
	public String getComponentId () {
		return ComponentId;
	}

	public String getEncodedComponentId () {
		return encodeXML(ComponentId);
	}

	public void setComponentId (String value) {
		ComponentId = value;
	}

	@ColumnWidth(12)
	public String getLogId () {
		return LogId;
	}

	public String getEncodedLogId () {
		return encodeXML(LogId);
	}

	public void setLogId (String value) {
		LogId = value;
	}

	@ColumnWidth(24)
	public String getLogTime () {
		return LogTime;
	}

	public String getEncodedLogTime () {
		return encodeXML(LogTime);
	}

	public void setLogTime (String value) {
		LogTime = value;
	}

	@ColumnWidth(12)
	public String getUserId () {
		return UserId;
	}

	public String getEncodedUserId () {
		return encodeXML(UserId);
	}

	public void setUserId (String value) {
		UserId = value;
	}

	@ColumnWidth(2048)
	public String getComment () {
		return Comment;
	}

	public String getEncodedComment () {
		return encodeXML(Comment);
	}

	public void setComment (String value) {
		Comment = value;
	}

	@ColumnWidth(2048)
	public String getTag () {
		return Tag;
	}

	public String getEncodedTag () {
		return encodeXML(Tag);
	}

	public void setTag (String value) {
		Tag = value;
	}

	/**
	 * Copies all attributes.
	 *
	 * @return Object
	 */
	public Object clone () {
		// Uses a new LegaDiscussion rather than super.clone, so the copy is always exactly this
		// class, even when called on a subclass instance; the String values are shared, which is
		// harmless because Strings are immutable.
		LegaDiscussion m = new LegaDiscussion();
		m.setProjectId(this.getProjectId());
		m.setComponentId(this.getComponentId());
		m.setLogId(this.getLogId());
		m.setLogTime(this.getLogTime());
		m.setUserId(this.getUserId());
		m.setComment(this.getComment());
		m.setTag(this.getTag());
		return m;
	}

	/**
	 *
	 * @param fileXML
	 */
	public void initializeFromXMLFile(String fileXML) {
		// verify fileXML
		if (fileXML == null)
			return;

		// A null path returns above without touching the object. Fields are not cleared first, so
		// any attribute absent from the file keeps the value this object already had.
		try {
			// setup sax handler
			LegaDiscussionSaxHandler handler = new LegaDiscussionSaxHandler();
			// The handler writes straight into this instance, so parsing changes the caller's
			// object rather than building a new one.
			handler.setLegaDiscussion(this);

			// setup sax parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// disable external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both features are set on the factory before newSAXParser, because factory settings
			// only apply to parsers created afterwards.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is decoded as UTF-8 by the reader; because the InputSource wraps a
			// character stream, the parser uses those characters and any encoding named in the XML
			// declaration has no effect.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (org.xml.sax.SAXException se) {
			// Failures are printed to standard error and never rethrown, so a caller can tell a
			// failed parse from a successful one only by inspecting the fields.
			System.err.println("Error parsing file: "+fileXML+": "+se);
		} catch (FileNotFoundException fnfe) {
			// This catch must come before the IOException one, since FileNotFoundException is its
			// subclass. A missing file is reported only when the name ends in profile.xml,
			// project.xml or description.xml; any other missing path is silently ignored.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		} catch (IOException ioe) {
			// Factory configuration errors, caught on the next line, are swallowed with no message
			// at all.
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) { }
	}

	/**
	 *
	 * @param xmlString
	 */
	public void initializeFromXMLString(String xmlString) {
		// verify xmlString
		if (xmlString == null)
			return;

		// Same flow as the file variant, except the string is turned into UTF-8 bytes and the
		// parser decodes them itself. Non-ASCII text therefore comes back intact only when the XML
		// declares UTF-8 or declares no encoding.
		try {
			// setup sax handler
			LegaDiscussionSaxHandler handler = new LegaDiscussionSaxHandler();
			handler.setLegaDiscussion(this);

			// setup sax parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// disable external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (org.xml.sax.SAXException se) {
			// The message includes the entire input string, which can be long when Comment or Tag
			// hold large text.
			System.err.println("Error parsing string: "+xmlString+": "+se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) { }
	}

	/**
	 *
	 * @return String
	 */
	public String getXML() {
		return this.getXML(true);
	}

	/**
	 *
	 * @return String
	 * @param internal
	 */
	public String getXML(boolean internal) {

		// Produces a standalone document: the XML declaration, then one self-closing
		// LegaDiscussion element with the encoded values as attributes. initializeFromXMLString
		// can read this back, since the handler matches exactly these seven attribute names on
		// that element and ignores the xsi ones.
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaDiscussion\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// Attribute lines here start at column zero, whereas toString indents them with a tab;
		// both parse to the same values.
		sb.append("ProjectId = \""     + this.getEncodedProjectId() +     "\"\n");
		sb.append("ComponentId = \""     + this.getEncodedComponentId() +     "\"\n");
		sb.append("LogId = \""     + this.getEncodedLogId() +     "\"\n");
		sb.append("LogTime = \""     + this.getEncodedLogTime() +     "\"\n");
		sb.append("UserId = \""     + this.getEncodedUserId() +     "\"\n");
		sb.append("Comment = \""     + this.getEncodedComment() +     "\"\n");
		sb.append("Tag = \""     + this.getEncodedTag() +     "\"\n");
		sb.append("      />");
		return sb.toString();

	}

	/**
	 *
	 * @return String
	 */
	public String getInnerXML() {

		// calc max size of string
		int strSize = 0;
		// Capacity estimate: 50 for the opening tag, then 50 plus the encoded length for each of
		// the seven attributes, then 10 for the close. With all fields empty that is 50 + 7*50 +
		// 10 = 410, so the buffer starts at 411; the estimate only sets the initial allocation,
		// and StringBuffer grows if it is short.
		strSize += 50;
		strSize += 50 +     getEncodedProjectId().length();
		strSize += 50 +     getEncodedComponentId().length();
		strSize += 50 +     getEncodedLogId().length();
		strSize += 50 +     getEncodedLogTime().length();
		strSize += 50 +     getEncodedUserId().length();
		strSize += 50 +     getEncodedComment().length();
		strSize += 50 +     getEncodedTag().length();
		strSize += 10;

		// create string buffer
		StringBuffer sb = new StringBuffer(strSize+1);

		// Emits only the tab-indented element, with no XML declaration or xsi attributes, and ends
		// with a newline, so consecutive fragments land on separate lines when concatenated.
		sb.append("\t<LegaDiscussion\n");
		sb.append("\t\tProjectId = \""     + this.getEncodedProjectId() +     "\"\n");
		sb.append("\t\tComponentId = \""     + this.getEncodedComponentId() +     "\"\n");
		sb.append("\t\tLogId = \""     + this.getEncodedLogId() +     "\"\n");
		sb.append("\t\tLogTime = \""     + this.getEncodedLogTime() +     "\"\n");
		sb.append("\t\tUserId = \""     + this.getEncodedUserId() +     "\"\n");
		sb.append("\t\tComment = \""     + this.getEncodedComment() +     "\"\n");
		sb.append("\t\tTag = \""     + this.getEncodedTag() +     "\"\n");
		sb.append("\t/>\n");
		return sb.toString();

	}

	/**
	 *
	 * @return LegaDiscussion
	 */
	public LegaDiscussion copyStringAttrs() {
		// Like clone, this copies LogId as well.
		LegaDiscussion copyVar = new LegaDiscussion();
		// Gives the same result as clone, but typed as LegaDiscussion, so callers need no cast.
		copyVar.setProjectId(this.getProjectId());
		copyVar.setComponentId(this.getComponentId());
		copyVar.setLogId(this.getLogId());
		copyVar.setLogTime(this.getLogTime());
		copyVar.setUserId(this.getUserId());
		copyVar.setComment(this.getComment());
		copyVar.setTag(this.getTag());
		return copyVar;
	}

	/**
	 *
	 * @param o
	 * @return boolean
	 */
	public boolean equals (Object o) {
		// check null object or other type
		if (!(o instanceof LegaDiscussion))
			return false;

		// The instanceof test above also rejects null. Each attribute goes through the inherited
		// two-argument equals, and the first mismatch ends the comparison.
		LegaDiscussion m = (LegaDiscussion) o;

		// compare attr: ProjectId String
		if (!equals(this.getProjectId(), m.getProjectId()))
			return false;
		// compare attr: ComponentId String
		if (!equals(this.getComponentId(), m.getComponentId()))
			return false;
		// compare attr: LogId String
		if (!equals(this.getLogId(), m.getLogId()))
			return false;
		// compare attr: LogTime String
		if (!equals(this.getLogTime(), m.getLogTime()))
			return false;
		// compare attr: UserId String
		if (!equals(this.getUserId(), m.getUserId()))
			return false;
		// compare attr: Comment String
		if (!equals(this.getComment(), m.getComment()))
			return false;
		// compare attr: Tag String
		if (!equals(this.getTag(), m.getTag()))
			return false;

		return true;
	}

	/**
	 *
	 * @return String
	 */
	public String toString() {
		// Builds the same document as getXML by repeated string concatenation; the only difference
		// is the tab before each attribute line.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaDiscussion\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\n";
		xmlStr += "\tProjectId = \""     + this.getEncodedProjectId() +     "\"\n";
		xmlStr += "\tComponentId = \""     + this.getEncodedComponentId() +     "\"\n";
		xmlStr += "\tLogId = \""     + this.getEncodedLogId() +     "\"\n";
		xmlStr += "\tLogTime = \""     + this.getEncodedLogTime() +     "\"\n";
		xmlStr += "\tUserId = \""     + this.getEncodedUserId() +     "\"\n";
		xmlStr += "\tComment = \""     + this.getEncodedComment() +     "\"\n";
		xmlStr += "\tTag = \""     + this.getEncodedTag() +     "\"\n";
		xmlStr += "      />";

		return xmlStr;
	}

}

/*
 * Holds three string fields, a user id, an objective list and a project id, and moves them to and
 * from one XML element whose attributes carry the field values. Reading runs a SAX parse in which
 * InvestmentObjectiveSaxHandler writes matching attributes straight onto this instance, so an
 * attribute missing from the input leaves the current value in place. Writing builds the element
 * text from the getEncoded getters. equals, clone and copyStringAttrs all work over the same three
 * fields in the same order.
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
 * The business objectives (comma separated) a user links to a project.
 */
public class InvestmentObjective extends BaseObject {

	/**
	 * Every field starts as "" rather than null, which is the value isEmpty tests against.
	 */
	protected String UserId = "";
	protected String ObjectiveList = "";
	protected String ProjectId = "";
	/**
	 * Shared by all instances and filled on the first getMetaInfo call.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// Built from a throwaway instance the first time, then reused while the field stays set.
		if (metaInfo == null)
			metaInfo = new MetaInfo(new InvestmentObjective().getClass());

		return metaInfo;
	}

	public boolean isEmpty()
	{
		// "".equals is used so that a null field counts as non-empty instead of throwing; each
		// check returns false as soon as one field holds any text.
		if(!"".equals(getUserId()))
			return false;
		if(!"".equals(getObjectiveList()))
			return false;
		if(!"".equals(getProjectId()))
			return false;

		return true;
	}

	/**
	 * The two id columns are declared with a width of 12, while the objective list gets 255.
	 */
	@ColumnWidth(12)
	public String getUserId() { return UserId; }

	/**
	 * The encoded getters feed getXML, getInnerXML and toString, so stored values are not written
	 * into attribute text without passing through encodeXML.
	 */
	public String getEncodedUserId() { return encodeXML(UserId); }

	public void setUserId( String value ) { UserId = value; }

	@ColumnWidth(255)
	public String getObjectiveList() { return ObjectiveList; }

	public String getEncodedObjectiveList() { return encodeXML(ObjectiveList); }

	public void setObjectiveList( String value ) { ObjectiveList = value; }

	@ColumnWidth(12)
	public String getProjectId() { return ProjectId; }

	public String getEncodedProjectId() { return encodeXML(ProjectId); }

	public void setProjectId( String value ) { ProjectId = value; }

	public InvestmentObjective() {
	}

	@Override
	public Object clone() {
		// Gives the same field-by-field copy as copyStringAttrs, only typed as Object.
		InvestmentObjective copy = new InvestmentObjective();
		copy.setUserId( getUserId() );
		copy.setObjectiveList( getObjectiveList() );
		copy.setProjectId( getProjectId() );
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null path returns at once and leaves every field untouched.
		if (fileXML == null) { return; }
		try {
			InvestmentObjectiveSaxHandler handler = new InvestmentObjectiveSaxHandler();
			// The handler writes onto this object, so it has to be bound before parse runs.
			handler.setInvestmentObjective(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// Errors in the catch blocks are printed to standard error and not rethrown, so a
			// failed parse keeps whatever fields were set before the failure.
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		}
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}

	public void initializeFromXMLString(String xmlString) {
		// A null string returns at once, with no change to the fields.
		if (xmlString == null) { return; }
		try {
			InvestmentObjectiveSaxHandler handler = new InvestmentObjectiveSaxHandler();
			handler.setInvestmentObjective(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The text is encoded as UTF-8, the same encoding named in the declaration that getXML
			// writes.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}

	public String getXML() {
		return this.getXML(true);
	}

	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();
		// Attribute lines are written without indentation, and the element closes itself with no
		// child content.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<InvestmentObjective\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// The handler reads only UserId, ObjectiveList and ProjectId, so the xsi attributes above
		// are ignored when this text is read back through initializeFromXMLString.
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("ObjectiveList = \"" + getEncodedObjectiveList() + "\"\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Returns a bare element, indented by one tab, with no declaration or namespace attributes, so
	 * it can be placed inside an enclosing document.
	 */
	public String getInnerXML() {
		StringBuilder strBuf = new StringBuilder();

		strBuf.append("	<InvestmentObjective\n");
		strBuf.append("		UserId = \"" + getEncodedUserId() + "\"\n");
		strBuf.append("		ObjectiveList = \"" + getEncodedObjectiveList() + "\"\n");
		strBuf.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		strBuf.append("	/>\n");
		return strBuf.toString();
	}

	public InvestmentObjective copyStringAttrs() {
		InvestmentObjective copyVar = new InvestmentObjective();
		copyVar.setUserId( getUserId() );
		copyVar.setObjectiveList( getObjectiveList() );
		copyVar.setProjectId( getProjectId() );
		return copyVar;
	}

	/**
	 * Two objects are equal when all three fields match under the inherited two-argument equals
	 * helper; the first mismatch returns false.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof InvestmentObjective)) { return false; }
		InvestmentObjective other = (InvestmentObjective) o;
		if ( ! equals( getUserId(), other.getUserId() ) ) { return false; }
		if ( ! equals( getObjectiveList(), other.getObjectiveList() ) ) { return false; }
		if ( ! equals( getProjectId(), other.getProjectId() ) ) { return false; }
		return true;
	}

	/**
	 * Same attributes in the same order as getXML, except that each attribute line starts with a
	 * tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<InvestmentObjective\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "	ObjectiveList = \"" + getEncodedObjectiveList() + "\"\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

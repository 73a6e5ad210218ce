/*
 * Bean for a custom response with five string fields, each starting empty, plus plain and
 * XML-encoded getters. It can be filled from an XML file or string through
 * LegaCustomResponseSaxHandler. It writes itself as a standalone XML document through getXML or
 * toString, or as an indented element for embedding through getInnerXML. Class metadata is built
 * lazily and cached in a static field shared by all instances.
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
 *  Class LegaCustomResponse
 */
public class LegaCustomResponse extends BaseObject {

	protected String LegaCustomResponseId;

	protected String LegaQuestionId;

	protected String Response;

	protected String Score;

	protected String Icon;
	/**
	 * The lazy initialization is unsynchronized, so concurrent first calls may each build a
	 * MetaInfo, and the last assignment is the one kept.
	 */
	private static MetaInfo metaInfo;

	public LegaCustomResponse() {
		LegaCustomResponseId = "";

		LegaQuestionId = "";

		Response = "";

		Score = "";

		Icon = "";

	}

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			// Creates a throwaway instance only to obtain the class object.
			metaInfo = new com.melvario.platform.data.MetaInfo(new com.melvario.itimpact.data.LegaCustomResponse().getClass());
		}

		return metaInfo;
	}

	/**
	 * Empty test to ensure that a bean has all new values to indicate that it is really empty
	 */
	public boolean isEmpty() {
		// Returns false at the first field that is not exactly the empty string, so a field set to
		// null also counts as non-empty, since "".equals(null) is false.
		boolean empty = false;

		if (!"".equals(this.getLegaCustomResponseId())) return empty;

		if (!"".equals(this.getLegaQuestionId())) return empty;

		if (!"".equals(this.getResponse())) return empty;

		if (!"".equals(this.getScore())) return empty;

		if (!"".equals(this.getIcon())) return empty;

		empty = true;
		return empty;
	}

	@ColumnWidth(255)
	public String getLegaCustomResponseId() {
		return LegaCustomResponseId;
	}

	public String getEncodedLegaCustomResponseId() {
		return encodeXML(LegaCustomResponseId);
	}

	public void setLegaCustomResponseId(String value) {
		LegaCustomResponseId = value;
	}

	@ColumnWidth(255)
	public String getLegaQuestionId() {
		return LegaQuestionId;
	}

	public String getEncodedLegaQuestionId() {
		return encodeXML(LegaQuestionId);
	}

	public void setLegaQuestionId(String value) {
		LegaQuestionId = value;
	}

	@ColumnWidth(255)
	public String getResponse() {
		return Response;
	}

	public String getEncodedResponse() {
		return encodeXML(Response);
	}

	public void setResponse(String value) {
		Response = value;
	}

	@ColumnWidth(255)
	public String getScore() {
		return Score;
	}

	public String getEncodedScore() {
		return encodeXML(Score);
	}

	public void setScore(String value) {
		Score = value;
	}

	@ColumnWidth(255)
	public String getIcon() {
		return Icon;
	}

	public String getEncodedIcon() {
		return encodeXML(Icon);
	}

	public void setIcon(String value) {
		Icon = value;
	}

	/**
	 * Copies every field.
	 */
	public Object clone(){
		// Builds the copy through the constructor rather than super.clone, so even a subclass
		// instance yields a plain LegaCustomResponse sharing the same String references.
		LegaCustomResponse m = new  LegaCustomResponse();

		m.setLegaCustomResponseId( getLegaCustomResponseId() );
		m.setLegaQuestionId( getLegaQuestionId() );
		m.setResponse( getResponse() );
		m.setScore( getScore() );
		m.setIcon( getIcon() );

		return m;
	}

	/**
	 *  Object initialization from files
	 */
	public void initializeFromXMLFile(String fileXML) {
		// The handler writes parsed values straight into this object. Errors are printed and
		// swallowed, and any fields set before a failure keep their new values.
		if (fileXML == null) return;

		try {
			LegaCustomResponseSaxHandler handler = new LegaCustomResponseSaxHandler();
			handler.setLegaCustomResponse(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// No external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);

		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these three file names; any other missing file
			// is passed over silently.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 *  Object initialization from strings
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;

		try {
			LegaCustomResponseSaxHandler handler = new LegaCustomResponseSaxHandler();
			handler.setLegaCustomResponse(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// No external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Converts the string to UTF-8 bytes, the encoding that getXML declares.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse( new InputSource(bsis), handler );
		} catch (SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": "+se);

		} catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Produces a full document with an XML declaration, puts the fields as unindented attributes
	 * on the root element, and ends without a trailing newline.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaCustomResponse\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("LegaCustomResponseId = \""+getEncodedLegaCustomResponseId()+"\"\n");

		sb.append("LegaQuestionId = \""+getEncodedLegaQuestionId()+"\"\n");

		sb.append("Response = \""+getEncodedResponse()+"\"\n");

		sb.append("Score = \""+getEncodedScore()+"\"\n");

		sb.append("Icon = \""+getEncodedIcon()+"\"\n");

		sb.append("      />");

		return sb.toString();
	}

	public String getInnerXML() {
		// Computes only the buffer's initial capacity, which grows if exceeded: 50 per field plus
		// its encoded length, plus 60. With every field empty that gives 310, and 311 after the
		// +1.
		int strSize = 0;
		strSize += 50;
		strSize += 50+this.getEncodedLegaCustomResponseId().length();
		strSize += 50+this.getEncodedLegaQuestionId().length();
		strSize += 50+this.getEncodedResponse().length();
		strSize += 50+this.getEncodedScore().length();
		strSize += 50+this.getEncodedIcon().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);

		// Omits the XML declaration and indents with tabs so the element can be embedded in a
		// larger document.
		sb.append("\t<LegaCustomResponse\n");

		sb.append("\t\tLegaCustomResponseId = \""+getEncodedLegaCustomResponseId()+"\"\n");

		sb.append("\t\tLegaQuestionId = \""+getEncodedLegaQuestionId()+"\"\n");

		sb.append("\t\tResponse = \""+getEncodedResponse()+"\"\n");

		sb.append("\t\tScore = \""+getEncodedScore()+"\"\n");

		sb.append("\t\tIcon = \""+getEncodedIcon()+"\"\n");

		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Copies the same five fields as clone but returns the concrete type, so callers need no cast.
	 */
	public LegaCustomResponse copyStringAttrs() {
		LegaCustomResponse copyVar = new LegaCustomResponse();

		copyVar.setLegaCustomResponseId( this.getLegaCustomResponseId() );

		copyVar.setLegaQuestionId( this.getLegaQuestionId() );

		copyVar.setResponse( this.getResponse() );

		copyVar.setScore( this.getScore() );

		copyVar.setIcon( this.getIcon() );

		return copyVar;
	}

	/**
	 * Compares all five fields. Null or an object of another type returns false.
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, so a null argument returns false without a separate check.
		if (!(o instanceof LegaCustomResponse)) return false;

		LegaCustomResponse m = (LegaCustomResponse) o;

		// Each field is compared with the two-argument equals inherited from BaseObject, and the
		// first mismatch returns false.
		if (!equals(getLegaCustomResponseId(),m.getLegaCustomResponseId())) return false;

		if (!equals(getLegaQuestionId(),m.getLegaQuestionId())) return false;

		if (!equals(getResponse(),m.getResponse())) return false;

		if (!equals(getScore(),m.getScore())) return false;

		if (!equals(getIcon(),m.getIcon())) return false;

		return true;

	}

	/**
	 * Same shape as getXML, except the attribute lines are tab-indented and the text is built by
	 * string concatenation.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaCustomResponse\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		
		xmlStr += "\tLegaCustomResponseId = \""+ getEncodedLegaCustomResponseId() + "\"\n";

		xmlStr += "\tLegaQuestionId = \""+ getEncodedLegaQuestionId() + "\"\n";

		xmlStr += "\tResponse = \""+ getEncodedResponse() + "\"\n";

		xmlStr += "\tScore = \""+ getEncodedScore() + "\"\n";

		xmlStr += "\tIcon = \""+ getEncodedIcon() + "\"\n";

		xmlStr += "      />";

		return xmlStr;
	}

}

/*
 * Models one response row with six string fields, where ProjectId, LegaQuestionId and UserId
 * together form the key the DAO uses. The object fills itself from XML by running a
 * LegaResponseSaxHandler over a file or a string. It writes three XML forms: a standalone document
 * from getXML, the same document with indented attributes from toString, and a bare element from
 * getInnerXML for embedding in a larger document. clone and copyStringAttrs both build a new
 * object through the setters, and equals compares all six fields.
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
 * One user's response to a question of a project, with XML read and write support.
 */
public class LegaResponse extends BaseObject {

	/**
	 * Every field starts as the empty string, which isEmpty treats as unset.
	 */
	protected String ProjectId = "";
	protected String LegaQuestionId = "";
	protected String UserId = "";
	protected String CurrencyCode = "";
	protected String TimeStamp = "";
	protected String Response = "";
	/**
	 * Built from this class on the first getMetaInfo call and reused afterwards.
	 */
	private static MetaInfo metaInfo;

	public LegaResponse() {
	}

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) metaInfo = new MetaInfo(new LegaResponse().getClass());
		return metaInfo;
	}

	/**
	 * Empty only when every string field is the empty string.
	 */
	public boolean isEmpty() {
		// A field set to null counts as non-empty, because "".equals(null) is false.
		if (!"".equals(getProjectId())) return false;
		if (!"".equals(getLegaQuestionId())) return false;
		if (!"".equals(getUserId())) return false;
		if (!"".equals(getCurrencyCode())) return false;
		if (!"".equals(getTimeStamp())) return false;
		if (!"".equals(getResponse())) return false;
		return true;
	}

	@ColumnWidth(12)
	public String getProjectId() {return ProjectId;}
	/**
	 * The getEncoded variants return encodeXML of the field, and they are what every XML writer in
	 * this class emits.
	 */
	public String getEncodedProjectId() {return encodeXML(ProjectId);}
	public void setProjectId(String value) {ProjectId = value;}

	@ColumnWidth(12)
	public String getLegaQuestionId() {return LegaQuestionId;}
	public String getEncodedLegaQuestionId() {return encodeXML(LegaQuestionId);}
	public void setLegaQuestionId(String value) {LegaQuestionId = value;}

	@ColumnWidth(12)
	public String getUserId() {return UserId;}
	public String getEncodedUserId() {return encodeXML(UserId);}
	public void setUserId(String value) {UserId = value;}

	@ColumnWidth(12)
	public String getCurrencyCode() {return CurrencyCode;}
	public String getEncodedCurrencyCode() {return encodeXML(CurrencyCode);}
	public void setCurrencyCode(String value) {CurrencyCode = value;}

	@ColumnWidth(20)
	public String getTimeStamp() {return TimeStamp;}
	public String getEncodedTimeStamp() {return encodeXML(TimeStamp);}
	public void setTimeStamp(String value) {TimeStamp = value;}

	@ColumnWidth(2048)
	public String getResponse() {return Response;}
	public String getEncodedResponse() {return encodeXML(Response);}
	public void setResponse(String value) {Response = value;}

	/**
	 * Copies every field, the key (ProjectId, LegaQuestionId, UserId) included.
	 */
	public Object clone() {
		// Built with new LegaResponse() and the setters rather than super.clone(), so the copy is
		// a plain LegaResponse even when called on a subclass.
		LegaResponse m = new LegaResponse();
		m.setProjectId(getProjectId());
		m.setLegaQuestionId(getLegaQuestionId());
		m.setUserId(getUserId());
		m.setCurrencyCode(getCurrencyCode());
		m.setTimeStamp(getTimeStamp());
		m.setResponse(getResponse());
		return m;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null name returns at once and leaves the fields unchanged.
		if (fileXML == null) return;
		try {
			LegaResponseSaxHandler handler = new LegaResponseSaxHandler();
			// The handler writes straight into this object, so only attributes present in the file
			// replace fields, and fields set before a parse error stay set.
			handler.setLegaResponse(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Same as initializeFromXMLFile, with the string read as UTF-8 bytes.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaResponseSaxHandler handler = new LegaResponseSaxHandler();
			handler.setLegaResponse(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * includeSignature is ignored.
	 */
	public String getXML(boolean includeSignature) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		// The LegaResponse root name is what LegaResponseSaxHandler matches, so this output can be
		// fed back to initializeFromXMLString.
		sb.append("<LegaResponse\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("CurrencyCode = \"" + getEncodedCurrencyCode() + "\"\n");
		sb.append("TimeStamp = \"" + getEncodedTimeStamp() + "\"\n");
		sb.append("Response = \"" + getEncodedResponse() + "\"\n");
		// The element closes itself with no children, and no trailing newline follows, unlike
		// getInnerXML.
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Has no XML declaration or namespace attributes, so several of these can be placed one after
	 * another inside an enclosing element.
	 */
	public String getInnerXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t<LegaResponse\n");
		sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("\t\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tCurrencyCode = \"" + getEncodedCurrencyCode() + "\"\n");
		sb.append("\t\tTimeStamp = \"" + getEncodedTimeStamp() + "\"\n");
		sb.append("\t\tResponse = \"" + getEncodedResponse() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Same result as clone but typed as LegaResponse, so callers need no cast.
	 */
	public LegaResponse copyStringAttrs() {
		LegaResponse copyVar = new LegaResponse();
		copyVar.setProjectId(getProjectId());
		copyVar.setLegaQuestionId(getLegaQuestionId());
		copyVar.setUserId(getUserId());
		copyVar.setCurrencyCode(getCurrencyCode());
		copyVar.setTimeStamp(getTimeStamp());
		copyVar.setResponse(getResponse());
		return copyVar;
	}

	/**
	 * Returns false for null or for another type.
	 */
	public boolean equals(Object o) {
		// instanceof also accepts subclasses of LegaResponse.
		if (!(o instanceof LegaResponse)) return false;
		LegaResponse m = (LegaResponse) o;
		if (!equals(getProjectId(), m.getProjectId())) return false;
		if (!equals(getLegaQuestionId(), m.getLegaQuestionId())) return false;
		if (!equals(getUserId(), m.getUserId())) return false;
		if (!equals(getCurrencyCode(), m.getCurrencyCode())) return false;
		if (!equals(getTimeStamp(), m.getTimeStamp())) return false;
		if (!equals(getResponse(), m.getResponse())) return false;
		return true;
	}

	/**
	 * Same document as getXML, except that each data attribute line is tab-indented.
	 */
	public String toString() {
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaResponse\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr += "\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tCurrencyCode = \"" + getEncodedCurrencyCode() + "\"\n";
		xmlStr += "\tTimeStamp = \"" + getEncodedTimeStamp() + "\"\n";
		xmlStr += "\tResponse = \"" + getEncodedResponse() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

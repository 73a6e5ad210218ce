/*
 * Holds one summary form's string fields, a question list and a question set object, and converts
 * the form to and from XML. Loading runs a SAX parse with SummaryFormSaxHandler, which receives
 * this form as its target; getXML, getInnerXML and toString each write the string fields as
 * attributes of a SummaryForm element using their encoded values. clone and copyStringAttrs copy
 * only the five string fields, while equals also compares the question list and question set.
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
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SummaryForm extends BaseObject {

	protected String LegaFormId;
	protected String Name;
	protected String Description;
	protected String ResponseOptions;
	/**
	 * Question list and question set start null; no XML writer here emits them, and neither clone
	 * nor copyStringAttrs copies them.
	 */
	protected List<SummaryQuestion> SummaryQuestionVector;
	protected Object SummaryQuestionSet;
	protected String IncludeProjectId;
	/**
	 * MetaInfo for this class, built on the first getMetaInfo call and then shared by all
	 * instances.
	 */
	private static MetaInfo metaInfo;

	public SummaryForm() {
		super();
		LegaFormId = "";
		Name = "";
		Description = "";
		ResponseOptions = "";
		SummaryQuestionVector = null;
		SummaryQuestionSet = null;
		IncludeProjectId = "";
	}

	public static MetaInfo getMetaInfo() {
		// Built from the class of a throwaway instance, which is SummaryForm.class.
		if (metaInfo == null)
			metaInfo = new MetaInfo(new SummaryForm().getClass());
		return metaInfo;
	}

	/**
	 * A form counts as empty when its four main strings are all the empty string; IncludeProjectId
	 * and the question fields are not checked, and a null field counts as non-empty because
	 * "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(getLegaFormId()))
			return false;
		if (!"".equals(getName()))
			return false;
		if (!"".equals(getDescription()))
			return false;
		if (!"".equals(getResponseOptions()))
			return false;
		return true;
	}

	/*
	 * ================================================================
	 * 
	 * Get/Set methods
	 * 
	 * ================================================================
	 */

	@ColumnWidth(255)
	public String getLegaFormId() {
		return LegaFormId;
	}

	public String getEncodedLegaFormId() {
		return encodeXML(LegaFormId);
	}

	public void setLegaFormId(String legaFormId) {
		LegaFormId = legaFormId;
	}

	@ColumnWidth(255)
	public String getName() {
		return Name;
	}

	public String getEncodedName() {
		return encodeXML(Name);
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * Unlike the other string getters, this one carries no ColumnWidth annotation.
	 */
	public String getIncludeProjectId() {
		return IncludeProjectId;
	}

	public String getEncodedIncludeProjectId() {
		return encodeXML(IncludeProjectId);
	}

	public void setIncludeProjectId(String includeProjectId) {
		IncludeProjectId = includeProjectId;
	}

	@ColumnWidth(255)
	public String getDescription() {
		return Description;
	}

	public String getEncodedDescription() {
		return encodeXML(Description);
	}

	public void setDescription(String description) {
		Description = description;
	}

	@ColumnWidth(255)
	public String getResponseOptions() {
		return ResponseOptions;
	}

	public String getEncodedResponseOptions() {
		return encodeXML(ResponseOptions);
	}

	public void setResponseOptions(String responseOptions) {
		ResponseOptions = responseOptions;
	}

	@ColumnWidth(255)
	public java.util.List<SummaryQuestion> getSummaryQuestionVector() {
		return SummaryQuestionVector;
	}

	public void setSummaryQuestionVector(
			java.util.List<SummaryQuestion> summaryQuestionVector) {
		SummaryQuestionVector = summaryQuestionVector;
	}

	@ColumnWidth(255)
	public Object getSummaryQuestionSet() {
		return SummaryQuestionSet;
	}

	public void setSummaryQuestionSet(Object summaryQuestionSet) {
		SummaryQuestionSet = summaryQuestionSet;
	}

	@Override
	public Object clone() {
		// Copies the five string fields into a new form, giving the same result as
		// copyStringAttrs; the copy's question list and set stay null.
		SummaryForm m = new SummaryForm();
		m.setLegaFormId(getLegaFormId());
		m.setName(getName());
		m.setDescription(getDescription());
		m.setResponseOptions(getResponseOptions());
		m.setIncludeProjectId(getIncludeProjectId());
		return m;
	}

	/**
	 * Fills this form from a file; unlike SummaryColumnSet it returns nothing, and failures are
	 * only printed to standard error or dropped without a message.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return;
		}

		try { // Set up and parse the file
			SummaryFormSaxHandler handler = new SummaryFormSaxHandler();
			// The handler is handed this form before the parse starts so it has a target to write
			// into.
			handler.setSummaryForm(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed input
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Read as UTF-8 to match the encoding declared by getXML.
			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);

		} catch (FileNotFoundException fnfe) {
			// Missing files are reported only for these three names; any other missing path is
			// passed over without a message.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);

		} catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);

		}
	}

	/**
	 * Encodes the string as UTF-8 bytes before parsing, matching getXML's declared encoding; parse
	 * and read errors print the full input string.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		try { // Set up and parse the string
			SummaryFormSaxHandler handler = new SummaryFormSaxHandler();
			handler.setSummaryForm(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed input
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0,
					xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);

		} catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);

		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * The flag is ignored.
	 */
	public String getXML(boolean all) {
		// Writes a standalone document: XML declaration, schema attributes, then the five encoded
		// string fields on a single self-closing SummaryForm element.
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<SummaryForm\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaFormId = \"" + getEncodedLegaFormId()
				+ "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("Description = \"" + getEncodedDescription()
				+ "\"\n");
		sb.append("ResponseOptions = \"" + getEncodedResponseOptions()
				+ "\"\n");
		sb.append("IncludeProjectId = \"" + getEncodedIncludeProjectId()
				+ "\"\n");
		sb.append("      />");

		return sb.toString();
	}

	/**
	 * This will return just the inner XML, that inside the beginning and
	 * ending tags.
	 * 
	 * @return The inner XML of this object.
	 */
	public String getInnerXML() {

		// Pre-sizes the buffer at 50 per attribute line plus each encoded value, with 50 and 10
		// for the tags. With all fields empty that is 50 + 4 × 50 + 10 = 260, so capacity 261.
		// IncludeProjectId is written but not counted, so a long value only makes the buffer grow.
		int strSize = 0;

		strSize += 50;
		strSize += 50 + getEncodedLegaFormId().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedDescription().length();
		strSize += 50 + getEncodedResponseOptions().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize + 1);

		// Unlike getXML, emits no XML declaration or namespace attributes and indents with tabs,
		// so the element can sit inside another document.
		sb.append("\t<SummaryForm\n");
		sb.append("\t\tLegaFormId = \""
				+ getEncodedLegaFormId() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tDescription = \"" + getEncodedDescription()
				+ "\"\n");
		sb.append("\t\tResponseOptions = \"" + getEncodedResponseOptions()
				+ "\"\n");
		sb.append("\t\tIncludeProjectId = \"" + getEncodedIncludeProjectId()
				+ "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Creates a new object with the same string attributes as this. The
	 * question list and question set are not copied.
	 * 
	 * @return SummaryForm with the same string attributes as this.
	 */
	public SummaryForm copyStringAttrs() {
		SummaryForm copyVar = new SummaryForm();

		copyVar.setLegaFormId(getLegaFormId());
		copyVar.setName(getName());
		copyVar.setDescription(getDescription());
		copyVar.setResponseOptions(getResponseOptions());
		copyVar.setIncludeProjectId(getIncludeProjectId());

		return copyVar;
	}

	/**
	 * Compare object values.
	 * 
	 * @param o
	 *            The object to compare this object to.
	 * @return True if and only if all of the attributes of this object
	 *         match.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof SummaryForm))
			return false;
		// A null or non-SummaryForm argument returns false.
		// hashCode is not overridden alongside this method.
		SummaryForm m = (SummaryForm) o;

		// Fields are compared one by one with the inherited two-argument equals, stopping at the
		// first mismatch; the question list and set take part here even though clone and
		// copyStringAttrs do not copy them.
		if (!equals(getLegaFormId(), m.getLegaFormId()))
			return false;

		if (!equals(getName(), m.getName()))
			return false;

		if (!equals(getDescription(), m.getDescription()))
			return false;

		if (!equals(getResponseOptions(), m.getResponseOptions()))
			return false;

		if (!equals(getSummaryQuestionVector(), m.getSummaryQuestionVector()))
			return false;

		if (!equals(getSummaryQuestionSet(), m.getSummaryQuestionSet()))
			return false;

		if (!equals(getIncludeProjectId(), m.getIncludeProjectId()))
			return false;

		return true;
	}

	/**
	 * Same layout as getXML but indented with tabs and without IncludeProjectId.
	 */
	public String toString() {

		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<SummaryForm\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tLegaFormId = \""
				+ getEncodedLegaFormId() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tDescription = \"" + getEncodedDescription()
				+ "\"\n";
		xmlStr += "\tResponseOptions = \"" + getEncodedResponseOptions()
				+ "\"\n";
		xmlStr += "      />";

		return xmlStr;
	}

}

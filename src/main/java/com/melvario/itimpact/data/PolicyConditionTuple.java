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
 * The class is a flat record of two string attributes, ConditionId and ConditionTuple, that is
 * written to and read from XML as attributes of a single PolicyConditionTuple element.
 */
@SuppressWarnings("unchecked")
public class PolicyConditionTuple extends BaseObject {

	/**
	 * Both fields start as "" rather than null, so isEmpty and the XML writers see an empty value
	 * on a new object; a setter that is passed null replaces this.
	 */
	protected String ConditionId = "";

	protected String ConditionTuple = "";
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		// The metadata is built lazily on first use; the check and the assignment are not
		// synchronized, so two threads can each build it once.
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new PolicyConditionTuple().getClass());
		}

		return metaInfo;
	}

	/**
	 * An object is empty only when both attributes equal ""; a null attribute is not "" and so
	 * counts as not empty.
	 */
	public boolean isEmpty() {
		if (!"".equals(getConditionId()))
			return false;
		if (!"".equals(getConditionTuple()))
			return false;

		return true;
	}

	/**
	 * get ConditionId
	 * 
	 * The identifier of this condition
	 * 
	 * @return The String
	 */
	@ColumnWidth(255)
	public String getConditionId() {
		return ConditionId;
	}

	public String getEncodedConditionId() {

		// Values are XML-encoded before they go inside the double-quoted attribute values written
		// by getXML, getInnerXML and toString.
		return encodeXML(ConditionId);
	}

	public void setConditionId(String conditionId) {
		ConditionId = conditionId;

	}

	/**
	 * get ConditionTuple
	 * 
	 * The values stored for this condition
	 * 
	 * @return The String
	 */
	@ColumnWidth(255)
	public String getConditionTuple() {
		return ConditionTuple;
	}

	public String getEncodedConditionTuple() {

		return encodeXML(ConditionTuple);
	}

	public void setConditionTuple(String conditionTuple) {
		ConditionTuple = conditionTuple;

	}

	/**
	 * Return a cloned version of this object
	 * 
	 * Cloning is used to create a copy of an object without retaining any links
	 * to it
	 */
	@Override
	public Object clone() {
		// The copy gets the same String references; that is enough because String is immutable.
		PolicyConditionTuple copy = new PolicyConditionTuple();
		copy.setConditionId(getConditionId());

		copy.setConditionTuple(getConditionTuple());

		return copy;
	}

	/**
	 * Initialize this object using an input XML file and its known name
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null)
			return ;
		// Every failure is written to System.err or swallowed, and the method returns normally, so
		// the caller cannot tell a bad file from a good one.
		try {
			PolicyConditionTupleSaxHandler handler = new PolicyConditionTupleSaxHandler();
			handler.setPolicyConditionTuple(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser;

			saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(r), handler);
			// The reader is closed only when parsing succeeds; if parse throws, r is never closed.
			r.close();

		} catch (SAXException se) {
			System.err
					.println("Error parsing file: " + fileXML + ": " + se);

		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these three name endings; any other missing file
			// fails with no message.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);

		} catch (ParserConfigurationException e) {
		}

	}

	/**
	 * Populate this object from an XML String
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			PolicyConditionTupleSaxHandler handler = new PolicyConditionTupleSaxHandler();
			handler.setPolicyConditionTuple(this);
			SAXParserFactory factory;
			factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": "
					+ se);

		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);

		} catch (ParserConfigurationException e) {
		}

	}

	/**
	 * Return the String representing this object Use the complete XML
	 * definition including headers
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Return the XML representing this object in String format Can pass in
	 * whether or not this is an internal or external XML
	 */
	public String getXML(boolean internal) {

		// The internal flag has no effect; the output is the same for true and false.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb
				.append("<PolicyConditionTuple\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb
				.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb
				.append("ConditionId = \""
						+ getEncodedConditionId() + "\"\n");
		sb.append("ConditionTuple = \""
				+ getEncodedConditionTuple() + "\"\n");

		// The first attribute follows the open tag with no whitespace before it, and the element
		// self-closes, so there is no child content.
		sb.append("      />");

		return sb.toString();
	}

	/**
	 * Return the String representing this object without outer XML
	 */
	public String getInnerXML() {
		// This is only a starting capacity for the buffer: 50 per line plus the encoded lengths
		// plus 10; a wrong guess costs a reallocation, not the output.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedConditionId().length();
		strSize += 50 + getEncodedConditionTuple().length();

		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);

		sb.append("\t<PolicyConditionTuple\n");

		sb.append("\t\tConditionId = \""
				+ getEncodedConditionId() + "\"\n");
		sb.append("\t\tConditionTuple = \""
				+ getEncodedConditionTuple() + "\"\n");

		sb.append("\t/>\n");

		return sb.toString();
	}

	public PolicyConditionTuple copyStringAttrs() {
		PolicyConditionTuple copyVar = new PolicyConditionTuple();
		copyVar.setConditionId(getConditionId());

		copyVar.setConditionTuple(getConditionTuple());

		return copyVar;
	}

	/**
	 * Compare this to another object Return true if they are semantically
	 * equivalent otherwise return false.
	 */
	@Override
	public boolean equals(Object o) {
		// A null argument or an object of any other type returns false.
		if (!(o instanceof PolicyConditionTuple))
			return false;

		// equals is overridden here with no matching hashCode override in this class, so hashed
		// collections may not treat equal objects as the same key.
		PolicyConditionTuple other = (PolicyConditionTuple) o;

		if (!equals(getConditionId(), other.getConditionId()))
			return false;

		if (!equals(getConditionTuple(), other.getConditionTuple()))
			return false;

		return true;
	}

	/**
	 * Return the String representing this object Use the complete XML
	 * definition including headers
	 */
	@Override
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<PolicyConditionTuple\n";
		xmlStr = xmlStr
				+ "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";

		xmlStr = xmlStr + "\n";

		xmlStr = xmlStr + "\tConditionId = \""
				+ getEncodedConditionId() + "\"\n";
		xmlStr = xmlStr + "\tConditionTuple = \""
				+ getEncodedConditionTuple() + "\"\n";

		xmlStr = xmlStr + "      />";

		return xmlStr;
	}

}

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
 * LegaFormQuestion Object which includes accessor methods (getXXX, setXXX) for each
 * attribute.
 */
public class LegaFormQuestion extends BaseObject {

	/**
	 * Fields default to empty strings so the accessors and isEmpty never see null for new
	 * instances.
	 */
	protected String LegaFormId = "";
	protected String LegaQuestionId = "";
	protected int Sequence;
	private static MetaInfo metaInfo;

		/**
		 * Lazily created and not synchronized, so concurrent first calls may build more than one
		 * MetaInfo.
		 */
		public static MetaInfo getMetaInfo() {
			if (metaInfo == null) {
				metaInfo = new MetaInfo(new LegaFormQuestion().getClass());
			}
			return metaInfo;
		}

		/**
		 * Returns true if all LegaFormQuestion instance variables are empty or null.
		 *
		 * @returns boolean of true if LegaFormQuestion is empty
		 */
		public boolean isEmpty() {
			if (! "".equals(getLegaFormId())) return false;
			if (! "".equals(getLegaQuestionId())) return false;
			// Sequence is an int, so its default of 0 counts as empty.
			if (getSequence() != 0) return false;
			return true;
		}

	/**
	 * Returns the LegaFormId.
	 *
	 *@returns the LegaFormId
	 */
	@ColumnWidth(12)
	public String getLegaFormId() { return LegaFormId; }

	/**
	 * Returns the LegaFormId encoded for xml.
	 *
	 *@returns the encoded LegaFormId
	 */
	public String getEncodedLegaFormId() { return encodeXML(LegaFormId);  }

	public void setLegaFormId(String val) {
		LegaFormId = val;
	}

	/**
	 * Returns the LegaQuestionId.
	 *
	 *@returns the LegaQuestionId
	 */
	@ColumnWidth(12)
	public String getLegaQuestionId() { return LegaQuestionId; }

	/**
	 * Returns the LegaQuestionId encoded for xml.
	 *
	 *@returns the encoded LegaQuestionId
	 */
	public String getEncodedLegaQuestionId() { return encodeXML(LegaQuestionId);  }

	public void setLegaQuestionId(String val) {
		LegaQuestionId = val;
	}

	/**
	 * Returns the Sequence.
	 *
	 *@returns the Sequence
	 */
	@ColumnWidth(50)
	public int getSequence() { return Sequence; }

	/**
	 * Returns the Sequence encoded for xml.
	 *
	 *@returns the encoded Sequence
	 */
	public String getEncodedSequence() { return Sequence + "";  }

	public void setSequence(int val) {
		Sequence = val;
	}



	/**
	 * Required by getMetaInfo, which builds an instance to obtain the class.
	 */
	public LegaFormQuestion() { }


	/**
	 * Returns a new LegaFormQuestion object with every field of this instance copied.
	 *
	 * @return the cloned object copy
	 */
	public Object clone() {
		LegaFormQuestion copy = new LegaFormQuestion();
		copy.setLegaFormId(getLegaFormId());
		copy.setLegaQuestionId(getLegaQuestionId());
		copy.setSequence(getSequence());
		return copy;
	}



	/**
	 * Initializes the LegaFormQuestion instance from the xmlfile.
	 *
	 * @param fileXML the String to the xml file
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			LegaFormQuestionSaxHandler handler = new LegaFormQuestionSaxHandler();
			handler.setLegaFormQuestion(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External entities are disabled so the parser never resolves files or URLs named
			// inside the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			// The reader is closed only when parsing succeeds.
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);

		} catch (FileNotFoundException fnfe) {
			// only report missing files for these known file names
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);

        } catch(ParserConfigurationException e) {
		}
	}


	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaFormQuestionSaxHandler handler = new LegaFormQuestionSaxHandler();
			handler.setLegaFormQuestion(this);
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

        } catch(ParserConfigurationException e) {
		}
	}


	/**
	 * Returns the LegaFormQuestion as an XML String.
	 *
	 * @return the LegaFormQuestion as an XML String
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Returns the LegaFormQuestion as an xml string
	 *
	 * @return the xml string
	 */
	public String getXML(boolean encoded) {
		StringBuilder sbuff = new StringBuilder();
		sbuff.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sbuff.append("<LegaFormQuestion\n");
		sbuff.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sbuff.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sbuff.append("\n");

			sbuff.append("LegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
			sbuff.append("LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
			sbuff.append("Sequence = \"" + getEncodedSequence() + "\"\n");
		sbuff.append("      />");
		return sbuff.toString();
	}

	/**
	 * Returns the inner xml string for the group.
	 *
	 * @return the xml string
	 */
	public String getInnerXML() {

		// First we determine the StringBuffer length
		int strSize = 0;
			// The capacity is only an estimate of 50 characters per line plus its value;
			// StringBuffer grows if it is exceeded.
			strSize += 50;
			strSize += 50 + getEncodedLegaFormId().length();
			strSize += 50 + getEncodedLegaQuestionId().length();
			strSize += 50 + getEncodedSequence().length();
		strSize += 10; // for any extra spaces and for safety...
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("	<LegaFormQuestion\n");
			sb.append("		LegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
			sb.append("		LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
			sb.append("		Sequence = \"" + getEncodedSequence() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	} // getInnerXML




		/**
	 * Returns a new LegaFormQuestion object copied from the attribute values in the instance.
	 * Only attributes of type string are copied.
	 *
	 * @return the copy of the instance with only string attributes copied.
	 */
	public LegaFormQuestion copyStringAttrs() {
		// Sequence is an int, so it stays 0 in the copy.
		LegaFormQuestion copyVar = new LegaFormQuestion();
		copyVar.setLegaFormId(getLegaFormId());
		copyVar.setLegaQuestionId(getLegaQuestionId());
		return copyVar;
	}

	public boolean equals(Object o) {
		if (!(o instanceof LegaFormQuestion)) { return false; }
		LegaFormQuestion other = (LegaFormQuestion) o;

		if (! equals(getLegaFormId(), other.getLegaFormId())) { return false; }
		if (! equals(getLegaQuestionId(), other.getLegaQuestionId())) { return false; }
		// Sequence is boxed so the same two-argument equals helper can compare it.
		if (! equals(Integer.valueOf(getSequence()), Integer.valueOf(other.getSequence()))) { return false; }

		return true;
	}



	/**
	 * Same XML as getXML but with tab-indented attributes.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr="<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaFormQuestion\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	LegaFormId = \"" + getEncodedLegaFormId() + "\"\n";
		xmlStr = xmlStr + "	LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
		xmlStr = xmlStr + "	Sequence = \"" + getEncodedSequence() + "\"\n";
		xmlStr = xmlStr + "      />";

		return xmlStr;
	}


} // LegaFormQuestion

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
 * Plain data object with typed attributes stored as XML attributes; ObjectAttr is never written to
 * or read from XML.
 */
public class LegaSample extends BaseObject {
	protected String SampleId = "";
	protected String StringAttr = "";
	protected Float FloatAttr = null;
	protected Integer IntegerAttr = null;
	protected Boolean BooleanAttr = null;
	protected Object ObjectAttr = null;
	private static MetaInfo metaInfo;


	public static MetaInfo getMetaInfo() {
		// The lazily created MetaInfo is shared through the static field, and this check is not
		// synchronized.
		if (metaInfo == null) metaInfo = new MetaInfo((new LegaSample()).getClass());
		return metaInfo;
	}


	/**
	 * Null typed attributes encode as "", so a sample counts as empty only when every string is ""
	 * and every typed attribute is null; ObjectAttr is ignored.
	 */
	public boolean isEmpty() {
		if (!"".equals(getSampleId())) return false;
		if (!"".equals(getStringAttr())) return false;
		if (!"".equals(getEncodedFloatAttr())) return false;
		if (!"".equals(getEncodedIntegerAttr())) return false;
		if (!"".equals(getEncodedBooleanAttr())) return false;
		return true;
	} // end isEmpty() method



	/**
 	 * Gets the SampleId associated with this LegaSample.
 	 *
 	 * @return The SampleId
 	 */
	@ColumnWidth(255)
	public String getSampleId() {
		return SampleId;
	}

	public String getEncodedSampleId() {
		return encodeXML(SampleId);
	}
	/**
 	 * Sets the SampleId for this LegaSample.
 	 *
 	 * @param aSampleId The SampleId to set
 	 */
	public void setSampleId(String aSampleId) {
		SampleId = aSampleId;
	}


	/**
 	 * Gets the StringAttr associated with this LegaSample.
 	 *
 	 * @return The StringAttr
 	 */
	@ColumnWidth(255)
	public String getStringAttr() {
		return StringAttr;
	}

	public String getEncodedStringAttr() {
		return encodeXML(StringAttr);
	}
	/**
 	 * Sets the StringAttr for this LegaSample.
 	 *
 	 * @param aStringAttr The StringAttr to set
 	 */
	public void setStringAttr(String aStringAttr) {
		StringAttr = aStringAttr;
	}


	/**
 	 * Gets the FloatAttr associated with this LegaSample.
 	 *
 	 * @return The FloatAttr
 	 */
	@ColumnWidth(255)
	public Float getFloatAttr() {
		return FloatAttr;
	}

	public String getEncodedFloatAttr() {
		if (FloatAttr ==  null) return "";
		return FloatAttr.toString();
	}
	/**
 	 * Sets the FloatAttr for this LegaSample.
 	 *
 	 * @param aFloatAttr The FloatAttr to set
 	 */
	public void setFloatAttr(Float aFloatAttr) {
		FloatAttr = aFloatAttr;
	}


	/**
 	 * Gets the IntegerAttr associated with this LegaSample.
 	 *
 	 * @return The IntegerAttr
 	 */
	@ColumnWidth(255)
	public Integer getIntegerAttr() {
		return IntegerAttr;
	}

	public String getEncodedIntegerAttr() {
		if (IntegerAttr ==  null) return "";
		return IntegerAttr.toString();
	}
	/**
 	 * Sets the IntegerAttr for this LegaSample.
 	 *
 	 * @param aIntegerAttr The IntegerAttr to set
 	 */
	public void setIntegerAttr(Integer aIntegerAttr) {
		IntegerAttr = aIntegerAttr;
	}


	/**
 	 * Gets the BooleanAttr associated with this LegaSample.
 	 *
 	 * @return The BooleanAttr
 	 */
	@ColumnWidth(255)
	public Boolean getBooleanAttr() {
		return BooleanAttr;
	}

	public String getEncodedBooleanAttr() {
		if (BooleanAttr ==  null) return "";
		return BooleanAttr.toString();
	}
	/**
 	 * Sets the BooleanAttr for this LegaSample.
 	 *
 	 * @param aBooleanAttr The BooleanAttr to set
 	 */
	public void setBooleanAttr(Boolean aBooleanAttr) {
		BooleanAttr = aBooleanAttr;
	}


	/**
 	 * Gets the ObjectAttr associated with this LegaSample.
 	 *
 	 * @return The ObjectAttr
 	 */
	@ColumnWidth(255)
	public Object getObjectAttr() {
		return ObjectAttr;
	}


	/**
 	 * Sets the ObjectAttr for this LegaSample.
 	 *
 	 * @param aObjectAttr The ObjectAttr to set
 	 */
	public void setObjectAttr(Object aObjectAttr) {
		ObjectAttr = aObjectAttr;
	}


	/**
	 * Copies every attribute; ObjectAttr is shared by reference.
	 */
	public Object clone() {
		LegaSample m = new LegaSample();
		m.setSampleId(getSampleId());
		m.setStringAttr(getStringAttr());
		m.setFloatAttr(getFloatAttr());
		m.setIntegerAttr(getIntegerAttr());
		m.setBooleanAttr(getBooleanAttr());
		m.setObjectAttr(getObjectAttr());
		return m;
 	}

	/**
	 * Parse and read errors are only printed; the object keeps whatever fields were set before the
	 * failure.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			LegaSampleSaxHandler handler = new LegaSampleSaxHandler();
			handler.setLegaSample (this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// reject DOCTYPE declarations so no external entities are resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these three names; others are ignored silently.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println ("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("project.xml")) {
				System.err.println ("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("description.xml")) {
				System.err.println ("File Not Found: " + fileXML + fnfe);
			}
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
	} // end initializeFromXMLFile() method


	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaSampleSaxHandler handler = new LegaSampleSaxHandler();
			handler.setLegaSample (this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// reject DOCTYPE declarations so no external entities are resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
	} // end initializeFromXMLString () method


	public String getXML() {
		return getXML(true);
	}


	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaSample\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
sb.append("SampleId = \""+ getEncodedSampleId() +"\"\n");
sb.append("StringAttr = \""+ getEncodedStringAttr() +"\"\n");
sb.append("FloatAttr = \""+ getEncodedFloatAttr() +"\"\n");
sb.append("IntegerAttr = \""+ getEncodedIntegerAttr() +"\"\n");
sb.append("BooleanAttr = \""+ getEncodedBooleanAttr() +"\"\n");
		sb.append("      />");
		return sb.toString();
	} // end getXML () method


	/**
	 * strSize is only a capacity hint: 50 characters per line plus the encoded value lengths and a
	 * small tail. An underestimate only makes the buffer grow.
	 */
	public String getInnerXML()
	{
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedSampleId().length();
		strSize += 50 + getEncodedStringAttr().length();
		strSize += 50 + getEncodedFloatAttr().length();
		strSize += 50 + getEncodedIntegerAttr().length();
		strSize += 50 + getEncodedBooleanAttr().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer (strSize + 1);
		sb.append("	<LegaSample\n");
sb.append("		SampleId = \""+ getEncodedSampleId() +"\"\n");
sb.append("		StringAttr = \""+ getEncodedStringAttr() +"\"\n");
sb.append("		FloatAttr = \""+ getEncodedFloatAttr() +"\"\n");
sb.append("		IntegerAttr = \""+ getEncodedIntegerAttr() +"\"\n");
sb.append("		BooleanAttr = \""+ getEncodedBooleanAttr() +"\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	} // end getInnerXML () method


	/**
	 * Copies every attribute except ObjectAttr; the Float, Integer and Boolean references are
	 * shared rather than copied.
	 */
	public LegaSample copyStringAttrs() {
		LegaSample copyVar = new LegaSample();
		copyVar.setSampleId(getSampleId());
		copyVar.setStringAttr(getStringAttr());
		copyVar.setFloatAttr(getFloatAttr());
		copyVar.setIntegerAttr(getIntegerAttr());
		copyVar.setBooleanAttr(getBooleanAttr());
		return copyVar;
	} // end copyStringAttrs () method

	/**
	 * Returns false for null or for an argument that is not a LegaSample.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof LegaSample)) return false;
		LegaSample m = (LegaSample)o;
		if (!equals(getSampleId(), m.getSampleId())) return false;
		if (!equals(getStringAttr(), m.getStringAttr())) return false;
		if (!equals(getFloatAttr(), m.getFloatAttr())) return false;
		if (!equals(getIntegerAttr(), m.getIntegerAttr())) return false;
		if (!equals(getBooleanAttr(), m.getBooleanAttr())) return false;
		if (!equals(getObjectAttr(), m.getObjectAttr())) return false;
		return true;
 	}


	/**
	 * Unlike getXML, the attributes here are indented with a tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaSample\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
xmlStr = xmlStr +"	SampleId = \""+ getEncodedSampleId() +"\"\n";
xmlStr = xmlStr +"	StringAttr = \""+ getEncodedStringAttr() +"\"\n";
xmlStr = xmlStr +"	FloatAttr = \""+ getEncodedFloatAttr() +"\"\n";
xmlStr = xmlStr +"	IntegerAttr = \""+ getEncodedIntegerAttr() +"\"\n";
xmlStr = xmlStr +"	BooleanAttr = \""+ getEncodedBooleanAttr() +"\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	} // end toString () method
} // end class

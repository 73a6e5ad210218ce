/*
 * Models a response type with three string fields (id, summary list, name) and converts it to and
 * from XML. Loading hands a LegaResponseTypeSaxHandler this object to fill from a file or string.
 * getXML and toString emit a full document, while getInnerXML emits a single child element for
 * embedding in a larger one. clone and copyStringAttrs both give a field-by-field copy, and equals
 * compares the same three fields.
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

/************************************************************
*           LegaResponseType
************************************************************/

public class LegaResponseType extends BaseObject {

	protected String LegaResponseTypeId = "";
	protected String SummaryList = "";
	protected String Name = "";
	/**
	 * Built on the first getMetaInfo call and shared by all later callers.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo((new LegaResponseType()).getClass());
		}
		return metaInfo;
	}

	/* Default Constructor */
	public LegaResponseType() {
	}

	/**
	 * Returns true only when all three fields equal ""; a null field counts as non-empty because
	 * "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(getLegaResponseTypeId())) return false;
		if (!"".equals(getSummaryList())) return false;
		if (!"".equals(getName())) return false;
		return true;
	}

	/* Getters and Setters for LegaResponseTypeId */
	@ColumnWidth(12)
	public String getLegaResponseTypeId() {
		return this.LegaResponseTypeId;
	}

	public String getEncodedLegaResponseTypeId() {
		return encodeXML(this.LegaResponseTypeId);
	}
	public void setLegaResponseTypeId(String _LegaResponseTypeId) {
		this.LegaResponseTypeId = _LegaResponseTypeId;
	}

	/* Getters and Setters for SummaryList */
	@ColumnWidth(255)
	public String getSummaryList() {
		return this.SummaryList;
	}

	public String getEncodedSummaryList() {
		return encodeXML(this.SummaryList);
	}
	public void setSummaryList(String _SummaryList) {
		this.SummaryList = _SummaryList;
	}

	/* Getters and Setters for Name */
	@ColumnWidth(255)
	public String getName() {
		return this.Name;
	}

	public String getEncodedName() {
		return encodeXML(this.Name);
	}
	public void setName(String _Name) {
		this.Name = _Name;
	}

	@Override
	public Object clone() {
		// Builds a fresh instance through the setters instead of super.clone, copying the three
		// field references. Strings are immutable, so the copy can be changed independently.
		LegaResponseType m = new LegaResponseType();
		m.setLegaResponseTypeId(this.getLegaResponseTypeId());
		m.setSummaryList(this.getSummaryList());
		m.setName(this.getName());
		return m;
	} // clone


	
	/* Import data from an XML fileXML */
	public void initializeFromXMLFile(String fileXML) {
	
		// A null path returns at once. Errors are printed to standard error, and a configuration
		// error prints nothing.
		if (fileXML == null)
			return;		
		try {
			LegaResponseTypeSaxHandler handler = new LegaResponseTypeSaxHandler();
			handler.setLegaResponseType(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);		
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close(); 
			
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these three file-name endings; any other missing
			// file is skipped without a message.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
	} // init from file   

	/**
	 * Parses the string, as UTF-8 bytes, into this object through the same handler.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
	
		try {
			LegaResponseTypeSaxHandler handler = new LegaResponseTypeSaxHandler();
			handler.setLegaResponseType(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	} // init from xml

	public String getXML() {
		return getXML(true);
	}

	/**
	 * The output matches toString except that the attributes are not indented.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder(); 
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResponseType\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
		sb.append("SummaryList = \"" + getEncodedSummaryList() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("      />");			
		return sb.toString();
	} // getXML

	public String getInnerXML() {
		int strSize = 0;
		
		// Estimates the capacity as 50 per line plus the encoded field lengths, plus 10 more. With
		// all three fields empty that is 50+50+50+50+10 = 210, and the buffer gets 211.
		strSize = strSize + 50;
		strSize = strSize + 50 + this.getEncodedLegaResponseTypeId().length();
		strSize = strSize + 50 + this.getEncodedSummaryList().length();
		strSize = strSize + 50 + this.getEncodedName().length();
		strSize = strSize + 10;
	
		StringBuffer sb = new StringBuffer(strSize + 1); 
		// Unlike getXML there is no XML declaration and no namespace attributes, so the result can
		// sit inside an enclosing element.
		sb.append("\t<LegaResponseType\n");
		sb.append("\t\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
		sb.append("\t\tSummaryList = \"" + getEncodedSummaryList() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Makes the same field-by-field copy as clone, but is typed as LegaResponseType so callers
	 * need no cast.
	 */
	public LegaResponseType copyStringAttrs() {
		LegaResponseType copyVar = new LegaResponseType();
		copyVar.setLegaResponseTypeId(this.getLegaResponseTypeId());
		copyVar.setSummaryList(this.getSummaryList());
		copyVar.setName(this.getName());
		return copyVar; 
	} // copyStringAttrs	


	@Override
	public boolean equals(Object o) {

		if (!(o instanceof LegaResponseType)) {
			return false;
		}

		// A null or non-LegaResponseType argument returns false.
		LegaResponseType m = (LegaResponseType) o;

		// Each field goes through the inherited two-argument equals, and the first mismatch
		// returns false.
		if (!equals(this.getLegaResponseTypeId(), m.getLegaResponseTypeId()))
			return false;
		if (!equals(this.getSummaryList(), m.getSummaryList()))
			return false;
		if (!equals(this.getName(), m.getName()))
			return false;
		return true;
 
	} // equals

	@Override
	public String toString() {
	
		// Builds the same document as getXML with tab-indented attributes, so printing an instance
		// shows its XML.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaResponseType\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n";
		xmlStr = xmlStr + "\tSummaryList = \"" + getEncodedSummaryList() + "\"\n";
		xmlStr = xmlStr + "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	} // toString

		
} // LegaResponseType

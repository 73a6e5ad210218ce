/*
 * Holds one template element record as six string fields and moves it between objects, XML text
 * and copies. initializeFromXMLFile and initializeFromXMLString hand this object to a
 * PolicyTemplateElementDomainSaxHandler, which copies the attributes of a
 * PolicyTemplateElementDomain element into the setters. getXML, getInnerXML and toString write the
 * same six attribute names back through the encoded getters, so the handler reads exactly what
 * they write. getMetaInfo caches class metadata shared by every instance. clone, copyStringAttrs,
 * isEmpty and equals each work on exactly these six fields.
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

public class PolicyTemplateElementDomain extends BaseObject
{
	/**
	 * Built lazily by getMetaInfo and then shared by every instance, since it describes the class
	 * rather than any one object.
	 */
	private static MetaInfo metaInfo;

	/**
	 * Creates the MetaInfo from a throwaway instance's class only on the first call; later calls
	 * return the cached object.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new PolicyTemplateElementDomain().getClass());
		}
		return metaInfo;
	}


	//
	// DATA ELEMENTS DEFINED
	//
	protected String TemplateGroupId = "";		// 12
	protected String TemplateElementId = "";		// 12
	protected String DisplayedName = "";		// 255
	protected String CustomName = "";		// 255
	protected String LookupName = "";		// 255
	protected String Type = "";		// 255



	//
	// ACCESSOR/MUTATOR METHODS DEFINED
	//
	public boolean isEmpty() {
		// Returns true only when all six fields equal the empty string; a field set to null counts
		// as non-empty, because "".equals(null) is false.
		if (!"".equals(this.getTemplateGroupId())) { return false; }
		if (!"".equals(this.getTemplateElementId())) { return false; }
		if (!"".equals(this.getDisplayedName())) { return false; }
		if (!"".equals(this.getCustomName())) { return false; }
		if (!"".equals(this.getLookupName())) { return false; }
		if (!"".equals(this.getType())) { return false; }
		return true;
	}


	@ColumnWidth(12)
	public String getTemplateGroupId()
	{
		return this.TemplateGroupId;
	}
	/**
	 * Each getEncoded getter passes its raw field through encodeXML; the XML writers below use
	 * only these, while the setters store values exactly as given.
	 */
	public String getEncodedTemplateGroupId()
	{
		return encodeXML(this.TemplateGroupId);
	}
	public void setTemplateGroupId(String value)
	{
		this.TemplateGroupId = value;
	}

	@ColumnWidth(12)
	public String getTemplateElementId()
	{
		return this.TemplateElementId;
	}
	public String getEncodedTemplateElementId()
	{
		return encodeXML(this.TemplateElementId);
	}
	public void setTemplateElementId(String value)
	{
		this.TemplateElementId = value;
	}

	@ColumnWidth(255)
	public String getDisplayedName()
	{
		return this.DisplayedName;
	}
	public String getEncodedDisplayedName()
	{
		return encodeXML(this.DisplayedName);
	}
	public void setDisplayedName(String value)
	{
		this.DisplayedName = value;
	}

	@ColumnWidth(255)
	public String getCustomName()
	{
		return this.CustomName;
	}
	public String getEncodedCustomName()
	{
		return encodeXML(this.CustomName);
	}
	public void setCustomName(String value)
	{
		this.CustomName = value;
	}

	@ColumnWidth(255)
	public String getLookupName()
	{
		return this.LookupName;
	}
	public String getEncodedLookupName()
	{
		return encodeXML(this.LookupName);
	}
	public void setLookupName(String value)
	{
		this.LookupName = value;
	}

	@ColumnWidth(255)
	public String getType()
	{
		return this.Type;
	}
	public String getEncodedType()
	{
		return encodeXML(this.Type);
	}
	public void setType(String value)
	{
		this.Type = value;
	}


	/**
	 * Copies all six fields, like copyStringAttrs.
	 */
	public Object clone()
	{
		// Builds a new instance through the setters instead of calling super.clone, so only these
		// six fields reach the copy and the copy shares the same String references.
		PolicyTemplateElementDomain m = new PolicyTemplateElementDomain();

		m.setTemplateGroupId( getTemplateGroupId() );
		m.setTemplateElementId( getTemplateElementId() );
		m.setDisplayedName( getDisplayedName() );
		m.setCustomName( getCustomName() );
		m.setLookupName( getLookupName() );
		m.setType( getType() );
		return m;
	}


	public void initializeFromXMLFile(String fileXML)
	{
		// A null path returns at once and leaves every field unchanged.
		if(fileXML == null) { return; }
		try {
			PolicyTemplateElementDomainSaxHandler handler;
			handler = new PolicyTemplateElementDomainSaxHandler();
			handler.setPolicyTemplateElementDomain(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Both features turn off external entity resolution, so the parser does not read
			// outside content named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Reading through a UTF-8 FileReader hands the parser characters, so an encoding named
			// in the XML declaration does not change how the file's bytes are decoded.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// The handler writes matching attributes straight into this object; attributes absent
			// from the file leave their fields as they were, and fields set before a parse error
			// stay set.
			saxParser.parse(new org.xml.sax.InputSource(r), handler);
			r.close();

		} catch (SAXException se) {
			// Errors are reported on standard error and never rethrown, so the method returns
			// normally after any of them.
			System.err.println("Error parsing file: "+fileXML+": "+se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file is passed over without output.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: "+fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: "+fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: "+fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch (ParserConfigurationException pce) {
			// Shouldn't happen
		}
	}  // initializeFromXMLFile

	public void initializeFromXMLString(String xmlString) {
		// Same flow as initializeFromXMLFile, but the document comes from memory; a null string
		// returns without changing anything.
		if(xmlString == null) { return; }
		try {
			PolicyTemplateElementDomainSaxHandler handler;
			handler = new PolicyTemplateElementDomainSaxHandler();
			handler.setPolicyTemplateElementDomain(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The text is encoded as UTF-8 bytes, the encoding that getXML declares, and given to
			// the parser as a byte stream.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(bsis), handler);

		} catch (SAXException se) {
			// The whole input string is echoed in the message, so a long document produces a long
			// log line.
			System.err.println("Error parsing string: "+xmlString+": "+se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException pce) {
			// Shouldn't happen
		}
	}

	//=========================================================
	// getXML()
	//	Public method to generate an XML representation of this object
	//  // @return    The XML data string
	//=========================================================
	public String getXML() {
		// Delegates with true; the flag makes no difference to the output.
		return getXML(true);
	}

	//=========================================================
	// getXML( boolean internal )
	//	Public method to generate an XML representation of this object
	//	// @param	internal - not used; all attributes are always written
	//  // @return    The XML data string
	//=========================================================
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();
		// The declaration and xsi namespace lines come first, then the six attributes one per line
		// inside the single start tag.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyTemplateElementDomain\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("TemplateGroupId = \""+getEncodedTemplateGroupId()+"\"\n");
		sb.append("TemplateElementId = \""+getEncodedTemplateElementId()+"\"\n");
		sb.append("DisplayedName = \""+getEncodedDisplayedName()+"\"\n");
		sb.append("CustomName = \""+getEncodedCustomName()+"\"\n");
		sb.append("LookupName = \""+getEncodedLookupName()+"\"\n");
		sb.append("Type = \""+getEncodedType()+"\"\n");

		// The root element closes itself, so the document has no children or text; the SAX handler
		// reads only its attributes.
		sb.append("      />");

		return (sb.toString());
	}

	//=========================================================
	// getInnerXML()
	//	Public method to generate an inner XML representation of this object
	//  // @return    The XML data string
	//=========================================================
	public String getInnerXML() {
		// build some size into it or it's going to only grow 16 bytes at a time otherwise...
		int strSize = 0;

		// Allows 50 characters of markup per line plus each encoded value; with all six fields
		// empty the total is 50 + 6 × 50 + 10 = 360, so the buffer starts at 361 characters.
		strSize += 50;
		strSize += 50 + getEncodedTemplateGroupId().length();
		strSize += 50 + getEncodedTemplateElementId().length();
		strSize += 50 + getEncodedDisplayedName().length();
		strSize += 50 + getEncodedCustomName().length();
		strSize += 50 + getEncodedLookupName().length();
		strSize += 50 + getEncodedType().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);

		// Unlike getXML, this writes no XML declaration or namespace lines, only one tab-indented
		// element ending in a newline, so it can be nested inside an enclosing document.
		sb.append("\t<PolicyTemplateElementDomain\n");
		sb.append("\t\tTemplateGroupId = \""+getEncodedTemplateGroupId()+"\"\n");
		sb.append("\t\tTemplateElementId = \""+getEncodedTemplateElementId()+"\"\n");
		sb.append("\t\tDisplayedName = \""+getEncodedDisplayedName()+"\"\n");
		sb.append("\t\tCustomName = \""+getEncodedCustomName()+"\"\n");
		sb.append("\t\tLookupName = \""+getEncodedLookupName()+"\"\n");
		sb.append("\t\tType = \""+getEncodedType()+"\"\n");
		sb.append("\t/>\n");

		return (sb.toString());
	}

	//=========================================================
	// copyStringAttrs()
	//	Public method to make quick (shallow) copy of the string attrs of this object
	//  // @return    New PolicyTemplateElementDomain
	//=========================================================
	public PolicyTemplateElementDomain copyStringAttrs()
	{
		// Gives the same result as clone but typed as PolicyTemplateElementDomain, so callers need
		// no cast.
		PolicyTemplateElementDomain copyVar = new PolicyTemplateElementDomain();
		copyVar.setTemplateGroupId(getTemplateGroupId());
		copyVar.setTemplateElementId(getTemplateElementId());
		copyVar.setDisplayedName(getDisplayedName());
		copyVar.setCustomName(getCustomName());
		copyVar.setLookupName(getLookupName());
		copyVar.setType(getType());
		return copyVar;
	} // copyStringAttrs

	//=========================================================
	// equals(...)
	//	Public method to compare two objects of this same type
	//  // @return   true/false
	//=========================================================
	public boolean equals(Object o) {
		// A null argument or an object of another type returns false.
		if (!(o instanceof PolicyTemplateElementDomain)) { return false; }

		PolicyTemplateElementDomain m = (PolicyTemplateElementDomain) o;
		// Fields are compared in declaration order with the inherited two-argument equals,
		// returning false at the first one that differs.
		if (!equals(this.getTemplateGroupId(),m.getTemplateGroupId())) { return false; }
		if (!equals(this.getTemplateElementId(),m.getTemplateElementId())) { return false; }
		if (!equals(this.getDisplayedName(),m.getDisplayedName())) { return false; }
		if (!equals(this.getCustomName(),m.getCustomName())) { return false; }
		if (!equals(this.getLookupName(),m.getLookupName())) { return false; }
		if (!equals(this.getType(),m.getType())) { return false; }
		return true;
	}

	//=========================================================
	// toString()
	//	Public method to generate an XML representation of this object
	//  // @return    The XML data string
	//=========================================================
	public String toString()
	{
		// Builds the same document as getXML but with tab-indented attribute lines, so printing an
		// instance shows its full XML form.
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<PolicyTemplateElementDomain\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tTemplateGroupId = \""+getEncodedTemplateGroupId()+"\"\n";
		xmlStr += "\tTemplateElementId = \""+getEncodedTemplateElementId()+"\"\n";
		xmlStr += "\tDisplayedName = \""+getEncodedDisplayedName()+"\"\n";
		xmlStr += "\tCustomName = \""+getEncodedCustomName()+"\"\n";
		xmlStr += "\tLookupName = \""+getEncodedLookupName()+"\"\n";
		xmlStr += "\tType = \""+getEncodedType()+"\"\n";
		xmlStr += "      />";
		return xmlStr;
	}


} // class PolicyTemplateElementDomain

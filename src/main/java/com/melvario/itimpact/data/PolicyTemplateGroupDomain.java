/*
 * Holds one template group's id, displayed, custom and lookup names and type, and moves them to
 * and from XML. Parsing points a PolicyTemplateGroupDomainSaxHandler at this object and lets it
 * fill the fields in place from a file or a string. getXML, toString and getInnerXML write the
 * five encoded values back: the first two as full documents, the last as an indented child
 * fragment. The class's MetaInfo is built once on first request and cached in a static field.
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

/**
 * Data holder for one template group, keyed by TemplateGroupId; every field starts as "".
 */
public class PolicyTemplateGroupDomain extends BaseObject
{
	/**
	 * Static, so one MetaInfo serves every instance.
	 */
	private static MetaInfo metaInfo;

	/**
	 * The first call builds the MetaInfo from the class of a fresh instance, and later calls
	 * return that same object.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new PolicyTemplateGroupDomain().getClass());
		}
		return metaInfo;
	}


	//
	// DATA ELEMENTS DEFINED
	//
	protected String TemplateGroupId = "";		// 12
	protected String DisplayedName = "";		// 255
	protected String CustomName = "";		// 255
	protected String LookupName = "";		// 255
	protected String Type = "";		// 255



	//
	// ACCESSOR/MUTATOR METHODS DEFINED
	//
	public boolean isEmpty() {
		// A field set to null counts as filled, because "".equals(null) is false. The object is
		// empty only when all five fields are empty strings.
		if (!"".equals(this.getTemplateGroupId())) { return false; }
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
	 * The encoded getters are used by the XML writers, while clone, equals and isEmpty read the
	 * raw values.
	 */
	public String getEncodedTemplateGroupId()
	{
		return encodeXML(this.TemplateGroupId);
	}
	/**
	 * Accepts null as well, in which case isEmpty treats the id as set.
	 */
	public void setTemplateGroupId(String value)
	{
		this.TemplateGroupId = value;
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
	 * Copies the id and the four name and type fields.
	 */
	public Object clone()
	{
		// Copies only these five fields into a new instance. The strings are shared, and since
		// String is immutable the copies cannot change each other's values.
		PolicyTemplateGroupDomain m = new PolicyTemplateGroupDomain();

		m.setTemplateGroupId( getTemplateGroupId() );
		m.setDisplayedName( getDisplayedName() );
		m.setCustomName( getCustomName() );
		m.setLookupName( getLookupName() );
		m.setType( getType() );
		return m;
	}


	/**
	 * Fills this object in place from a UTF-8 file. Every listed exception is caught, so a failed
	 * parse leaves whatever fields were already set, and nothing is thrown to the caller.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if(fileXML == null) { return; }
		try {
			PolicyTemplateGroupDomainSaxHandler handler;
			handler = new PolicyTemplateGroupDomainSaxHandler();
			handler.setPolicyTemplateGroupDomain(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are not resolved during this parse.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(r), handler);
			r.close();

		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);
		} catch (FileNotFoundException fnfe) {
			// Only names ending in these three suffixes print a message when the file is missing.
			// Other missing files produce no output.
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

	/**
	 * Same parse from a string, which is first turned into UTF-8 bytes. A null string returns with
	 * the object untouched.
	 */
	public void initializeFromXMLString(String xmlString) {
		if(xmlString == null) { return; }
		try {
			PolicyTemplateGroupDomainSaxHandler handler;
			handler = new PolicyTemplateGroupDomainSaxHandler();
			handler.setPolicyTemplateGroupDomain(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(bsis), handler);

		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": "+se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException pce) {
			// Shouldn't happen
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes a full document: the declaration, then a self-closing root with the namespace
	 * attributes and the five encoded values on unindented lines.
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyTemplateGroupDomain\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("TemplateGroupId = \""+getEncodedTemplateGroupId()+"\"\n");
		sb.append("DisplayedName = \""+getEncodedDisplayedName()+"\"\n");
		sb.append("CustomName = \""+getEncodedCustomName()+"\"\n");
		sb.append("LookupName = \""+getEncodedLookupName()+"\"\n");
		sb.append("Type = \""+getEncodedType()+"\"\n");

		sb.append("      />");

		return (sb.toString());
	}

	public String getInnerXML() {
		int strSize = 0;

		// Example: with all fields empty the estimate is 50 + 5×50 + 10 = 310, so the buffer
		// starts at 311 characters. Longer values only make it larger.
		strSize += 50;
		strSize += 50 + getEncodedTemplateGroupId().length();
		strSize += 50 + getEncodedDisplayedName().length();
		strSize += 50 + getEncodedCustomName().length();
		strSize += 50 + getEncodedLookupName().length();
		strSize += 50 + getEncodedType().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);

		// Writes a fragment without declaration or namespaces; it is tab-indented and ends in a
		// newline.
		sb.append("\t<PolicyTemplateGroupDomain\n");
		sb.append("\t\tTemplateGroupId = \""+getEncodedTemplateGroupId()+"\"\n");
		sb.append("\t\tDisplayedName = \""+getEncodedDisplayedName()+"\"\n");
		sb.append("\t\tCustomName = \""+getEncodedCustomName()+"\"\n");
		sb.append("\t\tLookupName = \""+getEncodedLookupName()+"\"\n");
		sb.append("\t\tType = \""+getEncodedType()+"\"\n");
		sb.append("\t/>\n");

		return (sb.toString());
	}

	/**
	 * Makes the same copy as clone, but typed as PolicyTemplateGroupDomain, so no cast is needed.
	 */
	public PolicyTemplateGroupDomain copyStringAttrs()
	{
		PolicyTemplateGroupDomain copyVar = new PolicyTemplateGroupDomain();
		copyVar.setTemplateGroupId(getTemplateGroupId());
		copyVar.setDisplayedName(getDisplayedName());
		copyVar.setCustomName(getCustomName());
		copyVar.setLookupName(getLookupName());
		copyVar.setType(getType());
		return copyVar;
	} // copyStringAttrs

	/**
	 * Compares field by field through the inherited two-argument equals. A null or different-type
	 * argument fails the instanceof test and is unequal.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof PolicyTemplateGroupDomain)) { return false; }

		PolicyTemplateGroupDomain m = (PolicyTemplateGroupDomain) o;
		if (!equals(this.getTemplateGroupId(),m.getTemplateGroupId())) { return false; }
		if (!equals(this.getDisplayedName(),m.getDisplayedName())) { return false; }
		if (!equals(this.getCustomName(),m.getCustomName())) { return false; }
		if (!equals(this.getLookupName(),m.getLookupName())) { return false; }
		if (!equals(this.getType(),m.getType())) { return false; }
		return true;
	}

	/**
	 * Same document as getXML, but with tab-indented attributes; the string is built by
	 * concatenation.
	 */
	public String toString()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<PolicyTemplateGroupDomain\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tTemplateGroupId = \""+getEncodedTemplateGroupId()+"\"\n";
		xmlStr += "\tDisplayedName = \""+getEncodedDisplayedName()+"\"\n";
		xmlStr += "\tCustomName = \""+getEncodedCustomName()+"\"\n";
		xmlStr += "\tLookupName = \""+getEncodedLookupName()+"\"\n";
		xmlStr += "\tType = \""+getEncodedType()+"\"\n";
		xmlStr += "      />";
		return xmlStr;
	}


} // class PolicyTemplateGroupDomain

/*
 * Holds one business value graph row as eight string attributes and moves it to and from a single
 * XML element. Each attribute has a plain getter, an encoded getter and a setter. Reading goes
 * through initializeFromXMLFile or initializeFromXMLString, which bind this instance to a
 * BusinessValueGraphViewSaxHandler so the parser writes attribute values straight into the fields.
 * Writing goes through getXML, toString or getInnerXML, which emit every field through its encoded
 * getter. Class metadata sits in one static field shared by all instances, and
 * BusinessValueGraphViewComparator sorts instances by these same attribute names.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class BusinessValueGraphView extends BaseObject
{
	/**
	 * Every attribute starts as the empty string, so a new instance counts as empty in isEmpty and
	 * writes each attribute as an empty quoted value.
	 */
	protected String Id = "";
	protected String Group = "";
	protected String Type = "";
	protected String Status = "";
	protected String Subscribed = "";
	protected String Name = "";
	protected String DateAttr = "";
	protected String ImpactValue = "";
	/**
	 * Shared by all instances, and null until getMetaInfo first runs.
	 */
	private static MetaInfo metaInfo;


    static public MetaInfo getMetaInfo() {
        if (metaInfo == null) {
            // Built once from the class of a throwaway instance; later calls skip this branch and
            // return the same object.
            metaInfo = new MetaInfo(
                    new com.melvario.itimpact.data.BusinessValueGraphView().
                                getClass() );
        }
        return metaInfo;
    }

	/**
	 * Returns true only when all eight fields equal the empty string, and returns false at the
	 * first field that differs. A null field also counts as non-empty, because "".equals(null) is
	 * false.
	 */
	public boolean isEmpty()
	{
		if (!"".equals(getId())) {
			return (false);
		}
		if (!"".equals(getGroup())) {
			return (false);
		}
		if (!"".equals(getType())) {
			return (false);
		}
		if (!"".equals(getStatus())) {
			return (false);
		}
		if (!"".equals(getSubscribed())) {
			return (false);
		}
		if (!"".equals(getName())) {
			return (false);
		}
		if (!"".equals(getDateAttr())) {
			return (false);
		}
		if (!"".equals(getImpactValue())) {
			return (false);
		}
		return (true);
	} // end isEmpty

        @ColumnWidth(255)
	public String getId()
	{
		return (Id);
	} // end getId

	/**
	 * Passes the raw value through the inherited encodeXML; the XML builders below read values
	 * only through these encoded getters, never from the fields directly.
	 */
	public String getEncodedId()
	{
		return (encodeXML(Id));
	} // end getEncodedId

	public void setId(String value)
	{
		this.Id = value;
	} // end setId
        @ColumnWidth(255)
	public String getGroup()
	{
		return (Group);
	} // end getGroup

	public String getEncodedGroup()
	{
		return (encodeXML(Group));
	} // end getEncodedGroup

	public void setGroup(String value)
	{
		this.Group = value;
	} // end setGroup
        @ColumnWidth(255)
	public String getType()
	{
		return (Type);
	} // end getType

	public String getEncodedType()
	{
		return (encodeXML(Type));
	} // end getEncodedType

	public void setType(String value)
	{
		this.Type = value;
	} // end setType
        @ColumnWidth(255)
	public String getStatus()
	{
		return (Status);
	} // end getStatus

	public String getEncodedStatus()
	{
		return (encodeXML(Status));
	} // end getEncodedStatus

	public void setStatus(String value)
	{
		this.Status = value;
	} // end setStatus
        @ColumnWidth(255)
	public String getSubscribed()
	{
		return (Subscribed);
	} // end getSubscribed

	public String getEncodedSubscribed()
	{
		return (encodeXML(Subscribed));
	} // end getEncodedSubscribed

	public void setSubscribed(String value)
	{
		this.Subscribed = value;
	} // end setSubscribed
        @ColumnWidth(255)
	public String getName()
	{
		return (Name);
	} // end getName

	public String getEncodedName()
	{
		return (encodeXML(Name));
	} // end getEncodedName

	public void setName(String value)
	{
		this.Name = value;
	} // end setName
        @ColumnWidth(255)
	public String getDateAttr()
	{
		return (DateAttr);
	} // end getDateAttr

	public String getEncodedDateAttr()
	{
		return (encodeXML(DateAttr));
	} // end getEncodedDateAttr

	public void setDateAttr(String value)
	{
		this.DateAttr = value;
	} // end setDateAttr
        @ColumnWidth(255)
	public String getImpactValue()
	{
		return (ImpactValue);
	} // end getImpactValue

	public String getEncodedImpactValue()
	{
		return (encodeXML(ImpactValue));
	} // end getEncodedImpactValue

	public void setImpactValue(String value)
	{
		this.ImpactValue = value;
	} // end setImpactValue

	@Override
	public Object clone()
	{
		// Clone all attributes
		BusinessValueGraphView m = new BusinessValueGraphView();
		// Each field is copied into a new instance through its setter; the strings are shared by
		// reference, which is harmless because Java strings are immutable.
		m.setId(getId());
		m.setGroup(getGroup());
		m.setType(getType());
		m.setStatus(getStatus());
		m.setSubscribed(getSubscribed());
		m.setName(getName());
		m.setDateAttr(getDateAttr());
		m.setImpactValue(getImpactValue());
		return (m);
	} // end clone

	/**
	 * Fills this instance from the named XML file. Nothing is reset first, so any attribute
	 * missing from the file keeps its current value. A null path returns at once, and failures are
	 * printed to standard error or dropped rather than thrown.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		// Try reading and parsing the file contents
		// Uses the SAX XML Parser based on events

		if (fileXML == null) return;
		try {
			// Declare a new SAX parser
			BusinessValueGraphViewSaxHandler handler = new BusinessValueGraphViewSaxHandler();
			// The handler writes parsed attributes directly into this object, so it has to be
			// bound before parse runs.
			handler.setBusinessValueGraphView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Create a filereader
			java.io.FileReader r = new java.io.FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file is passed over silently.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else
			if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else
			if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
			// Parser configuration errors are ignored
		}
	} // end initializeFromXMLFile

	/**
	 * Follows the same parsing path as initializeFromXMLFile but reads an in-memory string. A null
	 * string returns at once, and each error message includes the whole string.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		// Try reading and parsing the string contents
		// Uses the SAX XML Parser based on events

		if (xmlString == null) return;
		try {
			// Declare a new SAX parser
			BusinessValueGraphViewSaxHandler handler = new BusinessValueGraphViewSaxHandler();
			handler.setBusinessValueGraphView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Encoded as UTF-8 to match the encoding declared in the XML header.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			// Handing the parser bytes rather than characters lets it pick the encoding from the
			// XML declaration; because the bytes are UTF-8, values with non-ASCII text come back
			// unchanged.
			java.io.ByteArrayInputStream bsis = new java.io.ByteArrayInputStream(xmlBytes,0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
			// Parser configuration errors are ignored
		}
	} // end initializeFromXMLString

	public String getXML()
	{
		return (getXML(true));
	} // end getXML

	/**
	 * Builds a standalone document with the XML declaration and a BusinessValueGraphView root that
	 * carries the xsi namespace and an empty schema location. Each attribute then follows
	 * unindented on its own line, and the element closes with a self-closing end.
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BusinessValueGraphView\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		// The handler matches these same eight attribute names, so passing this output to
		// initializeFromXMLString sets all eight fields again.
		sb.append("Id = \"" + getEncodedId() + "\"\n");
		sb.append("Group = \"" + getEncodedGroup() + "\"\n");
		sb.append("Type = \"" + getEncodedType() + "\"\n");
		sb.append("Status = \"" + getEncodedStatus() + "\"\n");
		sb.append("Subscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("DateAttr = \"" + getEncodedDateAttr() + "\"\n");
		sb.append("ImpactValue = \"" + getEncodedImpactValue() + "\"\n");
		sb.append("      />");
		return (sb.toString());
	} // end getXML

	/**
	 * Emits only the element, with no XML declaration: the tag is indented one tab and each
	 * attribute two tabs, so the result can be placed inside a larger document.
	 */
	public String getInnerXML()
	{
		// Sizes the buffer as 50 for the tags, plus 50 and the encoded length for each attribute,
		// plus 10 spare. With every field empty that gives 50 + 8 times 50 + 10 = 460, so the
		// capacity is 461. This only sets the starting capacity, and the buffer grows if the
		// output is longer.
		int strSize = 0;
		strSize += 50; // Magic Num: Starting and ending tags
		strSize += 50 + getEncodedId().length();
		strSize += 50 + getEncodedGroup().length();
		strSize += 50 + getEncodedType().length();
		strSize += 50 + getEncodedStatus().length();
		strSize += 50 + getEncodedSubscribed().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedDateAttr().length();
		strSize += 50 + getEncodedImpactValue().length();
		strSize += 10; // Magic Number: Buffer
		StringBuffer sb = new StringBuffer(strSize+1);
		sb.append("\t<BusinessValueGraphView\n");
		sb.append("\t\tId = \"" + getEncodedId() + "\"\n");
		sb.append("\t\tGroup = \"" + getEncodedGroup() + "\"\n");
		sb.append("\t\tType = \"" + getEncodedType() + "\"\n");
		sb.append("\t\tStatus = \"" + getEncodedStatus() + "\"\n");
		sb.append("\t\tSubscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tDateAttr = \"" + getEncodedDateAttr() + "\"\n");
		sb.append("\t\tImpactValue = \"" + getEncodedImpactValue() + "\"\n");
		sb.append("\t/>\n");
		return (sb.toString());
	} // end getInnerXML

	/**
	 * Create a bare copy of the object with just the string attributes
	 */
	public BusinessValueGraphView copyStringAttrs()
	{
		// Sets the same eight fields as clone but returns the concrete type, so callers need no
		// cast.
		BusinessValueGraphView copyVar = new BusinessValueGraphView();
		copyVar.setId(getId());
		copyVar.setGroup(getGroup());
		copyVar.setType(getType());
		copyVar.setStatus(getStatus());
		copyVar.setSubscribed(getSubscribed());
		copyVar.setName(getName());
		copyVar.setDateAttr(getDateAttr());
		copyVar.setImpactValue(getImpactValue());
		return (copyVar);
	} // end copyStringAttrs

	@Override
	public boolean equals(Object o)
	{
		// A null argument or an argument of another type returns false.
		if (!(o instanceof BusinessValueGraphView)) return (false);

		// Compares fields in declaration order through the inherited two-argument equals and
		// returns false at the first mismatch.
		BusinessValueGraphView m = (BusinessValueGraphView) o;

		if (!equals(getId(), m.getId())) {
			return (false);
		}
		if (!equals(getGroup(), m.getGroup())) {
			return (false);
		}
		if (!equals(getType(), m.getType())) {
			return (false);
		}
		if (!equals(getStatus(), m.getStatus())) {
			return (false);
		}
		if (!equals(getSubscribed(), m.getSubscribed())) {
			return (false);
		}
		if (!equals(getName(), m.getName())) {
			return (false);
		}
		if (!equals(getDateAttr(), m.getDateAttr())) {
			return (false);
		}
		if (!equals(getImpactValue(), m.getImpactValue())) {
			return (false);
		}
		return (true);
	} // end equals

	/**
	 * Produces the same document as getXML, except that each attribute line is indented with a
	 * tab.
	 */
	@Override
	public String toString()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<BusinessValueGraphView\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";

		xmlStr += "\tId = \"" + getEncodedId() + "\"\n";
		xmlStr += "\tGroup = \"" + getEncodedGroup() + "\"\n";
		xmlStr += "\tType = \"" + getEncodedType() + "\"\n";
		xmlStr += "\tStatus = \"" + getEncodedStatus() + "\"\n";
		xmlStr += "\tSubscribed = \"" + getEncodedSubscribed() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tDateAttr = \"" + getEncodedDateAttr() + "\"\n";
		xmlStr += "\tImpactValue = \"" + getEncodedImpactValue() + "\"\n";
		xmlStr += "      />";
		return (xmlStr);
	} // end toString

} // end class BusinessValueGraphView

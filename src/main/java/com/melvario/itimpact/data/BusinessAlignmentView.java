/*
 * Holds one business alignment view as ten string attributes plus a Color value, and converts it
 * to and from XML. Reading goes through initializeFromXMLFile or initializeFromXMLString, which
 * hand this object to a BusinessAlignmentViewSaxHandler so the parser writes attribute values
 * straight into its fields. Writing goes the other way through getXML, toString and getInnerXML,
 * which read the getEncoded accessors so values pass through the inherited encodeXML before being
 * quoted. isEmpty, equals, clone, copyStringAttrs, the SAX handler and the comparator each walk
 * the same field list, so a new attribute has to be added to all of them to stay consistent.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.FileNotFoundException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BusinessAlignmentView extends BaseObject {

	/**
	 * Every string attribute starts as the empty string, which is what isEmpty tests for; the
	 * setters assign whatever they are given, including null.
	 */
	protected String Id = "";
	protected String Group = "";
	protected String Type = "";
	protected String Status = "";
	protected String Subscribed = "";
	protected String Name = "";
	protected String PlotTagLine1 = "";
	protected String PlotTagLine2 = "";
	protected String PlotTagLine3 = "";
	protected String PlotTagLine4 = "";

	// Not an attribute in stored XML
	protected Object Color = null;
	/**
	 * Built on the first getMetaInfo call and then shared by every instance.
	 */
	private static MetaInfo metaInfo;

	//=========================================================================
	public BusinessAlignmentView() {
	//=========================================================================
		super();
	}

	//=========================================================================
	public static MetaInfo getMetaInfo() {
	//=========================================================================
		if(metaInfo == null) {
			// A new instance is made only to obtain its Class object, which is
			// BusinessAlignmentView's own class.
			metaInfo = new MetaInfo(new BusinessAlignmentView().getClass()); }

		return metaInfo;
	}

	//=========================================================================
	public boolean isEmpty() {
	//=========================================================================

		if (!"".equals(getId())) { return false; }
		// Each check returns false at the first field that is not exactly the empty string; a null
		// field therefore makes the view non-empty, because "".equals(null) is false.
		if (!"".equals(getGroup())) { return false; }
		if (!"".equals(getType())) { return false; }
		if (!"".equals(getStatus())) { return false; }
		if (!"".equals(getSubscribed())) { return false; }
		if (!"".equals(getName())) { return false; }
		if (!"".equals(getPlotTagLine1())) { return false; }
		if (!"".equals(getPlotTagLine2())) { return false; }
		if (!"".equals(getPlotTagLine3())) { return false; }
		if (!"".equals(getPlotTagLine4())) { return false; }
		// Reached only when all ten string fields equal "", as in a freshly constructed view.
		return true;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getId() {
	//=========================================================================
		return this.Id;
	}

	//=========================================================================
	public String getEncodedId() {
	//=========================================================================
		return encodeXML(this.Id);
	}

	//=========================================================================
	public void setId(String value) {
	//=========================================================================
		this.Id = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getGroup() {
	//=========================================================================
		return this.Group;
	}

	//=========================================================================
	public String getEncodedGroup() {
	//=========================================================================
		return encodeXML(this.Group);
	}

	//=========================================================================
	public void setGroup(String value) {
	//=========================================================================
		this.Group = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getType() {
	//=========================================================================
		return this.Type;
	}

	//=========================================================================
	public String getEncodedType() {
	//=========================================================================
		return encodeXML(this.Type);
	}

	//=========================================================================
	public void setType(String value) {
	//=========================================================================
		this.Type = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getStatus() {
	//=========================================================================
		return this.Status;
	}

	//=========================================================================
	public String getEncodedStatus() {
	//=========================================================================
		return encodeXML(this.Status);
	}

	//=========================================================================
	public void setStatus(String value) {
	//=========================================================================
		this.Status = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getSubscribed() {
	//=========================================================================
		return this.Subscribed;
	}

	//=========================================================================
	public String getEncodedSubscribed() {
	//=========================================================================
		return encodeXML(this.Subscribed);
	}

	//=========================================================================
	public void setSubscribed(String value) {
	//=========================================================================
		this.Subscribed = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getName() {
	//=========================================================================
		return this.Name;
	}

	//=========================================================================
	public String getEncodedName() {
	//=========================================================================
		return encodeXML(this.Name);
	}

	//=========================================================================
	public void setName(String value) {
	//=========================================================================
		this.Name = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getPlotTagLine1() {
	//=========================================================================
		return this.PlotTagLine1;
	}

	//=========================================================================
	public String getEncodedPlotTagLine1() {
	//=========================================================================
		return encodeXML(this.PlotTagLine1);
	}

	//=========================================================================
	public void setPlotTagLine1(String value) {
	//=========================================================================
		this.PlotTagLine1 = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getPlotTagLine2() {
	//=========================================================================
		return this.PlotTagLine2;
	}

	//=========================================================================
	public String getEncodedPlotTagLine2() {
	//=========================================================================
		return encodeXML(this.PlotTagLine2);
	}

	//=========================================================================
	public void setPlotTagLine2(String value) {
	//=========================================================================
		this.PlotTagLine2 = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getPlotTagLine3() {
	//=========================================================================
		return this.PlotTagLine3;
	}

	//=========================================================================
	public String getEncodedPlotTagLine3() {
	//=========================================================================
		return encodeXML(this.PlotTagLine3);
	}

	//=========================================================================
	public void setPlotTagLine3(String value) {
	//=========================================================================
		this.PlotTagLine3 = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public String getPlotTagLine4() {
	//=========================================================================
		return this.PlotTagLine4;
	}

	//=========================================================================
	public String getEncodedPlotTagLine4() {
	//=========================================================================
		return encodeXML(this.PlotTagLine4);
	}

	//=========================================================================
	public void setPlotTagLine4(String value) {
	//=========================================================================
		this.PlotTagLine4 = value;
	}

	//=========================================================================
	@ColumnWidth(255)
	public Object getColor() {
	//=========================================================================
		return this.Color;
	}

	//=========================================================================
	public void setColor(Object value) {
	//=========================================================================
		this.Color = value;
	}


	//=====================================================================
	public Object clone() {
	//=====================================================================
		BusinessAlignmentView m = new BusinessAlignmentView();
		// The copy is filled through the setters rather than super.clone(), so only the listed
		// fields are copied. Strings are immutable, so sharing them acts as a copy, but the Color
		// object is shared by reference between the original and the copy.
		m.setId(getId());
		m.setGroup(getGroup());
		m.setType(getType());
		m.setStatus(getStatus());
		m.setSubscribed(getSubscribed());
		m.setName(getName());
		m.setPlotTagLine1(getPlotTagLine1());
		m.setPlotTagLine2(getPlotTagLine2());
		m.setPlotTagLine3(getPlotTagLine3());
		m.setPlotTagLine4(getPlotTagLine4());
		m.setColor(getColor());
		return m;
	}

	//=====================================================================
	public void initializeFromXMLFile(String fileXML)
	//=====================================================================
	{
		// A null path returns without touching any field.
		if (fileXML == null)
			return;
		try {
			// The handler writes into this object, so attributes present in the file overwrite
			// fields and absent ones keep their current values; parsing into a view that already
			// holds data merges the two.
			BusinessAlignmentViewSaxHandler handler = new BusinessAlignmentViewSaxHandler();
			handler.setBusinessAlignmentView(this);

			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory
					.newInstance();
			// no external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			java.io.FileReader r;
			// The file is decoded as UTF-8 whatever the platform default charset is, matching the
			// encoding that getXML declares.
			r = new java.io.FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			// The parser is created after both features are set, so it is built with them applied.
			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();

		} catch (SAXException se) {
			// A malformed document is reported on standard error; because SAX applies attributes
			// as it reads, fields set before the error was found keep their new values.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// FileNotFoundException has to be caught ahead of IOException because it is a
			// subclass. A missing file is reported only when its name ends in profile.xml,
			// project.xml or description.xml; any other missing file returns with no output.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			return;

		} catch (java.io.IOException ioe) {
			// Other read failures are printed with the path.
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	//=====================================================================
	public void initializeFromXMLString(String xmlString)
	//=====================================================================
	{
		// A null string returns with no change.
		if (xmlString == null)
			return;
		try {
			BusinessAlignmentViewSaxHandler handler = new BusinessAlignmentViewSaxHandler();
			handler.setBusinessAlignmentView(this);

			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory
					.newInstance();
			// no external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes, which matches the UTF-8 declaration that
			// getXML writes at the top of its output.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			java.io.ByteArrayInputStream bsis = new java.io.ByteArrayInputStream(
					xmlBytes, 0, xmlBytes.length);
			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se) {
			// The message includes the whole input string, so a large document produces a long
			// error line.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	//=====================================================================
	public String getXML() {
	//=====================================================================
		return getXML(true);
	}

	//=====================================================================
	public String getXML(boolean internal) {
	//=====================================================================

		StringBuilder sb = new StringBuilder();
		// The output is a complete document: a declaration, a BusinessAlignmentView root carrying
		// the xsi namespace, one attribute per line, then a self-closing end. Color is not
		// written, so a round trip through initializeFromXMLString leaves Color as it already was
		// on the receiving object.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BusinessAlignmentView\n");
		sb
				.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// Each line is the attribute name, " = ", then the encoded value in double quotes; the SAX
		// handler reads these same ten names back.
		sb.append("Id = \"" + getEncodedId() + "\"\n");
		sb.append("Group = \"" + getEncodedGroup() + "\"\n");
		sb.append("Type = \"" + getEncodedType() + "\"\n");
		sb.append("Status = \"" + getEncodedStatus() + "\"\n");
		sb.append("Subscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("PlotTagLine1 = \"" + getEncodedPlotTagLine1() + "\"\n");
		sb.append("PlotTagLine2 = \"" + getEncodedPlotTagLine2() + "\"\n");
		sb.append("PlotTagLine3 = \"" + getEncodedPlotTagLine3() + "\"\n");
		sb.append("PlotTagLine4 = \"" + getEncodedPlotTagLine4() + "\"\n");

		sb.append("      />");

		return sb.toString();
	}

	//=====================================================================
	public String getInnerXML() {
	//=====================================================================

	    int strSize = 0;
		// The capacity is an estimate: 50 characters for the opening line, 50 per attribute for
		// its name, indent and quotes plus the encoded value length, and 10 for the close. With
		// all ten encoded values zero characters long, that is 50 + 10 × 50 + 10 = 560, so the
		// buffer starts at 561; StringBuffer grows on its own if the estimate is short.
		strSize += 50;
		strSize += 50 + getEncodedId().length();
		strSize += 50 + getEncodedGroup().length();
		strSize += 50 + getEncodedType().length();
		strSize += 50 + getEncodedStatus().length();
		strSize += 50 + getEncodedSubscribed().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedPlotTagLine1().length();
		strSize += 50 + getEncodedPlotTagLine2().length();
		strSize += 50 + getEncodedPlotTagLine3().length();
		strSize += 50 + getEncodedPlotTagLine4().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer( strSize + 1 );
		// Unlike getXML, there is no declaration or namespace attribute here, the element is
		// tab-indented, and it ends in a newline.
		sb.append("	<BusinessAlignmentView\n");
		sb.append("		Id = \"" + getEncodedId() + "\"\n");
		sb.append("		Group = \"" + getEncodedGroup() + "\"\n");
		sb.append("		Type = \"" + getEncodedType() + "\"\n");
		sb.append("		Status = \"" + getEncodedStatus() + "\"\n");
		sb.append("		Subscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("		Name = \"" + getEncodedName() + "\"\n");
		sb.append("		PlotTagLine1 = \"" + getEncodedPlotTagLine1() + "\"\n");
		sb.append("		PlotTagLine2 = \"" + getEncodedPlotTagLine2() + "\"\n");
		sb.append("		PlotTagLine3 = \"" + getEncodedPlotTagLine3() + "\"\n");
		sb.append("		PlotTagLine4 = \"" + getEncodedPlotTagLine4() + "\"\n");
		sb.append("	/>\n");

		return sb.toString();
	}


	/*******************************************************************/
	public BusinessAlignmentView copyStringAttrs()
	{
		// The string fields, with the static type kept, so callers need no cast.
		BusinessAlignmentView copyVar = new BusinessAlignmentView();
		// Color is not copied and stays null in the copy, which is where this differs from clone.
		copyVar.setId(getId());
		copyVar.setGroup(getGroup());
		copyVar.setType(getType());
		copyVar.setStatus(getStatus());
		copyVar.setSubscribed(getSubscribed());
		copyVar.setName(getName());
		copyVar.setPlotTagLine1(getPlotTagLine1());
		copyVar.setPlotTagLine2(getPlotTagLine2());
		copyVar.setPlotTagLine3(getPlotTagLine3());
		copyVar.setPlotTagLine4(getPlotTagLine4());
		return copyVar;
	}


	//=========================================================================
	public boolean equals(Object o)
	//=========================================================================
	{
	    if (!(o instanceof BusinessAlignmentView))
	        return false;

		// A null or non-BusinessAlignmentView argument returns false above.
		BusinessAlignmentView m = (BusinessAlignmentView) o;

		// Fields are compared in declaration order through the inherited two-argument equals,
		// returning false at the first mismatch.
		if (!equals(getId(), m.getId()))
			return false;
		if (!equals(getGroup(), m.getGroup()))
			return false;
		if (!equals(getType(), m.getType()))
			return false;
		if (!equals(getStatus(), m.getStatus()))
			return false;
		if (!equals(getSubscribed(), m.getSubscribed()))
			return false;
		if (!equals(getName(), m.getName()))
			return false;
		if (!equals(getPlotTagLine1(), m.getPlotTagLine1()))
			return false;
		if (!equals(getPlotTagLine2(), m.getPlotTagLine2()))
			return false;
		if (!equals(getPlotTagLine3(), m.getPlotTagLine3()))
			return false;
		if (!equals(getPlotTagLine4(), m.getPlotTagLine4()))
			return false;
		// Unlike isEmpty, equals also compares Color.
		if (!equals(getColor(), m.getColor()))
			return false;

		return true;
	}

	//=========================================================================
	public String toString()
	//=========================================================================
	{
		// Produces the same document as getXML, except that each attribute line begins with a tab;
		// it is built by repeated string concatenation.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<BusinessAlignmentView\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	Id = \"" + getEncodedId() + "\"\n";
		xmlStr += "	Group = \"" + getEncodedGroup() + "\"\n";
		xmlStr += "	Type = \"" + getEncodedType() + "\"\n";
		xmlStr += "	Status = \"" + getEncodedStatus() + "\"\n";
		xmlStr += "	Subscribed = \"" + getEncodedSubscribed() + "\"\n";
		xmlStr += "	Name = \"" + getEncodedName() + "\"\n";
		xmlStr += "	PlotTagLine1 = \"" + getEncodedPlotTagLine1() + "\"\n";
		xmlStr += "	PlotTagLine2 = \"" + getEncodedPlotTagLine2() + "\"\n";
		xmlStr += "	PlotTagLine3 = \"" + getEncodedPlotTagLine3() + "\"\n";
		xmlStr += "	PlotTagLine4 = \"" + getEncodedPlotTagLine4() + "\"\n";

		xmlStr += "      />";

		return xmlStr;
	}
}

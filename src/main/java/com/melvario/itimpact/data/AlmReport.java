/*
 * Holds one report link as eight string fields and moves it between objects and XML. Instances are
 * filled by setters or by the two initialize methods. Those methods run a SAX parser with an
 * AlmReportSaxHandler, which writes parsed values back into this object. getXML, getInnerXML and
 * toString go the other way, writing every field as an XML-encoded attribute of an AlmReport
 * element. The static MetaInfo describes the class for the platform layer and is shared by all
 * instances.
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
 * One report link: its name, URL, context flag and project, with the role and custom category
 * ids (comma separated) it is shown for.
 */
public class AlmReport extends BaseObject {

	/**
	 * Every field starts as the empty string, so a freshly constructed instance passes isEmpty.
	 */
	protected String AlmReportId = "";
	protected String Name = "";
	protected String RoleList = "";
	protected String CCIdList = "";
	protected String Url = "";
	protected String ApplyContext = "";
	protected String ProjectId = "";
	protected String Description = "";
	/**
	 * Built lazily by getMetaInfo and then handed to every later caller.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		// The first call builds the MetaInfo from the class object, and later calls return that
		// same instance.
		if (metaInfo == null)
			metaInfo = new MetaInfo(new AlmReport().getClass());

		return metaInfo;
	}

	/**
	 * Returns true only when all eight fields equal the empty string. A field set to null counts
	 * as non-empty, because "".equals(null) is false. Fields are checked in declaration order, and
	 * the first non-empty one ends the check.
	 */
	public boolean isEmpty()
	{
		if(!"".equals(getAlmReportId()))
			return false;
		if(!"".equals(getName()))
			return false;
		if(!"".equals(getRoleList()))
			return false;
		if(!"".equals(getCCIdList()))
			return false;
		if(!"".equals(getUrl()))
			return false;
		if(!"".equals(getApplyContext()))
			return false;
		if(!"".equals(getProjectId()))
			return false;
		if(!"".equals(getDescription()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getAlmReportId() { return AlmReportId; }

	/**
	 * Each getEncoded variant passes the raw value through the inherited encodeXML, and these are
	 * what every XML writer in this class uses.
	 */
	public String getEncodedAlmReportId() { return encodeXML(AlmReportId); }

	public void setAlmReportId( String value ) { AlmReportId = value; }

	@ColumnWidth(255)
	public String getName() { return Name; }

	public String getEncodedName() { return encodeXML(Name); }

	public void setName( String value ) { Name = value; }

	@ColumnWidth(255)
	public String getRoleList() { return RoleList; }

	public String getEncodedRoleList() { return encodeXML(RoleList); }

	public void setRoleList( String value ) { RoleList = value; }

	@ColumnWidth(255)
	public String getCCIdList() { return CCIdList; }

	public String getEncodedCCIdList() { return encodeXML(CCIdList); }

	public void setCCIdList( String value ) { CCIdList = value; }

	@ColumnWidth(255)
	public String getUrl() { return Url; }

	public String getEncodedUrl() { return encodeXML(Url); }

	public void setUrl( String value ) { Url = value; }

	@ColumnWidth(1)
	public String getApplyContext() { return ApplyContext; }

	public String getEncodedApplyContext() { return encodeXML(ApplyContext); }

	public void setApplyContext( String value ) { ApplyContext = value; }

	@ColumnWidth(255)
	public String getProjectId() { return ProjectId; }

	public String getEncodedProjectId() { return encodeXML(ProjectId); }

	public void setProjectId( String value ) { ProjectId = value; }

	@ColumnWidth(1024)
	public String getDescription() { return Description; }

	public String getEncodedDescription() { return encodeXML(Description); }

	public void setDescription( String value ) { Description = value; }

	public AlmReport() {
	}

	@Override
	public Object clone() {
		// Copies each field reference into a new instance; Strings are immutable, so later setter
		// calls on either object do not affect the other.
		AlmReport copy = new AlmReport();
		copy.setAlmReportId( getAlmReportId() );
		copy.setName( getName() );
		copy.setRoleList( getRoleList() );
		copy.setCCIdList( getCCIdList() );
		copy.setUrl( getUrl() );
		copy.setApplyContext( getApplyContext() );
		copy.setProjectId( getProjectId() );
		copy.setDescription( getDescription() );
		return copy;
	}

	/**
	 * Reads the file as UTF-8 and copies the attributes the handler recognises onto this object,
	 * leaving other fields as they were. A null path does nothing. Parse and read failures are
	 * printed to System.err and not rethrown, so the method returns normally either way, and
	 * fields set before the failure keep their new values.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) { return; }
		try {
			AlmReportSaxHandler handler = new AlmReportSaxHandler();
			handler.setAlmReport(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature can throw SAXNotRecognizedException or SAXNotSupportedException, and both
			// are SAXExceptions. A parser lacking either feature therefore lands in the
			// SAXException branch below, and nothing is parsed.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		}
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}

	/**
	 * Works like initializeFromXMLFile but on XML held in memory. The string is encoded to UTF-8
	 * bytes, which matches the encoding that getXML declares, so getXML output can be fed straight
	 * back in. On error the whole input string is printed to System.err.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			AlmReportSaxHandler handler = new AlmReportSaxHandler();
			handler.setAlmReport(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}

	public String getXML() {
		return this.getXML(true);
	}

	/**
	 * Builds a complete document: the XML declaration, then an AlmReport element with the xsi
	 * namespace and an empty schema location. After these come one attribute per field in
	 * declaration order, each on its own line, and a self-closing end.
	 */
	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<AlmReport\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("AlmReportId = \"" + getEncodedAlmReportId() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("RoleList = \"" + getEncodedRoleList() + "\"\n");
		sb.append("CCIdList = \"" + getEncodedCCIdList() + "\"\n");
		sb.append("Url = \"" + getEncodedUrl() + "\"\n");
		sb.append("ApplyContext = \"" + getEncodedApplyContext() + "\"\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Writes only the AlmReport element, indented one tab and ending in a newline, with no
	 * declaration or namespace attributes, so several can be concatenated inside an enclosing
	 * element.
	 */
	public String getInnerXML() {
		StringBuilder strBuf = new StringBuilder();

		strBuf.append("	<AlmReport\n");
		strBuf.append("		AlmReportId = \"" + getEncodedAlmReportId() + "\"\n");
		strBuf.append("		Name = \"" + getEncodedName() + "\"\n");
		strBuf.append("		RoleList = \"" + getEncodedRoleList() + "\"\n");
		strBuf.append("		CCIdList = \"" + getEncodedCCIdList() + "\"\n");
		strBuf.append("		Url = \"" + getEncodedUrl() + "\"\n");
		strBuf.append("		ApplyContext = \"" + getEncodedApplyContext() + "\"\n");
		strBuf.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		strBuf.append("		Description = \"" + getEncodedDescription() + "\"\n");
		strBuf.append("	/>\n");
		return strBuf.toString();
	}

	/**
	 * Makes the same field-by-field copy as clone, but typed as AlmReport so callers need no cast.
	 */
	public AlmReport copyStringAttrs() {
		AlmReport copyVar = new AlmReport();
		copyVar.setAlmReportId( getAlmReportId() );
		copyVar.setName( getName() );
		copyVar.setRoleList( getRoleList() );
		copyVar.setCCIdList( getCCIdList() );
		copyVar.setUrl( getUrl() );
		copyVar.setApplyContext( getApplyContext() );
		copyVar.setProjectId( getProjectId() );
		copyVar.setDescription( getDescription() );
		return copyVar;
	}

	/**
	 * Two reports are equal when each of the eight fields matches under the inherited two-argument
	 * equals, checked in declaration order. Any other type, including null, gives false.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof AlmReport)) { return false; }
		AlmReport other = (AlmReport) o;
		if ( ! equals( getAlmReportId(), other.getAlmReportId() ) ) { return false; }
		if ( ! equals( getName(), other.getName() ) ) { return false; }
		if ( ! equals( getRoleList(), other.getRoleList() ) ) { return false; }
		if ( ! equals( getCCIdList(), other.getCCIdList() ) ) { return false; }
		if ( ! equals( getUrl(), other.getUrl() ) ) { return false; }
		if ( ! equals( getApplyContext(), other.getApplyContext() ) ) { return false; }
		if ( ! equals( getProjectId(), other.getProjectId() ) ) { return false; }
		if ( ! equals( getDescription(), other.getDescription() ) ) { return false; }
		return true;
	}

	/**
	 * Produces the same document as getXML, except that each attribute line starts with a tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<AlmReport\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	AlmReportId = \"" + getEncodedAlmReportId() + "\"\n";
		xmlStr = xmlStr + "	Name = \"" + getEncodedName() + "\"\n";
		xmlStr = xmlStr + "	RoleList = \"" + getEncodedRoleList() + "\"\n";
		xmlStr = xmlStr + "	CCIdList = \"" + getEncodedCCIdList() + "\"\n";
		xmlStr = xmlStr + "	Url = \"" + getEncodedUrl() + "\"\n";
		xmlStr = xmlStr + "	ApplyContext = \"" + getEncodedApplyContext() + "\"\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "	Description = \"" + getEncodedDescription() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

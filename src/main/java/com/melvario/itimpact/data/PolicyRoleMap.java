/*
 * PolicyRoleMap holds two string ids, RoleId and PCMId, both starting as empty strings, and
 * converts itself to and from XML text. Parsing hands this instance to a PolicyRoleMapSaxHandler
 * through setPolicyRoleMap and runs a SAX parse over a file or a string. Parse and read errors are
 * printed to stderr and never thrown, so callers cannot tell a failed load from a successful one.
 * Output is built from the encoded getters, as a full document (getXML, toString) or as an
 * indented element for embedding (getInnerXML).
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

/** 
 * Maps a role to a policy component.
 */
public class PolicyRoleMap extends BaseObject 
{
	// Attributes
	protected String	RoleId;
	protected String	PCMId;
	/**
	 * Shared by all instances and built on the first getMetaInfo call rather than at class load.
	 */
	private static MetaInfo metaInfo;


	public PolicyRoleMap() 
	{
		this.RoleId = "";
		this.PCMId = "";
	}
	

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new PolicyRoleMap().getClass());
		}
		return metaInfo;
	}


	public boolean isEmpty() 
	{
		// Only two empty strings make the map empty; a null id counts as non-empty, since
		// "".equals(null) is false.
		if (!"".equals(getRoleId())) return false;
		if (!"".equals(getPCMId())) return false;
		return true;
	}

	
	@ColumnWidth(255)
	public String getRoleId()
	{
		return RoleId;
	}


	public String getEncodedRoleId()
	{
		return encodeXML(RoleId);
	}


	public void setRoleId(String roleId)
	{
	
		RoleId = roleId;
	}
	
	@ColumnWidth(255)
	public String getPCMId()
	{
		return PCMId;
	}


	public String getEncodedPCMId()
	{
		return encodeXML(PCMId);
	}


	public void setPCMId(String pcmId)
	{
	
		PCMId = pcmId;
	}
	

	public Object clone() 
	{
		// Built through the constructor and setters instead of super.clone, so the copy is a plain
		// PolicyRoleMap sharing the same String references.
		PolicyRoleMap instanceVar = new PolicyRoleMap();
	
		instanceVar.setRoleId(getRoleId());
		instanceVar.setPCMId(getPCMId());
		return instanceVar;
	}


	// XML Conversion routines
	public void initializeFromXMLFile(String fileXML)
	{
		PolicyRoleMapSaxHandler handler;
		javax.xml.parsers.SAXParserFactory factory;
		javax.xml.parsers.SAXParser saxParser;
	
		// A null path returns at once and leaves both fields unchanged.
		if (fileXML == null) return;
		try {
			// Initialize Handler for this instance
			handler = new PolicyRoleMapSaxHandler();
			handler.setPolicyRoleMap(this);
	
			// Initialize Parser and Factory.
			factory = javax.xml.parsers.SAXParserFactory.newInstance();
			// With both entity features off, the parser does not load external content that the
			// document refers to.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			java.io.FileReader r = new java.io.FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			saxParser = factory.newSAXParser();
			// Parse the file
			saxParser.parse(new org.xml.sax.InputSource(r), handler);
			r.close();
		}
		catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (java.io.FileNotFoundException fnfe) {
			// Missing file is only reported for these files
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		}
		catch (java.io.IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	} // initializeFromXMLFile()


	public void initializeFromXMLString(String xmlString)
	{
		PolicyRoleMapSaxHandler handler;
		javax.xml.parsers.SAXParserFactory factory;
		javax.xml.parsers.SAXParser saxParser;
	
		if (xmlString == null) return;
		try {
			// Initialize Handler for this instance
			handler = new PolicyRoleMapSaxHandler();
			handler.setPolicyRoleMap(this);
	
			// Initialize Parser and Factory.
			factory = javax.xml.parsers.SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes, matching the encoding that getXML and
			// toString declare.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			java.io.ByteArrayInputStream bsis = new java.io.ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			saxParser = factory.newSAXParser();
			// Parse the string
			saxParser.parse(new org.xml.sax.InputSource(bsis), handler);
		}
		catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (java.io.IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	} // initializeFromXMLString()


	public String getXML()
	{
		return getXML(true);
	}
	

	/**
	 * Same text as toString except that the attribute lines carry no leading tab; the internal
	 * flag does not change the output.
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyRoleMap\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("RoleId = \"" + getEncodedRoleId() + "\"\n");
		sb.append("PCMId = \"" + getEncodedPCMId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}


	public String getInnerXML()
	{
		// Estimate size of string to minimize number of times StringBuffer grows and copies
		int strSize = 0;  // Estimate how big the final string will be
		// Starting capacity only: 50 for the opening tag, 50 plus the encoded length for each
		// attribute, and 10 for the close. For encoded ids of lengths 3 and 4 that is 50+53+54+10
		// = 167, and the buffer is created with 168; StringBuffer still grows if the estimate is
		// short.
		strSize += 50;
		strSize += 50 + getEncodedRoleId().length();
		strSize += 50 + getEncodedPCMId().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);

		sb.append("\t<PolicyRoleMap\n");
		sb.append("\t\tRoleId = \"" + getEncodedRoleId() + "\"\n");
		sb.append("\t\tPCMId = \"" + getEncodedPCMId() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}


	public PolicyRoleMap copyStringAttrs() 
	{
		// Returns the same kind of copy as clone, but typed as PolicyRoleMap, so callers need no
		// cast.
		PolicyRoleMap copyVar = new PolicyRoleMap();
		copyVar.setRoleId( getRoleId() );
		copyVar.setPCMId( getPCMId() );
		return copyVar;
	}
	

	/**
	 * Null or an object of another type returns false. hashCode is
	 * not overridden here.
	 */
	public boolean equals(Object o)
	{
		// instanceof is false for null, so a null argument returns false before any field is read.
		if (!(o instanceof PolicyRoleMap)) return false;
		PolicyRoleMap	m = (PolicyRoleMap)o;
		// Fields are compared one at a time through the two-argument equals, which this class does
		// not define; the first mismatch returns false.
		if (!equals(getRoleId(), m.getRoleId())) return false;
		if (!equals(getPCMId(), m.getPCMId())) return false;
		return true;
	}

	public String toString()
	{
		String xmlStr = new String();
		
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<PolicyRoleMap\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tRoleId = \"" + getEncodedRoleId() + "\"\n";
		xmlStr += "\tPCMId = \"" + getEncodedPCMId() + "\"\n";
		xmlStr += "      />";
		
		return xmlStr;
	}

} // PolicyRoleMap

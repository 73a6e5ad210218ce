/*
 * Holds one service record made of three string attributes and converts it to and from a single
 * XML element. Parsing goes through ServiceSaxHandler, which is pointed at this object and writes
 * attribute values straight into its fields. Serialising uses the encoded getters, so values pass
 * through encodeXML before they are placed inside attribute quotes. Parse and read failures are
 * printed to standard error and never thrown, so a failed parse leaves the fields as they were set
 * up to that point.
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

public class Service extends BaseObject {
	
	// String definitions of the Attributes
	protected String ServiceId = "";
	protected String ClassName = "";
	protected String MethodList = "";
	/**
	 * Built on the first call to getMetaInfo and cached, so every later caller gets the same
	 * instance.
	 */
	private static MetaInfo metaInfo;
	
	public static MetaInfo getMetaInfo() {
		if(metaInfo == null) {
			metaInfo = new MetaInfo(new Service().getClass());
		}
		return metaInfo;
	}
	
	public Service()
	{
	}

	public Service(String ServiceId, String ClassName, String MethodList)
	{
		this.ServiceId = ServiceId;
		this.ClassName = ClassName;
		this.MethodList = MethodList;
	}
	
	/**
	 * Returns true only when all three values equal the empty string; a null value counts as
	 * non-empty because "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if(!"".equals(getServiceId())) {
			return false;
		}
		if(!"".equals(getClassName())) {
			return false;
		}
		if(!"".equals(getMethodList())) {
			return false;
		}
		return true;
	}

	@ColumnWidth(255)
	public String getServiceId() {
		return ServiceId;
	}
	public String getEncodedServiceId() {
  	    return encodeXML(ServiceId);
	}
	public void setServiceId(String ServiceId) {
		this.ServiceId = ServiceId;
	}

	@ColumnWidth(255)
	public String getClassName() {
		return ClassName;
	}
	public String getEncodedClassName() {
  	    return encodeXML(ClassName);
	}
	public void setClassName(String ClassName) {
		this.ClassName = ClassName;
	}

	@ColumnWidth(255)
	public String getMethodList() {
		return MethodList;
	}
	public String getEncodedMethodList() {
  	    return encodeXML(MethodList);
	}
	public void setMethodList(String MethodList) {
		this.MethodList = MethodList;
	}

	/**
	 * Builds a new Service that holds the same three string references, giving the same result as
	 * copyStringAttrs but typed as Object.
	 */
	public Object clone()
	{
		Service m = new Service();
		m.setServiceId(getServiceId());
		m.setClassName(getClassName());
		m.setMethodList(getMethodList());
		return m;

	}
	
	
	public void initializeFromXMLFile(String fileXML)
	{
		// A null path means there is nothing to read, so the object is left unchanged.
		if(fileXML == null) {
			return;
		}
		try {
			ServiceSaxHandler handler = new ServiceSaxHandler();
			handler.setService(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The file is decoded as UTF-8 whatever the platform's default charset is.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Custom error logic for no user, project or description XML file !!
			if ( fileXML.endsWith("profile.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if ( fileXML.endsWith("project.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if ( fileXML.endsWith("description.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file is passed over without output, while other
			// read errors are printed here.
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
	}
	
	
	public void initializeFromXMLString(String xmlString)
	{
		if(xmlString == null) {
			return;
		}
		try {
			ServiceSaxHandler handler = new ServiceSaxHandler();
			handler.setService(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The string is encoded as UTF-8 bytes, which matches the UTF-8 declared in the header
			// this class writes.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
			
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	
	public String getXML()
	{
		boolean internal = true;

		return getXML(internal);
	}
	
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();
	    // Produces a standalone document: the XML declaration, then a self-closing Service element
	    // carrying the schema-instance namespace and the three encoded attributes, each on its own
	    // line.
	    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<Service\n");
	    sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
	    sb.append("ServiceId = \"" + getEncodedServiceId() + "\"\n");
	    sb.append("ClassName = \"" + getEncodedClassName() + "\"\n");
	    sb.append("MethodList = \"" + getEncodedMethodList() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	
	public String getInnerXML()
	{
	  // Create a single string buffer size to hold the entire contents
	  int strSize = 0;
	    // Sizes the buffer at 50 per fixed chunk plus each encoded value's length, and 10 for the
	    // close. With all values empty that is 50+50+50+50+10 = 210, so the capacity is 211. This
	    // is only the starting capacity, so longer output still fits because StringBuffer grows as
	    // needed.
	    strSize += 50; // Element Static Info
	    strSize += 50 + getEncodedServiceId().length(); // Attribute ServiceId
	    strSize += 50 + getEncodedClassName().length(); // Attribute ClassName
	    strSize += 50 + getEncodedMethodList().length(); // Attribute MethodList
		strSize += 10; // closing tag: />\n
		StringBuffer sb = new StringBuffer(strSize+1);
	    // Unlike getXML, this writes no declaration or namespace, only the element indented by one
	    // tab with its attributes indented by two.
	    sb.append("\t<Service\n");
	    sb.append("\t\tServiceId = \"" + getEncodedServiceId() + "\"\n");
	    sb.append("\t\tClassName = \"" + getEncodedClassName() + "\"\n");
	    sb.append("\t\tMethodList = \"" + getEncodedMethodList() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	public Service copyStringAttrs()
	{
		Service copyVar = new Service();
		copyVar.setServiceId(getServiceId());
		copyVar.setClassName(getClassName());
		copyVar.setMethodList(getMethodList());
		return copyVar;
	}

	/**
	 * Returns false for null or for a non-Service argument; hashCode is
	 * not overridden here to match.
	 */
	public boolean equals(Object o) {	
		if(!(o instanceof Service)) {
			return false;
		}
		Service m = (Service)o;
		// The fields are compared in pairs through the inherited two-argument equals, in the order
		// ServiceId, ClassName, MethodList, and the check stops at the first mismatch.
		if(!equals(getServiceId(), m.getServiceId()))	return false;
		if(!equals(getClassName(), m.getClassName()))	return false;
		if(!equals(getMethodList(), m.getMethodList()))	return false;
		return true;
    }
    
    public String toString() {
      // Builds the same document as getXML, except that the three attribute lines are indented
      // with a tab.
      String xmlStr = new String();
      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<Service\n";        
      xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" ;
      xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
      xmlStr += "\n";
      
      xmlStr += "\tServiceId = \"" + getEncodedServiceId() + "\"\n";
      xmlStr += "\tClassName = \"" + getEncodedClassName() + "\"\n";
      xmlStr += "\tMethodList = \"" + getEncodedMethodList() + "\"\n";
      
      xmlStr += "      />";
      return xmlStr;
    }
    
}

/*
 * Holds the host and port of a message broker as strings, both starting out empty, and converts
 * them to and from XML. The two initialize methods give this object to a
 * BrokerConfigurationSaxHandler and run a SAX parse with external entities turned off, printing
 * parse or read errors to standard error instead of throwing them. getXML, getInnerXML and
 * toString write both values as XML attributes, escaped through encodeXML.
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
 * Host and port of one message broker.
 */
public class BrokerConfiguration extends BaseObject {

	protected String Host = "";
	protected String Port = "";
	/**
	 * Built on the first getMetaInfo call and then reused by every later call.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new BrokerConfiguration().getClass());

		return metaInfo;
	}

	/**
	 * True only when both values equal the empty string. A null Host or Port counts as non-empty,
	 * since "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if(!"".equals(getHost()))
			return false;
		if(!"".equals(getPort()))
			return false;

		return true;
	}

	@ColumnWidth(255)
	public String getHost() { return Host; }

	public String getEncodedHost() { return encodeXML(Host); }

	public void setHost( String value ) { Host = value; }

	@ColumnWidth(255)
	public String getPort() { return Port; }

	public String getEncodedPort() { return encodeXML(Port); }

	public void setPort( String value ) { Port = value; }

	public BrokerConfiguration() {
	}

	/**
	 * Builds a new instance through the setters instead of calling super.clone, so only Host and
	 * Port are copied.
	 */
	@Override
	public Object clone() {
		BrokerConfiguration copy = new BrokerConfiguration();
		copy.setHost( getHost() );
		copy.setPort( getPort() );
		return copy;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null path returns without parsing and leaves the fields as they were.
		if (fileXML == null) { return; }
		try {
			BrokerConfigurationSaxHandler handler = new BrokerConfigurationSaxHandler();
			handler.setBrokerConfiguration(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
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

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			BrokerConfigurationSaxHandler handler = new BrokerConfigurationSaxHandler();
			handler.setBrokerConfiguration(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is encoded as UTF-8 bytes, matching the encoding the XML declaration
			// names.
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
	 * Host and Port are written as unindented attributes after the schema namespace lines, and the
	 * element closes itself with "/>".
	 */
	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BrokerConfiguration\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("Host = \"" + getEncodedHost() + "\"\n");
		sb.append("Port = \"" + getEncodedPort() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Omits the XML declaration and namespace attributes and indents with tabs, so the element can
	 * be placed inside a larger document.
	 */
	public String getInnerXML() {
		StringBuilder strBuf = new StringBuilder();

		strBuf.append("	<BrokerConfiguration\n");
		strBuf.append("		Host = \"" + getEncodedHost() + "\"\n");
		strBuf.append("		Port = \"" + getEncodedPort() + "\"\n");
		strBuf.append("	/>\n");
		return strBuf.toString();
	}

	/**
	 * Produces the same copy as clone but returns it typed as BrokerConfiguration.
	 */
	public BrokerConfiguration copyStringAttrs() {
		BrokerConfiguration copyVar = new BrokerConfiguration();
		copyVar.setHost( getHost() );
		copyVar.setPort( getPort() );
		return copyVar;
	}

	/**
	 * Compares Host and Port with the inherited two-argument equals; any object that is not a
	 * BrokerConfiguration, including null, is unequal.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof BrokerConfiguration)) { return false; }
		BrokerConfiguration other = (BrokerConfiguration) o;
		if ( ! equals( getHost(), other.getHost() ) ) { return false; }
		if ( ! equals( getPort(), other.getPort() ) ) { return false; }
		return true;
	}

	/**
	 * Same text as getXML except that the Host and Port lines are indented with a tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<BrokerConfiguration\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	Host = \"" + getEncodedHost() + "\"\n";
		xmlStr = xmlStr + "	Port = \"" + getEncodedPort() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

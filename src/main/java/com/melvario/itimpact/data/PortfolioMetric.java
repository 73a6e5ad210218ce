/*
 * A value object holding three string attributes, MetricId, Mode and Time, that can be filled from
 * an XML file or string and written back out as XML. Loading hands this instance to a
 * PortfolioMetricSaxHandler, which copies matching attributes of a PortfolioMetric element into it
 * through the setters. The writers read each field through its encoded getter, so every written
 * value first passes through the inherited encodeXML. Checked parsing and reading errors are
 * printed to standard error rather than thrown, so callers see only the fields the parse managed
 * to set.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class PortfolioMetric extends BaseObject {

	// data members 

    protected String MetricId = "";
    protected String Mode = "";
    protected String Time = "";
    /**
     * Built on the first call to getMetaInfo and then shared by every instance through this static
     * field.
     */
    private static MetaInfo metaInfo;

    public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo((new PortfolioMetric()).getClass());
		}
		return metaInfo;
	}

	public boolean isEmpty() {
		// A null field makes "".equals return false, so a null counts as non-empty here; the
		// result is true only when all three fields are empty strings.
		if (!"".equals(getMetricId()))
			return false;
		if (!"".equals(getMode()))
			return false;
		if (!"".equals(getTime()))
			return false;
		return true;
	}

    // constructor methods

    public PortfolioMetric () {
    	super();
    }

    // sets and gets

    @ColumnWidth(24)
    public String getMetricId () {
    	return MetricId;
    }

	/**
	 * Passes the raw field through the inherited encodeXML; getXML, getInnerXML and toString use
	 * these encoded forms rather than the plain getters.
	 */
	public String getEncodedMetricId() { 
		return encodeXML(MetricId);
    }

    public void setMetricId (String metricId) {
    	MetricId = metricId;
    }

    @ColumnWidth(50)
    public String getMode () {
    	return Mode;
    }

	public String getEncodedMode() { 
		return encodeXML(Mode);
    }

    public void setMode (String mode) {
    	Mode = mode;
    }

    @ColumnWidth(24)
    public String getTime () {
    	return Time;
    }

	public String getEncodedTime() { 
		return encodeXML(Time);
    }

    public void setTime (String time) {
    	Time = time;
    }

	/**
	 * Builds a fresh instance through the constructor and setters instead of calling super.clone,
	 * so the copy holds the same three string references.
	 */
	public Object clone() {
		// All three fields are copied, as in copyStringAttrs.
		PortfolioMetric m = new PortfolioMetric();

		m.setMetricId(getMetricId());
		m.setMode(getMode());
		m.setTime(getTime());
		return m;
	}

    // XML management methods

    public void initializeFromXMLFile(String fileXML) {

		// A null path returns at once and leaves the fields untouched.
		if (fileXML == null)
			return;

		try {

			PortfolioMetricSaxHandler handler = new PortfolioMetricSaxHandler();
			// The handler writes parsed attributes straight into this instance, so any attribute
			// absent from the file keeps its current value.
			handler.setPortfolioMetric(this);
            // If the factory does not support the feature, setFeature throws and the load ends in
            // a catch block with no fields changed.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Reject DOCTYPE declarations to block external entities
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                
			// The file is read as UTF-8 text, which matches the encoding that getXML declares.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();

        } catch (org.xml.sax.SAXException se) {
            System.err.println ("Error parsing file: " + fileXML + ": " + se);
        } catch (java.io.FileNotFoundException fnfe) {
	        // Only warn for the known file names
	        if (fileXML.endsWith("profile.xml")) {
	          // Just warn that the file is not found
	          System.err.println ("File Not Found: " + fileXML + fnfe);
	        } else if (fileXML.endsWith("project.xml")) {
	          // Just warn that the file is not found
	          System.err.println ("File Not Found: " + fileXML + fnfe);
	        } else if (fileXML.endsWith("description.xml")) {
	          // Just warn that the file is not found
	          System.err.println ("File Not Found: " + fileXML + fnfe);
	        }
		} catch (java.io.IOException ioe) {
			System.err.println ("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
          // Ignored
		}
    }

    public void initializeFromXMLString(String xmlString) {


		if (xmlString == null)
			return;

		try {

			PortfolioMetricSaxHandler handler = new PortfolioMetricSaxHandler();
			handler.setPortfolioMetric(this);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Reject DOCTYPE declarations to block external entities
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Encoding the string to UTF-8 bytes keeps the byte stream consistent with a UTF-8
            // declaration inside the text, which the parser reads when decoding.
            byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ByteArrayInputStream bsis = new ByteArrayInputStream(bytes, 0, bytes.length);
            SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);

        } catch (org.xml.sax.SAXException se) {
            System.err.println ("Error parsing string: " + xmlString + ": " + se);
        } catch (java.io.IOException ioe) {
            System.err.println ("Error reading string: " + xmlString + ioe);
        } catch (javax.xml.parsers.ParserConfigurationException pce) {
          // Ignored
		}
    }

    public String getXML() {
		return getXML(true);
	}

    /**
     * Produces a standalone document: the XML declaration, then a self-closing PortfolioMetric
     * root carrying the schema-instance namespace and the three encoded attributes, one per line.
     */
    public String getXML(boolean internal) {

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PortfolioMetric\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("MetricId = \"" + getEncodedMetricId() + "\"\n");
		sb.append("Mode = \"" + getEncodedMode() + "\"\n");
		sb.append("Time = \"" + getEncodedTime() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Produces only the tab-indented element, with no declaration or namespace, so it can be
	 * embedded inside a larger document.
	 */
	public String getInnerXML() {

		// The capacity allows 50 characters of markup per line plus each encoded value, with 10
		// spare; with all three fields empty it is 50 + 3 × 50 + 10 = 210, so the buffer starts at
		// 211. It is only an initial size, and StringBuffer grows if the text is longer.
		int strSize = 0;

		strSize += 50;
		strSize += 50 + getEncodedMetricId().length();
		strSize += 50 + getEncodedMode().length();
		strSize += 50 + getEncodedTime().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize + 1);

		sb.append("\t<PortfolioMetric\n");
		sb.append("\t\tMetricId = \"" + getEncodedMetricId() + "\"\n");
		sb.append("\t\tMode = \"" + getEncodedMode() + "\"\n");
		sb.append("\t\tTime = \"" + getEncodedTime() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

    /**
     * Gives the same copy as clone but typed as PortfolioMetric, so callers need no cast.
     */
    public PortfolioMetric copyStringAttrs () {

		PortfolioMetric copyVar = new PortfolioMetric();

		copyVar.setMetricId(getMetricId());
		copyVar.setMode(getMode());
		copyVar.setTime(getTime());
    	return copyVar;
    }

    /**
     * Compares all three fields; a null or non-PortfolioMetric argument returns false.
     */
    public boolean equals (Object o) {

		if (!(o instanceof PortfolioMetric))
			return false;

    	PortfolioMetric m = (PortfolioMetric)o;

		// Fields go through the inherited two-argument equals in MetricId, Mode, Time order,
		// stopping at the first mismatch.
		if (!equals(getMetricId(), m.getMetricId())) 
    		return false;
		if (!equals(getMode(), m.getMode())) 
    		return false;
		if (!equals(getTime(), m.getTime())) 
    		return false;

		return true;
	}

    /**
     * Builds the same document shape as getXML, but with the three attributes indented by a tab.
     */
    public String toString () {

		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<PortfolioMetric\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tMetricId = \"" + getEncodedMetricId() + "\"\n";
		xmlStr += "\tMode = \"" + getEncodedMode() + "\"\n";
		xmlStr += "\tTime = \"" + getEncodedTime() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

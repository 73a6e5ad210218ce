/*
 * Holds two string fields, Id and Name, both starting as empty strings, and converts them to and
 * from XML. The two initialize methods give this object to an IdNamePairSaxHandler through
 * setIdNamePair and then run a SAX parser over a file or a string. Parse and read errors are
 * printed to standard error, and the object keeps whatever fields were set before the error.
 * getXML, toString and getInnerXML write both fields as XML attributes after passing them through
 * encodeXML from BaseObject.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

public class IdNamePair extends BaseObject {
	
	protected String Id;
	protected String Name;
	private static MetaInfo metaInfo;
	
	public static MetaInfo getMetaInfo() {
		// Lazily built and cached on the first call.
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new IdNamePair().getClass());
		}
		return metaInfo;
	}
	
	public IdNamePair() {
		Id = "";
		Name = "";

	}

	/**
	 * True only when both fields are exactly the empty string; a null field counts as not empty,
	 * because "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (!"".equals(this.getId())) return false;
		if (!"".equals(this.getName())) return false;
		return true;
	}
	
	@ColumnWidth(255)
	public String getId() {
		return Id;
	}
	/**
	 * The encoded getters are what every XML writer in this class uses, so raw field text never
	 * goes straight into attribute quotes.
	 */
	public String getEncodedId() {
		return encodeXML(Id);
	}
	public void setId( String val ) {
		Id = val;
	}

	@ColumnWidth(255)
	public String getName() {
		return Name;
	}
	public String getEncodedName() {
		return encodeXML(Name);
	}
	public void setName( String val ) {
		Name = val;
	}

	/**
	 * Builds a new IdNamePair rather than calling super.clone, so only Id and Name are carried
	 * over.
	 */
	public Object clone() {
		IdNamePair m = new IdNamePair();	
		m.setId( getId() );
		m.setName( getName() );
		return m;
	}

	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {	
			IdNamePairSaxHandler handler = new IdNamePairSaxHandler();
			handler.setIdNamePair(this);
    			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
    			// Do not resolve external entities
    			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    			// Because the parser is given a Reader, the file is decoded as UTF-8 here and any
    			// encoding named in the XML declaration plays no part.
    			java.io.FileReader r = new java.io.FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
    			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
    			saxParser.parse( new org.xml.sax.InputSource(r), handler);
    			r.close();
		} catch (org.xml.sax.SAXException se) {
    	    		System.err.println("Error parsing file: "+fileXML+": "+ se);
    	    	} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends with one of these three suffixes;
			// any other missing file fails silently.
			if (fileXML.endsWith("profile.xml")) {
        	    		System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("project.xml")) {
        	    		System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("description.xml")) {
        	    		System.err.println("File Not Found: "+fileXML+fnfe);
			}
    	    	} catch (java.io.IOException ioe) {
    	    		System.err.println("Error reading file: "+fileXML+ioe);
    	    	} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}
	
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			IdNamePairSaxHandler handler = new IdNamePairSaxHandler();
			handler.setIdNamePair(this);
    			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
    			// Do not resolve external entities
    			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is read as characters, so multi-byte characters are kept whole.
			java.io.StringReader bsis = new java.io.StringReader(xmlString);
    			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
    			saxParser.parse( new org.xml.sax.InputSource(bsis), handler);
		} catch (org.xml.sax.SAXException se) {
    	    		System.err.println("Error parsing string: "+xmlString+": "+ se);
    	    	} catch (java.io.IOException ioe) {
    	    		System.err.println("Error reading string: "+xmlString+ioe);
    	    	} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}
	
	/**
	 * The internal flag is not read by the overload, so both forms give the same text.
	 */
	public String getXML() { return getXML(true); }
	/**
	 * Produces a complete document: an XML declaration and one self-closing IdNamePair element
	 * that carries Id and Name as attributes.
	 */
	public String getXML(boolean internal) { 
		java.lang.StringBuilder sb = new java.lang.StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<IdNamePair\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("Id = \""+getEncodedId()+"\"\n");
		sb.append("Name = \""+getEncodedName()+"\"\n");
		sb.append( "      />" );
		return sb.toString(); 
	}

	/**
	 * Writes only the tab-indented element, with no XML declaration and with a trailing newline,
	 * so it can be placed inside a parent document.
	 */
	public String getInnerXML() {	
		// Calculate a better estimate of needed capacity for the StringBuffer
		int strSize = 0;
		// The size is only a starting capacity, and the buffer grows if it is exceeded; for
		// example, an encoded Id of 12 characters and an encoded Name of 8 give 50 + 62 + 58 + 10
		// + 1 = 181.
		strSize += 50; // Size of base XML stuff
		strSize += 50+getEncodedId().length();
		strSize += 50+getEncodedName().length();
		strSize += 10; // End >
		StringBuffer sb = new StringBuffer(strSize+1); 		
		sb.append("	<IdNamePair\n");
		sb.append("		Id = \""+getEncodedId()+"\"\n");
		sb.append("		Name = \""+getEncodedName()+"\"\n");
		sb.append("	/>\n");
		return sb.toString(); 
	}
		
	/**
	 * Does the same copy as clone but returns the IdNamePair type, so callers need no cast.
	 */
	public IdNamePair copyStringAttrs() {
		IdNamePair copyVar = new IdNamePair();
		copyVar.setId( getId() );
		copyVar.setName( getName() );
		return copyVar;
	}
		
	/**
	 * Compares by Id and Name only. A null or non-IdNamePair argument returns false.
	 */
	public boolean equals( Object o ) {
		if (!(o instanceof IdNamePair)) return false;
		IdNamePair m = (IdNamePair) o;		
		if (!equals(getId(),m.getId())) return false;
		if (!equals(getName(),m.getName())) return false;
		return true;
	}
	
	/**
	 * Same output as getXML except that the Id and Name lines are tab-indented.
	 */
	public String toString() {
		String xmlStr = new String();		
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<IdNamePair\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	Id = \""+getEncodedId()+"\"\n";
		xmlStr += "	Name = \""+getEncodedName()+"\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

/*
 * One record of three string ids (user, filter and type) that reads itself from XML and writes
 * itself back. The initialize methods hand this object to a LegaViewFilterTypeSaxHandler, which
 * fills its fields while a SAX parser runs. getXML, toString and getInnerXML give three text forms
 * of the same three encoded attributes, the last for nesting inside a set element. clone and
 * copyStringAttrs each build a new instance holding the same three values.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class LegaViewFilterType extends BaseObject {

	/**
	 * All three ids start as empty strings, so a new instance counts as empty to isEmpty and
	 * writes empty attributes.
	 */
	protected String UserId = "";
	protected String LegaViewFilterId = "";
	protected String TypeId = "";
	private static MetaInfo metaInfo;

	/**
	 * Constructor
	 */
	public LegaViewFilterType() {
	}

	/**
	 * Built lazily and kept in the metaInfo field; unsynchronized, so two first callers
	 * may each build one.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo(new LegaViewFilterType().getClass());
		return metaInfo;
	}

	/*
	 * returns true if all object attributes are empty strings
	 */
	public boolean isEmpty() {
		// The literal comes first in each check, so a null id counts as not empty rather than
		// throwing.
		if (! "".equals(getUserId()) )
			return false;
		if (! "".equals(getLegaViewFilterId()) )
			return false;
		if (! "".equals(getTypeId()) )
			return false;
		return true;
	}

	/**
	 * Accessors
	 */
	  @ColumnWidth(12)
	  public String getUserId() {
			return UserId;
	  }
	  public String getEncodedUserId() {
		  return encodeXML(UserId);
	  }

	  public void setUserId(String value) {
		UserId = value;
	  }
	  @ColumnWidth(40)
	  public String getLegaViewFilterId() {
			return LegaViewFilterId;
	  }
	  public String getEncodedLegaViewFilterId() {
		  return encodeXML(LegaViewFilterId);
	  }

	  public void setLegaViewFilterId(String value) {
		LegaViewFilterId = value;
	  }
	  @ColumnWidth(12)
	  public String getTypeId() {
			return TypeId;
	  }
	  public String getEncodedTypeId() {
		  return encodeXML(TypeId);
	  }

	  public void setTypeId(String value) {
		TypeId = value;
	  }

  // Overrides

@Override
    public Object clone() {
        // Only the three ids are set on the new object, each through its setter.
        LegaViewFilterType m = new LegaViewFilterType();
        m.setUserId(getUserId());
        m.setLegaViewFilterId(getLegaViewFilterId());
        m.setTypeId(getTypeId());
        return m;
    }


  /**
   * Unlike the set's version, this returns nothing; on a parse or read error it prints a message,
   * and the object keeps whatever the handler set before the failure.
   */
  public void initializeFromXMLFile(String fileXML) {

	if (fileXML == null)
		return;

	try {
	LegaViewFilterTypeSaxHandler handler = new LegaViewFilterTypeSaxHandler();
		handler.setLegaViewFilterType(this);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
		SAXParser saxParser = factory.newSAXParser();
		saxParser.parse( new InputSource(r), handler);
		r.close();
	} 
	catch (org.xml.sax.SAXException se) {
		System.err.println("Error parsing file: " + fileXML + ": " + se);
	}
	catch (java.io.FileNotFoundException fnfe) {
		// A missing file is reported only for these three names; any other name fails silently.
		if ( fileXML.endsWith("profile.xml" ) )
			System.err.println("File Not Found: " + fileXML + fnfe);
		else if ( fileXML.endsWith("project.xml" ) )
			System.err.println("File Not Found: " + fileXML + fnfe);
		else if ( fileXML.endsWith("description.xml" ) )
			System.err.println("File Not Found: " + fileXML + fnfe);
	}
	catch(IOException ioe) {
		System.err.println("Error reading file: " + fileXML + ioe);
	}
	catch(javax.xml.parsers.ParserConfigurationException e) { }
  }

  /**
   * Parses the string as UTF-8 bytes through the same handler; errors are printed, and a
   * configuration error is swallowed.
   */
  public void initializeFromXMLString(String xmlString) {

	if (xmlString == null)
		return;

	try {
		LegaViewFilterTypeSaxHandler handler = new LegaViewFilterTypeSaxHandler();
			handler.setLegaViewFilterType(this);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis =
				new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        SAXParser saxParser = factory.newSAXParser();
		saxParser.parse( new InputSource(bsis), handler);
	}
	catch (org.xml.sax.SAXException se) {
		System.err.println("Error parsing string: " + xmlString + ": " + se);
	}
	catch(IOException ioe) {
		System.err.println("Error reading string: " + xmlString + ioe);
	}
	catch(javax.xml.parsers.ParserConfigurationException e) {
	}
  }

  public String getXML() {
    return getXML(true);
  }

  /**
   * Builds the full document form; its attribute lines carry no leading tab, unlike toString,
   * which otherwise builds the same text.
   */
  public String getXML(boolean internal) {
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<LegaViewFilterType\n");
    sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
    sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\n");
    sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
    sb.append("LegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n");
    sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n");
    sb.append("      />");
	return sb.toString();
	}

public String getInnerXML() {

// Calculate a starting capacity to reduce reallocation operations
   int strSize = 0;
     // Estimates capacity as 50 per line plus each encoded value, with 10 spare; with ids of 2, 3
     // and 4 encoded chars it is 50+52+53+54+10 = 219, and the buffer gets 220.
     strSize += 50;
     strSize += 50+getEncodedUserId().length();
     strSize += 50+getEncodedLegaViewFilterId().length();
     strSize += 50+getEncodedTypeId().length();
     strSize += 10; //Default excess to prevent reallocation

     StringBuffer sb = new StringBuffer(strSize+1);

     // Element-only form with tab indents and no XML declaration, for placing between a set's
     // start and end tags.
     sb.append("\t<LegaViewFilterType\n");
     sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
     sb.append("\t\tLegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n");
     sb.append("\t\tTypeId = \"" + getEncodedTypeId() + "\"\n");
     sb.append("\t/>\n");

    return sb.toString();
  }


  /**
   * Like clone, this copies the three attributes into a new instance.
   */
  public LegaViewFilterType copyStringAttrs() {
	LegaViewFilterType copyVar = new LegaViewFilterType();

    copyVar.setUserId(getUserId());
    copyVar.setLegaViewFilterId(getLegaViewFilterId());
    copyVar.setTypeId(getTypeId());
	return copyVar;

  }

   /**
    * Returns false for null or for another type. hashCode is
    * not overridden alongside this.
    */
   public boolean equals(Object o) {
     // Checks each id pair with the inherited two-argument equals, in user, filter and type order,
     // stopping at the first mismatch.
     if (!(o instanceof LegaViewFilterType))
       return false;

	LegaViewFilterType m =  (LegaViewFilterType) o;

	if (!equals(getUserId(),m.getUserId())) return false;
	if (!equals(getLegaViewFilterId(),m.getLegaViewFilterId())) return false;
	if (!equals(getTypeId(),m.getTypeId())) return false;
	return true;
  }

  public String toString() {
    String xmlStr = new String();
    xmlStr += "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<LegaViewFilterType\n";
    xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
    xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\n";
    xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
    xmlStr += "\tLegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n";
    xmlStr += "\tTypeId = \"" + getEncodedTypeId() + "\"\n";
    xmlStr += "      />";

    return (xmlStr);
  }

}

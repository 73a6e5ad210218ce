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
 *  Data object holding a user capacity record, with conversion
 *  from and to its XML representation.<br>
 *   
 */

public class UserCapacity extends BaseObject {
	
	/**
	 * Every field starts as the empty string rather than null, so isEmpty, equals and the encoded
	 * getters work on a fresh object without null checks.
	 */
	protected String UserId = "";
	
	protected String UserCapacityId = "";
	
	protected String UserCapacityName = "";
	
	protected String StartDate = "";
	
	protected String EndDate = "";
	
	protected String DailyCapacity = "";

	protected String LaborRate = "";
	private static MetaInfo metaInfo;
	
	public UserCapacity()
	{
		super();
	}
	
	/**
	 * Retrieve the metaInfo Map
	 */
	public static MetaInfo getMetaInfo() {
		// The MetaInfo is built lazily on first use from a throwaway instance's class; two threads
		// arriving together may each build one, and the last assignment wins.
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new UserCapacity().getClass());
		}
		return metaInfo;
	}
	
	/**
	 * Check to see if object is empty
	 * 
	 * @return True if all attributes are empty, otherwise False
	 */
	public boolean isEmpty() {
		// An object counts as empty only when all seven attributes equal "" exactly; a null
		// attribute set through a setter makes this return false.
		if (!"".equals(this.getUserId()))
			return false;
		if (!"".equals(this.getUserCapacityId()))
			return false;
		if (!"".equals(this.getUserCapacityName()))
			return false;
		if (!"".equals(this.getStartDate()))
			return false;
		if (!"".equals(this.getEndDate()))
			return false;
		if (!"".equals(this.getDailyCapacity()))
			return false;
		if (!"".equals(this.getLaborRate()))
			return false;
		return true;
	}
	
    /**
     * 
     * @return the value of the UserId attribute
     */
    @ColumnWidth(12)
	public String getUserId() {
		return UserId;
	}

    /**
     * 
     * @return the encoded value of the UserId attribute
     */
	public String getEncodedUserId() {
		return encodeXML(UserId);
	}
	
    /**
     * 
     * @param value the value of UserId to set
     */
	public void setUserId(String value) {
		UserId = value;
	}
	
    /**
     * 
     * @return the value of the UserCapacityId attribute
     */
    @ColumnWidth(12)
	public String getUserCapacityId() {
		return UserCapacityId;
	}

    /**
     * 
     * @return the encoded value of the UserCapacityId attribute
     */
	public String getEncodedUserCapacityId() {
		return encodeXML(UserCapacityId);
	}
	
    /**
     * 
     * @param value the value of UserCapacityId to set
     */
	public void setUserCapacityId(String value) {
		UserCapacityId = value;
	}
	
    /**
     * 
     * @return the value of the UserCapacityName attribute
     */
    @ColumnWidth(255)
	public String getUserCapacityName() {
		return UserCapacityName;
	}

    /**
     * 
     * @return the encoded value of the UserCapacityName attribute
     */
	public String getEncodedUserCapacityName() {
		return encodeXML(UserCapacityName);
	}
	
    /**
     * 
     * @param value the value of UserCapacityName to set
     */
	public void setUserCapacityName(String value) {
		UserCapacityName = value;
	}
	
    /**
     * 
     * @return the value of the StartDate attribute
     */
    @ColumnWidth(100)
	public String getStartDate() {
		return StartDate;
	}

    /**
     * 
     * @return the encoded value of the StartDate attribute
     */
	public String getEncodedStartDate() {
		return encodeXML(StartDate);
	}
	
    /**
     * 
     * @param value the value of StartDate to set
     */
	public void setStartDate(String value) {
		StartDate = value;
	}
	
    /**
     * 
     * @return the value of the EndDate attribute
     */
    @ColumnWidth(100)
	public String getEndDate() {
		return EndDate;
	}

    /**
     * 
     * @return the encoded value of the EndDate attribute
     */
	public String getEncodedEndDate() {
		return encodeXML(EndDate);
	}
	
    /**
     * 
     * @param value the value of EndDate to set
     */
	public void setEndDate(String value) {
		EndDate = value;
	}
	
    /**
     * 
     * @return the value of the DailyCapacity attribute
     */
    @ColumnWidth(255)
	public String getDailyCapacity() {
		return DailyCapacity;
	}

    /**
     * 
     * @return the encoded value of the DailyCapacity attribute
     */
	public String getEncodedDailyCapacity() {
		return encodeXML(DailyCapacity);
	}
	
    /**
     * 
     * @param value the value of DailyCapacity to set
     */
	public void setDailyCapacity(String value) {
		DailyCapacity = value;
	}
	
    /**
     * 
     * @return the value of the LaborRate attribute
     */
    @ColumnWidth(255)
	public String getLaborRate() {
		return LaborRate;
	}

    /**
     * 
     * @return the encoded value of the LaborRate attribute
     */
	public String getEncodedLaborRate() {
		return encodeXML(LaborRate);
	}
	
    /**
     * 
     * @param value the value of LaborRate to set
     */
	public void setLaborRate(String value) {
		LaborRate = value;
	}
	
    /**
     * 
     * @return a clone of the instance
     */
	public Object clone() {
		UserCapacity m = new UserCapacity();
		m.setUserId(getUserId());
		m.setUserCapacityId(getUserCapacityId());
		m.setUserCapacityName(getUserCapacityName());
		m.setStartDate(getStartDate());
		m.setEndDate(getEndDate());
		m.setDailyCapacity(getDailyCapacity());
		m.setLaborRate(getLaborRate());
		return m;
	}
	
    /**
     * Populate current object with contents of xml file
     * 
     * @param fileXML Absolute path to the xml file
     * 
     * remarks Errors are written to standardError, but generally this method assumes
     * that the file exists and is correct. Checking is done before calling this method.
     */
	public void initializeFromXMLFile(String fileXML) {
		// A null path leaves the object unchanged. Attributes missing from the file also keep
		// their current values, because the handler only sets what it finds.
		if (fileXML == null) {
			return;
		}
		try {
			// instantiate SAX driver 
			UserCapacitySaxHandler handler = new UserCapacitySaxHandler();
			handler.setUserCapacity(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off before the parser is
			// created, so the file cannot pull in other files or URLs while it is parsed.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader decodes UTF-8, the encoding named in the XML declaration.
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 ); 
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			// The reader is closed only when parsing succeeds; on an exception it is left open.
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se );
		} catch (ParserConfigurationException pce) {
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for names ending in profile.xml, project.xml or
			// description.xml; any other missing file is ignored without a message.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe );
			} else
			if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe );
			} else
			if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe );
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe );
		}
	}

    /**
     * Populate current object with contents of an xml string
     * 
     * @param xmlString string containing xml to parse to retrieve attributes/values
     * from to initialize current object.
     * 
     * remarks Errors are written to standardError, but generally this method assumes
     * that the string is correct.
     */
	public void initializeFromXMLString(String xmlString) {
		// A null string leaves the object unchanged, the same as a null path in
		// initializeFromXMLFile.
		if (xmlString == null) {
			return;
		}
		try {
			// instantiate SAX driver 
			UserCapacitySaxHandler handler = new UserCapacitySaxHandler();
			handler.setUserCapacity(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			// The whole input string is written into the error message, so a large document
			// produces a large log line.
			System.err.println("Error parsing string: " + xmlString + ": " + se );
		} catch (ParserConfigurationException pce) {
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe );
		}
	}
	
    /**
     * 
     * @return XML representation of the object
     */
	public String getXML() {
		// The flag passed here has no effect on the output; getXML(boolean) builds the same text
		// for true and false.
		return getXML(true);
	}
	
    /**
     * 
     * @return XML representation of the object
     */
	public String getXML(boolean internal) {

		StringBuilder sb = new StringBuilder();
		
		// opening tag and attributes and values
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<UserCapacity\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		// The schema location is written as an empty value. Every attribute value goes through its
		// encoded getter, so quotes and markup in the data cannot break out of the attribute.
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("UserCapacityId = \"" + getEncodedUserCapacityId() + "\"\n");
		sb.append("UserCapacityName = \"" + getEncodedUserCapacityName() + "\"\n");
		sb.append("StartDate = \"" + getEncodedStartDate() + "\"\n");
		sb.append("EndDate = \"" + getEncodedEndDate() + "\"\n");
		sb.append("DailyCapacity = \"" + getEncodedDailyCapacity() + "\"\n");
		sb.append("LaborRate = \"" + getEncodedLaborRate() + "\"\n");
		sb.append("      />");
		
		return sb.toString();
	}

    /**
     * 
     * @return Inner XML representation of rows
     */
	public String getInnerXML() {

		// This only sizes the buffer: 50 characters per tag or attribute plus the encoded value
		// lengths, plus 10 for the closing tag. With all fields empty that is 50 + 7*50 + 10 =
		// 410. If the estimate is too small, the buffer simply grows.
		int strSize = 0;
		
		// row tag 
		strSize += 50;
		
		// UserId attribute
		strSize += 50 + getEncodedUserId().length();
		
		// UserCapacityId attribute
		strSize += 50 + getEncodedUserCapacityId().length();
		
		// UserCapacityName attribute
		strSize += 50 + getEncodedUserCapacityName().length();
		
		// StartDate attribute
		strSize += 50 + getEncodedStartDate().length();
		
		// EndDate attribute
		strSize += 50 + getEncodedEndDate().length();
		
		// DailyCapacity attribute
		strSize += 50 + getEncodedDailyCapacity().length();
		
		// LaborRate attribute
		strSize += 50 + getEncodedLaborRate().length();
		
		// /row tag 
		strSize += 10;
		
		StringBuffer sb = new StringBuffer(strSize+1);
		
		// row tag 
		sb.append("\t<UserCapacity\n");
		
		// UserId attribute
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		
		// UserCapacityId attribute
		sb.append("\t\tUserCapacityId = \"" + getEncodedUserCapacityId() + "\"\n");
		
		// UserCapacityName attribute
		sb.append("\t\tUserCapacityName = \"" + getEncodedUserCapacityName() + "\"\n");
		
		// StartDate attribute
		sb.append("\t\tStartDate = \"" + getEncodedStartDate() + "\"\n");
		
		// EndDate attribute
		sb.append("\t\tEndDate = \"" + getEncodedEndDate() + "\"\n");
		
		// DailyCapacity attribute
		sb.append("\t\tDailyCapacity = \"" + getEncodedDailyCapacity() + "\"\n");
		
		// LaborRate attribute
		sb.append("\t\tLaborRate = \"" + getEncodedLaborRate() + "\"\n");
		
		// /row tag 
		sb.append("\t/>\n");
		
		return sb.toString();
	}
	
    /**
     * 
     * @return Copy of just the data attributes
     */
    public UserCapacity copyStringAttrs() {
		// All seven attributes are copied, as in clone.
		UserCapacity copyVar = new UserCapacity();
		
        copyVar.setUserId(getUserId());
		
        copyVar.setUserCapacityId(getUserCapacityId());
		
        copyVar.setUserCapacityName(getUserCapacityName());
		
        copyVar.setStartDate(getStartDate());
		
        copyVar.setEndDate(getEndDate());
		
        copyVar.setDailyCapacity(getDailyCapacity());
		
        copyVar.setLaborRate(getLaborRate());
		
        return copyVar;
    }
	
	/**
     * 
     * @return true if Object passed is equal to this object, over all fields
     */
	public boolean equals(Object o) {
		// A null or non-UserCapacity argument returns false. hashCode is not overridden alongside
		// this method.
		if (!(o instanceof UserCapacity)) { return false; }

		UserCapacity m = (UserCapacity) o;
		
		// Comparison uses the two-argument equals inherited from BaseObject.
		if (!equals(this.getUserId(), m.getUserId())) { return false; }
		
		if (!equals(this.getUserCapacityId(), m.getUserCapacityId())) { return false; }
		
		if (!equals(this.getUserCapacityName(), m.getUserCapacityName())) { return false; }
		
		if (!equals(this.getStartDate(), m.getStartDate())) { return false; }
		
		if (!equals(this.getEndDate(), m.getEndDate())) { return false; }
		
		if (!equals(this.getDailyCapacity(), m.getDailyCapacity())) { return false; }
		
		if (!equals(this.getLaborRate(), m.getLaborRate())) { return false; }
		

		return true;
	}
	
	/**
	 * dump contents to an XML string
	 */
	public String toString() {
		// The output is the same text as getXML, except that each attribute line is indented by
		// one tab.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<UserCapacity\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		
		xmlStr = xmlStr + "\tUserId = \"" + getEncodedUserId() + "\"\n";
		
		xmlStr = xmlStr + "\tUserCapacityId = \"" + getEncodedUserCapacityId() + "\"\n";
		
		xmlStr = xmlStr + "\tUserCapacityName = \"" + getEncodedUserCapacityName() + "\"\n";
		
		xmlStr = xmlStr + "\tStartDate = \"" + getEncodedStartDate() + "\"\n";
		
		xmlStr = xmlStr + "\tEndDate = \"" + getEncodedEndDate() + "\"\n";
		
		xmlStr = xmlStr + "\tDailyCapacity = \"" + getEncodedDailyCapacity() + "\"\n";
		
		xmlStr = xmlStr + "\tLaborRate = \"" + getEncodedLaborRate() + "\"\n";
		
       	xmlStr = xmlStr + "      />";

        return xmlStr;
	}

}

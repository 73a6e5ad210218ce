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
 * This is a data object class that defines a Resource Calendar.
 */
public class ResourceCalendar extends BaseObject {
	
	/**
	 * FIVE_DAY and SEVEN_DAY are shared mutable instances; calling a setter on either changes it
	 * for every user.
	 */
	public static final ResourceCalendar FIVE_DAY = new ResourceCalendar();
	
	public static final ResourceCalendar SEVEN_DAY = new ResourceCalendar();
	private static MetaInfo metaInfo;
	
	static {
		// With "1,7" as the weekend days, the five-day calendar skips the first and last day of
		// the week; the seven-day calendar lists no weekend days.
		FIVE_DAY.setWeekendDays("1,7");
		FIVE_DAY.setCalendarId("999999999999");
		FIVE_DAY.setName("5 Days");
		
		SEVEN_DAY.setWeekendDays("");
		SEVEN_DAY.setCalendarId("999999999998");
		SEVEN_DAY.setName("7 Days");
	}
	
	/**
	 * Returns the shared MetaInfo for this class, creating it on first use.
	 */
	public static MetaInfo getMetaInfo() {
		// Without synchronisation, two threads can each build a MetaInfo on first use; the last
		// one written is the one kept.
		if (metaInfo == null)
			metaInfo = new MetaInfo(new ResourceCalendar().getClass());
		return metaInfo;
	}
	
	/**
	 * This routine returns true if a ResourceCalendar instance is empty
	 * 
	 * @return true, if ResourceCalendar instance is empty; false otherwise.
	 */
	public boolean isEmpty() {
		// isEmpty relies on every field defaulting to ""; a null field counts as not empty.
		if (!"".equals(getCalendarId()))
			return false;
		if (!"".equals(getWeekendDays()))
			return false;
		if (!"".equals(getName()))
			return false;
		if (!"".equals(getBlackoutDates()))
			return false;
		if (!"".equals(getAvailableHours()))
			return false;
		return true;
	}
	
	/*
	 * unique ids for all resource calendars
	 */
	protected String CalendarId = "";
	
	/*
	 * days of the week that never have any work scheduled
	 */
	protected String WeekendDays = "";
	
	/*
	 * the ResourceCalendar's name/type used for grouping and selection
	 */
	protected String Name = "";
	
	/*
	 * holidays and non-work days like "12/25/00", "02/01/01"
	 */
	protected String BlackoutDates = "";
	
	/*
	 * default available time expressed in number of hours for each day of week
	 */
	protected String AvailableHours = "";
	
	/**
	 * Get this resource calendar's calendar id
	 * 
	 * @return String: this resource calendar's calendar id
	 */
	@ColumnWidth(12)
	public String getCalendarId() {
		return this.CalendarId;
	}
	
	/**
	 * This function encodes the ResourceCalendar's CalendarId and returns a new string of the modified value
	 * 
	 * @return Encoded value
	 */
	public String getEncodedCalendarId() {
		String retval = encodeXML(CalendarId);
		return retval;
	}
	
	/**
	 * Set this resource calendar's unique identifier
	 * 
	 * @param calendarId
	 *          - String: this resource calendar's unique identifier
	 */
	public void setCalendarId(String calendarId) {
		this.CalendarId = calendarId;
	}
	
	/**
	 * Get this resource calendar's weekend days
	 * 
	 * @return String: this resource calendar's weekend days
	 */
	@ColumnWidth(100)
	public String getWeekendDays() {
		return this.WeekendDays;
	}
	
	/**
	 * This function encodes the ResourceCalendar's WeekendDays and returns a new string of the modified value
	 * 
	 * @return Encoded value
	 */
	public String getEncodedWeekendDays() {
		String retval = encodeXML(WeekendDays);
		return retval;
	}
	
	/**
	 * Set this resource calendar's weekend days
	 * 
	 * @param weekendDays
	 *          - String: this resource calendar's weekend days
	 */
	public void setWeekendDays(String weekendDays) {
		this.WeekendDays = weekendDays;
	}
	
	/**
	 * Get this resource calendar's name
	 * 
	 * @return String: this resource calendar's name
	 */
	@ColumnWidth(100)
	public String getName() {
		return this.Name;
	}
	
	/**
	 * This function encodes the ResourceCalendar's Name and returns a new string of the modified value
	 * 
	 * @return Encoded value
	 */
	public String getEncodedName() {
		String retval = encodeXML(Name);
		return retval;
	}
	
	/**
	 * Set this resource calendar's name
	 * 
	 * @param name
	 *          - String: this resource calendar's name
	 */
	public void setName(String name) {
		this.Name = name;
	}
	
	/**
	 * Get this resource calendar's blackout dates
	 * 
	 * @return String: this resource calendar's blackout dates
	 */
	@ColumnWidth(255)
	public String getBlackoutDates() {
		return this.BlackoutDates;
	}
	
	/**
	 * This function encodes the ResourceCalendar's BlackoutDates and returns a new string of the modified value
	 * 
	 * @return Encoded value
	 */
	public String getEncodedBlackoutDates() {
		String retval = encodeXML(BlackoutDates);
		return retval;
	}
	
	/**
	 * Set this resource calendar's blackout dates
	 * 
	 * @param blackoutDates
	 *          - String: this resource calendar's blackout dates
	 */
	public void setBlackoutDates(String blackoutDates) {
		this.BlackoutDates = blackoutDates;
	}
	
	/**
	 * Get this resource calendar's available hours
	 * 
	 * @return String: this resource calendar's available hours
	 */
	@ColumnWidth(100)
	public String getAvailableHours() {
		return this.AvailableHours;
	}
	
	/**
	 * This function encodes the ResourceCalendar's AvailableHours and returns a new string of the modified
	 * value
	 * 
	 * @return Encoded value
	 */
	public String getEncodedAvailableHours() {
		String retval = encodeXML(AvailableHours);
		return retval;
	}
	
	/**
	 * Set this resource calendar's available hours
	 * 
	 * @param availableHours
	 *          - String: this resource calendar's available hours
	 */
	public void setAvailableHours(String availableHours) {
		this.AvailableHours = availableHours;
	}
	
	/**
	 * Return a copy of this business object
	 * 
	 * @return copy of this business object
	 */
	public Object clone() {
		ResourceCalendar m = new ResourceCalendar();
		m.setCalendarId(this.getCalendarId());
		m.setWeekendDays(this.getWeekendDays());
		m.setName(this.getName());
		m.setBlackoutDates(this.getBlackoutDates());
		m.setAvailableHours(this.getAvailableHours());
		
		// there are no subobjects
		
		return m;
	}
	
	// --------------------------------- class methods to support persistence layer/DB
	// ---------------------------------
	
	/**
	 * Initialize Resource Calendar instance, which has an xml file from which it retrieves its
	 * content.
	 * 
	 * @param fileXML
	 *          , the file acquired
	 */
	public void initializeFromXMLFile(String fileXML) {
		
		if (fileXML == null) {
			return;
		}
		
		try {
			ResourceCalendarSaxHandler handler = new ResourceCalendarSaxHandler();
			handler.setResourceCalendar(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is logged only for these names; any other missing file leaves the
			// calendar unchanged and reports nothing.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
		}
	}
	
	/**
	 * intialize elements/attributes from XML given in parameter.
	 * 
	 * @param xmlString
	 *          , a string of xml content.
	 */
	public void initializeFromXMLString(String xmlString) {
		
		if (xmlString == null) {
			return;
		}
		
		try {
			ResourceCalendarSaxHandler handler = new ResourceCalendarSaxHandler();
			handler.setResourceCalendar(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
			
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
		}
	}
	
	/**
	 * returns XML entry for this data element.
	 * 
	 * @return Complete string of XML from local variables.
	 */
	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * returns XML entry for this data element.
	 * 
	 * @param internal
	 *          not used
	 * @return Complete string of XML from local variables.
	 */
	public String getXML(boolean internal) {
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceCalendar\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		
		sb.append("CalendarId = \"" + getEncodedCalendarId() + "\"\n");
		
		sb.append("WeekendDays = \"" + getEncodedWeekendDays() + "\"\n");
		
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		
		sb.append("BlackoutDates = \"" + getEncodedBlackoutDates() + "\"\n");
		
		sb.append("AvailableHours = \"" + getEncodedAvailableHours() + "\"\n");
		
		// The attributes are written with no indent and the element is closed with no trailing
		// newline, unlike getInnerXML; the internal flag has no effect.
		sb.append("      />");
		return sb.toString();
	}
	
	/**
	 * This method returns the XML corresponding the this calendar but does not include the header and
	 * footer; suitable for inclusion in another object's xml.
	 * 
	 * @return XML corresponding to 'inner' contents of this object
	 */
	public String getInnerXML() {
		// estimate length
		int strSize = 0;
		// The sizes are only a capacity hint for the buffer; underestimating it just makes the
		// buffer grow.
		strSize += 50; // indent + fixed length text
		strSize += 50 + getEncodedCalendarId().length();
		strSize += 50 + getEncodedWeekendDays().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedBlackoutDates().length();
		strSize += 50 + getEncodedAvailableHours().length();
		strSize += 10; // ending
		
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<ResourceCalendar\n");
		sb.append("\t\tCalendarId = \"" + getEncodedCalendarId() + "\"\n");
		sb.append("\t\tWeekendDays = \"" + getEncodedWeekendDays() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tBlackoutDates = \"" + getEncodedBlackoutDates() + "\"\n");
		sb.append("\t\tAvailableHours = \"" + getEncodedAvailableHours() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}
	
	/**
	 * This function copies this ResourceCalendar instance and returns a ResourceCalendar instance with only
	 * string atrributes
	 * 
	 * @return copied ResourceCalendar instance
	 */
	public ResourceCalendar copyStringAttrs() {
		// create a new calendar element
		ResourceCalendar copy = new ResourceCalendar();
		// Like clone, this copy keeps CalendarId, so it equals the source.
		copy.setCalendarId(this.getCalendarId());
		copy.setWeekendDays(this.getWeekendDays());
		copy.setName(this.getName());
		copy.setBlackoutDates(this.getBlackoutDates());
		copy.setAvailableHours(this.getAvailableHours());
		return copy;
	}
	
	/**
	 * this function verifies if two objects are equal
	 * 
	 * @param o
	 *          ResourceCalendar instance
	 * @return boolean true if they are equal; false otherwise.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ResourceCalendar))
			return false;
		// A null or non-ResourceCalendar argument returns false;
		// hashCode is not overridden to match this equals.
		ResourceCalendar m = (ResourceCalendar) o;
		
		if (!equals(this.getCalendarId(), m.getCalendarId()))
			return false;
		
		if (!equals(this.getWeekendDays(), m.getWeekendDays()))
			return false;
		
		if (!equals(this.getName(), m.getName()))
			return false;
		
		if (!equals(this.getBlackoutDates(), m.getBlackoutDates()))
			return false;
		
		if (!equals(this.getAvailableHours(), m.getAvailableHours()))
			return false;
		
		return true;
	}
	
	/**
	 * this function converts an object into a displayable string.
	 */
	public String toString() {
		// This has the same content as getXML but indents the attributes, so the two strings are
		// not interchangeable.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ResourceCalendar\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tCalendarId = \"" + getEncodedCalendarId() + "\"\n";
		xmlStr += "\tWeekendDays = \"" + getEncodedWeekendDays() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tBlackoutDates = \"" + getEncodedBlackoutDates() + "\"\n";
		xmlStr += "\tAvailableHours = \"" + getEncodedAvailableHours() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
	
}

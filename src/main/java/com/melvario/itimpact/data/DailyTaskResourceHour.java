/*
 * Holds one row of daily hour and cost figures and moves it into and out of XML. Every value,
 * including hours, costs and the date, is a string, so no arithmetic or format check happens in
 * this class. Parsing hands this object to a DailyTaskResourceHourSaxHandler, which sets fields as
 * the document is read. Writing assembles attribute text from the XML-encoded getters. isEmpty,
 * clone, copyStringAttrs, equals and the three writers each list all nine fields, so a new field
 * has to be added to every one of them.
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
 * The planned, spent and remaining hours, the capacity and the labor cost of one resource of a task
 * on one date. All fields are strings and start as "".
 */
public class DailyTaskResourceHour extends BaseObject {
	protected String ProjectId = "";
	protected String ComponentId = "";
	protected String ResourceId = "";
	/**
	 * The date is free text. Nothing here parses it, and the comparator receives it as a string.
	 */
	protected String Date = "";
	/**
	 * The hour and cost fields are strings as well, so "7.5" and "7.50" are different values as
	 * far as equals is concerned.
	 */
	protected String PlannedHour = "";
	protected String SpentHour = "";
	protected String RemainingHour = "";
	protected String TotalCapacity = "";
	protected String LaborCost = "";
	/**
	 * One MetaInfo shared by every instance of this class, created on the first call to
	 * getMetaInfo.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		// Built from the class object on the first request; later calls return the same instance.
		if (metaInfo == null) {metaInfo = new MetaInfo(new DailyTaskResourceHour().getClass());}
		return metaInfo;
	} // end getMetaInfo

	/**
	 * Returns false at the first field that is not exactly "". A null field or a blank value such
	 * as " " counts as set.
	 */
	public boolean isEmpty() {
		if (!"".equals(getProjectId())) {return false;}
		if (!"".equals(getComponentId())) {return false;}
		if (!"".equals(getResourceId())) {return false;}
		if (!"".equals(getDate())) {return false;}
		if (!"".equals(getPlannedHour())) {return false;}
		if (!"".equals(getSpentHour())) {return false;}
		if (!"".equals(getRemainingHour())) {return false;}
		if (!"".equals(getTotalCapacity())) {return false;}
		if (!"".equals(getLaborCost())) {return false;}
		return true;
	} // end isEmpty

	/**
	 * All nine getters carry the same ColumnWidth of 12.
	 */
	@ColumnWidth(12)
	public String getProjectId(){return this.ProjectId;}
	/**
	 * The encoded getters pass the raw value through the encodeXML inherited from BaseObject; the
	 * three XML writers use these getters.
	 */
	public String getEncodedProjectId(){return encodeXML(this.ProjectId);}
	public void setProjectId(String projectId){this.ProjectId=projectId;}

	@ColumnWidth(12)
	public String getComponentId(){return this.ComponentId;}
	public String getEncodedComponentId(){return encodeXML(this.ComponentId);}
	public void setComponentId(String componentId){this.ComponentId=componentId;}

	@ColumnWidth(12)
	public String getResourceId(){return this.ResourceId;}
	public String getEncodedResourceId(){return encodeXML(this.ResourceId);}
	public void setResourceId(String resourceId){this.ResourceId=resourceId;}

	@ColumnWidth(12)
	public String getDate(){return this.Date;}
	public String getEncodedDate(){return encodeXML(this.Date);}
	public void setDate(String date){this.Date=date;}

	@ColumnWidth(12)
	public String getPlannedHour(){return this.PlannedHour;}
	public String getEncodedPlannedHour(){return encodeXML(this.PlannedHour);}
	public void setPlannedHour(String plannedHour){this.PlannedHour=plannedHour;}

	@ColumnWidth(12)
	public String getSpentHour(){return this.SpentHour;}
	public String getEncodedSpentHour(){return encodeXML(this.SpentHour);}
	public void setSpentHour(String spentHour){this.SpentHour=spentHour;}

	@ColumnWidth(12)
	public String getRemainingHour(){return this.RemainingHour;}
	public String getEncodedRemainingHour(){return encodeXML(this.RemainingHour);}
	public void setRemainingHour(String remainingHour){this.RemainingHour=remainingHour;}

	@ColumnWidth(12)
	public String getTotalCapacity(){return this.TotalCapacity;}
	public String getEncodedTotalCapacity(){return encodeXML(this.TotalCapacity);}
	public void setTotalCapacity(String totalCapacity){this.TotalCapacity=totalCapacity;}

	@ColumnWidth(12)
	public String getLaborCost(){return this.LaborCost;}
	public String getEncodedLaborCost(){return encodeXML(this.LaborCost);}
	public void setLaborCost(String laborCost){this.LaborCost=laborCost;}

	/**
	 * Copies the nine fields one by one through the setters. The copy and the source share only
	 * immutable String values, so changing one never affects the other.
	 */
	public Object clone(){
		DailyTaskResourceHour copy = new DailyTaskResourceHour();
		copy.setProjectId(this.getProjectId());
		copy.setComponentId(this.getComponentId());
		copy.setResourceId(this.getResourceId());
		copy.setDate(this.getDate());
		copy.setPlannedHour(this.getPlannedHour());
		copy.setSpentHour(this.getSpentHour());
		copy.setRemainingHour(this.getRemainingHour());
		copy.setTotalCapacity(this.getTotalCapacity());
		copy.setLaborCost(this.getLaborCost());
		return copy;
	} // end clone

	/**
	 * Fills this object from an XML file that is read as UTF-8; a null path does nothing. Parse
	 * errors, a missing file and read errors are printed to standard error instead of being
	 * thrown.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {return;}
		try {
			DailyTaskResourceHourSaxHandler handler = new DailyTaskResourceHourSaxHandler();
			// The handler writes into this object, so it has to be bound before parse starts.
			handler.setDailyTaskResourceHour(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The charset is fixed to UTF-8 rather than left to the platform default.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// This catch must come before the IOException one: FileNotFoundException is a subclass
			// of IOException, and Java rejects a catch that could never be reached.
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLFile

	/**
	 * Follows the same flow as initializeFromXMLFile, but parses the string after encoding it to
	 * UTF-8 bytes. A null string does nothing, and a parse error prints the whole input string to
	 * standard error.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {return;}
		try {
			DailyTaskResourceHourSaxHandler handler = new DailyTaskResourceHourSaxHandler();
			handler.setDailyTaskResourceHour(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLString

	/**
	 * Delegates with true as the argument.
	 */
	public String getXML(){return getXML(true);}
	/**
	 * Builds a complete document: an XML declaration, a root DailyTaskResourceHour element with
	 * the schema-instance namespace and an empty schema location, then the nine encoded attributes
	 * in field order, and a self-closing end. On a fresh object every attribute comes out empty,
	 * for example PlannedHour = "".
	 */
	public String getXML(boolean internal){
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<DailyTaskResourceHour\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("ComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("ResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("Date = \"" + getEncodedDate() + "\"\n");
		sb.append("PlannedHour = \"" + getEncodedPlannedHour() + "\"\n");
		sb.append("SpentHour = \"" + getEncodedSpentHour() + "\"\n");
		sb.append("RemainingHour = \"" + getEncodedRemainingHour() + "\"\n");
		sb.append("TotalCapacity = \"" + getEncodedTotalCapacity() + "\"\n");
		sb.append("LaborCost = \"" + getEncodedLaborCost() + "\"\n");
		sb.append("      />");
		return sb.toString();
	} // end getXML

	/**
	 * Emits only the element itself, with no declaration or namespace, indented by one tab and
	 * ending in a newline, so the text can be placed inside another document.
	 */
	public String getInnerXML(){
		StringBuilder sb = new StringBuilder();
		sb.append("	<DailyTaskResourceHour\n");
		sb.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("		ComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("		ResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("		Date = \"" + getEncodedDate() + "\"\n");
		sb.append("		PlannedHour = \"" + getEncodedPlannedHour() + "\"\n");
		sb.append("		SpentHour = \"" + getEncodedSpentHour() + "\"\n");
		sb.append("		RemainingHour = \"" + getEncodedRemainingHour() + "\"\n");
		sb.append("		TotalCapacity = \"" + getEncodedTotalCapacity() + "\"\n");
		sb.append("		LaborCost = \"" + getEncodedLaborCost() + "\"\n");
		sb.append("	/>\n");
		return sb.toString();
	} // end getInnerXML

	/**
	 * Gives the same result as clone, but the return type is DailyTaskResourceHour, so callers
	 * need no cast.
	 */
	public DailyTaskResourceHour copyStringAttrs(){
		DailyTaskResourceHour copyVar = new DailyTaskResourceHour();
		copyVar.setProjectId(getProjectId());
		copyVar.setComponentId(getComponentId());
		copyVar.setResourceId(getResourceId());
		copyVar.setDate(getDate());
		copyVar.setPlannedHour(getPlannedHour());
		copyVar.setSpentHour(getSpentHour());
		copyVar.setRemainingHour(getRemainingHour());
		copyVar.setTotalCapacity(getTotalCapacity());
		copyVar.setLaborCost(getLaborCost());
		return copyVar;
	} // end copyStringAttrs

	/**
	 * A null argument or an object that is not a DailyTaskResourceHour returns false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof DailyTaskResourceHour)) return false;
		DailyTaskResourceHour other = (DailyTaskResourceHour) o;
		// Compares the fields in declaration order with the inherited two-argument equals and
		// stops at the first one that differs. For example, two rows that match everywhere except
		// a LaborCost of "100" against "100.0" are unequal.
		if (!equals(this.getProjectId(), other.getProjectId())) {return false;}
		if (!equals(this.getComponentId(), other.getComponentId())) {return false;}
		if (!equals(this.getResourceId(), other.getResourceId())) {return false;}
		if (!equals(this.getDate(), other.getDate())) {return false;}
		if (!equals(this.getPlannedHour(), other.getPlannedHour())) {return false;}
		if (!equals(this.getSpentHour(), other.getSpentHour())) {return false;}
		if (!equals(this.getRemainingHour(), other.getRemainingHour())) {return false;}
		if (!equals(this.getTotalCapacity(), other.getTotalCapacity())) {return false;}
		if (!equals(this.getLaborCost(), other.getLaborCost())) {return false;}
		return true;
	} // end equals

	/**
	 * Produces the same text as getXML(), except that each attribute line starts with a tab.
	 */
	public String toString(){
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<DailyTaskResourceHour\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "	ComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr = xmlStr + "	ResourceId = \"" + getEncodedResourceId() + "\"\n";
		xmlStr = xmlStr + "	Date = \"" + getEncodedDate() + "\"\n";
		xmlStr = xmlStr + "	PlannedHour = \"" + getEncodedPlannedHour() + "\"\n";
		xmlStr = xmlStr + "	SpentHour = \"" + getEncodedSpentHour() + "\"\n";
		xmlStr = xmlStr + "	RemainingHour = \"" + getEncodedRemainingHour() + "\"\n";
		xmlStr = xmlStr + "	TotalCapacity = \"" + getEncodedTotalCapacity() + "\"\n";
		xmlStr = xmlStr + "	LaborCost = \"" + getEncodedLaborCost() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	} // end toString
} // end DailyTaskResourceHour

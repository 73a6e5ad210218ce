/*
 * Holds one task resource record as twenty-six fields: twenty-five Strings that start empty and
 * one untyped object that starts null. The record can be filled from an XML file or string by a
 * SAX parser whose callbacks go to a TaskResourceSaxHandler handed this instance. It can be
 * written back out as a full XML document with a prolog (getXML, toString) or as one indented
 * element for embedding (getInnerXML). Copying (clone, copyStringAttrs), comparison (equals) and
 * the emptiness test all walk the same field list, so a new field must be added to each of them
 * and to the XML writers by hand.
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
 * Each data field is exposed through a getter, an encoded getter that passes the value through the
 * inherited encodeXML, and a setter; the XML writers below read only the encoded getters.
 */
public class TaskResource extends BaseObject {
	
	/**
	 * Shared by every instance; getMetaInfo builds it once on first request and returns the same
	 * object after that.
	 */
	private static MetaInfo metaInfo;

	/**
	*
	* Returns the meta information describing this class,
	* creating it on first use.
	*
	*/ 
	static public MetaInfo getMetaInfo() {
		// On the first call the field is null, so a MetaInfo is built for this class and stored;
		// later calls skip straight to the return.
		if ( metaInfo == null ) {
			// A throwaway TaskResource is created here only to obtain its runtime class.
			metaInfo = new MetaInfo(new TaskResource().getClass());
		}
		return metaInfo;
	}

	/**
	* Data fields of the TaskResource
	* <p>
	*
	*/
	protected   String ProjectId="";
    /**
     * Like ProjectId above, every String field starts as the empty string rather than null, so a
     * fresh object passes isEmpty and each encoded getter has a value to work on.
     */
    protected   String ComponentId="";
    protected   String ResourceId="";
    protected   String TypeId="";
    protected   String UserId="";
    protected   String StatusId="";
    protected   String Name="";
    protected   String PlannedValue="";
    protected   String PlannedValueAuto="";
    protected   String PlannedModel="";
    /**
     * The only field that is not a String and the only one that starts null; isEmpty,
     * copyStringAttrs and the XML writers all leave it out.
     */
    protected   Object PlannedManualDistribution=null;
    protected   String SpentValue="";
    protected   String SpentValueAuto="";
    protected   String SpentModel="";
    protected   String RemainingValue="";
    protected   String RemainingValueAuto="";
    protected   String RemainingModel="";
    protected   String Percentage="";
    protected   String SkillClassId="";
    protected   String BudgetClassId="";
    protected   String CostCenterId="";
    protected   String CurrencyPC="";
    protected   String CurrencySC="";
    protected   String CurrencyRC="";
    protected   String ParentResourceId="";
	protected 	String Comments = "";

	/**
	* Checks if all fields in this object are empty 
	* @return true if all fields are empty
	* @return false if any of the fields are non-empty
	*/
	public boolean isEmpty() {
		// Each check compares against the empty string, so a field explicitly set to null counts
		// as non-empty; for example, after setName(null) this method returns false even if
		// everything else is empty.
		if ( ! "".equals(getProjectId()) ) { return false; }
		if ( ! "".equals(getComponentId()) ) { return false; }
		if ( ! "".equals(getResourceId()) ) { return false; }
		if ( ! "".equals(getTypeId()) ) { return false; }
		if ( ! "".equals(getUserId()) ) { return false; }
		if ( ! "".equals(getStatusId()) ) { return false; }
		if ( ! "".equals(getName()) ) { return false; }
		if ( ! "".equals(getPlannedValue()) ) { return false; }
		if ( ! "".equals(getPlannedValueAuto()) ) { return false; }
		if ( ! "".equals(getPlannedModel()) ) { return false; }
		if ( ! "".equals(getSpentValue()) ) { return false; }
		if ( ! "".equals(getSpentValueAuto()) ) { return false; }
		if ( ! "".equals(getSpentModel()) ) { return false; }
		if ( ! "".equals(getRemainingValue()) ) { return false; }
		if ( ! "".equals(getRemainingValueAuto()) ) { return false; }
		if ( ! "".equals(getRemainingModel()) ) { return false; }
		if ( ! "".equals(getPercentage()) ) { return false; }
		if ( ! "".equals(getSkillClassId()) ) { return false; }
		if ( ! "".equals(getBudgetClassId()) ) { return false; }
		if ( ! "".equals(getCostCenterId()) ) { return false; }
		if ( ! "".equals(getCurrencyPC()) ) { return false; }
		if ( ! "".equals(getCurrencySC()) ) { return false; }
		if ( ! "".equals(getCurrencyRC()) ) { return false; }
		if ( ! "".equals(getParentResourceId()) ) { return false; }
		if ( ! "".equals(getComments()) ) { return false; }
		// Reached only when all twenty-five String fields equal the empty string;
		// PlannedManualDistribution is not checked, so an object holding only a distribution still
		// reports empty.
		return true;
	}

	/*
	* Accessor methods for data fields
	*/
    
    @ColumnWidth(12)  
    public String getProjectId() { return ProjectId; }
    /**
     * The pattern repeats for each String field: the plain getter returns the stored value, the
     * encoded getter passes it through the inherited encodeXML, and the setter stores the argument
     * as given with no null or length check.
     */
    public String getEncodedProjectId() { return encodeXML(ProjectId); }
    public void setProjectId(String v) { ProjectId = v; }
    
    @ColumnWidth(12)  
    public String getComponentId() { return ComponentId; }
    public String getEncodedComponentId() { return encodeXML(ComponentId); }
    public void setComponentId(String v) { ComponentId = v; }
    
    @ColumnWidth(12)  
    public String getResourceId() { return ResourceId; }
    public String getEncodedResourceId() { return encodeXML(ResourceId); }
    public void setResourceId(String v) { ResourceId = v; }
    
    @ColumnWidth(12)  
    public String getTypeId() { return TypeId; }
    public String getEncodedTypeId() { return encodeXML(TypeId); }
    public void setTypeId(String v) { TypeId = v; }
    
    @ColumnWidth(12)  
    public String getUserId() { return UserId; }
    public String getEncodedUserId() { return encodeXML(UserId); }
    public void setUserId(String v) { UserId = v; }
    
    @ColumnWidth(12)  
    public String getStatusId() { return StatusId; }
    public String getEncodedStatusId() { return encodeXML(StatusId); }
    public void setStatusId(String v) { StatusId = v; }
    
    @ColumnWidth(255)  
    public String getName() { return Name; }
    public String getEncodedName() { return encodeXML(Name); }
    public void setName(String v) { Name = v; }
    
    @ColumnWidth(12)  
    public String getPlannedValue() { return PlannedValue; }
    public String getEncodedPlannedValue() { return encodeXML(PlannedValue); }
    public void setPlannedValue(String v) { PlannedValue = v; }
    
    @ColumnWidth(12)  
    public String getPlannedValueAuto() { return PlannedValueAuto; }
    public String getEncodedPlannedValueAuto() { return encodeXML(PlannedValueAuto); }
    public void setPlannedValueAuto(String v) { PlannedValueAuto = v; }
    
    @ColumnWidth(12)  
    public String getPlannedModel() { return PlannedModel; }
    public String getEncodedPlannedModel() { return encodeXML(PlannedModel); }
    public void setPlannedModel(String v) { PlannedModel = v; }
    
    /**
     * This field has no encoded getter because it is an Object, and none of the XML writers emit
     * it.
     */
    @ColumnWidth(255)  
    public Object getPlannedManualDistribution() { return PlannedManualDistribution; }
    public void setPlannedManualDistribution(Object v) { PlannedManualDistribution = v; }
    
    @ColumnWidth(12)  
    public String getSpentValue() { return SpentValue; }
    public String getEncodedSpentValue() { return encodeXML(SpentValue); }
    public void setSpentValue(String v) { SpentValue = v; }
    
    @ColumnWidth(12)  
    public String getSpentValueAuto() { return SpentValueAuto; }
    public String getEncodedSpentValueAuto() { return encodeXML(SpentValueAuto); }
    public void setSpentValueAuto(String v) { SpentValueAuto = v; }
    
    @ColumnWidth(12)  
    public String getSpentModel() { return SpentModel; }
    public String getEncodedSpentModel() { return encodeXML(SpentModel); }
    public void setSpentModel(String v) { SpentModel = v; }
    
    @ColumnWidth(12)  
    public String getRemainingValue() { return RemainingValue; }
    public String getEncodedRemainingValue() { return encodeXML(RemainingValue); }
    public void setRemainingValue(String v) { RemainingValue = v; }
    
    @ColumnWidth(12)  
    public String getRemainingValueAuto() { return RemainingValueAuto; }
    public String getEncodedRemainingValueAuto() { return encodeXML(RemainingValueAuto); }
    public void setRemainingValueAuto(String v) { RemainingValueAuto = v; }
    
    @ColumnWidth(12)  
    public String getRemainingModel() { return RemainingModel; }
    public String getEncodedRemainingModel() { return encodeXML(RemainingModel); }
    public void setRemainingModel(String v) { RemainingModel = v; }
    
    @ColumnWidth(12)  
    public String getPercentage() { return Percentage; }
    public String getEncodedPercentage() { return encodeXML(Percentage); }
    public void setPercentage(String v) { Percentage = v; }
    
    @ColumnWidth(64)  
    public String getSkillClassId() { return SkillClassId; }
    public String getEncodedSkillClassId() { return encodeXML(SkillClassId); }
    public void setSkillClassId(String v) { SkillClassId = v; }
    
    @ColumnWidth(64)  
    public String getBudgetClassId() { return BudgetClassId; }
    public String getEncodedBudgetClassId() { return encodeXML(BudgetClassId); }
    public void setBudgetClassId(String v) { BudgetClassId = v; }
    
    @ColumnWidth(64)  
    public String getCostCenterId() { return CostCenterId; }
    public String getEncodedCostCenterId() { return encodeXML(CostCenterId); }
    public void setCostCenterId(String v) { CostCenterId = v; }
    
    @ColumnWidth(12)  
    public String getCurrencyPC() { return CurrencyPC; }
    public String getEncodedCurrencyPC() { return encodeXML(CurrencyPC); }
    public void setCurrencyPC(String v) { CurrencyPC = v; }
    
    @ColumnWidth(12)  
    public String getCurrencySC() { return CurrencySC; }
    public String getEncodedCurrencySC() { return encodeXML(CurrencySC); }
    public void setCurrencySC(String v) { CurrencySC = v; }
    
    @ColumnWidth(12)  
    public String getCurrencyRC() { return CurrencyRC; }
    public String getEncodedCurrencyRC() { return encodeXML(CurrencyRC); }
    public void setCurrencyRC(String v) { CurrencyRC = v; }
    
    @ColumnWidth(12)  
    public String getParentResourceId() { return ParentResourceId; }
    public String getEncodedParentResourceId() { return encodeXML(ParentResourceId); }
    public void setParentResourceId(String v) { ParentResourceId = v; }
    
    @ColumnWidth(1024)  
    public String getComments() { return Comments; }
    public String getEncodedComments() { return encodeXML(Comments); }
    public void setComments(String v) { Comments = v; }

	/**
	 * Builds a new instance through the setters instead of calling super.clone, so no
	 * CloneNotSupportedException can arise.
	 */
	public Object clone() {
		TaskResource target = new TaskResource();
		target.setProjectId(this.getProjectId());
		target.setComponentId(this.getComponentId());
		target.setResourceId(this.getResourceId());
		target.setTypeId(this.getTypeId());
		target.setUserId(this.getUserId());
		target.setStatusId(this.getStatusId());
		target.setName(this.getName());
		target.setPlannedValue(this.getPlannedValue());
		target.setPlannedValueAuto(this.getPlannedValueAuto());
		target.setPlannedModel(this.getPlannedModel());
		// Unlike copyStringAttrs, clone carries this field over; the copy receives the same
		// reference, so both objects then point at one distribution object.
		target.setPlannedManualDistribution(this.getPlannedManualDistribution());
		target.setSpentValue(this.getSpentValue());
		target.setSpentValueAuto(this.getSpentValueAuto());
		target.setSpentModel(this.getSpentModel());
		target.setRemainingValue(this.getRemainingValue());
		target.setRemainingValueAuto(this.getRemainingValueAuto());
		target.setRemainingModel(this.getRemainingModel());
		target.setPercentage(this.getPercentage());
		target.setSkillClassId(this.getSkillClassId());
		target.setBudgetClassId(this.getBudgetClassId());
		target.setCostCenterId(this.getCostCenterId());
		target.setCurrencyPC(this.getCurrencyPC());
		target.setCurrencySC(this.getCurrencySC());
		target.setCurrencyRC(this.getCurrencyRC());
		target.setParentResourceId(this.getParentResourceId());
		target.setComments(this.getComments());
		// The returned object holds all twenty-six field values of this one, and the Strings among
		// them are immutable, so changing a field on either side later does not affect the other.
		return target;
	}

	/*
	* Creates a parser factory that does not resolve external entities or DTDs.
	*/
	private static SAXParserFactory newSafeParserFactory() {
		// A new factory is made on each call, so the feature settings below apply only to parsers
		// made by the caller that receives it.
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// All three setFeature calls share one try block, so they run in order and any after one
		// that throws are not applied.
		try {
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException pce) {
			// feature not supported by this parser; keep its defaults
		} catch (SAXException se) {
			// feature not supported by this parser; keep its defaults
		}
		// The factory is returned whether or not every feature could be set.
		return spf;
	}
	
	/**
	 * Parses the named file into this object; errors are printed to standard error and never
	 * thrown, so the caller cannot tell a failed load from a successful one except by inspecting
	 * the fields.
	 */
	public void initializeFromXMLFile(String fileXML) {
		//
		//  Check for null argument
		//
		if ( fileXML == null ) {
			// A null path leaves the object untouched and prints nothing.
			return;
		}
		
		//---------------------------------------------------------
		//  Prepare SAX parser obj
		//---------------------------------------------------------
		TaskResourceSaxHandler handler = null;
		SAXParserFactory spf           = null;
		SAXParser saxParser            = null;
		InputSource source             = null;
		FileReader input               = null;
		try {
			// The handler gets a reference to this instance before parsing begins, so parse
			// callbacks act on this object rather than on a new one.
			handler = new TaskResourceSaxHandler();
			handler.setTaskResource(this);
			spf     = newSafeParserFactory();
			// The file is read as UTF-8 text, and the reader is wrapped in an InputSource so the
			// parser receives characters already decoded.
			input   = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			source  = new InputSource(input);
			// newSAXParser can throw ParserConfigurationException, which the last catch swallows
			// with no message.
			saxParser = spf.newSAXParser();
			
			//---------------------------------------------------------
			//  Parse data into this object
			//---------------------------------------------------------
			saxParser.parse(source, handler);
			
			//---------------------------------------------------------
			//  Close file
			//---------------------------------------------------------
			input.close();
			
		} catch(SAXException se) {
			// Parse errors are reported with the file path and the exception text.
			System.err.println("Error parsing file: " + fileXML  + ": " + se);
		} catch(FileNotFoundException fnfe) {
			// FileNotFoundException extends IOException, so its catch must come before the
			// IOException one to compile; inside it a message is printed only for paths ending in
			// profile.xml, project.xml or description.xml, and any other missing file fails
			// silently.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} 
			else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch(IOException ioe) {
			// Other read errors, such as a failure on close, are reported here.
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
		
	}

	/**
	 * Same flow as initializeFromXMLFile but the input is held in memory; a null string returns at
	 * once with no change.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}
		
		//---------------------------------------------------------
		//  Prepare SAX parser obj
		//---------------------------------------------------------
		TaskResourceSaxHandler handler = null;
		SAXParserFactory spf           = null;
		SAXParser saxParser            = null;
		
		try {
			handler = new TaskResourceSaxHandler();
			handler.setTaskResource(this);
			spf     = newSafeParserFactory();
			
			// The string is turned into UTF-8 bytes and fed to the parser as a byte stream, so the
			// parser decodes the bytes itself; the prolog written by getXML declares UTF-8 to
			// match.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			
			// Each call builds a new factory and parser, so no parser state carries over between
			// calls.
			saxParser = spf.newSAXParser();
			
			//---------------------------------------------------------
			//  Parse data into this object
			//---------------------------------------------------------
			saxParser.parse(new InputSource(bsis), handler);
			
		} catch(SAXException se) {
			// The whole input string is included in the message, so a large document produces a
			// long error line.
			System.err.println("Error parsing string: " + xmlString  + ": " + se);
		} catch(IOException ioe) {
			// As in the file variant, a ParserConfigurationException after this catch is dropped
			// without output.
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}
	
	/**
	 * Defaults to the internal attribute naming, where the component id keeps its own name.
	 */
	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * Emits a complete XML document whose root element carries every String field as an attribute,
	 * each on its own line with no indentation; the distribution object is omitted.
	 */
	public String getXML(boolean internal) {
		StringBuilder xmlStr = new StringBuilder();
	
		// Every call appends a fresh prolog, so the result is a standalone document rather than a
		// fragment to embed.
		xmlStr.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		xmlStr.append("<TaskResource\n");
		// The namespace URI is split across literals only in source; the three pieces join into
		// one attribute value.
		xmlStr.append("\txmlns:xsi = \"http://www.w3" + 
						".org/2000/10/" +
						"XMLSchema-instance\"\n");
		// The schema location attribute is written with an empty value.
		xmlStr.append("\txsi:noNamespaceSchemaLocation = \"" +
						"\"\n");
		xmlStr.append("\n");
		xmlStr.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		// The internal flag changes only this attribute name; for a component id of C7, true
		// writes ComponentId = "C7" and false writes TaskId = "C7", while the value stays the
		// same.
		xmlStr.append((internal ? "ComponentId" : "TaskId") + " = \"" + getEncodedComponentId() + "\"\n");
		xmlStr.append("ResourceId = \"" + getEncodedResourceId() + "\"\n");
		xmlStr.append("TypeId = \"" + getEncodedTypeId() + "\"\n");
		xmlStr.append("UserId = \"" + getEncodedUserId() + "\"\n");
		xmlStr.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
		xmlStr.append("Name = \"" + getEncodedName() + "\"\n");
		xmlStr.append("PlannedValue = \"" + getEncodedPlannedValue() + "\"\n");
		xmlStr.append("PlannedValueAuto = \"" + getEncodedPlannedValueAuto() + "\"\n");
		xmlStr.append("PlannedModel = \"" + getEncodedPlannedModel() + "\"\n");
		xmlStr.append("SpentValue = \"" + getEncodedSpentValue() + "\"\n");
		xmlStr.append("SpentValueAuto = \"" + getEncodedSpentValueAuto() + "\"\n");
		xmlStr.append("SpentModel = \"" + getEncodedSpentModel() + "\"\n");
		xmlStr.append("RemainingValue = \"" + getEncodedRemainingValue() + "\"\n");
		xmlStr.append("RemainingValueAuto = \"" + getEncodedRemainingValueAuto() + "\"\n");
		xmlStr.append("RemainingModel = \"" + getEncodedRemainingModel() + "\"\n");
		xmlStr.append("Percentage = \"" + getEncodedPercentage() + "\"\n");
		xmlStr.append("SkillClassId = \"" + getEncodedSkillClassId() + "\"\n");
		xmlStr.append("BudgetClassId = \"" + getEncodedBudgetClassId() + "\"\n");
		xmlStr.append("CostCenterId = \"" + getEncodedCostCenterId() + "\"\n");
		xmlStr.append("CurrencyPC = \"" + getEncodedCurrencyPC() + "\"\n");
		xmlStr.append("CurrencySC = \"" + getEncodedCurrencySC() + "\"\n");
		xmlStr.append("CurrencyRC = \"" + getEncodedCurrencyRC() + "\"\n");
		xmlStr.append("ParentResourceId = \"" + getEncodedParentResourceId() + "\"\n");
		xmlStr.append("Comments = \"" + getEncodedComments() + "\"\n");
		// The root element is closed as an empty element, so all data lives in attributes and
		// there is no child content.
		xmlStr.append("      />");
		return xmlStr.toString();

	}
	
	/**
	 * Produces the record as a single tab-indented element with no prolog, ending in a newline,
	 * suited for placing inside a parent element; it always uses the ComponentId attribute name.
	 */
	public String getInnerXML() {
		
		//----------------------------------------------------
		//  Estimate length of XML buffer
		//----------------------------------------------------
		int strSize = 0;
		// The capacity estimate allows 50 characters of overhead for the element start plus 50 for
		// each attribute's name and quoting, added to the encoded value length.
		strSize += 50;
		strSize += 50+getEncodedProjectId().length();
		strSize += 50+getEncodedComponentId().length();
		strSize += 50+getEncodedResourceId().length();
		strSize += 50+getEncodedTypeId().length();
		strSize += 50+getEncodedUserId().length();
		strSize += 50+getEncodedStatusId().length();
		strSize += 50+getEncodedName().length();
		strSize += 50+getEncodedPlannedValue().length();
		strSize += 50+getEncodedPlannedValueAuto().length();
		strSize += 50+getEncodedPlannedModel().length();
		strSize += 50+getEncodedSpentValue().length();
		strSize += 50+getEncodedSpentValueAuto().length();
		strSize += 50+getEncodedSpentModel().length();
		strSize += 50+getEncodedRemainingValue().length();
		strSize += 50+getEncodedRemainingValueAuto().length();
		strSize += 50+getEncodedRemainingModel().length();
		strSize += 50+getEncodedPercentage().length();
		strSize += 50+getEncodedSkillClassId().length();
		strSize += 50+getEncodedBudgetClassId().length();
		strSize += 50+getEncodedCostCenterId().length();
		strSize += 50+getEncodedCurrencyPC().length();
		strSize += 50+getEncodedCurrencySC().length();
		strSize += 50+getEncodedCurrencyRC().length();
		strSize += 50+getEncodedParentResourceId().length();
		strSize += 50+getEncodedComments().length();
		// With twenty-five attributes the estimate is 50 + 25 × 50 + 10 = 1310 plus the total
		// encoded length; for an all-empty record that is 1310, and the buffer below gets 1311.
		strSize += 10;
		// The estimate only sets the starting capacity; if the text runs longer the buffer grows,
		// so a low estimate affects speed, not the result.
		StringBuffer xmlStr = new StringBuffer(strSize + 1);
		
		// Each encoded getter is called again while appending, so encodeXML runs twice per field
		// in this method.
		xmlStr.append("\t<TaskResource\n");
		xmlStr.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		xmlStr.append("\t\tComponentId = \"" + getEncodedComponentId() + "\"\n");
		xmlStr.append("\t\tResourceId = \"" + getEncodedResourceId() + "\"\n");
		xmlStr.append("\t\tTypeId = \"" + getEncodedTypeId() + "\"\n");
		xmlStr.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		xmlStr.append("\t\tStatusId = \"" + getEncodedStatusId() + "\"\n");
		xmlStr.append("\t\tName = \"" + getEncodedName() + "\"\n");
		xmlStr.append("\t\tPlannedValue = \"" + getEncodedPlannedValue() + "\"\n");
		xmlStr.append("\t\tPlannedValueAuto = \"" + getEncodedPlannedValueAuto() + "\"\n");
		xmlStr.append("\t\tPlannedModel = \"" + getEncodedPlannedModel() + "\"\n");
		xmlStr.append("\t\tSpentValue = \"" + getEncodedSpentValue() + "\"\n");
		xmlStr.append("\t\tSpentValueAuto = \"" + getEncodedSpentValueAuto() + "\"\n");
		xmlStr.append("\t\tSpentModel = \"" + getEncodedSpentModel() + "\"\n");
		xmlStr.append("\t\tRemainingValue = \"" + getEncodedRemainingValue() + "\"\n");
		xmlStr.append("\t\tRemainingValueAuto = \"" + getEncodedRemainingValueAuto() + "\"\n");
		xmlStr.append("\t\tRemainingModel = \"" + getEncodedRemainingModel() + "\"\n");
		xmlStr.append("\t\tPercentage = \"" + getEncodedPercentage() + "\"\n");
		xmlStr.append("\t\tSkillClassId = \"" + getEncodedSkillClassId() + "\"\n");
		xmlStr.append("\t\tBudgetClassId = \"" + getEncodedBudgetClassId() + "\"\n");
		xmlStr.append("\t\tCostCenterId = \"" + getEncodedCostCenterId() + "\"\n");
		xmlStr.append("\t\tCurrencyPC = \"" + getEncodedCurrencyPC() + "\"\n");
		xmlStr.append("\t\tCurrencySC = \"" + getEncodedCurrencySC() + "\"\n");
		xmlStr.append("\t\tCurrencyRC = \"" + getEncodedCurrencyRC() + "\"\n");
		xmlStr.append("\t\tParentResourceId = \"" + getEncodedParentResourceId() + "\"\n");
		xmlStr.append("\t\tComments = \"" + getEncodedComments() + "\"\n");
		// The element closes with a tab-indented empty-element end and a trailing newline, so
		// several of these can be joined one after another.
		xmlStr.append("\t/>\n");
		
		return xmlStr.toString();
	}

	/**
	 * Builds a new object carrying only the twenty-five String fields; the new object's
	 * distribution stays at its default of null, which is the difference from clone.
	 */
	public TaskResource copyStringAttrs() {
		TaskResource copyVar = new TaskResource();
		// Values are copied through the setters in the same order as in clone, so both lists need
		// to be updated together when a field is added.
		copyVar.setProjectId(getProjectId());
		copyVar.setComponentId(getComponentId());
		copyVar.setResourceId(getResourceId());
		copyVar.setTypeId(getTypeId());
		copyVar.setUserId(getUserId());
		copyVar.setStatusId(getStatusId());
		copyVar.setName(getName());
		copyVar.setPlannedValue(getPlannedValue());
		copyVar.setPlannedValueAuto(getPlannedValueAuto());
		copyVar.setPlannedModel(getPlannedModel());
		copyVar.setSpentValue(getSpentValue());
		copyVar.setSpentValueAuto(getSpentValueAuto());
		copyVar.setSpentModel(getSpentModel());
		copyVar.setRemainingValue(getRemainingValue());
		copyVar.setRemainingValueAuto(getRemainingValueAuto());
		copyVar.setRemainingModel(getRemainingModel());
		copyVar.setPercentage(getPercentage());
		copyVar.setSkillClassId(getSkillClassId());
		copyVar.setBudgetClassId(getBudgetClassId());
		copyVar.setCostCenterId(getCostCenterId());
		copyVar.setCurrencyPC(getCurrencyPC());
		copyVar.setCurrencySC(getCurrencySC());
		copyVar.setCurrencyRC(getCurrencyRC());
		copyVar.setParentResourceId(getParentResourceId());
		copyVar.setComments(getComments());
		
		// The copy shares no mutable state with this object, since every value copied is an
		// immutable String.
		return copyVar;
	}
	
	/**
	 * Two records are equal only if all twenty-six fields match according to the inherited
	 * two-argument equals, including the distribution object.
	 */
	public boolean equals(Object obj) {
		// A null argument fails this instanceof test, so equals(null) returns false before any
		// field is read.
		if (!(obj instanceof TaskResource)) { return false; }
		TaskResource other = (TaskResource) obj;
		
		// Fields are compared in declaration order and the method stops at the first mismatch.
		if (!equals(getProjectId(), other.getProjectId())) { return false;}
		if (!equals(getComponentId(), other.getComponentId())) { return false;}
		if (!equals(getResourceId(), other.getResourceId())) { return false;}
		if (!equals(getTypeId(), other.getTypeId())) { return false;}
		if (!equals(getUserId(), other.getUserId())) { return false;}
		if (!equals(getStatusId(), other.getStatusId())) { return false;}
		if (!equals(getName(), other.getName())) { return false;}
		if (!equals(getPlannedValue(), other.getPlannedValue())) { return false;}
		if (!equals(getPlannedValueAuto(), other.getPlannedValueAuto())) { return false;}
		if (!equals(getPlannedModel(), other.getPlannedModel())) { return false;}
		// This is the one comparison of a non-String field; whatever the inherited helper does
		// with these objects decides the result for two records that differ only here.
		if (!equals(getPlannedManualDistribution(), other.getPlannedManualDistribution())) { return false;}
		if (!equals(getSpentValue(), other.getSpentValue())) { return false;}
		if (!equals(getSpentValueAuto(), other.getSpentValueAuto())) { return false;}
		if (!equals(getSpentModel(), other.getSpentModel())) { return false;}
		if (!equals(getRemainingValue(), other.getRemainingValue())) { return false;}
		if (!equals(getRemainingValueAuto(), other.getRemainingValueAuto())) { return false;}
		if (!equals(getRemainingModel(), other.getRemainingModel())) { return false;}
		if (!equals(getPercentage(), other.getPercentage())) { return false;}
		if (!equals(getSkillClassId(), other.getSkillClassId())) { return false;}
		if (!equals(getBudgetClassId(), other.getBudgetClassId())) { return false;}
		if (!equals(getCostCenterId(), other.getCostCenterId())) { return false;}
		if (!equals(getCurrencyPC(), other.getCurrencyPC())) { return false;}
		if (!equals(getCurrencySC(), other.getCurrencySC())) { return false;}
		if (!equals(getCurrencyRC(), other.getCurrencyRC())) { return false;}
		if (!equals(getParentResourceId(), other.getParentResourceId())) { return false;}
		if (!equals(getComments(), other.getComments())) { return false;}
		// Reached only when every field pair compared equal.
		return true;
	}
	
	/**
	 * Returns the same document as getXML(true) except that each attribute line is indented with a
	 * tab.
	 */
	public String toString() {
		
		String xmlStr = new String();
		
		// The empty String created above is replaced immediately; the text is then built by
		// repeated concatenation, so each line creates a new String.
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<TaskResource\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3" +
				".org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"" +
				"\"\n";
		xmlStr += "\n";
		// Attribute order matches getXML and getInnerXML, and ComponentId always keeps its
		// internal name here.
		xmlStr += "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr += "\tComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr += "\tResourceId = \"" + getEncodedResourceId() + "\"\n";
		xmlStr += "\tTypeId = \"" + getEncodedTypeId() + "\"\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tStatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tPlannedValue = \"" + getEncodedPlannedValue() + "\"\n";
		xmlStr += "\tPlannedValueAuto = \"" + getEncodedPlannedValueAuto() + "\"\n";
		xmlStr += "\tPlannedModel = \"" + getEncodedPlannedModel() + "\"\n";
		xmlStr += "\tSpentValue = \"" + getEncodedSpentValue() + "\"\n";
		xmlStr += "\tSpentValueAuto = \"" + getEncodedSpentValueAuto() + "\"\n";
		xmlStr += "\tSpentModel = \"" + getEncodedSpentModel() + "\"\n";
		xmlStr += "\tRemainingValue = \"" + getEncodedRemainingValue() + "\"\n";
		xmlStr += "\tRemainingValueAuto = \"" + getEncodedRemainingValueAuto() + "\"\n";
		xmlStr += "\tRemainingModel = \"" + getEncodedRemainingModel() + "\"\n";
		xmlStr += "\tPercentage = \"" + getEncodedPercentage() + "\"\n";
		xmlStr += "\tSkillClassId = \"" + getEncodedSkillClassId() + "\"\n";
		xmlStr += "\tBudgetClassId = \"" + getEncodedBudgetClassId() + "\"\n";
		xmlStr += "\tCostCenterId = \"" + getEncodedCostCenterId() + "\"\n";
		xmlStr += "\tCurrencyPC = \"" + getEncodedCurrencyPC() + "\"\n";
		xmlStr += "\tCurrencySC = \"" + getEncodedCurrencySC() + "\"\n";
		xmlStr += "\tCurrencyRC = \"" + getEncodedCurrencyRC() + "\"\n";
		xmlStr += "\tParentResourceId = \"" + getEncodedParentResourceId() + "\"\n";
		xmlStr += "\tComments = \"" + getEncodedComments() + "\"\n";
		// The closing text matches getXML, with spaces before the empty-element end and no
		// trailing newline.
		xmlStr += "      />";
		
		return xmlStr;
		
	}
}

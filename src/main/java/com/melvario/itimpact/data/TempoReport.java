/*
 * Holds one report configuration as 34 string fields and converts it to and from a flat XML form
 * in which every value is an attribute of a single TempoReport element. Each field has a plain
 * getter, an encoded getter that passes the value through the inherited encodeXML, and a setter.
 * The three serializers (getXML, getInnerXML, toString) read only the encoded getters, while
 * isEmpty, clone, copyStringAttrs and equals read the plain ones. Input flows the other way: the
 * two initializeFrom methods parse with SAX and give this object to a TempoReportSaxHandler as its
 * target. Every field starts as the empty string, which is the value isEmpty tests against.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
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
 * The two-argument equals and encodeXML used throughout are inherited from BaseObject, not defined
 * here.
 */
public class TempoReport
	extends BaseObject
{
	/**
	 * Static, so one cache serves every instance; it stays null until the first getMetaInfo call
	 * fills it.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			// The throwaway instance exists only to obtain its class, which is the same value as
			// TempoReport.class; later calls return the cached object without building another.
			metaInfo = new MetaInfo(new TempoReport().getClass());
		}
		return metaInfo;
	}

	/**
	 * Returns true only when each of the 34 fields equals the empty string exactly, checked in
	 * declaration order and stopping at the first field that differs. Putting the literal first
	 * means a field set to null causes no exception, but "".equals(null) is false, so a null field
	 * makes the report non-empty. A value of a single space is also non-empty.
	 */
	public boolean isEmpty() {

		if (!("".equals(getUserId()))) {
			return false;
		}
		if (!("".equals(getReportId()))) {
			return false;
		}
		if (!("".equals(getName()))) {
			return false;
		}
		if (!("".equals(getViewId()))) {
			return false;
		}
		if (!("".equals(getMainViewId()))) {
			return false;
		}
		if (!("".equals(getTabId()))) {
			return false;
		}
		if (!("".equals(getSortAttr()))) {
			return false;
		}
		if (!("".equals(getSortFlag()))) {
			return false;
		}
		if (!("".equals(getSelectionId()))) {
			return false;
		}
		if (!("".equals(getLegaFilterId()))) {
			return false;
		}
		if (!("".equals(getPageSize()))) {
			return false;
		}
		if (!("".equals(getCategoryId()))) {
			return false;
		}
		if (!("".equals(getCostId()))) {
			return false;
		}
		if (!("".equals(getIntervalId()))) {
			return false;
		}
		if (!("".equals(getTaskFilterId()))) {
			return false;
		}
		if (!("".equals(getTaskResourceId()))) {
			return false;
		}
		if (!("".equals(getBenefitAxis()))) {
			return false;
		}
		if (!("".equals(getInvestmentAxis()))) {
			return false;
		}
		if (!("".equals(getColor()))) {
			return false;
		}
		if (!("".equals(getState()))) {
			return false;
		}
		if (!("".equals(getSizeAxis()))) {
			return false;
		}
		if (!("".equals(getWidth()))) {
			return false;
		}
		if (!("".equals(getHeight()))) {
			return false;
		}
		if (!("".equals(getFocusAxis()))) {
			return false;
		}
		if (!("".equals(getBreakdownAxis()))) {
			return false;
		}
		if (!("".equals(getChartType()))) {
			return false;
		}
		if (!("".equals(getTimeAxis()))) {
			return false;
		}
		if (!("".equals(getDateAttr()))) {
			return false;
		}
		if (!("".equals(getImpactAxis()))) {
			return false;
		}
		if (!("".equals(getAnchorDate()))) {
			return false;
		}
		if (!("".equals(getOwnerId()))) {
			return false;
		}
		if (!("".equals(getResourceFilterId()))) {
			return false;
		}
		if (!("".equals(getActiveProjectId()))) {
			return false;
		}
		if (!("".equals(getGlobal()))) {
			return false;
		}
		
		
		// Reached only after all 34 checks pass, as for a freshly constructed instance that no
		// setter or parse has touched.
		return true;
	}

	/**
	 * All fields default to "" so a new instance reports isEmpty() true and the serializers write
	 * each attribute as an empty pair of quotes. Being protected, the fields are also reachable
	 * without setters from subclasses and from other classes in this package.
	 */
	protected String UserId = "";
	protected String ReportId = "";
	protected String Name = "";
	protected String ViewId = "";
	protected String MainViewId = "";
	protected String TabId = "";
	protected String SortAttr = "";
	protected String SortFlag = "";
	protected String SelectionId = "";
	protected String LegaFilterId = "";
	protected String PageSize = "";
	protected String CategoryId = "";
	protected String CostId = "";
	protected String IntervalId = "";
	protected String TaskFilterId = "";
	protected String TaskResourceId = "";
	protected String BenefitAxis = "";
	protected String InvestmentAxis = "";
	protected String Color = "";
	protected String State = "";
	protected String SizeAxis = "";
	protected String Width = "";
	protected String Height = "";
	protected String FocusAxis = "";
	protected String BreakdownAxis = "";
	protected String ChartType = "";
	protected String TimeAxis = "";
	protected String DateAttr = "";
	protected String ImpactAxis = "";
	protected String AnchorDate = "";
	protected String OwnerId = "";
	protected String ResourceFilterId = "";
	protected String ActiveProjectId = "";
	protected String Global = "";
        
	/**
	 * Each field follows the same three-method pattern: a raw getter, an encoded getter for XML
	 * output and a plain setter. The ColumnWidth value is 50 on most getters but 12 here, 20 for
	 * ReportId, 100 for Name and 5 for Global.
	 */
	@com.melvario.platform.data.ColumnWidth(12) public String getUserId() {
		return UserId;
	}

	/**
	 * Encodes on every call rather than caching, so the result always reflects the latest
	 * setUserId value; all three serializers go through these encoded getters.
	 */
	public String getEncodedUserId() {
		return encodeXML(UserId);
	}

	/**
	 * Stores the argument as given, with no trimming, validation or null check; the same holds for
	 * every setter below.
	 */
	public void setUserId(String value) {
		UserId = value;
	}

	@com.melvario.platform.data.ColumnWidth(20) public String getReportId() {
		return ReportId;
	}

	public String getEncodedReportId() {
		return encodeXML(ReportId);
	}

	public void setReportId(String value) {
		ReportId = value;
	}

	@com.melvario.platform.data.ColumnWidth(100) public String getName() {
		return Name;
	}

	public String getEncodedName() {
		return encodeXML(Name);
	}

	public void setName(String value) {
		Name = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getViewId() {
		return ViewId;
	}

	public String getEncodedViewId() {
		return encodeXML(ViewId);
	}

	public void setViewId(String value) {
		ViewId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getMainViewId() {
		return MainViewId;
	}

	public String getEncodedMainViewId() {
		return encodeXML(MainViewId);
	}

	public void setMainViewId(String value) {
		MainViewId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getTabId() {
		return TabId;
	}

	public String getEncodedTabId() {
		return encodeXML(TabId);
	}

	public void setTabId(String value) {
		TabId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getSortAttr() {
		return SortAttr;
	}

	public String getEncodedSortAttr() {
		return encodeXML(SortAttr);
	}

	public void setSortAttr(String value) {
		SortAttr = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getSortFlag() {
		return SortFlag;
	}

	public String getEncodedSortFlag() {
		return encodeXML(SortFlag);
	}

	public void setSortFlag(String value) {
		SortFlag = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getSelectionId() {
		return SelectionId;
	}

	public String getEncodedSelectionId() {
		return encodeXML(SelectionId);
	}

	public void setSelectionId(String value) {
		SelectionId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getLegaFilterId()
	{
		return LegaFilterId;
	}

	public String getEncodedLegaFilterId() {
		return encodeXML(LegaFilterId);
	}

	public void setLegaFilterId(String value) {
		LegaFilterId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getPageSize() {
		return PageSize;
	}

	public String getEncodedPageSize() {
		return encodeXML(PageSize);
	}

	public void setPageSize(String value) {
		PageSize = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getCategoryId() {
		return CategoryId;
	}

	public String getEncodedCategoryId() {
		return encodeXML(CategoryId);
	}

	public void setCategoryId(String value) {
		CategoryId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getCostId() {
		return CostId;
	}

	public String getEncodedCostId() {
		return encodeXML(CostId);
	}

	public void setCostId(String value) {
		CostId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getIntervalId()
	{
		return IntervalId;
	}

	public String getEncodedIntervalId() {
		return encodeXML(IntervalId);
	}

	public void setIntervalId(String value) {
		IntervalId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getTaskFilterId()
	{
		return TaskFilterId;
	}

	public String getEncodedTaskFilterId() {
		return encodeXML(TaskFilterId);
	}

	public void setTaskFilterId(String value) {
		TaskFilterId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getTaskResourceId()
	{
		return TaskResourceId;
	}

	public String getEncodedTaskResourceId() {
		return encodeXML(TaskResourceId);
	}

	public void setTaskResourceId(String value) {
		TaskResourceId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getBenefitAxis() {
		return BenefitAxis;
	}

	public String getEncodedBenefitAxis() {
		return encodeXML(BenefitAxis);
	}

	public void setBenefitAxis(String value) {
		BenefitAxis = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getInvestmentAxis()
	{
		return InvestmentAxis;
	}

	public String getEncodedInvestmentAxis() {
		return encodeXML(InvestmentAxis);
	}

	public void setInvestmentAxis(String value) {
		InvestmentAxis = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getColor() {
		return Color;
	}

	public String getEncodedColor() {
		return encodeXML(Color);
	}

	public void setColor(String value) {
		Color = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getState() {
		return State;
	}

	public String getEncodedState() {
		return encodeXML(State);
	}

	public void setState(String value) {
		State = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getSizeAxis() {
		return SizeAxis;
	}

	public String getEncodedSizeAxis() {
		return encodeXML(SizeAxis);
	}

	public void setSizeAxis(String value) {
		SizeAxis = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getWidth() {
		return Width;
	}

	public String getEncodedWidth() {
		return encodeXML(Width);
	}

	public void setWidth(String value) {
		Width = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getHeight() {
		return Height;
	}

	public String getEncodedHeight() {
		return encodeXML(Height);
	}

	public void setHeight(String value) {
		Height = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getFocusAxis() {
		return FocusAxis;
	}

	public String getEncodedFocusAxis() {
		return encodeXML(FocusAxis);
	}

	public void setFocusAxis(String value) {
		FocusAxis = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getBreakdownAxis()
	{
		return BreakdownAxis;
	}

	public String getEncodedBreakdownAxis() {
		return encodeXML(BreakdownAxis);
	}

	public void setBreakdownAxis(String value) {
		BreakdownAxis = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getChartType() {
		return ChartType;
	}

	public String getEncodedChartType() {
		return encodeXML(ChartType);
	}

	public void setChartType(String value) {
		ChartType = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getTimeAxis() {
		return TimeAxis;
	}

	public String getEncodedTimeAxis() {
		return encodeXML(TimeAxis);
	}

	public void setTimeAxis(String value) {
		TimeAxis = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getDateAttr() {
		return DateAttr;
	}

	public String getEncodedDateAttr() {
		return encodeXML(DateAttr);
	}

	public void setDateAttr(String value) {
		DateAttr = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getImpactAxis() {
		return ImpactAxis;
	}

	public String getEncodedImpactAxis() {
		return encodeXML(ImpactAxis);
	}

	public void setImpactAxis(String value) {
		ImpactAxis = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getAnchorDate() {
		return AnchorDate;
	}

	public String getEncodedAnchorDate() {
		return encodeXML(AnchorDate);
	}

	public void setAnchorDate(String value) {
		AnchorDate = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getOwnerId() {
		return OwnerId;
	}

	public String getEncodedOwnerId() {
		return encodeXML(OwnerId);
	}

	public void setOwnerId(String value) {
		OwnerId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String
		getResourceFilterId()
	{
		return ResourceFilterId;
	}

	public String getEncodedResourceFilterId() {
		return encodeXML(ResourceFilterId);
	}

	public void setResourceFilterId(String value) {
		ResourceFilterId = value;
	}

	@com.melvario.platform.data.ColumnWidth(50) public String getActiveProjectId()
	{
		return ActiveProjectId;
	}

	public String getEncodedActiveProjectId() {
		return encodeXML(ActiveProjectId);
	}

	public void setActiveProjectId(String value) {
		ActiveProjectId = value;
	}

	@com.melvario.platform.data.ColumnWidth(5) public String getGlobal() {
		return Global;
	}

	public String getEncodedGlobal() {
		return encodeXML(Global);
	}

	public void setGlobal(String value) {
		Global = value;
	}

	/**
	 * Builds the copy through the constructor and setters instead of super.clone(), so the class
	 * needs no Cloneable and no CloneNotSupportedException can arise. The String references are
	 * shared, which cannot leak changes because Strings are immutable. The return type is Object,
	 * so callers must cast; copyStringAttrs yields the same copy already typed.
	 */
	public Object clone() {
		TempoReport m = new TempoReport();
		m.setUserId(this.getUserId());
		m.setReportId(this.getReportId());
		m.setName(this.getName());
		m.setViewId(this.getViewId());
		m.setMainViewId(this.getMainViewId());
		m.setTabId(this.getTabId());
		m.setSortAttr(this.getSortAttr());
		m.setSortFlag(this.getSortFlag());
		m.setSelectionId(this.getSelectionId());
		m.setLegaFilterId(this.getLegaFilterId());
		m.setPageSize(this.getPageSize());
		m.setCategoryId(this.getCategoryId());
		m.setCostId(this.getCostId());
		m.setIntervalId(this.getIntervalId());
		m.setTaskFilterId(this.getTaskFilterId());
		m.setTaskResourceId(this.getTaskResourceId());
		m.setBenefitAxis(this.getBenefitAxis());
		m.setInvestmentAxis(this.getInvestmentAxis());
		m.setColor(this.getColor());
		m.setState(this.getState());
		m.setSizeAxis(this.getSizeAxis());
		m.setWidth(this.getWidth());
		m.setHeight(this.getHeight());
		m.setFocusAxis(this.getFocusAxis());
		m.setBreakdownAxis(this.getBreakdownAxis());
		m.setChartType(this.getChartType());
		m.setTimeAxis(this.getTimeAxis());
		m.setDateAttr(this.getDateAttr());
		m.setImpactAxis(this.getImpactAxis());
		m.setAnchorDate(this.getAnchorDate());
		m.setOwnerId(this.getOwnerId());
		m.setResourceFilterId(this.getResourceFilterId());
		m.setActiveProjectId(this.getActiveProjectId());
		m.setGlobal(this.getGlobal());
		// The copy holds all 34 fields, in the same order that equals compares them, so
		// clone().equals(this) holds as far as the inherited comparison does.
		return m;
	}

	/**
	 * Fills this instance from an XML file. A null path returns at once and leaves every field
	 * unchanged. Failures are printed to standard error and never thrown, so a caller can tell
	 * success from failure only by inspecting the fields afterwards.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return;
		}

		try {
			// The handler receives this object before parsing begins, so the parse callbacks have
			// a target.
			TempoReportSaxHandler handler = new TempoReportSaxHandler();
			handler.setTempoReport(this);
			SAXParserFactory factory =
				SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Reading through a character Reader fixes the decoding to UTF-8. SAX ignores the
			// encoding declaration when it is given a character stream, so a file saved in another
			// encoding is still decoded as UTF-8.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// The parser is created only after both features are set on the factory, because a
			// parser takes the factory settings at creation time and later changes to the factory
			// would not reach it.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			// Runs only when parse returns normally; each catch below exits without reaching it.
			r.close();
		}
		catch (SAXException se) {
			// A SAXException also covers a feature that the parser implementation does not
			// recognize, because that exception type is a subclass of SAXException.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {

			// This handler must stay ahead of the IOException one, since FileNotFoundException is
			// its subclass and Java rejects the reverse order. A message appears only for paths
			// ending in one of the three names checked below; for example a missing
			// "reports/tempo.xml" returns silently.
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
		catch (IOException ioe) {
			// Any other read failure lands here; a ParserConfigurationException, caught next, is
			// dropped without any message.
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Does the same as initializeFromXMLFile with the XML supplied as text. A null string returns
	 * without changes, and errors are printed instead of thrown.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		try {
			TempoReportSaxHandler handler = new TempoReportSaxHandler();
			handler.setTempoReport(this);
			SAXParserFactory factory =
				SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The text becomes UTF-8 bytes and the parser decodes them itself, using the declared
			// encoding or detecting one. The prolog that getXML writes declares UTF-8, so its
			// output reads back consistently.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			// An in-memory stream holds no system resource, so nothing here needs closing.
			ByteArrayInputStream bsis =
				new ByteArrayInputStream(xmlBytes, 0,
																 xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			// The whole input string is printed with the error, so a large document is written to
			// standard error in full.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Same result as calling getXML(true).
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Produces a complete document: the XML declaration, then one self-closing TempoReport element
	 * with the schema-instance namespace and an empty noNamespaceSchemaLocation, then one
	 * attribute per line in declaration order. Attribute names equal the field names. For example,
	 * a report whose only set field is Name = "Q1" gives the line Name = "Q1", and the other 33
	 * lines hold empty quotes.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n")
			.append("<TempoReport\n")
			.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n")
			.append("\txsi:noNamespaceSchemaLocation = \"\"\n")
			.append("\n")
			.append("UserId = \"" + getEncodedUserId() + "\"\n")
			.append("ReportId = \"" + getEncodedReportId() + "\"\n")
			.append("Name = \"" + getEncodedName() + "\"\n")
			.append("ViewId = \"" + getEncodedViewId() + "\"\n")
			.append("MainViewId = \"" + getEncodedMainViewId() + "\"\n")
			.append("TabId = \"" + getEncodedTabId() + "\"\n")
			.append("SortAttr = \"" + getEncodedSortAttr() + "\"\n")
			.append("SortFlag = \"" + getEncodedSortFlag() + "\"\n")
			.append("SelectionId = \"" + getEncodedSelectionId() + "\"\n")
			.append("LegaFilterId = \"" + getEncodedLegaFilterId() + "\"\n")
			.append("PageSize = \"" + getEncodedPageSize() + "\"\n")
			.append("CategoryId = \"" + getEncodedCategoryId() + "\"\n")
			.append("CostId = \"" + getEncodedCostId() + "\"\n")
			.append("IntervalId = \"" + getEncodedIntervalId() + "\"\n")
			.append("TaskFilterId = \"" + getEncodedTaskFilterId() + "\"\n")
			.append("TaskResourceId = \"" + getEncodedTaskResourceId() + "\"\n")
			.append("BenefitAxis = \"" + getEncodedBenefitAxis() + "\"\n")
			.append("InvestmentAxis = \"" + getEncodedInvestmentAxis() + "\"\n")
			.append("Color = \"" + getEncodedColor() + "\"\n")
			.append("State = \"" + getEncodedState() + "\"\n")
			.append("SizeAxis = \"" + getEncodedSizeAxis() + "\"\n")
			.append("Width = \"" + getEncodedWidth() + "\"\n")
			.append("Height = \"" + getEncodedHeight() + "\"\n")
			.append("FocusAxis = \"" + getEncodedFocusAxis() + "\"\n")
			.append("BreakdownAxis = \"" + getEncodedBreakdownAxis() + "\"\n")
			.append("ChartType = \"" + getEncodedChartType() + "\"\n")
			.append("TimeAxis = \"" + getEncodedTimeAxis() + "\"\n")
			.append("DateAttr = \"" + getEncodedDateAttr() + "\"\n")
			.append("ImpactAxis = \"" + getEncodedImpactAxis() + "\"\n")
			.append("AnchorDate = \"" + getEncodedAnchorDate() + "\"\n")
			.append("OwnerId = \"" + getEncodedOwnerId() + "\"\n")
			.append("ResourceFilterId = \"" + getEncodedResourceFilterId() +
							"\"\n")
			.append("ActiveProjectId = \"" + getEncodedActiveProjectId() +
							"\"\n")
			.append("Global = \"" + getEncodedGlobal() + "\"\n")
			.append("      />");
			// Unlike toString, the attribute lines carry no leading tab and the element ends with
			// "/>" and no newline.
			return sb.toString();
		}

	/**
	 * Writes only the element, with no XML declaration, indented by one tab and ending in a
	 * newline, so it can be placed inside an enclosing document. The capacity is estimated first
	 * so the buffer is sized once.
	 */
	public String getInnerXML() {
		int strSize = 0;
		// Covers the opening "\t<TempoReport\n" line, which takes 14 characters.
		strSize += 50 ;
		// Each attribute line takes its name length plus 8 fixed characters plus the encoded
		// value. The longest name, ResourceFilterId, needs 24 characters before the value, so 50
		// per line always suffices.
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedReportId().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedViewId().length();
		strSize += 50 + getEncodedMainViewId().length();
		strSize += 50 + getEncodedTabId().length();
		strSize += 50 + getEncodedSortAttr().length();
		strSize += 50 + getEncodedSortFlag().length();
		strSize += 50 + getEncodedSelectionId().length();
		strSize += 50 + getEncodedLegaFilterId().length();
		strSize += 50 + getEncodedPageSize().length();
		strSize += 50 + getEncodedCategoryId().length();
		strSize += 50 + getEncodedCostId().length();
		strSize += 50 + getEncodedIntervalId().length();
		strSize += 50 + getEncodedTaskFilterId().length();
		strSize += 50 + getEncodedTaskResourceId().length();
		strSize += 50 + getEncodedBenefitAxis().length();
		strSize += 50 + getEncodedInvestmentAxis().length();
		strSize += 50 + getEncodedColor().length();
		strSize += 50 + getEncodedState().length();
		strSize += 50 + getEncodedSizeAxis().length();
		strSize += 50 + getEncodedWidth().length();
		strSize += 50 + getEncodedHeight().length();
		strSize += 50 + getEncodedFocusAxis().length();
		strSize += 50 + getEncodedBreakdownAxis().length();
		strSize += 50 + getEncodedChartType().length();
		strSize += 50 + getEncodedTimeAxis().length();
		strSize += 50 + getEncodedDateAttr().length();
		strSize += 50 + getEncodedImpactAxis().length();
		strSize += 50 + getEncodedAnchorDate().length();
		strSize += 50 + getEncodedOwnerId().length();
		strSize += 50 + getEncodedResourceFilterId().length();
		strSize += 50 + getEncodedActiveProjectId().length();
		strSize += 50 + getEncodedGlobal().length();
		// Covers the closing "\t/>\n", which takes 4 characters.
		strSize += 10;

		// With all fields empty the estimate is 50 + 34 × 50 + 10 = 1760, plus 1 gives 1761, while
		// the actual output is well below that; since every term exceeds its line, the buffer
		// never has to grow. Each encoded getter runs twice, once for the estimate and once for
		// the append.
		StringBuffer sb = new StringBuffer(strSize+1);
		sb.append("\t<TempoReport\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tReportId = \"" + getEncodedReportId() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tViewId = \"" + getEncodedViewId() + "\"\n");
		sb.append("\t\tMainViewId = \"" + getEncodedMainViewId() + "\"\n");
		sb.append("\t\tTabId = \"" + getEncodedTabId() + "\"\n");
		sb.append("\t\tSortAttr = \"" + getEncodedSortAttr() + "\"\n");
		sb.append("\t\tSortFlag = \"" + getEncodedSortFlag() + "\"\n");
		sb.append("\t\tSelectionId = \"" + getEncodedSelectionId() + "\"\n");
		sb.append("\t\tLegaFilterId = \"" + getEncodedLegaFilterId() + "\"\n");
		sb.append("\t\tPageSize = \"" + getEncodedPageSize() + "\"\n");
		sb.append("\t\tCategoryId = \"" + getEncodedCategoryId() + "\"\n");
		sb.append("\t\tCostId = \"" + getEncodedCostId() + "\"\n");
		sb.append("\t\tIntervalId = \"" + getEncodedIntervalId() + "\"\n");
		sb.append("\t\tTaskFilterId = \"" + getEncodedTaskFilterId() + "\"\n");
		sb.append("\t\tTaskResourceId = \"" + getEncodedTaskResourceId() +
							"\"\n");
		sb.append("\t\tBenefitAxis = \"" + getEncodedBenefitAxis() + "\"\n");
		sb.append("\t\tInvestmentAxis = \"" + getEncodedInvestmentAxis() + "\"\n");
		sb.append("\t\tColor = \"" + getEncodedColor() + "\"\n");
		sb.append("\t\tState = \"" + getEncodedState() + "\"\n");
		sb.append("\t\tSizeAxis = \"" + getEncodedSizeAxis() + "\"\n");
		sb.append("\t\tWidth = \"" + getEncodedWidth() + "\"\n");
		sb.append("\t\tHeight = \"" + getEncodedHeight() + "\"\n");
		sb.append("\t\tFocusAxis = \"" + getEncodedFocusAxis() + "\"\n");
		sb.append("\t\tBreakdownAxis = \"" + getEncodedBreakdownAxis() + "\"\n");
		sb.append("\t\tChartType = \"" + getEncodedChartType() + "\"\n");
		sb.append("\t\tTimeAxis = \"" + getEncodedTimeAxis() + "\"\n");
		sb.append("\t\tDateAttr = \"" + getEncodedDateAttr() + "\"\n");
		sb.append("\t\tImpactAxis = \"" + getEncodedImpactAxis() + "\"\n");
		sb.append("\t\tAnchorDate = \"" + getEncodedAnchorDate() + "\"\n");
		sb.append("\t\tOwnerId = \"" + getEncodedOwnerId() + "\"\n");
		sb.append("\t\tResourceFilterId = \"" + getEncodedResourceFilterId() +
							"\"\n");
		sb.append("\t\tActiveProjectId = \"" + getEncodedActiveProjectId() +
							"\"\n");
		sb.append("\t\tGlobal = \"" + getEncodedGlobal() + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Gives the same 34-field copy as clone, but typed as TempoReport, so callers need no cast.
	 */
	public TempoReport copyStringAttrs() {
		TempoReport copyVar = new TempoReport();

		copyVar.setUserId(this.getUserId());
		copyVar.setReportId(this.getReportId());
		copyVar.setName(this.getName());
		copyVar.setViewId(this.getViewId());
		copyVar.setMainViewId(this.getMainViewId());
		copyVar.setTabId(this.getTabId());
		copyVar.setSortAttr(this.getSortAttr());
		copyVar.setSortFlag(this.getSortFlag());
		copyVar.setSelectionId(this.getSelectionId());
		copyVar.setLegaFilterId(this.getLegaFilterId());
		copyVar.setPageSize(this.getPageSize());
		copyVar.setCategoryId(this.getCategoryId());
		copyVar.setCostId(this.getCostId());
		copyVar.setIntervalId(this.getIntervalId());
		copyVar.setTaskFilterId(this.getTaskFilterId());
		copyVar.setTaskResourceId(this.getTaskResourceId());
		copyVar.setBenefitAxis(this.getBenefitAxis());
		copyVar.setInvestmentAxis(this.getInvestmentAxis());
		copyVar.setColor(this.getColor());
		copyVar.setState(this.getState());
		copyVar.setSizeAxis(this.getSizeAxis());
		copyVar.setWidth(this.getWidth());
		copyVar.setHeight(this.getHeight());
		copyVar.setFocusAxis(this.getFocusAxis());
		copyVar.setBreakdownAxis(this.getBreakdownAxis());
		copyVar.setChartType(this.getChartType());
		copyVar.setTimeAxis(this.getTimeAxis());
		copyVar.setDateAttr(this.getDateAttr());
		copyVar.setImpactAxis(this.getImpactAxis());
		copyVar.setAnchorDate(this.getAnchorDate());
		copyVar.setOwnerId(this.getOwnerId());
		copyVar.setResourceFilterId(this.getResourceFilterId());
		copyVar.setActiveProjectId(this.getActiveProjectId());
		copyVar.setGlobal(this.getGlobal());

		// A new instance whose fields hold the same String references as this one; later setter
		// calls on either object do not affect the other.
		return copyVar;
	}

	/**
	 * Compares all 34 fields in declaration order and returns false at the first difference. A
	 * null argument or one of another type returns false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TempoReport)) {
			return false;
		}
		// Because instanceof accepts subclasses, an instance of a subclass with the same 34 values
		// compares equal; each pair of values goes through the inherited two-argument equals.
		TempoReport m = (TempoReport)o;

		// Compare all String members
		if (!equals(this.getUserId(), m.getUserId())) {
			return false;
		}
		if (!equals(this.getReportId(), m.getReportId())) {
			return false;
		}
		if (!equals(this.getName(), m.getName())) {
			return false;
		}
		if (!equals(this.getViewId(), m.getViewId())) {
			return false;
		}
		if (!equals(this.getMainViewId(), m.getMainViewId())) {
			return false;
		}
		if (!equals(this.getTabId(), m.getTabId())) {
			return false;
		}
		if (!equals(this.getSortAttr(), m.getSortAttr())) {
			return false;
		}
		if (!equals(this.getSortFlag(), m.getSortFlag())) {
			return false;
		}
		if (!equals(this.getSelectionId(), m.getSelectionId())) {
			return false;
		}
		if (!equals(this.getLegaFilterId(), m.getLegaFilterId())) {
			return false;
		}
		if (!equals(this.getPageSize(), m.getPageSize())) {
			return false;
		}
		if (!equals(this.getCategoryId(), m.getCategoryId())) {
			return false;
		}
		if (!equals(this.getCostId(), m.getCostId())) {
			return false;
		}
		if (!equals(this.getIntervalId(), m.getIntervalId())) {
			return false;
		}
		if (!equals(this.getTaskFilterId(), m.getTaskFilterId())) {
			return false;
		}
		if (!equals(this.getTaskResourceId(), m.getTaskResourceId())) {
			return false;
		}
		if (!equals(this.getBenefitAxis(), m.getBenefitAxis())) {
			return false;
		}
		if (!equals(this.getInvestmentAxis(), m.getInvestmentAxis())) {
			return false;
		}
		if (!equals(this.getColor(), m.getColor())) {
			return false;
		}
		if (!equals(this.getState(), m.getState())) {
			return false;
		}
		if (!equals(this.getSizeAxis(), m.getSizeAxis())) {
			return false;
		}
		if (!equals(this.getWidth(), m.getWidth())) {
			return false;
		}
		if (!equals(this.getHeight(), m.getHeight())) {
			return false;
		}
		if (!equals(this.getFocusAxis(), m.getFocusAxis())) {
			return false;
		}
		if (!equals(this.getBreakdownAxis(), m.getBreakdownAxis())) {
			return false;
		}
		if (!equals(this.getChartType(), m.getChartType())) {
			return false;
		}
		if (!equals(this.getTimeAxis(), m.getTimeAxis())) {
			return false;
		}
		if (!equals(this.getDateAttr(), m.getDateAttr())) {
			return false;
		}
		if (!equals(this.getImpactAxis(), m.getImpactAxis())) {
			return false;
		}
		if (!equals(this.getAnchorDate(), m.getAnchorDate())) {
			return false;
		}
		if (!equals(this.getOwnerId(), m.getOwnerId())) {
			return false;
		}
		if (!equals(this.getResourceFilterId(), m.getResourceFilterId())) {
			return false;
		}
		if (!equals(this.getActiveProjectId(), m.getActiveProjectId())) {
			return false;
		}
		if (!equals(this.getGlobal(), m.getGlobal())) {
			return false;
		}
		// Reached only when all 34 pairs match.
		return true;
	}

	/**
	 * Builds the same document as getXML except that every attribute line starts with a tab, so
	 * strings from the two methods never match exactly even for the same object. Each
	 * concatenation copies the whole text built so far.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TempoReport\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "\tReportId = \"" + getEncodedReportId() + "\"\n";
		xmlStr = xmlStr + "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr = xmlStr + "\tViewId = \"" + getEncodedViewId() + "\"\n";
		xmlStr = xmlStr + "\tMainViewId = \"" + getEncodedMainViewId() + "\"\n";
		xmlStr = xmlStr + "\tTabId = \"" + getEncodedTabId() + "\"\n";
		xmlStr = xmlStr + "\tSortAttr = \"" + getEncodedSortAttr() + "\"\n";
		xmlStr = xmlStr + "\tSortFlag = \"" + getEncodedSortFlag() + "\"\n";
		xmlStr = xmlStr + "\tSelectionId = \"" + getEncodedSelectionId() + "\"\n";
		xmlStr = xmlStr + "\tLegaFilterId = \"" + getEncodedLegaFilterId() +
			"\"\n";
		xmlStr = xmlStr + "\tPageSize = \"" + getEncodedPageSize() + "\"\n";
		xmlStr = xmlStr + "\tCategoryId = \"" + getEncodedCategoryId() +
			"\"\n";
		xmlStr = xmlStr + "\tCostId = \"" + getEncodedCostId() + "\"\n";
		xmlStr = xmlStr + "\tIntervalId = \"" + getEncodedIntervalId() + "\"\n";
		xmlStr = xmlStr + "\tTaskFilterId = \"" + getEncodedTaskFilterId() +
			"\"\n";
		xmlStr = xmlStr + "\tTaskResourceId = \"" + getEncodedTaskResourceId() +
			"\"\n";
		xmlStr = xmlStr + "\tBenefitAxis = \"" + getEncodedBenefitAxis() +
			"\"\n";
		xmlStr = xmlStr + "\tInvestmentAxis = \"" + getEncodedInvestmentAxis() +
			"\"\n";
		xmlStr = xmlStr + "\tColor = \"" + getEncodedColor() + "\"\n";
		xmlStr = xmlStr + "\tState = \"" + getEncodedState() + "\"\n";
		xmlStr = xmlStr + "\tSizeAxis = \"" + getEncodedSizeAxis() + "\"\n";
		xmlStr = xmlStr + "\tWidth = \"" + getEncodedWidth() + "\"\n";
		xmlStr = xmlStr + "\tHeight = \"" + getEncodedHeight() + "\"\n";
		xmlStr = xmlStr + "\tFocusAxis = \"" + getEncodedFocusAxis() + "\"\n";
		xmlStr = xmlStr + "\tBreakdownAxis = \"" + getEncodedBreakdownAxis() +
			"\"\n";
		xmlStr = xmlStr + "\tChartType = \"" + getEncodedChartType() + "\"\n";
		xmlStr = xmlStr + "\tTimeAxis = \"" + getEncodedTimeAxis() + "\"\n";
		xmlStr = xmlStr + "\tDateAttr = \"" + getEncodedDateAttr() + "\"\n";
		xmlStr = xmlStr + "\tImpactAxis = \"" + getEncodedImpactAxis() +
			"\"\n";
		xmlStr = xmlStr + "\tAnchorDate = \"" + getEncodedAnchorDate() +
			"\"\n";
		xmlStr = xmlStr + "\tOwnerId = \"" + getEncodedOwnerId() + "\"\n";
		xmlStr = xmlStr + "\tResourceFilterId = \"" + getEncodedResourceFilterId() + "\"\n";

		xmlStr = xmlStr + "\tActiveProjectId = \"" + getEncodedActiveProjectId() + "\"\n";
		xmlStr = xmlStr + "\tGlobal = \"" + getEncodedGlobal() + "\"\n";
		// Ends like getXML, with the spaces and "/>" and no trailing newline.
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

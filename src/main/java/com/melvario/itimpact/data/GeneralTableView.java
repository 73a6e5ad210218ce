package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GeneralTableView extends BaseObject {

	/**
	 * String fields start as "" rather than null; isEmpty and the XML writers rely on that
	 * default.
	 */
	protected String TableId = "";
	protected String Name = "";
	protected String FirstDate = "";
	protected String LastDate = "";
	protected String RequiresPaging = "";
	protected String ActivePage = "";
	/**
	 * Object and list fields are compared in equals but never serialized, and isEmpty ignores
	 * them.
	 */
	protected Object PageLabelVector = null;
	protected List<SummaryColumn> SummaryColumnVector = null;
	protected List<GeneralTableRowView> RowVector = null;
	protected String SortAttr = "";
	protected String IsAscending = "";
	protected String MagicNumber = "";
	protected String RowResourceData = "";
	protected String ColSelectionId = "";
	protected String FilterId = "";
	protected String StringAlignment = "";
	protected String DateAlignment = "";
	protected String NumberAlignment = "";
	protected String CurrencyAlignment = "";
	protected Object SortedFilterObjects = null;
	protected Object SortedColumnSelections = null;
	protected String MaxPageSize = "";
	protected Object SortedGlobalColumnSelections = null;
	/**
	 * Access flags start as null, which means unset. They serialize as "" and do not make the
	 * object non-empty.
	 */
	protected Boolean CanAccessGeneralInformationPage = null;
	protected Boolean CanAccessDocumentsPage = null;
	protected Boolean CanAccessReportPage = null;
	protected Boolean CanAccessWBSPage = null;
	protected Boolean CanAccessDependenciesPage = null;
	protected Boolean CanAccessDiscussionPage = null;
	protected Boolean CanAccessFormSummaryPage = null;
	protected Boolean CanAccessAllChangesPage = null;
	protected String EarliestDate = "";
	protected String LatestDate = "";

	/** for total count **/
	protected Integer total;
	/** for error processing **/
	protected String error;
	private static MetaInfo metaInfo;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
	
	/**
	 * The MetaInfo is built lazily on first call and then reused for every later call.
	 */
	public static MetaInfo getMetaInfo()
	{
		if ( metaInfo == null )
		{
			metaInfo = new MetaInfo ( new GeneralTableView().getClass () );
		}
		return metaInfo;
	}
	/**
	 * The object is empty only when every String field is "" and every Boolean is null. The list
	 * and Object fields, total and error are ignored, so an object holding only rows still counts
	 * as empty. A String set to null is not equal to "", so it counts as non-empty.
	 */
	public boolean isEmpty() {
		if ( !"".equals( getTableId() ) ) {
			return false;
		}
		if ( !"".equals( getName() ) ) {
			return false;
		}
		if ( !"".equals( getFirstDate() ) ) {
			return false;
		}
		if ( !"".equals( getLastDate() ) ) {
			return false;
		}
		if ( !"".equals( getRequiresPaging() ) ) {
			return false;
		}
		if ( !"".equals( getActivePage() ) ) {
			return false;
		}
		if ( !"".equals( getSortAttr() ) ) {
			return false;
		}
		if ( !"".equals( getIsAscending() ) ) {
			return false;
		}
		if ( !"".equals( getMagicNumber() ) ) {
			return false;
		}
		if ( !"".equals( getRowResourceData() ) ) {
			return false;
		}
		if ( !"".equals( getColSelectionId() ) ) {
			return false;
		}
		if ( !"".equals( getFilterId() ) ) {
			return false;
		}
		if ( !"".equals( getStringAlignment() ) ) {
			return false;
		}
		if ( !"".equals( getDateAlignment() ) ) {
			return false;
		}
		if ( !"".equals( getNumberAlignment() ) ) {
			return false;
		}
		if ( !"".equals( getCurrencyAlignment() ) ) {
			return false;
		}
		if ( !"".equals( getMaxPageSize() ) ) {
			return false;
		}
		// boolean fields count as empty when unset
		if ( getCanAccessGeneralInformationPage() != null ) {
			return false;
		}
		if ( getCanAccessDocumentsPage() != null ) {
			return false;
		}
		if ( getCanAccessReportPage() != null ) {
			return false;
		}
		if ( getCanAccessWBSPage() != null ) {
			return false;
		}
		if ( getCanAccessDependenciesPage() != null ) {
			return false;
		}
		if ( getCanAccessDiscussionPage() != null ) {
			return false;
		}
		if ( getCanAccessFormSummaryPage() != null ) {
			return false;
		}
		if ( getCanAccessAllChangesPage() != null ) {
			return false;
		}
		if ( !"".equals( getEarliestDate() ) ) {
			return false;
		}
		if ( !"".equals( getLatestDate() ) ) {
			return false;
		}
		return true;
	}


	public Integer getTotal() {
		return total;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}

	/** GETTERS AND SETTERS **/

	// string get/set

	@ColumnWidth(255)
	public String getTableId() {
		return TableId;
	}
	public String getEncodedTableId() {
		// Escapes the value for use inside a double-quoted XML attribute. The writers below use
		// these encoded getters, never the raw fields.
		return encodeXML( TableId );
	}
	/** Method to set the value of field "TableId"
	 *  @param value the field to set
	 */
	public void setTableId(String value) {
		TableId = value;
	}

	@ColumnWidth(255)
	public String getName() {
		return Name;
	}
	public String getEncodedName() {
		return encodeXML( Name );
	}
	/** Method to set the value of field "Name"
	 *  @param value the field to set
	 */
	public void setName(String value) {
		Name = value;
	}

	@ColumnWidth(255)
	public String getFirstDate() {
		return FirstDate;
	}
	public String getEncodedFirstDate() {
		return encodeXML( FirstDate );
	}
	/** Method to set the value of field "FirstDate"
	 *  @param value the field to set
	 */
	public void setFirstDate(String value) {
		FirstDate = value;
	}

	@ColumnWidth(255)
	public String getLastDate() {
		return LastDate;
	}
	public String getEncodedLastDate() {
		return encodeXML( LastDate );
	}
	/** Method to set the value of field "LastDate"
	 *  @param value the field to set
	 */
	public void setLastDate(String value) {
		LastDate = value;
	}

	@ColumnWidth(255)
	public String getRequiresPaging() {
		return RequiresPaging;
	}
	public String getEncodedRequiresPaging() {
		return encodeXML( RequiresPaging );
	}
	/** Method to set the value of field "RequiresPaging"
	 *  @param value the field to set
	 */
	public void setRequiresPaging(String value) {
		RequiresPaging = value;
	}

	@ColumnWidth(255)
	public String getActivePage() {
		return ActivePage;
	}
	public String getEncodedActivePage() {
		return encodeXML( ActivePage );
	}
	/** Method to set the value of field "ActivePage"
	 *  @param value the field to set
	 */
	public void setActivePage(String value) {
		ActivePage = value;
	}

	// object get/set

	@ColumnWidth(255)
	public Object getPageLabelVector() {
		return PageLabelVector;
	}
	/** Method to set the value of field "PageLabelVector"
	 *  @param value the field to set
	 */
	public void setPageLabelVector(Object value) {
		PageLabelVector = value;
	}

	@ColumnWidth(255)
	public List<SummaryColumn> getSummaryColumnVector() {
		return SummaryColumnVector;
	}
	/** Method to set the value of field "SummaryColumnVector"
	 *  @param value the field to set
	 */
	public void setSummaryColumnVector(List<SummaryColumn> value) {
		SummaryColumnVector = value;
	}

	@ColumnWidth(255)
	public List<GeneralTableRowView> getRowVector() {
		return RowVector;
	}
	/** Method to set the value of field "RowVector"
	 *  @param value the field to set
	 */
	public void setRowVector(List<GeneralTableRowView> value) {
		RowVector = value;
	}

	// string get/set

	@ColumnWidth(255)
	public String getSortAttr() {
		return SortAttr;
	}
	public String getEncodedSortAttr() {
		return encodeXML( SortAttr );
	}
	/** Method to set the value of field "SortAttr"
	 *  @param value the field to set
	 */
	public void setSortAttr(String value) {
		SortAttr = value;
	}

	@ColumnWidth(255)
	public String getIsAscending() {
		return IsAscending;
	}
	public String getEncodedIsAscending() {
		return encodeXML( IsAscending );
	}
	/** Method to set the value of field "IsAscending"
	 *  @param value the field to set
	 */
	public void setIsAscending(String value) {
		IsAscending = value;
	}

	@ColumnWidth(255)
	public String getMagicNumber() {
		return MagicNumber;
	}
	public String getEncodedMagicNumber() {
		return encodeXML( MagicNumber );
	}
	/** Method to set the value of field "MagicNumber"
	 *  @param value the field to set
	 */
	public void setMagicNumber(String value) {
		MagicNumber = value;
	}

	@ColumnWidth(255)
	public String getRowResourceData() {
		return RowResourceData;
	}
	public String getEncodedRowResourceData() {
		return encodeXML( RowResourceData );
	}
	/** Method to set the value of field "RowResourceData"
	 *  @param value the field to set
	 */
	public void setRowResourceData(String value) {
		RowResourceData = value;
	}

	@ColumnWidth(255)
	public String getColSelectionId() {
		return ColSelectionId;
	}
	public String getEncodedColSelectionId() {
		return encodeXML( ColSelectionId );
	}
	/** Method to set the value of field "ColSelectionId"
	 *  @param value the field to set
	 */
	public void setColSelectionId(String value) {
		ColSelectionId = value;
	}

	@ColumnWidth(255)
	public String getFilterId() {
		return FilterId;
	}
	public String getEncodedFilterId() {
		return encodeXML( FilterId );
	}
	/** Method to set the value of field "FilterId"
	 *  @param value the field to set
	 */
	public void setFilterId(String value) {
		FilterId = value;
	}

	@ColumnWidth(255)
	public String getStringAlignment() {
		return StringAlignment;
	}
	public String getEncodedStringAlignment() {
		return encodeXML( StringAlignment );
	}
	/** Method to set the value of field "StringAlignment"
	 *  @param value the field to set
	 */
	public void setStringAlignment(String value) {
		StringAlignment = value;
	}

	@ColumnWidth(255)
	public String getDateAlignment() {
		return DateAlignment;
	}
	public String getEncodedDateAlignment() {
		return encodeXML( DateAlignment );
	}
	/** Method to set the value of field "DateAlignment"
	 *  @param value the field to set
	 */
	public void setDateAlignment(String value) {
		DateAlignment = value;
	}

	@ColumnWidth(255)
	public String getNumberAlignment() {
		return NumberAlignment;
	}
	public String getEncodedNumberAlignment() {
		return encodeXML( NumberAlignment );
	}
	/** Method to set the value of field "NumberAlignment"
	 *  @param value the field to set
	 */
	public void setNumberAlignment(String value) {
		NumberAlignment = value;
	}

	@ColumnWidth(255)
	public String getCurrencyAlignment() {
		return CurrencyAlignment;
	}
	public String getEncodedCurrencyAlignment() {
		return encodeXML( CurrencyAlignment );
	}
	/** Method to set the value of field "CurrencyAlignment"
	 *  @param value the field to set
	 */
	public void setCurrencyAlignment(String value) {
		CurrencyAlignment = value;
	}

	@ColumnWidth(255)
	public Object getSortedFilterObjects() {
		return SortedFilterObjects;
	}
	/** Method to set the value of field "SortedFilterObjects"
	 *  @param value the field to set
	 */
	public void setSortedFilterObjects(Object value) {
		SortedFilterObjects = value;
	}

	@ColumnWidth(255)
	public Object getSortedColumnSelections() {
		return SortedColumnSelections;
	}
	/** Method to set the value of field "SortedColumnSelections"
	 *  @param value the field to set
	 */
	public void setSortedColumnSelections(Object value) {
		SortedColumnSelections = value;
	}

	@ColumnWidth(255)
	public String getMaxPageSize() {
		return MaxPageSize;
	}
	public String getEncodedMaxPageSize() {
		return encodeXML( MaxPageSize );
	}
	/** Method to set the value of field "MaxPageSize"
	 *  @param value the field to set
	 */
	public void setMaxPageSize(String value) {
		MaxPageSize = value;
	}

	@ColumnWidth(255)
	public Object getSortedGlobalColumnSelections() {
		return SortedGlobalColumnSelections;
	}
	/** Method to set the value of field "SortedGlobalColumnSelections"
	 *  @param value the field to set
	 */
	public void setSortedGlobalColumnSelections(Object value) {
		SortedGlobalColumnSelections = value;
	}

	// boolean get/set
	@ColumnWidth(255)
	public Boolean getCanAccessGeneralInformationPage() {
		return CanAccessGeneralInformationPage;
	}
	public String getEncodedCanAccessGeneralInformationPage() {
		// A null flag encodes as "". This keeps the attribute present in the XML and matches
		// isEmpty, which treats null as unset.
		if ( CanAccessGeneralInformationPage == null ) {
			return "";
		}
		return CanAccessGeneralInformationPage.toString();
	}
	/** Method to set the value of field "CanAccessGeneralInformationPage"
	 *  @param value the field to set
	 */
	public void setCanAccessGeneralInformationPage(Boolean value) {
		CanAccessGeneralInformationPage = value;
	}

	// boolean get/set
	@ColumnWidth(255)
	public Boolean getCanAccessDocumentsPage() {
		return CanAccessDocumentsPage;
	}
	public String getEncodedCanAccessDocumentsPage() {
		// Null encodes as "" so the attribute is still written.
		if ( CanAccessDocumentsPage == null ) {
			return "";
		}
		return CanAccessDocumentsPage.toString();
	}
	/** Method to set the value of field "CanAccessDocumentsPage"
	 *  @param value the field to set
	 */
	public void setCanAccessDocumentsPage(Boolean value) {
		CanAccessDocumentsPage = value;
	}

	// boolean get/set
	@ColumnWidth(255)
	public Boolean getCanAccessReportPage() {
		return CanAccessReportPage;
	}
	public String getEncodedCanAccessReportPage() {
		// Null encodes as "" so the attribute is still written.
		if ( CanAccessReportPage == null ) {
			return "";
		}
		return CanAccessReportPage.toString();
	}
	/** Method to set the value of field "CanAccessReportPage"
	 *  @param value the field to set
	 */
	public void setCanAccessReportPage(Boolean value) {
		CanAccessReportPage = value;
	}

	// boolean get/set
	@ColumnWidth(255)
	public Boolean getCanAccessWBSPage() {
		return CanAccessWBSPage;
	}
	public String getEncodedCanAccessWBSPage() {
		// Null encodes as "" so the attribute is still written.
		if ( CanAccessWBSPage == null ) {
			return "";
		}
		return CanAccessWBSPage.toString();
	}
	/** Method to set the value of field "CanAccessWBSPage"
	 *  @param value the field to set
	 */
	public void setCanAccessWBSPage(Boolean value) {
		CanAccessWBSPage = value;
	}

	// boolean get/set
	@ColumnWidth(255)
	public Boolean getCanAccessDependenciesPage() {
		return CanAccessDependenciesPage;
	}
	public String getEncodedCanAccessDependenciesPage() {
		// Null encodes as "" so the attribute is still written.
		if ( CanAccessDependenciesPage == null ) {
			return "";
		}
		return CanAccessDependenciesPage.toString();
	}
	/** Method to set the value of field "CanAccessDependenciesPage"
	 *  @param value the field to set
	 */
	public void setCanAccessDependenciesPage(Boolean value) {
		CanAccessDependenciesPage = value;
	}

	// boolean get/set
	@ColumnWidth(255)
	public Boolean getCanAccessDiscussionPage() {
		return CanAccessDiscussionPage;
	}
	public String getEncodedCanAccessDiscussionPage() {
		// Null encodes as "" so the attribute is still written.
		if ( CanAccessDiscussionPage == null ) {
			return "";
		}
		return CanAccessDiscussionPage.toString();
	}
	/** Method to set the value of field "CanAccessDiscussionPage"
	 *  @param value the field to set
	 */
	public void setCanAccessDiscussionPage(Boolean value) {
		CanAccessDiscussionPage = value;
	}

	// boolean get/set
	@ColumnWidth(255)
	public Boolean getCanAccessFormSummaryPage() {
		return CanAccessFormSummaryPage;
	}
	public String getEncodedCanAccessFormSummaryPage() {
		// Null encodes as "" so the attribute is still written.
		if ( CanAccessFormSummaryPage == null ) {
			return "";
		}
		return CanAccessFormSummaryPage.toString();
	}
	/** Method to set the value of field "CanAccessFormSummaryPage"
	 *  @param value the field to set
	 */
	public void setCanAccessFormSummaryPage(Boolean value) {
		CanAccessFormSummaryPage = value;
	}

	// boolean get/set
	@ColumnWidth(255)
	public Boolean getCanAccessAllChangesPage() {
		return CanAccessAllChangesPage;
	}
	public String getEncodedCanAccessAllChangesPage() {
		// Null encodes as "" so the attribute is still written.
		if ( CanAccessAllChangesPage == null ) {
			return "";
		}
		return CanAccessAllChangesPage.toString();
	}
	/** Method to set the value of field "CanAccessAllChangesPage"
	 *  @param value the field to set
	 */
	public void setCanAccessAllChangesPage(Boolean value) {
		CanAccessAllChangesPage = value;
	}

	// string get/set

	@ColumnWidth(255)
	public String getEarliestDate() {
		return EarliestDate;
	}
	public String getEncodedEarliestDate() {
		return encodeXML( EarliestDate );
	}
	/** Method to set the value of field "EarliestDate"
	 *  @param value the field to set
	 */
	public void setEarliestDate(String value) {
		EarliestDate = value;
	}

	@ColumnWidth(255)
	public String getLatestDate() {
		return LatestDate;
	}
	public String getEncodedLatestDate() {
		return encodeXML( LatestDate );
	}
	/** Method to set the value of field "LatestDate"
	 *  @param value the field to set
	 */
	public void setLatestDate(String value) {
		LatestDate = value;
	}

	/** OTHER FUNCTIONS **/

	// copies the string attributes and the booleans; object fields are not copied
	public Object clone() {
		GeneralTableView copyVar = new GeneralTableView();
		copyVar.setTableId( getTableId() );
		copyVar.setName( getName() );
		copyVar.setFirstDate( getFirstDate() );
		copyVar.setLastDate( getLastDate() );
		copyVar.setRequiresPaging( getRequiresPaging() );
		copyVar.setActivePage( getActivePage() );
		copyVar.setSortAttr( getSortAttr() );
		copyVar.setIsAscending( getIsAscending() );
		copyVar.setMagicNumber( getMagicNumber() );
		copyVar.setRowResourceData( getRowResourceData() );
		copyVar.setColSelectionId( getColSelectionId() );
		copyVar.setFilterId( getFilterId() );
		copyVar.setStringAlignment( getStringAlignment() );
		copyVar.setDateAlignment( getDateAlignment() );
		copyVar.setNumberAlignment( getNumberAlignment() );
		copyVar.setCurrencyAlignment( getCurrencyAlignment() );
		copyVar.setMaxPageSize( getMaxPageSize() );
		copyVar.setCanAccessGeneralInformationPage( getCanAccessGeneralInformationPage() );
		copyVar.setCanAccessDocumentsPage( getCanAccessDocumentsPage() );
		copyVar.setCanAccessReportPage( getCanAccessReportPage() );
		copyVar.setCanAccessWBSPage( getCanAccessWBSPage() );
		copyVar.setCanAccessDependenciesPage( getCanAccessDependenciesPage() );
		copyVar.setCanAccessDiscussionPage( getCanAccessDiscussionPage() );
		copyVar.setCanAccessFormSummaryPage( getCanAccessFormSummaryPage() );
		copyVar.setCanAccessAllChangesPage( getCanAccessAllChangesPage() );
		copyVar.setEarliestDate( getEarliestDate() );
		copyVar.setLatestDate( getLatestDate() );
		return copyVar;
	}


	/** we need to initialize this object type **/

	public void initializeFromXMLFile ( String fileXML ) {
		if ( fileXML == null ) {
			return;
		}

		try {
			GeneralTableViewSaxHandler xmlHandler = new GeneralTableViewSaxHandler();
			xmlHandler.setGeneralTableView( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Parse the input
			FileReader in = new FileReader ( fileXML, StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			// parse the items
			saxParser.parse( new InputSource( in ), xmlHandler );
			// The reader is closed only when the parse completes; on any exception it is left for
			// the garbage collector.
			in.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch ( FileNotFoundException fnfe ) {
			// A missing file is logged only when its name ends with one of these three suffixes;
			// any other missing path returns silently with the object unchanged.
			if ( fileXML.endsWith ( "profile.xml" ) ) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if ( fileXML.endsWith ( "project.xml" ) ) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if ( fileXML.endsWith ( "description.xml" ) ) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe ) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch ( ParserConfigurationException pce ) {
		}
	}

	/**
	 * Parses an XML string into this object with the same handler and the same entity settings as
	 * the file variant. A null string returns at once. Fields already set before a parse error
	 * keep their values.
	 */
	public void initializeFromXMLString( String xmlString ) {
		if ( xmlString == null ) {
			return;
		}

		try {
			GeneralTableViewSaxHandler xmlHandler = new GeneralTableViewSaxHandler();
			xmlHandler.setGeneralTableView( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Parse the input
			ByteArrayInputStream bis = new ByteArrayInputStream( xmlString.getBytes( StandardCharsets.UTF_8 ) );
			SAXParser saxParser = factory.newSAXParser();
			// parse the string (actually a stream)
			saxParser.parse( new InputSource( bis ), xmlHandler );
		} catch (SAXException se) {
			// The whole input string goes into the error message, so large inputs produce long log
			// lines.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe ) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch ( ParserConfigurationException pce ) {
		}
	}

	// get the XML for this hunk
	public String getXML() {
		// Defaults the list flag to true.
		return getXML( true );
	}
	/**
	 * Builds a standalone document with the XML declaration and a single self-closing
	 * GeneralTableView element. Every String and Boolean field is written as an encoded attribute.
	 * List and Object fields are never written, whatever the flag says, so they are lost on a
	 * write/read round trip.
	 */
	public String getXML( boolean useLists ) {

		// create the necessary stuff for the conversion
		StringBuilder sb = new StringBuilder();

		// load the header of the file
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + "\n");
		sb.append("<GeneralTableView" + "\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"" + "\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"" + "\n");
		sb.append("" + "\n");

		sb.append( "TableId = \"" + getEncodedTableId() + "\"\n" );
		sb.append( "Name = \"" + getEncodedName() + "\"\n" );
		sb.append( "FirstDate = \"" + getEncodedFirstDate() + "\"\n" );
		sb.append( "LastDate = \"" + getEncodedLastDate() + "\"\n" );
		sb.append( "RequiresPaging = \"" + getEncodedRequiresPaging() + "\"\n" );
		sb.append( "ActivePage = \"" + getEncodedActivePage() + "\"\n" );
		sb.append( "SortAttr = \"" + getEncodedSortAttr() + "\"\n" );
		sb.append( "IsAscending = \"" + getEncodedIsAscending() + "\"\n" );
		sb.append( "MagicNumber = \"" + getEncodedMagicNumber() + "\"\n" );
		sb.append( "RowResourceData = \"" + getEncodedRowResourceData() + "\"\n" );
		sb.append( "ColSelectionId = \"" + getEncodedColSelectionId() + "\"\n" );
		sb.append( "FilterId = \"" + getEncodedFilterId() + "\"\n" );
		sb.append( "StringAlignment = \"" + getEncodedStringAlignment() + "\"\n" );
		sb.append( "DateAlignment = \"" + getEncodedDateAlignment() + "\"\n" );
		sb.append( "NumberAlignment = \"" + getEncodedNumberAlignment() + "\"\n" );
		sb.append( "CurrencyAlignment = \"" + getEncodedCurrencyAlignment() + "\"\n" );
		sb.append( "MaxPageSize = \"" + getEncodedMaxPageSize() + "\"\n" );
		sb.append( "CanAccessGeneralInformationPage = \"" + getEncodedCanAccessGeneralInformationPage() + "\"\n" );
		sb.append( "CanAccessDocumentsPage = \"" + getEncodedCanAccessDocumentsPage() + "\"\n" );
		sb.append( "CanAccessReportPage = \"" + getEncodedCanAccessReportPage() + "\"\n" );
		sb.append( "CanAccessWBSPage = \"" + getEncodedCanAccessWBSPage() + "\"\n" );
		sb.append( "CanAccessDependenciesPage = \"" + getEncodedCanAccessDependenciesPage() + "\"\n" );
		sb.append( "CanAccessDiscussionPage = \"" + getEncodedCanAccessDiscussionPage() + "\"\n" );
		sb.append( "CanAccessFormSummaryPage = \"" + getEncodedCanAccessFormSummaryPage() + "\"\n" );
		sb.append( "CanAccessAllChangesPage = \"" + getEncodedCanAccessAllChangesPage() + "\"\n" );
		sb.append( "EarliestDate = \"" + getEncodedEarliestDate() + "\"\n" );
		sb.append( "LatestDate = \"" + getEncodedLatestDate() + "\"\n" );


		sb.append ( "      />" );

		return ( sb.toString() );
    }

	/** MAIN XML FUNCTIONS **/

	public String getInnerXML() {

		// Sizes the buffer up front. There are 50 chars of base, 50 per attribute plus its encoded
		// length, and 10 spare. With all 27 attributes empty this gives 50 + 27*50 + 10 = 1410,
		// plus 1 for the capacity, so 1411. It is only an initial capacity: the buffer still grows
		// if a value outruns it.
		int strSize = 0;

		// roughly calc of the string buffer size needed.
		// We do this to minimize the amount of reallocations
		// that occur if need be.
		strSize += 50;

		strSize += 50 + getEncodedTableId().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedFirstDate().length();
		strSize += 50 + getEncodedLastDate().length();
		strSize += 50 + getEncodedRequiresPaging().length();
		strSize += 50 + getEncodedActivePage().length();
		strSize += 50 + getEncodedSortAttr().length();
		strSize += 50 + getEncodedIsAscending().length();
		strSize += 50 + getEncodedMagicNumber().length();
		strSize += 50 + getEncodedRowResourceData().length();
		strSize += 50 + getEncodedColSelectionId().length();
		strSize += 50 + getEncodedFilterId().length();
		strSize += 50 + getEncodedStringAlignment().length();
		strSize += 50 + getEncodedDateAlignment().length();
		strSize += 50 + getEncodedNumberAlignment().length();
		strSize += 50 + getEncodedCurrencyAlignment().length();
		strSize += 50 + getEncodedMaxPageSize().length();
		strSize += 50 + getEncodedCanAccessGeneralInformationPage().length();
		strSize += 50 + getEncodedCanAccessDocumentsPage().length();
		strSize += 50 + getEncodedCanAccessReportPage().length();
		strSize += 50 + getEncodedCanAccessWBSPage().length();
		strSize += 50 + getEncodedCanAccessDependenciesPage().length();
		strSize += 50 + getEncodedCanAccessDiscussionPage().length();
		strSize += 50 + getEncodedCanAccessFormSummaryPage().length();
		strSize += 50 + getEncodedCanAccessAllChangesPage().length();
		strSize += 50 + getEncodedEarliestDate().length();
		strSize += 50 + getEncodedLatestDate().length();

		// A little more
		strSize += 10;

		// The capacity includes every attribute written below. If an attribute is added to the
		// output, add its term above too, or the buffer will reallocate.
		StringBuffer sb = new StringBuffer ( strSize + 1 );

		// Emits the element without the XML declaration or schema attributes, indented for
		// embedding inside an enclosing document.
		sb.append ( "	<GeneralTableView" + "\n" );

		sb.append ( "		TableId = \"" + getEncodedTableId() + "\"\n" );
		sb.append ( "		Name = \"" + getEncodedName() + "\"\n" );
		sb.append ( "		FirstDate = \"" + getEncodedFirstDate() + "\"\n" );
		sb.append ( "		LastDate = \"" + getEncodedLastDate() + "\"\n" );
		sb.append ( "		RequiresPaging = \"" + getEncodedRequiresPaging() + "\"\n" );
		sb.append ( "		ActivePage = \"" + getEncodedActivePage() + "\"\n" );
		sb.append ( "		SortAttr = \"" + getEncodedSortAttr() + "\"\n" );
		sb.append ( "		IsAscending = \"" + getEncodedIsAscending() + "\"\n" );
		sb.append ( "		MagicNumber = \"" + getEncodedMagicNumber() + "\"\n" );
		sb.append ( "		RowResourceData = \"" + getEncodedRowResourceData() + "\"\n" );
		sb.append ( "		ColSelectionId = \"" + getEncodedColSelectionId() + "\"\n" );
		sb.append ( "		FilterId = \"" + getEncodedFilterId() + "\"\n" );
		sb.append ( "		StringAlignment = \"" + getEncodedStringAlignment() + "\"\n" );
		sb.append ( "		DateAlignment = \"" + getEncodedDateAlignment() + "\"\n" );
		sb.append ( "		NumberAlignment = \"" + getEncodedNumberAlignment() + "\"\n" );
		sb.append ( "		CurrencyAlignment = \"" + getEncodedCurrencyAlignment() + "\"\n" );
		sb.append ( "		MaxPageSize = \"" + getEncodedMaxPageSize() + "\"\n" );
		sb.append ( "		CanAccessGeneralInformationPage = \"" + getEncodedCanAccessGeneralInformationPage() + "\"\n" );
		sb.append ( "		CanAccessDocumentsPage = \"" + getEncodedCanAccessDocumentsPage() + "\"\n" );
		sb.append ( "		CanAccessReportPage = \"" + getEncodedCanAccessReportPage() + "\"\n" );
		sb.append ( "		CanAccessWBSPage = \"" + getEncodedCanAccessWBSPage() + "\"\n" );
		sb.append ( "		CanAccessDependenciesPage = \"" + getEncodedCanAccessDependenciesPage() + "\"\n" );
		sb.append ( "		CanAccessDiscussionPage = \"" + getEncodedCanAccessDiscussionPage() + "\"\n" );
		sb.append ( "		CanAccessFormSummaryPage = \"" + getEncodedCanAccessFormSummaryPage() + "\"\n" );
		sb.append ( "		CanAccessAllChangesPage = \"" + getEncodedCanAccessAllChangesPage() + "\"\n" );
		sb.append ( "		EarliestDate = \"" + getEncodedEarliestDate() + "\"\n" );
		sb.append ( "		LatestDate = \"" + getEncodedLatestDate() + "\"\n" );

		sb.append ( "	/>" + "\n" );

		return ( sb.toString() );
	}

	/** we need to copy all string attributes **/

	public GeneralTableView copyStringAttrs() {

		GeneralTableView copyVar = new GeneralTableView();

		copyVar.setTableId( getTableId() );
		copyVar.setName( getName() );
		copyVar.setFirstDate( getFirstDate() );
		copyVar.setLastDate( getLastDate() );
		copyVar.setRequiresPaging( getRequiresPaging() );
		copyVar.setActivePage( getActivePage() );
		copyVar.setSortAttr( getSortAttr() );
		copyVar.setIsAscending( getIsAscending() );
		copyVar.setMagicNumber( getMagicNumber() );
		copyVar.setRowResourceData( getRowResourceData() );
		copyVar.setColSelectionId( getColSelectionId() );
		copyVar.setFilterId( getFilterId() );
		copyVar.setStringAlignment( getStringAlignment() );
		copyVar.setDateAlignment( getDateAlignment() );
		copyVar.setNumberAlignment( getNumberAlignment() );
		copyVar.setCurrencyAlignment( getCurrencyAlignment() );
		copyVar.setMaxPageSize( getMaxPageSize() );
		copyVar.setCanAccessGeneralInformationPage( getCanAccessGeneralInformationPage() );
		copyVar.setCanAccessDocumentsPage( getCanAccessDocumentsPage() );
		copyVar.setCanAccessReportPage( getCanAccessReportPage() );
		copyVar.setCanAccessWBSPage( getCanAccessWBSPage() );
		copyVar.setCanAccessDependenciesPage( getCanAccessDependenciesPage() );
		copyVar.setCanAccessDiscussionPage( getCanAccessDiscussionPage() );
		copyVar.setCanAccessFormSummaryPage( getCanAccessFormSummaryPage() );
		copyVar.setCanAccessAllChangesPage( getCanAccessAllChangesPage() );
		copyVar.setEarliestDate( getEarliestDate() );
		copyVar.setLatestDate( getLatestDate() );

		return ( copyVar );
	}

	/**
	 * Compares every field in declaration order, including the list and Object fields. total and
	 * error are not compared. A null argument or one of another type is not equal.
	 */
	public boolean equals ( Object o ) {

		// Quick return if null or of another type
		if ( !(o instanceof GeneralTableView) ) {
			return false;
		}

		// cast the variable
		GeneralTableView o1 = (GeneralTableView)o;

		// string check
		if ( !equals( getTableId(), o1.getTableId() ) ) {
        	return false;
		}

        // string check
        if ( !equals( getName(), o1.getName() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getFirstDate(), o1.getFirstDate() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getLastDate(), o1.getLastDate() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getRequiresPaging(), o1.getRequiresPaging() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getActivePage(), o1.getActivePage() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getPageLabelVector(), o1.getPageLabelVector() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getSummaryColumnVector(), o1.getSummaryColumnVector() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getRowVector(), o1.getRowVector() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getSortAttr(), o1.getSortAttr() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getIsAscending(), o1.getIsAscending() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getMagicNumber(), o1.getMagicNumber() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getRowResourceData(), o1.getRowResourceData() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getColSelectionId(), o1.getColSelectionId() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getFilterId(), o1.getFilterId() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getStringAlignment(), o1.getStringAlignment() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getDateAlignment(), o1.getDateAlignment() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getNumberAlignment(), o1.getNumberAlignment() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getCurrencyAlignment(), o1.getCurrencyAlignment() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getSortedFilterObjects(), o1.getSortedFilterObjects() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getSortedColumnSelections(), o1.getSortedColumnSelections() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getMaxPageSize(), o1.getMaxPageSize() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getSortedGlobalColumnSelections(), o1.getSortedGlobalColumnSelections() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getCanAccessGeneralInformationPage(), o1.getCanAccessGeneralInformationPage() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getCanAccessDocumentsPage(), o1.getCanAccessDocumentsPage() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getCanAccessReportPage(), o1.getCanAccessReportPage() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getCanAccessWBSPage(), o1.getCanAccessWBSPage() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getCanAccessDependenciesPage(), o1.getCanAccessDependenciesPage() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getCanAccessDiscussionPage(), o1.getCanAccessDiscussionPage() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getCanAccessFormSummaryPage(), o1.getCanAccessFormSummaryPage() ) ) {
        	return false;
        }

        // equals check
        if ( !equals( getCanAccessAllChangesPage(), o1.getCanAccessAllChangesPage() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getEarliestDate(), o1.getEarliestDate() ) ) {
        	return false;
        }

        // string check
        if ( !equals( getLatestDate(), o1.getLatestDate() ) ) {
        	return false;
        }

		return true;
	}

	/**
	 * Produces the same standalone document as getXML. The only difference is that each attribute
	 * line is indented with a tab here.
	 */
	public String toString() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + "\n";
		xmlStr += "<GeneralTableView" + "\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"" + "\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"" + "\n";
		xmlStr += "" + "\n";

		xmlStr += "	TableId = \"" + getEncodedTableId() + "\"\n";
		xmlStr += "	Name = \"" + getEncodedName() + "\"\n";
		xmlStr += "	FirstDate = \"" + getEncodedFirstDate() + "\"\n";
		xmlStr += "	LastDate = \"" + getEncodedLastDate() + "\"\n";
		xmlStr += "	RequiresPaging = \"" + getEncodedRequiresPaging() + "\"\n";
		xmlStr += "	ActivePage = \"" + getEncodedActivePage() + "\"\n";
		xmlStr += "	SortAttr = \"" + getEncodedSortAttr() + "\"\n";
		xmlStr += "	IsAscending = \"" + getEncodedIsAscending() + "\"\n";
		xmlStr += "	MagicNumber = \"" + getEncodedMagicNumber() + "\"\n";
		xmlStr += "	RowResourceData = \"" + getEncodedRowResourceData() + "\"\n";
		xmlStr += "	ColSelectionId = \"" + getEncodedColSelectionId() + "\"\n";
		xmlStr += "	FilterId = \"" + getEncodedFilterId() + "\"\n";
		xmlStr += "	StringAlignment = \"" + getEncodedStringAlignment() + "\"\n";
		xmlStr += "	DateAlignment = \"" + getEncodedDateAlignment() + "\"\n";
		xmlStr += "	NumberAlignment = \"" + getEncodedNumberAlignment() + "\"\n";
		xmlStr += "	CurrencyAlignment = \"" + getEncodedCurrencyAlignment() + "\"\n";
		xmlStr += "	MaxPageSize = \"" + getEncodedMaxPageSize() + "\"\n";
		xmlStr += "	CanAccessGeneralInformationPage = \"" + getEncodedCanAccessGeneralInformationPage() + "\"\n";
		xmlStr += "	CanAccessDocumentsPage = \"" + getEncodedCanAccessDocumentsPage() + "\"\n";
		xmlStr += "	CanAccessReportPage = \"" + getEncodedCanAccessReportPage() + "\"\n";
		xmlStr += "	CanAccessWBSPage = \"" + getEncodedCanAccessWBSPage() + "\"\n";
		xmlStr += "	CanAccessDependenciesPage = \"" + getEncodedCanAccessDependenciesPage() + "\"\n";
		xmlStr += "	CanAccessDiscussionPage = \"" + getEncodedCanAccessDiscussionPage() + "\"\n";
		xmlStr += "	CanAccessFormSummaryPage = \"" + getEncodedCanAccessFormSummaryPage() + "\"\n";
		xmlStr += "	CanAccessAllChangesPage = \"" + getEncodedCanAccessAllChangesPage() + "\"\n";
		xmlStr += "	EarliestDate = \"" + getEncodedEarliestDate() + "\"\n";
		xmlStr += "	LatestDate = \"" + getEncodedLatestDate() + "\"\n";

		xmlStr += "      />";

		return ( xmlStr );
	}

}

/*
 * Holds sixteen string values, each empty by default, and moves them to and from an XML element
 * that carries one value per attribute. Reading hands this instance to a LegaFilterSaxHandler and
 * runs a SAX parser over a file or a string, with external entities switched off. Writing always
 * goes through the encoded getters and comes in three forms: getXML and toString build a full
 * document, and getInnerXML builds a bare element. Both clone and copyStringAttrs make
 * field-by-field copies, while equals and isEmpty check all sixteen fields one after another. Read
 * failures go to standard error and are never thrown to the caller.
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

/* ------------------------------------------------------------------------ */
/* Methods:                                                                 */
/*    public String getXML()                                                */
/*    public String getXML(boolean)                                         */
/*    public String getInnerXML()                                           */
/*    public void  initializeFromXMLFile(String)                            */
/*    public void  initializeFromXMLString(String)                          */
/* ------------------------------------------------------------------------ */
/* @Overrides                                                               */
/*    public Object clone()                                                 */
/*    public boolean equals(Object)                                         */
/* ------------------------------------------------------------------------ */



public class LegaFilter
	extends BaseObject
{
	/* =======================================================================
	   Member data variables
	   ======================================================================= */
	protected String UserId = "";
	/**
	 * Like UserId above, every field starts as the empty string, which isEmpty counts as unset.
	 * The setters store whatever they are given, null included.
	 */
	protected String DepartmentList = "";
	protected String GroupList = "";
	protected String TypeList = "";
	protected String StatusList = "";
	protected String BenefitAxis = "";
	protected String InvestmentAxis = "";
	protected String FocusAxis = "";
	protected String BreakdownAxis = "";
	protected String IconColor = "";
	protected String ImpactAxis = "";
	protected String TimeAxis = "";
	protected String MinimumSD = "";
	protected String MaximumSD = "";
	protected String MinimumPCD = "";
	protected String MaximumPCD = "";
	/**
	 * Cached description of this class, built on the first call to getMetaInfo and reused after
	 * that.
	 */
	private static MetaInfo metaInfo;
	


	/* =======================================================================
	   MetaInfo
	   ======================================================================= */
	public static MetaInfo getMetaInfo() {
		// Built lazily: a throwaway instance is created only to obtain its Class, and later calls
		// return the same cached object.
		if ( metaInfo == null )
			metaInfo = new MetaInfo( (new LegaFilter()).getClass() );
		
		return metaInfo;
	}
	
	
	
	
	/* =======================================================================
	   isEmpty()
	   ======================================================================= */
	public boolean isEmpty() {
		// empty only when every value is an empty string
		
		if ( ! "".equals(getUserId()) )
			return false;
		// The checks run in field order and return false at the first field that holds anything
		// besides the empty string.
		if ( ! "".equals(getDepartmentList()) )
			return false;
		if ( ! "".equals(getGroupList()) )
			return false;
		if ( ! "".equals(getTypeList()) )
			return false;
		if ( ! "".equals(getStatusList()) )
			return false;
		if ( ! "".equals(getBenefitAxis()) )
			return false;
		if ( ! "".equals(getInvestmentAxis()) )
			return false;
		if ( ! "".equals(getFocusAxis()) )
			return false;
		if ( ! "".equals(getBreakdownAxis()) )
			return false;
		if ( ! "".equals(getIconColor()) )
			return false;
		if ( ! "".equals(getImpactAxis()) )
			return false;
		if ( ! "".equals(getTimeAxis()) )
			return false;
		if ( ! "".equals(getMinimumSD()) )
			return false;
		if ( ! "".equals(getMaximumSD()) )
			return false;
		if ( ! "".equals(getMinimumPCD()) )
			return false;
		if ( ! "".equals(getMaximumPCD()) )
			return false;

		// Reached only when all sixteen checks passed. A field set to null fails its check because
		// "".equals(null) is false, so null counts as a set value here.
		return true;
	}
		
	/* =======================================================================
	   Access methods
	   ======================================================================= */
	
	@ColumnWidth(255)
	public String getUserId() {
		return UserId;
	}
	
	/**
	 * Each getEncoded method passes the raw value through encodeXML, inherited from BaseObject.
	 * The three XML writers below use only these encoded forms for attribute values, never the raw
	 * getters.
	 */
	public String getEncodedUserId() {
		return encodeXML(UserId);
	}
	
	/**
	 * The value is stored with no check. Any validation of these strings has to happen in the
	 * caller or in the handler that calls the setter.
	 */
	public void setUserId(String UserId) {
		this.UserId = UserId;
	}
	
	
	
	
	/**
	 * Every property from here on repeats the same pattern: an annotated getter, an encoded getter
	 * and a plain setter. A new property needs all three, plus a line in isEmpty, clone,
	 * copyStringAttrs, equals and each XML writer.
	 */
	@ColumnWidth(255)
	public String getDepartmentList() {
		return DepartmentList;
	}
	
	public String getEncodedDepartmentList() {
		return encodeXML(DepartmentList);
	}
	
	public void setDepartmentList(String DepartmentList) {
		this.DepartmentList = DepartmentList;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getGroupList() {
		return GroupList;
	}
	
	public String getEncodedGroupList() {
		return encodeXML(GroupList);
	}
	
	public void setGroupList(String GroupList) {
		this.GroupList = GroupList;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getTypeList() {
		return TypeList;
	}
	
	public String getEncodedTypeList() {
		return encodeXML(TypeList);
	}
	
	public void setTypeList(String TypeList) {
		this.TypeList = TypeList;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getStatusList() {
		return StatusList;
	}
	
	public String getEncodedStatusList() {
		return encodeXML(StatusList);
	}
	
	public void setStatusList(String StatusList) {
		this.StatusList = StatusList;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getBenefitAxis() {
		return BenefitAxis;
	}
	
	public String getEncodedBenefitAxis() {
		return encodeXML(BenefitAxis);
	}
	
	public void setBenefitAxis(String BenefitAxis) {
		this.BenefitAxis = BenefitAxis;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getInvestmentAxis() {
		return InvestmentAxis;
	}
	
	public String getEncodedInvestmentAxis() {
		return encodeXML(InvestmentAxis);
	}
	
	public void setInvestmentAxis(String InvestmentAxis) {
		this.InvestmentAxis = InvestmentAxis;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getFocusAxis() {
		return FocusAxis;
	}
	
	public String getEncodedFocusAxis() {
		return encodeXML(FocusAxis);
	}
	
	public void setFocusAxis(String FocusAxis) {
		this.FocusAxis = FocusAxis;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getBreakdownAxis() {
		return BreakdownAxis;
	}
	
	public String getEncodedBreakdownAxis() {
		return encodeXML(BreakdownAxis);
	}
	
	public void setBreakdownAxis(String BreakdownAxis) {
		this.BreakdownAxis = BreakdownAxis;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getIconColor() {
		return IconColor;
	}
	
	public String getEncodedIconColor() {
		return encodeXML(IconColor);
	}
	
	public void setIconColor(String IconColor) {
		this.IconColor = IconColor;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getImpactAxis() {
		return ImpactAxis;
	}
	
	public String getEncodedImpactAxis() {
		return encodeXML(ImpactAxis);
	}
	
	public void setImpactAxis(String ImpactAxis) {
		this.ImpactAxis = ImpactAxis;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getTimeAxis() {
		return TimeAxis;
	}
	
	public String getEncodedTimeAxis() {
		return encodeXML(TimeAxis);
	}
	
	public void setTimeAxis(String TimeAxis) {
		this.TimeAxis = TimeAxis;
	}
	
	
	
	
	/**
	 * The minimum and maximum bounds are kept as plain strings. Nothing here parses them as
	 * numbers or checks that a minimum is below its maximum.
	 */
	@ColumnWidth(255)
	public String getMinimumSD() {
		return MinimumSD;
	}
	
	public String getEncodedMinimumSD() {
		return encodeXML(MinimumSD);
	}
	
	public void setMinimumSD(String MinimumSD) {
		this.MinimumSD = MinimumSD;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getMaximumSD() {
		return MaximumSD;
	}
	
	public String getEncodedMaximumSD() {
		return encodeXML(MaximumSD);
	}
	
	public void setMaximumSD(String MaximumSD) {
		this.MaximumSD = MaximumSD;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getMinimumPCD() {
		return MinimumPCD;
	}
	
	public String getEncodedMinimumPCD() {
		return encodeXML(MinimumPCD);
	}
	
	public void setMinimumPCD(String MinimumPCD) {
		this.MinimumPCD = MinimumPCD;
	}
	
	
	
	
	@ColumnWidth(255)
	public String getMaximumPCD() {
		return MaximumPCD;
	}
	
	public String getEncodedMaximumPCD() {
		return encodeXML(MaximumPCD);
	}
	
	public void setMaximumPCD(String MaximumPCD) {
		this.MaximumPCD = MaximumPCD;
	}
	
	
	
	


	/* =======================================================================
	   clone()
	   ======================================================================= */
	@Override
	public Object clone() {
		// The copy is always built as a plain LegaFilter through the setters, even when called on
		// a subclass. Sharing the String references is enough for an independent copy because a
		// String cannot change.
		LegaFilter m = new LegaFilter();
		m.setUserId( getUserId() );
		m.setDepartmentList( getDepartmentList() );
		m.setGroupList( getGroupList() );
		m.setTypeList( getTypeList() );
		m.setStatusList( getStatusList() );
		m.setBenefitAxis( getBenefitAxis() );
		m.setInvestmentAxis( getInvestmentAxis() );
		m.setFocusAxis( getFocusAxis() );
		m.setBreakdownAxis( getBreakdownAxis() );
		m.setIconColor( getIconColor() );
		m.setImpactAxis( getImpactAxis() );
		m.setTimeAxis( getTimeAxis() );
		m.setMinimumSD( getMinimumSD() );
		m.setMaximumSD( getMaximumSD() );
		m.setMinimumPCD( getMinimumPCD() );
		m.setMaximumPCD( getMaximumPCD() );
		// The result equals this object under equals, since all sixteen fields were copied.
		return m;
	}
	


	/* =======================================================================
	   initializeFromXMLFile()
	   ======================================================================= */
	public void initializeFromXMLFile(String fileXML) {
		// A null path returns at once and leaves every field as it was.
		if (fileXML == null) {
			return;
		}
		
		// No exception leaves this method. A parse error or read error is printed, and a
		// ParserConfigurationException is dropped without output, so callers cannot tell from the
		// return whether anything was loaded.
		try {
			// 1) Create a new handler
			LegaFilterSaxHandler handler = (new LegaFilterSaxHandler());

			// 1a) set this LegaFilter to this handler
			handler.setLegaFilter(this);

			// 2) Use the default (non validating) parser, without external entities
			SAXParserFactory  factory = SAXParserFactory.newInstance();
			// These two standard SAX feature flags tell the parser not to fetch external general
			// or parameter entities while reading.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// 3) Open & Read the file
			FileReader   r     = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// The reader decodes the file as UTF-8. Because the InputSource wraps a character
			// stream, the parser takes its characters from the reader and does not apply an
			// encoding named in the XML declaration.
			SAXParser      saxParser   = factory.newSAXParser();

			// 4) Get the doc
			saxParser.parse( new InputSource(r), handler );
			// The reader is closed here, which happens only when parse returns normally.
			r.close();

		}
		catch (SAXException se) {
			// SAXNotRecognizedException and SAXNotSupportedException from setFeature are also
			// SAXExceptions. A parser that rejects either feature ends up here before the file is
			// opened.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// expected and ok
			
			if (fileXML.endsWith("profile.xml")) {
				// A missing file is reported only when its name ends in profile.xml, project.xml
				// or description.xml. Any other missing file passes silently. In every case the
				// file could not be opened, so parsing never started.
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
			// This clause must stay after the FileNotFoundException clause, because that exception
			// is a subclass of IOException. In the reverse order the compiler rejects the narrower
			// clause as unreachable.
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
	}
	
	
	/* =======================================================================
	   initializeFromXMLString()
	   ======================================================================= */
	public void initializeFromXMLString(String xmlString) {
		// As with the file variant, null input returns at once and leaves the fields unchanged.
		if (xmlString == null) {
			return;
		}
		
		try {
			// 1) Create a new handler
			LegaFilterSaxHandler handler = (new LegaFilterSaxHandler());

			// 1a) set this LegaFilter to this handler
			handler.setLegaFilter(this);

			// 2) Use the default (non validating) parser, without external entities
			SAXParserFactory              factory = SAXParserFactory.newInstance();
			// The same two entity features are turned off as in initializeFromXMLFile. A parser
			// that does not support them fails into the SAXException clause below.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// 3) Create Stream
			byte[]  xmlBytes = xmlString.getBytes("UTF-8");
			// Here the parser reads raw bytes and works out the encoding itself. The bytes are
			// always UTF-8, so xmlString should declare no encoding, or declare UTF-8. The offset
			// and length span the whole array.
			ByteArrayInputStream  bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);

			// 4) Create the parser
			SAXParser      saxParser   = factory.newSAXParser();

			// 5) Parse the stream
			saxParser.parse( new InputSource(bsis), handler );

		}
		catch (SAXException se) {
			// The full input string goes into the message, so a large document makes an equally
			// large log line.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			// This clause is required because both getBytes(String) and parse declare IOException.
			// UTF-8 is a charset that every Java platform must support.
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
	}
	
	
	
	/* =======================================================================
	   getXML()
	   ======================================================================= */
	public String getXML() {
		// Delegates with true and returns the full document form.
		return getXML( true );
	}
	/* =======================================================================
	   getXML( boolean internal )
	   ======================================================================= */
	public String getXML(boolean internal) {
		// Builds a standalone document: the XML declaration, the LegaFilter start tag with an xsi
		// namespace declaration, one attribute per line, and a self-closing end. For example, a
		// UserId of u7 yields the line UserId = "u7".
		StringBuilder sb = new StringBuilder();

		// 1) GET HEADER
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<LegaFilter\n" );
		sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
		sb.append( "\txsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\n" );

		// 2) GET INNER XML
		sb.append( "UserId = \"" + getEncodedUserId() + "\"\n" );
		// Attribute lines here have no indentation. Apart from that, the text matches toString,
		// which puts a tab before each attribute. XML allows the spaces around each equals sign.
		sb.append( "DepartmentList = \"" + getEncodedDepartmentList() + "\"\n" );
		sb.append( "GroupList = \"" + getEncodedGroupList() + "\"\n" );
		sb.append( "TypeList = \"" + getEncodedTypeList() + "\"\n" );
		sb.append( "StatusList = \"" + getEncodedStatusList() + "\"\n" );
		sb.append( "BenefitAxis = \"" + getEncodedBenefitAxis() + "\"\n" );
		sb.append( "InvestmentAxis = \"" + getEncodedInvestmentAxis() + "\"\n" );
		sb.append( "FocusAxis = \"" + getEncodedFocusAxis() + "\"\n" );
		sb.append( "BreakdownAxis = \"" + getEncodedBreakdownAxis() + "\"\n" );
		sb.append( "IconColor = \"" + getEncodedIconColor() + "\"\n" );
		sb.append( "ImpactAxis = \"" + getEncodedImpactAxis() + "\"\n" );
		sb.append( "TimeAxis = \"" + getEncodedTimeAxis() + "\"\n" );
		sb.append( "MinimumSD = \"" + getEncodedMinimumSD() + "\"\n" );
		sb.append( "MaximumSD = \"" + getEncodedMaximumSD() + "\"\n" );
		sb.append( "MinimumPCD = \"" + getEncodedMinimumPCD() + "\"\n" );
		sb.append( "MaximumPCD = \"" + getEncodedMaximumPCD() + "\"\n" );

		// 3) GET CLOSE
		sb.append( "      />" );

		return sb.toString();
	}


	/* =======================================================================
	   getInnerXML()
	   ======================================================================= */
	public String getInnerXML() {
		// Sizes the buffer before building: 50 for the start tag, 50 plus the encoded length for
		// each of the sixteen attributes, and 10 for the close. With every field empty that gives
		// 50 + 16 × 50 + 10 = 860, so the buffer starts at 861 characters. It grows by itself if
		// the text runs longer.
		int strSize = 0;

		strSize += 50;
		// Each encoded getter runs twice in this method, once here to measure and once below to
		// write, so encodeXML is called thirty-two times per call.
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedDepartmentList().length();
		strSize += 50 + getEncodedGroupList().length();
		strSize += 50 + getEncodedTypeList().length();
		strSize += 50 + getEncodedStatusList().length();
		strSize += 50 + getEncodedBenefitAxis().length();
		strSize += 50 + getEncodedInvestmentAxis().length();
		strSize += 50 + getEncodedFocusAxis().length();
		strSize += 50 + getEncodedBreakdownAxis().length();
		strSize += 50 + getEncodedIconColor().length();
		strSize += 50 + getEncodedImpactAxis().length();
		strSize += 50 + getEncodedTimeAxis().length();
		strSize += 50 + getEncodedMinimumSD().length();
		strSize += 50 + getEncodedMaximumSD().length();
		strSize += 50 + getEncodedMinimumPCD().length();
		strSize += 50 + getEncodedMaximumPCD().length();
		strSize += 10;  // for closing tag

		StringBuffer sb = new StringBuffer(strSize+1);

		// There is no XML declaration or namespace here. The element is indented one tab, its
		// attributes two tabs, and it ends with a newline, so several such fragments can be placed
		// in sequence inside an enclosing document.
		sb.append( "\t<LegaFilter\n" );
		sb.append( "\t\tUserId = \"" + getEncodedUserId() + "\"\n" );
		sb.append( "\t\tDepartmentList = \"" + getEncodedDepartmentList() + "\"\n" );
		sb.append( "\t\tGroupList = \"" + getEncodedGroupList() + "\"\n" );
		sb.append( "\t\tTypeList = \"" + getEncodedTypeList() + "\"\n" );
		sb.append( "\t\tStatusList = \"" + getEncodedStatusList() + "\"\n" );
		sb.append( "\t\tBenefitAxis = \"" + getEncodedBenefitAxis() + "\"\n" );
		sb.append( "\t\tInvestmentAxis = \"" + getEncodedInvestmentAxis() + "\"\n" );
		sb.append( "\t\tFocusAxis = \"" + getEncodedFocusAxis() + "\"\n" );
		sb.append( "\t\tBreakdownAxis = \"" + getEncodedBreakdownAxis() + "\"\n" );
		sb.append( "\t\tIconColor = \"" + getEncodedIconColor() + "\"\n" );
		sb.append( "\t\tImpactAxis = \"" + getEncodedImpactAxis() + "\"\n" );
		sb.append( "\t\tTimeAxis = \"" + getEncodedTimeAxis() + "\"\n" );
		sb.append( "\t\tMinimumSD = \"" + getEncodedMinimumSD() + "\"\n" );
		sb.append( "\t\tMaximumSD = \"" + getEncodedMaximumSD() + "\"\n" );
		sb.append( "\t\tMinimumPCD = \"" + getEncodedMinimumPCD() + "\"\n" );
		sb.append( "\t\tMaximumPCD = \"" + getEncodedMaximumPCD() + "\"\n" );
		// The self-closing tag means the element never has children, since all data travels in
		// attributes.
		sb.append( "\t/>\n" );

		return sb.toString();

	}
	
	

	/* =======================================================================
	   copyStringAttrs
	   ======================================================================= */
	public LegaFilter copyStringAttrs() {
		// Gives the same result as clone but is typed as LegaFilter, so callers need no cast. All
		// sixteen fields are Strings, so copying the references is a full copy.
		LegaFilter  copyVar = new LegaFilter();

		copyVar.setUserId(
			getUserId()
		);
		
		copyVar.setDepartmentList(
			getDepartmentList()
		);
		
		copyVar.setGroupList(
			getGroupList()
		);
		
		copyVar.setTypeList(
			getTypeList()
		);
		
		copyVar.setStatusList(
			getStatusList()
		);
		
		copyVar.setBenefitAxis(
			getBenefitAxis()
		);
		
		copyVar.setInvestmentAxis(
			getInvestmentAxis()
		);
		
		copyVar.setFocusAxis(
			getFocusAxis()
		);
		
		copyVar.setBreakdownAxis(
			getBreakdownAxis()
		);
		
		copyVar.setIconColor(
			getIconColor()
		);
		
		copyVar.setImpactAxis(
			getImpactAxis()
		);
		
		copyVar.setTimeAxis(
			getTimeAxis()
		);
		
		copyVar.setMinimumSD(
			getMinimumSD()
		);
		
		copyVar.setMaximumSD(
			getMaximumSD()
		);
		
		copyVar.setMinimumPCD(
			getMinimumPCD()
		);
		
		copyVar.setMaximumPCD(
			getMaximumPCD()
		);

		// The returned instance shares no mutable state with this one. Later setter calls on
		// either object do not affect the other.
		return copyVar;
	}

	

	
	/* =======================================================================
	   equals()
	   ======================================================================= */
	@Override
	public boolean equals(Object o) {
		// A null argument or one of another type is never equal.
		if (!(o instanceof LegaFilter))
			return(false);

		// The instanceof test also accepts subclasses, so a subclass instance with the same
		// sixteen values compares equal to a plain LegaFilter.
		LegaFilter  m = (LegaFilter)o;

		// Each pair goes to the two-argument equals inherited from BaseObject, and the method
		// returns false at the first field that differs, in declaration order.
		if (!equals( getUserId(), m.getUserId()) )
			return false;
		if (!equals( getDepartmentList(), m.getDepartmentList()) )
			return false;
		if (!equals( getGroupList(), m.getGroupList()) )
			return false;
		if (!equals( getTypeList(), m.getTypeList()) )
			return false;
		if (!equals( getStatusList(), m.getStatusList()) )
			return false;
		if (!equals( getBenefitAxis(), m.getBenefitAxis()) )
			return false;
		if (!equals( getInvestmentAxis(), m.getInvestmentAxis()) )
			return false;
		if (!equals( getFocusAxis(), m.getFocusAxis()) )
			return false;
		if (!equals( getBreakdownAxis(), m.getBreakdownAxis()) )
			return false;
		if (!equals( getIconColor(), m.getIconColor()) )
			return false;
		if (!equals( getImpactAxis(), m.getImpactAxis()) )
			return false;
		if (!equals( getTimeAxis(), m.getTimeAxis()) )
			return false;
		if (!equals( getMinimumSD(), m.getMinimumSD()) )
			return false;
		if (!equals( getMaximumSD(), m.getMaximumSD()) )
			return false;
		if (!equals( getMinimumPCD(), m.getMinimumPCD()) )
			return false;
		if (!equals( getMaximumPCD(), m.getMaximumPCD()) )
			return false;

		// Reached only when all sixteen pairs matched. The MetaInfo cache is static and plays no
		// part in the comparison.
		return true;
	}

	
	
	
	/* =======================================================================
	   toString()
	   ======================================================================= */
	@Override
	public String toString() {
		// Gives the same header and self-closing end as getXML, with a tab before each attribute
		// line. The text is built by repeated String concatenation rather than a builder.
		String xmlStr = new String();
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaFilter\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tDepartmentList = \"" + getEncodedDepartmentList() + "\"\n";
		xmlStr += "\tGroupList = \"" + getEncodedGroupList() + "\"\n";
		xmlStr += "\tTypeList = \"" + getEncodedTypeList() + "\"\n";
		xmlStr += "\tStatusList = \"" + getEncodedStatusList() + "\"\n";
		xmlStr += "\tBenefitAxis = \"" + getEncodedBenefitAxis() + "\"\n";
		xmlStr += "\tInvestmentAxis = \"" + getEncodedInvestmentAxis() + "\"\n";
		xmlStr += "\tFocusAxis = \"" + getEncodedFocusAxis() + "\"\n";
		xmlStr += "\tBreakdownAxis = \"" + getEncodedBreakdownAxis() + "\"\n";
		xmlStr += "\tIconColor = \"" + getEncodedIconColor() + "\"\n";
		xmlStr += "\tImpactAxis = \"" + getEncodedImpactAxis() + "\"\n";
		xmlStr += "\tTimeAxis = \"" + getEncodedTimeAxis() + "\"\n";
		xmlStr += "\tMinimumSD = \"" + getEncodedMinimumSD() + "\"\n";
		xmlStr += "\tMaximumSD = \"" + getEncodedMaximumSD() + "\"\n";
		xmlStr += "\tMinimumPCD = \"" + getEncodedMinimumPCD() + "\"\n";
		xmlStr += "\tMaximumPCD = \"" + getEncodedMaximumPCD() + "\"\n";
		xmlStr += "      />";
		// The result is a complete XML document, so printing or logging a LegaFilter shows every
		// encoded value.
		return xmlStr;
	}
}

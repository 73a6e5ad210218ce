package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The LegaFilterAxes object maps to the LegaFilterAxes table.
 *
 */
public class LegaFilterAxes extends BaseObject {


	protected String UserId = "";

	protected String LastViewId = "";

	protected String BenefitAxis = "";

	protected String InvestmentAxis = "";

	protected String SizeAxis = "";

	protected String FocusAxis = "";

	protected String BreakdownAxis = "";

	protected String IconColor = "";

	protected String ImpactAxis = "";

	protected String TimeAxis = "";

	protected String ReportOptions = "";
	private static MetaInfo metaInfo;


	/**
	 * Builds the shared metadata lazily from a throwaway instance; two threads entering at once
	 * may each build one, and the last assignment wins.
	 */
	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
		{
			metaInfo = new MetaInfo(new LegaFilterAxes().getClass());
		}
		return metaInfo;
	}

	/**
	 * Checks if all values of this object are empty (for virgin objects).
	 * @return true when all values are empty, false otherwise
	 */
	public boolean isEmpty()
	{
		if ( !"".equals(getUserId()) ) return false;
		if ( !"".equals(getLastViewId()) ) return false;
		if ( !"".equals(getBenefitAxis()) ) return false;
		if ( !"".equals(getInvestmentAxis()) ) return false;
		if ( !"".equals(getSizeAxis()) ) return false;
		if ( !"".equals(getFocusAxis()) ) return false;
		if ( !"".equals(getBreakdownAxis()) ) return false;
		if ( !"".equals(getIconColor()) ) return false;
		if ( !"".equals(getImpactAxis()) ) return false;
		if ( !"".equals(getTimeAxis()) ) return false;
		if ( !"".equals(getReportOptions()) ) return false;

		return true;
	}


	//====================================================================
	// Get/Set methods for each variable defined in the LegaFilterAxes table.
	//====================================================================

	//----------bean get/set for UserId--------------------------------
	/**
	 * UserId
	 *
	 * @return the value of UserId
	 */
	@ColumnWidth(12)
	public String getUserId()
	{
		return UserId;

	} // getUserId

	public String getEncodedUserId()
	{
		return encodeXML( UserId );

	} // getEncodedUserId

	public void setUserId(String value)
	{
		UserId = value;

	} // setUserId

	//----------bean get/set for LastViewId--------------------------------
	/**
	 * LastViewId
	 *
	 * @return the value of LastViewId
	 */
	@ColumnWidth(40)
	public String getLastViewId()
	{
		return LastViewId;

	} // getLastViewId

	public String getEncodedLastViewId()
	{
		return encodeXML( LastViewId );

	} // getEncodedLastViewId

	public void setLastViewId(String value)
	{
		LastViewId = value;

	} // setLastViewId

	//----------bean get/set for BenefitAxis--------------------------------
	/**
	 * BenefitAxis
	 *
	 * @return the value of BenefitAxis
	 */
	@ColumnWidth(40)
	public String getBenefitAxis()
	{
		return BenefitAxis;

	} // getBenefitAxis

	public String getEncodedBenefitAxis()
	{
		return encodeXML( BenefitAxis );

	} // getEncodedBenefitAxis

	public void setBenefitAxis(String value)
	{
		BenefitAxis = value;

	} // setBenefitAxis

	//----------bean get/set for InvestmentAxis--------------------------------
	/**
	 * InvestmentAxis
	 *
	 * @return the value of InvestmentAxis
	 */
	@ColumnWidth(40)
	public String getInvestmentAxis()
	{
		return InvestmentAxis;

	} // getInvestmentAxis

	public String getEncodedInvestmentAxis()
	{
		return encodeXML( InvestmentAxis );

	} // getEncodedInvestmentAxis

	public void setInvestmentAxis(String value)
	{
		InvestmentAxis = value;

	} // setInvestmentAxis

	//----------bean get/set for SizeAxis--------------------------------
	/**
	 * SizeAxis
	 *
	 * @return the value of SizeAxis
	 */
	@ColumnWidth(40)
	public String getSizeAxis()
	{
		return SizeAxis;

	} // getSizeAxis

	public String getEncodedSizeAxis()
	{
		return encodeXML( SizeAxis );

	} // getEncodedSizeAxis

	public void setSizeAxis(String value)
	{
		SizeAxis = value;

	} // setSizeAxis

	//----------bean get/set for FocusAxis--------------------------------
	/**
	 * FocusAxis
	 *
	 * @return the value of FocusAxis
	 */
	@ColumnWidth(40)
	public String getFocusAxis()
	{
		return FocusAxis;

	} // getFocusAxis

	public String getEncodedFocusAxis()
	{
		return encodeXML( FocusAxis );

	} // getEncodedFocusAxis

	public void setFocusAxis(String value)
	{
		FocusAxis = value;

	} // setFocusAxis

	//----------bean get/set for BreakdownAxis--------------------------------
	/**
	 * BreakdownAxis
	 *
	 * @return the value of BreakdownAxis
	 */
	@ColumnWidth(40)
	public String getBreakdownAxis()
	{
		return BreakdownAxis;

	} // getBreakdownAxis

	public String getEncodedBreakdownAxis()
	{
		return encodeXML( BreakdownAxis );

	} // getEncodedBreakdownAxis

	public void setBreakdownAxis(String value)
	{
		BreakdownAxis = value;

	} // setBreakdownAxis

	//----------bean get/set for IconColor--------------------------------
	/**
	 * IconColor
	 *
	 * @return the value of IconColor
	 */
	@ColumnWidth(30)
	public String getIconColor()
	{
		return IconColor;

	} // getIconColor

	public String getEncodedIconColor()
	{
		return encodeXML( IconColor );

	} // getEncodedIconColor

	public void setIconColor(String value)
	{
		IconColor = value;

	} // setIconColor

	//----------bean get/set for ImpactAxis--------------------------------
	/**
	 * ImpactAxis
	 *
	 * @return the value of ImpactAxis
	 */
	@ColumnWidth(30)
	public String getImpactAxis()
	{
		return ImpactAxis;

	} // getImpactAxis

	public String getEncodedImpactAxis()
	{
		return encodeXML( ImpactAxis );

	} // getEncodedImpactAxis

	public void setImpactAxis(String value)
	{
		ImpactAxis = value;

	} // setImpactAxis

	//----------bean get/set for TimeAxis--------------------------------
	/**
	 * TimeAxis
	 *
	 * @return the value of TimeAxis
	 */
	@ColumnWidth(30)
	public String getTimeAxis()
	{
		return TimeAxis;

	} // getTimeAxis

	public String getEncodedTimeAxis()
	{
		return encodeXML( TimeAxis );

	} // getEncodedTimeAxis

	public void setTimeAxis(String value)
	{
		TimeAxis = value;

	} // setTimeAxis

	//----------bean get/set for ReportOptions--------------------------------
	/**
	 * ReportOptions
	 *
	 * @return the value of ReportOptions
	 */
	@ColumnWidth(255)
	public String getReportOptions()
	{
		return ReportOptions;

	} // getReportOptions

	public String getEncodedReportOptions()
	{
		return encodeXML( ReportOptions );

	} // getEncodedReportOptions

	public void setReportOptions(String value)
	{
		ReportOptions = value;

	} // setReportOptions



	/**
	 * Copies every field including UserId.
	 */
	@Override
	public Object clone()
	{
		LegaFilterAxes m = new LegaFilterAxes();
		m.setUserId( this.getUserId() );
		m.setLastViewId( this.getLastViewId() );
		m.setBenefitAxis( this.getBenefitAxis() );
		m.setInvestmentAxis( this.getInvestmentAxis() );
		m.setSizeAxis( this.getSizeAxis() );
		m.setFocusAxis( this.getFocusAxis() );
		m.setBreakdownAxis( this.getBreakdownAxis() );
		m.setIconColor( this.getIconColor() );
		m.setImpactAxis( this.getImpactAxis() );
		m.setTimeAxis( this.getTimeAxis() );
		m.setReportOptions( this.getReportOptions() );
		return m;

	} // clone



	/**
	 * Reads a LegaFilterAxes document from the file path and overwrites only the attributes
	 * present in it; fields the file lacks keep their current values. A null path does nothing,
	 * and every failure is caught here, never thrown.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
			return;
		try
		{
			LegaFilterAxesSaxHandler handler = new LegaFilterAxesSaxHandler();
			handler.setLegaFilterAxes(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The file is read as UTF-8, the encoding named in the XML declaration.
			FileReader reader = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			// The reader is closed only when parsing succeeds; if parse throws, this line is
			// skipped.
			reader.close();
		}
		catch(SAXException se)
		{
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch(FileNotFoundException fnfe)
		{
			// A missing file is reported only for names ending in profile.xml, project.xml or
			// description.xml; any other missing file is ignored without a message.
			if (fileXML.endsWith("profile.xml"))
			{
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else
			if (fileXML.endsWith("project.xml"))
			{
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else
			if (fileXML.endsWith("description.xml"))
			{
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		}
		catch(IOException ioe)
		{
			System.err.println("Error reading file: "+fileXML+ioe);
		}
		catch(ParserConfigurationException pce)
		{}

	} // initializeFromXMLFile


	/**
	 * Same as initializeFromXMLFile but parses an in-memory string; a null string does nothing and
	 * errors are only printed.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
			return;
		try
		{
			LegaFilterAxesSaxHandler handler = new LegaFilterAxesSaxHandler();
			handler.setLegaFilterAxes(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The string is encoded as UTF-8, matching the encoding declared by getXML, which the
			// parser then uses to decode it.
			byte[] xmlBytes = xmlString.getBytes(StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch(SAXException se)
		{
			// The whole input string is printed to stderr on a failure.
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
		catch(IOException ioe)
		{
			System.err.println("Error reading string: "+xmlString+ioe);
		}
		catch(ParserConfigurationException pce)
		{}

	} // initializeFromXMLString


	public String getXML()
	{
		return getXML(true);

	} // getXML()



	/**
	 * The internal flag is ignored, so both overloads return the same text. The output is one
	 * LegaFilterAxes element with every field as an encoded attribute, readable back by the SAX
	 * handler.
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFilterAxes\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("UserId = \""+getEncodedUserId()+"\"\n");
		sb.append("LastViewId = \""+getEncodedLastViewId()+"\"\n");
		sb.append("BenefitAxis = \""+getEncodedBenefitAxis()+"\"\n");
		sb.append("InvestmentAxis = \""+getEncodedInvestmentAxis()+"\"\n");
		sb.append("SizeAxis = \""+getEncodedSizeAxis()+"\"\n");
		sb.append("FocusAxis = \""+getEncodedFocusAxis()+"\"\n");
		sb.append("BreakdownAxis = \""+getEncodedBreakdownAxis()+"\"\n");
		sb.append("IconColor = \""+getEncodedIconColor()+"\"\n");
		sb.append("ImpactAxis = \""+getEncodedImpactAxis()+"\"\n");
		sb.append("TimeAxis = \""+getEncodedTimeAxis()+"\"\n");
		sb.append("ReportOptions = \""+getEncodedReportOptions()+"\"\n");
		sb.append("      />");
		return sb.toString();

	} // getXML



	/**
	 * Returns the element indented one tab and without an XML declaration, for embedding inside a
	 * larger document.
	 */
	public String getInnerXML()
	{
		// This is only the starting capacity: 50 plus, for each of the 11 fields, 50 plus its
		// encoded length, plus 10. With all fields empty that is 50+550+10 = 610. An estimate that
		// is too small only makes the buffer grow.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedLastViewId().length();
		strSize += 50 + getEncodedBenefitAxis().length();
		strSize += 50 + getEncodedInvestmentAxis().length();
		strSize += 50 + getEncodedSizeAxis().length();
		strSize += 50 + getEncodedFocusAxis().length();
		strSize += 50 + getEncodedBreakdownAxis().length();
		strSize += 50 + getEncodedIconColor().length();
		strSize += 50 + getEncodedImpactAxis().length();
		strSize += 50 + getEncodedTimeAxis().length();
		strSize += 50 + getEncodedReportOptions().length();
		strSize += 10; // for safety

		StringBuffer sb = new StringBuffer(strSize+1);
		sb.append("\t<LegaFilterAxes\n");
		sb.append("\t\tUserId = \""+getEncodedUserId()+"\"\n");
		sb.append("\t\tLastViewId = \""+getEncodedLastViewId()+"\"\n");
		sb.append("\t\tBenefitAxis = \""+getEncodedBenefitAxis()+"\"\n");
		sb.append("\t\tInvestmentAxis = \""+getEncodedInvestmentAxis()+"\"\n");
		sb.append("\t\tSizeAxis = \""+getEncodedSizeAxis()+"\"\n");
		sb.append("\t\tFocusAxis = \""+getEncodedFocusAxis()+"\"\n");
		sb.append("\t\tBreakdownAxis = \""+getEncodedBreakdownAxis()+"\"\n");
		sb.append("\t\tIconColor = \""+getEncodedIconColor()+"\"\n");
		sb.append("\t\tImpactAxis = \""+getEncodedImpactAxis()+"\"\n");
		sb.append("\t\tTimeAxis = \""+getEncodedTimeAxis()+"\"\n");
		sb.append("\t\tReportOptions = \""+getEncodedReportOptions()+"\"\n");
		sb.append("\t/>\n");
		return sb.toString();

	} // getInnerXML



	/**
	 * Copies all eleven fields, UserId included, like clone; the copy shares the same String
	 * instances, which is harmless because strings are immutable.
	 */
	public LegaFilterAxes copyStringAttrs()
	{
		LegaFilterAxes copyVar = new LegaFilterAxes();

		copyVar.setUserId( this.getUserId() );
		copyVar.setLastViewId( this.getLastViewId() );
		copyVar.setBenefitAxis( this.getBenefitAxis() );
		copyVar.setInvestmentAxis( this.getInvestmentAxis() );
		copyVar.setSizeAxis( this.getSizeAxis() );
		copyVar.setFocusAxis( this.getFocusAxis() );
		copyVar.setBreakdownAxis( this.getBreakdownAxis() );
		copyVar.setIconColor( this.getIconColor() );
		copyVar.setImpactAxis( this.getImpactAxis() );
		copyVar.setTimeAxis( this.getTimeAxis() );
		copyVar.setReportOptions( this.getReportOptions() );

		return copyVar;

	} // copyStringAttrs



	//====================================================================
	// Compare methods for comparing two objects.
	//====================================================================

	@Override
	public boolean equals(Object o)
	{
		// A null or non-LegaFilterAxes argument returns false.
		// hashCode is not overridden here, so equal objects may hash differently unless BaseObject
		// overrides it.
		if (!(o instanceof LegaFilterAxes))
			return false;

		// Compares all eleven fields, UserId included.
		LegaFilterAxes m = (LegaFilterAxes)o;
		if (!equals(this.getUserId(), m.getUserId())) return false;
		if (!equals(this.getLastViewId(), m.getLastViewId())) return false;
		if (!equals(this.getBenefitAxis(), m.getBenefitAxis())) return false;
		if (!equals(this.getInvestmentAxis(), m.getInvestmentAxis())) return false;
		if (!equals(this.getSizeAxis(), m.getSizeAxis())) return false;
		if (!equals(this.getFocusAxis(), m.getFocusAxis())) return false;
		if (!equals(this.getBreakdownAxis(), m.getBreakdownAxis())) return false;
		if (!equals(this.getIconColor(), m.getIconColor())) return false;
		if (!equals(this.getImpactAxis(), m.getImpactAxis())) return false;
		if (!equals(this.getTimeAxis(), m.getTimeAxis())) return false;
		if (!equals(this.getReportOptions(), m.getReportOptions())) return false;
		return true;

	} // equals



	//====================================================================
	// Generate output for displaying an object to a file, etc.
	//====================================================================

	@Override
	public String toString()
	{
		// Same content as getXML, except every field attribute is indented by a tab.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaFilterAxes\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tUserId = \""+getEncodedUserId()+"\"\n";
		xmlStr += "\tLastViewId = \""+getEncodedLastViewId()+"\"\n";
		xmlStr += "\tBenefitAxis = \""+getEncodedBenefitAxis()+"\"\n";
		xmlStr += "\tInvestmentAxis = \""+getEncodedInvestmentAxis()+"\"\n";
		xmlStr += "\tSizeAxis = \""+getEncodedSizeAxis()+"\"\n";
		xmlStr += "\tFocusAxis = \""+getEncodedFocusAxis()+"\"\n";
		xmlStr += "\tBreakdownAxis = \""+getEncodedBreakdownAxis()+"\"\n";
		xmlStr += "\tIconColor = \""+getEncodedIconColor()+"\"\n";
		xmlStr += "\tImpactAxis = \""+getEncodedImpactAxis()+"\"\n";
		xmlStr += "\tTimeAxis = \""+getEncodedTimeAxis()+"\"\n";
		xmlStr += "\tReportOptions = \""+getEncodedReportOptions()+"\"\n";
		xmlStr += "      />";

		return xmlStr;

	} // toString

} // class LegaFilterAxes

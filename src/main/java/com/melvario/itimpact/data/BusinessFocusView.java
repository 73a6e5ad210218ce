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
 * Data object for one business focus view: seven string attributes that default to "" and two
 * transient object slots that default to null and are never serialized to XML.
 */
public class BusinessFocusView extends BaseObject
{

	protected String FocusId = "";
	protected String Name = "";
	protected String FocusAxis = "";
	protected String InvestmentAxis = "";
	protected String NumInvestments = "";
	protected String TotalValue = "";
	protected String Clipped = "";

	// Transient variables
	protected Object FocusInvestmentsVector = null;
	protected Object FocusInvestmentViewSet = null;
	private static MetaInfo metaInfo;

	// Common Constructor
	public BusinessFocusView() {
	}

	// Method for obtaining meta data for this object for use by web site
	// operations
	public static MetaInfo getMetaInfo()
	{
		// Lazily creates the shared meta data on first call; the check and assignment are not
		// synchronized, so concurrent first calls may each build one.
		if (metaInfo == null) {
			metaInfo = new MetaInfo(new BusinessFocusView().getClass());
		}
		return metaInfo;
	}

	// Checks if all attribute values are empty
	public boolean isEmpty()
	{
		// Uses "".equals(value) so a null attribute counts as non-empty rather than throwing.
		if (!"".equals(getFocusId())) return false;
		if (!"".equals(getName())) return false;
		if (!"".equals(getFocusAxis())) return false;
		if (!"".equals(getInvestmentAxis())) return false;
		if (!"".equals(getNumInvestments())) return false;
		if (!"".equals(getTotalValue())) return false;
		if (!"".equals(getClipped())) return false;
		return true;
	}

	// XML Encoding Function
	public String getEncodedFocusId()
	{
		return encodeXML(FocusId);
	}

	/**
	 * Every attribute getter carries a width of 255, including the two transient object getters.
	 */
	@ColumnWidth(255)
	public String getFocusId()
	{
		return FocusId;
	}

	public void setFocusId(String focusId)
	{
		FocusId = focusId;
	}

	// XML Encoding Function
	public String getEncodedName()
	{
		return encodeXML(Name);
	}

	@ColumnWidth(255)
	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	// XML Encoding Function
	public String getEncodedFocusAxis()
	{
		return encodeXML(FocusAxis);
	}

	@ColumnWidth(255)
	public String getFocusAxis()
	{
		return FocusAxis;
	}

	public void setFocusAxis(String focusAxis)
	{
		FocusAxis = focusAxis;
	}

	// XML Encoding Function
	public String getEncodedInvestmentAxis()
	{
		return encodeXML(InvestmentAxis);
	}

	@ColumnWidth(255)
	public String getInvestmentAxis()
	{
		return InvestmentAxis;
	}

	public void setInvestmentAxis(String investmentAxis)
	{
		InvestmentAxis = investmentAxis;
	}

	// XML Encoding Function
	public String getEncodedNumInvestments()
	{
		return encodeXML(NumInvestments);
	}

	@ColumnWidth(255)
	public String getNumInvestments()
	{
		return NumInvestments;
	}

	public void setNumInvestments(String numInvestments)
	{
		NumInvestments = numInvestments;
	}

	// XML Encoding Function
	public String getEncodedTotalValue()
	{
		return encodeXML(TotalValue);
	}

	@ColumnWidth(255)
	public String getTotalValue()
	{
		return TotalValue;
	}

	public void setTotalValue(String totalValue)
	{
		TotalValue = totalValue;
	}

	// XML Encoding Function
	public String getEncodedClipped()
	{
		return encodeXML(Clipped);
	}

	@ColumnWidth(255)
	public String getClipped()
	{
		return Clipped;
	}

	public void setClipped(String clipped)
	{
		Clipped = clipped;
	}

	@ColumnWidth(255)
	public Object getFocusInvestmentsVector()
	{
		return FocusInvestmentsVector;
	}

	public void setFocusInvestmentsVector(Object focusInvestmentsVector)
	{
		FocusInvestmentsVector = focusInvestmentsVector;
	}

	@ColumnWidth(255)
	public Object getFocusInvestmentViewSet()
	{
		return FocusInvestmentViewSet;
	}

	public void setFocusInvestmentViewSet(Object focusInvestmentViewSet)
	{
		FocusInvestmentViewSet = focusInvestmentViewSet;
	}

	/**
	 * Copies only the seven string attributes; the transient slots stay null in the copy, so the
	 * copy is not equal to an original whose transient slots are set.
	 */
	public Object clone()
	{
		// Constructor
		BusinessFocusView copyVar = new BusinessFocusView();


		// For each Member
		copyVar.setFocusId(getFocusId());
		copyVar.setName(getName());
		copyVar.setFocusAxis(getFocusAxis());
		copyVar.setInvestmentAxis(getInvestmentAxis());
		copyVar.setNumInvestments(getNumInvestments());
		copyVar.setTotalValue(getTotalValue());
		copyVar.setClipped(getClipped());

		// Return copy variable
		return copyVar;
	}

	// Keep the parser from resolving external entities and DTDs
	private static void disableExternalEntities(SAXParserFactory factory)
	{
		// Any failure to set a feature is swallowed, so parsing still runs with whatever entity
		// handling the parser has by default.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (Exception e) {
			// Parser does not support these features; continue with its defaults
		}
	}


	/**
	 * Loads attributes from the file at this path into this object; attributes absent from the
	 * file keep their current values.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		// Return if no string
		if (fileXML == null) return;

		try {
			// Use a BusinessFocusViewSaxHandler as the SAX event handler
			BusinessFocusViewSaxHandler handler = new BusinessFocusViewSaxHandler();
			handler.setBusinessFocusView(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			disableExternalEntities(factory);
			// The reader is closed only after a successful parse; an exception in parse skips the
			// close.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		}
			catch (SAXException se) {
				System.err.println("Error parsing file: " + fileXML + ": " + se);
			}
			catch (FileNotFoundException fnfe) {
				// A missing file is reported only for names ending in profile.xml, project.xml or
				// description.xml; any other missing file is silently ignored.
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
				System.err.println("Error reading file: " + fileXML + ioe);
			}
			catch (ParserConfigurationException pce) {
				// Parser configuration errors are ignored
			}

	}

	/**
	 * Same as initializeFromXMLFile but reads from an in-memory string; null returns without
	 * change.
	 */
	public void initializeFromXMLString(String xmlString) 	{
		// Return if no string
		if (xmlString == null) return;

		try {
			// Use a BusinessFocusViewSaxHandler as the SAX event handler
			BusinessFocusViewSaxHandler handler = new BusinessFocusViewSaxHandler();
			handler.setBusinessFocusView(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			disableExternalEntities(factory);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);

			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
			  catch (SAXException se) {
				  // Errors print the whole input string to standard error.
				  System.err.println("Error parsing string: " + xmlString + ": " + se);
			  }
				catch (IOException ioe) {
					System.err.println("Error reading string: " + xmlString + ioe);
				}
				catch (ParserConfigurationException pce) {
					// Parser configuration errors are ignored
				}
	}

	public String getXML()
	{
		// Defaults to the internal form; the flag does not change the output.
		return getXML(true);
	}

	/**
	 * Produces a standalone document with header, namespace and every attribute on its own line,
	 * e.g. FocusId = "a&amp;b" for a FocusId of a&b.
	 */
	public String getXML(boolean internal)
	{
		// Create Empty String Buffer
		StringBuilder sb = new StringBuilder();

		// Write XML Header string
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");

		// Write Tag Element Information
		sb.append("<BusinessFocusView\n");

		// Write Namespace Info
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		// Write All String Variables
		sb.append("FocusId = \"" + getEncodedFocusId() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("FocusAxis = \"" + getEncodedFocusAxis() + "\"\n");
		sb.append("InvestmentAxis = \"" + getEncodedInvestmentAxis() + "\"\n");
		sb.append("NumInvestments = \"" + getEncodedNumInvestments() + "\"\n");
		sb.append("TotalValue = \"" + getEncodedTotalValue() + "\"\n");
		sb.append("Clipped = \"" + getEncodedClipped() + "\"\n");
		sb.append("      />");

		// Return XML String
		return sb.toString();
	}

	/**
	 * Element without the XML header, indented for nesting inside a parent document.
	 */
	public String getInnerXML()
	{
		// Size hint only: 50 base, 50 per attribute plus its encoded length, plus 10; e.g. seven
		// empty attributes give 50 + 350 + 10 = 410, and StringBuffer grows if the hint is short.
		int strSize = 0;

		// Estimate the buffer size
		strSize = strSize + 50;
		strSize = strSize + 50 + getEncodedFocusId().length();
		strSize = strSize + 50 + getEncodedName().length();
		strSize = strSize + 50 + getEncodedFocusAxis().length();
		strSize = strSize + 50 + getEncodedInvestmentAxis().length();
		strSize = strSize + 50 + getEncodedNumInvestments().length();
		strSize = strSize + 50 + getEncodedTotalValue().length();
		strSize = strSize + 50 + getEncodedClipped().length();
		strSize = strSize + 10;

		StringBuffer sb = new StringBuffer(strSize + 1);

		// Write Tag Element Information
		sb.append("	<BusinessFocusView\n");

		// Write All String Variables
		sb.append("		FocusId = \"" + getEncodedFocusId() + "\"\n");
		sb.append("		Name = \"" + getEncodedName() + "\"\n");
		sb.append("		FocusAxis = \"" + getEncodedFocusAxis() + "\"\n");
		sb.append("		InvestmentAxis = \"" + getEncodedInvestmentAxis() + "\"\n");
		sb.append("		NumInvestments = \"" + getEncodedNumInvestments() + "\"\n");
		sb.append("		TotalValue = \"" + getEncodedTotalValue() + "\"\n");
		sb.append("		Clipped = \"" + getEncodedClipped() + "\"\n");
		sb.append("	/>\n");

		// Return XML String
		return sb.toString();
	}

	/**
	 * Same result as clone but typed; transient slots are left null.
	 */
	public BusinessFocusView copyStringAttrs()
	{
		// Constructor
		BusinessFocusView copyVar = new BusinessFocusView();

		// Copy String Variables
		copyVar.setFocusId(getFocusId());
		copyVar.setName(getName());
		copyVar.setFocusAxis(getFocusAxis());
		copyVar.setInvestmentAxis(getInvestmentAxis());
		copyVar.setNumInvestments(getNumInvestments());
		copyVar.setTotalValue(getTotalValue());
		copyVar.setClipped(getClipped());

		// Return copy variable
		return copyVar;
	}

	/**
	 * A null or non-BusinessFocusView argument returns false; hashCode is not overridden
	 * alongside this.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof BusinessFocusView)) return false;
		BusinessFocusView m = (BusinessFocusView)o;

		// Test All Values
		if (!equals(getFocusId(), m.getFocusId())) return false;
		if (!equals(getName(), m.getName())) return false;
		if (!equals(getFocusAxis(), m.getFocusAxis())) return false;
		if (!equals(getInvestmentAxis(), m.getInvestmentAxis())) return false;
		if (!equals(getNumInvestments(), m.getNumInvestments())) return false;
		if (!equals(getTotalValue(), m.getTotalValue())) return false;
		if (!equals(getClipped(), m.getClipped())) return false;
		if (!equals(getFocusInvestmentsVector(), m.getFocusInvestmentsVector())) return false;
		if (!equals(getFocusInvestmentViewSet(), m.getFocusInvestmentViewSet())) return false;

		// Return true no differences
		return true;
	}


	/**
	 * Same content as getXML but every attribute line is tab-indented.
	 */
	public String toString()
	{
		String xmlStr = new String();

		// Write XML Header string
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";

		// Write Tag Element Information
		xmlStr = xmlStr + "<BusinessFocusView\n";

		// Write Namespace Info
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";

		// Write All String Variables
		xmlStr = xmlStr + "	FocusId = \"" + getEncodedFocusId() + "\"\n";
		xmlStr = xmlStr + "	Name = \"" + getEncodedName() + "\"\n";
		xmlStr = xmlStr + "	FocusAxis = \"" + getEncodedFocusAxis() + "\"\n";
		xmlStr = xmlStr + "	InvestmentAxis = \"" + getEncodedInvestmentAxis() + "\"\n";
		xmlStr = xmlStr + "	NumInvestments = \"" + getEncodedNumInvestments() + "\"\n";
		xmlStr = xmlStr + "	TotalValue = \"" + getEncodedTotalValue() + "\"\n";
		xmlStr = xmlStr + "	Clipped = \"" + getEncodedClipped() + "\"\n";
		xmlStr = xmlStr + "      />";

		return xmlStr;
	}

}

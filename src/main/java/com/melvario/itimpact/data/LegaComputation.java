/*
 * Holds one computation record as fourteen string attributes, moves it in and out of XML, and
 * copies and compares it. The SAX parse methods hand this instance to a LegaComputationSaxHandler,
 * which writes the parsed values into it through the setters. getXML, toString and getInnerXML
 * write every attribute through its encoded getter as one self-closing LegaComputation element.
 * The static MetaInfo is built from this class once and then shared by all instances.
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
 * Inherits encodeXML and the two-argument equals from BaseObject; every encoded getter and the
 * object equals below depend on them.
 */
public class LegaComputation extends BaseObject
{

	/**
	 * Every field starts as an empty string rather than null, so a fresh instance reports
	 * isEmpty() true and each encoded getter has a string to pass to encodeXML.
	 */
	protected String LegaComputationId = "";
	protected String SummaryLabel = "";
	protected String Formatting = "";
	protected String ComputationTypeId = "";
	protected String RollupTypeId = "";
	protected String DiscountRate = "";
	protected String Access = "";
	protected String Name = "";
	protected String Description = "";
	protected String DisplayList = "";
	protected String LeftIdList = "";
	protected String RightIdList = "";
	protected String CompIdList = "";
	protected String AttrIdList = "";
	/**
	 * Shared by all instances and filled on the first getMetaInfo call.
	 */
	private static MetaInfo metaInfo;

public static MetaInfo getMetaInfo()
{
	// The MetaInfo is built on the first call only; later calls return the same cached object.
	if (metaInfo==null) {
		metaInfo = new MetaInfo(new LegaComputation().getClass());
	}
	return metaInfo;
}

	/**
	 * Returns false at the first field that is not exactly "". A field set to null also counts as
	 * non-empty, because "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if(!"".equals(getLegaComputationId())){return false;}
		if(!"".equals(getSummaryLabel())){return false;}
		if(!"".equals(getFormatting())){return false;}
		if(!"".equals(getComputationTypeId())){return false;}
		if(!"".equals(getRollupTypeId())){return false;}
		if(!"".equals(getDiscountRate())){return false;}
		if(!"".equals(getAccess())){return false;}
		if(!"".equals(getName())){return false;}
		if(!"".equals(getDescription())){return false;}
		if(!"".equals(getDisplayList())){return false;}
		if(!"".equals(getLeftIdList())){return false;}
		if(!"".equals(getRightIdList())){return false;}
		if(!"".equals(getCompIdList())){return false;}
		if(!"".equals(getAttrIdList())){return false;}
		return true;
	}

	 /**
	  * The ColumnWidth values are 12 for the id, type, formatting and rate fields, 250 for
	  * SummaryLabel, 32 for Access and 1024 for the name, description and list fields.
	  */
	 @ColumnWidth(12)
	public String getLegaComputationId() {
		return LegaComputationId;
	}
	/**
	 * Each encoded getter runs its field through encodeXML so the value can sit inside the
	 * double-quoted attributes that the XML writers emit.
	 */
	public String getEncodedLegaComputationId() {
		return encodeXML(LegaComputationId);
	}
	/**
	 * Each setter stores the value as given, null included, with no trimming or checks.
	 */
	public void setLegaComputationId(String value){
		LegaComputationId = value;
	}

	 @ColumnWidth(250)
	public String getSummaryLabel() {
		return SummaryLabel;
	}
	public String getEncodedSummaryLabel() {
		return encodeXML(SummaryLabel);
	}
	public void setSummaryLabel(String value){
		SummaryLabel = value;
	}

	 @ColumnWidth(12)
	public String getFormatting() {
		return Formatting;
	}
	public String getEncodedFormatting() {
		return encodeXML(Formatting);
	}
	public void setFormatting(String value){
		Formatting = value;
	}

	 @ColumnWidth(12)
	public String getComputationTypeId() {
		return ComputationTypeId;
	}
	public String getEncodedComputationTypeId() {
		return encodeXML(ComputationTypeId);
	}
	public void setComputationTypeId(String value){
		ComputationTypeId = value;
	}
	
	 @ColumnWidth(12)
	public String getRollupTypeId() {
		return RollupTypeId;
	}
	public String getEncodedRollupTypeId() {
		return encodeXML(RollupTypeId);
	}
	public void setRollupTypeId(String value){
		RollupTypeId = value;
	}

	 @ColumnWidth(12)
	public String getDiscountRate() {
		return DiscountRate;
	}
	public String getEncodedDiscountRate() {
		return encodeXML(DiscountRate);
	}
	public void setDiscountRate(String value){
		DiscountRate = value;
	}

	 @ColumnWidth(32)
	public String getAccess() {
		return Access;
	}
	public String getEncodedAccess() {
		return encodeXML(Access);
	}
	public void setAccess(String value){
		Access = value;
	}

	 @ColumnWidth(1024)
	public String getName() {
		return Name;
	}
	public String getEncodedName() {
		return encodeXML(Name);
	}
	public void setName(String value){
		Name = value;
	}

	 @ColumnWidth(1024)
	public String getDescription() {
		return Description;
	}
	public String getEncodedDescription() {
		return encodeXML(Description);
	}
	public void setDescription(String value){
		Description = value;
	}

	 @ColumnWidth(1024)
	public String getDisplayList() {
		return DisplayList;
	}
	public String getEncodedDisplayList() {
		return encodeXML(DisplayList);
	}
	public void setDisplayList(String value){
		DisplayList = value;
	}

	 @ColumnWidth(1024)
	public String getLeftIdList() {
		return LeftIdList;
	}
	public String getEncodedLeftIdList() {
		return encodeXML(LeftIdList);
	}
	public void setLeftIdList(String value){
		LeftIdList = value;
	}

	 @ColumnWidth(1024)
	public String getRightIdList() {
		return RightIdList;
	}
	public String getEncodedRightIdList() {
		return encodeXML(RightIdList);
	}
	public void setRightIdList(String value){
		RightIdList = value;
	}

	 @ColumnWidth(1024)
	public String getCompIdList() {
		return CompIdList;
	}
	public String getEncodedCompIdList() {
		return encodeXML(CompIdList);
	}
	public void setCompIdList(String value){
		CompIdList = value;
	}

	 @ColumnWidth(1024)
	public String getAttrIdList() {
		return AttrIdList;
	}
	public String getEncodedAttrIdList() {
		return encodeXML(AttrIdList);
	}
	public void setAttrIdList(String value){
		AttrIdList = value;
	}

	/**
	 * Returns a new LegaComputation whose attributes are copied from this one through the setters.
	 */
	public  Object clone()
	{
	   // The new instance starts with every field empty, so all fourteen fields are copied below.
	   // A field added to the class must be copied here as well, or the copy keeps "" for it.
	   LegaComputation m = new LegaComputation();

		m.setLegaComputationId(getLegaComputationId());
		m.setSummaryLabel(getSummaryLabel());
		m.setFormatting(getFormatting());
		m.setComputationTypeId(getComputationTypeId());
		m.setRollupTypeId(getRollupTypeId());
		m.setDiscountRate(getDiscountRate());
		m.setAccess(getAccess());
		m.setName(getName());
		m.setDescription(getDescription());
		m.setDisplayList(getDisplayList());
		m.setLeftIdList(getLeftIdList());
		m.setRightIdList(getRightIdList());
		m.setCompIdList(getCompIdList());
		m.setAttrIdList(getAttrIdList());

		return m;
	}

	// Parser factory that does not resolve external entities or DTDs
	private static SAXParserFactory newSecureFactory()
	{
		// A new factory is made on every call, so no parser configuration is shared between
		// parses.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// All three features share one try block. If the parser rejects one feature, the features
		// after it in the block are not set.
		try
		{
			// With external general entities off, an entity that points to an outside resource is
			// not fetched while parsing.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature name is specific to Apache-based parsers. A parser that does not
			// recognise it throws, and control passes to the catch blocks below.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException e)
		{
			// feature not supported by this parser
		}
		catch (SAXException e)
		{
			// feature not supported by this parser
		}
		return factory;
	}

	/**
	 * A null path returns at once and leaves the object unchanged. Otherwise the file is parsed
	 * and the handler writes the values it reads into this instance.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
        if (fileXML==null) {
        	return;
        }

		try
		{
			LegaComputationSaxHandler handler = new LegaComputationSaxHandler();
			handler.setLegaComputation(this);

			SAXParserFactory factory = newSecureFactory();

			// The InputSource wraps a Reader, so the parser receives characters already decoded as
			// UTF-8.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(r), handler);
			r.close();
		}
		catch (SAXException se)
		{
			// Parse errors are printed to standard error and are not rethrown. A caller can only
			// detect a failure by inspecting the fields afterwards.
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only if the path ends in profile.xml, project.xml or
			// description.xml. Any other missing file is passed over without output.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading file: "+fileXML+ioe);
		}
		catch (ParserConfigurationException e)
		{
		}
	}
	
	/**
	 * Works like the file variant but parses from memory. A null string returns without changing
	 * anything.
	 */
	public void initializeFromXMLString(String xmlString)
	{
        if (xmlString==null) {
        	return;
        }

		try
		{
			LegaComputationSaxHandler handler = new LegaComputationSaxHandler();

			handler.setLegaComputation(this);

			SAXParserFactory factory = newSecureFactory();

			// The string is encoded as UTF-8 bytes to match the encoding that the written XML
			// declaration names.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se)
		{
			// The error message includes the whole input string, so long documents produce long
			// log lines.
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading string: "+xmlString+ioe);
		}
		catch (ParserConfigurationException e)
		{
		}
	}

	/**
	 * Produces the same output as getXML(true).
	 */
	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * Builds a complete document: an XML declaration, then one LegaComputation element with each
	 * attribute on its own line, closed with "/>".
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaComputation\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
  		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
  		sb.append("\n");
  		// These attribute lines are not indented. toString writes the same text with a leading tab
  		// on each line.
  		sb.append("LegaComputationId = \"" + getEncodedLegaComputationId() + "\"\n");
  		sb.append("SummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n");
  		sb.append("Formatting = \"" + getEncodedFormatting() + "\"\n");
  		sb.append("ComputationTypeId = \"" + getEncodedComputationTypeId() + "\"\n");
  		sb.append("RollupTypeId = \"" + getEncodedRollupTypeId() + "\"\n");
		sb.append("DiscountRate = \"" + getEncodedDiscountRate() + "\"\n");
		sb.append("Access = \"" + getEncodedAccess() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("DisplayList = \"" + getEncodedDisplayList() + "\"\n");
  		sb.append("LeftIdList = \"" + getEncodedLeftIdList() + "\"\n");
		sb.append("RightIdList = \"" + getEncodedRightIdList() + "\"\n");
  		sb.append("CompIdList = \"" + getEncodedCompIdList() + "\"\n");
  		sb.append("AttrIdList = \"" + getEncodedAttrIdList() + "\"\n");
		sb.append("      />");

		return(sb.toString());
	}

	/**
	 * Returns only the element, with no declaration or namespace lines. It is indented by one tab
	 * and ends with a newline, so it can be placed inside a larger document.
	 */
	public String getInnerXML()
	{
		
		// The size is only an estimate used to presize the buffer. With every field empty it comes
		// to 50 + 13*50 + 10 = 710, giving a capacity of 711. The buffer grows if the output turns
		// out longer, so the estimate never changes the content.
		int strSize = 0;
		
		strSize += 50; //static text
		strSize += 50 + getEncodedLegaComputationId().length();
		strSize += 50 + getEncodedSummaryLabel().length();
		strSize += 50 + getEncodedFormatting().length();
		strSize += 50 + getEncodedComputationTypeId().length();
		strSize += 50 + getEncodedDiscountRate().length();
		strSize += 50 + getEncodedAccess().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedDescription().length();
		strSize += 50 + getEncodedDisplayList().length();
		strSize += 50 + getEncodedLeftIdList().length();
		strSize += 50 + getEncodedRightIdList().length();
		strSize += 50 + getEncodedCompIdList().length();
		strSize += 50 + getEncodedAttrIdList().length();

		strSize += 10; //closing line


		StringBuffer sb = new StringBuffer(strSize+1);

		sb.append("	<LegaComputation\n");
 		sb.append("		LegaComputationId = \"" + getEncodedLegaComputationId() + "\"\n");
  		sb.append("		SummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n");
  		sb.append("		Formatting = \"" + getEncodedFormatting() + "\"\n");
  		sb.append("		ComputationTypeId = \"" + getEncodedComputationTypeId() + "\"\n");
  		sb.append("		RollupTypeId = \"" + getEncodedRollupTypeId() + "\"\n");
		sb.append("		DiscountRate = \"" + getEncodedDiscountRate() + "\"\n");
		sb.append("		Access = \"" + getEncodedAccess() + "\"\n");
		sb.append("		Name = \"" + getEncodedName() + "\"\n");
		sb.append("		Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("		DisplayList = \"" + getEncodedDisplayList() + "\"\n");
  		sb.append("		LeftIdList = \"" + getEncodedLeftIdList() + "\"\n");
		sb.append("		RightIdList = \"" + getEncodedRightIdList() + "\"\n");
  		sb.append("		CompIdList = \"" + getEncodedCompIdList() + "\"\n");
  		sb.append("		AttrIdList = \"" + getEncodedAttrIdList() + "\"\n");
  		sb.append("	/>\n");
		return sb.toString();
	}

	/**
	 * Makes the same field-by-field copy as clone but returns it typed as LegaComputation, so
	 * callers need no cast.
	 */
	public LegaComputation copyStringAttrs () {
		LegaComputation copyVar = new LegaComputation();
		copyVar.setLegaComputationId(getLegaComputationId());
		copyVar.setSummaryLabel(getSummaryLabel());
		copyVar.setFormatting(getFormatting());
		copyVar.setComputationTypeId(getComputationTypeId());
		copyVar.setRollupTypeId(getRollupTypeId());
		copyVar.setDiscountRate(getDiscountRate());
		copyVar.setAccess(getAccess());
		copyVar.setName(getName());
		copyVar.setDescription(getDescription());
		copyVar.setDisplayList(getDisplayList());
		copyVar.setLeftIdList(getLeftIdList());
		copyVar.setRightIdList(getRightIdList());
		copyVar.setCompIdList(getCompIdList());
		copyVar.setAttrIdList(getAttrIdList());
		return copyVar;
	}

	/**
	 * Compares all fourteen attributes with the inherited two-argument equals; returns false for
	 * null and for any argument that is not a LegaComputation.
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, so null and objects of other types return false before any
		// field is read.
		if (!(o instanceof LegaComputation)) return false;
		LegaComputation m = (LegaComputation)o;

		// Fields are compared in declaration order, and the method returns false at the first pair
		// that differs.
		if (!equals(getLegaComputationId(),m.getLegaComputationId()))
			return false;
		if (!equals(getSummaryLabel(),m.getSummaryLabel()))
			return false;
		if (!equals(getFormatting(),m.getFormatting()))
			return false;
		if (!equals(getComputationTypeId(),m.getComputationTypeId()))
			return false;
		if (!equals(getRollupTypeId(),m.getRollupTypeId()))
			return false;
		if (!equals(getDiscountRate(),m.getDiscountRate()))
			return false;
		if (!equals(getAccess(),m.getAccess()))
			return false;
		if (!equals(getName(),m.getName()))
			return false;
		if (!equals(getDescription(),m.getDescription()))
			return false;
		if (!equals(getDisplayList(),m.getDisplayList()))
			return false;
		if (!equals(getLeftIdList(),m.getLeftIdList()))
			return false;
		if (!equals(getRightIdList(),m.getRightIdList()))
			return false;
		if (!equals(getCompIdList(),m.getCompIdList()))
			return false;
		if (!equals(getAttrIdList(),m.getAttrIdList()))
			return false;
		return true;
	}
	
	/**
	 * Builds the same document as getXML with each attribute line indented by a tab. It uses
	 * string concatenation, which creates a new String at each step.
	 */
	public String toString()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaComputation\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
  		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
  		xmlStr = xmlStr + "\n";
  		xmlStr = xmlStr + "	LegaComputationId = \"" + getEncodedLegaComputationId() + "\"\n";
  		xmlStr = xmlStr + "	SummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n";
  		xmlStr = xmlStr + "	Formatting = \"" + getEncodedFormatting() + "\"\n";
  		xmlStr = xmlStr + "	ComputationTypeId = \"" + getEncodedComputationTypeId() + "\"\n";
  		xmlStr = xmlStr + "	RollupTypeId = \"" + getEncodedRollupTypeId() + "\"\n";
		xmlStr = xmlStr + "	DiscountRate = \"" + getEncodedDiscountRate() + "\"\n";
		xmlStr = xmlStr + "	Access = \"" + getEncodedAccess() + "\"\n";
		xmlStr = xmlStr + "	Name = \"" + getEncodedName() + "\"\n";
		xmlStr = xmlStr + "	Description = \"" + getEncodedDescription() + "\"\n";
		xmlStr = xmlStr + "	DisplayList = \"" + getEncodedDisplayList() + "\"\n";
  		xmlStr = xmlStr + "	LeftIdList = \"" + getEncodedLeftIdList() + "\"\n";
		xmlStr = xmlStr + "	RightIdList = \"" + getEncodedRightIdList() + "\"\n";
  		xmlStr = xmlStr + "	CompIdList = \"" + getEncodedCompIdList() + "\"\n";
  		xmlStr = xmlStr + "	AttrIdList = \"" + getEncodedAttrIdList() + "\"\n";
		// The element closes with "/>", so it never has child elements or text.
		xmlStr = xmlStr + "      />";

	    return xmlStr;
	}

}

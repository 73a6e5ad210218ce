/*
 * Holds one question record of sixteen instance values, fifteen strings that start empty and one
 * untyped helper object, and moves that record between XML and memory. Reading goes through
 * initializeFromXMLFile or initializeFromXMLString. Each hands this instance to a
 * LegaCoreDataSaxHandler on a parser with external entities and external DTD loading switched off,
 * and reports errors on standard error instead of throwing them. Writing goes the other way. Each
 * string passes through encodeXML in its getEncoded getter before getXML, getInnerXML or toString
 * places it inside a double-quoted attribute. QuestionHelper never appears in any XML output.
 * Column widths are attached to the plain getters by annotation, and one MetaInfo for the class is
 * built lazily and shared.
 */
package com.melvario.itimpact.data;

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

public class LegaCoreData extends LegaQuestion
{
	/**
	 * String fields start as the empty string, so a newly built object reports isEmpty as true and
	 * each encoded getter has text to encode. Setters store whatever they are given, null
	 * included.
	 */
	protected String LegaQuestionId = "";	
	protected String LegaResponseTypeId = "";	
	protected String ResponseTypeName = "";	
	protected String LegaSummaryTypeId = "";	
	protected String SummaryTypeName = "";	
	protected String SummaryLabel = "";	
	protected String Tag = "";	
	protected String NotUsed = "";	
	protected String AnsweredAbove = "";	
	protected String Formatting = "";	
	protected String Required = "";	
	/**
	 * QuestionHelper is the one non-string field. It starts null and has no encoded getter.
	 * isEmpty, copyStringAttrs and all three XML writers skip it, while clone and equals include
	 * it.
	 */
	protected Object QuestionHelper = null;	
	protected String Access = "";	
	protected String Question = "";	
	protected String DisplayList = "";	
	protected String Instructions = "";	
	/**
	 * Shared by every instance and filled on the first getMetaInfo call.
	 */
	private static MetaInfo metaInfo;


	public static MetaInfo getMetaInfo()
	{
		// Builds the MetaInfo from the class object on first use only, and later calls return the
		// cached one. A throwaway instance is created just to reach getClass.
		if (metaInfo == null) metaInfo = new MetaInfo(new LegaCoreData().getClass());
		return metaInfo;
	}

	public boolean isEmpty()
	{
		// "".equals(x) is false both for non-empty text and for null, so a field set to null
		// counts as not empty here. Only the fifteen string fields are checked, so an object with
		// only QuestionHelper set still reports empty.
		if (!"".equals(getLegaQuestionId())) return false;	
		if (!"".equals(getLegaResponseTypeId())) return false;	
		if (!"".equals(getResponseTypeName())) return false;	
		if (!"".equals(getLegaSummaryTypeId())) return false;	
		if (!"".equals(getSummaryTypeName())) return false;	
		if (!"".equals(getSummaryLabel())) return false;	
		if (!"".equals(getTag())) return false;	
		if (!"".equals(getNotUsed())) return false;	
		if (!"".equals(getAnsweredAbove())) return false;	
		if (!"".equals(getFormatting())) return false;	
		if (!"".equals(getRequired())) return false;	
		if (!"".equals(getAccess())) return false;	
		if (!"".equals(getQuestion())) return false;	
		if (!"".equals(getDisplayList())) return false;	
		if (!"".equals(getInstructions())) return false;	
		return true;
	}

	/**
	 * Each ColumnWidth annotation sits on the plain getter only; the encoded getter and the setter
	 * carry none. Widths run from 12 for the short id and flag fields to 1024 for Question,
	 * DisplayList and Instructions.
	 */
	@ColumnWidth(50)
	public String getLegaQuestionId()
	{
		return LegaQuestionId;
	}
	/**
	 * Each getEncoded variant returns the field after encodeXML. These are the values the XML
	 * writers put between double quotes, while the plain getter returns the stored text unchanged.
	 */
	public String getEncodedLegaQuestionId()
	{
		return encodeXML(LegaQuestionId);
	}
	/**
	 * Setters store the value as given, with no trimming, no null guard and no check against the
	 * annotated column width.
	 */
	public void setLegaQuestionId(String value)
	{
		LegaQuestionId = value;
	}

	@ColumnWidth(12)
	public String getLegaResponseTypeId()
	{
		return LegaResponseTypeId;
	}
	public String getEncodedLegaResponseTypeId()
	{
		return encodeXML(LegaResponseTypeId);
	}
	public void setLegaResponseTypeId(String value)
	{
		LegaResponseTypeId = value;
	}

	@ColumnWidth(250)
	public String getResponseTypeName()
	{
		return ResponseTypeName;
	}
	public String getEncodedResponseTypeName()
	{
		return encodeXML(ResponseTypeName);
	}
	public void setResponseTypeName(String value)
	{
		ResponseTypeName = value;
	}

	@ColumnWidth(30)
	public String getLegaSummaryTypeId()
	{
		return LegaSummaryTypeId;
	}
	public String getEncodedLegaSummaryTypeId()
	{
		return encodeXML(LegaSummaryTypeId);
	}
	public void setLegaSummaryTypeId(String value)
	{
		LegaSummaryTypeId = value;
	}

	@ColumnWidth(250)
	public String getSummaryTypeName()
	{
		return SummaryTypeName;
	}
	public String getEncodedSummaryTypeName()
	{
		return encodeXML(SummaryTypeName);
	}
	public void setSummaryTypeName(String value)
	{
		SummaryTypeName = value;
	}

	@ColumnWidth(250)
	public String getSummaryLabel()
	{
		return SummaryLabel;
	}
	public String getEncodedSummaryLabel()
	{
		return encodeXML(SummaryLabel);
	}
	public void setSummaryLabel(String value)
	{
		SummaryLabel = value;
	}

	@ColumnWidth(250)
	public String getTag()
	{
		return Tag;
	}
	public String getEncodedTag()
	{
		return encodeXML(Tag);
	}
	public void setTag(String value)
	{
		Tag = value;
	}

	@ColumnWidth(255)
	public String getNotUsed()
	{
		return NotUsed;
	}
	public String getEncodedNotUsed()
	{
		return encodeXML(NotUsed);
	}
	public void setNotUsed(String value)
	{
		NotUsed = value;
	}

	@ColumnWidth(12)
	public String getAnsweredAbove()
	{
		return AnsweredAbove;
	}
	public String getEncodedAnsweredAbove()
	{
		return encodeXML(AnsweredAbove);
	}
	public void setAnsweredAbove(String value)
	{
		AnsweredAbove = value;
	}

	@ColumnWidth(12)
	public String getFormatting()
	{
		return Formatting;
	}
	public String getEncodedFormatting()
	{
		return encodeXML(Formatting);
	}
	public void setFormatting(String value)
	{
		Formatting = value;
	}

	@ColumnWidth(250)
	public String getRequired()
	{
		return Required;
	}
	public String getEncodedRequired()
	{
		return encodeXML(Required);
	}
	public void setRequired(String value)
	{
		Required = value;
	}

	/**
	 * A column width is declared for this object-valued getter as well, though its value never
	 * reaches any XML output.
	 */
	@ColumnWidth(255)
	public Object getQuestionHelper()
	{
		return QuestionHelper;
	}
	/**
	 * Stores the reference itself, so clone hands the very same helper object to its copy.
	 */
	public void setQuestionHelper(Object value)
	{
		QuestionHelper = value;
	}

	@ColumnWidth(32)
	public String getAccess()
	{
		return Access;
	}
	public String getEncodedAccess()
	{
		return encodeXML(Access);
	}
	public void setAccess(String value)
	{
		Access = value;
	}

	@ColumnWidth(1024)
	public String getQuestion()
	{
		return Question;
	}
	public String getEncodedQuestion()
	{
		return encodeXML(Question);
	}
	public void setQuestion(String value)
	{
		Question = value;
	}

	@ColumnWidth(1024)
	public String getDisplayList()
	{
		return DisplayList;
	}
	public String getEncodedDisplayList()
	{
		return encodeXML(DisplayList);
	}
	public void setDisplayList(String value)
	{
		DisplayList = value;
	}

	@ColumnWidth(1024)
	public String getInstructions()
	{
		return Instructions;
	}
	public String getEncodedInstructions()
	{
		return encodeXML(Instructions);
	}
	public void setInstructions(String value)
	{
		Instructions = value;
	}

	/**
	 * Builds a new LegaCoreData from the fields copied here one by one, through the setters.
	 */
	public Object clone()
	{
		// The copy starts with default values and every field is then overwritten. QuestionHelper
		// is copied as a reference, so both objects share one helper. The string fields are
		// immutable, so neither object can change them through the other.
		LegaCoreData my = new LegaCoreData();
		my.setLegaQuestionId(this.getLegaQuestionId());
		my.setLegaResponseTypeId(this.getLegaResponseTypeId());
		my.setResponseTypeName(this.getResponseTypeName());
		my.setLegaSummaryTypeId(this.getLegaSummaryTypeId());
		my.setSummaryTypeName(this.getSummaryTypeName());
		my.setSummaryLabel(this.getSummaryLabel());
		my.setTag(this.getTag());
		my.setNotUsed(this.getNotUsed());
		my.setAnsweredAbove(this.getAnsweredAbove());
		my.setFormatting(this.getFormatting());
		my.setRequired(this.getRequired());
		my.setQuestionHelper(this.getQuestionHelper());
		my.setAccess(this.getAccess());
		my.setQuestion(this.getQuestion());
		my.setDisplayList(this.getDisplayList());
		my.setInstructions(this.getInstructions());
		return my;
	}

	/**
	 * Fills this instance from the XML file at the given path. A null path returns at once with
	 * nothing changed. Every failure is printed or swallowed, never thrown, so the caller cannot
	 * tell a failed read from a successful one.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		// If the file we are to read is null then there
		// is an easy and logical solution.
		if (fileXML == null) return;

		try
		{
			// The handler is handed this object, so values it sets during the parse land directly
			// on this instance and no new object is returned.
			LegaCoreDataSaxHandler handler = new LegaCoreDataSaxHandler();
			handler.setLegaCoreData(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep the parser from resolving external entities and DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The third feature name is in the Apache parser namespace. On a parser that does not
			// recognise it, setFeature throws SAXNotRecognizedException, a SAXException, so the
			// method prints a parsing error and reads nothing.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The reader itself decodes the file as UTF-8, and the parser receives characters. An
			// encoding named in the file's XML declaration therefore does not change how its bytes
			// are decoded, and neither does the platform default charset.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
		}
		catch (SAXException se)
		{
			// Besides malformed XML, this branch also receives the SAXException subtypes thrown by
			// setFeature and any SAXException raised by the handler during the parse.
			System.err.println("Error parsing file: " + fileXML + ": "  + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// FileNotFoundException is caught before IOException, its superclass, as Java
			// requires. A missing file is reported only when the path ends in profile.xml,
			// project.xml or description.xml, and is silently ignored for any other name. Example:
			// a missing "a/project.xml" prints a message, while a missing "a/other.xml" prints
			// nothing.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce)
		{
			// Parser with specified options can't be built
		}
	}

	/**
	 * Parses an XML document held in memory into this instance. It uses the same handler, parser
	 * features and null shortcut as the file variant.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		// If the string we are to read is null then there
		// is an easy and logical solution.
		if (xmlString == null) return;

		try
		{
			LegaCoreDataSaxHandler handler = new LegaCoreDataSaxHandler();
			handler.setLegaCoreData(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep the parser from resolving external entities and DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The text becomes UTF-8 bytes and reaches the parser as a byte stream, so the parser
			// decides the decoding from the XML declaration if one is present. Example: "é" is
			// stored as two bytes, and a declaration naming ISO-8859-1 makes the parser read those
			// two bytes as two separate characters.
			byte[] strBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(strBytes, 0, strBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(byteStream), handler);
		}
		catch (SAXException se)
		{
			// Both error messages print the whole input string, which can be long for large
			// documents.
			System.err.println("Error parsing string: " + xmlString + ": "  + se);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce)
		{
			// Parser with specified options can't be built
		}
	}

	public String getXML()
	{
		// Delegates with true, so the no-argument form and getXML(true) return the same text.
		return getXML(true);
	}

	public String getXML(boolean internal)
	{
		// Writes a complete document: the declaration, then one empty element named LegaQuestion.
		// toString and getInnerXML name the element LegaCoreData instead. The fifteen attributes
		// follow in declaration order without indentation, and QuestionHelper is left out.
		StringBuilder sb = new StringBuilder();
	    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	    sb.append("<LegaQuestion\n");
	    sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
	    sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
	    sb.append("LegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
	    sb.append("ResponseTypeName = \"" + getEncodedResponseTypeName() + "\"\n");
	    sb.append("LegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n");
	    sb.append("SummaryTypeName = \"" + getEncodedSummaryTypeName() + "\"\n");
	    sb.append("SummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n");
	    sb.append("Tag = \"" + getEncodedTag() + "\"\n");
	    sb.append("NotUsed = \"" + getEncodedNotUsed() + "\"\n");
	    sb.append("AnsweredAbove = \"" + getEncodedAnsweredAbove() + "\"\n");
	    sb.append("Formatting = \"" + getEncodedFormatting() + "\"\n");
	    sb.append("Required = \"" + getEncodedRequired() + "\"\n");
	    sb.append("Access = \"" + getEncodedAccess() + "\"\n");
	    sb.append("Question = \"" + getEncodedQuestion() + "\"\n");
	    sb.append("DisplayList = \"" + getEncodedDisplayList() + "\"\n");
	    sb.append("Instructions = \"" + getEncodedInstructions() + "\"\n");
		sb.append("      />");
	   	return sb.toString();
	}

	public String getInnerXML()
	{
		// Precomputes a buffer capacity: 50 for the opening tag, 50 plus the encoded length for
		// each of the fifteen attributes, and 10 for the closing. With all fields empty that is 50
		// + 750 + 10 = 810, so the buffer starts at 811. The estimate only sizes the initial
		// buffer, which still grows if the text is longer.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedLegaQuestionId().length();
		strSize += 50 + getEncodedLegaResponseTypeId().length();
		strSize += 50 + getEncodedResponseTypeName().length();
		strSize += 50 + getEncodedLegaSummaryTypeId().length();
		strSize += 50 + getEncodedSummaryTypeName().length();
		strSize += 50 + getEncodedSummaryLabel().length();
		strSize += 50 + getEncodedTag().length();
		strSize += 50 + getEncodedNotUsed().length();
		strSize += 50 + getEncodedAnsweredAbove().length();
		strSize += 50 + getEncodedFormatting().length();
		strSize += 50 + getEncodedRequired().length();
		strSize += 50 + getEncodedAccess().length();
		strSize += 50 + getEncodedQuestion().length();
		strSize += 50 + getEncodedDisplayList().length();
		strSize += 50 + getEncodedInstructions().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);
	    // Produces a fragment rather than a document. It has no XML declaration or schema
	    // attributes, puts one tab before the element and two before each attribute, and ends with
	    // a newline.
	    sb.append("	<LegaCoreData\n");
	    sb.append("		LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
	    sb.append("		LegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n");
	    sb.append("		ResponseTypeName = \"" + getEncodedResponseTypeName() + "\"\n");
	    sb.append("		LegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n");
	    sb.append("		SummaryTypeName = \"" + getEncodedSummaryTypeName() + "\"\n");
	    sb.append("		SummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n");
	    sb.append("		Tag = \"" + getEncodedTag() + "\"\n");
	    sb.append("		NotUsed = \"" + getEncodedNotUsed() + "\"\n");
	    sb.append("		AnsweredAbove = \"" + getEncodedAnsweredAbove() + "\"\n");
	    sb.append("		Formatting = \"" + getEncodedFormatting() + "\"\n");
	    sb.append("		Required = \"" + getEncodedRequired() + "\"\n");
	    sb.append("		Access = \"" + getEncodedAccess() + "\"\n");
	    sb.append("		Question = \"" + getEncodedQuestion() + "\"\n");
	    sb.append("		DisplayList = \"" + getEncodedDisplayList() + "\"\n");
	    sb.append("		Instructions = \"" + getEncodedInstructions() + "\"\n");
	    sb.append("	/>\n");
	   	return sb.toString();
	}

	public LegaCoreData copyStringAttrs()
	{
		// Copies the fifteen string fields only. QuestionHelper stays at its default null in the
		// copy, which is how this differs from clone.
		LegaCoreData copyVar = new LegaCoreData();
		copyVar.setLegaQuestionId(this.getLegaQuestionId());
		copyVar.setLegaResponseTypeId(this.getLegaResponseTypeId());
		copyVar.setResponseTypeName(this.getResponseTypeName());
		copyVar.setLegaSummaryTypeId(this.getLegaSummaryTypeId());
		copyVar.setSummaryTypeName(this.getSummaryTypeName());
		copyVar.setSummaryLabel(this.getSummaryLabel());
		copyVar.setTag(this.getTag());
		copyVar.setNotUsed(this.getNotUsed());
		copyVar.setAnsweredAbove(this.getAnsweredAbove());
		copyVar.setFormatting(this.getFormatting());
		copyVar.setRequired(this.getRequired());
		copyVar.setAccess(this.getAccess());
		copyVar.setQuestion(this.getQuestion());
		copyVar.setDisplayList(this.getDisplayList());
		copyVar.setInstructions(this.getInstructions());
	   	return copyVar;
	}

	/**
	 * Compares all fields, QuestionHelper included, using the two-argument equals. A null argument
	 * or one that is not a LegaCoreData gives false.
	 */
	public boolean equals(Object o) 
	{
		// instanceof is false for null, so no separate null check is needed, and an instance of
		// any subclass passes this test.
		if (!(o instanceof LegaCoreData)) return false;

		LegaCoreData other = (LegaCoreData) o;
		
		if (!equals(getLegaQuestionId(), other.getLegaQuestionId())) return false;
		if (!equals(getLegaResponseTypeId(), other.getLegaResponseTypeId())) return false;
		if (!equals(getResponseTypeName(), other.getResponseTypeName())) return false;
		if (!equals(getLegaSummaryTypeId(), other.getLegaSummaryTypeId())) return false;
		if (!equals(getSummaryTypeName(), other.getSummaryTypeName())) return false;
		if (!equals(getSummaryLabel(), other.getSummaryLabel())) return false;
		if (!equals(getTag(), other.getTag())) return false;
		if (!equals(getNotUsed(), other.getNotUsed())) return false;
		if (!equals(getAnsweredAbove(), other.getAnsweredAbove())) return false;
		if (!equals(getFormatting(), other.getFormatting())) return false;
		if (!equals(getRequired(), other.getRequired())) return false;
		if (!equals(getQuestionHelper(), other.getQuestionHelper())) return false;
		if (!equals(getAccess(), other.getAccess())) return false;
		if (!equals(getQuestion(), other.getQuestion())) return false;
		if (!equals(getDisplayList(), other.getDisplayList())) return false;
		if (!equals(getInstructions(), other.getInstructions())) return false;
	
		return true;
	}

	public String toString()
	{
		String xmlStr = new String();
	    // Writes the same fifteen attributes as getXML, but the root element is named LegaCoreData
	    // and each attribute is indented by a tab. The result is an XML document rather than a
	    // short summary, and each += builds a new string.
	    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	    xmlStr += "<LegaCoreData\n";
	    xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
	    xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
	    xmlStr += "	LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
	    xmlStr += "	LegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n";
	    xmlStr += "	ResponseTypeName = \"" + getEncodedResponseTypeName() + "\"\n";
	    xmlStr += "	LegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n";
	    xmlStr += "	SummaryTypeName = \"" + getEncodedSummaryTypeName() + "\"\n";
	    xmlStr += "	SummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n";
	    xmlStr += "	Tag = \"" + getEncodedTag() + "\"\n";
	    xmlStr += "	NotUsed = \"" + getEncodedNotUsed() + "\"\n";
	    xmlStr += "	AnsweredAbove = \"" + getEncodedAnsweredAbove() + "\"\n";
	    xmlStr += "	Formatting = \"" + getEncodedFormatting() + "\"\n";
	    xmlStr += "	Required = \"" + getEncodedRequired() + "\"\n";
	    xmlStr += "	Access = \"" + getEncodedAccess() + "\"\n";
	    xmlStr += "	Question = \"" + getEncodedQuestion() + "\"\n";
	    xmlStr += "	DisplayList = \"" + getEncodedDisplayList() + "\"\n";
	    xmlStr += "	Instructions = \"" + getEncodedInstructions() + "\"\n";
	    xmlStr += "      />";
	   	return xmlStr;
	}
}

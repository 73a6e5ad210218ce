/*
 * Holds eight string attributes of a summary column, each starting as the empty string, and moves
 * them to and from XML. Reading runs a SAX parse in which SummaryColumnSaxHandler copies the
 * attributes of a SummaryColumn element into this object through the setters, so fields missing
 * from the input keep their current values. Writing builds the element text by hand from the
 * getEncoded accessors, either as a full document (getXML, toString) or as an indented child
 * element (getInnerXML). isEmpty, equals, clone and copyStringAttrs each list all eight fields, as
 * do the handler and the comparator, so a new field must be added to every one of them.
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
 * Summary column definition, with XML reading and writing.
 */
@SuppressWarnings("serial")
public class SummaryColumn extends BaseObject {

	/**
	 * Fields start as empty strings rather than null, which is the value isEmpty tests for; the
	 * setters store whatever they are given, null included.
	 */
	protected String ViewId = "";
	protected String LegaQuestionId = "";
	protected String Label = "";
	protected String Tooltip = "";
	protected String Position = "";
	protected String Type = "";
	protected String DataType = "";
	protected String Formatting = "";
	/**
	 * Built lazily and shared by all instances; getMetaInfo is the only code that assigns it.
	 */
	private static MetaInfo metaInfo;

	
	/**
	 * Default constructor
	 */
	public SummaryColumn() {
		super();
	}


	/**
	 * Get the meta information for the class (data introspection)
	 * 
	 * @return
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			// Built from the class of a throwaway instance, so the first call constructs one
			// SummaryColumn; every later call returns that same MetaInfo.
			metaInfo = new MetaInfo( new SummaryColumn().getClass() );
		}
		return metaInfo;
	}
	
	
	/**
	 * Returns true if no object data is set
	 * @return
	 */
	public boolean isEmpty( ) {
		// "".equals(value) is false for null, so a field set to null counts as filled; only when
		// all eight fields equal the empty string, as on a new object, is the result true.
		if (!"".equals(getViewId())) {
			return false;
		}
		if (!"".equals(getLegaQuestionId())) {
			return false;
		}
		if (!"".equals(getLabel())) {
			return false;
		}
		if (!"".equals(getTooltip())) {
			return false;
		}
		if (!"".equals(getPosition())) {
			return false;
		}
		if (!"".equals(getType())) {
			return false;
		}
		if (!"".equals(getDataType())) {
			return false;
		}
		if (!"".equals(getFormatting())) {
			return false;
		}
		return true;
	}
	
	
	@ColumnWidth( 36 )
	public String getViewId() {
		return ViewId;
	}
	
	/**
	 * Each getEncoded accessor passes the raw field through the inherited encodeXML; the XML
	 * writers use these because the values go inside double-quoted attributes, while the getters,
	 * equals and the comparator work on the raw values.
	 */
	public String getEncodedViewId() {
		return encodeXML(ViewId);
	}
	
	public void setViewId( String viewId  ) {
		ViewId = viewId;
	}


	@ColumnWidth( 36 )
	public String getLegaQuestionId() {
		return LegaQuestionId;
	}
	
	public String getEncodedLegaQuestionId() {
		return encodeXML(LegaQuestionId);
	}
	
	public void setLegaQuestionId( String legaQuestionId  ) {
		LegaQuestionId = legaQuestionId;
	}


	@ColumnWidth( 255 )
	public String getLabel() {
		return Label;
	}
	
	public String getEncodedLabel() {
		return encodeXML(Label);
	}
	
	public void setLabel( String label  ) {
		Label = label;
	}


	@ColumnWidth( 255 )
	public String getTooltip() {
		return Tooltip;
	}
	
	public String getEncodedTooltip() {
		return encodeXML(Tooltip);
	}
	
	public void setTooltip( String tooltip  ) {
		Tooltip = tooltip;
	}


	@ColumnWidth( 12 )
	public String getPosition() {
		return Position;
	}
	
	public String getEncodedPosition() {
		return encodeXML(Position);
	}
	
	public void setPosition( String position  ) {
		Position = position;
	}


	@ColumnWidth( 20 )
	public String getType() {
		return Type;
	}
	
	public String getEncodedType() {
		return encodeXML(Type);
	}
	
	public void setType( String type  ) {
		Type = type;
	}


	@ColumnWidth( 50 )
	public String getDataType() {
		return DataType;
	}
	
	public String getEncodedDataType() {
		return encodeXML(DataType);
	}
	
	public void setDataType( String dataType  ) {
		DataType = dataType;
	}


	@ColumnWidth( 50 )
	public String getFormatting() {
		return Formatting;
	}
	
	public String getEncodedFormatting() {
		return encodeXML(Formatting);
	}
	
	public void setFormatting( String formatting  ) {
		Formatting = formatting;
	}


	/**
	 * Copies every field, the key fields included.
	 */
	public Object clone() {
		// Builds a new object and copies each reference through the setters instead of calling
		// super.clone; since Strings are immutable, the copy shares no mutable state with the
		// source.
		SummaryColumn copy = new SummaryColumn();
		copy.setViewId( getViewId() );
		copy.setLegaQuestionId( getLegaQuestionId() );
		copy.setLabel( getLabel() );
		copy.setTooltip( getTooltip() );
		copy.setPosition( getPosition() );
		copy.setType( getType() );
		copy.setDataType( getDataType() );
		copy.setFormatting( getFormatting() );
		return copy;
	}

	
	/**
	 * Initialize the object based on the input file.
	 * 
	 * @param fileXML The name of the file to initialize from
	 */
	public void initializeFromXMLFile( String fileXML ) {
		// A null name returns at once and leaves the object unchanged; parse and read errors are
		// printed to standard error rather than thrown, so the caller cannot tell a failed read
		// from one that set nothing.
		if (fileXML == null) {
			return;
		}
		try {
			SummaryColumnSaxHandler handler = new SummaryColumnSaxHandler();
			// The handler writes straight into this object, so input that fails part way through
			// can leave the fields from its earlier elements already set.
			handler.setSummaryColumn(this);
			// Use the default (non-validating) SAX parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from loading
			// entity content from outside the given input.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
			// Because the parser receives a character Reader, the file is decoded as UTF-8
			// whatever encoding its XML declaration names.
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Only reported for these known file names
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	

	/**
	 * Initialize the object based on the input XML string.
	 * 
	 * @param xmlString The string to read into the object
	 */
	public void initializeFromXMLString( String xmlString ) {
		// Same flow as initializeFromXMLFile without the file handling; any error message includes
		// the whole input string.
		if (xmlString == null) {
			return;
		}
		try {
			SummaryColumnSaxHandler handler = new SummaryColumnSaxHandler();
			handler.setSummaryColumn(this);
			// Use the default (non-validating) SAX parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
			// The bytes are UTF-8, which matches the declaration getXML writes, so its output
			// reads back with non-ASCII characters intact.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	
	/**
	 * Return the object as an XML document.
	 * 
	 * @return XML string
	 */
	public String getXML( ) {
		// Passes true, and both overloads produce identical text.
		return getXML(true);
	}

	
	/**
	 * Return the object as an XML document.
	 * 
	 * @param internal Not used
	 * @return XML string
	 */
	public String getXML( boolean internal ) {
		StringBuilder sb = new StringBuilder();

		// Each attribute goes on its own line with spaces around "=", which XML allows; the schema
		// location is left empty.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<SummaryColumn\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// These attribute names must stay spelled exactly as the handler tests them, or the value
		// is dropped on reading; for example Label = "Total" sets Label to Total when read back.
		sb.append("ViewId = \"" + getEncodedViewId() + "\"\n");
		sb.append("LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("Label = \"" + getEncodedLabel() + "\"\n");
		sb.append("Tooltip = \"" + getEncodedTooltip() + "\"\n");
		sb.append("Position = \"" + getEncodedPosition() + "\"\n");
		sb.append("Type = \"" + getEncodedType() + "\"\n");
		sb.append("DataType = \"" + getEncodedDataType() + "\"\n");
		sb.append("Formatting = \"" + getEncodedFormatting() + "\"\n");
		sb.append("      />");

		return sb.toString();
	}

	
	/**
	 * Return the object as an XML element, without the XML header.
	 * 
	 * @return XML string
	 */
	public String getInnerXML( ) {
		// Estimates the buffer size as 50 for the opening tag, 50 plus the encoded length for each
		// field and 10 for the closing tag; with every field empty that is 50 + 8*50 + 10 = 460,
		// so the capacity is 461, and the buffer still grows if the estimate is short.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedViewId().length();
		strSize += 50 + getEncodedLegaQuestionId().length();
		strSize += 50 + getEncodedLabel().length();
		strSize += 50 + getEncodedTooltip().length();
		strSize += 50 + getEncodedPosition().length();
		strSize += 50 + getEncodedType().length();
		strSize += 50 + getEncodedDataType().length();
		strSize += 50 + getEncodedFormatting().length();
		// Room for the closing tag
		strSize += 10;

		StringBuffer sb = new StringBuffer( strSize + 1 );

		// Unlike getXML there is no declaration or namespace; the element is indented one tab and
		// its attributes two, so several can sit inside an enclosing element.
		sb.append("\t<SummaryColumn\n");
		sb.append("\t\tViewId = \"" + getEncodedViewId() + "\"\n");
		sb.append("\t\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n");
		sb.append("\t\tLabel = \"" + getEncodedLabel() + "\"\n");
		sb.append("\t\tTooltip = \"" + getEncodedTooltip() + "\"\n");
		sb.append("\t\tPosition = \"" + getEncodedPosition() + "\"\n");
		sb.append("\t\tType = \"" + getEncodedType() + "\"\n");
		sb.append("\t\tDataType = \"" + getEncodedDataType() + "\"\n");
		sb.append("\t\tFormatting = \"" + getEncodedFormatting() + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}
	

	
  	
	/**
	 * Return a copy of the string attributes of the object.
	 * 
	 * @return copy of object with attributes set
	 */
	public SummaryColumn copyStringAttrs( ) {
		// Like clone(), this also copies ViewId and LegaQuestionId, so the result equals() the
		// source.
		SummaryColumn copyVar = new SummaryColumn();
		copyVar.setViewId(getViewId());
		copyVar.setLegaQuestionId(getLegaQuestionId());
		copyVar.setLabel(getLabel());
		copyVar.setTooltip(getTooltip());
		copyVar.setPosition(getPosition());
		copyVar.setType(getType());
		copyVar.setDataType(getDataType());
		copyVar.setFormatting(getFormatting());
		return copyVar;
	}

	
  	
	/**
	 * Compares all attributes with those of another SummaryColumn.
	 */
	public boolean equals( Object o ) {
		// A null argument or an object that is not a SummaryColumn returns false.
		if (!(o instanceof SummaryColumn)) {
			return false;
		}
		SummaryColumn other = (SummaryColumn) o;
		// Fields are compared in declaration order through the inherited two-argument equals,
		// returning at the first difference.
		if (!equals(getViewId(), other.getViewId())) {
			return false;
		}
		if (!equals(getLegaQuestionId(), other.getLegaQuestionId())) {
			return false;
		}
		if (!equals(getLabel(), other.getLabel())) {
			return false;
		}
		if (!equals(getTooltip(), other.getTooltip())) {
			return false;
		}
		if (!equals(getPosition(), other.getPosition())) {
			return false;
		}
		if (!equals(getType(), other.getType())) {
			return false;
		}
		if (!equals(getDataType(), other.getDataType())) {
			return false;
		}
		if (!equals(getFormatting(), other.getFormatting())) {
			return false;
		}
		return true;
	}

	
	/**
	 * toString method: creates a String representation of the object.
	 * 
	 * @return the String representation
	 */
	public String toString() {
		// Gives the same document as getXML except that each attribute line starts with a tab; the
		// text is built by repeated String concatenation.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<SummaryColumn\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tViewId = \"" + getEncodedViewId() + "\"\n";
		xmlStr = xmlStr + "\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
		xmlStr = xmlStr + "\tLabel = \"" + getEncodedLabel() + "\"\n";
		xmlStr = xmlStr + "\tTooltip = \"" + getEncodedTooltip() + "\"\n";
		xmlStr = xmlStr + "\tPosition = \"" + getEncodedPosition() + "\"\n";
		xmlStr = xmlStr + "\tType = \"" + getEncodedType() + "\"\n";
		xmlStr = xmlStr + "\tDataType = \"" + getEncodedDataType() + "\"\n";
		xmlStr = xmlStr + "\tFormatting = \"" + getEncodedFormatting() + "\"\n";
		xmlStr = xmlStr + "      />";

		return xmlStr;
	}


}

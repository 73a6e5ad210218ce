/*
 * Holds one cell of a Gantt display as four strings, Value, Percentage, Type and Tooltip, and
 * moves them to and from XML attributes. The initialize methods parse XML through a
 * GanttCellSaxHandler bound to this object, which sets the fields in place. getXML, getInnerXML
 * and toString write the four fields through the inherited encodeXML. clone and copyStringAttrs
 * make the same field-by-field copy, since every field is a string.
 */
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
 This is the GanttCell entity class.
**/
public class GanttCell extends BaseObject
{
/**
 * All four fields default to empty strings, which isEmpty treats as unset.
 */
protected String Value = "";
protected String Percentage = "";
protected String Type = "";
protected String Tooltip = "";
private static MetaInfo metaInfo;

	public GanttCell()
		{
		}

        public static MetaInfo getMetaInfo() {
                // Created once on first use and kept in the static field for every later call.
                if ( metaInfo == null ) {
                        metaInfo = new MetaInfo( new GanttCell().getClass() );
                        }
                return metaInfo;
                }

        /**
         * Returns true only when all four fields equal the empty string; a null field makes the
         * cell non-empty.
         */
        public boolean isEmpty() {
                if ( ! "".equals( getValue() ) ) return false;
                if ( ! "".equals( getPercentage() ) ) return false;
                if ( ! "".equals( getType() ) ) return false;
                if ( ! "".equals( getTooltip() ) ) return false;
                return true;
                }

	// Value
	@ColumnWidth(255)
	public String getValue()
		{
		return Value;
		}

	/**
	 * The encoded getters feed the XML writers, so attribute values pass through encodeXML before
	 * being quoted.
	 */
	public String getEncodedValue()
		{
		return encodeXML(Value);
		}

	public void setValue(String value)
		{
		Value = value;
		}

	// Percentage
	@ColumnWidth(255)
	public String getPercentage()
		{
		return Percentage;
		}

	public String getEncodedPercentage()
		{
		return encodeXML(Percentage);
		}

	public void setPercentage(String value)
		{
		Percentage = value;
		}

	// Type
	@ColumnWidth(255)
	public String getType()
		{
		return Type;
		}

	public String getEncodedType()
		{
		return encodeXML(Type);
		}

	public void setType(String value)
		{
		Type = value;
		}

	// Tooltip
	@ColumnWidth(255)
	public String getTooltip()
		{
		return Tooltip;
		}

	public String getEncodedTooltip()
		{
		return encodeXML(Tooltip);
		}

	public void setTooltip(String value)
		{
		Tooltip = value;
		}

	/**
	 * Strings are immutable, so this copy does not depend on the original in any field.
	 */
	public Object clone()
		{
		GanttCell m = new GanttCell();

		m.setValue(getValue());
		m.setPercentage(getPercentage());
		m.setType(getType());
		m.setTooltip(getTooltip());

		return m;
		}

	/**
	 * Reads the named file as UTF-8 into this cell. A null path returns at once, and errors are
	 * printed, not thrown.
	 */
	public void initializeFromXMLFile(String fileXML)
		{
		if (fileXML == null) return;
		try
			{
			GanttCellSaxHandler handler = new GanttCellSaxHandler();
			handler.setGanttCell(this);

			//Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);

			//Get a new instance of a SAXParser from JAXP
			SAXParser saxParser = factory.newSAXParser();
			// The handler writes into this object as the root start tag is read, so a parse error
			// after that point keeps the values already set.
			saxParser.parse(new InputSource(r), handler);

			r.close();
			}
		catch(SAXException se)
			{
			System.err.println("Error parsing file: "+fileXML+": "+se);
			}
		catch(FileNotFoundException fnfe)
			{
			// Only paths ending in profile.xml, project.xml or description.xml produce a message;
			// other missing files return silently.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else
			if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else
			if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		catch(IOException ioe)
			{
			System.err.println("Error reading file: "+fileXML+ioe);
			}
		catch(javax.xml.parsers.ParserConfigurationException e)
			{
			}
		}

	/**
	 * Follows the same flow as initializeFromXMLFile for XML held in a string, so the output of
	 * getXML or toString can be parsed back into a cell.
	 */
	public void initializeFromXMLString(String xmlString)
		{
		if (xmlString == null) return;
		try
			{
			GanttCellSaxHandler handler = new GanttCellSaxHandler();
			handler.setGanttCell(this);

			//Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Bytes are encoded as UTF-8 to match the default XML encoding.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));

			//Get a new instance of a SAXParser from JAXP
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
			}
		catch(SAXException se)
			{
			System.err.println("Error parsing string: "+xmlString+": "+se);
			}
		catch(IOException ioe)
			{
			System.err.println("Error reading string: "+xmlString+ioe);
			}
		catch(javax.xml.parsers.ParserConfigurationException e)
			{
			}
		}

	public String getXML()
		{
		return getXML(true);
		}

	/**
	 * Produces a stand-alone document: the declaration, the GanttCell start tag with
	 * schema-instance attributes, the four encoded fields as attributes, and an empty-element
	 * close.
	 */
	public String getXML(boolean internal)
		{
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GanttCell\n");
	 	sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

	sb.append("Value = \""+getEncodedValue()+"\"\n");
	sb.append("Percentage = \""+getEncodedPercentage()+"\"\n");
	sb.append("Type = \""+getEncodedType()+"\"\n");
	sb.append("Tooltip = \""+getEncodedTooltip()+"\"\n");

		sb.append("      />");

		return sb.toString();
		}

	public String getInnerXML()
		{
		int strSize = 0;

		// This is a capacity estimate only: 50 + 4*(50 + encoded length) + 10. An empty cell gives
		// 260, so the capacity is 261, and the buffer grows if the text is longer.
		strSize += 50; //static
	strSize += 50+getEncodedValue().length();
	strSize += 50+getEncodedPercentage().length();
	strSize += 50+getEncodedType().length();
	strSize += 50+getEncodedTooltip().length();
		strSize += 10; //static

		StringBuffer sb = new StringBuffer(strSize+1);

		// Unlike getXML, this writes no declaration or schema attributes, and its lines are
		// tab-indented so the element can sit inside a parent document.
		sb.append("\t<GanttCell\n");

	sb.append("\t\tValue = \""+getEncodedValue()+"\"\n");
	sb.append("\t\tPercentage = \""+getEncodedPercentage()+"\"\n");
	sb.append("\t\tType = \""+getEncodedType()+"\"\n");
	sb.append("\t\tTooltip = \""+getEncodedTooltip()+"\"\n");

		sb.append("\t/>\n");

		return sb.toString();
		}

	/**
	 * Makes the same field-by-field copy as clone, but returns GanttCell so the caller needs no
	 * cast.
	 */
	public GanttCell copyStringAttrs()
		{
		GanttCell copyVar = new GanttCell();

		copyVar.setValue(getValue());
		copyVar.setPercentage(getPercentage());
		copyVar.setType(getType());
		copyVar.setTooltip(getTooltip());

		return copyVar;
		}

	/**
	 * Returns false for null or for an object of another class.
	 */
	public boolean equals(Object o)
		{
		if (!(o instanceof GanttCell)) return false;
		GanttCell m = (GanttCell)o;

	// Fields are compared in declaration order through the inherited two-argument equals,
	// returning at the first difference.
	if (!equals(getValue(), m.getValue())) return false;
	if (!equals(getPercentage(), m.getPercentage())) return false;
	if (!equals(getType(), m.getType())) return false;
	if (!equals(getTooltip(), m.getTooltip())) return false;

		return true;
		}

   /**
    * Gives the same content as getXML with attribute lines indented by one tab, built by string
    * concatenation.
    */
   public String toString()
   	{
   	String xmlStr = new String();

   	xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<GanttCell\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";

	xmlStr = xmlStr + "\tValue = \""+getEncodedValue()+"\"\n";
	xmlStr = xmlStr + "\tPercentage = \""+getEncodedPercentage()+"\"\n";
	xmlStr = xmlStr + "\tType = \""+getEncodedType()+"\"\n";
	xmlStr = xmlStr + "\tTooltip = \""+getEncodedTooltip()+"\"\n";

		xmlStr = xmlStr + "      />";

   	return xmlStr;
   	}

	}

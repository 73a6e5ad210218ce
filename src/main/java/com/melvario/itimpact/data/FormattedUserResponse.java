/*
 * Holds one user's response to a question as five string fields and three untyped Object fields,
 * and converts the strings to and from XML attributes. initializeFromXMLFile and
 * initializeFromXMLString hand this object to a FormattedUserResponseSaxHandler, which sets the
 * fields from attributes of the FormattedUserResponse element. getXML, getInnerXML and toString
 * write those same five attributes, with values passed through the inherited encodeXML. The Object
 * fields take part in clone and equals but are never written or read as XML, so a round trip
 * through XML keeps only the strings.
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
 This is the FormattedUserResponse entity class.
**/
public class FormattedUserResponse extends BaseObject
{
/**
 * The five string fields start as empty strings, which isEmpty treats as unset.
 */
protected String LegaQuestionId = "";
protected String LegaResponseTypeId = "";
protected String UserId = "";
protected String FullName = "";
protected String F_TimeStamp = "";
/**
 * These untyped values have no XML form and default to null.
 */
protected Object F_ResponseVector = null;
protected Object Age = null;
protected Object F_Age = null;
private static MetaInfo metaInfo;

	public FormattedUserResponse()
		{
		}

        public static MetaInfo getMetaInfo() {
                // Built on the first call and cached in the static field, so later calls return
                // the same MetaInfo.
                if ( metaInfo == null ) {
                        metaInfo = new MetaInfo( new FormattedUserResponse().getClass() );
                        }
                return metaInfo;
                }

        /**
         * Only the five strings are checked, so an object with just Age or F_ResponseVector set
         * still counts as empty. A null string field counts as non-empty, since "".equals(null) is
         * false.
         */
        public boolean isEmpty() {
                if ( ! "".equals( getLegaQuestionId() ) ) return false;
                if ( ! "".equals( getLegaResponseTypeId() ) ) return false;
                if ( ! "".equals( getUserId() ) ) return false;
                if ( ! "".equals( getFullName() ) ) return false;
                if ( ! "".equals( getF_TimeStamp() ) ) return false;
                return true;
                }

	// LegaQuestionId
	@ColumnWidth(255)
	public String getLegaQuestionId()
		{
		return LegaQuestionId;
		}

	/**
	 * Passes the raw value through the inherited encodeXML before the XML writers below place it
	 * inside a quoted attribute; those writers use these encoded getters, not the raw fields.
	 */
	public String getEncodedLegaQuestionId()
		{
		return encodeXML(LegaQuestionId);
		}

	public void setLegaQuestionId(String value)
		{
		LegaQuestionId = value;
		}

	// LegaResponseTypeId
	@ColumnWidth(255)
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

	// UserId
	@ColumnWidth(255)
	public String getUserId()
		{
		return UserId;
		}

	public String getEncodedUserId()
		{
		return encodeXML(UserId);
		}

	public void setUserId(String value)
		{
		UserId = value;
		}

	// FullName
	@ColumnWidth(255)
	public String getFullName()
		{
		return FullName;
		}

	public String getEncodedFullName()
		{
		return encodeXML(FullName);
		}

	public void setFullName(String value)
		{
		FullName = value;
		}

	// F_TimeStamp
	@ColumnWidth(255)
	public String getF_TimeStamp()
		{
		return F_TimeStamp;
		}

	public String getEncodedF_TimeStamp()
		{
		return encodeXML(F_TimeStamp);
		}

	public void setF_TimeStamp(String value)
		{
		F_TimeStamp = value;
		}

	// F_ResponseVector
        @ColumnWidth(255)
	public Object getF_ResponseVector()
		{
		return F_ResponseVector;
		}

	public void setF_ResponseVector(Object value)
		{
                F_ResponseVector = value;
		}

	// Age
        @ColumnWidth(255)
	public Object getAge()
		{
		return Age;
		}

	public void setAge(Object value)
		{
                Age = value;
		}

	// F_Age
        @ColumnWidth(255)
	public Object getF_Age()
		{
		return F_Age;
		}

	public void setF_Age(Object value)
		{
                F_Age = value;
		}

	/**
	 * Copies the five string fields, F_ResponseVector, Age and F_Age.
	 */
	public Object clone()
		{
		FormattedUserResponse m = new FormattedUserResponse();

		m.setLegaQuestionId(getLegaQuestionId());
		m.setLegaResponseTypeId(getLegaResponseTypeId());
		m.setUserId(getUserId());
		m.setFullName(getFullName());
		m.setF_TimeStamp(getF_TimeStamp());
		// The Object fields are shared by reference, so the clone and the original point to the
		// same F_ResponseVector, Age and F_Age values.
		m.setF_ResponseVector(getF_ResponseVector());
		m.setAge(getAge());
		m.setF_Age(getF_Age());

		return m;
		}

	/**
	 * Parses the named file as UTF-8 and copies its FormattedUserResponse attributes onto this
	 * object. A null path does nothing, and failures are printed to standard error rather than
	 * thrown.
	 */
	public void initializeFromXMLFile(String fileXML)
		{
		if (fileXML == null) return;
		try
			{
			FormattedUserResponseSaxHandler handler = new FormattedUserResponseSaxHandler();
			handler.setFormattedUserResponse(this);

			//Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			//Get a new instance of a SAXParser from JAXP
			SAXParser saxParser = factory.newSAXParser();
			// Fields are set while the root start tag is handled, so a parse error later in the
			// document leaves those fields already changed.
			saxParser.parse(new InputSource(r), handler);

			r.close();
			}
		catch(SAXException se)
			{
			System.err.println("Error parsing file: "+fileXML+": "+se);
			}
		catch(FileNotFoundException fnfe)
			{
			// A missing file is reported only when its path ends in profile.xml, project.xml or
			// description.xml. Any other missing file returns silently with the object unchanged.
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
	 * Follows the same flow as initializeFromXMLFile for XML held in memory. The string is turned
	 * into UTF-8 bytes, matching the UTF-8 declaration that getXML writes, so getXML output can be
	 * fed back here.
	 */
	public void initializeFromXMLString(String xmlString)
		{
		if (xmlString == null) return;
		try
			{
			FormattedUserResponseSaxHandler handler = new FormattedUserResponseSaxHandler();
			handler.setFormattedUserResponse(this);

			//Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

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
	 * Writes a full document: the XML declaration, the FormattedUserResponse start tag with its
	 * schema-instance attributes, then the five encoded string fields as attributes, closed as an
	 * empty element.
	 */
	public String getXML(boolean internal)
		{
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<FormattedUserResponse\n");
	 	sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

	sb.append("LegaQuestionId = \""+getEncodedLegaQuestionId()+"\"\n");
	sb.append("LegaResponseTypeId = \""+getEncodedLegaResponseTypeId()+"\"\n");
	sb.append("UserId = \""+getEncodedUserId()+"\"\n");
	sb.append("FullName = \""+getEncodedFullName()+"\"\n");
	sb.append("F_TimeStamp = \""+getEncodedF_TimeStamp()+"\"\n");

		sb.append("      />");

		return sb.toString();
		}

	/**
	 * Builds the element alone, without the declaration or schema attributes, indented for nesting
	 * in a larger document.
	 */
	public String getInnerXML()
		{
		int strSize = 0;

		// This only presizes the buffer: 50 fixed, 50 plus the encoded length for each field, and
		// 10 more. With all five fields empty that is 50 + 5*50 + 10 = 310, so the capacity is
		// 311; longer output just grows the buffer.
		strSize += 50; //static
	strSize += 50+getEncodedLegaQuestionId().length();
	strSize += 50+getEncodedLegaResponseTypeId().length();
	strSize += 50+getEncodedUserId().length();
	strSize += 50+getEncodedFullName().length();
	strSize += 50+getEncodedF_TimeStamp().length();
		strSize += 10; //static

		StringBuffer sb = new StringBuffer(strSize+1);

		sb.append("\t<FormattedUserResponse\n");

	sb.append("\t\tLegaQuestionId = \""+getEncodedLegaQuestionId()+"\"\n");
	sb.append("\t\tLegaResponseTypeId = \""+getEncodedLegaResponseTypeId()+"\"\n");
	sb.append("\t\tUserId = \""+getEncodedUserId()+"\"\n");
	sb.append("\t\tFullName = \""+getEncodedFullName()+"\"\n");
	sb.append("\t\tF_TimeStamp = \""+getEncodedF_TimeStamp()+"\"\n");

		sb.append("\t/>\n");

		return sb.toString();
		}

	/**
	 * The five string fields, typed as FormattedUserResponse.
	 */
	public FormattedUserResponse copyStringAttrs()
		{
		FormattedUserResponse copyVar = new FormattedUserResponse();

		copyVar.setLegaQuestionId(getLegaQuestionId());
		copyVar.setLegaResponseTypeId(getLegaResponseTypeId());
		copyVar.setUserId(getUserId());
		copyVar.setFullName(getFullName());
		copyVar.setF_TimeStamp(getF_TimeStamp());

		return copyVar;
		}

	/**
	 * Returns false for null or for a non-FormattedUserResponse argument. Unlike isEmpty, the three
	 * Object fields are compared too.
	 */
	public boolean equals(Object o)
		{
		if (!(o instanceof FormattedUserResponse)) return false;
		FormattedUserResponse m = (FormattedUserResponse)o;

	// Each field is compared through the inherited two-argument equals, in declaration order,
	// stopping at the first mismatch.
	if (!equals(getLegaQuestionId(), m.getLegaQuestionId())) return false;
	if (!equals(getLegaResponseTypeId(), m.getLegaResponseTypeId())) return false;
	if (!equals(getUserId(), m.getUserId())) return false;
	if (!equals(getFullName(), m.getFullName())) return false;
	if (!equals(getF_TimeStamp(), m.getF_TimeStamp())) return false;
	if (!equals(getF_ResponseVector(), m.getF_ResponseVector())) return false;
	if (!equals(getAge(), m.getAge())) return false;
	if (!equals(getF_Age(), m.getF_Age())) return false;

		return true;
		}

   /**
    * Gives the same attributes as getXML, but with each attribute line indented by a tab.
    */
   public String toString()
   	{
   	String xmlStr = new String();

   	xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<FormattedUserResponse\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";

	xmlStr = xmlStr + "\tLegaQuestionId = \""+getEncodedLegaQuestionId()+"\"\n";
	xmlStr = xmlStr + "\tLegaResponseTypeId = \""+getEncodedLegaResponseTypeId()+"\"\n";
	xmlStr = xmlStr + "\tUserId = \""+getEncodedUserId()+"\"\n";
	xmlStr = xmlStr + "\tFullName = \""+getEncodedFullName()+"\"\n";
	xmlStr = xmlStr + "\tF_TimeStamp = \""+getEncodedF_TimeStamp()+"\"\n";

		xmlStr = xmlStr + "      />";

   	return xmlStr;
   	}

	}

/*
 * Holds one record of five string fields, each starting empty, and moves it to and from a single
 * XML element whose attributes carry the field values. Reading goes through
 * UserFormExpirySaxHandler: the parse methods point the handler at this object, so matching
 * attributes overwrite the fields. Writing builds the element text by hand from the XML-encoded
 * getters. Field order is the same everywhere: LegaFormId, Name, Age, F_Age, QuestionList. A new
 * field must therefore be added to the getters, isEmpty, clone, copyStringAttrs, equals, every XML
 * writer, the handler and the comparator together.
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

public class UserFormExpiry extends BaseObject {

	protected String LegaFormId 	= ""; 
	protected String Name 	= ""; 
	protected String Age 	= ""; 
	protected String F_Age 	= ""; 
	protected String QuestionList 	= ""; 
	private static MetaInfo metaInfo;


	/**
	 * Creates the metadata from this class on the first call and returns the same cached object
	 * afterward, shared by every instance; the throwaway instance only supplies its runtime class.
	 */
	public static MetaInfo getMetaInfo() {
		if(metaInfo == null)
			metaInfo = new MetaInfo(new UserFormExpiry().getClass());
		return metaInfo;
	}
	
	/**
	 * True only when all five fields equal the empty string; a null field counts as filled because
	 * "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (! "".equals(getLegaFormId()) ) return false;
		if (! "".equals(getName()) ) return false;
		if (! "".equals(getAge()) ) return false;
		if (! "".equals(getF_Age()) ) return false;
		if (! "".equals(getQuestionList()) ) return false;
	
		return true;
	}

    /**
     * Each field has a plain getter, an XML-encoded getter used by the writers, and a setter; the
     * annotation gives the plain getter a width of 255.
     */
    @ColumnWidth(255)
	public String getLegaFormId() {
		return LegaFormId;
	}
	public String getEncodedLegaFormId() {
		return encodeXML(LegaFormId);
	}
	public void setLegaFormId(String value) {
		this.LegaFormId = value;
	}

    @ColumnWidth(255)
	public String getName() {
		return Name;
	}
	public String getEncodedName() {
		return encodeXML(Name);
	}
	public void setName(String value) {
		this.Name = value;
	}

    @ColumnWidth(255)
	public String getAge() {
		return Age;
	}
	public String getEncodedAge() {
		return encodeXML(Age);
	}
	public void setAge(String value) {
		this.Age = value;
	}

    @ColumnWidth(255)
	public String getF_Age() {
		return F_Age;
	}
	public String getEncodedF_Age() {
		return encodeXML(F_Age);
	}
	public void setF_Age(String value) {
		this.F_Age = value;
	}

    @ColumnWidth(255)
	public String getQuestionList() {
		return QuestionList;
	}
	public String getEncodedQuestionList() {
		return encodeXML(QuestionList);
	}
	public void setQuestionList(String value) {
		this.QuestionList = value;
	}

	/**
	 * Builds a new record and copies the five field references into it; strings are immutable, so
	 * changing the copy's fields never affects this object.
	 */
	public Object clone() {
		UserFormExpiry m = new UserFormExpiry();
			
		m.setLegaFormId(this.getLegaFormId() );
		m.setName(this.getName() );
		m.setAge(this.getAge() );
		m.setF_Age(this.getF_Age() );
		m.setQuestionList(this.getQuestionList() );
	
		
		return m;
	}
	
	/**
	 * Parses the named UTF-8 file and lets the handler write the attributes of each UserFormExpiry
	 * element into this object; fields with no matching attribute keep their current values.
	 * Failures never propagate: parse and read errors go to standard error, a missing file is
	 * reported only when its path ends in one of the three names below, and a parser configuration
	 * error is ignored.
	 */
	public void initializeFromXMLFile(String fileXML) {
		// A null path leaves the object unchanged.
		if(fileXML == null) return;
		
		try {
			UserFormExpirySaxHandler handler = new UserFormExpirySaxHandler();
			handler.setUserFormExpiry(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader decodes the file as UTF-8 regardless of the platform default charset.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler ); 
            r.close();
		}
		catch(SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch(FileNotFoundException fnfe) {
			if(fileXML.endsWith("profile.xml")) {
			System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if(fileXML.endsWith("project.xml")) {
			System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if(fileXML.endsWith("description.xml")) {
			System.err.println("File Not Found: "+fileXML+fnfe);
			}
		}
		catch(IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Same flow as the file loader, but the string is turned into UTF-8 bytes and parsed from
	 * memory; error messages print the whole input string.
	 */
	public void initializeFromXMLString(String xmlString) {
		if(xmlString == null) return;
		
		try {
			UserFormExpirySaxHandler handler = new UserFormExpirySaxHandler();
			handler.setUserFormExpiry(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler ); 
		}
		catch(SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
		catch(IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

    public String getXML() {
        return getXML(true);
    }

	/**
	 * Writes a complete document: the declaration, then one self-closing UserFormExpiry element
	 * with the schema-instance namespace, then each field as an encoded attribute on its own
	 * unindented line.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<UserFormExpiry\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("LegaFormId = \"" + getEncodedLegaFormId() +"\"" + "\n");
		sb.append("Name = \"" + getEncodedName() +"\"" + "\n");
		sb.append("Age = \"" + getEncodedAge() +"\"" + "\n");
		sb.append("F_Age = \"" + getEncodedF_Age() +"\"" + "\n");
		sb.append("QuestionList = \"" + getEncodedQuestionList() +"\"" + "\n");
		sb.append("      />");
		return sb.toString();
	}
	
	/**
	 * Writes just the element, for embedding inside a larger document, with the element indented
	 * one tab and its attributes two. The buffer is presized at 50 characters per line plus each
	 * encoded value plus 10 for the closing tag. With all fields empty that is 50 + 5 × 50 + 10 =
	 * 310, so the capacity is 311, and the buffer still grows if the text runs longer.
	 */
	public String getInnerXML() {
        int strSize = 0;
        strSize += 0 + 50;
        strSize += 0 + 50 + getEncodedLegaFormId().length();
        strSize += 0 + 50 + getEncodedName().length();
        strSize += 0 + 50 + getEncodedAge().length();
        strSize += 0 + 50 + getEncodedF_Age().length();
        strSize += 0 + 50 + getEncodedQuestionList().length();
        strSize += 0 + 10;
		StringBuffer sb = new StringBuffer( strSize + 1 );
		sb.append("	<UserFormExpiry" + "\n");
		sb.append("		LegaFormId = \"" + getEncodedLegaFormId() +"\"" + "\n");
		sb.append("		Name = \"" + getEncodedName() +"\"" + "\n");
		sb.append("		Age = \"" + getEncodedAge() +"\"" + "\n");
		sb.append("		F_Age = \"" + getEncodedF_Age() +"\"" + "\n");
		sb.append("		QuestionList = \"" + getEncodedQuestionList() +"\"" + "\n");
		sb.append("	/>" + "\n");
		return sb.toString();
	}

    /**
     * Creates a new UserFormExpiry which is a copy of this one, including only String attributes
     */
	public UserFormExpiry copyStringAttrs() {
		UserFormExpiry copyVar = new UserFormExpiry();
		copyVar.setLegaFormId( this.getLegaFormId() );
		copyVar.setName( this.getName() );
		copyVar.setAge( this.getAge() );
		copyVar.setF_Age( this.getF_Age() );
		copyVar.setQuestionList( this.getQuestionList() );
		return copyVar;
	}
	
	/**
	 * Compares the five fields in order through the inherited two-argument equals and stops at the
	 * first difference; null and objects of any other type are never equal.
	 */
	public boolean equals(Object o) {
		if(!(o instanceof UserFormExpiry)) return false;
		UserFormExpiry m = (UserFormExpiry)o;
			
		if( ! equals(getLegaFormId(), m.getLegaFormId())) return false;
		if( ! equals(getName(), m.getName())) return false;
		if( ! equals(getAge(), m.getAge())) return false;
		if( ! equals(getF_Age(), m.getF_Age())) return false;
		if( ! equals(getQuestionList(), m.getQuestionList())) return false;

		return true;
	}

	/**
	 * Produces the same document as getXML except that the attributes are indented by one tab.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<UserFormExpiry\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	LegaFormId = \"" + getEncodedLegaFormId() +"\"" + "\n";
		xmlStr += "	Name = \"" + getEncodedName() +"\"" + "\n";
		xmlStr += "	Age = \"" + getEncodedAge() +"\"" + "\n";
		xmlStr += "	F_Age = \"" + getEncodedF_Age() +"\"" + "\n";
		xmlStr += "	QuestionList = \"" + getEncodedQuestionList() +"\"" + "\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

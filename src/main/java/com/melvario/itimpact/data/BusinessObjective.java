/*
 * Holds one business objective as five string fields, each starting as "" with a getter, an
 * XML-escaped getter through the inherited encodeXML, and a setter. It reads itself from an XML
 * file or string through BusinessObjectiveSaxHandler, which writes into this instance. It writes
 * itself out as a standalone document (getXML, toString) or as an indented element for embedding
 * (getInnerXML). isEmpty, equals, clone and copyStringAttrs each walk the same five fields, so a
 * new field has to be added to all of them.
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

public class BusinessObjective extends BaseObject {
	
	protected String UserId = "";
	protected String ObjectiveId = "";
	protected String Name = "";
	protected String Description = "";
	protected String Value = "";
	/**
	 * Built on the first getMetaInfo call from the class of a throwaway instance and reused after
	 * that.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
	    if (metaInfo == null) {
	    	metaInfo = new MetaInfo(new BusinessObjective().getClass());
        }
		return metaInfo;
	}

	/**
	 * True only when all five fields equal ""; a null field counts as non-empty because
	 * "".equals(null) is false.
	 */
	public boolean isEmpty() {
		
		if (!"".equals(getUserId())) return false;
		if (!"".equals(getObjectiveId())) return false;
		if (!"".equals(getName())) return false;
		if (!"".equals(getDescription())) return false;
		if (!"".equals(getValue())) return false;
		return true;
	}

	@ColumnWidth(12)
	public String getUserId() {
	    return UserId;
	}

	public String getEncodedUserId() {
		return encodeXML(UserId);
	}

	public void setUserId(String UserId) {
	    this.UserId = UserId;
	}

	@ColumnWidth(12)
	public String getObjectiveId() {
	    return ObjectiveId;
	}

	public String getEncodedObjectiveId() {
		return encodeXML(ObjectiveId);
	}

	public void setObjectiveId(String ObjectiveId) {
	    this.ObjectiveId = ObjectiveId;
	}

	@ColumnWidth(255)
	public String getName() {
	    return Name;
	}

	public String getEncodedName() {
		return encodeXML(Name);
	}

	public void setName(String Name) {
	    this.Name = Name;
	}

	@ColumnWidth(255)
	public String getDescription() {
	    return Description;
	}

	public String getEncodedDescription() {
		return encodeXML(Description);
	}

	public void setDescription(String Description) {
	    this.Description = Description;
	}

	@ColumnWidth(255)
	public String getValue() {
	    return Value;
	}

	public String getEncodedValue() {
		return encodeXML(Value);
	}

	public void setValue(String Value) {
	    this.Value = Value;
	}

	/**
	 * Copies every field into a new object.
	 */
	public Object clone() {
	    BusinessObjective m = new BusinessObjective();
	    m.setUserId(getUserId());
	    m.setObjectiveId(getObjectiveId());
	    m.setName(getName());
	    m.setDescription(getDescription());
	    m.setValue(getValue());
	    return m;
	}

	/**
	 * Parses into this object's own fields. Errors go to stderr and fields set before the failure
	 * keep their new values. A missing file is reported only for the three path endings below and
	 * is otherwise silent.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null)
			return;
		try {
			BusinessObjectiveSaxHandler handler = new BusinessObjectiveSaxHandler();
			handler.setBusinessObjective(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse (new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println ("Error parsing file: "+fileXML+": "+se);
		} catch (FileNotFoundException fnfe) {
			if (fileXML.endsWith("profile.xml"))
				System.err.println ("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println ("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println ("File Not Found: "+fileXML+fnfe);
		} catch (IOException ioe) {
			System.err.println ("Error reading file: "+fileXML+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			BusinessObjectiveSaxHandler handler = new BusinessObjectiveSaxHandler();
			handler.setBusinessObjective(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is encoded as UTF-8, matching the encoding declared by getXML.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse (new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println ("Error parsing string: "+xmlString+": "+se);
		} catch (IOException ioe) {
			System.err.println ("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * Builds a standalone document whose root element carries the five escaped fields as
	 * attributes, with no trailing newline after the self-closing tag.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BusinessObjective\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n"); 
		sb.append("\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("ObjectiveId = \"" + getEncodedObjectiveId() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("Value = \"" + getEncodedValue() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * The capacity estimate allows 50 characters of markup per field plus 60 more; with all fields
	 * empty that is 310, so the buffer starts at 311. It is only a presize, and the buffer grows
	 * if the text is longer.
	 */
	public String getInnerXML() {
		/* estimate string length of result XML */
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedObjectiveId().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedDescription().length();
		strSize += 50 + getEncodedValue().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<BusinessObjective\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tObjectiveId = \"" + getEncodedObjectiveId() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tDescription = \"" + getEncodedDescription() + "\"\n");
		sb.append("\t\tValue = \"" + getEncodedValue() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Same field copy as clone, but returned as BusinessObjective so callers need no cast.
	 */
	public BusinessObjective copyStringAttrs() {
		BusinessObjective copyVar = new BusinessObjective();
		copyVar.setUserId(getUserId());
		copyVar.setObjectiveId(getObjectiveId());
		copyVar.setName(getName());
		copyVar.setDescription(getDescription());
		copyVar.setValue(getValue());
		return copyVar;
	}

	/**
	 * Compares all five fields using the inherited two-argument equals. An argument that is not a
	 * BusinessObjective returns false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof BusinessObjective))
			return false;
		BusinessObjective m = (BusinessObjective) o;
		if (!equals(getUserId(),m.getUserId()))
			return false;
		if (!equals(getObjectiveId(),m.getObjectiveId()))
			return false;
		if (!equals(getName(),m.getName()))
			return false;
		if (!equals(getDescription(),m.getDescription()))
			return false;
		if (!equals(getValue(),m.getValue()))
			return false;
	    return true;
	}

	/**
	 * Matches getXML except that each field attribute is indented by a tab.
	 */
	public String toString () {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<BusinessObjective\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n"; 
		xmlStr += "\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tObjectiveId = \"" + getEncodedObjectiveId() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tDescription = \"" + getEncodedDescription() + "\"\n";
		xmlStr += "\tValue = \"" + getEncodedValue() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

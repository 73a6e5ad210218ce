/*
 * Keeps eight string attributes and moves them between this object and a single-element XML form.
 * Both initialize methods pass this instance to BusinessObjectiveViewSaxHandler, and the SAX parse
 * writes each attribute it finds back through the setters. getXML, toString and getInnerXML each
 * write one attribute per field from the encoded getters, using the same element and attribute
 * names the handler reads. getMetaInfo builds a MetaInfo from the class once and shares it across
 * all instances.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BusinessObjectiveView extends com.melvario.platform.data.BaseObject {
	
	/**
	 * Every field starts as an empty string, so a newly constructed object reports isEmpty true.
	 * Setters store whatever they are given, null included.
	 */
	protected String	ObjectiveId = "";
	protected String	UserId = "";
	protected String	FullName = "";
	protected String	DepartmentName = "";
	protected String	Name = "";
	protected String	Description = "";
	protected String	ListItem = "";
	protected String	Value = "";
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
			// Built on the first call and reused after that. The throwaway instance is created
			// only to get its Class.
			if (metaInfo == null) {
				metaInfo = new MetaInfo(new BusinessObjectiveView().getClass()); 
			}
			return metaInfo;
	} 
	
	/**
	 * Returns false at the first field that is not exactly the empty string. A null field counts
	 * as non-empty, since "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (! "".equals(getObjectiveId()))
			return false;
		if (! "".equals(getUserId()))
			return false;
		if (! "".equals(getFullName()))
			return false;
		if (! "".equals(getDepartmentName()))
			return false;
		if (! "".equals(getName()))
			return false;
		if (! "".equals(getDescription()))
			return false;
		if (! "".equals(getListItem()))
			return false;
		if (! "".equals(getValue()))
			return false;

		return true;
	}


	/**
	 * Each plain getter carries the column width. The matching getEncoded variant returns the same
	 * value passed through the inherited encodeXML, and every XML writer in this class uses that
	 * variant.
	 */
	@ColumnWidth(255)
	public String getObjectiveId() {
		return ObjectiveId;
	}
	public String getEncodedObjectiveId() {
		return encodeXML(ObjectiveId);
	}

	public void setObjectiveId(String objectiveid) {
		this.ObjectiveId = objectiveid;
	}

	@ColumnWidth(255)
	public String getUserId() {
		return UserId;
	}
	public String getEncodedUserId() {
		return encodeXML(UserId);
	}

	public void setUserId(String userid) {
		this.UserId = userid;
	}

	@ColumnWidth(255)
	public String getFullName() {
		return FullName;
	}
	public String getEncodedFullName() {
		return encodeXML(FullName);
	}

	public void setFullName(String fullname) {
		this.FullName = fullname;
	}

	@ColumnWidth(255)
	public String getDepartmentName() {
		return DepartmentName;
	}
	public String getEncodedDepartmentName() {
		return encodeXML(DepartmentName);
	}

	public void setDepartmentName(String departmentname) {
		this.DepartmentName = departmentname;
	}

	@ColumnWidth(255)
	public String getName() {
		return Name;
	}
	public String getEncodedName() {
		return encodeXML(Name);
	}

	public void setName(String name) {
		this.Name = name;
	}

	@ColumnWidth(255)
	public String getDescription() {
		return Description;
	}
	public String getEncodedDescription() {
		return encodeXML(Description);
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	@ColumnWidth(255)
	public String getListItem() {
		return ListItem;
	}
	public String getEncodedListItem() {
		return encodeXML(ListItem);
	}

	public void setListItem(String listitem) {
		this.ListItem = listitem;
	}

	@ColumnWidth(255)
	public String getValue() {
		return Value;
	}
	public String getEncodedValue() {
		return encodeXML(Value);
	}

	public void setValue(String value) {
		this.Value = value;
	}

	/**
	 * Builds a new instance and copies all eight fields through the setters, so the copy and the
	 * original share the same String objects. Strings are immutable, so a later setter call on
	 * either object does not affect the other.
	 */
	public Object clone() {
		BusinessObjectiveView m = new  BusinessObjectiveView();

		m.setObjectiveId(getObjectiveId());
		m.setUserId(getUserId());
		m.setFullName(getFullName());
		m.setDepartmentName(getDepartmentName());
		m.setName(getName());
		m.setDescription(getDescription());
		m.setListItem(getListItem());
		m.setValue(getValue());

		return m;
	}

	public void initializeFromXMLFile(String fileXML) {
		// A null path returns at once and leaves the fields unchanged.
		if (fileXML == null) return;
		try {
		  BusinessObjectiveViewSaxHandler handler = new BusinessObjectiveViewSaxHandler();
		  // The handler writes straight into this object, so an attribute absent from the file
		  // keeps its current value instead of being reset.
		  handler.setBusinessObjectiveView(this);
		  javax.xml.parsers.SAXParserFactory factory = 
			javax.xml.parsers.SAXParserFactory.newInstance();
		  // external entities and DTDs are not resolved
		  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		  factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		  // The file is read as UTF-8, the encoding the XML prolog declares.
		  FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
		  
		  javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
		  saxParser.parse(new InputSource(r), handler);
		  r.close();

		} catch (SAXException se) {
		  // The message is printed, and any fields the handler set before the error stay set.
		  System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
		  // A missing file is reported only when the path ends in profile.xml, project.xml or
		  // description.xml. Any other missing file returns with no message and the fields
		  // unchanged.
		  if (fileXML.endsWith("profile.xml")) {
			  System.err.println("File Not Found: " + fileXML + fnfe);
		  } else if (fileXML.endsWith("project.xml")) {
			  System.err.println("File Not Found: " + fileXML + fnfe);
		  } else if (fileXML.endsWith("description.xml")) {
			  System.err.println("File Not Found: " + fileXML + fnfe);
		  }
		} catch (IOException ioe) {
		  System.err.println("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
		}
	}

	public void initializeFromXMLString(String xmlString) {
		// Null returns at once and leaves the fields as they are.
		if (xmlString == null) return;
		try {
		  BusinessObjectiveViewSaxHandler handler = new BusinessObjectiveViewSaxHandler();
		  handler.setBusinessObjectiveView(this);
		  javax.xml.parsers.SAXParserFactory factory = 
			javax.xml.parsers.SAXParserFactory.newInstance();
		  // external entities and DTDs are not resolved
		  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		  factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		  // The string is turned into UTF-8 bytes, the encoding declared by the prolog that getXML
		  // writes, so getXML output can be fed back here and the handler reads the same attribute
		  // names.
		  ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		  
		  javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
		  saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
		  // Error messages include the whole input string.
		  System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
		  System.err.println("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Builds a standalone document: the prolog, then the root element with the schema-instance
	 * namespace, then one unindented attribute line per field in declaration order. It closes with
	 * "/>" and no trailing newline. For example, ObjectiveId "7" yields the line ObjectiveId =
	 * "7".
	 */
	public String getXML(boolean internal) {
		StringBuilder	sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BusinessObjectiveView\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

		sb.append("ObjectiveId = \"" + getEncodedObjectiveId() + "\"\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("FullName = \"" + getEncodedFullName() + "\"\n");
		sb.append("DepartmentName = \"" + getEncodedDepartmentName() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("ListItem = \"" + getEncodedListItem() + "\"\n");
		sb.append("Value = \"" + getEncodedValue() + "\"\n");

		sb.append("      />");

		return sb.toString();
	}

	public String getInnerXML() {
		// These values only size the initial buffer: 50 for the opening tag, 50 plus the encoded
		// length for each field, and 10 for the close. With every field empty that is 50 + 8*50 +
		// 10 = 460, so the buffer starts at 461. A longer result simply grows the buffer.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedObjectiveId().length();
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedFullName().length();
		strSize += 50 + getEncodedDepartmentName().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedDescription().length();
		strSize += 50 + getEncodedListItem().length();
		strSize += 50 + getEncodedValue().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);

		// There is no prolog, the element is tab-indented and it ends with a newline, so several
		// of these can be concatenated inside an enclosing element.
		sb.append("\t<BusinessObjectiveView\n");
		sb.append("\t\tObjectiveId = \"" + getEncodedObjectiveId() + "\"\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tFullName = \"" + getEncodedFullName() + "\"\n");
		sb.append("\t\tDepartmentName = \"" + getEncodedDepartmentName() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tDescription = \"" + getEncodedDescription() + "\"\n");
		sb.append("\t\tListItem = \"" + getEncodedListItem() + "\"\n");
		sb.append("\t\tValue = \"" + getEncodedValue() + "\"\n");

		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Does the same field-by-field copy as clone, but the result is typed as
	 * BusinessObjectiveView, so callers need no cast.
	 */
	public BusinessObjectiveView	copyStringAttrs() {
		BusinessObjectiveView	copyVar = new BusinessObjectiveView();

		copyVar.setObjectiveId(getObjectiveId());
		copyVar.setUserId(getUserId());
		copyVar.setFullName(getFullName());
		copyVar.setDepartmentName(getDepartmentName());
		copyVar.setName(getName());
		copyVar.setDescription(getDescription());
		copyVar.setListItem(getListItem());
		copyVar.setValue(getValue());

		return copyVar;		
	}

	/**
	 * A null or non-BusinessObjectiveView argument returns false.
	 * hashCode is not overridden alongside.
	 */
	public boolean equals (Object o)
	{
		if (!(o instanceof BusinessObjectiveView)) return false;
		
		BusinessObjectiveView m = (BusinessObjectiveView) o;

		// Fields are compared in declaration order through the inherited two-argument equals, and
		// the method stops at the first mismatch.
		if (! equals(getObjectiveId(), m.getObjectiveId())) return false;
		if (! equals(getUserId(), m.getUserId())) return false;
		if (! equals(getFullName(), m.getFullName())) return false;
		if (! equals(getDepartmentName(), m.getDepartmentName())) return false;
		if (! equals(getName(), m.getName())) return false;
		if (! equals(getDescription(), m.getDescription())) return false;
		if (! equals(getListItem(), m.getListItem())) return false;
		if (! equals(getValue(), m.getValue())) return false;

		return true;
	}

	/**
	 * Has the same content as getXML, except that every attribute line is indented with a tab. It
	 * is built by repeated string concatenation.
	 */
	public String toString() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<BusinessObjectiveView\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";

		xmlStr += "\tObjectiveId = \"" + getEncodedObjectiveId() + "\"\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tFullName = \"" + getEncodedFullName() + "\"\n";
		xmlStr += "\tDepartmentName = \"" + getEncodedDepartmentName() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tDescription = \"" + getEncodedDescription() + "\"\n";
		xmlStr += "\tListItem = \"" + getEncodedListItem() + "\"\n";
		xmlStr += "\tValue = \"" + getEncodedValue() + "\"\n";

		xmlStr += "      />";

		return xmlStr;
	}

}

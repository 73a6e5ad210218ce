/*
 * Keeps fifteen string values for one row and converts them to and from XML. Parsing goes through
 * BusinessValueViewSaxHandler, which receives this instance and sets its values while a file or
 * string is read. getXML, toString and getInnerXML write the values back out as attributes in one
 * fixed order, each passed through the inherited encodeXML. getMetaInfo lazily builds a class
 * description shared by all instances, clone and copyStringAttrs copy every value into a new
 * instance, and equals and isEmpty walk the fifteen values in that same order.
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
 * A row of the business value list: one project with its requestor, department, points and age,
 * all held as strings.
 */
public class BusinessValueView extends BaseObject {
	/**
	 * All fifteen fields default to ""; a field set to null stays null, and isEmpty then reports
	 * false for the row.
	 */
	protected String Id              = "";
	protected String Group           = "";
	protected String Type            = "";
	protected String Status          = "";
	protected String Department      = "";
	protected String Subscribed      = "";
	protected String Name            = "";
	protected String GroupValue      = "";
	protected String CompositePoints = "";
	protected String RequestorId     = "";
	protected String RequestorName   = "";
	protected String Age             = "";
	protected String F_Age           = "";
	protected String SortAttr        = "";
	protected String F_SortAttr      = "";
	/**
	 * Static, so one description serves every BusinessValueView and is built only when getMetaInfo
	 * is first called.
	 */
	private static MetaInfo metaInfo;


	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo((new BusinessValueView()).getClass());
		}
		return metaInfo;
	}

	/**
	 * Empty when every field equals "".
	 */
	public boolean isEmpty() {
		// Returns false at the first field that is not exactly ""; "".equals(null) is false, so
		// null counts as content here.
		if (!"".equals(getId())) return false;
		if (!"".equals(getGroup())) return false;
		if (!"".equals(getType())) return false;
		if (!"".equals(getStatus())) return false;
		if (!"".equals(getDepartment())) return false;
		if (!"".equals(getSubscribed())) return false;
		if (!"".equals(getName())) return false;
		if (!"".equals(getGroupValue())) return false;
		if (!"".equals(getCompositePoints())) return false;
		if (!"".equals(getRequestorId())) return false;
		if (!"".equals(getRequestorName())) return false;
		if (!"".equals(getAge())) return false;
		if (!"".equals(getF_Age())) return false;
		if (!"".equals(getSortAttr())) return false;
		if (!"".equals(getF_SortAttr())) return false;
		return true;
	}

	@ColumnWidth(255)
	public String getId() { return Id; }

	/**
	 * Each call encodes afresh from the current field and nothing is cached, so a setter call
	 * shows up in the next serialization.
	 */
	public String getEncodedId() {
		return encodeXML(Id);
	}

	/**
	 * No check on the value; a null set here is later written out through encodeXML.
	 */
	public void setId(String value) { Id = value; }

	@ColumnWidth(255)
	public String getGroup() { return Group; }

	public String getEncodedGroup() {
		return encodeXML(Group);
	}

	public void setGroup(String value) { Group = value; }

	@ColumnWidth(255)
	public String getType() { return Type; }

	public String getEncodedType() {
		return encodeXML(Type);
	}

	public void setType(String value) { Type = value; }

	@ColumnWidth(255)
	public String getStatus() { return Status; }

	public String getEncodedStatus() {
		return encodeXML(Status);
	}

	public void setStatus(String value) { Status = value; }

	@ColumnWidth(255)
	public String getDepartment() { return Department; }

	public String getEncodedDepartment() {
		return encodeXML(Department);
	}

	public void setDepartment(String value) { Department = value; }

	@ColumnWidth(255)
	public String getSubscribed() { return Subscribed; }

	public String getEncodedSubscribed() {
		return encodeXML(Subscribed);
	}

	public void setSubscribed(String value) { Subscribed = value; }

	@ColumnWidth(255)
	public String getName() { return Name; }

	public String getEncodedName() {
		return encodeXML(Name);
	}

	public void setName(String value) { Name = value; }

	@ColumnWidth(255)
	public String getGroupValue() { return GroupValue; }

	public String getEncodedGroupValue() {
		return encodeXML(GroupValue);
	}

	public void setGroupValue(String value) { GroupValue = value; }

	@ColumnWidth(255)
	public String getCompositePoints() { return CompositePoints; }

	public String getEncodedCompositePoints() {
		return encodeXML(CompositePoints);
	}

	public void setCompositePoints(String value) { CompositePoints = value; }

	@ColumnWidth(255)
	public String getRequestorId() { return RequestorId; }

	public String getEncodedRequestorId() {
		return encodeXML(RequestorId);
	}

	public void setRequestorId(String value) { RequestorId = value; }

	@ColumnWidth(255)
	public String getRequestorName() { return RequestorName; }

	public String getEncodedRequestorName() {
		return encodeXML(RequestorName);
	}

	public void setRequestorName(String value) { RequestorName = value; }

	@ColumnWidth(255)
	public String getAge() { return Age; }

	public String getEncodedAge() {
		return encodeXML(Age);
	}

	public void setAge(String value) { Age = value; }

	/**
	 * F_Age is set and read on its own; nothing in this class computes it from Age or updates it
	 * when Age changes, and the same goes for F_SortAttr and SortAttr.
	 */
	@ColumnWidth(255)
	public String getF_Age() { return F_Age; }

	public String getEncodedF_Age() {
		return encodeXML(F_Age);
	}

	public void setF_Age(String value) { F_Age = value; }

	@ColumnWidth(255)
	public String getSortAttr() { return SortAttr; }

	public String getEncodedSortAttr() {
		return encodeXML(SortAttr);
	}

	public void setSortAttr(String value) { SortAttr = value; }

	@ColumnWidth(255)
	public String getF_SortAttr() { return F_SortAttr; }

	public String getEncodedF_SortAttr() {
		return encodeXML(F_SortAttr);
	}

	public void setF_SortAttr(String value) { F_SortAttr = value; }

	/**
	 * Creates the copy with new and the setters instead of super.clone; both objects then refer to
	 * the same unchangeable String values, and the copy compares equal by equals.
	 */
	@Override
	public Object clone() {
		BusinessValueView m = new BusinessValueView();
		m.setId(getId());
		m.setGroup(getGroup());
		m.setType(getType());
		m.setStatus(getStatus());
		m.setDepartment(getDepartment());
		m.setSubscribed(getSubscribed());
		m.setName(getName());
		m.setGroupValue(getGroupValue());
		m.setCompositePoints(getCompositePoints());
		m.setRequestorId(getRequestorId());
		m.setRequestorName(getRequestorName());
		m.setAge(getAge());
		m.setF_Age(getF_Age());
		m.setSortAttr(getSortAttr());
		m.setF_SortAttr(getF_SortAttr());
		return m;
	}

	/**
	 * Returns with no change for a null path. Otherwise the handler fills this object during the
	 * parse, and every failure is caught here, so callers never see an exception and can tell a
	 * failed load from a successful one only by inspecting the values.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			BusinessValueViewSaxHandler handler = new BusinessValueViewSaxHandler();
			handler.setBusinessValueView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// A ParserConfigurationException from setFeature or newSAXParser is ignored without a
			// message, leaving the object untouched; a SAXNotRecognizedException is a SAXException
			// and so is reported as a parse error.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader itself decodes the characters as UTF-8, so the encoding named in the
			// document's declaration does not change how the bytes are read.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (ParserConfigurationException e) {
			// Don't care
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Only missing paths ending in profile.xml, project.xml or description.xml are
			// reported; a missing "values.xml", for instance, is silent. This catch must stay
			// ahead of the IOException catch, since Java does not allow a subclass catch after its
			// superclass.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
	}

	/**
	 * The string is converted to UTF-8 bytes and the parser reads those bytes itself, so the UTF-8
	 * declaration that getXML writes agrees with the actual encoding. Null returns at once; an
	 * empty string has no root element and is reported through the SAXException branch.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			BusinessValueViewSaxHandler handler = new BusinessValueViewSaxHandler();
			handler.setBusinessValueView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (ParserConfigurationException e) {
			// Don't care
		} catch (SAXException se) {
			// The full input is echoed into the error message.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
	}

	/**
	 * getXML(boolean) ignores its flag, so this is the same as calling it with false.
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag is not used.
	 */
	public String getXML(boolean internal) {
		// Writes a complete document with the declaration, the xsi namespace and an empty schema
		// location; attribute lines carry no indent, and the element closes itself after
		// F_SortAttr.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BusinessValueView\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("Id = \"" + getEncodedId() + "\"\n");
		sb.append("Group = \"" + getEncodedGroup() + "\"\n");
		sb.append("Type = \"" + getEncodedType() + "\"\n");
		sb.append("Status = \"" + getEncodedStatus() + "\"\n");
		sb.append("Department = \"" + getEncodedDepartment() + "\"\n");
		sb.append("Subscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("GroupValue = \"" + getEncodedGroupValue() + "\"\n");
		sb.append("CompositePoints = \"" + getEncodedCompositePoints() + "\"\n");
		sb.append("RequestorId = \"" + getEncodedRequestorId() + "\"\n");
		sb.append("RequestorName = \"" + getEncodedRequestorName() + "\"\n");
		sb.append("Age = \"" + getEncodedAge() + "\"\n");
		sb.append("F_Age = \"" + getEncodedF_Age() + "\"\n");
		sb.append("SortAttr = \"" + getEncodedSortAttr() + "\"\n");
		sb.append("F_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Emits only the element, tab-indented and ending in a newline, for placing inside a larger
	 * document that supplies its own declaration.
	 */
	public String getInnerXML() {
		// Capacity estimate only: 50 per attribute plus its encoded length.
		int strSize = 50;
		// With every encoded value four characters long, strSize reaches 50 + 15 x 54 + 10 = 870
		// and the buffer starts at 871; longer values only make the buffer grow.
		strSize += 50 + getEncodedId().length();
		strSize += 50 + getEncodedGroup().length();
		strSize += 50 + getEncodedType().length();
		strSize += 50 + getEncodedStatus().length();
		strSize += 50 + getEncodedDepartment().length();
		strSize += 50 + getEncodedSubscribed().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedGroupValue().length();
		strSize += 50 + getEncodedCompositePoints().length();
		strSize += 50 + getEncodedRequestorId().length();
		strSize += 50 + getEncodedRequestorName().length();
		strSize += 50 + getEncodedAge().length();
		strSize += 50 + getEncodedF_Age().length();
		strSize += 50 + getEncodedSortAttr().length();
		strSize += 50 + getEncodedF_SortAttr().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<BusinessValueView\n");
		sb.append("\t\tId = \"" + getEncodedId() + "\"\n");
		sb.append("\t\tGroup = \"" + getEncodedGroup() + "\"\n");
		sb.append("\t\tType = \"" + getEncodedType() + "\"\n");
		sb.append("\t\tStatus = \"" + getEncodedStatus() + "\"\n");
		sb.append("\t\tDepartment = \"" + getEncodedDepartment() + "\"\n");
		sb.append("\t\tSubscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tGroupValue = \"" + getEncodedGroupValue() + "\"\n");
		sb.append("\t\tCompositePoints = \"" + getEncodedCompositePoints() + "\"\n");
		sb.append("\t\tRequestorId = \"" + getEncodedRequestorId() + "\"\n");
		sb.append("\t\tRequestorName = \"" + getEncodedRequestorName() + "\"\n");
		sb.append("\t\tAge = \"" + getEncodedAge() + "\"\n");
		sb.append("\t\tF_Age = \"" + getEncodedF_Age() + "\"\n");
		sb.append("\t\tSortAttr = \"" + getEncodedSortAttr() + "\"\n");
		sb.append("\t\tF_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Identical to clone in content but returns BusinessValueView, sparing callers a cast from
	 * Object.
	 */
	public BusinessValueView copyStringAttrs() {
		BusinessValueView copyVar = new BusinessValueView();
		copyVar.setId(getId());
		copyVar.setGroup(getGroup());
		copyVar.setType(getType());
		copyVar.setStatus(getStatus());
		copyVar.setDepartment(getDepartment());
		copyVar.setSubscribed(getSubscribed());
		copyVar.setName(getName());
		copyVar.setGroupValue(getGroupValue());
		copyVar.setCompositePoints(getCompositePoints());
		copyVar.setRequestorId(getRequestorId());
		copyVar.setRequestorName(getRequestorName());
		copyVar.setAge(getAge());
		copyVar.setF_Age(getF_Age());
		copyVar.setSortAttr(getSortAttr());
		copyVar.setF_SortAttr(getF_SortAttr());
		return copyVar;
	}

	/**
	 * A null argument or an object of another type returns false.
	 */
	@Override
	public boolean equals(Object o) {
		// A null o fails instanceof and returns false; an instance of a subclass passes and is
		// judged on these fifteen values only.
		if (!(o instanceof BusinessValueView)) return false;
		BusinessValueView m = (BusinessValueView) o;
		// Uses the two-argument equals inherited from the base class; the first mismatch returns
		// false.
		if (!equals(getId(), m.getId())) return false;
		if (!equals(getGroup(), m.getGroup())) return false;
		if (!equals(getType(), m.getType())) return false;
		if (!equals(getStatus(), m.getStatus())) return false;
		if (!equals(getDepartment(), m.getDepartment())) return false;
		if (!equals(getSubscribed(), m.getSubscribed())) return false;
		if (!equals(getName(), m.getName())) return false;
		if (!equals(getGroupValue(), m.getGroupValue())) return false;
		if (!equals(getCompositePoints(), m.getCompositePoints())) return false;
		if (!equals(getRequestorId(), m.getRequestorId())) return false;
		if (!equals(getRequestorName(), m.getRequestorName())) return false;
		if (!equals(getAge(), m.getAge())) return false;
		if (!equals(getF_Age(), m.getF_Age())) return false;
		if (!equals(getSortAttr(), m.getSortAttr())) return false;
		if (!equals(getF_SortAttr(), m.getF_SortAttr())) return false;
		return true;
	}

	/**
	 * Same content as getXML, with each attribute indented by a tab.
	 */
	@Override
	public String toString() {
		// Same attributes as getXML, but each attribute line starts with a tab and the text is
		// assembled with string concatenation.
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<BusinessValueView\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tId = \"" + getEncodedId() + "\"\n";
		xmlStr += "\tGroup = \"" + getEncodedGroup() + "\"\n";
		xmlStr += "\tType = \"" + getEncodedType() + "\"\n";
		xmlStr += "\tStatus = \"" + getEncodedStatus() + "\"\n";
		xmlStr += "\tDepartment = \"" + getEncodedDepartment() + "\"\n";
		xmlStr += "\tSubscribed = \"" + getEncodedSubscribed() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tGroupValue = \"" + getEncodedGroupValue() + "\"\n";
		xmlStr += "\tCompositePoints = \"" + getEncodedCompositePoints() + "\"\n";
		xmlStr += "\tRequestorId = \"" + getEncodedRequestorId() + "\"\n";
		xmlStr += "\tRequestorName = \"" + getEncodedRequestorName() + "\"\n";
		xmlStr += "\tAge = \"" + getEncodedAge() + "\"\n";
		xmlStr += "\tF_Age = \"" + getEncodedF_Age() + "\"\n";
		xmlStr += "\tSortAttr = \"" + getEncodedSortAttr() + "\"\n";
		xmlStr += "\tF_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

/*
 * Holds one row of eighteen string values and moves it between object and XML form. getMetaInfo
 * hands out a class description that is built on first use, and each value has an encoded form
 * produced by the inherited encodeXML. Reading goes through BusinessAlignmentTableViewSaxHandler,
 * which is handed this instance and fills it in place from a file or a string. Writing goes the
 * other way through getXML, toString and getInnerXML, which all emit the attributes in one fixed
 * order. clone and copyStringAttrs build a fresh instance through the setters, and equals compares
 * the same eighteen values one by one.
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
 * A row of the business alignment table: one project with its points, costs and man-hours, all
 * held as strings.
 */
public class BusinessAlignmentTableView extends BaseObject {
	/**
	 * Every field starts as "", which is what makes a new instance report true from isEmpty; the
	 * setters store whatever they are given, null included, and nothing here checks or trims it.
	 */
	protected String Id                  = "";
	protected String Group               = "";
	protected String Type                = "";
	protected String Status              = "";
	protected String Subscribed          = "";
	protected String Name                = "";
	protected String StatusValue         = "";
	protected String CompositePoints     = "";
	protected String TotalCost           = "";
	protected String F_TotalCost         = "";
	protected String RemainingCost       = "";
	protected String F_RemainingCost     = "";
	protected String TotalManHours       = "";
	protected String F_TotalManHours     = "";
	protected String RemainingManHours   = "";
	protected String F_RemainingManHours = "";
	protected String SortAttr            = "";
	protected String F_SortAttr          = "";
	/**
	 * Shared by all instances and built on the first getMetaInfo call, then reused from then on.
	 */
	private static MetaInfo metaInfo;


	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			// A throwaway instance is created only to reach its class object; the result is the
			// same as passing BusinessAlignmentTableView.class.
			metaInfo = new MetaInfo((new BusinessAlignmentTableView()).getClass());
		}
		return metaInfo;
	}

	/**
	 * Empty when every field equals "".
	 */
	public boolean isEmpty() {
		// Checks stop at the first field that is not exactly "", so a field holding a single space
		// or a null makes the row non-empty; "".equals(null) is false, which sends a null field
		// down the return-false path.
		if (!"".equals(getId())) return false;
		if (!"".equals(getGroup())) return false;
		if (!"".equals(getType())) return false;
		if (!"".equals(getStatus())) return false;
		if (!"".equals(getSubscribed())) return false;
		if (!"".equals(getName())) return false;
		if (!"".equals(getStatusValue())) return false;
		if (!"".equals(getCompositePoints())) return false;
		if (!"".equals(getTotalCost())) return false;
		if (!"".equals(getF_TotalCost())) return false;
		if (!"".equals(getRemainingCost())) return false;
		if (!"".equals(getF_RemainingCost())) return false;
		if (!"".equals(getTotalManHours())) return false;
		if (!"".equals(getF_TotalManHours())) return false;
		if (!"".equals(getRemainingManHours())) return false;
		if (!"".equals(getF_RemainingManHours())) return false;
		if (!"".equals(getSortAttr())) return false;
		if (!"".equals(getF_SortAttr())) return false;
		return true;
	}

	@ColumnWidth(255)
	public String getId() { return Id; }

	/**
	 * The encoding is recomputed on every call and not cached, so getInnerXML, which calls each
	 * encoded getter twice, encodes each value twice.
	 */
	public String getEncodedId() {
		return encodeXML(Id);
	}

	/**
	 * The value is stored as given without any check; a null set here later reaches encodeXML when
	 * the row is written out.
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
	public String getStatusValue() { return StatusValue; }

	public String getEncodedStatusValue() {
		return encodeXML(StatusValue);
	}

	public void setStatusValue(String value) { StatusValue = value; }

	@ColumnWidth(255)
	public String getCompositePoints() { return CompositePoints; }

	public String getEncodedCompositePoints() {
		return encodeXML(CompositePoints);
	}

	public void setCompositePoints(String value) { CompositePoints = value; }

	@ColumnWidth(255)
	public String getTotalCost() { return TotalCost; }

	public String getEncodedTotalCost() {
		return encodeXML(TotalCost);
	}

	public void setTotalCost(String value) { TotalCost = value; }

	/**
	 * Nothing in this class derives F_TotalCost from TotalCost or keeps the two in step; each has
	 * its own setter, and the same holds for the other F_ fields and their plain counterparts.
	 */
	@ColumnWidth(255)
	public String getF_TotalCost() { return F_TotalCost; }

	public String getEncodedF_TotalCost() {
		return encodeXML(F_TotalCost);
	}

	public void setF_TotalCost(String value) { F_TotalCost = value; }

	@ColumnWidth(255)
	public String getRemainingCost() { return RemainingCost; }

	public String getEncodedRemainingCost() {
		return encodeXML(RemainingCost);
	}

	public void setRemainingCost(String value) { RemainingCost = value; }

	@ColumnWidth(255)
	public String getF_RemainingCost() { return F_RemainingCost; }

	public String getEncodedF_RemainingCost() {
		return encodeXML(F_RemainingCost);
	}

	public void setF_RemainingCost(String value) { F_RemainingCost = value; }

	@ColumnWidth(255)
	public String getTotalManHours() { return TotalManHours; }

	public String getEncodedTotalManHours() {
		return encodeXML(TotalManHours);
	}

	public void setTotalManHours(String value) { TotalManHours = value; }

	@ColumnWidth(255)
	public String getF_TotalManHours() { return F_TotalManHours; }

	public String getEncodedF_TotalManHours() {
		return encodeXML(F_TotalManHours);
	}

	public void setF_TotalManHours(String value) { F_TotalManHours = value; }

	@ColumnWidth(255)
	public String getRemainingManHours() { return RemainingManHours; }

	public String getEncodedRemainingManHours() {
		return encodeXML(RemainingManHours);
	}

	public void setRemainingManHours(String value) { RemainingManHours = value; }

	@ColumnWidth(255)
	public String getF_RemainingManHours() { return F_RemainingManHours; }

	public String getEncodedF_RemainingManHours() {
		return encodeXML(F_RemainingManHours);
	}

	public void setF_RemainingManHours(String value) { F_RemainingManHours = value; }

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
	 * Builds the copy through the setters rather than super.clone; the copy holds the same String
	 * objects, and since strings cannot change, later setter calls on either object do not affect
	 * the other, and the copy is equal to this one by equals.
	 */
	@Override
	public Object clone() {
		BusinessAlignmentTableView m = new BusinessAlignmentTableView();
		m.setId(getId());
		m.setGroup(getGroup());
		m.setType(getType());
		m.setStatus(getStatus());
		m.setSubscribed(getSubscribed());
		m.setName(getName());
		m.setStatusValue(getStatusValue());
		m.setCompositePoints(getCompositePoints());
		m.setTotalCost(getTotalCost());
		m.setF_TotalCost(getF_TotalCost());
		m.setRemainingCost(getRemainingCost());
		m.setF_RemainingCost(getF_RemainingCost());
		m.setTotalManHours(getTotalManHours());
		m.setF_TotalManHours(getF_TotalManHours());
		m.setRemainingManHours(getRemainingManHours());
		m.setF_RemainingManHours(getF_RemainingManHours());
		m.setSortAttr(getSortAttr());
		m.setF_SortAttr(getF_SortAttr());
		return m;
	}

	/**
	 * A null path returns at once with no change; otherwise the handler writes into this object
	 * while parsing, and no exception reaches the caller because every one below is caught and at
	 * most printed to standard error. Values the handler set before a failure stay, as nothing is
	 * rolled back.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			BusinessAlignmentTableViewSaxHandler handler = new BusinessAlignmentTableViewSaxHandler();
			handler.setBusinessAlignmentTableView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature can throw ParserConfigurationException, which falls into the silent
			// branch below, or SAXNotRecognizedException, a SAXException subclass, which is
			// reported as a parse error even though no file has been read yet.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader decodes the file as UTF-8 whatever the platform default is; because the
			// parser receives characters rather than bytes, an encoding named in the document's
			// declaration does not change the decoding.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (ParserConfigurationException e) {
			// Don't care
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// This catch has to stay above the IOException one, since Java rejects a subclass
			// catch placed after its superclass; a missing file is reported only when its path
			// ends in one of these three names, so a missing "rows.xml" passes without any
			// message.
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
	 * Same flow as the file variant, but the string is turned into UTF-8 bytes and handed over as
	 * a byte stream, so the parser reads the bytes itself and the UTF-8 declaration written by
	 * getXML matches them. A null string returns without change; an empty string is not a
	 * well-formed document and ends in the SAXException branch.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			BusinessAlignmentTableViewSaxHandler handler = new BusinessAlignmentTableViewSaxHandler();
			handler.setBusinessAlignmentTableView(this);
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
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
	}

	/**
	 * Passes true, though getXML(boolean) returns the same text for either value.
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag is not used.
	 */
	public String getXML(boolean internal) {
		// Produces a standalone document: the declaration, then a root element with the xsi
		// namespace and an empty schema location, then one unindented attribute per line and a
		// self-closing tag. The XML grammar allows the spaces written around each equals sign.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BusinessAlignmentTableView\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("Id = \"" + getEncodedId() + "\"\n");
		sb.append("Group = \"" + getEncodedGroup() + "\"\n");
		sb.append("Type = \"" + getEncodedType() + "\"\n");
		sb.append("Status = \"" + getEncodedStatus() + "\"\n");
		sb.append("Subscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("StatusValue = \"" + getEncodedStatusValue() + "\"\n");
		sb.append("CompositePoints = \"" + getEncodedCompositePoints() + "\"\n");
		sb.append("TotalCost = \"" + getEncodedTotalCost() + "\"\n");
		sb.append("F_TotalCost = \"" + getEncodedF_TotalCost() + "\"\n");
		sb.append("RemainingCost = \"" + getEncodedRemainingCost() + "\"\n");
		sb.append("F_RemainingCost = \"" + getEncodedF_RemainingCost() + "\"\n");
		sb.append("TotalManHours = \"" + getEncodedTotalManHours() + "\"\n");
		sb.append("F_TotalManHours = \"" + getEncodedF_TotalManHours() + "\"\n");
		sb.append("RemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n");
		sb.append("F_RemainingManHours = \"" + getEncodedF_RemainingManHours() + "\"\n");
		sb.append("SortAttr = \"" + getEncodedSortAttr() + "\"\n");
		sb.append("F_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Writes just the element, indented one tab with its attributes indented two, and ends with a
	 * newline so fragments from several rows can be joined inside a parent element; no declaration
	 * or namespace is included.
	 */
	public String getInnerXML() {
		// Capacity estimate only: 50 per attribute plus its encoded length.
		int strSize = 50;
		// If each of the eighteen encoded values were four characters long, strSize is 50 + 18 x
		// 54 + 10 = 1032 and the buffer starts at 1033. A longer value simply makes the buffer
		// grow, so a low estimate costs a copy, not correctness.
		strSize += 50 + getEncodedId().length();
		strSize += 50 + getEncodedGroup().length();
		strSize += 50 + getEncodedType().length();
		strSize += 50 + getEncodedStatus().length();
		strSize += 50 + getEncodedSubscribed().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedStatusValue().length();
		strSize += 50 + getEncodedCompositePoints().length();
		strSize += 50 + getEncodedTotalCost().length();
		strSize += 50 + getEncodedF_TotalCost().length();
		strSize += 50 + getEncodedRemainingCost().length();
		strSize += 50 + getEncodedF_RemainingCost().length();
		strSize += 50 + getEncodedTotalManHours().length();
		strSize += 50 + getEncodedF_TotalManHours().length();
		strSize += 50 + getEncodedRemainingManHours().length();
		strSize += 50 + getEncodedF_RemainingManHours().length();
		strSize += 50 + getEncodedSortAttr().length();
		strSize += 50 + getEncodedF_SortAttr().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<BusinessAlignmentTableView\n");
		sb.append("\t\tId = \"" + getEncodedId() + "\"\n");
		sb.append("\t\tGroup = \"" + getEncodedGroup() + "\"\n");
		sb.append("\t\tType = \"" + getEncodedType() + "\"\n");
		sb.append("\t\tStatus = \"" + getEncodedStatus() + "\"\n");
		sb.append("\t\tSubscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tStatusValue = \"" + getEncodedStatusValue() + "\"\n");
		sb.append("\t\tCompositePoints = \"" + getEncodedCompositePoints() + "\"\n");
		sb.append("\t\tTotalCost = \"" + getEncodedTotalCost() + "\"\n");
		sb.append("\t\tF_TotalCost = \"" + getEncodedF_TotalCost() + "\"\n");
		sb.append("\t\tRemainingCost = \"" + getEncodedRemainingCost() + "\"\n");
		sb.append("\t\tF_RemainingCost = \"" + getEncodedF_RemainingCost() + "\"\n");
		sb.append("\t\tTotalManHours = \"" + getEncodedTotalManHours() + "\"\n");
		sb.append("\t\tF_TotalManHours = \"" + getEncodedF_TotalManHours() + "\"\n");
		sb.append("\t\tRemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n");
		sb.append("\t\tF_RemainingManHours = \"" + getEncodedF_RemainingManHours() + "\"\n");
		sb.append("\t\tSortAttr = \"" + getEncodedSortAttr() + "\"\n");
		sb.append("\t\tF_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Same copy as clone but typed as BusinessAlignmentTableView, so callers need no cast.
	 */
	public BusinessAlignmentTableView copyStringAttrs() {
		BusinessAlignmentTableView copyVar = new BusinessAlignmentTableView();
		copyVar.setId(getId());
		copyVar.setGroup(getGroup());
		copyVar.setType(getType());
		copyVar.setStatus(getStatus());
		copyVar.setSubscribed(getSubscribed());
		copyVar.setName(getName());
		copyVar.setStatusValue(getStatusValue());
		copyVar.setCompositePoints(getCompositePoints());
		copyVar.setTotalCost(getTotalCost());
		copyVar.setF_TotalCost(getF_TotalCost());
		copyVar.setRemainingCost(getRemainingCost());
		copyVar.setF_RemainingCost(getF_RemainingCost());
		copyVar.setTotalManHours(getTotalManHours());
		copyVar.setF_TotalManHours(getF_TotalManHours());
		copyVar.setRemainingManHours(getRemainingManHours());
		copyVar.setF_RemainingManHours(getF_RemainingManHours());
		copyVar.setSortAttr(getSortAttr());
		copyVar.setF_SortAttr(getF_SortAttr());
		return copyVar;
	}

	/**
	 * A null argument or an object of another type returns false.
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so a null argument returns false without reaching the
		// field checks; a subclass instance passes this test and is compared on these eighteen
		// values alone.
		if (!(o instanceof BusinessAlignmentTableView)) return false;
		BusinessAlignmentTableView m = (BusinessAlignmentTableView) o;
		// Each pair goes through the inherited two-argument equals, in the same order as isEmpty,
		// and the first difference ends the comparison.
		if (!equals(getId(), m.getId())) return false;
		if (!equals(getGroup(), m.getGroup())) return false;
		if (!equals(getType(), m.getType())) return false;
		if (!equals(getStatus(), m.getStatus())) return false;
		if (!equals(getSubscribed(), m.getSubscribed())) return false;
		if (!equals(getName(), m.getName())) return false;
		if (!equals(getStatusValue(), m.getStatusValue())) return false;
		if (!equals(getCompositePoints(), m.getCompositePoints())) return false;
		if (!equals(getTotalCost(), m.getTotalCost())) return false;
		if (!equals(getF_TotalCost(), m.getF_TotalCost())) return false;
		if (!equals(getRemainingCost(), m.getRemainingCost())) return false;
		if (!equals(getF_RemainingCost(), m.getF_RemainingCost())) return false;
		if (!equals(getTotalManHours(), m.getTotalManHours())) return false;
		if (!equals(getF_TotalManHours(), m.getF_TotalManHours())) return false;
		if (!equals(getRemainingManHours(), m.getRemainingManHours())) return false;
		if (!equals(getF_RemainingManHours(), m.getF_RemainingManHours())) return false;
		if (!equals(getSortAttr(), m.getSortAttr())) return false;
		if (!equals(getF_SortAttr(), m.getF_SortAttr())) return false;
		return true;
	}

	/**
	 * Same content as getXML, with each attribute indented by a tab.
	 */
	@Override
	public String toString() {
		// Builds the text by repeated string concatenation rather than a builder; unlike getXML,
		// each attribute line starts with a tab.
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<BusinessAlignmentTableView\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tId = \"" + getEncodedId() + "\"\n";
		xmlStr += "\tGroup = \"" + getEncodedGroup() + "\"\n";
		xmlStr += "\tType = \"" + getEncodedType() + "\"\n";
		xmlStr += "\tStatus = \"" + getEncodedStatus() + "\"\n";
		xmlStr += "\tSubscribed = \"" + getEncodedSubscribed() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tStatusValue = \"" + getEncodedStatusValue() + "\"\n";
		xmlStr += "\tCompositePoints = \"" + getEncodedCompositePoints() + "\"\n";
		xmlStr += "\tTotalCost = \"" + getEncodedTotalCost() + "\"\n";
		xmlStr += "\tF_TotalCost = \"" + getEncodedF_TotalCost() + "\"\n";
		xmlStr += "\tRemainingCost = \"" + getEncodedRemainingCost() + "\"\n";
		xmlStr += "\tF_RemainingCost = \"" + getEncodedF_RemainingCost() + "\"\n";
		xmlStr += "\tTotalManHours = \"" + getEncodedTotalManHours() + "\"\n";
		xmlStr += "\tF_TotalManHours = \"" + getEncodedF_TotalManHours() + "\"\n";
		xmlStr += "\tRemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n";
		xmlStr += "\tF_RemainingManHours = \"" + getEncodedF_RemainingManHours() + "\"\n";
		xmlStr += "\tSortAttr = \"" + getEncodedSortAttr() + "\"\n";
		xmlStr += "\tF_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

/*
 * Holds twenty-two string fields for one row and converts the row to and from XML. Each field has
 * a getter, a setter and a getEncoded variant that passes the value through the inherited
 * encodeXML. initializeFromXMLFile and initializeFromXMLString give this object to an
 * ITManagementViewSaxHandler before parsing, and getXML, getInnerXML and toString write every
 * field as an attribute in declaration order. clone and copyStringAttrs copy every field into a
 * new object, and equals compares every field. A new field must therefore be added to isEmpty,
 * clone, copyStringAttrs, equals and all three writers for them to stay consistent.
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
 * A row of the IT management list: one project with its manager, remaining work, health and
 * progress, all held as strings.
 */
public class ITManagementView extends BaseObject {
	/**
	 * Every field defaults to "", so a freshly built row passes isEmpty.
	 */
	protected String Id                      = "";
	protected String Group                   = "";
	protected String Type                    = "";
	protected String Status                  = "";
	/**
	 * SortAttr and F_SortAttr are plain stored strings here; nothing in this class sorts by them.
	 */
	protected String SortAttr                = "";
	protected String F_SortAttr              = "";
	protected String Name                    = "";
	protected String StatusValue             = "";
	protected String ManagerId               = "";
	protected String ManagerName             = "";
	protected String RemainingManHours       = "";
	/**
	 * Each value such as RemainingManHours has an F_ counterpart that is stored, copied, compared
	 * and serialised on its own; nothing here derives one from the other.
	 */
	protected String F_RemainingManHours     = "";
	protected String RemainingCost           = "";
	protected String F_RemainingCost         = "";
	protected String PlannedCompletionDate   = "";
	protected String F_PlannedCompletionDate = "";
	protected String Health                  = "";
	protected String F_Health                = "";
	protected String Progress                = "";
	protected String F_Progress              = "";
	protected String Subscribed              = "";
	protected String ManageProgress          = "";
	/**
	 * Created lazily by getMetaInfo and shared by all instances.
	 */
	private static MetaInfo metaInfo;


	/**
	 * Builds the MetaInfo from the class of a throwaway instance on the first call and returns the
	 * same object afterwards.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo((new ITManagementView()).getClass());
		}
		return metaInfo;
	}

	/**
	 * Empty when every field equals "".
	 */
	public boolean isEmpty() {
		// Checks fields in declaration order and returns false at the first one not equal to "". A
		// null field also returns false, because "".equals(null) is false.
		if (!"".equals(getId())) return false;
		if (!"".equals(getGroup())) return false;
		if (!"".equals(getType())) return false;
		if (!"".equals(getStatus())) return false;
		if (!"".equals(getSortAttr())) return false;
		if (!"".equals(getF_SortAttr())) return false;
		if (!"".equals(getName())) return false;
		if (!"".equals(getStatusValue())) return false;
		if (!"".equals(getManagerId())) return false;
		if (!"".equals(getManagerName())) return false;
		if (!"".equals(getRemainingManHours())) return false;
		if (!"".equals(getF_RemainingManHours())) return false;
		if (!"".equals(getRemainingCost())) return false;
		if (!"".equals(getF_RemainingCost())) return false;
		if (!"".equals(getPlannedCompletionDate())) return false;
		if (!"".equals(getF_PlannedCompletionDate())) return false;
		if (!"".equals(getHealth())) return false;
		if (!"".equals(getF_Health())) return false;
		if (!"".equals(getProgress())) return false;
		if (!"".equals(getF_Progress())) return false;
		if (!"".equals(getSubscribed())) return false;
		if (!"".equals(getManageProgress())) return false;
		return true;
	}

	@ColumnWidth(255)
	public String getId() { return Id; }

	/**
	 * Each getEncoded method returns its field passed through the inherited encodeXML. The XML
	 * writers call these, while the plain getter returns the raw value.
	 */
	public String getEncodedId() {
		return encodeXML(Id);
	}

	/**
	 * Setters store the value as given, without checks, so null or untrimmed text is kept.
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
	public String getManagerId() { return ManagerId; }

	public String getEncodedManagerId() {
		return encodeXML(ManagerId);
	}

	public void setManagerId(String value) { ManagerId = value; }

	@ColumnWidth(255)
	public String getManagerName() { return ManagerName; }

	public String getEncodedManagerName() {
		return encodeXML(ManagerName);
	}

	public void setManagerName(String value) { ManagerName = value; }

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
	public String getPlannedCompletionDate() { return PlannedCompletionDate; }

	public String getEncodedPlannedCompletionDate() {
		return encodeXML(PlannedCompletionDate);
	}

	public void setPlannedCompletionDate(String value) { PlannedCompletionDate = value; }

	@ColumnWidth(255)
	public String getF_PlannedCompletionDate() { return F_PlannedCompletionDate; }

	public String getEncodedF_PlannedCompletionDate() {
		return encodeXML(F_PlannedCompletionDate);
	}

	public void setF_PlannedCompletionDate(String value) { F_PlannedCompletionDate = value; }

	@ColumnWidth(255)
	public String getHealth() { return Health; }

	public String getEncodedHealth() {
		return encodeXML(Health);
	}

	public void setHealth(String value) { Health = value; }

	@ColumnWidth(255)
	public String getF_Health() { return F_Health; }

	public String getEncodedF_Health() {
		return encodeXML(F_Health);
	}

	public void setF_Health(String value) { F_Health = value; }

	@ColumnWidth(255)
	public String getProgress() { return Progress; }

	public String getEncodedProgress() {
		return encodeXML(Progress);
	}

	public void setProgress(String value) { Progress = value; }

	@ColumnWidth(255)
	public String getF_Progress() { return F_Progress; }

	public String getEncodedF_Progress() {
		return encodeXML(F_Progress);
	}

	public void setF_Progress(String value) { F_Progress = value; }

	@ColumnWidth(255)
	public String getSubscribed() { return Subscribed; }

	public String getEncodedSubscribed() {
		return encodeXML(Subscribed);
	}

	public void setSubscribed(String value) { Subscribed = value; }

	@ColumnWidth(255)
	public String getManageProgress() { return ManageProgress; }

	public String getEncodedManageProgress() {
		return encodeXML(ManageProgress);
	}

	public void setManageProgress(String value) { ManageProgress = value; }

	@Override
	public Object clone() {
		// Copies exactly the twenty-two fields through the setters into a new object instead of
		// calling super.clone; the String references are shared rather than duplicated.
		ITManagementView m = new ITManagementView();
		m.setId(getId());
		m.setGroup(getGroup());
		m.setType(getType());
		m.setStatus(getStatus());
		m.setSortAttr(getSortAttr());
		m.setF_SortAttr(getF_SortAttr());
		m.setName(getName());
		m.setStatusValue(getStatusValue());
		m.setManagerId(getManagerId());
		m.setManagerName(getManagerName());
		m.setRemainingManHours(getRemainingManHours());
		m.setF_RemainingManHours(getF_RemainingManHours());
		m.setRemainingCost(getRemainingCost());
		m.setF_RemainingCost(getF_RemainingCost());
		m.setPlannedCompletionDate(getPlannedCompletionDate());
		m.setF_PlannedCompletionDate(getF_PlannedCompletionDate());
		m.setHealth(getHealth());
		m.setF_Health(getF_Health());
		m.setProgress(getProgress());
		m.setF_Progress(getF_Progress());
		m.setSubscribed(getSubscribed());
		m.setManageProgress(getManageProgress());
		return m;
	}

	/**
	 * A null path is a no-op. Parse and I/O errors are printed to standard error, and a
	 * ParserConfigurationException is dropped, leaving all fields as they were.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			ITManagementViewSaxHandler handler = new ITManagementViewSaxHandler();
			handler.setITManagementView(this);
			// Each call builds its own factory, parser and handler, so nothing is kept between
			// loads.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Decodes the file as UTF-8; because the parser receives a character stream, the
			// encoding named in the file's own declaration is not applied.
			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (ParserConfigurationException e) {
			// Don't care
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Missing files are reported only for paths ending in one of these three names; any
			// other missing file is ignored silently.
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
	 * A null string is a no-op, and errors are handled the same way as in initializeFromXMLFile.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			ITManagementViewSaxHandler handler = new ITManagementViewSaxHandler();
			handler.setITManagementView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(StandardCharsets.UTF_8);
			// Offset 0 and the full length cover the whole array, the same as the one-argument
			// constructor.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			InputSource source = new InputSource(bsis);
			// The encoding set on a byte-stream InputSource overrides autodetection, so the parser
			// decodes with the same UTF-8 charset used to build the bytes.
			source.setEncoding("UTF-8");
			saxParser.parse(source, handler);
		} catch (ParserConfigurationException e) {
			// Don't care
		} catch (SAXException se) {
			// The entire input string is included in the message.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag is not used.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		// Produces a complete document, with a declaration and xsi namespace attributes, around a
		// single self-closing ITManagementView element.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ITManagementView\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// Attributes follow field-declaration order, one per line with no indentation.
		sb.append("Id = \"" + getEncodedId() + "\"\n");
		sb.append("Group = \"" + getEncodedGroup() + "\"\n");
		sb.append("Type = \"" + getEncodedType() + "\"\n");
		sb.append("Status = \"" + getEncodedStatus() + "\"\n");
		sb.append("SortAttr = \"" + getEncodedSortAttr() + "\"\n");
		sb.append("F_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("StatusValue = \"" + getEncodedStatusValue() + "\"\n");
		sb.append("ManagerId = \"" + getEncodedManagerId() + "\"\n");
		sb.append("ManagerName = \"" + getEncodedManagerName() + "\"\n");
		sb.append("RemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n");
		sb.append("F_RemainingManHours = \"" + getEncodedF_RemainingManHours() + "\"\n");
		sb.append("RemainingCost = \"" + getEncodedRemainingCost() + "\"\n");
		sb.append("F_RemainingCost = \"" + getEncodedF_RemainingCost() + "\"\n");
		sb.append("PlannedCompletionDate = \"" + getEncodedPlannedCompletionDate() + "\"\n");
		sb.append("F_PlannedCompletionDate = \"" + getEncodedF_PlannedCompletionDate() + "\"\n");
		sb.append("Health = \"" + getEncodedHealth() + "\"\n");
		sb.append("F_Health = \"" + getEncodedF_Health() + "\"\n");
		sb.append("Progress = \"" + getEncodedProgress() + "\"\n");
		sb.append("F_Progress = \"" + getEncodedF_Progress() + "\"\n");
		sb.append("Subscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("ManageProgress = \"" + getEncodedManageProgress() + "\"\n");
		// Six spaces and the self-closing marker end the element, and no trailing newline is
		// written.
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Writes only the element, tab-indented and ending in a newline, without declaration or
	 * namespace attributes, for inclusion inside an enclosing document.
	 */
	public String getInnerXML() {
		// Capacity estimate only: 50 per attribute plus its encoded length.
		int strSize = 50;
		strSize += 50 + getEncodedId().length();
		strSize += 50 + getEncodedGroup().length();
		strSize += 50 + getEncodedType().length();
		strSize += 50 + getEncodedStatus().length();
		strSize += 50 + getEncodedSortAttr().length();
		strSize += 50 + getEncodedF_SortAttr().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedStatusValue().length();
		strSize += 50 + getEncodedManagerId().length();
		strSize += 50 + getEncodedManagerName().length();
		strSize += 50 + getEncodedRemainingManHours().length();
		strSize += 50 + getEncodedF_RemainingManHours().length();
		strSize += 50 + getEncodedRemainingCost().length();
		strSize += 50 + getEncodedF_RemainingCost().length();
		strSize += 50 + getEncodedPlannedCompletionDate().length();
		strSize += 50 + getEncodedF_PlannedCompletionDate().length();
		strSize += 50 + getEncodedHealth().length();
		strSize += 50 + getEncodedF_Health().length();
		strSize += 50 + getEncodedProgress().length();
		strSize += 50 + getEncodedF_Progress().length();
		strSize += 50 + getEncodedSubscribed().length();
		strSize += 50 + getEncodedManageProgress().length();
		// For example, if every encoded value is 4 characters long, strSize is 50 + 22 × (50 + 4)
		// + 10 = 1248, and the buffer starts with capacity 1249. A longer output just makes the
		// buffer grow.
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<ITManagementView\n");
		// Every value is fetched through its getEncoded method a second time here, after the size
		// estimate above.
		sb.append("\t\tId = \"" + getEncodedId() + "\"\n");
		sb.append("\t\tGroup = \"" + getEncodedGroup() + "\"\n");
		sb.append("\t\tType = \"" + getEncodedType() + "\"\n");
		sb.append("\t\tStatus = \"" + getEncodedStatus() + "\"\n");
		sb.append("\t\tSortAttr = \"" + getEncodedSortAttr() + "\"\n");
		sb.append("\t\tF_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tStatusValue = \"" + getEncodedStatusValue() + "\"\n");
		sb.append("\t\tManagerId = \"" + getEncodedManagerId() + "\"\n");
		sb.append("\t\tManagerName = \"" + getEncodedManagerName() + "\"\n");
		sb.append("\t\tRemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n");
		sb.append("\t\tF_RemainingManHours = \"" + getEncodedF_RemainingManHours() + "\"\n");
		sb.append("\t\tRemainingCost = \"" + getEncodedRemainingCost() + "\"\n");
		sb.append("\t\tF_RemainingCost = \"" + getEncodedF_RemainingCost() + "\"\n");
		sb.append("\t\tPlannedCompletionDate = \"" + getEncodedPlannedCompletionDate() + "\"\n");
		sb.append("\t\tF_PlannedCompletionDate = \"" + getEncodedF_PlannedCompletionDate() + "\"\n");
		sb.append("\t\tHealth = \"" + getEncodedHealth() + "\"\n");
		sb.append("\t\tF_Health = \"" + getEncodedF_Health() + "\"\n");
		sb.append("\t\tProgress = \"" + getEncodedProgress() + "\"\n");
		sb.append("\t\tF_Progress = \"" + getEncodedF_Progress() + "\"\n");
		sb.append("\t\tSubscribed = \"" + getEncodedSubscribed() + "\"\n");
		sb.append("\t\tManageProgress = \"" + getEncodedManageProgress() + "\"\n");
		// The fragment ends with a newline, so consecutive fragments land on separate lines.
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Same copy as clone, but returned as ITManagementView so no cast is needed.
	 */
	public ITManagementView copyStringAttrs() {
		ITManagementView copyVar = new ITManagementView();
		copyVar.setId(getId());
		copyVar.setGroup(getGroup());
		copyVar.setType(getType());
		copyVar.setStatus(getStatus());
		copyVar.setSortAttr(getSortAttr());
		copyVar.setF_SortAttr(getF_SortAttr());
		copyVar.setName(getName());
		copyVar.setStatusValue(getStatusValue());
		copyVar.setManagerId(getManagerId());
		copyVar.setManagerName(getManagerName());
		copyVar.setRemainingManHours(getRemainingManHours());
		copyVar.setF_RemainingManHours(getF_RemainingManHours());
		copyVar.setRemainingCost(getRemainingCost());
		copyVar.setF_RemainingCost(getF_RemainingCost());
		copyVar.setPlannedCompletionDate(getPlannedCompletionDate());
		copyVar.setF_PlannedCompletionDate(getF_PlannedCompletionDate());
		copyVar.setHealth(getHealth());
		copyVar.setF_Health(getF_Health());
		copyVar.setProgress(getProgress());
		copyVar.setF_Progress(getF_Progress());
		copyVar.setSubscribed(getSubscribed());
		copyVar.setManageProgress(getManageProgress());
		return copyVar;
	}

	/**
	 * A null argument or an object of another type returns false.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ITManagementView)) return false;
		ITManagementView m = (ITManagementView) o;
		// Each field goes through the inherited two-argument equals, and the first mismatch
		// returns false.
		if (!equals(getId(), m.getId())) return false;
		if (!equals(getGroup(), m.getGroup())) return false;
		if (!equals(getType(), m.getType())) return false;
		if (!equals(getStatus(), m.getStatus())) return false;
		if (!equals(getSortAttr(), m.getSortAttr())) return false;
		if (!equals(getF_SortAttr(), m.getF_SortAttr())) return false;
		if (!equals(getName(), m.getName())) return false;
		if (!equals(getStatusValue(), m.getStatusValue())) return false;
		if (!equals(getManagerId(), m.getManagerId())) return false;
		if (!equals(getManagerName(), m.getManagerName())) return false;
		if (!equals(getRemainingManHours(), m.getRemainingManHours())) return false;
		if (!equals(getF_RemainingManHours(), m.getF_RemainingManHours())) return false;
		if (!equals(getRemainingCost(), m.getRemainingCost())) return false;
		if (!equals(getF_RemainingCost(), m.getF_RemainingCost())) return false;
		if (!equals(getPlannedCompletionDate(), m.getPlannedCompletionDate())) return false;
		if (!equals(getF_PlannedCompletionDate(), m.getF_PlannedCompletionDate())) return false;
		if (!equals(getHealth(), m.getHealth())) return false;
		if (!equals(getF_Health(), m.getF_Health())) return false;
		if (!equals(getProgress(), m.getProgress())) return false;
		if (!equals(getF_Progress(), m.getF_Progress())) return false;
		if (!equals(getSubscribed(), m.getSubscribed())) return false;
		if (!equals(getManageProgress(), m.getManageProgress())) return false;
		// Reached only when all twenty-two fields match.
		return true;
	}

	/**
	 * Same content as getXML, with each attribute indented by a tab.
	 */
	@Override
	public String toString() {
		// Assembled by repeated string concatenation; the element name and attributes match
		// getXML, so only whitespace differs.
		String xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ITManagementView\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tId = \"" + getEncodedId() + "\"\n";
		xmlStr += "\tGroup = \"" + getEncodedGroup() + "\"\n";
		xmlStr += "\tType = \"" + getEncodedType() + "\"\n";
		xmlStr += "\tStatus = \"" + getEncodedStatus() + "\"\n";
		xmlStr += "\tSortAttr = \"" + getEncodedSortAttr() + "\"\n";
		xmlStr += "\tF_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tStatusValue = \"" + getEncodedStatusValue() + "\"\n";
		xmlStr += "\tManagerId = \"" + getEncodedManagerId() + "\"\n";
		xmlStr += "\tManagerName = \"" + getEncodedManagerName() + "\"\n";
		xmlStr += "\tRemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n";
		xmlStr += "\tF_RemainingManHours = \"" + getEncodedF_RemainingManHours() + "\"\n";
		xmlStr += "\tRemainingCost = \"" + getEncodedRemainingCost() + "\"\n";
		xmlStr += "\tF_RemainingCost = \"" + getEncodedF_RemainingCost() + "\"\n";
		xmlStr += "\tPlannedCompletionDate = \"" + getEncodedPlannedCompletionDate() + "\"\n";
		xmlStr += "\tF_PlannedCompletionDate = \"" + getEncodedF_PlannedCompletionDate() + "\"\n";
		xmlStr += "\tHealth = \"" + getEncodedHealth() + "\"\n";
		xmlStr += "\tF_Health = \"" + getEncodedF_Health() + "\"\n";
		xmlStr += "\tProgress = \"" + getEncodedProgress() + "\"\n";
		xmlStr += "\tF_Progress = \"" + getEncodedF_Progress() + "\"\n";
		xmlStr += "\tSubscribed = \"" + getEncodedSubscribed() + "\"\n";
		xmlStr += "\tManageProgress = \"" + getEncodedManageProgress() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}

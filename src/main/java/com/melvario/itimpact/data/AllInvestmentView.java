/*
 * Holds one row of an investment listing as sixteen string attributes, each starting as the empty
 * string, and converts that row to and from a single XML element whose attributes carry the
 * values. Values come in through the setters or through the two initializeFromXML methods, which
 * run a SAX parse with a handler bound to this instance. Values go out through getXML, toString
 * and getInnerXML, each of which reads every attribute through its getEncoded form. The static
 * MetaInfo is built once from the class and shared by all instances. clone and copyStringAttrs
 * make field-by-field copies, and equals compares the same sixteen fields in declaration order.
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

public class AllInvestmentView extends BaseObject {
	/**
	 * Every attribute starts as the empty string rather than null, so a freshly built object
	 * passes isEmpty and the XML writers in this class append values without null checks of their
	 * own.
	 */
	protected String Name                     = "";
	protected String Id                       = "";
	protected String PlannedCompletionDate    = "";
	protected String F_PlannedCompletionDate  = "";
	protected String Type                     = "";
	protected String TypeValue                = "";
	protected String Status                   = "";
	protected String Group                    = "";
	protected String StatusValue              = "";
	protected String RequestorName            = "";
	protected String RequestorId              = "";
	protected String ManagerName              = "";
	protected String ManagerId                = "";
	protected String Subscribed               = "";
	protected String SortAttr                 = "";
	protected String F_SortAttr               = "";
	/**
	 * Class-wide descriptor, null until the first getMetaInfo call and reused after that.
	 */
	private static MetaInfo metaInfo;



	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			// The class comes from an instance created right here, so the descriptor always
			// describes AllInvestmentView itself, whatever object triggered the call.
			metaInfo = new MetaInfo((new AllInvestmentView()).getClass());
		}
		return metaInfo;
	}

	/**
	 * True only when every one of the sixteen attributes equals the empty string, and the first
	 * non-empty field returns false. A field set to null counts as non-empty because
	 * "".equals(null) is false, so an object after setName(null) is not empty.
	 */
	public boolean isEmpty() {
		if (!"".equals(getName())) return false;
		if (!"".equals(getId())) return false;
		if (!"".equals(getPlannedCompletionDate())) return false;
		if (!"".equals(getF_PlannedCompletionDate())) return false;
		if (!"".equals(getType())) return false;
		if (!"".equals(getTypeValue())) return false;
		if (!"".equals(getStatus())) return false;
		if (!"".equals(getGroup())) return false;
		if (!"".equals(getStatusValue())) return false;
		if (!"".equals(getRequestorName())) return false;
		if (!"".equals(getRequestorId())) return false;
		if (!"".equals(getManagerName())) return false;
		if (!"".equals(getManagerId())) return false;
		if (!"".equals(getSubscribed())) return false;
		if (!"".equals(getSortAttr())) return false;
		if (!"".equals(getF_SortAttr())) return false;
		return true;
	}

	   
	/*
	 * Name is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getName() { return Name; }
	
	/**
	 * Returns Name passed through the inherited encodeXML; getXML, getInnerXML and toString all
	 * read attributes through these encoded getters, never through the raw fields.
	 */
	public String getEncodedName() {
		return encodeXML(Name);
	}

	/**
	 * Stores the given reference as is, null included; nothing here trims or validates it.
	 */
	public void setName(String value) { Name = value; }

	/*
	 * Id is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getId() { return Id; }
	
	public String getEncodedId() {
		return encodeXML(Id);
	}

	public void setId(String value) { Id = value; }

	/*
	 * PlannedCompletionDate is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getPlannedCompletionDate() { return PlannedCompletionDate; }
	
	public String getEncodedPlannedCompletionDate() {
		return encodeXML(PlannedCompletionDate);
	}

	public void setPlannedCompletionDate(String value) { PlannedCompletionDate = value; }

	/*
	 * F_PlannedCompletionDate is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getF_PlannedCompletionDate() { return F_PlannedCompletionDate; }
	
	public String getEncodedF_PlannedCompletionDate() {
		return encodeXML(F_PlannedCompletionDate);
	}

	public void setF_PlannedCompletionDate(String value) { F_PlannedCompletionDate = value; }

	/*
	 * Type is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getType() { return Type; }
	
	public String getEncodedType() {
		return encodeXML(Type);
	}

	public void setType(String value) { Type = value; }

	/*
	 * TypeValue is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getTypeValue() { return TypeValue; }
	
	public String getEncodedTypeValue() {
		return encodeXML(TypeValue);
	}

	public void setTypeValue(String value) { TypeValue = value; }

	/*
	 * Status is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getStatus() { return Status; }
	
	public String getEncodedStatus() {
		return encodeXML(Status);
	}

	public void setStatus(String value) { Status = value; }

	/*
	 * Group is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getGroup() { return Group; }
	
	public String getEncodedGroup() {
		return encodeXML(Group);
	}

	public void setGroup(String value) { Group = value; }

	/*
	 * StatusValue is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getStatusValue() { return StatusValue; }
	
	public String getEncodedStatusValue() {
		return encodeXML(StatusValue);
	}

	public void setStatusValue(String value) { StatusValue = value; }

	/*
	 * RequestorName is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getRequestorName() { return RequestorName; }
	
	public String getEncodedRequestorName() {
		return encodeXML(RequestorName);
	}

	public void setRequestorName(String value) { RequestorName = value; }

	/*
	 * RequestorId is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getRequestorId() { return RequestorId; }
	
	public String getEncodedRequestorId() {
		return encodeXML(RequestorId);
	}

	public void setRequestorId(String value) { RequestorId = value; }

	/*
	 * ManagerName is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getManagerName() { return ManagerName; }
	
	public String getEncodedManagerName() {
		return encodeXML(ManagerName);
	}

	public void setManagerName(String value) { ManagerName = value; }

	/*
	 * ManagerId is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getManagerId() { return ManagerId; }
	
	public String getEncodedManagerId() {
		return encodeXML(ManagerId);
	}

	public void setManagerId(String value) { ManagerId = value; }

	/*
	 * Subscribed is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getSubscribed() { return Subscribed; }
	
	public String getEncodedSubscribed() {
		return encodeXML(Subscribed);
	}

	public void setSubscribed(String value) { Subscribed = value; }

	/*
	 * SortAttr is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getSortAttr() { return SortAttr; }
	
	public String getEncodedSortAttr() {
		return encodeXML(SortAttr);
	}

	public void setSortAttr(String value) { SortAttr = value; }

	/*
	 * F_SortAttr is a String attribute of an AllInvestmentView object.
	 */
	@ColumnWidth(255)
	public String getF_SortAttr() { return F_SortAttr; }
	
	public String getEncodedF_SortAttr() {
		return encodeXML(F_SortAttr);
	}

	public void setF_SortAttr(String value) { F_SortAttr = value; }





	/**
	 * clone
	 * @return Object
	 */
	@Override
	public Object clone(){

      // Builds a new instance and sets each attribute through its setter instead of calling
      // super.clone, so only the sixteen attributes listed here reach the copy. Sharing the String
      // references is enough because Strings are immutable.
      AllInvestmentView m = new AllInvestmentView();
			m.setName(getName());
			m.setId(getId());
			m.setPlannedCompletionDate(getPlannedCompletionDate());
			m.setF_PlannedCompletionDate(getF_PlannedCompletionDate());
			m.setType(getType());
			m.setTypeValue(getTypeValue());
			m.setStatus(getStatus());
			m.setGroup(getGroup());
			m.setStatusValue(getStatusValue());
			m.setRequestorName(getRequestorName());
			m.setRequestorId(getRequestorId());
			m.setManagerName(getManagerName());
			m.setManagerId(getManagerId());
			m.setSubscribed(getSubscribed());
			m.setSortAttr(getSortAttr());
			m.setF_SortAttr(getF_SortAttr());
			
		return m;
	}
	

	/**
	 * initializeFromXMLFile
   *
	 * @param fileXML File which holds XML representation of obj.
	 */
	public void initializeFromXMLFile(String fileXML) {
		// A null path returns at once and leaves every current attribute value as it was.
		if (fileXML == null) return;
		// SAXParserFactory.setFeature can throw ParserConfigurationException, which is swallowed
		// below, or a SAXException subtype, which is logged, so a rejected feature ends the call
		// before any parse.
		try {
			AllInvestmentViewSaxHandler handler = new AllInvestmentViewSaxHandler();
			// Binds the handler to this instance before any parse callback can run.
			handler.setAllInvestmentView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Reads the file as UTF-8 whatever the platform's default charset is.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// The parser is created only after both features are set, because a factory applies
			// its features to the parsers it creates afterwards.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (ParserConfigurationException e) { 
			// Don't care 
		} catch (SAXException se) {
			// Parse errors are written to standard error with the path and are not rethrown to the
			// caller.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its path ends in profile.xml, project.xml or
			// description.xml; for any other path, such as data/view.xml, the exception is dropped
			// with no output.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			// Other read failures are logged for every path, whatever its suffix.
			System.err.println("Error reading file: " + fileXML + ioe);
		}
	}

	/**
	 * initializeFromXMLString
   *
	 * @param xmlString XML representation of obj.
	 */
	public void initializeFromXMLString(String xmlString) {
		// A null string returns at once without touching any attribute.
		if (xmlString == null) return;
		try {
			AllInvestmentViewSaxHandler handler = new AllInvestmentViewSaxHandler();
			handler.setAllInvestmentView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes so the parser reads a byte stream. An empty
			// string yields zero bytes, which the parser rejects with a SAXException that is
			// logged below.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (ParserConfigurationException e) { 
			// Don't care 
		} catch (SAXException se) {
			// The whole input string is echoed in the message, so a large payload gives an equally
			// long log line.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
	}

	/**
	 * getXML
   *
	 * @return String XML representation of obj.
	 */
	public String getXML() {
		// Delegates with internal set to true; both overloads produce identical text.
		return getXML(true);
	}

	/**
	 * getXML
   *
	 * @param internal Not used; the XML header is always included
	 * @return String XML representation of obj.
	 */
	public String getXML(boolean internal){
        // Attribute lines follow the xsi lines with no indentation, unlike toString, which indents
        // each one with a tab.
        StringBuilder sb = new StringBuilder();

        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<AllInvestmentView\n");
			sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
			sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
			sb.append("\n");

			sb.append("Name = \"" + getEncodedName() + "\"\n");
			sb.append("Id = \"" + getEncodedId() + "\"\n");
			sb.append("PlannedCompletionDate = \"" + getEncodedPlannedCompletionDate() + "\"\n");
			sb.append("F_PlannedCompletionDate = \"" + getEncodedF_PlannedCompletionDate() + "\"\n");
			sb.append("Type = \"" + getEncodedType() + "\"\n");
			sb.append("TypeValue = \"" + getEncodedTypeValue() + "\"\n");
			sb.append("Status = \"" + getEncodedStatus() + "\"\n");
			sb.append("Group = \"" + getEncodedGroup() + "\"\n");
			sb.append("StatusValue = \"" + getEncodedStatusValue() + "\"\n");
			sb.append("RequestorName = \"" + getEncodedRequestorName() + "\"\n");
			sb.append("RequestorId = \"" + getEncodedRequestorId() + "\"\n");
			sb.append("ManagerName = \"" + getEncodedManagerName() + "\"\n");
			sb.append("ManagerId = \"" + getEncodedManagerId() + "\"\n");
			sb.append("Subscribed = \"" + getEncodedSubscribed() + "\"\n");
			sb.append("SortAttr = \"" + getEncodedSortAttr() + "\"\n");
			sb.append("F_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n");
        // Closes the element as self-closing, so the document is one element with attributes and
        // no child content.
        sb.append("      />");
        return sb.toString();
	}


	/**
	 * getInnerXML
   *
	 * @return String inner XML representation of obj.
	 */
	public String getInnerXML() {
        // Estimates a starting capacity of 50 for the tag, 50 per attribute plus its encoded
        // length, and 10 more. With every attribute empty that is 50 + 16 × 50 + 10 = 860, and the
        // buffer starts at 861. The figure only sizes the buffer, which still grows if the output
        // is longer. Each encoded getter runs twice, once here and once while appending.
        int strSize = 0;
	    strSize += 50;
        strSize += 50 + getEncodedName().length();
        strSize += 50 + getEncodedId().length();
        strSize += 50 + getEncodedPlannedCompletionDate().length();
        strSize += 50 + getEncodedF_PlannedCompletionDate().length();
        strSize += 50 + getEncodedType().length();
        strSize += 50 + getEncodedTypeValue().length();
        strSize += 50 + getEncodedStatus().length();
        strSize += 50 + getEncodedGroup().length();
        strSize += 50 + getEncodedStatusValue().length();
        strSize += 50 + getEncodedRequestorName().length();
        strSize += 50 + getEncodedRequestorId().length();
        strSize += 50 + getEncodedManagerName().length();
        strSize += 50 + getEncodedManagerId().length();
        strSize += 50 + getEncodedSubscribed().length();
        strSize += 50 + getEncodedSortAttr().length();
        strSize += 50 + getEncodedF_SortAttr().length();
        strSize += 10; // Fudge Factor

        StringBuffer sb = new StringBuffer(strSize + 1);

        // Unlike getXML and toString, this form has no XML declaration or namespace attributes,
        // indents with tabs and ends in a newline, which suits placing it inside a larger
        // document.
        sb.append("\t<AllInvestmentView\n");

			sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
			sb.append("\t\tId = \"" + getEncodedId() + "\"\n");
			sb.append("\t\tPlannedCompletionDate = \"" + getEncodedPlannedCompletionDate() + "\"\n");
			sb.append("\t\tF_PlannedCompletionDate = \"" + getEncodedF_PlannedCompletionDate() + "\"\n");
			sb.append("\t\tType = \"" + getEncodedType() + "\"\n");
			sb.append("\t\tTypeValue = \"" + getEncodedTypeValue() + "\"\n");
			sb.append("\t\tStatus = \"" + getEncodedStatus() + "\"\n");
			sb.append("\t\tGroup = \"" + getEncodedGroup() + "\"\n");
			sb.append("\t\tStatusValue = \"" + getEncodedStatusValue() + "\"\n");
			sb.append("\t\tRequestorName = \"" + getEncodedRequestorName() + "\"\n");
			sb.append("\t\tRequestorId = \"" + getEncodedRequestorId() + "\"\n");
			sb.append("\t\tManagerName = \"" + getEncodedManagerName() + "\"\n");
			sb.append("\t\tManagerId = \"" + getEncodedManagerId() + "\"\n");
			sb.append("\t\tSubscribed = \"" + getEncodedSubscribed() + "\"\n");
			sb.append("\t\tSortAttr = \"" + getEncodedSortAttr() + "\"\n");
			sb.append("\t\tF_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n");
        sb.append("\t/>\n");
        return sb.toString();
	}



	 /**
		* copyStringAttrs
		*
		* @return AllInvestmentView
		**/
	 public AllInvestmentView copyStringAttrs() {
		 // Makes the same sixteen-field copy as clone but returns it typed as AllInvestmentView,
		 // so callers need no cast.
		 AllInvestmentView copyVar = new AllInvestmentView();

			copyVar.setName(getName());
			copyVar.setId(getId());
			copyVar.setPlannedCompletionDate(getPlannedCompletionDate());
			copyVar.setF_PlannedCompletionDate(getF_PlannedCompletionDate());
			copyVar.setType(getType());
			copyVar.setTypeValue(getTypeValue());
			copyVar.setStatus(getStatus());
			copyVar.setGroup(getGroup());
			copyVar.setStatusValue(getStatusValue());
			copyVar.setRequestorName(getRequestorName());
			copyVar.setRequestorId(getRequestorId());
			copyVar.setManagerName(getManagerName());
			copyVar.setManagerId(getManagerId());
			copyVar.setSubscribed(getSubscribed());
			copyVar.setSortAttr(getSortAttr());
			copyVar.setF_SortAttr(getF_SortAttr());
		 return copyVar;
	 }

	/**
	 * equals
   *
	 * @return boolean
	 * @param o Object
	 */
	@Override
	public boolean equals(Object o) {
		// Null or an object of another type gives false. Fields are compared in declaration order,
		// and the first mismatch ends the check.
		if (!(o instanceof AllInvestmentView)) return false;
		// Each field pair goes through the two-argument equals inherited from BaseObject, not
		// String.equals, so how null fields compare is decided there.
		AllInvestmentView m = (AllInvestmentView) o;

		// Compare Name
		if (!equals(getName(), m.getName())) {
			return false;
		}

		// Compare Id
		if (!equals(getId(), m.getId())) {
			return false;
		}

		// Compare PlannedCompletionDate
		if (!equals(getPlannedCompletionDate(), m.getPlannedCompletionDate())) {
			return false;
		}

		// Compare F_PlannedCompletionDate
		if (!equals(getF_PlannedCompletionDate(), m.getF_PlannedCompletionDate())) {
			return false;
		}

		// Compare Type
		if (!equals(getType(), m.getType())) {
			return false;
		}

		// Compare TypeValue
		if (!equals(getTypeValue(), m.getTypeValue())) {
			return false;
		}

		// Compare Status
		if (!equals(getStatus(), m.getStatus())) {
			return false;
		}

		// Compare Group
		if (!equals(getGroup(), m.getGroup())) {
			return false;
		}

		// Compare StatusValue
		if (!equals(getStatusValue(), m.getStatusValue())) {
			return false;
		}

		// Compare RequestorName
		if (!equals(getRequestorName(), m.getRequestorName())) {
			return false;
		}

		// Compare RequestorId
		if (!equals(getRequestorId(), m.getRequestorId())) {
			return false;
		}

		// Compare ManagerName
		if (!equals(getManagerName(), m.getManagerName())) {
			return false;
		}

		// Compare ManagerId
		if (!equals(getManagerId(), m.getManagerId())) {
			return false;
		}

		// Compare Subscribed
		if (!equals(getSubscribed(), m.getSubscribed())) {
			return false;
		}

		// Compare SortAttr
		if (!equals(getSortAttr(), m.getSortAttr())) {
			return false;
		}

		// Compare F_SortAttr
		if (!equals(getF_SortAttr(), m.getF_SortAttr())) {
			return false;
		}

		// Reached only when all sixteen pairs matched.
		return true;
	}



	/**
	 * toString
   *
	 * @return String
	 */
	@Override
	public String toString() {
		// Produces the same declaration and element as getXML(true) but indents every attribute
		// line with a tab. The string is rebuilt by repeated concatenation on each call.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<AllInvestmentView\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";

		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tId = \"" + getEncodedId() + "\"\n";
		xmlStr += "\tPlannedCompletionDate = \"" + getEncodedPlannedCompletionDate() + "\"\n";
		xmlStr += "\tF_PlannedCompletionDate = \"" + getEncodedF_PlannedCompletionDate() + "\"\n";
		xmlStr += "\tType = \"" + getEncodedType() + "\"\n";
		xmlStr += "\tTypeValue = \"" + getEncodedTypeValue() + "\"\n";
		xmlStr += "\tStatus = \"" + getEncodedStatus() + "\"\n";
		xmlStr += "\tGroup = \"" + getEncodedGroup() + "\"\n";
		xmlStr += "\tStatusValue = \"" + getEncodedStatusValue() + "\"\n";
		xmlStr += "\tRequestorName = \"" + getEncodedRequestorName() + "\"\n";
		xmlStr += "\tRequestorId = \"" + getEncodedRequestorId() + "\"\n";
		xmlStr += "\tManagerName = \"" + getEncodedManagerName() + "\"\n";
		xmlStr += "\tManagerId = \"" + getEncodedManagerId() + "\"\n";
		xmlStr += "\tSubscribed = \"" + getEncodedSubscribed() + "\"\n";
		xmlStr += "\tSortAttr = \"" + getEncodedSortAttr() + "\"\n";
		xmlStr += "\tF_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}

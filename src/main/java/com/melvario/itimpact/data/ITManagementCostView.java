/*
 * Holds one cost record of four string fields plus two untyped containers for associated objects.
 * Values are loaded by handing this instance to an ITManagementCostViewSaxHandler, which a SAX
 * parser drives over a file or a string. They are written back as a full XML document through
 * getXML or toString, or as a prolog-free element through getInnerXML. The string fields start as
 * empty strings and the containers as null. Copies and XML output carry only the strings, while
 * equals also compares the containers.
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
 * Class <CODE>ITManagementCostView</CODE> is the class implementation of the generated file.  
 * It contains the private variables, Getter and setter functions,
 * and manipulation functions for a ITManagementCostView object.  It contains SAX
 * parsing and generator interface functions.
 * <p>
 *
 */




public class ITManagementCostView extends BaseObject {
	protected String CostCenterId = "";
	protected String Name = "";
	protected String PlannedCost = "";
	protected String SpentCost = "";


	/* containers of associated objects */
	protected Object ProjectPersonnelViewSet = null;
	/**
	 * Both containers are typed Object, so any value can be stored. Apart from their accessors,
	 * only equals reads them.
	 */
	protected Object ProjectPersonnelViewVector = null;
	/**
	 * Shared by all instances. It is built from the class on the first getMetaInfo call and reused
	 * afterwards.
	 */
	private static MetaInfo metaInfo;



	public static MetaInfo getMetaInfo() {
	  // A throwaway instance is created only to obtain the class object that MetaInfo is built
	  // from.
	  if (metaInfo == null)
		metaInfo = new MetaInfo(new ITManagementCostView().getClass());
	  return metaInfo;
	}


	/**
	 * Returns true only when all four string fields equal the empty string. A null field counts as
	 * non-empty, because "".equals(null) is false.
	 */
	public boolean isEmpty() {
		// Check all string values for emptiness.
		// NOTE: Do not include numeric and other non-string types
		//	     and do not include container classes
		if (!"".equals(getCostCenterId()))
		  return false;
		if (!"".equals(getName()))
		  return false;
		if (!"".equals(getPlannedCost()))
		  return false;
		if (!"".equals(getSpentCost()))
		  return false;
		return true;
	}
	

	/* ------------------- simple fields -------------------- */
	@ColumnWidth(255)
	public String getCostCenterId() {
		return CostCenterId;
	}

	public String getEncodedCostCenterId() {
		// Passes the raw value through the encodeXML helper inherited from BaseObject. The
		// getEncoded variants feed the XML writers below, while the plain getters return the raw
		// value.
		return (encodeXML(CostCenterId));
	}

	public void setCostCenterId (String value) {
		CostCenterId = value;
	}


	/* ------------------- simple fields -------------------- */
	@ColumnWidth(255)
	public String getName() {
		return Name;
	}

	public String getEncodedName() {
		return (encodeXML(Name));
	}

	public void setName (String value) {
		Name = value;
	}


	/* ------------------- simple fields -------------------- */
	@ColumnWidth(255)
	public String getPlannedCost() {
		return PlannedCost;
	}

	public String getEncodedPlannedCost() {
		return (encodeXML(PlannedCost));
	}

	public void setPlannedCost (String value) {
		PlannedCost = value;
	}


	/* ------------------- simple fields -------------------- */
	@ColumnWidth(255)
	public String getSpentCost() {
		return SpentCost;
	}

	public String getEncodedSpentCost() {
		return (encodeXML(SpentCost));
	}

	public void setSpentCost (String value) {
		SpentCost = value;
	}


	/* ------------------- associated classes -------------------- */
	@ColumnWidth(255)
	public Object getProjectPersonnelViewSet() {
		return ProjectPersonnelViewSet;
	}

	public void setProjectPersonnelViewSet (Object value) {
		ProjectPersonnelViewSet = value;
	}


	/* ------------------- associated vectors -------------------- */
	@ColumnWidth(255)
	public Object getProjectPersonnelViewVector() {
		return ProjectPersonnelViewVector;
	}

	public void setProjectPersonnelViewVector (Object value) {
		ProjectPersonnelViewVector = value;
	}


/* ------------------------ methods ---------------------------- */
	/**
	 * The clone function copies the contents of object into a new ITManagementCostView object.
	 *
	 */
	@Override
	public Object clone() {
		// Copies only the four strings; the two associated containers stay null in the copy.
		ITManagementCostView m = new ITManagementCostView();

		m.setCostCenterId(getCostCenterId());
		m.setName(getName());
		m.setPlannedCost(getPlannedCost());
		m.setSpentCost(getSpentCost());

		return(m);
	}


	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;

		// Parsing and reading failures are printed to standard error and swallowed, so this method
		// gives the caller no signal that loading failed.
		try {
			ITManagementCostViewSaxHandler handler = new ITManagementCostViewSaxHandler();
			handler.setITManagementCostView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is decoded as UTF-8, the encoding declared in the prolog that getXML
			// writes.
			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for paths ending in profile.xml, project.xml or
			// description.xml. Any other missing file makes the method return silently.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e) { }
	}


	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;

		try {
			ITManagementCostViewSaxHandler handler = new ITManagementCostViewSaxHandler();
			handler.setITManagementCostView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Encodes as UTF-8, matching the encoding declared in the prolog written by getXML.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e) { }
	}


	public String getXML() {
		return getXML(true);
	}


	/**
	 * Field attributes are written without indentation, and the self-closing tag gets no trailing
	 * newline. For an object whose fields are all empty, the output ends with the line SpentCost =
	 * "" followed by a line holding only />.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ITManagementCostView\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("CostCenterId = \"" + getEncodedCostCenterId() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("PlannedCost = \"" + getEncodedPlannedCost() + "\"\n");
		sb.append("SpentCost = \"" + getEncodedSpentCost() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}


	/**
	 * Unlike getXML, this writes no prolog and no namespace attributes, and each field line is
	 * indented by two tabs.
	 */
	public String getInnerXML() {
		/* Estimate the length of the stringBuffer and overestimate by 50 for each item */
		int strSize = 0;
		// The estimate is 50 for the opening tag, 50 plus the encoded length for each field, and
		// 10 for the close. With all fields empty that is 50 + 4*50 + 10 = 260, so the buffer
		// starts with a capacity of 261. This is only an initial capacity: the StringBuffer grows
		// if the estimate falls short.
		strSize += 50;
		strSize += 50 + getEncodedCostCenterId().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedPlannedCost().length();
		strSize += 50 + getEncodedSpentCost().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize+1);

		sb.append("\t<ITManagementCostView\n");
		sb.append("\t\tCostCenterId = \"" + getEncodedCostCenterId() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tPlannedCost = \"" + getEncodedPlannedCost() + "\"\n");
		sb.append("\t\tSpentCost = \"" + getEncodedSpentCost() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}


	/**
	 * Makes the same four-string copy as clone, but returns the concrete type, so callers need no
	 * cast.
	 */
	public ITManagementCostView copyStringAttrs() {
		ITManagementCostView copyVar = new ITManagementCostView();

		copyVar.setCostCenterId(getCostCenterId());
		copyVar.setName(getName());
		copyVar.setPlannedCost(getPlannedCost());
		copyVar.setSpentCost(getSpentCost());
		return copyVar;
	}


	@Override
	public boolean equals(Object o) {
		// The instanceof test also rejects null.
		if (!(o instanceof ITManagementCostView))
		  return false;

		ITManagementCostView m = (ITManagementCostView)o;
		// Each pair is compared with the two-argument equals helper inherited from BaseObject.
		// Unlike clone, the comparison also covers the two associated containers.
		if (!equals(getCostCenterId(), m.getCostCenterId())) return false;
		if (!equals(getName(), m.getName())) return false;
		if (!equals(getPlannedCost(), m.getPlannedCost())) return false;
		if (!equals(getSpentCost(), m.getSpentCost())) return false;
		if (!equals(getProjectPersonnelViewSet(), m.getProjectPersonnelViewSet())) return false;
		if (!equals(getProjectPersonnelViewVector(), m.getProjectPersonnelViewVector())) return false;
		return true;
	}


	@Override
	public String toString() {
	  // Produces the same document as getXML, except that each field attribute line is indented
	  // with a tab.
	  String xmlStr = new String();
	  xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	  xmlStr += "<ITManagementCostView\n";
	  xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
	  xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
	  xmlStr += "\n";
	  xmlStr += "\tCostCenterId = \"" + getEncodedCostCenterId() + "\"\n";
	  xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
	  xmlStr += "\tPlannedCost = \"" + getEncodedPlannedCost() + "\"\n";
	  xmlStr += "\tSpentCost = \"" + getEncodedSpentCost() + "\"\n";
	  xmlStr += "      />";
	  return xmlStr;
	}
}

/*
 * A flat record of nineteen string attributes describing one project, with conversion to and from
 * XML. Values enter through the setters or through initializeFromXMLFile and
 * initializeFromXMLString, which run a SAX parse whose callbacks go to an
 * ExecProjectViewSaxHandler given this instance. Values leave as a standalone document (getXML,
 * toString) or as an indented fragment (getInnerXML), every attribute passed through the inherited
 * encodeXML first. clone and copyStringAttrs build field-by-field copies, and equals compares all
 * nineteen fields. The class MetaInfo is built lazily on first request and shared by all
 * instances.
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
 * BaseObject supplies the encodeXML used by every encoded getter and the two-argument equals used
 * by equals(Object).
 */
public class ExecProjectView extends BaseObject 
								{
	/**
	 * Every field starts as "" rather than null, so a fresh instance passes isEmpty and writes
	 * empty quoted attributes instead of failing on a missing value.
	 */
	protected String Name = "";
	protected String ProjectId = "";
	protected String Type = "";
	protected String Status = "";
	protected String ManagerName = "";
	protected String ManagerId = "";
	protected String RequestorName = "";
	/**
	 * Costs and man-hours are kept as text, like every other field; java.lang.String is the same
	 * type as String, and no number parsing happens anywhere in this class.
	 */
	protected java.lang.String PlannedCost = "";
	protected java.lang.String SpentCost = "";
	protected java.lang.String RemainingCost = "";
	protected java.lang.String PlannedManHours = "";
	protected java.lang.String SpentManHours = "";
	protected java.lang.String RemainingManHours = "";
	protected String PlannedCompletionDate = "";
	protected String RequestDate = "";
	protected String StartDate = "";
	protected String TotalSubscribers = "";
	protected String CompositePoints = "";
	protected String Subscribed = "";
	/**
	 * Cached class metadata, shared by all instances and filled on the first call to getMetaInfo.
	 */
	private static MetaInfo metaInfo;

	/**
	 * The throwaway instance only supplies its Class, which is ExecProjectView.class; the MetaInfo
	 * built from it is returned on this and every later call.
	 */
	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo((new ExecProjectView()).getClass());
			
		return metaInfo;
	}

	/**
	 * Returns true only when all nineteen fields are exactly "", checking in declaration order and
	 * returning false at the first field that differs. A field set to null or to whitespace such
	 * as " " counts as filled, because "".equals(null) and "".equals(" ") are both false.
	 */
	public boolean isEmpty()
	{
		if (!"".equals(getName()))
			return false;
		if (!"".equals(getProjectId()))
			return false;
		if (!"".equals(getType()))
			return false;
		if (!"".equals(getStatus()))
			return false;
		if (!"".equals(getManagerName()))
			return false;
		if (!"".equals(getManagerId()))
			return false;
		if (!"".equals(getRequestorName()))
			return false;
		if (!"".equals(getPlannedCost()))
			return false;
		if (!"".equals(getSpentCost()))
			return false;
		if (!"".equals(getRemainingCost()))
			return false;
		if (!"".equals(getPlannedManHours()))
			return false;
		if (!"".equals(getSpentManHours()))
			return false;
		if (!"".equals(getRemainingManHours()))
			return false;
		if (!"".equals(getPlannedCompletionDate()))
			return false;
		if (!"".equals(getRequestDate()))
			return false;
		if (!"".equals(getStartDate()))
			return false;
		if (!"".equals(getTotalSubscribers()))
			return false;
		if (!"".equals(getCompositePoints()))
			return false;
		if (!"".equals(getSubscribed()))
			return false;

		return true;
    }

	/**
	 * The getter, encoded getter and setter trio below repeats for each of the nineteen fields,
	 * and each getter carries the same ColumnWidth of 255.
	 */
	@ColumnWidth(255)
	public String getName()
	{
		return Name;
	}

	/**
	 * The XML writers call these encoded getters rather than the plain ones, so each value goes
	 * through encodeXML before it is placed between double quotes.
	 */
	public String getEncodedName()
	{	
		return this.encodeXML(Name); 
	}

	/**
	 * Setters store the value exactly as given, with no trimming, null check or length check
	 * against the column width.
	 */
	public void setName(String value)
	{
		Name = value;
	}

	@ColumnWidth(255)
	public String getProjectId()
	{
		return ProjectId;
	}

	public String getEncodedProjectId()
	{	
		return this.encodeXML(ProjectId); 
	}

	public void setProjectId(String value)
	{
		ProjectId = value;
	}

	@ColumnWidth(255)
	public String getType()
	{
		return Type;
	}

	public String getEncodedType()
	{	
		return this.encodeXML(Type); 
	}

	public void setType(String value)
	{
		Type = value;
	}

	@ColumnWidth(255)
	public String getStatus()
	{
		return Status;
	}

	public String getEncodedStatus()
	{	
		return this.encodeXML(Status); 
	}

	public void setStatus(String value)
	{
		Status = value;
	}

	@ColumnWidth(255)
	public String getManagerName()
	{
		return ManagerName;
	}

	public String getEncodedManagerName()
	{	
		return this.encodeXML(ManagerName); 
	}

	public void setManagerName(String value)
	{
		ManagerName = value;
	}

	@ColumnWidth(255)
	public String getManagerId()
	{
		return ManagerId;
	}

	public String getEncodedManagerId()
	{	
		return this.encodeXML(ManagerId); 
	}

	public void setManagerId(String value)
	{
		ManagerId = value;
	}

	@ColumnWidth(255)
	public String getRequestorName()
	{
		return RequestorName;
	}

	public String getEncodedRequestorName()
	{	
		return this.encodeXML(RequestorName); 
	}

	public void setRequestorName(String value)
	{
		RequestorName = value;
	}

	@ColumnWidth(255)
	public String getPlannedCost()
	{
		return PlannedCost;
	}

	public String getEncodedPlannedCost()
	{	
		return this.encodeXML(PlannedCost); 
	}

	public void setPlannedCost(String value)
	{
		PlannedCost = value;
	}

	@ColumnWidth(255)
	public String getSpentCost()
	{
		return SpentCost;
	}

	public String getEncodedSpentCost()
	{	
		return this.encodeXML(SpentCost); 
	}

	public void setSpentCost(String value)
	{
		SpentCost = value;
	}

	@ColumnWidth(255)
	public String getRemainingCost()
	{
		return RemainingCost;
	}

	public String getEncodedRemainingCost()
	{	
		return this.encodeXML(RemainingCost); 
	}

	public void setRemainingCost(String value)
	{
		RemainingCost = value;
	}

	@ColumnWidth(255)
	public java.lang.String getPlannedManHours()
	{
		return PlannedManHours;
	}

	public String getEncodedPlannedManHours()
	{	
		return this.encodeXML(PlannedManHours); 
	}

	public void setPlannedManHours(java.lang.String value)
	{
		PlannedManHours = value;
	}

	@ColumnWidth(255)
	public java.lang.String getSpentManHours()
	{
		return SpentManHours;
	}

	public String getEncodedSpentManHours()
	{	
		return this.encodeXML(SpentManHours); 
	}

	public void setSpentManHours(java.lang.String value)
	{
		SpentManHours = value;
	}

	@ColumnWidth(255)
	public java.lang.String getRemainingManHours()
	{
		return RemainingManHours;
	}

	public String getEncodedRemainingManHours()
	{	
		return this.encodeXML(RemainingManHours); 
	}

	public void setRemainingManHours(java.lang.String value)
	{
		RemainingManHours = value;
	}

	@ColumnWidth(255)
	public String getPlannedCompletionDate()
	{
		return PlannedCompletionDate;
	}

	public String getEncodedPlannedCompletionDate()
	{	
		return this.encodeXML(PlannedCompletionDate); 
	}

	public void setPlannedCompletionDate(String value)
	{
		PlannedCompletionDate = value;
	}

	@ColumnWidth(255)
	public String getRequestDate()
	{
		return RequestDate;
	}

	public String getEncodedRequestDate()
	{	
		return this.encodeXML(RequestDate); 
	}

	public void setRequestDate(String value)
	{
		RequestDate = value;
	}

	@ColumnWidth(255)
	public String getStartDate()
	{
		return StartDate;
	}

	public String getEncodedStartDate()
	{	
		return this.encodeXML(StartDate); 
	}

	public void setStartDate(String value)
	{
		StartDate = value;
	}

	@ColumnWidth(255)
	public String getTotalSubscribers()
	{
		return TotalSubscribers;
	}

	public String getEncodedTotalSubscribers()
	{	
		return this.encodeXML(TotalSubscribers); 
	}

	public void setTotalSubscribers(String value)
	{
		TotalSubscribers = value;
	}

	@ColumnWidth(255)
	public String getCompositePoints()
	{
		return CompositePoints;
	}

	public String getEncodedCompositePoints()
	{	
		return this.encodeXML(CompositePoints); 
	}

	public void setCompositePoints(String value)
	{
		CompositePoints = value;
	}

	@ColumnWidth(255)
	public String getSubscribed()
	{
		return Subscribed;
	}

	public String getEncodedSubscribed()
	{	
		return this.encodeXML(Subscribed); 
	}

	public void setSubscribed(String value)
	{
		Subscribed = value;
	}

	/**
	 * Copies through the setters instead of calling super.clone, so no CloneNotSupportedException
	 * can arise; the copy shares the same immutable String objects and compares equal to this. A
	 * subclass inheriting this method gets back a plain ExecProjectView.
	 */
	public Object clone()
	{
		ExecProjectView copy = new ExecProjectView();
		copy.setName(getName());
		copy.setProjectId(getProjectId());
		copy.setType(getType());
		copy.setStatus(getStatus());
		copy.setManagerName(getManagerName());
		copy.setManagerId(getManagerId());
		copy.setRequestorName(getRequestorName());
		copy.setPlannedCost(getPlannedCost());
		copy.setSpentCost(getSpentCost());
		copy.setRemainingCost(getRemainingCost());
		copy.setPlannedManHours(getPlannedManHours());
		copy.setSpentManHours(getSpentManHours());
		copy.setRemainingManHours(getRemainingManHours());
		copy.setPlannedCompletionDate(getPlannedCompletionDate());
		copy.setRequestDate(getRequestDate());
		copy.setStartDate(getStartDate());
		copy.setTotalSubscribers(getTotalSubscribers());
		copy.setCompositePoints(getCompositePoints());
		copy.setSubscribed(getSubscribed());
		return copy;
	}
	/**
	 * Parses the XML file at the given path into this object; a null path returns with nothing
	 * changed. Every failure is printed to standard error or ignored and never rethrown, so the
	 * caller cannot tell whether anything was loaded. A feature not supported by the parser
	 * factory makes setFeature throw a SAXException subclass, which lands in the first catch and
	 * is reported as a parse error.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
			return;
		try
		{
			// The handler must receive this instance before parse starts, since the parse
			// callbacks go to that handler.
			ExecProjectViewSaxHandler handler = new ExecProjectViewSaxHandler();
			handler.setExecProjectView(this);
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep the parser from resolving external entities and DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The file is read as UTF-8, the encoding that files written by getXML declare.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			
			// Because the InputSource wraps a Reader, the parser gets characters already decoded
			// as UTF-8 by the FileReader and does not decode bytes itself.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		}
		catch (SAXException se) 
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) 
		{
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file is skipped with no message at all.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
                System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
                System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (IOException ioe) 
		{
			// Other read failures, including ones raised while the parser pulls from the reader,
			// are reported here with the path.
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e) 
		{
		}
	}
	/**
	 * Same parse as initializeFromXMLFile but from an in-memory string; a null string returns with
	 * nothing changed. On failure the whole input string is printed to standard error, which can
	 * be long for large documents, and there is no missing-file case to handle.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
			return;
		try
		{
			ExecProjectViewSaxHandler handler = new ExecProjectViewSaxHandler();
			handler.setExecProjectView(this);
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep the parser from resolving external entities and DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Encoding as UTF-8 matches the encoding that getXML and toString declare in their
			// prolog, so a string produced by either decodes the same way its text reads.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			// The stream covers the whole byte array from offset 0; closing a ByteArrayInputStream
			// does nothing, so no close is needed.
			ByteArrayInputStream bsis = new
                			ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) 
		{
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) 
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e) 
		{
		}
	}

	/**
	 * Shorthand for getXML(true).
	 */
	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * Builds a complete document: a prolog declaring UTF-8, a root ExecProjectView element with
	 * the xsi namespace and an empty noNamespaceSchemaLocation, then one attribute per field in
	 * declaration order, one per line, closed as an empty element. For example, with Name set to
	 * "A" and everything else empty, the output carries Name = "A" followed by eighteen attributes
	 * with empty quotes.
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ExecProjectView\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
			sb.append("Name = \"" + getEncodedName() + "\"\n");
			sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
			sb.append("Type = \"" + getEncodedType() + "\"\n");
			sb.append("Status = \"" + getEncodedStatus() + "\"\n");
			sb.append("ManagerName = \"" + getEncodedManagerName() + "\"\n");
			sb.append("ManagerId = \"" + getEncodedManagerId() + "\"\n");
			sb.append("RequestorName = \"" + getEncodedRequestorName() + "\"\n");

            sb.append("PlannedCost = \"" + getEncodedPlannedCost() + "\"\n");
			sb.append("SpentCost = \"" + getEncodedSpentCost() + "\"\n");
			sb.append("RemainingCost = \"" + getEncodedRemainingCost() + "\"\n");
			sb.append("PlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n");
			sb.append("SpentManHours = \"" + getEncodedSpentManHours() + "\"\n");
			sb.append("RemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n");
			sb.append("PlannedCompletionDate = \"" + getEncodedPlannedCompletionDate() + "\"\n");
			sb.append("RequestDate = \"" + getEncodedRequestDate() + "\"\n");
			sb.append("StartDate = \"" + getEncodedStartDate() + "\"\n");
			sb.append("TotalSubscribers = \"" + getEncodedTotalSubscribers() + "\"\n");
			sb.append("CompositePoints = \"" + getEncodedCompositePoints() + "\"\n");
			sb.append("Subscribed = \"" + getEncodedSubscribed() + "\"\n");

		
		// The element is self-closing, so the fields travel only as attributes and the element has
		// no child content.
		sb.append("      />");
		
		return sb.toString();
	}

	/**
	 * Returns the element without prolog or namespace attributes, indented with tabs and ending in
	 * a newline, for placing inside a larger document. The capacity estimate adds 50 up front, 50
	 * plus the encoded length for each field and 10 for the end tag; with all fields empty that is
	 * 50 + 19*50 + 10 = 1010, so the buffer starts at 1011. The estimate only sets the starting
	 * size, and a StringBuffer grows if it runs short.
	 */
	public String getInnerXML()
	{
		int strSize = 0;
		// 50 is 4*12+2: extra for tag name and extra safety margin
							strSize += 50;
				// Each encoded getter is called here for sizing and again below for output, so
				// encodeXML runs twice per field.
				strSize += 50 + getEncodedName().length();
				strSize += 50 + getEncodedProjectId().length();
				strSize += 50 + getEncodedType().length();
				strSize += 50 + getEncodedStatus().length();
				strSize += 50 + getEncodedManagerName().length();
				strSize += 50 + getEncodedManagerId().length();
				strSize += 50 + getEncodedRequestorName().length();
				
		strSize += 50 + getEncodedPlannedCost().length();
				strSize += 50 + getEncodedSpentCost().length();
				strSize += 50 + getEncodedRemainingCost().length();
				strSize += 50 + getEncodedPlannedManHours().length();
				strSize += 50 + getEncodedSpentManHours().length();
				strSize += 50 + getEncodedRemainingManHours().length();
				strSize += 50 + getEncodedPlannedCompletionDate().length();
				strSize += 50 + getEncodedRequestDate().length();
				strSize += 50 + getEncodedStartDate().length();
				strSize += 50 + getEncodedTotalSubscribers().length();
				strSize += 50 + getEncodedCompositePoints().length();
				strSize += 50 + getEncodedSubscribed().length();
				// last line of end tag like '/>'
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize+1);
	
		// Attribute order and names match getXML, so a fragment and a full document list the same
		// fields in the same order.
		sb.append("	<ExecProjectView\n");
		sb.append("		Name = \"" + getEncodedName() + "\"\n");
		sb.append("		ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("		Type = \"" + getEncodedType() + "\"\n");
		sb.append("		Status = \"" + getEncodedStatus() + "\"\n");
		sb.append("		ManagerName = \"" + getEncodedManagerName() + "\"\n");
		sb.append("		ManagerId = \"" + getEncodedManagerId() + "\"\n");
		sb.append("		RequestorName = \"" + getEncodedRequestorName() + "\"\n");
        sb.append("		PlannedCost = \"" + getEncodedPlannedCost() + "\"\n");
		sb.append("		SpentCost = \"" + getEncodedSpentCost() + "\"\n");
		sb.append("		RemainingCost = \"" + getEncodedRemainingCost() + "\"\n");
		sb.append("		PlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n");
		sb.append("		SpentManHours = \"" + getEncodedSpentManHours() + "\"\n");
		sb.append("		RemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n");
		sb.append("		PlannedCompletionDate = \"" + getEncodedPlannedCompletionDate() + "\"\n");
		sb.append("		RequestDate = \"" + getEncodedRequestDate() + "\"\n");
		sb.append("		StartDate = \"" + getEncodedStartDate() + "\"\n");
		sb.append("		TotalSubscribers = \"" + getEncodedTotalSubscribers() + "\"\n");
		sb.append("		CompositePoints = \"" + getEncodedCompositePoints() + "\"\n");
		sb.append("		Subscribed = \"" + getEncodedSubscribed() + "\"\n");
		
		sb.append("	/>\n");

		return sb.toString();
	}
 
	/**
	 * Produces the same result as clone, typed as ExecProjectView so callers need no cast; since
	 * every field is a String, all nineteen fields are copied.
	 */
	public ExecProjectView copyStringAttrs()
	{
		ExecProjectView copyVar = new ExecProjectView();
		copyVar.setName(getName());
		copyVar.setProjectId(getProjectId());
		copyVar.setType(getType());
		copyVar.setStatus(getStatus());
		copyVar.setManagerName(getManagerName());
		copyVar.setManagerId(getManagerId());
		copyVar.setRequestorName(getRequestorName());
		copyVar.setPlannedCost(getPlannedCost());
		copyVar.setSpentCost(getSpentCost());
		copyVar.setRemainingCost(getRemainingCost());
		copyVar.setPlannedManHours(getPlannedManHours());
		copyVar.setSpentManHours(getSpentManHours());
		copyVar.setRemainingManHours(getRemainingManHours());
		copyVar.setPlannedCompletionDate(getPlannedCompletionDate());
		copyVar.setRequestDate(getRequestDate());
		copyVar.setStartDate(getStartDate());
		copyVar.setTotalSubscribers(getTotalSubscribers());
		copyVar.setCompositePoints(getCompositePoints());
		copyVar.setSubscribed(getSubscribed());
		return copyVar;
	}

	/**
	 * Null or an object that is not an ExecProjectView returns false.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof ExecProjectView))
			return false;

		ExecProjectView other = (ExecProjectView)o;
		
		// Fields are compared in declaration order through the two-argument equals, and the first
		// mismatch returns false. A subclass instance with the same nineteen values also compares
		// equal, since the check is instanceof and not an exact class match.
		if (!equals(this.getName(), other.getName()))
			return false;
		if (!equals(this.getProjectId(), other.getProjectId()))
			return false;
		if (!equals(this.getType(), other.getType()))
			return false;
		if (!equals(this.getStatus(), other.getStatus()))
			return false;
		if (!equals(this.getManagerName(), other.getManagerName()))
			return false;
		if (!equals(this.getManagerId(), other.getManagerId()))
			return false;
		if (!equals(this.getRequestorName(), other.getRequestorName()))
			return false;
		if (!equals(this.getPlannedCost(), other.getPlannedCost()))
			return false;
		if (!equals(this.getSpentCost(), other.getSpentCost()))
			return false;
		if (!equals(this.getRemainingCost(), other.getRemainingCost()))
			return false;
		if (!equals(this.getPlannedManHours(), other.getPlannedManHours()))
			return false;
		if (!equals(this.getSpentManHours(), other.getSpentManHours()))
			return false;
		if (!equals(this.getRemainingManHours(), other.getRemainingManHours()))
			return false;
		if (!equals(this.getPlannedCompletionDate(), other.getPlannedCompletionDate()))
			return false;
		if (!equals(this.getRequestDate(), other.getRequestDate()))
			return false;
		if (!equals(this.getStartDate(), other.getStartDate()))
			return false;
		if (!equals(this.getTotalSubscribers(), other.getTotalSubscribers()))
			return false;
		if (!equals(this.getCompositePoints(), other.getCompositePoints()))
			return false;
		if (!equals(this.getSubscribed(), other.getSubscribed()))
			return false;
		return true;
	}

	/**
	 * Produces the same document as getXML, except that each attribute line starts with a tab; it
	 * is built by repeated string concatenation rather than a builder.
	 */
	public String toString()
	{
		String xmlStr = new String();
		
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ExecProjectView\n";
		xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "	Name = \"" + getEncodedName() + "\"\n";
		xmlStr += "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr += "	Type = \"" + getEncodedType() + "\"\n";
		xmlStr += "	Status = \"" + getEncodedStatus() + "\"\n";
		xmlStr += "	ManagerName = \"" + getEncodedManagerName() + "\"\n";
		xmlStr += "	ManagerId = \"" + getEncodedManagerId() + "\"\n";
		xmlStr += "	RequestorName = \"" + getEncodedRequestorName() + "\"\n";
 		xmlStr += "	PlannedCost = \"" + getEncodedPlannedCost() + "\"\n";
		xmlStr += "	SpentCost = \"" + getEncodedSpentCost() + "\"\n";
		xmlStr += "	RemainingCost = \"" + getEncodedRemainingCost() + "\"\n";
		xmlStr += "	PlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n";
		xmlStr += "	SpentManHours = \"" + getEncodedSpentManHours() + "\"\n";
		xmlStr += "	RemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n";
		xmlStr += "	PlannedCompletionDate = \"" + getEncodedPlannedCompletionDate() + "\"\n";
		xmlStr += "	RequestDate = \"" + getEncodedRequestDate() + "\"\n";
		xmlStr += "	StartDate = \"" + getEncodedStartDate() + "\"\n";
		xmlStr += "	TotalSubscribers = \"" + getEncodedTotalSubscribers() + "\"\n";
		xmlStr += "	CompositePoints = \"" + getEncodedCompositePoints() + "\"\n";
		xmlStr += "	Subscribed = \"" + getEncodedSubscribed() + "\"\n";
		// The closing line matches the self-closing end that getXML writes.
		xmlStr += "      />";
		return xmlStr;
	}

}

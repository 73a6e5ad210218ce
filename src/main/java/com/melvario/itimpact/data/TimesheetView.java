/*
 * Carries one timesheet view record as nineteen string attributes plus an untyped CellVector, and
 * moves it to and from XML. Values come in through the setters or through initializeFromXMLFile
 * and initializeFromXMLString, which hand this object to a TimesheetViewSaxHandler and run a SAX
 * parser over the file or string. Values go out through getXML, getInnerXML and toString, which
 * each write one TimesheetView element with one attribute per string field, taken from the
 * getEncoded accessors. clone and copyStringAttrs build new instances carrying only the string
 * attributes, while equals also compares CellVector. A single static MetaInfo describing the class
 * is built on first request and then shared.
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
 * Extends BaseObject, which supplies the encodeXML used by every getEncoded accessor and the
 * two-argument equals used by equals(Object).
 */
public class TimesheetView extends BaseObject
{
    // Attribute Variables
    protected String ResourceId;
    protected String SkillClassId;
    protected String SkillClassName;
    protected String ComponentId;
    protected String ComponentName;
    protected String OwnerId;
    protected String OwnerName;
    protected String ProjectId;
    protected String ProjectName;
    protected String StatusId;
    protected String StatusName;
    protected String StartDate;
    protected String TargetDate;
    protected String SpentManHours;
    protected String PlannedManHours;
    protected String PlannedModel;
    protected String RemainingManHours;
    protected String RemainingModel;
    protected String WeekManHours;

    // Reference to object data vector
    protected Object CellVector;
    /**
     * Shared by all instances, stays null until the first getMetaInfo call, then holds that first
     * result for good.
     */
    private static MetaInfo metaInfo;

    // Constructor
    public TimesheetView()
    {
        // Every string attribute starts as the empty string rather than null, so a freshly built
        // object reports isEmpty() as true and yields empty attribute values in the XML writers.
        ResourceId = "";
        SkillClassId = "";
        SkillClassName = "";
        ComponentId = "";
        ComponentName = "";
        OwnerId = "";
        OwnerName = "";
        ProjectId = "";
        ProjectName = "";
        StatusId = "";
        StatusName = "";
        StartDate = "";
        TargetDate = "";
        SpentManHours = "";
        PlannedManHours = "";
        PlannedModel = "";
        RemainingManHours = "";
        RemainingModel = "";
        WeekManHours = "";
        // CellVector starts null, and clone and copyStringAttrs leave it at this value on the
        // copies they build.
        CellVector = null;
    }

    // Meta Information
    public static MetaInfo getMetaInfo()
    {
        // Built lazily from the class of a throwaway instance, so the first caller pays the
        // construction cost and later callers get the cached object.
        if (metaInfo == null) metaInfo = new MetaInfo((new TimesheetView()).getClass());
        return metaInfo;
    }

    ////// Utility methods
    public boolean isEmpty()
    { 
        // Checks the nineteen string attributes in declaration order and stops at the first one
        // that is not exactly "". A field set to null also counts as non-empty here, because
        // "".equals(null) is false.
        if (!("".equals(getResourceId()))) return false;
        if (!("".equals(getSkillClassId()))) return false;
        if (!("".equals(getSkillClassName()))) return false;
        if (!("".equals(getComponentId()))) return false;
        if (!("".equals(getComponentName()))) return false;
        if (!("".equals(getOwnerId()))) return false;
        if (!("".equals(getOwnerName()))) return false;
        if (!("".equals(getProjectId()))) return false;
        if (!("".equals(getProjectName()))) return false;
        if (!("".equals(getStatusId()))) return false;
        if (!("".equals(getStatusName()))) return false;
        if (!("".equals(getStartDate()))) return false;
        if (!("".equals(getTargetDate()))) return false;
        if (!("".equals(getSpentManHours()))) return false;
        if (!("".equals(getPlannedManHours()))) return false;
        if (!("".equals(getPlannedModel()))) return false;
        if (!("".equals(getRemainingManHours()))) return false;
        if (!("".equals(getRemainingModel()))) return false;
        if (!("".equals(getWeekManHours()))) return false;
        // Reached only when all nineteen strings equal ""; CellVector is not looked at, so an
        // object holding only a CellVector still counts as empty.
        return true;
    }

    /////   Accessor Methods
    @ColumnWidth(255)
    public String getResourceId()
    {
        return ResourceId;
    }
    /**
     * Each getEncoded accessor returns its field run through the inherited encodeXML. getXML,
     * getInnerXML and toString read values only through these, never through the plain getters.
     */
    public String getEncodedResourceId()
    {
        return encodeXML(ResourceId);
    }
    /**
     * Setters store whatever reference they are given, null included, with no trimming or
     * checking; the same holds for every setter below.
     */
    public void setResourceId(String stringIn)
    {
        ResourceId = stringIn;
    }
    @ColumnWidth(255)
    public String getSkillClassId()
    {
        return SkillClassId;
    }
    public String getEncodedSkillClassId()
    {
        return encodeXML(SkillClassId);
    }
    public void setSkillClassId(String stringIn)
    {
        SkillClassId = stringIn;
    }
    @ColumnWidth(255)
    public String getSkillClassName()
    {
        return SkillClassName;
    }
    public String getEncodedSkillClassName()
    {
        return encodeXML(SkillClassName);
    }
    public void setSkillClassName(String stringIn)
    {
        SkillClassName = stringIn;
    }
    @ColumnWidth(255)
    public String getComponentId()
    {
        return ComponentId;
    }
    public String getEncodedComponentId()
    {
        return encodeXML(ComponentId);
    }
    public void setComponentId(String stringIn)
    {
        ComponentId = stringIn;
    }
    @ColumnWidth(255)
    public String getComponentName()
    {
        return ComponentName;
    }
    public String getEncodedComponentName()
    {
        return encodeXML(ComponentName);
    }
    public void setComponentName(String stringIn)
    {
        ComponentName = stringIn;
    }
    @ColumnWidth(255)
    public String getOwnerId()
    {
        return OwnerId;
    }
    public String getEncodedOwnerId()
    {
        return encodeXML(OwnerId);
    }
    public void setOwnerId(String stringIn)
    {
        OwnerId = stringIn;
    }
    @ColumnWidth(255)
    public String getOwnerName()
    {
        return OwnerName;
    }
    public String getEncodedOwnerName()
    {
        return encodeXML(OwnerName);
    }
    public void setOwnerName(String stringIn)
    {
        OwnerName = stringIn;
    }
    @ColumnWidth(255)
    public String getProjectId()
    {
        return ProjectId;
    }
    public String getEncodedProjectId()
    {
        return encodeXML(ProjectId);
    }
    public void setProjectId(String stringIn)
    {
        ProjectId = stringIn;
    }
    @ColumnWidth(255)
    public String getProjectName()
    {
        return ProjectName;
    }
    public String getEncodedProjectName()
    {
        return encodeXML(ProjectName);
    }
    public void setProjectName(String stringIn)
    {
        ProjectName = stringIn;
    }
    @ColumnWidth(255)
    public String getStatusId()
    {
        return StatusId;
    }
    public String getEncodedStatusId()
    {
        return encodeXML(StatusId);
    }
    public void setStatusId(String stringIn)
    {
        StatusId = stringIn;
    }
    @ColumnWidth(255)
    public String getStatusName()
    {
        return StatusName;
    }
    public String getEncodedStatusName()
    {
        return encodeXML(StatusName);
    }
    public void setStatusName(String stringIn)
    {
        StatusName = stringIn;
    }
    @ColumnWidth(255)
    public String getStartDate()
    {
        return StartDate;
    }
    public String getEncodedStartDate()
    {
        return encodeXML(StartDate);
    }
    public void setStartDate(String stringIn)
    {
        StartDate = stringIn;
    }
    @ColumnWidth(255)
    public String getTargetDate()
    {
        return TargetDate;
    }
    public String getEncodedTargetDate()
    {
        return encodeXML(TargetDate);
    }
    public void setTargetDate(String stringIn)
    {
        TargetDate = stringIn;
    }
    @ColumnWidth(255)
    public String getSpentManHours()
    {
        return SpentManHours;
    }
    public String getEncodedSpentManHours()
    {
        return encodeXML(SpentManHours);
    }
    public void setSpentManHours(String stringIn)
    {
        SpentManHours = stringIn;
    }
    @ColumnWidth(255)
    public String getPlannedManHours()
    {
        return PlannedManHours;
    }
    public String getEncodedPlannedManHours()
    {
        return encodeXML(PlannedManHours);
    }
    public void setPlannedManHours(String stringIn)
    {
        PlannedManHours = stringIn;
    }
    @ColumnWidth(255)
    public String getPlannedModel()
    {
        return PlannedModel;
    }
    public String getEncodedPlannedModel()
    {
        return encodeXML(PlannedModel);
    }
    public void setPlannedModel(String stringIn)
    {
        PlannedModel = stringIn;
    }
    @ColumnWidth(255)
    public String getRemainingManHours()
    {
        return RemainingManHours;
    }
    public String getEncodedRemainingManHours()
    {
        return encodeXML(RemainingManHours);
    }
    public void setRemainingManHours(String stringIn)
    {
        RemainingManHours = stringIn;
    }
    @ColumnWidth(255)
    public String getRemainingModel()
    {
        return RemainingModel;
    }
    public String getEncodedRemainingModel()
    {
        return encodeXML(RemainingModel);
    }
    public void setRemainingModel(String stringIn)
    {
        RemainingModel = stringIn;
    }
    @ColumnWidth(255)
    public String getWeekManHours()
    {
        return WeekManHours;
    }
    public String getEncodedWeekManHours()
    {
        return encodeXML(WeekManHours);
    }
    public void setWeekManHours(String stringIn)
    {
        WeekManHours = stringIn;
    }
    /**
     * Unlike the string attributes, CellVector has no encoded accessor and appears in no XML
     * output.
     */
    @ColumnWidth(255)
    public Object getCellVector()
    {
        return CellVector;
    }
    /**
     * Accepts any object. Only equals reads it back; isEmpty, clone, copyStringAttrs and the XML
     * writers ignore it.
     */
    public void setCellVector(Object vectIn)
    {
        CellVector = vectIn;
    }

    // Implementation of clone()
    public Object clone()
    {
        // Copies field by field through the setters. The copy shares the same String references,
        // and its CellVector stays null from the constructor.
        TimesheetView newObject = new TimesheetView();
        newObject.setResourceId(getResourceId());
        newObject.setSkillClassId(getSkillClassId());
        newObject.setSkillClassName(getSkillClassName());
        newObject.setComponentId(getComponentId());
        newObject.setComponentName(getComponentName());
        newObject.setOwnerId(getOwnerId());
        newObject.setOwnerName(getOwnerName());
        newObject.setProjectId(getProjectId());
        newObject.setProjectName(getProjectName());
        newObject.setStatusId(getStatusId());
        newObject.setStatusName(getStatusName());
        newObject.setStartDate(getStartDate());
        newObject.setTargetDate(getTargetDate());
        newObject.setSpentManHours(getSpentManHours());
        newObject.setPlannedManHours(getPlannedManHours());
        newObject.setPlannedModel(getPlannedModel());
        newObject.setRemainingManHours(getRemainingManHours());
        newObject.setRemainingModel(getRemainingModel());
        newObject.setWeekManHours(getWeekManHours());
        return newObject;
    }

    // Methods to initialize from XML
    public void initializeFromXMLFile(String fileXML)
    {
        // A null path returns at once and leaves every field as it was.
        if (fileXML == null) return;

        try
        {
            // Create Instance of my SAX Handler
            TimesheetViewSaxHandler parserSaxHandler = new TimesheetViewSaxHandler();
            // Set the TimesheetView object in the handler to this object
            parserSaxHandler.setTimesheetView(this);
            // A new factory is made on every call. The two features below stop the parser from
            // loading external general and parameter entities named in a DTD. A parser that
            // rejects either feature throws a SAXException subtype, which the first catch handles.
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Do not resolve external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The file is decoded as UTF-8 whatever the platform default is. Because the parser
            // receives a character stream, an encoding named in the file's XML declaration does
            // not change how it is decoded.
            FileReader fileIn = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
            SAXParser saxParser = spf.newSAXParser();
            // Parsing runs synchronously and sends its callbacks to the handler that was given
            // this object above, so the fields are updated on this instance while the call runs.
            saxParser.parse(new InputSource(fileIn), parserSaxHandler);
            fileIn.close();
        }
        catch (SAXException se)
        {
            // Parse errors, including a rejected parser feature, are printed to standard error,
            // and the object keeps whatever values it held at that point.
            System.err.println("Error parsing file: " + fileXML + ": " + se);
        }
        catch (FileNotFoundException fnfe)
        {
            // A missing file is reported only when the path ends in profile.xml, project.xml or
            // description.xml; any other missing path returns without output. The three branches
            // print the same text, with no separator between the path and the exception.
            if (fileXML.endsWith("profile.xml"))
            {
                System.err.println("File Not Found: " + fileXML + fnfe);
            }
            else if (fileXML.endsWith("project.xml"))
            {
                System.err.println("File Not Found: " + fileXML + fnfe);
            }
            else if (fileXML.endsWith("description.xml"))
            {
                System.err.println("File Not Found: " + fileXML + fnfe);
            }
        }
        catch (IOException ioe)
        {
            // Other read failures, such as an error while closing or reading the file, print a
            // message and return normally.
            System.err.println("Error reading file: " + fileXML + ioe);
        }
        catch (ParserConfigurationException pce)
        {
        }
    } 

    public void initializeFromXMLString(String xmlString)
    {
        // A null string returns at once without touching any field.
        if (xmlString == null) return;

        try
        {
            // Create Instance of my SAX Handler
            TimesheetViewSaxHandler parserSaxHandler = new TimesheetViewSaxHandler();
            // Set the TimesheetView object in the handler to this object
            parserSaxHandler.setTimesheetView(this);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Do not resolve external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The string is encoded to UTF-8 bytes and passed as a byte stream, so here the parser
            // itself decodes the bytes and may take an encoding declaration into account. The file
            // path, by contrast, hands it characters that are already decoded.
            byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // Offset 0 and the full length make the stream cover the whole array.
            ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
            SAXParser saxParser = spf.newSAXParser();
            saxParser.parse(new InputSource(bsis), parserSaxHandler);
        }
        catch (SAXException se)
        {
            // The message echoes the entire input string, so long inputs produce long error lines.
            System.err.println("Error parsing string: " + xmlString + ": " + se);
        }
        catch (IOException ioe)
        {
            System.err.println("Error reading string: " + xmlString + ioe);
        }
        catch (ParserConfigurationException pce)
        {
        }
    } 

    // Return the internal data as an XML string
    public String getXML()
    {
        // The no-argument form passes true, so both forms produce the same text.
        return getXML(true);
    }
    // Return the internal data as an XML string
    public String getXML(boolean internal)
    {
        // Builds a standalone document: an XML declaration, an opening tag with the xsi namespace
        // and an empty noNamespaceSchemaLocation, a blank line, then one unindented name = "value"
        // line per attribute in declaration order, closed by a self-closing />.
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<TimesheetView\n");
        sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\n");
        sb.append("ResourceId = \"" + getEncodedResourceId() + "\"\n");
        sb.append("SkillClassId = \"" + getEncodedSkillClassId() + "\"\n");
        sb.append("SkillClassName = \"" + getEncodedSkillClassName() + "\"\n");
        sb.append("ComponentId = \"" + getEncodedComponentId() + "\"\n");
        sb.append("ComponentName = \"" + getEncodedComponentName() + "\"\n");
        sb.append("OwnerId = \"" + getEncodedOwnerId() + "\"\n");
        sb.append("OwnerName = \"" + getEncodedOwnerName() + "\"\n");
        sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
        sb.append("ProjectName = \"" + getEncodedProjectName() + "\"\n");
        sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
        sb.append("StatusName = \"" + getEncodedStatusName() + "\"\n");
        sb.append("StartDate = \"" + getEncodedStartDate() + "\"\n");
        sb.append("TargetDate = \"" + getEncodedTargetDate() + "\"\n");
        sb.append("SpentManHours = \"" + getEncodedSpentManHours() + "\"\n");
        sb.append("PlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n");
        sb.append("PlannedModel = \"" + getEncodedPlannedModel() + "\"\n");
        sb.append("RemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n");
        sb.append("RemainingModel = \"" + getEncodedRemainingModel() + "\"\n");
        sb.append("WeekManHours = \"" + getEncodedWeekManHours() + "\"\n");
        sb.append("      />");
	    return sb.toString();
    }

    public String getInnerXML()
    {
	    // Works out an initial buffer capacity: 50 for the opening tag, 50 plus the encoded length
	    // for each of the nineteen attributes, and 10 for the close. With every field empty this
	    // gives 50 + 19 × 50 + 10 = 1010, and one more is added when the buffer is created.
	    int strSize = 0;
	    strSize += 50;
	    strSize += 50 + getEncodedResourceId().length();
	    strSize += 50 + getEncodedSkillClassId().length();
	    strSize += 50 + getEncodedSkillClassName().length();
	    strSize += 50 + getEncodedComponentId().length();
	    strSize += 50 + getEncodedComponentName().length();
	    strSize += 50 + getEncodedOwnerId().length();
	    strSize += 50 + getEncodedOwnerName().length();
	    strSize += 50 + getEncodedProjectId().length();
	    strSize += 50 + getEncodedProjectName().length();
	    strSize += 50 + getEncodedStatusId().length();
	    strSize += 50 + getEncodedStatusName().length();
	    strSize += 50 + getEncodedStartDate().length();
	    strSize += 50 + getEncodedTargetDate().length();
	    strSize += 50 + getEncodedSpentManHours().length();
	    strSize += 50 + getEncodedPlannedManHours().length();
	    strSize += 50 + getEncodedPlannedModel().length();
	    strSize += 50 + getEncodedRemainingManHours().length();
	    strSize += 50 + getEncodedRemainingModel().length();
	    strSize += 50 + getEncodedWeekManHours().length();
	    strSize += 10;
	    // The capacity is only a starting size; StringBuffer grows on its own if the appended text
	    // is longer, so a low estimate costs a reallocation but no lost data.
	    StringBuffer sb = new StringBuffer(strSize + 1);
	    // Writes a bare element with no XML declaration or namespace attributes, indented one tab,
	    // with attributes indented two tabs and a trailing newline, so it can be placed inside a
	    // larger document.
	    sb.append("	<TimesheetView\n");
	    sb.append("		ResourceId = \"" + getEncodedResourceId()  + "\"\n");
	    sb.append("		SkillClassId = \"" + getEncodedSkillClassId()  + "\"\n");
	    sb.append("		SkillClassName = \"" + getEncodedSkillClassName()  + "\"\n");
	    sb.append("		ComponentId = \"" + getEncodedComponentId()  + "\"\n");
	    sb.append("		ComponentName = \"" + getEncodedComponentName()  + "\"\n");
	    sb.append("		OwnerId = \"" + getEncodedOwnerId()  + "\"\n");
	    sb.append("		OwnerName = \"" + getEncodedOwnerName()  + "\"\n");
	    sb.append("		ProjectId = \"" + getEncodedProjectId()  + "\"\n");
	    sb.append("		ProjectName = \"" + getEncodedProjectName()  + "\"\n");
	    sb.append("		StatusId = \"" + getEncodedStatusId()  + "\"\n");
	    sb.append("		StatusName = \"" + getEncodedStatusName()  + "\"\n");
	    sb.append("		StartDate = \"" + getEncodedStartDate()  + "\"\n");
	    sb.append("		TargetDate = \"" + getEncodedTargetDate()  + "\"\n");
	    sb.append("		SpentManHours = \"" + getEncodedSpentManHours()  + "\"\n");
	    sb.append("		PlannedManHours = \"" + getEncodedPlannedManHours()  + "\"\n");
	    sb.append("		PlannedModel = \"" + getEncodedPlannedModel()  + "\"\n");
	    sb.append("		RemainingManHours = \"" + getEncodedRemainingManHours()  + "\"\n");
	    sb.append("		RemainingModel = \"" + getEncodedRemainingModel()  + "\"\n");
	    sb.append("		WeekManHours = \"" + getEncodedWeekManHours()  + "\"\n");
	    sb.append("	/>\n");
	    return sb.toString();
    }

    /**
     * Builds the same copy as clone but returns it typed as TimesheetView, so callers need no
     * cast; CellVector is again left null.
     */
    public TimesheetView copyStringAttrs()
    {
	    TimesheetView copyVar = new TimesheetView();
	    copyVar.setResourceId(getResourceId());
	    copyVar.setSkillClassId(getSkillClassId());
	    copyVar.setSkillClassName(getSkillClassName());
	    copyVar.setComponentId(getComponentId());
	    copyVar.setComponentName(getComponentName());
	    copyVar.setOwnerId(getOwnerId());
	    copyVar.setOwnerName(getOwnerName());
	    copyVar.setProjectId(getProjectId());
	    copyVar.setProjectName(getProjectName());
	    copyVar.setStatusId(getStatusId());
	    copyVar.setStatusName(getStatusName());
	    copyVar.setStartDate(getStartDate());
	    copyVar.setTargetDate(getTargetDate());
	    copyVar.setSpentManHours(getSpentManHours());
	    copyVar.setPlannedManHours(getPlannedManHours());
	    copyVar.setPlannedModel(getPlannedModel());
	    copyVar.setRemainingManHours(getRemainingManHours());
	    copyVar.setRemainingModel(getRemainingModel());
	    copyVar.setWeekManHours(getWeekManHours());
	    return copyVar;
    }

    /**
     * Compares every string attribute plus CellVector through the inherited two-argument equals. A
     * null argument or one that is not a TimesheetView gives false.
     */
    public boolean equals(Object o)
    {
	// instanceof also accepts subclasses, so a subclass instance with matching fields compares
	// equal.
	if (!(o instanceof TimesheetView)) return false;
	TimesheetView other = (TimesheetView)o;
	if (!equals(getResourceId(), other.getResourceId())) return false;
	if (!equals(getSkillClassId(), other.getSkillClassId())) return false;
	if (!equals(getSkillClassName(), other.getSkillClassName())) return false;
	if (!equals(getComponentId(), other.getComponentId())) return false;
	if (!equals(getComponentName(), other.getComponentName())) return false;
	if (!equals(getOwnerId(), other.getOwnerId())) return false;
	if (!equals(getOwnerName(), other.getOwnerName())) return false;
	if (!equals(getProjectId(), other.getProjectId())) return false;
	if (!equals(getProjectName(), other.getProjectName())) return false;
	if (!equals(getStatusId(), other.getStatusId())) return false;
	if (!equals(getStatusName(), other.getStatusName())) return false;
	if (!equals(getStartDate(), other.getStartDate())) return false;
	if (!equals(getTargetDate(), other.getTargetDate())) return false;
	if (!equals(getSpentManHours(), other.getSpentManHours())) return false;
	if (!equals(getPlannedManHours(), other.getPlannedManHours())) return false;
	if (!equals(getPlannedModel(), other.getPlannedModel())) return false;
	if (!equals(getRemainingManHours(), other.getRemainingManHours())) return false;
	if (!equals(getRemainingModel(), other.getRemainingModel())) return false;
	if (!equals(getWeekManHours(), other.getWeekManHours())) return false;
	if (!equals(getCellVector(), other.getCellVector())) return false;
	return true;
    }

    /**
     * Produces the same document as getXML, except that each attribute line starts with a tab.
     */
    public String toString()
    {
        // The text is built by repeated string concatenation; the result matches a single append
        // sequence.
        String xmlStr = new String();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr += "<TimesheetView\n";
        xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\n";
        xmlStr += "	ResourceId = \"" + getEncodedResourceId() + "\"\n";
        xmlStr += "	SkillClassId = \"" + getEncodedSkillClassId() + "\"\n";
        xmlStr += "	SkillClassName = \"" + getEncodedSkillClassName() + "\"\n";
        xmlStr += "	ComponentId = \"" + getEncodedComponentId() + "\"\n";
        xmlStr += "	ComponentName = \"" + getEncodedComponentName() + "\"\n";
        xmlStr += "	OwnerId = \"" + getEncodedOwnerId() + "\"\n";
        xmlStr += "	OwnerName = \"" + getEncodedOwnerName() + "\"\n";
        xmlStr += "	ProjectId = \"" + getEncodedProjectId() + "\"\n";
        xmlStr += "	ProjectName = \"" + getEncodedProjectName() + "\"\n";
        xmlStr += "	StatusId = \"" + getEncodedStatusId() + "\"\n";
        xmlStr += "	StatusName = \"" + getEncodedStatusName() + "\"\n";
        xmlStr += "	StartDate = \"" + getEncodedStartDate() + "\"\n";
        xmlStr += "	TargetDate = \"" + getEncodedTargetDate() + "\"\n";
        xmlStr += "	SpentManHours = \"" + getEncodedSpentManHours() + "\"\n";
        xmlStr += "	PlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n";
        xmlStr += "	PlannedModel = \"" + getEncodedPlannedModel() + "\"\n";
        xmlStr += "	RemainingManHours = \"" + getEncodedRemainingManHours() + "\"\n";
        xmlStr += "	RemainingModel = \"" + getEncodedRemainingModel() + "\"\n";
        xmlStr += "	WeekManHours = \"" + getEncodedWeekManHours() + "\"\n";
        // Closes the element with />, with no trailing newline, just as getXML does.
        xmlStr += "      />";
        return xmlStr;
    }
}

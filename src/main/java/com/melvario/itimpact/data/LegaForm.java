/*
 * Holds one form record as a set of string fields plus an optional list of LegaQuestion objects,
 * and converts it to and from XML. Reading goes through initializeFromXMLFile or
 * initializeFromXMLString, which hand this object to a LegaFormSaxHandler so that parsing fills
 * its fields. Writing goes through getXML, getInnerXML or toString, which emit every string field
 * as an attribute of a single LegaForm element, using the getEncoded accessors. clone and
 * copyStringAttrs build field-by-field copies, equals compares field by field, and isEmpty tests
 * most string fields for blankness. The only state shared across instances is the lazily created
 * static MetaInfo.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * LegaForm is a wrapper for all objects related to the LegaForm table.
 *
 */
public class LegaForm extends BaseObject
{

	/**
	 * Every string field starts as an empty string rather than null, which is the value isEmpty
	 * treats as blank; a freshly constructed form therefore reports isEmpty true.
	 */
	protected String LegaFormId = "";
	protected String Name = "";
	protected String GroupList = "";
	protected String DepartmentList = "";
	protected String TypeList = "";
	protected String StatusList = "";
	protected String RoleList = "";
	protected String RequiredList = "";
	protected String QuestionList = "";
    /**
     * Unlike the string fields, this list starts as null and is never written by getXML,
     * getInnerXML or toString, never copied by clone or copyStringAttrs and never tested by
     * isEmpty, yet equals does compare it.
     */
    protected List<LegaQuestion> QuestionVector = null;
	protected String RelationList = "";
	/**
	 * Held as text like every other scalar here; nothing in this class parses it as a number or
	 * derives it from QuestionList or QuestionVector, so it is stored and written exactly as set.
	 */
	protected String NumQuestions = "";
	protected String RedLabel = "";
	protected String RedValue = "";
	protected String YellowLabel = "";
	protected String YellowValue = "";
	protected String GreenLabel = "";
	protected String GreyLabel = "";
	protected String ResponseOptions = "";
	protected String CCIdList = "";
	protected String Description = "";
	protected String CCValueList = "";
	protected String LayoutQuestionList = "";
	protected String QuestionDependencyList = "";
	protected String Instructions = "";
	protected String IncludeProjectId = "";
	protected String ProjectEdit = "";
	protected String Publish = "";
	/**
	 * One MetaInfo per class, shared by all LegaForm instances and filled on first use by
	 * getMetaInfo.
	 */
	private static MetaInfo metaInfo;

    public static MetaInfo getMetaInfo() {
        // The first call builds the MetaInfo from the LegaForm class and stores it; every later
        // call returns that same cached instance.
        if(metaInfo == null)
            metaInfo = new MetaInfo(new LegaForm().getClass());
        return (metaInfo);
    }

	/**
	 * Returns true only when 24 of the string fields equal the empty string; IncludeProjectId,
	 * ProjectEdit, Publish and QuestionVector are not consulted, so a form holding values only in
	 * those still counts as empty.
	 */
	public boolean isEmpty() {
		// A field set to null is not equal to the empty string, so a null in any checked field
		// makes this method return false, the same as a real value would.
		if(!"".equals(getLegaFormId())) return false;
		if(!"".equals(getName())) return false;
		if(!"".equals(getGroupList())) return false;
		if(!"".equals(getDepartmentList())) return false;
		if(!"".equals(getTypeList())) return false;
		if(!"".equals(getStatusList())) return false;
		if(!"".equals(getRoleList())) return false;
		if(!"".equals(getRequiredList())) return false;
		if(!"".equals(getQuestionList())) return false;
		if(!"".equals(getRelationList())) return false;
		if(!"".equals(getNumQuestions())) return false;
		if(!"".equals(getRedLabel())) return false;
		if(!"".equals(getRedValue())) return false;
		if(!"".equals(getYellowLabel())) return false;
		if(!"".equals(getYellowValue())) return false;
		if(!"".equals(getGreenLabel())) return false;
		if(!"".equals(getGreyLabel())) return false;
		if(!"".equals(getResponseOptions())) return false;
		if(!"".equals(getCCIdList())) return false;
		if(!"".equals(getDescription())) return false;
		if(!"".equals(getCCValueList())) return false;
		if(!"".equals(getLayoutQuestionList())) return false;
		if(!"".equals(getQuestionDependencyList())) return false;
		if(!"".equals(getInstructions())) return false;
		// Reached only after all 24 checks found the empty string; the first non-empty field
		// short-circuits with false.
		return true;
	}

	//
	// Accessors
    //
    
	/**
	* Get LegaFormId value
	* @return the LegaFormId of this object
	*/
	@ColumnWidth(12)
	public String getLegaFormId() { return LegaFormId; }
	/**
	 * Each getEncoded accessor returns its field passed through the inherited encodeXML; the three
	 * serializers call these rather than the plain getters when they write attribute values.
	 */
	public String getEncodedLegaFormId() { return encodeXML(LegaFormId); }
	/**
	 * Setters store the reference exactly as given, with no trimming, length check against the
	 * ColumnWidth value or null check.
	 */
	public void setLegaFormId(String legaFormIdParm) { this.LegaFormId = legaFormIdParm; }

	/**
	* Get Name value
	* @return the Name of this object
	*/
	@ColumnWidth(255)
	public String getName() { return Name; }
	public String getEncodedName() { return encodeXML(Name); }
	public void setName(String nameParm) { this.Name = nameParm; }

    /**
     * Get IncludeProjectId value
     * @return the IncludeProjectId of this object
     */
    @ColumnWidth(1)
    public String getIncludeProjectId() { return IncludeProjectId; }
    /**
     * Serialized after Instructions in all three XML writers, together with ProjectEdit and
     * Publish.
     */
    public String getEncodedIncludeProjectId() { return encodeXML(IncludeProjectId); }
    /**
     * This stores IncludeProjectId, which is serialized, copied and compared like the other
     * one-character flags.
     */
    public void setIncludeProjectId(String includeProjectIdParm) { this.IncludeProjectId = includeProjectIdParm; }

    /**
     * Get ProjectEdit value
     * @return the ProjectEdit of this object
     */
    @ColumnWidth(1)
    public String getProjectEdit() { return ProjectEdit; }
    public String getEncodedProjectEdit() { return encodeXML(ProjectEdit); }
    /**
     * Included in clone, copyStringAttrs, equals and every XML writer, but not in isEmpty.
     */
    public void setProjectEdit(String projectEditParm) { this.ProjectEdit = projectEditParm; }

    /**
     * Get Publish value
     * @return the Publish of this object
     */
    @ColumnWidth(1)
    public String getPublish() { return Publish; }
    public String getEncodedPublish() { return encodeXML(Publish); }
    /**
     * Like the other two one-character flags, a value stored here leaves isEmpty unaffected.
     */
    public void setPublish(String publishParm) { this.Publish = publishParm; }

	/**
	* Get GroupList value
	* @return the GroupList of this object
	*/
	@ColumnWidth(255)
	public String getGroupList() { return GroupList; }
	public String getEncodedGroupList() { return encodeXML(GroupList); }
	public void setGroupList(String groupListParm) { this.GroupList = groupListParm; }

	/**
	* Get DepartmentList value
	* @return the DepartmentList of this object
	*/
	@ColumnWidth(255)
	public String getDepartmentList() { return DepartmentList; }
	public String getEncodedDepartmentList() { return encodeXML(DepartmentList); }
	public void setDepartmentList(String departmentListParm) { this.DepartmentList = departmentListParm; }

	/**
	* Get TypeList value
	* @return the TypeList of this object
	*/
	@ColumnWidth(255)
	public String getTypeList() { return TypeList; }
	public String getEncodedTypeList() { return encodeXML(TypeList); }
	public void setTypeList(String typeListParm) { this.TypeList = typeListParm; }

	/**
	* Get StatusList value
	* @return the StatusList of this object
	*/
	@ColumnWidth(255)
	public String getStatusList() { return StatusList; }
	public String getEncodedStatusList() { return encodeXML(StatusList); }
	public void setStatusList(String statusListParm) { this.StatusList = statusListParm; }

	/**
	* Get RoleList value
	* @return the RoleList of this object
	*/
	@ColumnWidth(255)
	public String getRoleList() { return RoleList; }
	public String getEncodedRoleList() { return encodeXML(RoleList); }
	public void setRoleList(String roleListParm) { this.RoleList = roleListParm; }

	/**
	* Get RequiredList value
	* @return the RequiredList of this object
	*/
	@ColumnWidth(255)
	public String getRequiredList() { return RequiredList; }
	public String getEncodedRequiredList() { return encodeXML(RequiredList); }
	public void setRequiredList(String requiredListParm) { this.RequiredList = requiredListParm; }

	/**
	* Get QuestionList value
	* @return the QuestionList of this object
	*/
	@ColumnWidth(255)
	public String getQuestionList() { return QuestionList; }
	/**
	 * The raw string form of the question list; it is independent of QuestionVector, and setting
	 * one does not update the other.
	 */
	public String getEncodedQuestionList() { return encodeXML(QuestionList); }
	public void setQuestionList(String questionListParm) { this.QuestionList = questionListParm; }

    /**
     * Get QuestionVector value
     * @return the QuestionVector of this object
     */
    @ColumnWidth(255)
    public List<LegaQuestion> getQuestionVector() { return QuestionVector; }
    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list are visible through getQuestionVector and in equals.
     */
    public void setQuestionVector(List<LegaQuestion> questionVectorParm) { this.QuestionVector = questionVectorParm; }

    /**
	* Get RelationList value
	* @return the RelationList of this object
	*/
	@ColumnWidth(255)
	public String getRelationList() { return RelationList; }
	public String getEncodedRelationList() { return encodeXML(RelationList); }
	public void setRelationList(String relationListParm) { this.RelationList = relationListParm; }

	/**
	* Get NumQuestions value
	* @return the NumQuestions of this object
	*/
	@ColumnWidth(10)
	public String getNumQuestions() { return NumQuestions; }
	public String getEncodedNumQuestions() { return encodeXML(NumQuestions); }
	/**
	 * NumQuestions is free text here; for example setting "5" while QuestionList names three
	 * questions is accepted and written out unchanged.
	 */
	public void setNumQuestions(String numQuestionsParm) { this.NumQuestions = numQuestionsParm; }

	/**
	* Get RedLabel value
	* @return the RedLabel of this object
	*/
	@ColumnWidth(100)
	public String getRedLabel() { return RedLabel; }
	public String getEncodedRedLabel() { return encodeXML(RedLabel); }
	public void setRedLabel(String redLabelParm) { this.RedLabel = redLabelParm; }

	/**
	* Get RedValue value
	* @return the RedValue of this object
	*/
	@ColumnWidth(20)
	public String getRedValue() { return RedValue; }
	public String getEncodedRedValue() { return encodeXML(RedValue); }
	public void setRedValue(String redValueParm) { this.RedValue = redValueParm; }

	/**
	* Get YellowLabel value
	* @return the YellowLabel of this object
	*/
	@ColumnWidth(100)
	public String getYellowLabel() { return YellowLabel; }
	public String getEncodedYellowLabel() { return encodeXML(YellowLabel); }
	public void setYellowLabel(String yellowLabelParm) { this.YellowLabel = yellowLabelParm; }

	/**
	* Get YellowValue value
	* @return the YellowValue of this object
	*/
	@ColumnWidth(20)
	public String getYellowValue() { return YellowValue; }
	public String getEncodedYellowValue() { return encodeXML(YellowValue); }
	public void setYellowValue(String yellowValueParm) { this.YellowValue = yellowValueParm; }

	/**
	* Get GreenLabel value
	* @return the GreenLabel of this object
	*/
	@ColumnWidth(100)
	public String getGreenLabel() { return GreenLabel; }
	public String getEncodedGreenLabel() { return encodeXML(GreenLabel); }
	public void setGreenLabel(String greenLabelParm) { this.GreenLabel = greenLabelParm; }

	/**
	* Get GreyLabel value
	* @return the GreyLabel of this object
	*/
	@ColumnWidth(100)
	public String getGreyLabel() { return GreyLabel; }
	public String getEncodedGreyLabel() { return encodeXML(GreyLabel); }
	public void setGreyLabel(String greyLabelParm) { this.GreyLabel = greyLabelParm; }

	/**
	* Get ResponseOptions value
	* @return the ResponseOptions of this object
	*/
	@ColumnWidth(50)
	public String getResponseOptions() { return ResponseOptions; }
	public String getEncodedResponseOptions() { return encodeXML(ResponseOptions); }
	public void setResponseOptions(String responseOptionsParm) { this.ResponseOptions = responseOptionsParm; }

	/**
	* Get CCIdList value
	* @return the CCIdList of this object
	*/
	@ColumnWidth(255)
	public String getCCIdList() { return CCIdList; }
	public String getEncodedCCIdList() { return encodeXML(CCIdList); }
	public void setCCIdList(String cCIdListParm) { this.CCIdList = cCIdListParm; }

	/**
	* Get Description value
	* @return the Description of this object
	*/
	@ColumnWidth(1024)
	public String getDescription() { return Description; }
	public String getEncodedDescription() { return encodeXML(Description); }
	public void setDescription(String descriptionParm) { this.Description = descriptionParm; }

	/**
	* Get CCValueList value
	* @return the CCValueList of this object
	*/
	@ColumnWidth(2048)
	public String getCCValueList() { return CCValueList; }
	public String getEncodedCCValueList() { return encodeXML(CCValueList); }
	public void setCCValueList(String cCValueListParm) { this.CCValueList = cCValueListParm; }

	/**
	* Get LayoutQuestionList value
	* @return the LayoutQuestionList of this object
	*/
	@ColumnWidth(1024)
	public String getLayoutQuestionList() { return LayoutQuestionList; }
	public String getEncodedLayoutQuestionList() { return encodeXML(LayoutQuestionList); }
	public void setLayoutQuestionList(String layoutQuestionListParm) { this.LayoutQuestionList = layoutQuestionListParm; }

	/**
	* Get QuestionDependencyList value
	* @return the QuestionDependencyList of this object
	*/
	@ColumnWidth(1024)
	public String getQuestionDependencyList() { return QuestionDependencyList; }
	public String getEncodedQuestionDependencyList() { return encodeXML(QuestionDependencyList); }
	public void setQuestionDependencyList(String questionDependencyListParm) { this.QuestionDependencyList = questionDependencyListParm; }

	/**
	* Get Instructions value
	* @return the Instructions of this object
	*/
	@ColumnWidth(1024)
	public String getInstructions() { return Instructions; }
	public String getEncodedInstructions() { return encodeXML(Instructions); }
	public void setInstructions(String instructionsParm) { this.Instructions = instructionsParm; }

	/**
	* Implement a cloning operation
	*/
	public Object clone() {
		// Starts from a new form whose fields are all empty strings and QuestionVector null, then
		// copies the 27 string fields across; QuestionVector is left null in the copy.
		LegaForm m = new LegaForm();
		m.setLegaFormId(getLegaFormId());
		m.setName(getName());
		m.setGroupList(getGroupList());
		m.setDepartmentList(getDepartmentList());
		m.setTypeList(getTypeList());
		m.setStatusList(getStatusList());
		m.setRoleList(getRoleList());
		m.setRequiredList(getRequiredList());
		m.setQuestionList(getQuestionList());
		m.setRelationList(getRelationList());
		m.setNumQuestions(getNumQuestions());
		m.setRedLabel(getRedLabel());
		m.setRedValue(getRedValue());
		m.setYellowLabel(getYellowLabel());
		m.setYellowValue(getYellowValue());
		m.setGreenLabel(getGreenLabel());
		m.setGreyLabel(getGreyLabel());
		m.setResponseOptions(getResponseOptions());
		m.setCCIdList(getCCIdList());
		m.setDescription(getDescription());
		m.setCCValueList(getCCValueList());
		m.setLayoutQuestionList(getLayoutQuestionList());
		m.setQuestionDependencyList(getQuestionDependencyList());
		m.setInstructions(getInstructions());
        // The three flag fields are copied last, matching the order in which the XML writers emit
        // them.
        m.setIncludeProjectId(getIncludeProjectId());
        m.setProjectEdit(getProjectEdit());
        m.setPublish(getPublish());
        // Declared to return Object, so callers must cast the result to LegaForm; copyStringAttrs
        // produces the same copy already typed.
        return m;
    }

    /**
     * Parses the named XML file into this object by letting LegaFormSaxHandler write into it;
     * every failure is caught here, so the caller receives no exception and must inspect the
     * fields to see what was loaded.
     */
    public void initializeFromXMLFile(String fileXML)
    {
		// A null path is ignored without any message and leaves the object unchanged.
		if (fileXML == null) return;
		try {
			LegaFormSaxHandler handler = new LegaFormSaxHandler();
			// The handler is given this instance as its target, which is how parsed attribute
			// values reach these fields rather than a new object.
			handler.setLegaForm(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External general and parameter entities are switched off before the parser is
			// created, so a document that references outside files does not pull them in; if the
			// factory rejects either feature, the resulting SAXNotRecognizedException or
			// SAXNotSupportedException lands in the SAXException branch and
			// ParserConfigurationException in its own catch.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Reading through a character stream opened as UTF-8 means the parser receives already
			// decoded characters, so the file is read as UTF-8 whatever encoding its XML
			// declaration names.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// Wrapping the reader in an InputSource lets the parser consume characters directly
			// instead of bytes.
			saxParser.parse(new org.xml.sax.InputSource(r), handler);
			r.close();
		}
		catch (SAXException se) {
			// Parse errors, including malformed markup, are reported on standard error with the
			// path and exception text, then the method returns normally.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// FileNotFoundException is caught before the general IOException because it is a
			// subclass; a missing file is reported only when its name ends in profile.xml,
			// project.xml or description.xml, and any other missing file is passed over without a
			// message.
			if ( fileXML.endsWith("profile.xml") ) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if ( fileXML.endsWith("project.xml") ) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if ( fileXML.endsWith("description.xml") ) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		}
		catch (IOException ioe) {
			// Other read failures are reported with the path and exception text appended directly
			// without a separator.
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
    }

    /**
     * Same parse as initializeFromXMLFile, but the document comes from memory; a null string
     * returns immediately and all parse or configuration failures are caught inside.
     */
    public void initializeFromXMLString(String xmlString) { 
		if (xmlString == null) return;
		try {
			LegaFormSaxHandler handler = new LegaFormSaxHandler();
			handler.setLegaForm(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes and parsed as a byte stream, so the parser
			// decodes those bytes itself; the UTF-8 declaration written by getXML and toString
			// agrees with this, which lets their output be fed straight back in.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			// The offset and length cover the whole byte array, which gives the same stream as the
			// single-argument constructor.
			ByteArrayInputStream bsis =
				new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(bsis), handler);
		}
		catch (SAXException se) {
			// The whole input string is printed with the error, so a large document produces a
			// long message on standard error.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
    }

    /**
     * The no-argument form delegates with internal set to true.
     */
    public String getXML() { return (getXML(true)); }
    public String getXML(boolean internal) {
		// Builds one XML document: a declaration, an opening LegaForm tag with schema-instance
		// namespace attributes, then the 27 string fields as attributes, closed as an empty
		// element.
		StringBuilder sb = new StringBuilder();

		// The declaration names UTF-8, which matches how initializeFromXMLString encodes a string
		// before parsing it.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaForm\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		// The schema location attribute is written with an empty value.
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");

	    // Each attribute goes on its own line with no indentation; for example a form whose
	    // LegaFormId is 7 produces the line LegaFormId = "7" here.
	    sb.append("LegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
	    sb.append("Name = \"" + getEncodedName() + "\"\n");
	    sb.append("GroupList = \"" + getEncodedGroupList() + "\"\n");
	    sb.append("DepartmentList = \"" + getEncodedDepartmentList() + "\"\n");
	    sb.append("TypeList = \"" + getEncodedTypeList() + "\"\n");
	    sb.append("StatusList = \"" + getEncodedStatusList() + "\"\n");
	    sb.append("RoleList = \"" + getEncodedRoleList() + "\"\n");
	    sb.append("RequiredList = \"" + getEncodedRequiredList() + "\"\n");
	    sb.append("QuestionList = \"" + getEncodedQuestionList() + "\"\n");
	    sb.append("RelationList = \"" + getEncodedRelationList() + "\"\n");
	    sb.append("NumQuestions = \"" + getEncodedNumQuestions() + "\"\n");
	    sb.append("RedLabel = \"" + getEncodedRedLabel() + "\"\n");
	    sb.append("RedValue = \"" + getEncodedRedValue() + "\"\n");
	    sb.append("YellowLabel = \"" + getEncodedYellowLabel() + "\"\n");
	    sb.append("YellowValue = \"" + getEncodedYellowValue() + "\"\n");
	    sb.append("GreenLabel = \"" + getEncodedGreenLabel() + "\"\n");
	    sb.append("GreyLabel = \"" + getEncodedGreyLabel() + "\"\n");
	    sb.append("ResponseOptions = \"" + getEncodedResponseOptions() + "\"\n");
	    sb.append("CCIdList = \"" + getEncodedCCIdList() + "\"\n");
	    sb.append("Description = \"" + getEncodedDescription() + "\"\n");
	    sb.append("CCValueList = \"" + getEncodedCCValueList() + "\"\n");
	    sb.append("LayoutQuestionList = \"" + getEncodedLayoutQuestionList() + "\"\n");
	    sb.append("QuestionDependencyList = \"" + getEncodedQuestionDependencyList() + "\"\n");
	    sb.append("Instructions = \"" + getEncodedInstructions() + "\"\n");
	    sb.append("IncludeProjectId = \"" + getEncodedIncludeProjectId() + "\"\n");
	    sb.append("ProjectEdit = \"" + getEncodedProjectEdit() + "\"\n");
	    // Publish is the last attribute, so the three flag fields always follow the 24 fields that
	    // isEmpty checks.
	    sb.append("Publish = \"" + getEncodedPublish() + "\"\n");

		// The element is closed as self-closing with no child elements, so QuestionVector has no
		// place in this output and is lost on a write and read round trip.
		sb.append("      />");
		return sb.toString();
    }
    
    /**
     * Produces only the LegaForm element, without XML declaration or namespace attributes,
     * indented by one tab with its attributes by two; since it ends in a newline, several results
     * can be appended one after another inside an enclosing element.
     */
    public String getInnerXML() {
        StringBuffer sb = new StringBuffer();
        // Uses StringBuffer where getXML uses StringBuilder; both give the same text.
        sb.append("\t<LegaForm\n");

	    sb.append("\t\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n");
	    sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
	    sb.append("\t\tGroupList = \"" + getEncodedGroupList() + "\"\n");
	    sb.append("\t\tDepartmentList = \"" + getEncodedDepartmentList() + "\"\n");
	    sb.append("\t\tTypeList = \"" + getEncodedTypeList() + "\"\n");
	    sb.append("\t\tStatusList = \"" + getEncodedStatusList() + "\"\n");
	    sb.append("\t\tRoleList = \"" + getEncodedRoleList() + "\"\n");
	    sb.append("\t\tRequiredList = \"" + getEncodedRequiredList() + "\"\n");
	    sb.append("\t\tQuestionList = \"" + getEncodedQuestionList() + "\"\n");
	    sb.append("\t\tRelationList = \"" + getEncodedRelationList() + "\"\n");
	    sb.append("\t\tNumQuestions = \"" + getEncodedNumQuestions() + "\"\n");
	    sb.append("\t\tRedLabel = \"" + getEncodedRedLabel() + "\"\n");
	    sb.append("\t\tRedValue = \"" + getEncodedRedValue() + "\"\n");
	    sb.append("\t\tYellowLabel = \"" + getEncodedYellowLabel() + "\"\n");
	    sb.append("\t\tYellowValue = \"" + getEncodedYellowValue() + "\"\n");
	    sb.append("\t\tGreenLabel = \"" + getEncodedGreenLabel() + "\"\n");
	    sb.append("\t\tGreyLabel = \"" + getEncodedGreyLabel() + "\"\n");
	    sb.append("\t\tResponseOptions = \"" + getEncodedResponseOptions() + "\"\n");
	    sb.append("\t\tCCIdList = \"" + getEncodedCCIdList() + "\"\n");
	    sb.append("\t\tDescription = \"" + getEncodedDescription() + "\"\n");
	    sb.append("\t\tCCValueList = \"" + getEncodedCCValueList() + "\"\n");
	    sb.append("\t\tLayoutQuestionList = \"" + getEncodedLayoutQuestionList() + "\"\n");
	    sb.append("\t\tQuestionDependencyList = \"" + getEncodedQuestionDependencyList() + "\"\n");
	    sb.append("\t\tInstructions = \"" + getEncodedInstructions() + "\"\n");
	    sb.append("\t\tIncludeProjectId = \"" + getEncodedIncludeProjectId() + "\"\n");
	    sb.append("\t\tProjectEdit = \"" + getEncodedProjectEdit() + "\"\n");
	    sb.append("\t\tPublish = \"" + getEncodedPublish() + "\"\n");

        // The closing tag is one tab deep to line up with the opening tag, and the trailing
        // newline separates consecutive fragments.
        sb.append("\t/>\n");
        return sb.toString();
    }

	/**
	* Copy the string attributes of this object into a new LegaForm.
	*/
	public LegaForm copyStringAttrs() {
		// Copies the same 27 string fields as clone, also leaving QuestionVector null, but returns
		// a LegaForm so no cast is needed.
		LegaForm copyVar = new LegaForm();
		copyVar.setLegaFormId(getLegaFormId());
		copyVar.setName(getName());
		copyVar.setGroupList(getGroupList());
		copyVar.setDepartmentList(getDepartmentList());
		copyVar.setTypeList(getTypeList());
		copyVar.setStatusList(getStatusList());
		copyVar.setRoleList(getRoleList());
		copyVar.setRequiredList(getRequiredList());
		copyVar.setQuestionList(getQuestionList());
		copyVar.setRelationList(getRelationList());
		copyVar.setNumQuestions(getNumQuestions());
		copyVar.setRedLabel(getRedLabel());
		copyVar.setRedValue(getRedValue());
		copyVar.setYellowLabel(getYellowLabel());
		copyVar.setYellowValue(getYellowValue());
		copyVar.setGreenLabel(getGreenLabel());
		copyVar.setGreyLabel(getGreyLabel());
		copyVar.setResponseOptions(getResponseOptions());
		copyVar.setCCIdList(getCCIdList());
		copyVar.setDescription(getDescription());
		copyVar.setCCValueList(getCCValueList());
		copyVar.setLayoutQuestionList(getLayoutQuestionList());
		copyVar.setQuestionDependencyList(getQuestionDependencyList());
		copyVar.setInstructions(getInstructions());
        copyVar.setIncludeProjectId(getIncludeProjectId());
        copyVar.setProjectEdit(getProjectEdit());
        copyVar.setPublish(getPublish());
        // The copy shares the same String instances as this object, which is harmless because
        // strings cannot change.
        return copyVar;
	}

	/**
	* We override the equals method.
	* @returns true if this object is the same as the obj argument.
	*/
	public boolean equals(Object o) {
		// A null argument fails the instanceof test and yields false; an instance of any LegaForm
		// subclass passes it and is compared field by field.
		if (!(o instanceof LegaForm))
			return false;

		LegaForm m = (LegaForm)o;
		// Each field pair goes through the inherited two-argument equals, and the first mismatch
		// returns false without checking the rest.
		if (!equals(getLegaFormId(), m.getLegaFormId())) return false;
		if (!equals(getName(), m.getName())) return false;
		if (!equals(getGroupList(), m.getGroupList())) return false;
		if (!equals(getDepartmentList(), m.getDepartmentList())) return false;
		if (!equals(getTypeList(), m.getTypeList())) return false;
		if (!equals(getStatusList(), m.getStatusList())) return false;
		if (!equals(getRoleList(), m.getRoleList())) return false;
		if (!equals(getRequiredList(), m.getRequiredList())) return false;
		if (!equals(getQuestionList(), m.getQuestionList())) return false;
        // QuestionVector is compared even though clone and copyStringAttrs leave it null, so a
        // copy of a form whose list is set differs here from the original.
        if (!equals(getQuestionVector(), m.getQuestionVector())) return false;
        if (!equals(getRelationList(), m.getRelationList())) return false;
		if (!equals(getNumQuestions(), m.getNumQuestions())) return false;
		if (!equals(getRedLabel(), m.getRedLabel())) return false;
		if (!equals(getRedValue(), m.getRedValue())) return false;
		if (!equals(getYellowLabel(), m.getYellowLabel())) return false;
		if (!equals(getYellowValue(), m.getYellowValue())) return false;
		if (!equals(getGreenLabel(), m.getGreenLabel())) return false;
		if (!equals(getGreyLabel(), m.getGreyLabel())) return false;
		if (!equals(getResponseOptions(), m.getResponseOptions())) return false;
		if (!equals(getCCIdList(), m.getCCIdList())) return false;
		if (!equals(getDescription(), m.getDescription())) return false;
		if (!equals(getCCValueList(), m.getCCValueList())) return false;
		if (!equals(getLayoutQuestionList(), m.getLayoutQuestionList())) return false;
		if (!equals(getQuestionDependencyList(), m.getQuestionDependencyList())) return false;
		if (!equals(getInstructions(), m.getInstructions())) return false;
        if (!equals(getIncludeProjectId(), m.getIncludeProjectId())) return false;
        if (!equals(getProjectEdit(), m.getProjectEdit())) return false;
        if (!equals(getPublish(), m.getPublish())) return false;

        // Reached only when all 27 string fields and QuestionVector matched.
        return true;
	}

	/**
	 * Return a xml string representation of this objects attributes.
	 * @returns the string serialization of this object.
	 */
	public String toString() {
		// Produces the same document as getXML, with the declaration, namespace attributes and 27
		// attributes in the same order, except that each attribute line is indented by one tab.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaForm\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
	    // The leading tab is the only textual difference from the matching getXML line; XML
	    // parsers treat that whitespace between attributes the same, so either form parses to the
	    // same values.
	    xmlStr += "\tLegaFormId = \"" + getEncodedLegaFormId() + "\"\n";
	    xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
	    xmlStr += "\tGroupList = \"" + getEncodedGroupList() + "\"\n";
	    xmlStr += "\tDepartmentList = \"" + getEncodedDepartmentList() + "\"\n";
	    xmlStr += "\tTypeList = \"" + getEncodedTypeList() + "\"\n";
	    xmlStr += "\tStatusList = \"" + getEncodedStatusList() + "\"\n";
	    xmlStr += "\tRoleList = \"" + getEncodedRoleList() + "\"\n";
	    xmlStr += "\tRequiredList = \"" + getEncodedRequiredList() + "\"\n";
	    xmlStr += "\tQuestionList = \"" + getEncodedQuestionList() + "\"\n";
	    xmlStr += "\tRelationList = \"" + getEncodedRelationList() + "\"\n";
	    xmlStr += "\tNumQuestions = \"" + getEncodedNumQuestions() + "\"\n";
	    xmlStr += "\tRedLabel = \"" + getEncodedRedLabel() + "\"\n";
	    xmlStr += "\tRedValue = \"" + getEncodedRedValue() + "\"\n";
	    xmlStr += "\tYellowLabel = \"" + getEncodedYellowLabel() + "\"\n";
	    xmlStr += "\tYellowValue = \"" + getEncodedYellowValue() + "\"\n";
	    xmlStr += "\tGreenLabel = \"" + getEncodedGreenLabel() + "\"\n";
	    xmlStr += "\tGreyLabel = \"" + getEncodedGreyLabel() + "\"\n";
	    xmlStr += "\tResponseOptions = \"" + getEncodedResponseOptions() + "\"\n";
	    xmlStr += "\tCCIdList = \"" + getEncodedCCIdList() + "\"\n";
	    xmlStr += "\tDescription = \"" + getEncodedDescription() + "\"\n";
	    xmlStr += "\tCCValueList = \"" + getEncodedCCValueList() + "\"\n";
	    xmlStr += "\tLayoutQuestionList = \"" + getEncodedLayoutQuestionList() + "\"\n";
	    xmlStr += "\tQuestionDependencyList = \"" + getEncodedQuestionDependencyList() + "\"\n";
	    xmlStr += "\tInstructions = \"" + getEncodedInstructions() + "\"\n";
	    xmlStr += "\tIncludeProjectId = \"" + getEncodedIncludeProjectId() + "\"\n";
	    xmlStr += "\tProjectEdit = \"" + getEncodedProjectEdit() + "\"\n";
	    xmlStr += "\tPublish = \"" + getEncodedPublish() + "\"\n";
	    // Closed as an empty element, as in getXML, so QuestionVector is not represented in the
	    // string either.
	    xmlStr += "      />";
		return(xmlStr);
	}

}

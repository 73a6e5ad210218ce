package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A GanttView data object.
 */
public class GanttView extends BaseObject {

	protected String Id = "";
	protected String Name = "";
	protected String TaskNumber = "";
	protected String StartDate = "";
	protected String StartDateDependency = "";
	protected String StartDateDependencyAdjustment = "";
	protected String TargetDate = "";
	protected String TargetDateDependency = "";
	protected String TargetDateDependencyAdjustment = "";
	protected String AdvancedIds = "";
	protected String TotalHours = "";
	protected String SpentHours = "";
	protected String RemainingHours = "";
	protected String Percentage = "";
	protected String PercentageModel = "";
	protected String Properties = "";
	protected String TotalMoney = "";
	protected String SpentMoney = "";
	protected String UserId = "";
	protected String ProjectId = "";
	protected String ProjectName = "";
	protected String OwnerName = "";
	protected String OwnerId = "";
	protected String StatusName = "";
	protected String TypeName = "";
	protected String PriorityName = "";
	protected String StatusId = "";
	protected String TypeId = "";
	protected String PriorityId = "";
	/**
	 * CellVector is held as a plain Object. It is left out of isEmpty, clone, copyStringAttrs and
	 * all XML output, but it is included in equals.
	 */
	protected Object CellVector = null;
	protected String ChildList = "";
	protected String ParentId = "";
	protected String Expanded = "";
	/**
	 * LevelVector is handled the same way as CellVector: it is compared in equals but never copied
	 * or serialized.
	 */
	protected Object LevelVector = null;
	protected String SyncData = "";
	protected String Description = "";
	protected String ResourceUserIds = "";
	protected String ResourceSkillClassIds = "";
	protected String ResourceCostCenterIds = "";
	protected String LatestDiscussion = "";
	/**
	 * isSprintTask is an untyped Object with no encoded getter. It takes part only in equals and clone.
	 */
	protected Object isSprintTask = null;
	/**
	 * isStoryTask is treated like isSprintTask: it is compared in equals and copied by clone, but
	 * never written out.
	 */
	protected Object isStoryTask = null;
	private static MetaInfo metaInfo;

	/**
	 * Retrieve MetaInfo about the GanttView Object.
	 */
	public static MetaInfo getMetaInfo() {
		// MetaInfo is built from the class on the first call and then reused for every later call.
		if (metaInfo == null) metaInfo = new MetaInfo(new GanttView().getClass());
		return metaInfo;
	}

	/**
	 * Returns true if all string values of this Object are empty strings.
	 */
	public boolean isEmpty() {
		// Only the string attributes are checked, so an object whose CellVector, LevelVector,
		// isSprintTask or isStoryTask is set still counts as empty. A null string field makes this
		// return false, because "".equals(null) is false.
		if (!"".equals(getId())) return false;
		if (!"".equals(getName())) return false;
		if (!"".equals(getTaskNumber())) return false;
		if (!"".equals(getStartDate())) return false;
		if (!"".equals(getStartDateDependency())) return false;
		if (!"".equals(getStartDateDependencyAdjustment())) return false;
		if (!"".equals(getTargetDate())) return false;
		if (!"".equals(getTargetDateDependency())) return false;
		if (!"".equals(getTargetDateDependencyAdjustment())) return false;
		if (!"".equals(getAdvancedIds())) return false;
		if (!"".equals(getTotalHours())) return false;
		if (!"".equals(getSpentHours())) return false;
		if (!"".equals(getRemainingHours())) return false;
		if (!"".equals(getPercentage())) return false;
		if (!"".equals(getPercentageModel())) return false;
		if (!"".equals(getProperties())) return false;
		if (!"".equals(getTotalMoney())) return false;
		if (!"".equals(getSpentMoney())) return false;
		if (!"".equals(getUserId())) return false;
		if (!"".equals(getProjectId())) return false;
		if (!"".equals(getProjectName())) return false;
		if (!"".equals(getOwnerName())) return false;
		if (!"".equals(getOwnerId())) return false;
		if (!"".equals(getStatusName())) return false;
		if (!"".equals(getTypeName())) return false;
		if (!"".equals(getPriorityName())) return false;
		if (!"".equals(getStatusId())) return false;
		if (!"".equals(getTypeId())) return false;
		if (!"".equals(getPriorityId())) return false;
		if (!"".equals(getChildList())) return false;
		if (!"".equals(getParentId())) return false;
		if (!"".equals(getExpanded())) return false;
		if (!"".equals(getSyncData())) return false;
		if (!"".equals(getDescription())) return false;
		if (!"".equals(getResourceUserIds())) return false;
		if (!"".equals(getLatestDiscussion())) return false;
		if (!"".equals(getResourceSkillClassIds())) return false;
		if (!"".equals(getResourceCostCenterIds())) return false;
		return true;
	}

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getId() { return Id; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedId() { return encodeXML(Id); }

	/**
	 * Sets the value of member variable.
	 * @param value The new Id
	 */
	public void setId(String value) { Id = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getName() { return Name; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedName() { return encodeXML(Name); }

	/**
	 * Sets the value of member variable.
	 * @param value The new Name
	 */
	public void setName(String value) { Name = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getTaskNumber() { return TaskNumber; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedTaskNumber() { return encodeXML(TaskNumber); }

	/**
	 * Sets the value of member variable.
	 * @param value The new TaskNumber
	 */
	public void setTaskNumber(String value) { TaskNumber = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getStartDate() { return StartDate; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedStartDate() { return encodeXML(StartDate); }

	/**
	 * Sets the value of member variable.
	 * @param value The new StartDate
	 */
	public void setStartDate(String value) { StartDate = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getStartDateDependency() { return StartDateDependency; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedStartDateDependency() { return encodeXML(StartDateDependency); }

	/**
	 * Sets the value of member variable.
	 * @param value The new StartDateDependency
	 */
	public void setStartDateDependency(String value) { StartDateDependency = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getStartDateDependencyAdjustment() { return StartDateDependencyAdjustment; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedStartDateDependencyAdjustment() { return encodeXML(StartDateDependencyAdjustment); }

	/**
	 * Sets the value of member variable.
	 * @param value The new StartDateDependencyAdjustment
	 */
	public void setStartDateDependencyAdjustment(String value) { StartDateDependencyAdjustment = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getTargetDate() { return TargetDate; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedTargetDate() { return encodeXML(TargetDate); }

	/**
	 * Sets the value of member variable.
	 * @param value The new TargetDate
	 */
	public void setTargetDate(String value) { TargetDate = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getTargetDateDependency() { return TargetDateDependency; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedTargetDateDependency() { return encodeXML(TargetDateDependency); }

	/**
	 * Sets the value of member variable.
	 * @param value The new TargetDateDependency
	 */
	public void setTargetDateDependency(String value) { TargetDateDependency = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getTargetDateDependencyAdjustment() { return TargetDateDependencyAdjustment; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedTargetDateDependencyAdjustment() { return encodeXML(TargetDateDependencyAdjustment); }

	/**
	 * Sets the value of member variable.
	 * @param value The new TargetDateDependencyAdjustment
	 */
	public void setTargetDateDependencyAdjustment(String value) { TargetDateDependencyAdjustment = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getAdvancedIds() { return AdvancedIds; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedAdvancedIds() { return encodeXML(AdvancedIds); }

	/**
	 * Sets the value of member variable.
	 * @param value The new AdvancedIds
	 */
	public void setAdvancedIds(String value) { AdvancedIds = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getTotalHours() { return TotalHours; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedTotalHours() { return encodeXML(TotalHours); }

	/**
	 * Sets the value of member variable.
	 * @param value The new TotalHours
	 */
	public void setTotalHours(String value) { TotalHours = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getSpentHours() { return SpentHours; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedSpentHours() { return encodeXML(SpentHours); }

	/**
	 * Sets the value of member variable.
	 * @param value The new SpentHours
	 */
	public void setSpentHours(String value) { SpentHours = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getRemainingHours() { return RemainingHours; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedRemainingHours() { return encodeXML(RemainingHours); }

	/**
	 * Sets the value of member variable.
	 * @param value The new RemainingHours
	 */
	public void setRemainingHours(String value) { RemainingHours = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getPercentage() { return Percentage; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedPercentage() { return encodeXML(Percentage); }

	/**
	 * Sets the value of member variable.
	 * @param value The new Percentage
	 */
	public void setPercentage(String value) { Percentage = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getPercentageModel() { return PercentageModel; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedPercentageModel() { return encodeXML(PercentageModel); }

	/**
	 * Sets the value of member variable.
	 * @param value The new PercentageModel
	 */
	public void setPercentageModel(String value) { PercentageModel = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getProperties() { return Properties; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedProperties() { return encodeXML(Properties); }

	/**
	 * Sets the value of member variable.
	 * @param value The new Properties
	 */
	public void setProperties(String value) { Properties = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getTotalMoney() { return TotalMoney; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedTotalMoney() { return encodeXML(TotalMoney); }

	/**
	 * Sets the value of member variable.
	 * @param value The new TotalMoney
	 */
	public void setTotalMoney(String value) { TotalMoney = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getSpentMoney() { return SpentMoney; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedSpentMoney() { return encodeXML(SpentMoney); }

	/**
	 * Sets the value of member variable.
	 * @param value The new SpentMoney
	 */
	public void setSpentMoney(String value) { SpentMoney = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getUserId() { return UserId; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedUserId() { return encodeXML(UserId); }

	/**
	 * Sets the value of member variable.
	 * @param value The new UserId
	 */
	public void setUserId(String value) { UserId = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getProjectId() { return ProjectId; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedProjectId() { return encodeXML(ProjectId); }

	/**
	 * Sets the value of member variable.
	 * @param value The new ProjectId
	 */
	public void setProjectId(String value) { ProjectId = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getProjectName() { return ProjectName; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedProjectName() { return encodeXML(ProjectName); }

	/**
	 * Sets the value of member variable.
	 * @param value The new ProjectName
	 */
	public void setProjectName(String value) { ProjectName = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getOwnerName() { return OwnerName; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedOwnerName() { return encodeXML(OwnerName); }

	/**
	 * Sets the value of member variable.
	 * @param value The new OwnerName
	 */
	public void setOwnerName(String value) { OwnerName = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getOwnerId() { return OwnerId; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedOwnerId() { return encodeXML(OwnerId); }

	/**
	 * Sets the value of member variable.
	 * @param value The new OwnerId
	 */
	public void setOwnerId(String value) { OwnerId = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getStatusName() { return StatusName; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedStatusName() { return encodeXML(StatusName); }

	/**
	 * Sets the value of member variable.
	 * @param value The new StatusName
	 */
	public void setStatusName(String value) { StatusName = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getTypeName() { return TypeName; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedTypeName() { return encodeXML(TypeName); }

	/**
	 * Sets the value of member variable.
	 * @param value The new TypeName
	 */
	public void setTypeName(String value) { TypeName = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getPriorityName() { return PriorityName; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedPriorityName() { return encodeXML(PriorityName); }

	/**
	 * Sets the value of member variable.
	 * @param value The new PriorityName
	 */
	public void setPriorityName(String value) { PriorityName = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getStatusId() { return StatusId; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedStatusId() { return encodeXML(StatusId); }

	/**
	 * Sets the value of member variable.
	 * @param value The new StatusId
	 */
	public void setStatusId(String value) { StatusId = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getTypeId() { return TypeId; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedTypeId() { return encodeXML(TypeId); }

	/**
	 * Sets the value of member variable.
	 * @param value The new TypeId
	 */
	public void setTypeId(String value) { TypeId = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getPriorityId() { return PriorityId; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedPriorityId() { return encodeXML(PriorityId); }

	/**
	 * Sets the value of member variable.
	 * @param value The new PriorityId
	 */
	public void setPriorityId(String value) { PriorityId = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public Object getCellVector() { return CellVector; }

	/**
	 * Sets the value of member variable.
	 * @param value The new CellVector
	 */
	public void setCellVector(Object value) { CellVector = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getChildList() { return ChildList; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedChildList() { return encodeXML(ChildList); }

	/**
	 * Sets the value of member variable.
	 * @param value The new ChildList
	 */
	public void setChildList(String value) { ChildList = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getParentId() { return ParentId; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedParentId() { return encodeXML(ParentId); }

	/**
	 * Sets the value of member variable.
	 * @param value The new ParentId
	 */
	public void setParentId(String value) { ParentId = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getExpanded() { return Expanded; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedExpanded() { return encodeXML(Expanded); }

	/**
	 * Sets the value of member variable.
	 * @param value The new Expanded
	 */
	public void setExpanded(String value) { Expanded = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public Object getLevelVector() { return LevelVector; }

	/**
	 * Sets the value of member variable.
	 * @param value The new LevelVector
	 */
	public void setLevelVector(Object value) { LevelVector = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getSyncData() { return SyncData; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedSyncData() { return encodeXML(SyncData); }

	/**
	 * Sets the value of member variable.
	 * @param value The new SyncData
	 */
	public void setSyncData(String value) { SyncData = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getDescription() { return Description; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedDescription() { return encodeXML(Description); }

	/**
	 * Sets the value of member variable.
	 * @param value The new Description
	 */
	public void setDescription(String value) { Description = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getResourceUserIds() { return ResourceUserIds; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedResourceUserIds() { return encodeXML(ResourceUserIds); }

	/**
	 * Sets the value of member variable.
	 * @param value The new ResourceUserIds
	 */
	public void setResourceUserIds(String value) { ResourceUserIds = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getResourceSkillClassIds() { return ResourceSkillClassIds; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedResourceSkillClassIds() { return encodeXML(ResourceSkillClassIds); }

	/**
	 * Sets the value of member variable.
	 * @param value The new ResourceSkillClassIds
	 */
	public void setResourceSkillClassIds(String value) { ResourceSkillClassIds = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getResourceCostCenterIds() { return ResourceCostCenterIds; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedResourceCostCenterIds() { return encodeXML(ResourceCostCenterIds); }

	/**
	 * Sets the value of member variable.
	 * @param value The new ResourceCostCenterIds
	 */
	public void setResourceCostCenterIds(String value) { ResourceCostCenterIds = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public String getLatestDiscussion() { return LatestDiscussion; }

	/**
	 * Returns the encoded value of member variable.
	 */
	public String getEncodedLatestDiscussion() { return encodeXML(LatestDiscussion); }

	/**
	 * Sets the value of member variable.
	 * @param value The new LatestDiscussion
	 */
	public void setLatestDiscussion(String value) { LatestDiscussion = value; }

	/**
	 * Returns the value of member variable.
	 */
	@ColumnWidth(255)
	public Object getisSprintTask() { return isSprintTask; }

	public void setisSprintTask(Object value) { isSprintTask = value; }

	/**
	 * The ColumnWidth annotation of 255 matches the width given to every other getter in this
	 * class.
	 */
	@ColumnWidth(255)
	public Object getisStoryTask() { return isStoryTask; }

	public void setisStoryTask(Object value) { isStoryTask = value; }

	/**
	 * Returns a copy of this object.
	 */
	@Override
	public Object clone() {
		// The 38 string attributes, isSprintTask and isStoryTask are copied; CellVector and
		// LevelVector stay null in the copy.
		GanttView m = new GanttView();
		m.setId(getId());
		m.setName(getName());
		m.setTaskNumber(getTaskNumber());
		m.setStartDate(getStartDate());
		m.setStartDateDependency(getStartDateDependency());
		m.setStartDateDependencyAdjustment(getStartDateDependencyAdjustment());
		m.setTargetDate(getTargetDate());
		m.setTargetDateDependency(getTargetDateDependency());
		m.setTargetDateDependencyAdjustment(getTargetDateDependencyAdjustment());
		m.setAdvancedIds(getAdvancedIds());
		m.setTotalHours(getTotalHours());
		m.setSpentHours(getSpentHours());
		m.setRemainingHours(getRemainingHours());
		m.setPercentage(getPercentage());
		m.setPercentageModel(getPercentageModel());
		m.setProperties(getProperties());
		m.setTotalMoney(getTotalMoney());
		m.setSpentMoney(getSpentMoney());
		m.setUserId(getUserId());
		m.setProjectId(getProjectId());
		m.setProjectName(getProjectName());
		m.setOwnerName(getOwnerName());
		m.setOwnerId(getOwnerId());
		m.setStatusName(getStatusName());
		m.setTypeName(getTypeName());
		m.setPriorityName(getPriorityName());
		m.setStatusId(getStatusId());
		m.setTypeId(getTypeId());
		m.setPriorityId(getPriorityId());
		m.setChildList(getChildList());
		m.setParentId(getParentId());
		m.setExpanded(getExpanded());
		m.setSyncData(getSyncData());
		m.setDescription(getDescription());
		m.setResourceUserIds(getResourceUserIds());
		m.setLatestDiscussion(getLatestDiscussion());
		m.setResourceSkillClassIds(getResourceSkillClassIds());
		m.setResourceCostCenterIds(getResourceCostCenterIds());
		m.setisSprintTask(getisSprintTask());
		m.setisStoryTask(getisStoryTask());
		return m;
	}

	/**
	 * Fill this object with values from the given XML file.
	 * @param fileXML The path of the source XML file
	 */
	public void initializeFromXMLFile(String fileXML) {

		// A null path leaves this object unchanged. Parse errors partway through leave whatever
		// fields the handler had already set.
		if (fileXML == null) return;
		try {
			// The handler writes parsed attribute values straight into this object, so fields
			// absent from the file keep their current values rather than being reset.
			GanttViewSaxHandler handler = new GanttViewSaxHandler();
			handler.setGanttView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileInputStream r = new FileInputStream(fileXML);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml. For any other name it is silently ignored, and the object keeps its
			// prior values.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {}
	}

	/**
	 * Fill this object with values from the given XML String.
	 * @param xmlString The source XML
	 */
	public void initializeFromXMLString(String xmlString) {

		// A null string leaves this object unchanged. On a parse error, fields set before the
		// error keep their new values.
		if (xmlString == null) return;
		try {
			GanttViewSaxHandler handler = new GanttViewSaxHandler();
			handler.setGanttView(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The characters are handed to the parser directly, so no byte decoding takes place
			// and any encoding declaration in the text is not used.
			StringReader bsis = new StringReader(xmlString);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			// The whole input string is echoed into the error message, so large inputs produce
			// large log lines.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {}
	}

	/**
	 * Returns the XML representation of this object.
	 */
	public String getXML() { return getXML(true); }

	/**
	 * Returns the XML representation of this object.
	 */
	public String getXML(boolean internal) {

		// The attribute order matches getInnerXML and toString: the 38 string attributes, with the
		// four Object fields never written. Those four fields cannot be restored from this text.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GanttView\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// Every value goes through encodeXML, so characters special to XML in a field do not break
		// the attribute quoting.
		sb.append("Id = \"" + getEncodedId() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("TaskNumber = \"" + getEncodedTaskNumber() + "\"\n");
		sb.append("StartDate = \"" + getEncodedStartDate() + "\"\n");
		sb.append("StartDateDependency = \"" + getEncodedStartDateDependency() + "\"\n");
		sb.append("StartDateDependencyAdjustment = \"" + getEncodedStartDateDependencyAdjustment() + "\"\n");
		sb.append("TargetDate = \"" + getEncodedTargetDate() + "\"\n");
		sb.append("TargetDateDependency = \"" + getEncodedTargetDateDependency() + "\"\n");
		sb.append("TargetDateDependencyAdjustment = \"" + getEncodedTargetDateDependencyAdjustment() + "\"\n");
		sb.append("AdvancedIds = \"" + getEncodedAdvancedIds() + "\"\n");
		sb.append("TotalHours = \"" + getEncodedTotalHours() + "\"\n");
		sb.append("SpentHours = \"" + getEncodedSpentHours() + "\"\n");
		sb.append("RemainingHours = \"" + getEncodedRemainingHours() + "\"\n");
		sb.append("Percentage = \"" + getEncodedPercentage() + "\"\n");
		sb.append("PercentageModel = \"" + getEncodedPercentageModel() + "\"\n");
		sb.append("Properties = \"" + getEncodedProperties() + "\"\n");
		sb.append("TotalMoney = \"" + getEncodedTotalMoney() + "\"\n");
		sb.append("SpentMoney = \"" + getEncodedSpentMoney() + "\"\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("ProjectName = \"" + getEncodedProjectName() + "\"\n");
		sb.append("OwnerName = \"" + getEncodedOwnerName() + "\"\n");
		sb.append("OwnerId = \"" + getEncodedOwnerId() + "\"\n");
		sb.append("StatusName = \"" + getEncodedStatusName() + "\"\n");
		sb.append("TypeName = \"" + getEncodedTypeName() + "\"\n");
		sb.append("PriorityName = \"" + getEncodedPriorityName() + "\"\n");
		sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n");
		sb.append("PriorityId = \"" + getEncodedPriorityId() + "\"\n");
		sb.append("ChildList = \"" + getEncodedChildList() + "\"\n");
		sb.append("ParentId = \"" + getEncodedParentId() + "\"\n");
		sb.append("Expanded = \"" + getEncodedExpanded() + "\"\n");
		sb.append("SyncData = \"" + getEncodedSyncData() + "\"\n");
		sb.append("Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("ResourceUserIds = \"" + getEncodedResourceUserIds() + "\"\n");
		sb.append("LatestDiscussion = \"" + getEncodedLatestDiscussion() + "\"\n");
		sb.append("ResourceSkillClassIds = \"" + getEncodedResourceSkillClassIds() + "\"\n");
		sb.append("ResourceCostCenterIds = \"" + getEncodedResourceCostCenterIds() + "\"\n");
		sb.append("/>\n");
		return sb.toString();
	}

	/**
	 * Returns the inner XML for this object.
	 */
	public String getInnerXML() {

		// Every encoded getter is called twice here, once to size the buffer and once to append.
		// Any attribute added to the output below should also get a line in this sum so the
		// estimate stays close.
		int strSize = 0;
		strSize += 50;
		strSize = strSize + (50 + getEncodedId().length());
		strSize = strSize + (50 + getEncodedName().length());
		strSize = strSize + (50 + getEncodedTaskNumber().length());
		strSize = strSize + (50 + getEncodedStartDate().length());
		strSize = strSize + (50 + getEncodedStartDateDependency().length());
		strSize = strSize + (50 + getEncodedStartDateDependencyAdjustment().length());
		strSize = strSize + (50 + getEncodedTargetDate().length());
		strSize = strSize + (50 + getEncodedTargetDateDependency().length());
		strSize = strSize + (50 + getEncodedTargetDateDependencyAdjustment().length());
		strSize = strSize + (50 + getEncodedAdvancedIds().length());
		strSize = strSize + (50 + getEncodedTotalHours().length());
		strSize = strSize + (50 + getEncodedSpentHours().length());
		strSize = strSize + (50 + getEncodedRemainingHours().length());
		strSize = strSize + (50 + getEncodedPercentage().length());
		strSize = strSize + (50 + getEncodedPercentageModel().length());
		strSize = strSize + (50 + getEncodedProperties().length());
		strSize = strSize + (50 + getEncodedTotalMoney().length());
		strSize = strSize + (50 + getEncodedSpentMoney().length());
		strSize = strSize + (50 + getEncodedUserId().length());
		strSize = strSize + (50 + getEncodedProjectId().length());
		strSize = strSize + (50 + getEncodedProjectName().length());
		strSize = strSize + (50 + getEncodedOwnerName().length());
		strSize = strSize + (50 + getEncodedOwnerId().length());
		strSize = strSize + (50 + getEncodedStatusName().length());
		strSize = strSize + (50 + getEncodedTypeName().length());
		strSize = strSize + (50 + getEncodedPriorityName().length());
		strSize = strSize + (50 + getEncodedStatusId().length());
		strSize = strSize + (50 + getEncodedTypeId().length());
		strSize = strSize + (50 + getEncodedPriorityId().length());
		strSize = strSize + (50 + getEncodedChildList().length());
		strSize = strSize + (50 + getEncodedParentId().length());
		strSize = strSize + (50 + getEncodedExpanded().length());
		strSize = strSize + (50 + getEncodedSyncData().length());
		strSize = strSize + (50 + getEncodedDescription().length());
		strSize = strSize + (50 + getEncodedResourceUserIds().length());
		strSize = strSize + (50 + getEncodedLatestDiscussion().length());
		strSize = strSize + (50 + getEncodedResourceSkillClassIds().length());
		strSize = strSize + (50 + getEncodedResourceCostCenterIds().length());
		strSize += 10;
		// Capacity is a size estimate: 50 for the header, 50 plus the encoded length for each of
		// the 38 string attributes, and 10 for the closing tag. With every field empty this gives
		// 50 + 38*50 + 10 = 1960, plus 1, so 1961. The buffer still grows if the estimate is
		// short, so a new attribute that is not added to the sum only costs a reallocation.
		StringBuffer sb = new StringBuffer(strSize + 1);
		// This form has no XML declaration and no namespace attributes, so it can sit as a child
		// element inside a larger document.
		sb.append("\t<GanttView\n");
		sb.append("\t\tId = \"" + getEncodedId() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tTaskNumber = \"" + getEncodedTaskNumber() + "\"\n");
		sb.append("\t\tStartDate = \"" + getEncodedStartDate() + "\"\n");
		sb.append("\t\tStartDateDependency = \"" + getEncodedStartDateDependency() + "\"\n");
		sb.append("\t\tStartDateDependencyAdjustment = \"" + getEncodedStartDateDependencyAdjustment() + "\"\n");
		sb.append("\t\tTargetDate = \"" + getEncodedTargetDate() + "\"\n");
		sb.append("\t\tTargetDateDependency = \"" + getEncodedTargetDateDependency() + "\"\n");
		sb.append("\t\tTargetDateDependencyAdjustment = \"" + getEncodedTargetDateDependencyAdjustment() + "\"\n");
		sb.append("\t\tAdvancedIds = \"" + getEncodedAdvancedIds() + "\"\n");
		sb.append("\t\tTotalHours = \"" + getEncodedTotalHours() + "\"\n");
		sb.append("\t\tSpentHours = \"" + getEncodedSpentHours() + "\"\n");
		sb.append("\t\tRemainingHours = \"" + getEncodedRemainingHours() + "\"\n");
		sb.append("\t\tPercentage = \"" + getEncodedPercentage() + "\"\n");
		sb.append("\t\tPercentageModel = \"" + getEncodedPercentageModel() + "\"\n");
		sb.append("\t\tProperties = \"" + getEncodedProperties() + "\"\n");
		sb.append("\t\tTotalMoney = \"" + getEncodedTotalMoney() + "\"\n");
		sb.append("\t\tSpentMoney = \"" + getEncodedSpentMoney() + "\"\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("\t\tProjectName = \"" + getEncodedProjectName() + "\"\n");
		sb.append("\t\tOwnerName = \"" + getEncodedOwnerName() + "\"\n");
		sb.append("\t\tOwnerId = \"" + getEncodedOwnerId() + "\"\n");
		sb.append("\t\tStatusName = \"" + getEncodedStatusName() + "\"\n");
		sb.append("\t\tTypeName = \"" + getEncodedTypeName() + "\"\n");
		sb.append("\t\tPriorityName = \"" + getEncodedPriorityName() + "\"\n");
		sb.append("\t\tStatusId = \"" + getEncodedStatusId() + "\"\n");
		sb.append("\t\tTypeId = \"" + getEncodedTypeId() + "\"\n");
		sb.append("\t\tPriorityId = \"" + getEncodedPriorityId() + "\"\n");
		sb.append("\t\tChildList = \"" + getEncodedChildList() + "\"\n");
		sb.append("\t\tParentId = \"" + getEncodedParentId() + "\"\n");
		sb.append("\t\tExpanded = \"" + getEncodedExpanded() + "\"\n");
		sb.append("\t\tSyncData = \"" + getEncodedSyncData() + "\"\n");
		sb.append("\t\tDescription = \"" + getEncodedDescription() + "\"\n");
		sb.append("\t\tResourceUserIds = \"" + getEncodedResourceUserIds() + "\"\n");
		sb.append("\t\tLatestDiscussion = \"" + getEncodedLatestDiscussion() + "\"\n");
		sb.append("     ResourceSkillClassIds = \"" + getEncodedResourceSkillClassIds() + "\"\n");
		sb.append("     ResourceCostCenterIds = \"" + getEncodedResourceCostCenterIds() + "\"\n");
		// The element is self-closed, so no child content is written.
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Returns a GanttView Object, populated with string attribute values from this Object.
	 */
	public GanttView copyStringAttrs() {

		// This builds a string-only copy with the precise return type. The four Object fields are
		// left null here.
		GanttView copyVar = new GanttView();
		copyVar.setId(getId());
		copyVar.setName(getName());
		copyVar.setTaskNumber(getTaskNumber());
		copyVar.setStartDate(getStartDate());
		copyVar.setStartDateDependency(getStartDateDependency());
		copyVar.setStartDateDependencyAdjustment(getStartDateDependencyAdjustment());
		copyVar.setTargetDate(getTargetDate());
		copyVar.setTargetDateDependency(getTargetDateDependency());
		copyVar.setTargetDateDependencyAdjustment(getTargetDateDependencyAdjustment());
		copyVar.setAdvancedIds(getAdvancedIds());
		copyVar.setTotalHours(getTotalHours());
		copyVar.setSpentHours(getSpentHours());
		copyVar.setRemainingHours(getRemainingHours());
		copyVar.setPercentage(getPercentage());
		copyVar.setPercentageModel(getPercentageModel());
		copyVar.setProperties(getProperties());
		copyVar.setTotalMoney(getTotalMoney());
		copyVar.setSpentMoney(getSpentMoney());
		copyVar.setUserId(getUserId());
		copyVar.setProjectId(getProjectId());
		copyVar.setProjectName(getProjectName());
		copyVar.setOwnerName(getOwnerName());
		copyVar.setOwnerId(getOwnerId());
		copyVar.setStatusName(getStatusName());
		copyVar.setTypeName(getTypeName());
		copyVar.setPriorityName(getPriorityName());
		copyVar.setStatusId(getStatusId());
		copyVar.setTypeId(getTypeId());
		copyVar.setPriorityId(getPriorityId());
		copyVar.setChildList(getChildList());
		copyVar.setParentId(getParentId());
		copyVar.setExpanded(getExpanded());
		copyVar.setSyncData(getSyncData());
		copyVar.setDescription(getDescription());
		copyVar.setResourceUserIds(getResourceUserIds());
		copyVar.setLatestDiscussion(getLatestDiscussion());
		copyVar.setResourceSkillClassIds(getResourceSkillClassIds());
		copyVar.setResourceCostCenterIds(getResourceCostCenterIds());
		return copyVar;
	}

	/** 
	 * Returns true if the passed object is equal to this object.
	 * @param o The object to compare to
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GanttView)) return false;
		// Null or an object that is not a GanttView returns false. Unlike isEmpty and the XML
		// writers, this comparison also covers CellVector, LevelVector, isSprintTask and isStoryTask. It
		// goes through the inherited two-argument equals, field by field.
		GanttView m = (GanttView)o;
		if (!equals(getId(), m.getId())) return false;
		if (!equals(getName(), m.getName())) return false;
		if (!equals(getTaskNumber(), m.getTaskNumber())) return false;
		if (!equals(getStartDate(), m.getStartDate())) return false;
		if (!equals(getStartDateDependency(), m.getStartDateDependency())) return false;
		if (!equals(getStartDateDependencyAdjustment(), m.getStartDateDependencyAdjustment())) return false;
		if (!equals(getTargetDate(), m.getTargetDate())) return false;
		if (!equals(getTargetDateDependency(), m.getTargetDateDependency())) return false;
		if (!equals(getTargetDateDependencyAdjustment(), m.getTargetDateDependencyAdjustment())) return false;
		if (!equals(getAdvancedIds(), m.getAdvancedIds())) return false;
		if (!equals(getTotalHours(), m.getTotalHours())) return false;
		if (!equals(getSpentHours(), m.getSpentHours())) return false;
		if (!equals(getRemainingHours(), m.getRemainingHours())) return false;
		if (!equals(getPercentage(), m.getPercentage())) return false;
		if (!equals(getPercentageModel(), m.getPercentageModel())) return false;
		if (!equals(getProperties(), m.getProperties())) return false;
		if (!equals(getTotalMoney(), m.getTotalMoney())) return false;
		if (!equals(getSpentMoney(), m.getSpentMoney())) return false;
		if (!equals(getUserId(), m.getUserId())) return false;
		if (!equals(getProjectId(), m.getProjectId())) return false;
		if (!equals(getProjectName(), m.getProjectName())) return false;
		if (!equals(getOwnerName(), m.getOwnerName())) return false;
		if (!equals(getOwnerId(), m.getOwnerId())) return false;
		if (!equals(getStatusName(), m.getStatusName())) return false;
		if (!equals(getTypeName(), m.getTypeName())) return false;
		if (!equals(getPriorityName(), m.getPriorityName())) return false;
		if (!equals(getStatusId(), m.getStatusId())) return false;
		if (!equals(getTypeId(), m.getTypeId())) return false;
		if (!equals(getPriorityId(), m.getPriorityId())) return false;
		if (!equals(getCellVector(), m.getCellVector())) return false;
		if (!equals(getChildList(), m.getChildList())) return false;
		if (!equals(getParentId(), m.getParentId())) return false;
		if (!equals(getExpanded(), m.getExpanded())) return false;
		if (!equals(getLevelVector(), m.getLevelVector())) return false;
		if (!equals(getSyncData(), m.getSyncData())) return false;
		if (!equals(getDescription(), m.getDescription())) return false;
		if (!equals(getResourceUserIds(), m.getResourceUserIds())) return false;
		if (!equals(getLatestDiscussion(), m.getLatestDiscussion())) return false;
		if (!equals(getisSprintTask(), m.getisSprintTask())) return false;
		if (!equals(getisStoryTask(), m.getisStoryTask())) return false;
		if (!equals(getResourceSkillClassIds(), m.getResourceSkillClassIds())) return false;
		if (!equals(getResourceCostCenterIds(), m.getResourceCostCenterIds())) return false;
		return true;
	}

	/**
	 * Returns a String representation of this Object.
	 */
	@Override
	public String toString() {

		// This produces the same attribute list and order as getXML, but prefixes each attribute
		// with a tab and closes the element with "/>".
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<GanttView\n";
		xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tId = \"" + getEncodedId() + "\"\n";
		xmlStr = xmlStr + "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr = xmlStr + "\tTaskNumber = \"" + getEncodedTaskNumber() + "\"\n";
		xmlStr = xmlStr + "\tStartDate = \"" + getEncodedStartDate() + "\"\n";
		xmlStr = xmlStr + "\tStartDateDependency = \"" + getEncodedStartDateDependency() + "\"\n";
		xmlStr = xmlStr + "\tStartDateDependencyAdjustment = \"" + getEncodedStartDateDependencyAdjustment() + "\"\n";
		xmlStr = xmlStr + "\tTargetDate = \"" + getEncodedTargetDate() + "\"\n";
		xmlStr = xmlStr + "\tTargetDateDependency = \"" + getEncodedTargetDateDependency() + "\"\n";
		xmlStr = xmlStr + "\tTargetDateDependencyAdjustment = \"" + getEncodedTargetDateDependencyAdjustment() + "\"\n";
		xmlStr = xmlStr + "\tAdvancedIds = \"" + getEncodedAdvancedIds() + "\"\n";
		xmlStr = xmlStr + "\tTotalHours = \"" + getEncodedTotalHours() + "\"\n";
		xmlStr = xmlStr + "\tSpentHours = \"" + getEncodedSpentHours() + "\"\n";
		xmlStr = xmlStr + "\tRemainingHours = \"" + getEncodedRemainingHours() + "\"\n";
		xmlStr = xmlStr + "\tPercentage = \"" + getEncodedPercentage() + "\"\n";
		xmlStr = xmlStr + "\tPercentageModel = \"" + getEncodedPercentageModel() + "\"\n";
		xmlStr = xmlStr + "\tProperties = \"" + getEncodedProperties() + "\"\n";
		xmlStr = xmlStr + "\tTotalMoney = \"" + getEncodedTotalMoney() + "\"\n";
		xmlStr = xmlStr + "\tSpentMoney = \"" + getEncodedSpentMoney() + "\"\n";
		xmlStr = xmlStr + "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr = xmlStr + "\tProjectName = \"" + getEncodedProjectName() + "\"\n";
		xmlStr = xmlStr + "\tOwnerName = \"" + getEncodedOwnerName() + "\"\n";
		xmlStr = xmlStr + "\tOwnerId = \"" + getEncodedOwnerId() + "\"\n";
		xmlStr = xmlStr + "\tStatusName = \"" + getEncodedStatusName() + "\"\n";
		xmlStr = xmlStr + "\tTypeName = \"" + getEncodedTypeName() + "\"\n";
		xmlStr = xmlStr + "\tPriorityName = \"" + getEncodedPriorityName() + "\"\n";
		xmlStr = xmlStr + "\tStatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr = xmlStr + "\tTypeId = \"" + getEncodedTypeId() + "\"\n";
		xmlStr = xmlStr + "\tPriorityId = \"" + getEncodedPriorityId() + "\"\n";
		xmlStr = xmlStr + "\tChildList = \"" + getEncodedChildList() + "\"\n";
		xmlStr = xmlStr + "\tParentId = \"" + getEncodedParentId() + "\"\n";
		xmlStr = xmlStr + "\tExpanded = \"" + getEncodedExpanded() + "\"\n";
		xmlStr = xmlStr + "\tSyncData = \"" + getEncodedSyncData() + "\"\n";
		xmlStr = xmlStr + "\tDescription = \"" + getEncodedDescription() + "\"\n";
		xmlStr = xmlStr + "\tResourceUserIds = \"" + getEncodedResourceUserIds() + "\"\n";
		xmlStr = xmlStr + "\tLatestDiscussion = \"" + getEncodedLatestDiscussion() + "\"\n";
		xmlStr = xmlStr + "\tResourceSkillClassIds = \"" + getEncodedResourceSkillClassIds() + "\"\n";
		xmlStr = xmlStr + "\tResourceCostCenterIds = \"" + getEncodedResourceCostCenterIds() + "\"\n";
		// The closing "/>" has no trailing newline, unlike the element close in getInnerXML.
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}

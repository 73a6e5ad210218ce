/*
 * Holds one project task as 49 String fields plus an untyped TaskResourceSet. Each string field
 * has a getter, an XML-encoded getter and a setter. Values come in through the setters or through
 * the two XML loaders, which hand this object to ProjectComponentSaxHandler. They go out through
 * getXML, getInnerXML and toString, which write the fields as encoded attributes. clone and
 * copyStringAttrs build a fresh object through the setters, while isEmpty and equals walk the same
 * fields one by one; TaskResourceSet is left out of all of this except equals.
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
 * One task (component) of a project, with its dates, dependencies, owner, effort and cost.
 */
public class ProjectComponent extends BaseObject {

	/**
	 * Every String field starts as the empty string, which is the state isEmpty tests for. The
	 * setters store whatever they get, null included, and a null field then counts as non-empty.
	 */
	protected String TemplateId = "";
	protected String ComponentId = "";
	protected String ProjectId = "";
	protected String TaskNumber = "";
	protected String StartDate = "";
	protected String StartDateDependency = "";
	protected String StartDateDependencyAdjustment = "";
	protected String TargetDate = "";
	protected String TargetDateDependency = "";
	protected String TargetDateDependencyAdjustment = "";
	protected String AdvancedRule = "";
	/**
	 * Each of StatusId, OwnerId, PriorityId and TypeId has a name field beside it. This class
	 * never fills a name from its id, so the two can disagree until a caller sets both.
	 */
	protected String StatusId = "";
	protected String StatusName = "";
	protected String OwnerId = "";
	protected String OwnerName = "";
	protected String PriorityId = "";
	protected String PriorityName = "";
	protected String TypeId = "";
	protected String TypeName = "";
	/**
	 * Hours, percentages and costs are held as text like every other field; nothing in this class
	 * parses, sums or range-checks them.
	 */
	protected String PlannedManHours = "";
	protected String SpentManHoursModel = "";
	protected String SpentManHours = "";
	protected String SkillClassId = "";
	protected String ManHourCostCenterId = "";
	protected String Percentage = "";
	protected String PercentageModel = "";
	protected String PlannedCost = "";
	protected String SpentCost = "";
	protected String BudgetClassId = "";
	protected String BudgetCostCenterId = "";
	protected String ExpiredDate = "";
	protected String LastUpdated = "";
	protected String Flag = "";
	/**
	 * This is the only non-String field. It starts null, has no encoded getter, and is left out of
	 * isEmpty, clone, copyStringAttrs and all the XML writers; equals is the one method that looks
	 * at it.
	 */
	protected Object TaskResourceSet = null;
	protected String DynamicResources = "";
	protected String DurationModel = "";
	protected String WorkloadDistModel = "";
	protected String ExternalId = "";
	protected String SummaryMode = "";
	protected String ParentId = "";
	protected String Properties = "";
	protected String ComponentName = "";
	protected String ProjectName = "";
	protected String Description = "";
	protected String Notes = "";
	protected String AdvancedIds = "";
	protected String ManHoursResourceList = "";
	protected String CostResourceList = "";
	protected String SyncData = "";
	protected String ChildList = "";
	/**
	 * Shared by all instances; it is built on the first getMetaInfo call and then reused.
	 */
	private static MetaInfo metaInfo;

    public ProjectComponent() {
    }

    /**
     * new ProjectComponent().getClass() is always ProjectComponent.class, so the cached MetaInfo
     * always describes this class, whichever caller asks first.
     */
    public static MetaInfo getMetaInfo() {
    	if (metaInfo == null) {
    		metaInfo = new MetaInfo(new ProjectComponent().getClass());
    	}
    	return metaInfo;
    }

	/**
	 * Returns true only when all 49 String fields equal the empty string, and stops at the first
	 * one that does not. ("").equals(x) is false for null, so a single null field makes the object
	 * non-empty. TaskResourceSet is not checked, so an object holding only a resource set still
	 * reports empty.
	 */
	public boolean isEmpty() {
		if (!("").equals(getTemplateId())) {
			return false;
		}
		if (!("").equals(getComponentId())) {
			return false;
		}
		if (!("").equals(getProjectId())) {
			return false;
		}
		if (!("").equals(getTaskNumber())) {
			return false;
		}
		if (!("").equals(getStartDate())) {
			return false;
		}
		if (!("").equals(getStartDateDependency())) {
			return false;
		}
		if (!("").equals(getStartDateDependencyAdjustment())) {
			return false;
		}
		if (!("").equals(getTargetDate())) {
			return false;
		}
		if (!("").equals(getTargetDateDependency())) {
			return false;
		}
		if (!("").equals(getTargetDateDependencyAdjustment())) {
			return false;
		}
		if (!("").equals(getAdvancedRule())) {
			return false;
		}
		if (!("").equals(getStatusId())) {
			return false;
		}
		if (!("").equals(getStatusName())) {
			return false;
		}
		if (!("").equals(getOwnerId())) {
			return false;
		}
		if (!("").equals(getOwnerName())) {
			return false;
		}
		if (!("").equals(getPriorityId())) {
			return false;
		}
		if (!("").equals(getPriorityName())) {
			return false;
		}
		if (!("").equals(getTypeId())) {
			return false;
		}
		if (!("").equals(getTypeName())) {
			return false;
		}
		if (!("").equals(getPlannedManHours())) {
			return false;
		}
		if (!("").equals(getSpentManHoursModel())) {
			return false;
		}
		if (!("").equals(getSpentManHours())) {
			return false;
		}
		if (!("").equals(getSkillClassId())) {
			return false;
		}
		if (!("").equals(getManHourCostCenterId())) {
			return false;
		}
		if (!("").equals(getPercentage())) {
			return false;
		}
		if (!("").equals(getPercentageModel())) {
			return false;
		}
		if (!("").equals(getPlannedCost())) {
			return false;
		}
		if (!("").equals(getSpentCost())) {
			return false;
		}
		if (!("").equals(getBudgetClassId())) {
			return false;
		}
		if (!("").equals(getBudgetCostCenterId())) {
			return false;
		}
		if (!("").equals(getExpiredDate())) {
			return false;
		}
		if (!("").equals(getLastUpdated())) {
			return false;
		}
		if (!("").equals(getFlag())) {
			return false;
		}
		if (!("").equals(getDynamicResources())) {
			return false;
		}
		if (!("").equals(getDurationModel())) {
			return false;
		}
		if (!("").equals(getWorkloadDistModel())) {
			return false;
		}
		if (!("").equals(getExternalId())) {
			return false;
		}
		if (!("").equals(getSummaryMode())) {
			return false;
		}
		if (!("").equals(getParentId())) {
			return false;
		}
		if (!("").equals(getProperties())) {
			return false;
		}
		if (!("").equals(getComponentName())) {
			return false;
		}
		if (!("").equals(getProjectName())) {
			return false;
		}
		if (!("").equals(getDescription())) {
			return false;
		}
		if (!("").equals(getNotes())) {
			return false;
		}
		if (!("").equals(getAdvancedIds())) {
			return false;
		}
		if (!("").equals(getManHoursResourceList())) {
			return false;
		}
		if (!("").equals(getCostResourceList())) {
			return false;
		}
		if (!("").equals(getSyncData())) {
			return false;
		}
		if (!("").equals(getChildList())) {
			return false;
		}
		return true;
	}

	@ColumnWidth(12)
	public String getTemplateId() {
		return TemplateId;
	}

	public String getEncodedTemplateId() {
		return encodeXML(TemplateId);
	}

	/**
	 * Setters store the argument as given, with no trimming, format check or null check; the same
	 * holds for every setter below.
	 */
	public void setTemplateId(String value) {
		TemplateId = value;
	}

	/**
	 * Written as ComponentId by getXML(true), getInnerXML and toString, but as TaskId by
	 * getXML(false).
	 */
	@ColumnWidth(12)
	public String getComponentId() {
		return ComponentId;
	}

	public String getEncodedComponentId() {
		return encodeXML(ComponentId);
	}

	public void setComponentId(String value) {
		ComponentId = value;
	}

	@ColumnWidth(17)
	public String getProjectId() {
		return ProjectId;
	}

	/**
	 * Encoded values are computed afresh on every call and never cached, so getInnerXML runs each
	 * encoder twice, once for sizing and once for output.
	 */
	public String getEncodedProjectId() {
		return encodeXML(ProjectId);
	}

	public void setProjectId(String value) {
		ProjectId = value;
	}

	@ColumnWidth(4)
	public String getTaskNumber() {
		return TaskNumber;
	}

	public String getEncodedTaskNumber() {
		return encodeXML(TaskNumber);
	}

	public void setTaskNumber(String value) {
		TaskNumber = value;
	}

	/**
	 * StartDate, TargetDate, ExpiredDate and LastUpdated are stored as text; no date parsing,
	 * format check or ordering between them happens in this class.
	 */
	@ColumnWidth(10)
	public String getStartDate() {
		return StartDate;
	}

	public String getEncodedStartDate() {
		return encodeXML(StartDate);
	}

	public void setStartDate(String value) {
		StartDate = value;
	}

	/**
	 * The dependency and its adjustment are opaque strings here, and this class never derives
	 * StartDate from them. TargetDateDependency and its adjustment are kept the same way.
	 */
	@ColumnWidth(48)
	public String getStartDateDependency() {
		return StartDateDependency;
	}

	public String getEncodedStartDateDependency() {
		return encodeXML(StartDateDependency);
	}

	public void setStartDateDependency(String value) {
		StartDateDependency = value;
	}

	@ColumnWidth(4)
	public String getStartDateDependencyAdjustment() {
		return StartDateDependencyAdjustment;
	}

	public String getEncodedStartDateDependencyAdjustment() {
		return encodeXML(StartDateDependencyAdjustment);
	}

	public void setStartDateDependencyAdjustment(String value) {
		StartDateDependencyAdjustment = value;
	}

	@ColumnWidth(10)
	public String getTargetDate() {
		return TargetDate;
	}

	public String getEncodedTargetDate() {
		return encodeXML(TargetDate);
	}

	public void setTargetDate(String value) {
		TargetDate = value;
	}

	@ColumnWidth(48)
	public String getTargetDateDependency() {
		return TargetDateDependency;
	}

	public String getEncodedTargetDateDependency() {
		return encodeXML(TargetDateDependency);
	}

	public void setTargetDateDependency(String value) {
		TargetDateDependency = value;
	}

	@ColumnWidth(4)
	public String getTargetDateDependencyAdjustment() {
		return TargetDateDependencyAdjustment;
	}

	public String getEncodedTargetDateDependencyAdjustment() {
		return encodeXML(TargetDateDependencyAdjustment);
	}

	public void setTargetDateDependencyAdjustment(String value) {
		TargetDateDependencyAdjustment = value;
	}

	@ColumnWidth(12)
	public String getAdvancedRule() {
		return AdvancedRule;
	}

	public String getEncodedAdvancedRule() {
		return encodeXML(AdvancedRule);
	}

	public void setAdvancedRule(String value) {
		AdvancedRule = value;
	}

	@ColumnWidth(12)
	public String getStatusId() {
		return StatusId;
	}

	public String getEncodedStatusId() {
		return encodeXML(StatusId);
	}

	public void setStatusId(String value) {
		StatusId = value;
	}

	/**
	 * StatusName is written by getXML(true), getInnerXML and toString but dropped by
	 * getXML(false). OwnerName, PriorityName, TypeName, Properties, ProjectName, SyncData and
	 * ChildList are dropped in the same way.
	 */
	@ColumnWidth(128)
	public String getStatusName() {
		return StatusName;
	}

	public String getEncodedStatusName() {
		return encodeXML(StatusName);
	}

	public void setStatusName(String value) {
		StatusName = value;
	}

	@ColumnWidth(12)
	public String getOwnerId() {
		return OwnerId;
	}

	public String getEncodedOwnerId() {
		return encodeXML(OwnerId);
	}

	public void setOwnerId(String value) {
		OwnerId = value;
	}

	/**
	 * Not written by getXML(false); only OwnerId reaches the external form.
	 */
	@ColumnWidth(128)
	public String getOwnerName() {
		return OwnerName;
	}

	public String getEncodedOwnerName() {
		return encodeXML(OwnerName);
	}

	public void setOwnerName(String value) {
		OwnerName = value;
	}

	@ColumnWidth(12)
	public String getPriorityId() {
		return PriorityId;
	}

	public String getEncodedPriorityId() {
		return encodeXML(PriorityId);
	}

	public void setPriorityId(String value) {
		PriorityId = value;
	}

	/**
	 * Not written by getXML(false), whereas PriorityId is.
	 */
	@ColumnWidth(128)
	public String getPriorityName() {
		return PriorityName;
	}

	public String getEncodedPriorityName() {
		return encodeXML(PriorityName);
	}

	public void setPriorityName(String value) {
		PriorityName = value;
	}

	@ColumnWidth(64)
	public String getTypeId() {
		return TypeId;
	}

	public String getEncodedTypeId() {
		return encodeXML(TypeId);
	}

	public void setTypeId(String value) {
		TypeId = value;
	}

	/**
	 * Not written by getXML(false), whereas TypeId is.
	 */
	@ColumnWidth(128)
	public String getTypeName() {
		return TypeName;
	}

	public String getEncodedTypeName() {
		return encodeXML(TypeName);
	}

	public void setTypeName(String value) {
		TypeName = value;
	}

	/**
	 * Man-hour values stay strings, so a caller that compares or adds them must parse them first;
	 * the spent-hours model beside them is also plain text.
	 */
	@ColumnWidth(8)
	public String getPlannedManHours() {
		return PlannedManHours;
	}

	public String getEncodedPlannedManHours() {
		return encodeXML(PlannedManHours);
	}

	public void setPlannedManHours(String value) {
		PlannedManHours = value;
	}

	@ColumnWidth(12)
	public String getSpentManHoursModel() {
		return SpentManHoursModel;
	}

	public String getEncodedSpentManHoursModel() {
		return encodeXML(SpentManHoursModel);
	}

	public void setSpentManHoursModel(String value) {
		SpentManHoursModel = value;
	}

	@ColumnWidth(8)
	public String getSpentManHours() {
		return SpentManHours;
	}

	public String getEncodedSpentManHours() {
		return encodeXML(SpentManHours);
	}

	public void setSpentManHours(String value) {
		SpentManHours = value;
	}

	@ColumnWidth(12)
	public String getSkillClassId() {
		return SkillClassId;
	}

	public String getEncodedSkillClassId() {
		return encodeXML(SkillClassId);
	}

	public void setSkillClassId(String value) {
		SkillClassId = value;
	}

	/**
	 * Skill class and cost-centre ids are kept as text; nothing here checks them against any list
	 * of known ids.
	 */
	@ColumnWidth(12)
	public String getManHourCostCenterId() {
		return ManHourCostCenterId;
	}

	public String getEncodedManHourCostCenterId() {
		return encodeXML(ManHourCostCenterId);
	}

	public void setManHourCostCenterId(String value) {
		ManHourCostCenterId = value;
	}

	/**
	 * Percentage and PercentageModel are independent strings; this class does not derive one from
	 * the other or keep Percentage within any range.
	 */
	@ColumnWidth(12)
	public String getPercentage() {
		return Percentage;
	}

	public String getEncodedPercentage() {
		return encodeXML(Percentage);
	}

	public void setPercentage(String value) {
		Percentage = value;
	}

	@ColumnWidth(12)
	public String getPercentageModel() {
		return PercentageModel;
	}

	public String getEncodedPercentageModel() {
		return encodeXML(PercentageModel);
	}

	public void setPercentageModel(String value) {
		PercentageModel = value;
	}

	/**
	 * PlannedCost and SpentCost are not compared or totalled here; each is written out as its own
	 * encoded attribute.
	 */
	@ColumnWidth(12)
	public String getPlannedCost() {
		return PlannedCost;
	}

	public String getEncodedPlannedCost() {
		return encodeXML(PlannedCost);
	}

	public void setPlannedCost(String value) {
		PlannedCost = value;
	}

	@ColumnWidth(12)
	public String getSpentCost() {
		return SpentCost;
	}

	public String getEncodedSpentCost() {
		return encodeXML(SpentCost);
	}

	public void setSpentCost(String value) {
		SpentCost = value;
	}

	@ColumnWidth(12)
	public String getBudgetClassId() {
		return BudgetClassId;
	}

	public String getEncodedBudgetClassId() {
		return encodeXML(BudgetClassId);
	}

	public void setBudgetClassId(String value) {
		BudgetClassId = value;
	}

	@ColumnWidth(12)
	public String getBudgetCostCenterId() {
		return BudgetCostCenterId;
	}

	public String getEncodedBudgetCostCenterId() {
		return encodeXML(BudgetCostCenterId);
	}

	public void setBudgetCostCenterId(String value) {
		BudgetCostCenterId = value;
	}

	@ColumnWidth(10)
	public String getExpiredDate() {
		return ExpiredDate;
	}

	public String getEncodedExpiredDate() {
		return encodeXML(ExpiredDate);
	}

	public void setExpiredDate(String value) {
		ExpiredDate = value;
	}

	/**
	 * No method here stamps LastUpdated when other fields change; it holds whatever value was last
	 * set.
	 */
	@ColumnWidth(20)
	public String getLastUpdated() {
		return LastUpdated;
	}

	public String getEncodedLastUpdated() {
		return encodeXML(LastUpdated);
	}

	public void setLastUpdated(String value) {
		LastUpdated = value;
	}

	@ColumnWidth(20)
	public String getFlag() {
		return Flag;
	}

	public String getEncodedFlag() {
		return encodeXML(Flag);
	}

	public void setFlag(String value) {
		Flag = value;
	}

	/**
	 * There is no encoded variant, and no XML writer or copy method reads this value.
	 */
	@ColumnWidth(255)
	public Object getTaskResourceSet() {
		return TaskResourceSet;
	}

	/**
	 * Stores the reference as given. clone and copyStringAttrs do not carry it over, so copies
	 * start with null here.
	 */
	public void setTaskResourceSet(Object value) {
		TaskResourceSet = value;
	}

	@ColumnWidth(12)
	public String getDynamicResources() {
		return DynamicResources;
	}

	public String getEncodedDynamicResources() {
		return encodeXML(DynamicResources);
	}

	public void setDynamicResources(String value) {
		DynamicResources = value;
	}

	/**
	 * DurationModel and WorkloadDistModel are plain strings that this class does not interpret or
	 * validate.
	 */
	@ColumnWidth(40)
	public String getDurationModel() {
		return DurationModel;
	}

	public String getEncodedDurationModel() {
		return encodeXML(DurationModel);
	}

	public void setDurationModel(String value) {
		DurationModel = value;
	}

	@ColumnWidth(40)
	public String getWorkloadDistModel() {
		return WorkloadDistModel;
	}

	public String getEncodedWorkloadDistModel() {
		return encodeXML(WorkloadDistModel);
	}

	public void setWorkloadDistModel(String value) {
		WorkloadDistModel = value;
	}

	/**
	 * ExternalId and SummaryMode are written under the same names in every XML form.
	 */
	@ColumnWidth(24)
	public String getExternalId() {
		return ExternalId;
	}

	public String getEncodedExternalId() {
		return encodeXML(ExternalId);
	}

	public void setExternalId(String value) {
		ExternalId = value;
	}

	@ColumnWidth(24)
	public String getSummaryMode() {
		return SummaryMode;
	}

	public String getEncodedSummaryMode() {
		return encodeXML(SummaryMode);
	}

	public void setSummaryMode(String value) {
		SummaryMode = value;
	}

	/**
	 * ParentId is a plain string; nothing here links it to another ProjectComponent or checks it
	 * against ChildList.
	 */
	@ColumnWidth(24)
	public String getParentId() {
		return ParentId;
	}

	public String getEncodedParentId() {
		return encodeXML(ParentId);
	}

	public void setParentId(String value) {
		ParentId = value;
	}

	/**
	 * Internal-only, like StatusName, so absent from getXML(false).
	 */
	@ColumnWidth(12)
	public String getProperties() {
		return Properties;
	}

	public String getEncodedProperties() {
		return encodeXML(Properties);
	}

	public void setProperties(String value) {
		Properties = value;
	}

	/**
	 * Written as ComponentName in the internal forms and as Name by getXML(false).
	 */
	@ColumnWidth(1028)
	public String getComponentName() {
		return ComponentName;
	}

	public String getEncodedComponentName() {
		return encodeXML(ComponentName);
	}

	public void setComponentName(String value) {
		ComponentName = value;
	}

	/**
	 * Internal-only, so absent from getXML(false).
	 */
	@ColumnWidth(1028)
	public String getProjectName() {
		return ProjectName;
	}

	public String getEncodedProjectName() {
		return encodeXML(ProjectName);
	}

	public void setProjectName(String value) {
		ProjectName = value;
	}

	/**
	 * Free text such as Description and Notes reaches the XML only through encodeXML, which every
	 * writer applies.
	 */
	@ColumnWidth(1028)
	public String getDescription() {
		return Description;
	}

	public String getEncodedDescription() {
		return encodeXML(Description);
	}

	public void setDescription(String value) {
		Description = value;
	}

	@ColumnWidth(1028)
	public String getNotes() {
		return Notes;
	}

	public String getEncodedNotes() {
		return encodeXML(Notes);
	}

	public void setNotes(String value) {
		Notes = value;
	}

	/**
	 * AdvancedIds, ManHoursResourceList and CostResourceList each hold a whole list in one string.
	 * This class neither splits nor checks them, and each is written as a single encoded
	 * attribute.
	 */
	@ColumnWidth(1024)
	public String getAdvancedIds() {
		return AdvancedIds;
	}

	public String getEncodedAdvancedIds() {
		return encodeXML(AdvancedIds);
	}

	public void setAdvancedIds(String value) {
		AdvancedIds = value;
	}

	@ColumnWidth(1024)
	public String getManHoursResourceList() {
		return ManHoursResourceList;
	}

	public String getEncodedManHoursResourceList() {
		return encodeXML(ManHoursResourceList);
	}

	public void setManHoursResourceList(String value) {
		ManHoursResourceList = value;
	}

	@ColumnWidth(1024)
	public String getCostResourceList() {
		return CostResourceList;
	}

	public String getEncodedCostResourceList() {
		return encodeXML(CostResourceList);
	}

	public void setCostResourceList(String value) {
		CostResourceList = value;
	}

	/**
	 * SyncData is internal-only and absent from getXML(false).
	 */
	@ColumnWidth(1024)
	public String getSyncData() {
		return SyncData;
	}

	public String getEncodedSyncData() {
		return encodeXML(SyncData);
	}

	public void setSyncData(String value) {
		SyncData = value;
	}

	/**
	 * ChildList is internal-only too, and it is the last attribute in every XML form that writes
	 * it.
	 */
	@ColumnWidth(1024)
	public String getChildList() {
		return ChildList;
	}

	public String getEncodedChildList() {
		return encodeXML(ChildList);
	}

	public void setChildList(String value) {
		ChildList = value;
	}


	/**
	 * Builds the copy through the setters instead of super.clone, so the 49 String fields are
	 * shared by reference, which is enough because String is immutable. TaskResourceSet is not
	 * copied and stays null. The result matches copyStringAttrs field for field but is typed as
	 * Object.
	 */
	public Object clone() {
			ProjectComponent copy = new ProjectComponent();
			copy.setTemplateId(this.getTemplateId());
			copy.setComponentId(this.getComponentId());
			copy.setProjectId(this.getProjectId());
			copy.setTaskNumber(this.getTaskNumber());
			copy.setStartDate(this.getStartDate());
			copy.setStartDateDependency(this.getStartDateDependency());
			copy.setStartDateDependencyAdjustment(this.getStartDateDependencyAdjustment());
			copy.setTargetDate(this.getTargetDate());
			copy.setTargetDateDependency(this.getTargetDateDependency());
			copy.setTargetDateDependencyAdjustment(this.getTargetDateDependencyAdjustment());
			copy.setAdvancedRule(this.getAdvancedRule());
			copy.setStatusId(this.getStatusId());
			copy.setStatusName(this.getStatusName());
			copy.setOwnerId(this.getOwnerId());
			copy.setOwnerName(this.getOwnerName());
			copy.setPriorityId(this.getPriorityId());
			copy.setPriorityName(this.getPriorityName());
			copy.setTypeId(this.getTypeId());
			copy.setTypeName(this.getTypeName());
			copy.setPlannedManHours(this.getPlannedManHours());
			copy.setSpentManHoursModel(this.getSpentManHoursModel());
			copy.setSpentManHours(this.getSpentManHours());
			copy.setSkillClassId(this.getSkillClassId());
			copy.setManHourCostCenterId(this.getManHourCostCenterId());
			copy.setPercentage(this.getPercentage());
			copy.setPercentageModel(this.getPercentageModel());
			copy.setPlannedCost(this.getPlannedCost());
			copy.setSpentCost(this.getSpentCost());
			copy.setBudgetClassId(this.getBudgetClassId());
			copy.setBudgetCostCenterId(this.getBudgetCostCenterId());
			copy.setExpiredDate(this.getExpiredDate());
			copy.setLastUpdated(this.getLastUpdated());
			copy.setFlag(this.getFlag());
			copy.setDynamicResources(this.getDynamicResources());
			copy.setDurationModel(this.getDurationModel());
			copy.setWorkloadDistModel(this.getWorkloadDistModel());
			copy.setExternalId(this.getExternalId());
			copy.setSummaryMode(this.getSummaryMode());
			copy.setParentId(this.getParentId());
			copy.setProperties(this.getProperties());
			copy.setComponentName(this.getComponentName());
			copy.setProjectName(this.getProjectName());
			copy.setDescription(this.getDescription());
			copy.setNotes(this.getNotes());
			copy.setAdvancedIds(this.getAdvancedIds());
			copy.setManHoursResourceList(this.getManHoursResourceList());
			copy.setCostResourceList(this.getCostResourceList());
			copy.setSyncData(this.getSyncData());
			copy.setChildList(this.getChildList());
		return copy;
	}

	/**
	 * Reads the file as UTF-8 and parses it with a ProjectComponentSaxHandler that is given this
	 * object before the parse starts. Errors are printed to stderr rather than thrown, and a
	 * ParserConfigurationException is dropped without a message.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return;
		}

		try {
			ProjectComponentSaxHandler handler = new ProjectComponentSaxHandler();
			handler.setProjectComponent(this);

			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			// Both external-entity features are turned off before the parser is created, so
			// external general or parameter entities declared in a DOCTYPE are not included.
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The charset is given explicitly, so the file is decoded as UTF-8 whatever the
			// platform default is.
			FileReader fin = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser parser = saxFactory.newSAXParser();
			parser.parse(new InputSource(fin), handler);
			fin.close();
	    } catch (SAXException se) {
	    	System.err.println("Error parsing file: " + fileXML + ": " + se);
	    } catch (FileNotFoundException fnfe) {
			// A missing file is reported only for paths ending in profile.xml, project.xml or
			// description.xml. For example, a missing settings/profile.xml prints a message, while
			// a missing task.xml prints nothing.
			if (fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			if (fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			if (fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
	    } catch (IOException ioe) {
	    	System.err.println("Error reading file: " + fileXML + ioe);
	    } catch (ParserConfigurationException pce) {
		}
	}

	/**
	 * Runs the same parse over the string's UTF-8 bytes; the error messages include the whole
	 * input string.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		try {
			ProjectComponentSaxHandler handler = new ProjectComponentSaxHandler();
			handler.setProjectComponent(this);

			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

			SAXParser parser = saxFactory.newSAXParser();
			// The ByteArrayInputStream holds no outside resource, so leaving it unclosed releases
			// nothing late.
			parser.parse(new InputSource(bsis), handler);
	    } catch (SAXException se) {
	    	System.err.println("Error parsing string: " + xmlString + ": " + se);
	    } catch (IOException ioe) {
	    	System.err.println("Error reading string: " + xmlString + ioe);
	    } catch (ParserConfigurationException pce) {
		}
	}

	/**
	 * Defaults to the internal form.
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * internal=true writes the root ProjectComponent with ComponentId and ComponentName. false
	 * writes the root Task with TaskId and Name and leaves out the eight internal-only attributes.
	 * Attributes follow the field declaration order, each value from its encoded getter inside
	 * double quotes, and the document ends in a self-closing tag with no trailing newline.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		// The declaration names UTF-8, but the result is a Java String; the text matches the
		// declaration only if the caller writes it out as UTF-8.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<" + (internal ? "ProjectComponent" : "Task") + "\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("TemplateId = \"" + getEncodedTemplateId() + "\"\n");
		sb.append((internal ? "ComponentId" : "TaskId") + " = \"" + getEncodedComponentId() + "\"\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("TaskNumber = \"" + getEncodedTaskNumber() + "\"\n");
		sb.append("StartDate = \"" + getEncodedStartDate() + "\"\n");
		sb.append("StartDateDependency = \"" + getEncodedStartDateDependency() + "\"\n");
		sb.append("StartDateDependencyAdjustment = \"" + getEncodedStartDateDependencyAdjustment() + "\"\n");
		sb.append("TargetDate = \"" + getEncodedTargetDate() + "\"\n");
		sb.append("TargetDateDependency = \"" + getEncodedTargetDateDependency() + "\"\n");
		sb.append("TargetDateDependencyAdjustment = \"" + getEncodedTargetDateDependencyAdjustment() + "\"\n");
		sb.append("AdvancedRule = \"" + getEncodedAdvancedRule() + "\"\n");
		sb.append("StatusId = \"" + getEncodedStatusId() + "\"\n");
		// Internal-only attributes carry a leading tab while shared ones do not; this whitespace
		// does not change what an XML parser reads.
		if (internal) {
			sb.append("\tStatusName = \"" + getEncodedStatusName() + "\"\n");
		}
		sb.append("OwnerId = \"" + getEncodedOwnerId() + "\"\n");
		if (internal) {
			sb.append("\tOwnerName = \"" + getEncodedOwnerName() + "\"\n");
		}
		sb.append("PriorityId = \"" + getEncodedPriorityId() + "\"\n");
		if (internal) {
			sb.append("\tPriorityName = \"" + getEncodedPriorityName() + "\"\n");
		}
		sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n");
		if (internal) {
			sb.append("\tTypeName = \"" + getEncodedTypeName() + "\"\n");
		}
		sb.append("PlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n");
		sb.append("SpentManHoursModel = \"" + getEncodedSpentManHoursModel() + "\"\n");
		sb.append("SpentManHours = \"" + getEncodedSpentManHours() + "\"\n");
		sb.append("SkillClassId = \"" + getEncodedSkillClassId() + "\"\n");
		sb.append("ManHourCostCenterId = \"" + getEncodedManHourCostCenterId() + "\"\n");
		sb.append("Percentage = \"" + getEncodedPercentage() + "\"\n");
		sb.append("PercentageModel = \"" + getEncodedPercentageModel() + "\"\n");
		sb.append("PlannedCost = \"" + getEncodedPlannedCost() + "\"\n");
		sb.append("SpentCost = \"" + getEncodedSpentCost() + "\"\n");
		sb.append("BudgetClassId = \"" + getEncodedBudgetClassId() + "\"\n");
		sb.append("BudgetCostCenterId = \"" + getEncodedBudgetCostCenterId() + "\"\n");
		sb.append("ExpiredDate = \"" + getEncodedExpiredDate() + "\"\n");
		sb.append("LastUpdated = \"" + getEncodedLastUpdated() + "\"\n");
		sb.append("Flag = \"" + getEncodedFlag() + "\"\n");
		sb.append("DynamicResources = \"" + getEncodedDynamicResources() + "\"\n");
		sb.append("DurationModel = \"" + getEncodedDurationModel() + "\"\n");
		sb.append("WorkloadDistModel = \"" + getEncodedWorkloadDistModel() + "\"\n");
		sb.append("ExternalId = \"" + getEncodedExternalId() + "\"\n");
		sb.append("SummaryMode = \"" + getEncodedSummaryMode() + "\"\n");
		sb.append("ParentId = \"" + getEncodedParentId() + "\"\n");
		if (internal) {
			sb.append("\tProperties = \"" + getEncodedProperties() + "\"\n");
		}
		sb.append("" + (internal ? "ComponentName" : "Name") + " = \"" + getEncodedComponentName() + "\"\n");
		if (internal) {
			sb.append("\tProjectName = \"" + getEncodedProjectName() + "\"\n");
		}
		sb.append("Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("Notes = \"" + getEncodedNotes() + "\"\n");
		sb.append("AdvancedIds = \"" + getEncodedAdvancedIds() + "\"\n");
		sb.append("ManHoursResourceList = \"" + getEncodedManHoursResourceList() + "\"\n");
		sb.append("CostResourceList = \"" + getEncodedCostResourceList() + "\"\n");
		// In the external form, the element closes right after CostResourceList, since SyncData
		// and ChildList are internal-only.
		if (internal) {
			sb.append("\tSyncData = \"" + getEncodedSyncData() + "\"\n");
		}
		if (internal) {
			sb.append("\tChildList = \"" + getEncodedChildList() + "\"\n");
		}
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Writes all 49 attributes under their internal names as one tab-indented element. It omits
	 * the XML declaration and namespace attributes that getXML and toString add, so the text can
	 * be placed inside another document, and it ends with a newline, unlike those two.
	 */
	public String getInnerXML() {
		int strSize = 0;
		strSize += (50);
		strSize += (50 + this.getEncodedTemplateId().length());
		strSize += (50 + this.getEncodedComponentId().length());
		strSize += (50 + this.getEncodedProjectId().length());
		strSize += (50 + this.getEncodedTaskNumber().length());
		strSize += (50 + this.getEncodedStartDate().length());
		strSize += (50 + this.getEncodedStartDateDependency().length());
		strSize += (50 + this.getEncodedStartDateDependencyAdjustment().length());
		strSize += (50 + this.getEncodedTargetDate().length());
		strSize += (50 + this.getEncodedTargetDateDependency().length());
		strSize += (50 + this.getEncodedTargetDateDependencyAdjustment().length());
		strSize += (50 + this.getEncodedAdvancedRule().length());
		strSize += (50 + this.getEncodedStatusId().length());
		strSize += (50 + this.getEncodedStatusName().length());
		strSize += (50 + this.getEncodedOwnerId().length());
		strSize += (50 + this.getEncodedOwnerName().length());
		strSize += (50 + this.getEncodedPriorityId().length());
		strSize += (50 + this.getEncodedPriorityName().length());
		strSize += (50 + this.getEncodedTypeId().length());
		strSize += (50 + this.getEncodedTypeName().length());
		strSize += (50 + this.getEncodedPlannedManHours().length());
		strSize += (50 + this.getEncodedSpentManHoursModel().length());
		strSize += (50 + this.getEncodedSpentManHours().length());
		strSize += (50 + this.getEncodedSkillClassId().length());
		strSize += (50 + this.getEncodedManHourCostCenterId().length());
		strSize += (50 + this.getEncodedPercentage().length());
		strSize += (50 + this.getEncodedPercentageModel().length());
		strSize += (50 + this.getEncodedPlannedCost().length());
		strSize += (50 + this.getEncodedSpentCost().length());
		strSize += (50 + this.getEncodedBudgetClassId().length());
		strSize += (50 + this.getEncodedBudgetCostCenterId().length());
		strSize += (50 + this.getEncodedExpiredDate().length());
		strSize += (50 + this.getEncodedLastUpdated().length());
		strSize += (50 + this.getEncodedFlag().length());
		strSize += (50 + this.getEncodedDynamicResources().length());
		strSize += (50 + this.getEncodedDurationModel().length());
		strSize += (50 + this.getEncodedWorkloadDistModel().length());
		strSize += (50 + this.getEncodedExternalId().length());
		strSize += (50 + this.getEncodedSummaryMode().length());
		strSize += (50 + this.getEncodedParentId().length());
		strSize += (50 + this.getEncodedProperties().length());
		strSize += (50 + this.getEncodedComponentName().length());
		strSize += (50 + this.getEncodedProjectName().length());
		strSize += (50 + this.getEncodedDescription().length());
		strSize += (50 + this.getEncodedNotes().length());
		strSize += (50 + this.getEncodedAdvancedIds().length());
		strSize += (50 + this.getEncodedManHoursResourceList().length());
		strSize += (50 + this.getEncodedCostResourceList().length());
		strSize += (50 + this.getEncodedSyncData().length());
		strSize += (50 + this.getEncodedChildList().length());
		// Room for the closing line, a tab, slash, angle bracket and newline, 4 characters.
		strSize += 10;

		// Each term above is an upper bound on what gets appended, so with the extra 1 the buffer
		// (2811 in the example) never has to grow, as long as every encoded getter returns the
		// same text on both calls.
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<ProjectComponent\n");
		sb.append("\t\tTemplateId = \"" + this.getEncodedTemplateId() + "\"\n");
		sb.append("\t\tComponentId = \"" + this.getEncodedComponentId() + "\"\n");
		sb.append("\t\tProjectId = \"" + this.getEncodedProjectId() + "\"\n");
		sb.append("\t\tTaskNumber = \"" + this.getEncodedTaskNumber() + "\"\n");
		sb.append("\t\tStartDate = \"" + this.getEncodedStartDate() + "\"\n");
		sb.append("\t\tStartDateDependency = \"" + this.getEncodedStartDateDependency() + "\"\n");
		sb.append("\t\tStartDateDependencyAdjustment = \"" + this.getEncodedStartDateDependencyAdjustment() + "\"\n");
		sb.append("\t\tTargetDate = \"" + this.getEncodedTargetDate() + "\"\n");
		sb.append("\t\tTargetDateDependency = \"" + this.getEncodedTargetDateDependency() + "\"\n");
		sb.append("\t\tTargetDateDependencyAdjustment = \"" + this.getEncodedTargetDateDependencyAdjustment() + "\"\n");
		sb.append("\t\tAdvancedRule = \"" + this.getEncodedAdvancedRule() + "\"\n");
		sb.append("\t\tStatusId = \"" + this.getEncodedStatusId() + "\"\n");
		sb.append("\t\tStatusName = \"" + this.getEncodedStatusName() + "\"\n");
		sb.append("\t\tOwnerId = \"" + this.getEncodedOwnerId() + "\"\n");
		sb.append("\t\tOwnerName = \"" + this.getEncodedOwnerName() + "\"\n");
		sb.append("\t\tPriorityId = \"" + this.getEncodedPriorityId() + "\"\n");
		sb.append("\t\tPriorityName = \"" + this.getEncodedPriorityName() + "\"\n");
		sb.append("\t\tTypeId = \"" + this.getEncodedTypeId() + "\"\n");
		sb.append("\t\tTypeName = \"" + this.getEncodedTypeName() + "\"\n");
		sb.append("\t\tPlannedManHours = \"" + this.getEncodedPlannedManHours() + "\"\n");
		sb.append("\t\tSpentManHoursModel = \"" + this.getEncodedSpentManHoursModel() + "\"\n");
		sb.append("\t\tSpentManHours = \"" + this.getEncodedSpentManHours() + "\"\n");
		sb.append("\t\tSkillClassId = \"" + this.getEncodedSkillClassId() + "\"\n");
		sb.append("\t\tManHourCostCenterId = \"" + this.getEncodedManHourCostCenterId() + "\"\n");
		sb.append("\t\tPercentage = \"" + this.getEncodedPercentage() + "\"\n");
		sb.append("\t\tPercentageModel = \"" + this.getEncodedPercentageModel() + "\"\n");
		sb.append("\t\tPlannedCost = \"" + this.getEncodedPlannedCost() + "\"\n");
		sb.append("\t\tSpentCost = \"" + this.getEncodedSpentCost() + "\"\n");
		sb.append("\t\tBudgetClassId = \"" + this.getEncodedBudgetClassId() + "\"\n");
		sb.append("\t\tBudgetCostCenterId = \"" + this.getEncodedBudgetCostCenterId() + "\"\n");
		sb.append("\t\tExpiredDate = \"" + this.getEncodedExpiredDate() + "\"\n");
		sb.append("\t\tLastUpdated = \"" + this.getEncodedLastUpdated() + "\"\n");
		sb.append("\t\tFlag = \"" + this.getEncodedFlag() + "\"\n");
		sb.append("\t\tDynamicResources = \"" + this.getEncodedDynamicResources() + "\"\n");
		sb.append("\t\tDurationModel = \"" + this.getEncodedDurationModel() + "\"\n");
		sb.append("\t\tWorkloadDistModel = \"" + this.getEncodedWorkloadDistModel() + "\"\n");
		sb.append("\t\tExternalId = \"" + this.getEncodedExternalId() + "\"\n");
		sb.append("\t\tSummaryMode = \"" + this.getEncodedSummaryMode() + "\"\n");
		sb.append("\t\tParentId = \"" + this.getEncodedParentId() + "\"\n");
		sb.append("\t\tProperties = \"" + this.getEncodedProperties() + "\"\n");
		sb.append("\t\tComponentName = \"" + this.getEncodedComponentName() + "\"\n");
		sb.append("\t\tProjectName = \"" + this.getEncodedProjectName() + "\"\n");
		sb.append("\t\tDescription = \"" + this.getEncodedDescription() + "\"\n");
		sb.append("\t\tNotes = \"" + this.getEncodedNotes() + "\"\n");
		sb.append("\t\tAdvancedIds = \"" + this.getEncodedAdvancedIds() + "\"\n");
		sb.append("\t\tManHoursResourceList = \"" + this.getEncodedManHoursResourceList() + "\"\n");
		sb.append("\t\tCostResourceList = \"" + this.getEncodedCostResourceList() + "\"\n");
		sb.append("\t\tSyncData = \"" + this.getEncodedSyncData() + "\"\n");
		sb.append("\t\tChildList = \"" + this.getEncodedChildList() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Makes the same copy as clone but typed as ProjectComponent, so no cast is needed. Only the
	 * String fields are copied, and TaskResourceSet starts null.
	 */
	public ProjectComponent copyStringAttrs() {
		ProjectComponent copyVar = new ProjectComponent();
		copyVar.setTemplateId(this.getTemplateId());
		copyVar.setComponentId(this.getComponentId());
		copyVar.setProjectId(this.getProjectId());
		copyVar.setTaskNumber(this.getTaskNumber());
		copyVar.setStartDate(this.getStartDate());
		copyVar.setStartDateDependency(this.getStartDateDependency());
		copyVar.setStartDateDependencyAdjustment(this.getStartDateDependencyAdjustment());
		copyVar.setTargetDate(this.getTargetDate());
		copyVar.setTargetDateDependency(this.getTargetDateDependency());
		copyVar.setTargetDateDependencyAdjustment(this.getTargetDateDependencyAdjustment());
		copyVar.setAdvancedRule(this.getAdvancedRule());
		copyVar.setStatusId(this.getStatusId());
		copyVar.setStatusName(this.getStatusName());
		copyVar.setOwnerId(this.getOwnerId());
		copyVar.setOwnerName(this.getOwnerName());
		copyVar.setPriorityId(this.getPriorityId());
		copyVar.setPriorityName(this.getPriorityName());
		copyVar.setTypeId(this.getTypeId());
		copyVar.setTypeName(this.getTypeName());
		copyVar.setPlannedManHours(this.getPlannedManHours());
		copyVar.setSpentManHoursModel(this.getSpentManHoursModel());
		copyVar.setSpentManHours(this.getSpentManHours());
		copyVar.setSkillClassId(this.getSkillClassId());
		copyVar.setManHourCostCenterId(this.getManHourCostCenterId());
		copyVar.setPercentage(this.getPercentage());
		copyVar.setPercentageModel(this.getPercentageModel());
		copyVar.setPlannedCost(this.getPlannedCost());
		copyVar.setSpentCost(this.getSpentCost());
		copyVar.setBudgetClassId(this.getBudgetClassId());
		copyVar.setBudgetCostCenterId(this.getBudgetCostCenterId());
		copyVar.setExpiredDate(this.getExpiredDate());
		copyVar.setLastUpdated(this.getLastUpdated());
		copyVar.setFlag(this.getFlag());
		copyVar.setDynamicResources(this.getDynamicResources());
		copyVar.setDurationModel(this.getDurationModel());
		copyVar.setWorkloadDistModel(this.getWorkloadDistModel());
		copyVar.setExternalId(this.getExternalId());
		copyVar.setSummaryMode(this.getSummaryMode());
		copyVar.setParentId(this.getParentId());
		copyVar.setProperties(this.getProperties());
		copyVar.setComponentName(this.getComponentName());
		copyVar.setProjectName(this.getProjectName());
		copyVar.setDescription(this.getDescription());
		copyVar.setNotes(this.getNotes());
		copyVar.setAdvancedIds(this.getAdvancedIds());
		copyVar.setManHoursResourceList(this.getManHoursResourceList());
		copyVar.setCostResourceList(this.getCostResourceList());
		copyVar.setSyncData(this.getSyncData());
		copyVar.setChildList(this.getChildList());
		return copyVar;
	}

	/**
	 * Compares the 49 String fields and TaskResourceSet in declaration order with the two-argument
	 * equals inherited from BaseObject, and returns false at the first mismatch. instanceof
	 * rejects null and accepts subclasses. Copies from clone or copyStringAttrs hold null in
	 * TaskResourceSet, so whether a copy equals its source also depends on the source's
	 * TaskResourceSet.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ProjectComponent)) {
			return false;
		}
		ProjectComponent other = (ProjectComponent) o;
		if (!equals(this.getTemplateId(), other.getTemplateId())) {
			return false;
		}
			if (!equals(this.getComponentId(), other.getComponentId())) {
			return false;
		}
			if (!equals(this.getProjectId(), other.getProjectId())) {
			return false;
		}
			if (!equals(this.getTaskNumber(), other.getTaskNumber())) {
			return false;
		}
			if (!equals(this.getStartDate(), other.getStartDate())) {
			return false;
		}
			if (!equals(this.getStartDateDependency(), other.getStartDateDependency())) {
			return false;
		}
			if (!equals(this.getStartDateDependencyAdjustment(), other.getStartDateDependencyAdjustment())) {
			return false;
		}
			if (!equals(this.getTargetDate(), other.getTargetDate())) {
			return false;
		}
			if (!equals(this.getTargetDateDependency(), other.getTargetDateDependency())) {
			return false;
		}
			if (!equals(this.getTargetDateDependencyAdjustment(), other.getTargetDateDependencyAdjustment())) {
			return false;
		}
			if (!equals(this.getAdvancedRule(), other.getAdvancedRule())) {
			return false;
		}
			if (!equals(this.getStatusId(), other.getStatusId())) {
			return false;
		}
			if (!equals(this.getStatusName(), other.getStatusName())) {
			return false;
		}
			if (!equals(this.getOwnerId(), other.getOwnerId())) {
			return false;
		}
			if (!equals(this.getOwnerName(), other.getOwnerName())) {
			return false;
		}
			if (!equals(this.getPriorityId(), other.getPriorityId())) {
			return false;
		}
			if (!equals(this.getPriorityName(), other.getPriorityName())) {
			return false;
		}
			if (!equals(this.getTypeId(), other.getTypeId())) {
			return false;
		}
			if (!equals(this.getTypeName(), other.getTypeName())) {
			return false;
		}
			if (!equals(this.getPlannedManHours(), other.getPlannedManHours())) {
			return false;
		}
			if (!equals(this.getSpentManHoursModel(), other.getSpentManHoursModel())) {
			return false;
		}
			if (!equals(this.getSpentManHours(), other.getSpentManHours())) {
			return false;
		}
			if (!equals(this.getSkillClassId(), other.getSkillClassId())) {
			return false;
		}
			if (!equals(this.getManHourCostCenterId(), other.getManHourCostCenterId())) {
			return false;
		}
			if (!equals(this.getPercentage(), other.getPercentage())) {
			return false;
		}
			if (!equals(this.getPercentageModel(), other.getPercentageModel())) {
			return false;
		}
			if (!equals(this.getPlannedCost(), other.getPlannedCost())) {
			return false;
		}
			if (!equals(this.getSpentCost(), other.getSpentCost())) {
			return false;
		}
			if (!equals(this.getBudgetClassId(), other.getBudgetClassId())) {
			return false;
		}
			if (!equals(this.getBudgetCostCenterId(), other.getBudgetCostCenterId())) {
			return false;
		}
			if (!equals(this.getExpiredDate(), other.getExpiredDate())) {
			return false;
		}
			if (!equals(this.getLastUpdated(), other.getLastUpdated())) {
			return false;
		}
			if (!equals(this.getFlag(), other.getFlag())) {
			return false;
		}
			// This is the one field compared here that no copy method or XML writer carries.
			if (!equals(this.getTaskResourceSet(), other.getTaskResourceSet())) {
			return false;
		}
			if (!equals(this.getDynamicResources(), other.getDynamicResources())) {
			return false;
		}
			if (!equals(this.getDurationModel(), other.getDurationModel())) {
			return false;
		}
			if (!equals(this.getWorkloadDistModel(), other.getWorkloadDistModel())) {
			return false;
		}
			if (!equals(this.getExternalId(), other.getExternalId())) {
			return false;
		}
			if (!equals(this.getSummaryMode(), other.getSummaryMode())) {
			return false;
		}
			if (!equals(this.getParentId(), other.getParentId())) {
			return false;
		}
			if (!equals(this.getProperties(), other.getProperties())) {
			return false;
		}
			if (!equals(this.getComponentName(), other.getComponentName())) {
			return false;
		}
			if (!equals(this.getProjectName(), other.getProjectName())) {
			return false;
		}
			if (!equals(this.getDescription(), other.getDescription())) {
			return false;
		}
			if (!equals(this.getNotes(), other.getNotes())) {
			return false;
		}
			if (!equals(this.getAdvancedIds(), other.getAdvancedIds())) {
			return false;
		}
			if (!equals(this.getManHoursResourceList(), other.getManHoursResourceList())) {
			return false;
		}
			if (!equals(this.getCostResourceList(), other.getCostResourceList())) {
			return false;
		}
			if (!equals(this.getSyncData(), other.getSyncData())) {
			return false;
		}
			if (!equals(this.getChildList(), other.getChildList())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns a full XML document with the same attributes, names and order as getXML(true),
	 * differing only in whitespace, since every attribute is indented by a tab. It is built by
	 * repeated String concatenation rather than a builder, so the result is a document, not a
	 * short summary.
	 */
	public String toString() {
        String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ProjectComponent\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\t" + "TemplateId = \"" + getEncodedTemplateId() + "\"\n";
		xmlStr += "\t" + "ComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr += "\t" + "ProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr += "\t" + "TaskNumber = \"" + getEncodedTaskNumber() + "\"\n";
		xmlStr += "\t" + "StartDate = \"" + getEncodedStartDate() + "\"\n";
		xmlStr += "\t" + "StartDateDependency = \"" + getEncodedStartDateDependency() + "\"\n";
		xmlStr += "\t" + "StartDateDependencyAdjustment = \"" + getEncodedStartDateDependencyAdjustment() + "\"\n";
		xmlStr += "\t" + "TargetDate = \"" + getEncodedTargetDate() + "\"\n";
		xmlStr += "\t" + "TargetDateDependency = \"" + getEncodedTargetDateDependency() + "\"\n";
		xmlStr += "\t" + "TargetDateDependencyAdjustment = \"" + getEncodedTargetDateDependencyAdjustment() + "\"\n";
		xmlStr += "\t" + "AdvancedRule = \"" + getEncodedAdvancedRule() + "\"\n";
		xmlStr += "\t" + "StatusId = \"" + getEncodedStatusId() + "\"\n";
		xmlStr += "\t" + "StatusName = \"" + getEncodedStatusName() + "\"\n";
		xmlStr += "\t" + "OwnerId = \"" + getEncodedOwnerId() + "\"\n";
		xmlStr += "\t" + "OwnerName = \"" + getEncodedOwnerName() + "\"\n";
		xmlStr += "\t" + "PriorityId = \"" + getEncodedPriorityId() + "\"\n";
		xmlStr += "\t" + "PriorityName = \"" + getEncodedPriorityName() + "\"\n";
		xmlStr += "\t" + "TypeId = \"" + getEncodedTypeId() + "\"\n";
		xmlStr += "\t" + "TypeName = \"" + getEncodedTypeName() + "\"\n";
		xmlStr += "\t" + "PlannedManHours = \"" + getEncodedPlannedManHours() + "\"\n";
		xmlStr += "\t" + "SpentManHoursModel = \"" + getEncodedSpentManHoursModel() + "\"\n";
		xmlStr += "\t" + "SpentManHours = \"" + getEncodedSpentManHours() + "\"\n";
		xmlStr += "\t" + "SkillClassId = \"" + getEncodedSkillClassId() + "\"\n";
		xmlStr += "\t" + "ManHourCostCenterId = \"" + getEncodedManHourCostCenterId() + "\"\n";
		xmlStr += "\t" + "Percentage = \"" + getEncodedPercentage() + "\"\n";
		xmlStr += "\t" + "PercentageModel = \"" + getEncodedPercentageModel() + "\"\n";
		xmlStr += "\t" + "PlannedCost = \"" + getEncodedPlannedCost() + "\"\n";
		xmlStr += "\t" + "SpentCost = \"" + getEncodedSpentCost() + "\"\n";
		xmlStr += "\t" + "BudgetClassId = \"" + getEncodedBudgetClassId() + "\"\n";
		xmlStr += "\t" + "BudgetCostCenterId = \"" + getEncodedBudgetCostCenterId() + "\"\n";
		xmlStr += "\t" + "ExpiredDate = \"" + getEncodedExpiredDate() + "\"\n";
		xmlStr += "\t" + "LastUpdated = \"" + getEncodedLastUpdated() + "\"\n";
		xmlStr += "\t" + "Flag = \"" + getEncodedFlag() + "\"\n";
		xmlStr += "\t" + "DynamicResources = \"" + getEncodedDynamicResources() + "\"\n";
		xmlStr += "\t" + "DurationModel = \"" + getEncodedDurationModel() + "\"\n";
		xmlStr += "\t" + "WorkloadDistModel = \"" + getEncodedWorkloadDistModel() + "\"\n";
		xmlStr += "\t" + "ExternalId = \"" + getEncodedExternalId() + "\"\n";
		xmlStr += "\t" + "SummaryMode = \"" + getEncodedSummaryMode() + "\"\n";
		xmlStr += "\t" + "ParentId = \"" + getEncodedParentId() + "\"\n";
		xmlStr += "\t" + "Properties = \"" + getEncodedProperties() + "\"\n";
		xmlStr += "\t" + "ComponentName = \"" + getEncodedComponentName() + "\"\n";
		xmlStr += "\t" + "ProjectName = \"" + getEncodedProjectName() + "\"\n";
		xmlStr += "\t" + "Description = \"" + getEncodedDescription() + "\"\n";
		xmlStr += "\t" + "Notes = \"" + getEncodedNotes() + "\"\n";
		xmlStr += "\t" + "AdvancedIds = \"" + getEncodedAdvancedIds() + "\"\n";
		xmlStr += "\t" + "ManHoursResourceList = \"" + getEncodedManHoursResourceList() + "\"\n";
		xmlStr += "\t" + "CostResourceList = \"" + getEncodedCostResourceList() + "\"\n";
		xmlStr += "\t" + "SyncData = \"" + getEncodedSyncData() + "\"\n";
		xmlStr += "\t" + "ChildList = \"" + getEncodedChildList() + "\"\n";
		xmlStr += "      />";
        return xmlStr;
    }
}

/*
 * Orders ProjectComponent objects by one named attribute, with an optional second attribute used
 * only to break ties. The attribute names come in as strings through the constructor and are read
 * back on each call through getSortAttr and getSortAttr2. compare maps each name to the matching
 * getter on both objects and passes the two string values to compareString from BaseComparator.
 * The direction and number flags are only handed to the superclass, and compare reads neither of
 * them. The accepted names are the same strings that ProjectComponentSaxHandler reads as XML
 * attribute names, so a field added to ProjectComponent needs a branch in both chains here as well
 * as a check there.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Declares no fields of its own; every setting it sorts by is the one passed up to BaseComparator.
 */
public class ProjectComponentComparator extends BaseComparator {

	/**
	 * sortAttr picks the primary key and sortAttr2 the tie-breaker. Each must match one of the
	 * names tested in compare exactly, including case, or that key reads no field. Pass null or an
	 * empty string as sortAttr2 to sort on one key only. isAscending and isNumber are only
	 * forwarded to the superclass.
	 */
	public ProjectComponentComparator( String sortAttr, String sortAttr2,
			boolean isAscending, boolean isNumber ) {
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}

	/**
	 * Both arguments must be ProjectComponent instances; any other type fails the casts below with
	 * a ClassCastException. The result is the compareString outcome for the primary attribute,
	 * replaced by the outcome for the secondary attribute only when the first is 0. For example,
	 * with sortAttr OwnerName and sortAttr2 TaskNumber, two components with different owner names
	 * are ordered by owner name alone; only a primary result of 0 lets their task numbers decide.
	 */
	@Override
	public int compare( Object o1, Object o2 ) {

		// A null argument passes the cast but throws a NullPointerException as soon as a getter is
		// called on it, which happens whenever sortAttr or the tie-break sortAttr2 matches a name.
		ProjectComponent m1 = (ProjectComponent)o1;
		ProjectComponent m2 = (ProjectComponent)o2;

		// Both start as empty strings, so when sortAttr is null or names no attribute the two
		// objects are compared as two empty strings instead of by any field.
		String attrVal1 	= "";
		String attrVal2 	= "";

		// Names are matched with "literal".equals(...), which treats a null sortAttr as no match
		// instead of throwing. Matching is exact and case-sensitive, so "projectid" falls through
		// every branch. Each getter yields a value assignable to String, and that string is all
		// compareString is given.
		if ( "ProjectId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		} else if ( "ComponentId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getComponentId();
			attrVal2 = m2.getComponentId();
		} else if ( "TaskNumber".equals( getSortAttr() ) ) {
			attrVal1 = m1.getTaskNumber();
			attrVal2 = m2.getTaskNumber();
		} else if ( "TemplateId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getTemplateId();
			attrVal2 = m2.getTemplateId();
		} else if ( "StartDate".equals( getSortAttr() ) ) {
			// Date fields are fetched as strings and go through the same compareString call as
			// every other field; this method does no date parsing.
			attrVal1 = m1.getStartDate();
			attrVal2 = m2.getStartDate();
		} else if ( "StartDateDependency".equals( getSortAttr() ) ) {
			attrVal1 = m1.getStartDateDependency();
			attrVal2 = m2.getStartDateDependency();
		} else if ( "StartDateDependencyAdjustment".equals( getSortAttr() ) ) {
			attrVal1 = m1.getStartDateDependencyAdjustment();
			attrVal2 = m2.getStartDateDependencyAdjustment();
		} else if ( "TargetDate".equals( getSortAttr() ) ) {
			attrVal1 = m1.getTargetDate();
			attrVal2 = m2.getTargetDate();
		} else if ( "TargetDateDependency".equals( getSortAttr() ) ) {
			attrVal1 = m1.getTargetDateDependency();
			attrVal2 = m2.getTargetDateDependency();
		} else if ( "TargetDateDependencyAdjustment".equals( getSortAttr() ) ) {
			attrVal1 = m1.getTargetDateDependencyAdjustment();
			attrVal2 = m2.getTargetDateDependencyAdjustment();
		} else if ( "AdvancedRule".equals( getSortAttr() ) ) {
			attrVal1 = m1.getAdvancedRule();
			attrVal2 = m2.getAdvancedRule();
		} else if ( "StatusId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getStatusId();
			attrVal2 = m2.getStatusId();
		} else if ( "StatusName".equals( getSortAttr() ) ) {
			attrVal1 = m1.getStatusName();
			attrVal2 = m2.getStatusName();
		} else if ( "OwnerId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getOwnerId();
			attrVal2 = m2.getOwnerId();
		} else if ( "OwnerName".equals( getSortAttr() ) ) {
			attrVal1 = m1.getOwnerName();
			attrVal2 = m2.getOwnerName();
		} else if ( "PriorityId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getPriorityId();
			attrVal2 = m2.getPriorityId();
		} else if ( "PriorityName".equals( getSortAttr() ) ) {
			attrVal1 = m1.getPriorityName();
			attrVal2 = m2.getPriorityName();
		} else if ( "TypeId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getTypeId();
			attrVal2 = m2.getTypeId();
		} else if ( "TypeName".equals( getSortAttr() ) ) {
			attrVal1 = m1.getTypeName();
			attrVal2 = m2.getTypeName();
		} else if ( "PlannedManHours".equals( getSortAttr() ) ) {
			// Hours, percentages and costs also reach compareString as strings. This method does
			// not parse them, and the isNumber flag given to the constructor is the only numeric
			// setting this comparator carries.
			attrVal1 = m1.getPlannedManHours();
			attrVal2 = m2.getPlannedManHours();
		} else if ( "SpentManHoursModel".equals( getSortAttr() ) ) {
			attrVal1 = m1.getSpentManHoursModel();
			attrVal2 = m2.getSpentManHoursModel();
		} else if ( "SpentManHours".equals( getSortAttr() ) ) {
			attrVal1 = m1.getSpentManHours();
			attrVal2 = m2.getSpentManHours();
		} else if ( "SkillClassId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getSkillClassId();
			attrVal2 = m2.getSkillClassId();
		} else if ( "ManHourCostCenterId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getManHourCostCenterId();
			attrVal2 = m2.getManHourCostCenterId();
		} else if ( "Percentage".equals( getSortAttr() ) ) {
			attrVal1 = m1.getPercentage();
			attrVal2 = m2.getPercentage();
		} else if ( "PercentageModel".equals( getSortAttr() ) ) {
			attrVal1 = m1.getPercentageModel();
			attrVal2 = m2.getPercentageModel();
		} else if ( "PlannedCost".equals( getSortAttr() ) ) {
			attrVal1 = m1.getPlannedCost();
			attrVal2 = m2.getPlannedCost();
		} else if ( "SpentCost".equals( getSortAttr() ) ) {
			attrVal1 = m1.getSpentCost();
			attrVal2 = m2.getSpentCost();
		} else if ( "BudgetClassId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getBudgetClassId();
			attrVal2 = m2.getBudgetClassId();
		} else if ( "BudgetCostCenterId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getBudgetCostCenterId();
			attrVal2 = m2.getBudgetCostCenterId();
		} else if ( "ExpiredDate".equals( getSortAttr() ) ) {
			attrVal1 = m1.getExpiredDate();
			attrVal2 = m2.getExpiredDate();
		} else if ( "LastUpdated".equals( getSortAttr() ) ) {
			attrVal1 = m1.getLastUpdated();
			attrVal2 = m2.getLastUpdated();
		} else if ( "Flag".equals( getSortAttr() ) ) {
			attrVal1 = m1.getFlag();
			attrVal2 = m2.getFlag();
		} else if ( "DynamicResources".equals( getSortAttr() ) ) {
			attrVal1 = m1.getDynamicResources();
			attrVal2 = m2.getDynamicResources();
		} else if ( "DurationModel".equals( getSortAttr() ) ) {
			attrVal1 = m1.getDurationModel();
			attrVal2 = m2.getDurationModel();
		} else if ( "WorkloadDistModel".equals( getSortAttr() ) ) {
			attrVal1 = m1.getWorkloadDistModel();
			attrVal2 = m2.getWorkloadDistModel();
		} else if ( "ExternalId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getExternalId();
			attrVal2 = m2.getExternalId();
		} else if ( "SummaryMode".equals( getSortAttr() ) ) {
			attrVal1 = m1.getSummaryMode();
			attrVal2 = m2.getSummaryMode();
		} else if ( "ParentId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getParentId();
			attrVal2 = m2.getParentId();
		} else if ( "Properties".equals( getSortAttr() ) ) {
			attrVal1 = m1.getProperties();
			attrVal2 = m2.getProperties();
		} else if ( "ComponentName".equals( getSortAttr() ) ) {
			attrVal1 = m1.getComponentName();
			attrVal2 = m2.getComponentName();
		} else if ( "ProjectName".equals( getSortAttr() ) ) {
			attrVal1 = m1.getProjectName();
			attrVal2 = m2.getProjectName();
		} else if ( "Description".equals( getSortAttr() ) ) {
			attrVal1 = m1.getDescription();
			attrVal2 = m2.getDescription();
		} else if ( "Notes".equals( getSortAttr() ) ) {
			attrVal1 = m1.getNotes();
			attrVal2 = m2.getNotes();
		} else if ( "AdvancedIds".equals( getSortAttr() ) ) {
			attrVal1 = m1.getAdvancedIds();
			attrVal2 = m2.getAdvancedIds();
		} else if ( "ManHoursResourceList".equals( getSortAttr() ) ) {
			attrVal1 = m1.getManHoursResourceList();
			attrVal2 = m2.getManHoursResourceList();
		} else if ( "CostResourceList".equals( getSortAttr() ) ) {
			attrVal1 = m1.getCostResourceList();
			attrVal2 = m2.getCostResourceList();
		} else if ( "SyncData".equals( getSortAttr() ) ) {
			attrVal1 = m1.getSyncData();
			attrVal2 = m2.getSyncData();
		} else if ( "ChildList".equals( getSortAttr() ) ) {
			// List-like fields such as this one, ManHoursResourceList and CostResourceList are
			// each taken as a single string and compared like any other text.
			attrVal1 = m1.getChildList();
			attrVal2 = m2.getChildList();
		}

		// This is the value returned whenever no tie-break applies, including when sortAttr2 is
		// set but the primary values did not compare as 0.
		int flag = compareString( attrVal1, attrVal2 );
		
		// The secondary key is tried only when it is non-null and non-empty and the primary
		// comparison gave 0. The null test comes first, so length() is never called on null, and
		// the length test keeps an empty sortAttr2 out of the chain below.
		if ( getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			// Uses the same names and getters as the primary chain, keyed on sortAttr2. If
			// sortAttr2 names no attribute, attrVal1 and attrVal2 still hold the primary values
			// and are simply compared again.
			if ( "ProjectId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			} else if ( "ComponentId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getComponentId();
				attrVal2 = m2.getComponentId();
			} else if ( "TaskNumber".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getTaskNumber();
				attrVal2 = m2.getTaskNumber();
			} else if ( "TemplateId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getTemplateId();
				attrVal2 = m2.getTemplateId();
			} else if ( "StartDate".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getStartDate();
				attrVal2 = m2.getStartDate();
			} else if ( "StartDateDependency".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getStartDateDependency();
				attrVal2 = m2.getStartDateDependency();
			} else if ( "StartDateDependencyAdjustment".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getStartDateDependencyAdjustment();
				attrVal2 = m2.getStartDateDependencyAdjustment();
			} else if ( "TargetDate".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getTargetDate();
				attrVal2 = m2.getTargetDate();
			} else if ( "TargetDateDependency".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getTargetDateDependency();
				attrVal2 = m2.getTargetDateDependency();
			} else if ( "TargetDateDependencyAdjustment".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getTargetDateDependencyAdjustment();
				attrVal2 = m2.getTargetDateDependencyAdjustment();
			} else if ( "AdvancedRule".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getAdvancedRule();
				attrVal2 = m2.getAdvancedRule();
			} else if ( "StatusId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getStatusId();
				attrVal2 = m2.getStatusId();
			} else if ( "StatusName".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getStatusName();
				attrVal2 = m2.getStatusName();
			} else if ( "OwnerId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getOwnerId();
				attrVal2 = m2.getOwnerId();
			} else if ( "OwnerName".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getOwnerName();
				attrVal2 = m2.getOwnerName();
			} else if ( "PriorityId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getPriorityId();
				attrVal2 = m2.getPriorityId();
			} else if ( "PriorityName".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getPriorityName();
				attrVal2 = m2.getPriorityName();
			} else if ( "TypeId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getTypeId();
				attrVal2 = m2.getTypeId();
			} else if ( "TypeName".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getTypeName();
				attrVal2 = m2.getTypeName();
			} else if ( "PlannedManHours".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getPlannedManHours();
				attrVal2 = m2.getPlannedManHours();
			} else if ( "SpentManHoursModel".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getSpentManHoursModel();
				attrVal2 = m2.getSpentManHoursModel();
			} else if ( "SpentManHours".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getSpentManHours();
				attrVal2 = m2.getSpentManHours();
			} else if ( "SkillClassId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getSkillClassId();
				attrVal2 = m2.getSkillClassId();
			} else if ( "ManHourCostCenterId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getManHourCostCenterId();
				attrVal2 = m2.getManHourCostCenterId();
			} else if ( "Percentage".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getPercentage();
				attrVal2 = m2.getPercentage();
			} else if ( "PercentageModel".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getPercentageModel();
				attrVal2 = m2.getPercentageModel();
			} else if ( "PlannedCost".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getPlannedCost();
				attrVal2 = m2.getPlannedCost();
			} else if ( "SpentCost".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getSpentCost();
				attrVal2 = m2.getSpentCost();
			} else if ( "BudgetClassId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getBudgetClassId();
				attrVal2 = m2.getBudgetClassId();
			} else if ( "BudgetCostCenterId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getBudgetCostCenterId();
				attrVal2 = m2.getBudgetCostCenterId();
			} else if ( "ExpiredDate".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getExpiredDate();
				attrVal2 = m2.getExpiredDate();
			} else if ( "LastUpdated".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getLastUpdated();
				attrVal2 = m2.getLastUpdated();
			} else if ( "Flag".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getFlag();
				attrVal2 = m2.getFlag();
			} else if ( "DynamicResources".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getDynamicResources();
				attrVal2 = m2.getDynamicResources();
			} else if ( "DurationModel".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getDurationModel();
				attrVal2 = m2.getDurationModel();
			} else if ( "WorkloadDistModel".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getWorkloadDistModel();
				attrVal2 = m2.getWorkloadDistModel();
			} else if ( "ExternalId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getExternalId();
				attrVal2 = m2.getExternalId();
			} else if ( "SummaryMode".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getSummaryMode();
				attrVal2 = m2.getSummaryMode();
			} else if ( "ParentId".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getParentId();
				attrVal2 = m2.getParentId();
			} else if ( "Properties".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getProperties();
				attrVal2 = m2.getProperties();
			} else if ( "ComponentName".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getComponentName();
				attrVal2 = m2.getComponentName();
			} else if ( "ProjectName".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getProjectName();
				attrVal2 = m2.getProjectName();
			} else if ( "Description".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getDescription();
				attrVal2 = m2.getDescription();
			} else if ( "Notes".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getNotes();
				attrVal2 = m2.getNotes();
			} else if ( "AdvancedIds".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getAdvancedIds();
				attrVal2 = m2.getAdvancedIds();
			} else if ( "ManHoursResourceList".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getManHoursResourceList();
				attrVal2 = m2.getManHoursResourceList();
			} else if ( "CostResourceList".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getCostResourceList();
				attrVal2 = m2.getCostResourceList();
			} else if ( "SyncData".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getSyncData();
				attrVal2 = m2.getSyncData();
			} else if ( "ChildList".equals( getSortAttr2() ) ) {
				attrVal1 = m1.getChildList();
				attrVal2 = m2.getChildList();
			}

			// Overwrites the primary result, so for a primary tie the caller sees the secondary
			// comparison's outcome, whatever its sign.
			flag = compareString( attrVal1, attrVal2 );
		}
		return flag;
	}

}

/*
 * Orders TimesheetView records by up to two named attributes. The constructor hands the attribute
 * names and the ascending and number flags to BaseComparator. compare reads the names back through
 * getSortAttr and getSortAttr2, fetches the matching String property from both records, and passes
 * the pair to the inherited compareString. The second attribute is consulted only to break a tie
 * on the first. A sort on ProjectName then StartDate, for example, groups rows by project and
 * orders each group by start date.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TimesheetViewComparator extends BaseComparator {
	
	/**
	 * sortAttr must be one of the property names tested in compare, with the same capitalisation,
	 * because matching uses String.equals. sortAttr2 may be null or empty to turn off
	 * tie-breaking.
	 */
	public TimesheetViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Both arguments must be TimesheetView instances; anything else fails with ClassCastException
	 * at the casts below.
	 */
	public int compare(Object o1, Object o2) {
		TimesheetView m1 = (TimesheetView) o1;
		TimesheetView m2 = (TimesheetView) o2;

		// Starting from empty strings means a sort attribute that matches none of the names below
		// leaves both values empty. The comparison is then made on two empty strings rather than
		// failing.
		String  attrVal1 = "";
		String  attrVal2 = "";
		
		// Each branch pulls the same property from both records. The chain is checked in order and
		// stops at the first name that equals the sort attribute.
		if ("ResourceId".equals(getSortAttr())) {
			attrVal1 = m1.getResourceId();
			attrVal2 = m2.getResourceId();
		}
		else if ("SkillClassId".equals(getSortAttr())) {
			attrVal1 = m1.getSkillClassId();
			attrVal2 = m2.getSkillClassId();
		}
		else if ("SkillClassName".equals(getSortAttr())) {
			attrVal1 = m1.getSkillClassName();
			attrVal2 = m2.getSkillClassName();
		}
		else if ("ComponentId".equals(getSortAttr())) {
			attrVal1 = m1.getComponentId();
			attrVal2 = m2.getComponentId();
		}
		else if ("ComponentName".equals(getSortAttr())) {
			attrVal1 = m1.getComponentName();
			attrVal2 = m2.getComponentName();
		}
		else if ("OwnerId".equals(getSortAttr())) {
			attrVal1 = m1.getOwnerId();
			attrVal2 = m2.getOwnerId();
		}
		else if ("OwnerName".equals(getSortAttr())) {
			attrVal1 = m1.getOwnerName();
			attrVal2 = m2.getOwnerName();
		}
		else if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		}
		else if ("ProjectName".equals(getSortAttr())) {
			attrVal1 = m1.getProjectName();
			attrVal2 = m2.getProjectName();
		}
		else if ("StatusId".equals(getSortAttr())) {
			attrVal1 = m1.getStatusId();
			attrVal2 = m2.getStatusId();
		}
		else if ("StatusName".equals(getSortAttr())) {
			attrVal1 = m1.getStatusName();
			attrVal2 = m2.getStatusName();
		}
		else if ("StartDate".equals(getSortAttr())) {
			attrVal1 = m1.getStartDate();
			attrVal2 = m2.getStartDate();
		}
		else if ("TargetDate".equals(getSortAttr())) {
			attrVal1 = m1.getTargetDate();
			attrVal2 = m2.getTargetDate();
		}
		else if ("SpentManHours".equals(getSortAttr())) {
			attrVal1 = m1.getSpentManHours();
			attrVal2 = m2.getSpentManHours();
		}
		else if ("PlannedManHours".equals(getSortAttr())) {
			attrVal1 = m1.getPlannedManHours();
			attrVal2 = m2.getPlannedManHours();
		}
		else if ("PlannedModel".equals(getSortAttr())) {
			attrVal1 = m1.getPlannedModel();
			attrVal2 = m2.getPlannedModel();
		}
		else if ("RemainingManHours".equals(getSortAttr())) {
			attrVal1 = m1.getRemainingManHours();
			attrVal2 = m2.getRemainingManHours();
		}
		else if ("RemainingModel".equals(getSortAttr())) {
			attrVal1 = m1.getRemainingModel();
			attrVal2 = m2.getRemainingModel();
		}
		else if ("WeekManHours".equals(getSortAttr())) {
			attrVal1 = m1.getWeekManHours();
			attrVal2 = m2.getWeekManHours();
		}

		// flag holds the primary result. How nulls, sort direction and numeric text such as hour
		// counts are treated is decided inside compareString, not here.
		int     flag = compareString(attrVal1, attrVal2);

		// Check for second sort attribute if there is a tie
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
			
			// Reached only when the primary comparison returned zero and a non-empty second
			// attribute was given. If this name matches nothing, attrVal1 and attrVal2 still hold
			// the primary values, so the same comparison is simply repeated.
			if ("ResourceId".equals(getSortAttr2())) {
				attrVal1 = m1.getResourceId();
				attrVal2 = m2.getResourceId();
			}
			else if ("SkillClassId".equals(getSortAttr2())) {
				attrVal1 = m1.getSkillClassId();
				attrVal2 = m2.getSkillClassId();
			}
			else if ("SkillClassName".equals(getSortAttr2())) {
				attrVal1 = m1.getSkillClassName();
				attrVal2 = m2.getSkillClassName();
			}
			else if ("ComponentId".equals(getSortAttr2())) {
				attrVal1 = m1.getComponentId();
				attrVal2 = m2.getComponentId();
			}
			else if ("ComponentName".equals(getSortAttr2())) {
				attrVal1 = m1.getComponentName();
				attrVal2 = m2.getComponentName();
			}
			else if ("OwnerId".equals(getSortAttr2())) {
				attrVal1 = m1.getOwnerId();
				attrVal2 = m2.getOwnerId();
			}
			else if ("OwnerName".equals(getSortAttr2())) {
				attrVal1 = m1.getOwnerName();
				attrVal2 = m2.getOwnerName();
			}
			else if ("ProjectId".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			}
			else if ("ProjectName".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectName();
				attrVal2 = m2.getProjectName();
			}
			else if ("StatusId".equals(getSortAttr2())) {
				attrVal1 = m1.getStatusId();
				attrVal2 = m2.getStatusId();
			}
			else if ("StatusName".equals(getSortAttr2())) {
				attrVal1 = m1.getStatusName();
				attrVal2 = m2.getStatusName();
			}
			else if ("StartDate".equals(getSortAttr2())) {
				attrVal1 = m1.getStartDate();
				attrVal2 = m2.getStartDate();
			}
			else if ("TargetDate".equals(getSortAttr2())) {
				attrVal1 = m1.getTargetDate();
				attrVal2 = m2.getTargetDate();
			}
			else if ("SpentManHours".equals(getSortAttr2())) {
				attrVal1 = m1.getSpentManHours();
				attrVal2 = m2.getSpentManHours();
			}
			else if ("PlannedManHours".equals(getSortAttr2())) {
				attrVal1 = m1.getPlannedManHours();
				attrVal2 = m2.getPlannedManHours();
			}
			else if ("PlannedModel".equals(getSortAttr2())) {
				attrVal1 = m1.getPlannedModel();
				attrVal2 = m2.getPlannedModel();
			}
			else if ("RemainingManHours".equals(getSortAttr2())) {
				attrVal1 = m1.getRemainingManHours();
				attrVal2 = m2.getRemainingManHours();
			}
			else if ("RemainingModel".equals(getSortAttr2())) {
				attrVal1 = m1.getRemainingModel();
				attrVal2 = m2.getRemainingModel();
			}
			else if ("WeekManHours".equals(getSortAttr2())) {
				attrVal1 = m1.getWeekManHours();
				attrVal2 = m2.getWeekManHours();
			}

			// The secondary result replaces the primary one outright; the primary was zero, so
			// there is nothing to combine.
			return compareString(attrVal1, attrVal2);
		}

		// Returned when the primary values differ or when no second attribute is set.
		return flag;
	}
	
	
}

/*
 * Orders ProjectThresholdView objects by one of the eleven string fields, chosen by exact field
 * name, with an optional second field to break ties. The direction and numeric flags go to
 * BaseComparator and are never read here, so any effect they have comes through the inherited
 * compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ProjectThresholdViewComparator extends BaseComparator
{
    public ProjectThresholdViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

    public int compare(Object o1, Object o2) {
        // Both arguments are cast directly, so anything that is not a ProjectThresholdView throws
        // ClassCastException.
        ProjectThresholdView m1 = (ProjectThresholdView)o1;
        ProjectThresholdView m2 = (ProjectThresholdView)o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// An unrecognised sortAttr matches no branch and leaves both values as empty strings, so
		// every pair compares like two empty strings.
		if ("Id".equals(this.getSortAttr())) {
			attrVal1 = m1.getId();
			attrVal2 = m2.getId();
		}
		else if ("Name".equals(this.getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}
		else if ("ProgressAge".equals(this.getSortAttr())) {
			attrVal1 = m1.getProgressAge();
			attrVal2 = m2.getProgressAge();
		}
		else if ("F_ProgressAge".equals(this.getSortAttr())) {
			attrVal1 = m1.getF_ProgressAge();
			attrVal2 = m2.getF_ProgressAge();
		}
		else if ("PriorityAge".equals(this.getSortAttr())) {
			attrVal1 = m1.getPriorityAge();
			attrVal2 = m2.getPriorityAge();
		}
		else if ("F_PriorityAge".equals(this.getSortAttr())) {
			attrVal1 = m1.getF_PriorityAge();
			attrVal2 = m2.getF_PriorityAge();
		}
		else if ("NewInstructions".equals(this.getSortAttr())) {
			attrVal1 = m1.getNewInstructions();
			attrVal2 = m2.getNewInstructions();
		}
		else if ("ExpiredForms".equals(this.getSortAttr())) {
			attrVal1 = m1.getExpiredForms();
			attrVal2 = m2.getExpiredForms();
		}
		else if ("ExpiredTasks".equals(this.getSortAttr())) {
			attrVal1 = m1.getExpiredTasks();
			attrVal2 = m2.getExpiredTasks();
		}
		else if ("NewTasks".equals(this.getSortAttr())) {
			attrVal1 = m1.getNewTasks();
			attrVal2 = m2.getNewTasks();
		}
		else if ("WorkflowAlertDays".equals(this.getSortAttr())) {
			attrVal1 = m1.getWorkflowAlertDays();
			attrVal2 = m2.getWorkflowAlertDays();
		}
		int flag = compareString(attrVal1, attrVal2);
		// The second field is used only when sortAttr2 is non-empty and the first comparison
		// returned 0. For example, sorting by Name then Id, two views both named "A" are ordered
		// by their Ids.
		if (this.getSortAttr2() != null && this.getSortAttr2().length() > 0 && flag == 0) {
			// If sortAttr2 names no known field, no branch runs, so the first field's values are
			// left in place and compared again.
			if ("Id".equals(this.getSortAttr2())) {
				attrVal1 = m1.getId();
				attrVal2 = m2.getId();
			}
			else if ("Name".equals(this.getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			}
			else if ("ProgressAge".equals(this.getSortAttr2())) {
				attrVal1 = m1.getProgressAge();
				attrVal2 = m2.getProgressAge();
			}
			else if ("F_ProgressAge".equals(this.getSortAttr2())) {
				attrVal1 = m1.getF_ProgressAge();
				attrVal2 = m2.getF_ProgressAge();
			}
			else if ("PriorityAge".equals(this.getSortAttr2())) {
				attrVal1 = m1.getPriorityAge();
				attrVal2 = m2.getPriorityAge();
			}
			else if ("F_PriorityAge".equals(this.getSortAttr2())) {
				attrVal1 = m1.getF_PriorityAge();
				attrVal2 = m2.getF_PriorityAge();
			}
			else if ("NewInstructions".equals(this.getSortAttr2())) {
				attrVal1 = m1.getNewInstructions();
				attrVal2 = m2.getNewInstructions();
			}
			else if ("ExpiredForms".equals(this.getSortAttr2())) {
				attrVal1 = m1.getExpiredForms();
				attrVal2 = m2.getExpiredForms();
			}
			else if ("ExpiredTasks".equals(this.getSortAttr2())) {
				attrVal1 = m1.getExpiredTasks();
				attrVal2 = m2.getExpiredTasks();
			}
			else if ("NewTasks".equals(this.getSortAttr2())) {
				attrVal1 = m1.getNewTasks();
				attrVal2 = m2.getNewTasks();
			}
			else if ("WorkflowAlertDays".equals(this.getSortAttr2())) {
				attrVal1 = m1.getWorkflowAlertDays();
				attrVal2 = m2.getWorkflowAlertDays();
			}
			return compareString(attrVal1, attrVal2);
		}
		return flag;
	}
}

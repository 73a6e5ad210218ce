/*
 * Orders WorkflowAlert objects by one named attribute, with an optional second attribute used only
 * to break ties. Both names and the ascending and number flags are handed to BaseComparator, and
 * its compareString compares the two chosen string values.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class WorkflowAlertComparator extends BaseComparator {

	public WorkflowAlertComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr,sortAttr2,isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		// These casts throw ClassCastException if either argument is not a WorkflowAlert, so this
		// comparator works only on collections of that type.
		WorkflowAlert m1 = (WorkflowAlert) o1;
		WorkflowAlert m2 = (WorkflowAlert) o2;
		String attrVal1 = "";
		String attrVal2 = "";

		// Names are matched case-sensitively against the attribute names. An unknown or null sort
		// name leaves both values as empty strings.
		if ("AlertId".equals(getSortAttr())) {
			attrVal1 = m1.getAlertId();
			attrVal2 = m2.getAlertId();
		}
		else if ("StatusId".equals(getSortAttr())) {
			attrVal1 = m1.getStatusId();
			attrVal2 = m2.getStatusId();
		}
		else if ("Duration".equals(getSortAttr())) {
			attrVal1 = m1.getDuration();
			attrVal2 = m2.getDuration();
		}
		else if ("TargetId".equals(getSortAttr())) {
			attrVal1 = m1.getTargetId();
			attrVal2 = m2.getTargetId();
		}
		else if ("NamedIds".equals(getSortAttr())) {
			attrVal1 = m1.getNamedIds();
			attrVal2 = m2.getNamedIds();
		}
		else if ("UpLevels".equals(getSortAttr())) {
			attrVal1 = m1.getUpLevels();
			attrVal2 = m2.getUpLevels();
		}
		else if ("CalendarId".equals(getSortAttr())) {
			attrVal1 = m1.getCalendarId();
			attrVal2 = m2.getCalendarId();
		}
		int flag = compareString(attrVal1, attrVal2);

		// The second attribute is consulted only when it is non-empty and the first comparison
		// returned 0. For example, sorting on StatusId then AlertId orders two alerts that share a
		// StatusId by their AlertId, while alerts with different StatusId values never reach this
		// branch.
		if (getSortAttr2() != null && getSortAttr2().length() > 0) {
			if (flag == 0) {

				if ("AlertId".equals(getSortAttr2())) {
					attrVal1 = m1.getAlertId();
					attrVal2 = m2.getAlertId();
				}
				else if ("StatusId".equals(getSortAttr2())) {
					attrVal1 = m1.getStatusId();
					attrVal2 = m2.getStatusId();
				}
				else if ("Duration".equals(getSortAttr2())) {
					attrVal1 = m1.getDuration();
					attrVal2 = m2.getDuration();
				}
				else if ("TargetId".equals(getSortAttr2())) {
					attrVal1 = m1.getTargetId();
					attrVal2 = m2.getTargetId();
				}
				else if ("NamedIds".equals(getSortAttr2())) {
					attrVal1 = m1.getNamedIds();
					attrVal2 = m2.getNamedIds();
				}
				else if ("UpLevels".equals(getSortAttr2())) {
					attrVal1 = m1.getUpLevels();
					attrVal2 = m2.getUpLevels();
				}
				else if ("CalendarId".equals(getSortAttr2())) {
					attrVal1 = m1.getCalendarId();
					attrVal2 = m2.getCalendarId();
				}

				return compareString(attrVal1, attrVal2);
			}
		}

		return flag;
	}

}

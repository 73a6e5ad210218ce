/*
 * Orders WorkflowAlertNamedValue objects by one named attribute and breaks ties with an optional
 * second one, using BaseComparator's compareString and the flags passed to it.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class WorkflowAlertNamedValueComparator extends BaseComparator {

	public WorkflowAlertNamedValueComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr,sortAttr2,isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		// The casts throw ClassCastException for any other type.
		WorkflowAlertNamedValue m1 = (WorkflowAlertNamedValue) o1;
		WorkflowAlertNamedValue m2 = (WorkflowAlertNamedValue) o2;
		String attrVal1 = "";
		String attrVal2 = "";

		// Names are matched case-sensitively; an unrecognised name leaves both values as empty
		// strings.
		if ("AlertId".equals(getSortAttr())) {
			attrVal1 = m1.getAlertId();
			attrVal2 = m2.getAlertId();
		}
		else if ("StatusId".equals(getSortAttr())) {
			attrVal1 = m1.getStatusId();
			attrVal2 = m2.getStatusId();
		}
		else if ("NamedId".equals(getSortAttr())) {
			attrVal1 = m1.getNamedId();
			attrVal2 = m2.getNamedId();
		}
		int flag = compareString(attrVal1, attrVal2);

		// The second attribute matters only on a tie. For example, sorting by StatusId then
		// NamedId orders records that share a StatusId by their NamedId.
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
				else if ("NamedId".equals(getSortAttr2())) {
					attrVal1 = m1.getNamedId();
					attrVal2 = m2.getNamedId();
				}

				return compareString(attrVal1, attrVal2);
			}
		}

		return flag;
	}

}

/*
 * Orders PolicyConditionElement objects for sorting. The primary attribute name selects one of the
 * four ids, and the two values are compared with the inherited compareString. When that comparison
 * ties and a secondary attribute name is set, the secondary id decides instead.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PolicyConditionElementComparator extends BaseComparator {

	public PolicyConditionElementComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	// Compare the given objects according to this attributes and return the result
	public int compare(Object o1, Object o2) {
		PolicyConditionElement first = (PolicyConditionElement) o1;
		PolicyConditionElement second = (PolicyConditionElement) o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// An unrecognized primary name leaves both values as empty strings, so the primary step
		// compares identical values for every pair.
		if ("RoleId".equals(getSortAttr())) {
			attrVal1 = first.getRoleId();
			attrVal2 = second.getRoleId();
		}
		else if ("PolicyComponentId".equals(getSortAttr())) {
			attrVal1 = first.getPolicyComponentId();
			attrVal2 = second.getPolicyComponentId();
		}
		else if ("ConditionGroupId".equals(getSortAttr())) {
			attrVal1 = first.getConditionGroupId();
			attrVal2 = second.getConditionGroupId();
		}
		else if ("ConditionElementId".equals(getSortAttr())) {
			attrVal1 = first.getConditionElementId();
			attrVal2 = second.getConditionElementId();
		}
		int flag = compareString(attrVal1, attrVal2);
		// An unrecognized secondary name leaves the tied primary values in attrVal1 and attrVal2,
		// so the final call only repeats the tie.
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
			if ("RoleId".equals(getSortAttr2())) {
				attrVal1 = first.getRoleId();
				attrVal2 = second.getRoleId();
			}
			else if ("PolicyComponentId".equals(getSortAttr2())) {
				attrVal1 = first.getPolicyComponentId();
				attrVal2 = second.getPolicyComponentId();
			}
			else if ("ConditionGroupId".equals(getSortAttr2())) {
				attrVal1 = first.getConditionGroupId();
				attrVal2 = second.getConditionGroupId();
			}
			else if ("ConditionElementId".equals(getSortAttr2())) {
				attrVal1 = first.getConditionElementId();
				attrVal2 = second.getConditionElementId();
			}
			return compareString(attrVal1, attrVal2);
		}
		else
			return flag;
	}

}

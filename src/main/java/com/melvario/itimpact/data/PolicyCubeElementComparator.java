/*
 * Orders PolicyCubeElement objects by one named attribute and, on a tie, by a second one, using
 * the base class's compareString. Direction and numeric mode are only passed to the base class
 * constructor; this class does not read them.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PolicyCubeElementComparator extends BaseComparator {

	/**
	 *  Constructs a comparator with a primary and secondary sort attribute, and direction
	 */

	public PolicyCubeElementComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 *  Compare two elements by the sort attributes
	 */
	public int compare(Object o1, Object o2) {

		// Both arguments must be PolicyCubeElement; any other type fails the cast with
		// ClassCastException.
		PolicyCubeElement m1 = (PolicyCubeElement) o1;
		PolicyCubeElement m2 = (PolicyCubeElement) o2;

		// If the sort name matches none of the seven attribute names, both values stay empty
		// strings and the first comparison is between two empty strings.
		String attrVal1 = "";
		String attrVal2 = "";

		if ("RoleId".equals(getSortAttr())) {
			attrVal1 = m1.getRoleId();
			attrVal2 = m2.getRoleId();
		} else if ("PolicyComponentId".equals(getSortAttr())) {
			attrVal1 = m1.getPolicyComponentId();
			attrVal2 = m2.getPolicyComponentId();
		} else if ("TemplateGroupId".equals(getSortAttr())) {
			attrVal1 = m1.getTemplateGroupId();
			attrVal2 = m2.getTemplateGroupId();
		} else if ("TemplateElementId".equals(getSortAttr())) {
			attrVal1 = m1.getTemplateElementId();
			attrVal2 = m2.getTemplateElementId();
		} else if ("Permissions".equals(getSortAttr())) {
			attrVal1 = m1.getPermissions();
			attrVal2 = m2.getPermissions();
		} else if ("ConditionValue".equals(getSortAttr())) {
			attrVal1 = m1.getConditionValue();
			attrVal2 = m2.getConditionValue();
		} else if ("PermittedValues".equals(getSortAttr())) {
			attrVal1 = m1.getPermittedValues();
			attrVal2 = m2.getPermittedValues();
		}

		int flag = compareString(attrVal1, attrVal2);
		// The second attribute is used only when it is non-null, non-empty and the first result is
		// 0. For example, when sorting by RoleId then TemplateGroupId, if compareString gives 0
		// for two RoleIds, their TemplateGroupIds decide the order; any nonzero first result is
		// returned directly.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {

			// An unknown second name leaves the primary values in attrVal1 and attrVal2, so the
			// primary comparison is repeated.
			if ("RoleId".equals(getSortAttr2())) {
				attrVal1 = m1.getRoleId();
				attrVal2 = m2.getRoleId();
			} else if ("PolicyComponentId".equals(getSortAttr2())) {
				attrVal1 = m1.getPolicyComponentId();
				attrVal2 = m2.getPolicyComponentId();
			} else if ("TemplateGroupId".equals(getSortAttr2())) {
				attrVal1 = m1.getTemplateGroupId();
				attrVal2 = m2.getTemplateGroupId();
			} else if ("TemplateElementId".equals(getSortAttr2())) {
				attrVal1 = m1.getTemplateElementId();
				attrVal2 = m2.getTemplateElementId();
			} else if ("Permissions".equals(getSortAttr2())) {
				attrVal1 = m1.getPermissions();
				attrVal2 = m2.getPermissions();
			} else if ("ConditionValue".equals(getSortAttr2())) {
				attrVal1 = m1.getConditionValue();
				attrVal2 = m2.getConditionValue();
			} else if ("PermittedValues".equals(getSortAttr2())) {
				attrVal1 = m1.getPermittedValues();
				attrVal2 = m2.getPermittedValues();
			}

			return compareString(attrVal1, attrVal2);
		} else
			return flag;
	}
}

/*
 * Orders UserRoleRelationRole objects by UserId or RoleId as named in sortAttr, consulting
 * sortAttr2 only when the first comparison gives 0; both go through the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class UserRoleRelationRoleComparator extends BaseComparator {

	public UserRoleRelationRoleComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		// Any other object type makes these casts throw ClassCastException.
		UserRoleRelationRole m1 = (UserRoleRelationRole)o1;
		UserRoleRelationRole m2 = (UserRoleRelationRole)o2;

		String attrVal1 = "";
		String attrVal2 = "";
		if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if ("RoleId".equals(getSortAttr())) {
			attrVal1 = m1.getRoleId();
			attrVal2 = m2.getRoleId();
		}

		// An unmatched sort name, including "Disabled", leaves both values empty. With sortAttr
		// "RoleId" and sortAttr2 "UserId", two entries with RoleId "r7" are ordered by UserId.
		int flag = compareString(attrVal1, attrVal2);
		if (getSortAttr2() != null && getSortAttr2().length() > 0 &&
			flag == 0) {
			if ("UserId".equals(getSortAttr2())) {
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			}
			else if ("RoleId".equals(getSortAttr2())) {
				attrVal1 = m1.getRoleId();
				attrVal2 = m2.getRoleId();
			}
			return compareString(attrVal1, attrVal2);
		}

		return flag;

	}
}

/*
 * Orders UserRoleRelation objects by the field named in sortAttr, falling back to the field named
 * in sortAttr2 only when the first comparison returns 0; both comparisons go through the inherited
 * compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class UserRoleRelationComparator extends BaseComparator {

	public UserRoleRelationComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		// Objects of any other type make these casts throw ClassCastException.
		UserRoleRelation m1 = (UserRoleRelation)o1;
		UserRoleRelation m2 = (UserRoleRelation)o2;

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
		else if ("Disabled".equals(getSortAttr())) {
			attrVal1 = m1.getDisabled();
			attrVal2 = m2.getDisabled();
		}

		// A sort name matching none of the three fields leaves both values as empty strings. For
		// RoleId then UserId, two relations with RoleId "admin" tie and are ordered by UserId.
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
			else if ("Disabled".equals(getSortAttr2())) {
				attrVal1 = m1.getDisabled();
				attrVal2 = m2.getDisabled();
			}
			return compareString(attrVal1, attrVal2);
		}

		return flag;

	}
}

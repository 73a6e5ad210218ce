/*
 * Orders MatchImpactTemplate objects by one named attribute, with an optional second attribute
 * that breaks ties. The attribute names are matched against the eleven property names,
 * case-sensitively. The chosen string values are then passed to the inherited compareString. The
 * sort names and the ascending and number flags are all handed to the superclass constructor.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class MatchImpactTemplateComparator extends BaseComparator {
	
	/**
	 * sortAttr and sortAttr2 must be property names spelled exactly like the getters, such as
	 * "UserId"; pass null or "" as sortAttr2 to sort on one attribute only.
	 */
	public MatchImpactTemplateComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}


	// 1 means o1 is greater, -1 means o1 is smaller
	public int compare(Object o1, Object o2) {

		// Both arguments are cast directly, so any other type throws ClassCastException.
		MatchImpactTemplate m1 = (MatchImpactTemplate) o1;
		MatchImpactTemplate m2 = (MatchImpactTemplate) o2;

		String		attrVal1 = "";
		String		attrVal2 = "";

		// If sortAttr matches none of the names, both values stay "" and compareString receives
		// two empty strings.
		if ("ActionId".equals(getSortAttr())) {
			attrVal1 = m1.getActionId();
			attrVal2 = m2.getActionId();
		}
		else
		if ("TypeId".equals(getSortAttr())) {
			attrVal1 = m1.getTypeId();
			attrVal2 = m2.getTypeId();
		}
		else
		if ("GroupId".equals(getSortAttr())) {
			attrVal1 = m1.getGroupId();
			attrVal2 = m2.getGroupId();
		}
		else
		if ("DepartmentId".equals(getSortAttr())) {
			attrVal1 = m1.getDepartmentId();
			attrVal2 = m2.getDepartmentId();
		}
		else
		if ("StatusId".equals(getSortAttr())) {
			attrVal1 = m1.getStatusId();
			attrVal2 = m2.getStatusId();
		}
		else
		if ("RoleId".equals(getSortAttr())) {
			attrVal1 = m1.getRoleId();
			attrVal2 = m2.getRoleId();
		}
		else
		if ("RelationList".equals(getSortAttr())) {
			attrVal1 = m1.getRelationList();
			attrVal2 = m2.getRelationList();
		}
		else
		if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else
		if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		}
		else
		if ("CCIdList".equals(getSortAttr())) {
			attrVal1 = m1.getCCIdList();
			attrVal2 = m2.getCCIdList();
		}
		else
		if ("CCValueList".equals(getSortAttr())) {
			attrVal1 = m1.getCCValueList();
			attrVal2 = m2.getCCValueList();
		}

		int flag = compareString(attrVal1, attrVal2);

		// The secondary attribute is read only when sortAttr2 is non-empty and the primary values
		// compared as equal.
		if (getSortAttr2() != null && getSortAttr2().length() > 0) {
			if (flag == 0) {
				// If sortAttr2 matches no name, the primary values, which just compared equal, are
				// compared again.
				if ("ActionId".equals(getSortAttr2())) {
					attrVal1 = m1.getActionId();
					attrVal2 = m2.getActionId();
				}
				else
				if ("TypeId".equals(getSortAttr2())) {
					attrVal1 = m1.getTypeId();
					attrVal2 = m2.getTypeId();
				}
				else
				if ("GroupId".equals(getSortAttr2())) {
					attrVal1 = m1.getGroupId();
					attrVal2 = m2.getGroupId();
				}
				else
				if ("DepartmentId".equals(getSortAttr2())) {
					attrVal1 = m1.getDepartmentId();
					attrVal2 = m2.getDepartmentId();
				}
				else
				if ("StatusId".equals(getSortAttr2())) {
					attrVal1 = m1.getStatusId();
					attrVal2 = m2.getStatusId();
				}
				else
				if ("RoleId".equals(getSortAttr2())) {
					attrVal1 = m1.getRoleId();
					attrVal2 = m2.getRoleId();
				}
				else
				if ("RelationList".equals(getSortAttr2())) {
					attrVal1 = m1.getRelationList();
					attrVal2 = m2.getRelationList();
				}
				else
				if ("UserId".equals(getSortAttr2())) {
					attrVal1 = m1.getUserId();
					attrVal2 = m2.getUserId();
				}
				else
				if ("ProjectId".equals(getSortAttr2())) {
					attrVal1 = m1.getProjectId();
					attrVal2 = m2.getProjectId();
				}
				else
				if ("CCIdList".equals(getSortAttr2())) {
					attrVal1 = m1.getCCIdList();
					attrVal2 = m2.getCCIdList();
				}
				else
				if ("CCValueList".equals(getSortAttr2())) {
					attrVal1 = m1.getCCValueList();
					attrVal2 = m2.getCCValueList();
				}

				return compareString(attrVal1, attrVal2);
			}
			else {
				return flag;
			}
		}
		else {
			return flag;
		}
	}
}

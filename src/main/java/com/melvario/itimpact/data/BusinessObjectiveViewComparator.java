/*
 * Orders BusinessObjectiveView objects by one named attribute, with an optional second attribute
 * used only to break ties. Attribute names are matched exactly against the field names and the
 * values are fetched as strings. The comparison itself is delegated to the inherited
 * compareString, together with the settings passed to the constructor.
 */
package com.melvario.itimpact.data;

public class BusinessObjectiveViewComparator extends com.melvario.platform.data.BaseComparator {

	public BusinessObjectiveViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
	// Both arguments must be BusinessObjectiveView; anything else throws ClassCastException on
	// these casts.
	BusinessObjectiveView m1 = (BusinessObjectiveView) o1;
	BusinessObjectiveView m2 = (BusinessObjectiveView) o2;

		// An attribute name that matches none of the branches leaves both values as empty strings.
		String attrVal1 = "";
		String attrVal2 = "";

		if ("ObjectiveId".equals(getSortAttr())) {
			attrVal1 = m1.getObjectiveId();
			attrVal2 = m2.getObjectiveId();
		} else if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if ("FullName".equals(getSortAttr())) {
			attrVal1 = m1.getFullName();
			attrVal2 = m2.getFullName();
		} else if ("DepartmentName".equals(getSortAttr())) {
			attrVal1 = m1.getDepartmentName();
			attrVal2 = m2.getDepartmentName();
		} else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		} else if ("Description".equals(getSortAttr())) {
			attrVal1 = m1.getDescription();
			attrVal2 = m2.getDescription();
		} else if ("ListItem".equals(getSortAttr())) {
			attrVal1 = m1.getListItem();
			attrVal2 = m2.getListItem();
		} else if ("Value".equals(getSortAttr())) {
			attrVal1 = m1.getValue();
			attrVal2 = m2.getValue();
		}

		int flag = compareString(attrVal1, attrVal2);
		// The secondary attribute is used only when it is non-empty and the primary values
		// compared equal. For example, with primary DepartmentName and secondary Name, two rows
		// from the same department are put in Name order.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("ObjectiveId".equals(getSortAttr2())) {
				attrVal1 = m1.getObjectiveId();
				attrVal2 = m2.getObjectiveId();
			} else if ("UserId".equals(getSortAttr2())) {
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			} else if ("FullName".equals(getSortAttr2())) {
				attrVal1 = m1.getFullName();
				attrVal2 = m2.getFullName();
			} else if ("DepartmentName".equals(getSortAttr2())) {
				attrVal1 = m1.getDepartmentName();
				attrVal2 = m2.getDepartmentName();
			} else if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			} else if ("Description".equals(getSortAttr2())) {
				attrVal1 = m1.getDescription();
				attrVal2 = m2.getDescription();
			} else if ("ListItem".equals(getSortAttr2())) {
				attrVal1 = m1.getListItem();
				attrVal2 = m2.getListItem();
			} else if ("Value".equals(getSortAttr2())) {
				attrVal1 = m1.getValue();
				attrVal2 = m2.getValue();
			}
			return compareString(attrVal1, attrVal2);
		}
		return flag;
	}
}

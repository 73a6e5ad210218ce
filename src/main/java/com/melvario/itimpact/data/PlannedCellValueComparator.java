/*
 * Compares two PlannedCellValue objects by the string value of the field named by getSortAttr and,
 * only on a tie, by the field named by getSortAttr2; the names and compareString come from
 * BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders PlannedCellValue objects by one named attribute, with an optional second attribute to break
 * ties.
 */
public class PlannedCellValueComparator extends BaseComparator {
	public PlannedCellValueComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	public int compare(Object o1, Object o2){
		// Any argument that is not a PlannedCellValue makes the cast throw ClassCastException.
		PlannedCellValue first = (PlannedCellValue) o1;
		PlannedCellValue second = (PlannedCellValue) o2;

		String attrVal1 = "", attrVal2 = "";

		// The six recognised names match the getter names exactly and case-sensitively; any other
		// name leaves both values as empty strings.
		if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = first.getProjectId();
			attrVal2 = second.getProjectId();
		} else
		if ("ComponentId".equals(getSortAttr())) {
			attrVal1 = first.getComponentId();
			attrVal2 = second.getComponentId();
		} else
		if ("ResourceId".equals(getSortAttr())) {
			attrVal1 = first.getResourceId();
			attrVal2 = second.getResourceId();
		} else
		if ("CellId".equals(getSortAttr())) {
			attrVal1 = first.getCellId();
			attrVal2 = second.getCellId();
		} else
		if ("OwnerId".equals(getSortAttr())) {
			attrVal1 = first.getOwnerId();
			attrVal2 = second.getOwnerId();
		} else
		if ("Value".equals(getSortAttr())) {
			attrVal1 = first.getValue();
			attrVal2 = second.getValue();
		}

		// first sort
		int flag = this.compareString(attrVal1, attrVal2);

		// second sort
		if (this.getSortAttr2() != null && this.getSortAttr2().length() > 0 && flag == 0) {
			// Example: primary ProjectId, secondary CellId; two cells both in project P1 tie on
			// the first pass, so their CellId values decide. An unrecognised secondary name keeps
			// the primary values, which are compared again.
			if ("ProjectId".equals(getSortAttr2())) {
				attrVal1 = first.getProjectId();
				attrVal2 = second.getProjectId();
			} else
			if ("ComponentId".equals(getSortAttr2())) {
				attrVal1 = first.getComponentId();
				attrVal2 = second.getComponentId();
			} else
			if ("ResourceId".equals(getSortAttr2())) {
				attrVal1 = first.getResourceId();
				attrVal2 = second.getResourceId();
			} else
			if ("CellId".equals(getSortAttr2())) {
				attrVal1 = first.getCellId();
				attrVal2 = second.getCellId();
			} else
			if ("OwnerId".equals(getSortAttr2())) {
				attrVal1 = first.getOwnerId();
				attrVal2 = second.getOwnerId();
			} else
			if ("Value".equals(getSortAttr2())) {
				attrVal1 = first.getValue();
				attrVal2 = second.getValue();
			}
			flag = compareString(attrVal1, attrVal2);
		}
		// With no secondary name, or a non-zero first result, the primary result is returned
		// unchanged.
		return flag;
	} // end compare
} // end PlannedCellValueComparator

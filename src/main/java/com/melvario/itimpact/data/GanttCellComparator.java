/*
 * Orders GanttCell objects by fetching one of four string properties, chosen by the inherited sort
 * attribute name, and comparing the pair with the inherited compareString. Only on a tie does it
 * repeat the fetch and comparison with the second attribute name.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders GanttCell objects by one named attribute, with an optional second attribute to break
 * ties.
 */
public class GanttCellComparator extends BaseComparator {
	public GanttCellComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	public int compare(Object o1, Object o2){
		// Both arguments are cast without a check, so passing anything but a GanttCell throws
		// ClassCastException.
		GanttCell first = (GanttCell) o1;
		GanttCell second = (GanttCell) o2;

		// A sort attribute that matches none of the four names leaves both values as empty
		// strings.
		String attrVal1 = "", attrVal2 = "";

		if ("Value".equals(getSortAttr())) {
			attrVal1 = first.getValue();
			attrVal2 = second.getValue();
		} else
		if ("Percentage".equals(getSortAttr())) {
			attrVal1 = first.getPercentage();
			attrVal2 = second.getPercentage();
		} else
		if ("Type".equals(getSortAttr())) {
			attrVal1 = first.getType();
			attrVal2 = second.getType();
		} else
		if ("Tooltip".equals(getSortAttr())) {
			attrVal1 = first.getTooltip();
			attrVal2 = second.getTooltip();
		}

		// first sort
		int flag = this.compareString(attrVal1, attrVal2);

		// second sort
		if (this.getSortAttr2() != null && this.getSortAttr2().length() > 0 && flag == 0) {
			if ("Value".equals(getSortAttr2())) {
				attrVal1 = first.getValue();
				attrVal2 = second.getValue();
			} else
			if ("Percentage".equals(getSortAttr2())) {
				attrVal1 = first.getPercentage();
				attrVal2 = second.getPercentage();
			} else
			if ("Type".equals(getSortAttr2())) {
				attrVal1 = first.getType();
				attrVal2 = second.getType();
			} else
			if ("Tooltip".equals(getSortAttr2())) {
				attrVal1 = first.getTooltip();
				attrVal2 = second.getTooltip();
			}
			// Reached only when the first comparison returned 0 and sortAttr2 is non-empty, and
			// its result replaces the tie.
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	} // end compare
} // end GanttCellComparator

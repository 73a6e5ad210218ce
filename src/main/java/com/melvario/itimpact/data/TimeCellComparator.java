/*
 * Compares two TimeCell objects by the strings of the attribute named in sortAttr, through the
 * inherited compareString. Only when that comparison returns 0 is sortAttr2 used the same way.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders TimeCell objects by one named attribute, with an optional second attribute to break
 * ties.
 */
public class TimeCellComparator extends BaseComparator {
	public TimeCellComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	public int compare(Object o1, Object o2){
		// Both arguments must be TimeCell; anything else throws ClassCastException here.
		TimeCell first = (TimeCell) o1;
		TimeCell second = (TimeCell) o2;

		String attrVal1 = "", attrVal2 = "";

		// A name other than CellId, Value or Flag leaves both strings as "", so every pair
		// compares alike; a null or empty sortAttr2 skips the tie-break.
		if ("CellId".equals(getSortAttr())) {
			attrVal1 = first.getCellId();
			attrVal2 = second.getCellId();
		} else
		if ("Value".equals(getSortAttr())) {
			attrVal1 = first.getValue();
			attrVal2 = second.getValue();
		} else
		if ("Flag".equals(getSortAttr())) {
			attrVal1 = first.getFlag();
			attrVal2 = second.getFlag();
		}

		// first sort
		int flag = this.compareString(attrVal1, attrVal2);

		// second sort
		if (this.getSortAttr2() != null && this.getSortAttr2().length() > 0 && flag == 0) {
			if ("CellId".equals(getSortAttr2())) {
				attrVal1 = first.getCellId();
				attrVal2 = second.getCellId();
			} else
			if ("Value".equals(getSortAttr2())) {
				attrVal1 = first.getValue();
				attrVal2 = second.getValue();
			} else
			if ("Flag".equals(getSortAttr2())) {
				attrVal1 = first.getFlag();
				attrVal2 = second.getFlag();
			}
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	} // end compare
} // end TimeCellComparator

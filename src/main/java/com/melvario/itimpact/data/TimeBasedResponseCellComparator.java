/*
 * Gives TimeBasedResponseCell objects an ordering by a primary attribute name, falling back to a
 * secondary name on ties. Direction and numeric mode go to the BaseComparator constructor, and
 * every comparison goes through its compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders TimeBasedResponseCell objects by one attribute name, with an optional second attribute
 * used to break ties.
 */
public class TimeBasedResponseCellComparator extends BaseComparator {

	public TimeBasedResponseCellComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		// Both arguments must be TimeBasedResponseCell; anything else throws ClassCastException.
		TimeBasedResponseCell m1 = (TimeBasedResponseCell)o1;
		TimeBasedResponseCell m2 = (TimeBasedResponseCell)o2;

		String attrVal1 = "";
		String attrVal2 = "";

		// An unrecognised attribute name compares "" with "".
		if ("CellId".equals(getSortAttr())) {
			attrVal1 = m1.getCellId();
			attrVal2 = m2.getCellId();
		}
		else if ("CellName".equals(getSortAttr())) {
			attrVal1 = m1.getCellName();
			attrVal2 = m2.getCellName();
		}
		else if ("Tooltip".equals(getSortAttr())) {
			attrVal1 = m1.getTooltip();
			attrVal2 = m2.getTooltip();
		}
		else if ("CellValue".equals(getSortAttr())) {
			attrVal1 = m1.getCellValue();
			attrVal2 = m2.getCellValue();
		}
		else if ("FirstDate".equals(getSortAttr())) {
			attrVal1 = m1.getFirstDate();
			attrVal2 = m2.getFirstDate();
		}
		else if ("LastDate".equals(getSortAttr())) {
			attrVal1 = m1.getLastDate();
			attrVal2 = m2.getLastDate();
		}

		// The result of the primary comparison, whose direction and numeric handling the
		// superclass applies.
		int flag = compareString(attrVal1, attrVal2);

		// The second attribute is consulted only on a primary tie and only when it is non-empty.
		// Example: sorting by CellName with CellId second, two cells both named "Q1" are ordered
		// by their CellIds.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("CellId".equals(getSortAttr2())) {
				attrVal1 = m1.getCellId();
				attrVal2 = m2.getCellId();
			}
			else if ("CellName".equals(getSortAttr2())) {
				attrVal1 = m1.getCellName();
				attrVal2 = m2.getCellName();
			}
			else if ("Tooltip".equals(getSortAttr2())) {
				attrVal1 = m1.getTooltip();
				attrVal2 = m2.getTooltip();
			}
			else if ("CellValue".equals(getSortAttr2())) {
				attrVal1 = m1.getCellValue();
				attrVal2 = m2.getCellValue();
			}
			else if ("FirstDate".equals(getSortAttr2())) {
				attrVal1 = m1.getFirstDate();
				attrVal2 = m2.getFirstDate();
			}
			else if ("LastDate".equals(getSortAttr2())) {
				attrVal1 = m1.getLastDate();
				attrVal2 = m2.getLastDate();
			}

			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	}
}

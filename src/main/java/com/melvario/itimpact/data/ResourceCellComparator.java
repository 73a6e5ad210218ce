/*
 * Compares two ResourceCell objects by the text of the attribute named in sortAttr, falling back
 * to sortAttr2 only on a tie. Each name is matched against the eleven attribute names with exact,
 * case-sensitive string comparison. The chosen pair of values goes to the inherited compareString,
 * while the direction and numeric flags are handed to BaseComparator at construction.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders ResourceCell objects by one named attribute, with an optional second attribute to break
 * ties.
 */
public class ResourceCellComparator extends BaseComparator {
	/**
	 * sortAttr2 may be null or empty to sort on one attribute only.
	 */
	public ResourceCellComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	public int compare(Object o1, Object o2){
		// Arguments that are not ResourceCell objects throw ClassCastException here.
		ResourceCell first = (ResourceCell) o1;
		ResourceCell second = (ResourceCell) o2;

		// A sort name that matches no branch leaves both values as "", so compareString receives
		// two empty strings.
		String attrVal1 = "", attrVal2 = "";

		if ("CellId".equals(getSortAttr())) {
			attrVal1 = first.getCellId();
			attrVal2 = second.getCellId();
		} else
		if ("CellValue".equals(getSortAttr())) {
			attrVal1 = first.getCellValue();
			attrVal2 = second.getCellValue();
		} else
		if ("CellValue2".equals(getSortAttr())) {
			attrVal1 = first.getCellValue2();
			attrVal2 = second.getCellValue2();
		} else
		if ("CellValue3".equals(getSortAttr())) {
			attrVal1 = first.getCellValue3();
			attrVal2 = second.getCellValue3();
		} else
		if ("CellComments".equals(getSortAttr())) {
			attrVal1 = first.getCellComments();
			attrVal2 = second.getCellComments();
		} else
		if ("CellTag1".equals(getSortAttr())) {
			attrVal1 = first.getCellTag1();
			attrVal2 = second.getCellTag1();
		} else
		if ("CellTag2".equals(getSortAttr())) {
			attrVal1 = first.getCellTag2();
			attrVal2 = second.getCellTag2();
		} else
		if ("CellValueColor".equals(getSortAttr())) {
			attrVal1 = first.getCellValueColor();
			attrVal2 = second.getCellValueColor();
		} else
		if ("CellCapacity".equals(getSortAttr())) {
			attrVal1 = first.getCellCapacity();
			attrVal2 = second.getCellCapacity();
		} else
		if ("CellCapacityColor".equals(getSortAttr())) {
			attrVal1 = first.getCellCapacityColor();
			attrVal2 = second.getCellCapacityColor();
		} else
		if ("IsCellEditable".equals(getSortAttr())) {
			// The flag is concatenated into text, giving "true", "false" or "null", so it is
			// compared as a string.
			attrVal1 = first.getIsCellEditable() + "";
			attrVal2 = second.getIsCellEditable() + "";
		}

		// first sort
		int flag = this.compareString(attrVal1, attrVal2);

		// second sort
		if (this.getSortAttr2() != null && this.getSortAttr2().length() > 0 && flag == 0) {
			// Runs only when the first comparison returned 0 and a second name is set. Example:
			// sorting by CellTag1 then CellId, two cells both tagged "A" are ordered by their ids
			// instead.
			if ("CellId".equals(getSortAttr2())) {
				attrVal1 = first.getCellId();
				attrVal2 = second.getCellId();
			} else
			if ("CellValue".equals(getSortAttr2())) {
				attrVal1 = first.getCellValue();
				attrVal2 = second.getCellValue();
			} else
			if ("CellValue2".equals(getSortAttr2())) {
				attrVal1 = first.getCellValue2();
				attrVal2 = second.getCellValue2();
			} else
			if ("CellValue3".equals(getSortAttr2())) {
				attrVal1 = first.getCellValue3();
				attrVal2 = second.getCellValue3();
			} else
			if ("CellComments".equals(getSortAttr2())) {
				attrVal1 = first.getCellComments();
				attrVal2 = second.getCellComments();
			} else
			if ("CellTag1".equals(getSortAttr2())) {
				attrVal1 = first.getCellTag1();
				attrVal2 = second.getCellTag1();
			} else
			if ("CellTag2".equals(getSortAttr2())) {
				attrVal1 = first.getCellTag2();
				attrVal2 = second.getCellTag2();
			} else
			if ("CellValueColor".equals(getSortAttr2())) {
				attrVal1 = first.getCellValueColor();
				attrVal2 = second.getCellValueColor();
			} else
			if ("CellCapacity".equals(getSortAttr2())) {
				attrVal1 = first.getCellCapacity();
				attrVal2 = second.getCellCapacity();
			} else
			if ("CellCapacityColor".equals(getSortAttr2())) {
				attrVal1 = first.getCellCapacityColor();
				attrVal2 = second.getCellCapacityColor();
			} else
			if ("IsCellEditable".equals(getSortAttr2())) {
				attrVal1 = first.getIsCellEditable() + "";
				attrVal2 = second.getIsCellEditable() + "";
			}
			// This result replaces the tie; when the second name matches no branch, the first-sort
			// values are still in place and are compared again.
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	} // end compare
} // end ResourceCellComparator

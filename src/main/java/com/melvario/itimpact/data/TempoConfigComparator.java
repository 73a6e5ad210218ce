package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders TempoConfig objects by one named attribute, with an optional second attribute to break
 * ties.
 */
public class TempoConfigComparator extends BaseComparator {
	public TempoConfigComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	public int compare(Object o1, Object o2){
		TempoConfig first = (TempoConfig) o1;
		TempoConfig second = (TempoConfig) o2;

		// An unknown attribute name leaves both values "", so every pair compares equal.
		String attrVal1 = "", attrVal2 = "";

		if ("Group".equals(getSortAttr())) {
			attrVal1 = first.getGroup();
			attrVal2 = second.getGroup();
		} else
		if ("Name".equals(getSortAttr())) {
			attrVal1 = first.getName();
			attrVal2 = second.getName();
		} else
		if ("Value".equals(getSortAttr())) {
			attrVal1 = first.getValue();
			attrVal2 = second.getValue();
		}

		// first sort
		int flag = this.compareString(attrVal1, attrVal2);

		// second sort
		if (this.getSortAttr2() != null && this.getSortAttr2().length() > 0 && flag == 0) {
			if ("Group".equals(getSortAttr2())) {
				attrVal1 = first.getGroup();
				attrVal2 = second.getGroup();
			} else
			if ("Name".equals(getSortAttr2())) {
				attrVal1 = first.getName();
				attrVal2 = second.getName();
			} else
			if ("Value".equals(getSortAttr2())) {
				attrVal1 = first.getValue();
				attrVal2 = second.getValue();
			}
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	} // end compare
} // end TempoConfigComparator

/*
 * Compares two LegaFormCustomCategory objects by the id named in sortAttr. When that gives 0 and
 * sortAttr2 is non-empty, it compares by the id named in sortAttr2, using the inherited
 * compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders LegaFormCustomCategory objects by form id or custom category id, with an optional second attribute.
 */
public class LegaFormCustomCategoryComparator extends BaseComparator {

	public LegaFormCustomCategoryComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		LegaFormCustomCategory m1 = (LegaFormCustomCategory) o1;
		LegaFormCustomCategory m2 = (LegaFormCustomCategory) o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// Only "LegaFormId" and "CustomCategoryId" are recognised, so Sequence cannot be chosen,
		// and any other name leaves both values at "".
		if ("LegaFormId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaFormId();
			attrVal2 = m2.getLegaFormId();
		}
		else if ("CustomCategoryId".equals(getSortAttr())) {
			attrVal1 = m1.getCustomCategoryId();
			attrVal2 = m2.getCustomCategoryId();
		}
		int flag = compareString(attrVal1, attrVal2);
		// Example: sorting by LegaFormId then CustomCategoryId, two rows of form "F1" are ordered
		// by their category ids.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("LegaFormId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaFormId();
				attrVal2 = m2.getLegaFormId();
			}
			else if ("CustomCategoryId".equals(getSortAttr2())) {
				attrVal1 = m1.getCustomCategoryId();
				attrVal2 = m2.getCustomCategoryId();
			}
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	}

}

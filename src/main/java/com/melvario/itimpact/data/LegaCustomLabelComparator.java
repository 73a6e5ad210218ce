/*
 * Orders LegaCustomLabel objects by their LabelId or Label value, and uses an optional second
 * attribute only to break ties. The direction and numeric flags go to BaseComparator, and both
 * steps compare through its compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/***
 *  Class LegaCustomLabelComparator
 */
public class LegaCustomLabelComparator
	extends BaseComparator
{
	public LegaCustomLabelComparator (String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super (sortAttr, sortAttr2, isAscending, isNumber);
	}

	//Comparator interface
	public int compare(Object o1, Object o2) {
		LegaCustomLabel m1 = (LegaCustomLabel)o1;
		LegaCustomLabel m2 = (LegaCustomLabel)o2;

		//Unknown sort attributes compare as empty strings
		String attrVal1 = "";
		String attrVal2 = "";

		if ("LabelId".equals(getSortAttr())) {
			attrVal1 = m1.getLabelId();
			attrVal2 = m2.getLabelId();
		} else if ("Label".equals(getSortAttr())) {
			attrVal1 = m1.getLabel();
			attrVal2 = m2.getLabel();
		}

		int flag = compareString(attrVal1, attrVal2);

		//Check the second sort attribute only if the results are equal
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			// If the second attribute names neither field, attrVal1 and attrVal2 keep the first
			// attribute's values, which already compared equal, so the result stays 0.
			if ("LabelId".equals(getSortAttr2())) {
				attrVal1 = m1.getLabelId();
				attrVal2 = m2.getLabelId();
			} else if ("Label".equals(getSortAttr2())) {
				attrVal1 = m1.getLabel();
				attrVal2 = m2.getLabel();
			}
			return compareString(attrVal1, attrVal2);
		}

		return flag;
	}
}

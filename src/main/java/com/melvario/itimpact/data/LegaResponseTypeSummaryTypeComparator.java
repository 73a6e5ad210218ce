/*
 * Orders LegaResponseTypeSummaryType objects by one of their two ids and looks at the optional
 * second attribute only on a tie. Both values go through compareString from BaseComparator, whose
 * constructor receives the direction and number flags.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders LegaResponseTypeSummaryType objects by response type id or summary type id, with an optional second attribute.
 */
public class LegaResponseTypeSummaryTypeComparator extends BaseComparator {

	public LegaResponseTypeSummaryTypeComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		LegaResponseTypeSummaryType m1 = (LegaResponseTypeSummaryType) o1;
		LegaResponseTypeSummaryType m2 = (LegaResponseTypeSummaryType) o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// An attribute name other than the two ids leaves both values as empty strings.
		if ("LegaResponseTypeId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaResponseTypeId();
			attrVal2 = m2.getLegaResponseTypeId();
		}
		else if ("LegaSummaryTypeId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaSummaryTypeId();
			attrVal2 = m2.getLegaSummaryTypeId();
		}
		int flag = compareString(attrVal1, attrVal2);
		// Example: sorting by LegaSummaryTypeId and then LegaResponseTypeId, the pairs (A, S1) and
		// (B, S1) tie on S1 and are then ordered by A against B.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("LegaResponseTypeId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaResponseTypeId();
				attrVal2 = m2.getLegaResponseTypeId();
			}
			else if ("LegaSummaryTypeId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaSummaryTypeId();
				attrVal2 = m2.getLegaSummaryTypeId();
			}
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	}

}

/*
 * Compares two SummaryQuestion objects by the string value of the attribute named in sortAttr and,
 * only when those values tie, by the attribute named in sortAttr2. Each pair of chosen values goes
 * to the inherited compareString, and the direction and number settings are handed to the base
 * constructor.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders SummaryQuestion objects by one attribute, with an optional second attribute used to break ties.
 */
public class SummaryQuestionComparator extends BaseComparator {

	/**
	 * All four arguments go straight to BaseComparator, and compare reads the two names back
	 * through getSortAttr and getSortAttr2.
	 */
	public SummaryQuestionComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		SummaryQuestion m1 = (SummaryQuestion) o1;
		SummaryQuestion m2 = (SummaryQuestion) o2;
		// These keep their initial values when the attribute name matches none of the five
		// branches below.
		String attrVal1 = "";
		String attrVal2 = "";
		if ("LegaQuestionId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaQuestionId();
			attrVal2 = m2.getLegaQuestionId();
		}
		else if ("Question".equals(getSortAttr())) {
			attrVal1 = m1.getQuestion();
			attrVal2 = m2.getQuestion();
		}
		else if ("LegaResponseTypeId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaResponseTypeId();
			attrVal2 = m2.getLegaResponseTypeId();
		}
		else if ("SummaryType".equals(getSortAttr())) {
			attrVal1 = m1.getSummaryType();
			attrVal2 = m2.getSummaryType();
		}
		else if ("SummaryLabel".equals(getSortAttr())) {
			attrVal1 = m1.getSummaryLabel();
			attrVal2 = m2.getSummaryLabel();
		}
		int flag = compareString(attrVal1, attrVal2);
		// The second attribute is used only on a tie and only when its name is non-empty. An
		// unknown second name leaves the first pair in place, so the same values are compared
		// again.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("LegaQuestionId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaQuestionId();
				attrVal2 = m2.getLegaQuestionId();
			}
			else if ("Question".equals(getSortAttr2())) {
				attrVal1 = m1.getQuestion();
				attrVal2 = m2.getQuestion();
			}
			else if ("LegaResponseTypeId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaResponseTypeId();
				attrVal2 = m2.getLegaResponseTypeId();
			}
			else if ("SummaryType".equals(getSortAttr2())) {
				attrVal1 = m1.getSummaryType();
				attrVal2 = m2.getSummaryType();
			}
			else if ("SummaryLabel".equals(getSortAttr2())) {
				attrVal1 = m1.getSummaryLabel();
				attrVal2 = m2.getSummaryLabel();
			}
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	}

}

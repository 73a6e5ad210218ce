/*
 * Compares two LegaResponse objects on the field named by getSortAttr. When that gives 0, it
 * compares them on the field named by getSortAttr2. Field values are picked by matching the names
 * against the six attribute names, and compareString from the base class does the string
 * comparison.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders LegaResponse objects by one attribute, with an optional second attribute used to break ties.
 */
public class LegaResponseComparator extends BaseComparator {

	public LegaResponseComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		// Both arguments must be LegaResponse; the casts throw ClassCastException otherwise.
		LegaResponse m1 = (LegaResponse) o1;
		LegaResponse m2 = (LegaResponse) o2;
		String attrVal1 = "";
		// An attribute name matching none of the six leaves both values as "", so that attribute
		// does not tell any two objects apart.
		String attrVal2 = "";
		if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		}
		else if ("LegaQuestionId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaQuestionId();
			attrVal2 = m2.getLegaQuestionId();
		}
		else if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if ("CurrencyCode".equals(getSortAttr())) {
			attrVal1 = m1.getCurrencyCode();
			attrVal2 = m2.getCurrencyCode();
		}
		else if ("TimeStamp".equals(getSortAttr())) {
			attrVal1 = m1.getTimeStamp();
			attrVal2 = m2.getTimeStamp();
		}
		else if ("Response".equals(getSortAttr())) {
			attrVal1 = m1.getResponse();
			attrVal2 = m2.getResponse();
		}
		int flag = compareString(attrVal1, attrVal2);
		// Example: sortAttr "UserId" with sortAttr2 "TimeStamp" compares responses by user, and
		// responses from the same user by time stamp; a null or empty sortAttr2 skips this step.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("ProjectId".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			}
			else if ("LegaQuestionId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaQuestionId();
				attrVal2 = m2.getLegaQuestionId();
			}
			else if ("UserId".equals(getSortAttr2())) {
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			}
			else if ("CurrencyCode".equals(getSortAttr2())) {
				attrVal1 = m1.getCurrencyCode();
				attrVal2 = m2.getCurrencyCode();
			}
			else if ("TimeStamp".equals(getSortAttr2())) {
				attrVal1 = m1.getTimeStamp();
				attrVal2 = m2.getTimeStamp();
			}
			else if ("Response".equals(getSortAttr2())) {
				attrVal1 = m1.getResponse();
				attrVal2 = m2.getResponse();
			}
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	}

}

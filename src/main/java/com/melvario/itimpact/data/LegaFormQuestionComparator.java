/*
 * Orders LegaFormQuestion objects as strings by LegaFormId or LegaQuestionId, using the second
 * sort attribute only to break ties.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaFormQuestionComparator extends BaseComparator
{

	public LegaFormQuestionComparator(String sortAttr, String sortAttr2,
												 boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}


	public int compare(Object o1, Object o2)
	{
		LegaFormQuestion m1 = (LegaFormQuestion)o1;
		LegaFormQuestion m2 = (LegaFormQuestion)o2;
		String attrVal1 = "";
		String attrVal2 = "";
		if ("LegaFormId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaFormId();
			attrVal2 = m2.getLegaFormId();
		}
		else if ("LegaQuestionId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaQuestionId();
			attrVal2 = m2.getLegaQuestionId();
		}
		// Any other sort attribute, Sequence included, leaves both values as empty strings.
		int flag = compareString(attrVal1, attrVal2);
		if (
			(getSortAttr2() != null) && (getSortAttr2().length() > 0)
			&& (flag == 0)
		) {
			// Second sort key
			if ("LegaFormId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaFormId();
				attrVal2 = m2.getLegaFormId();
			}
			else if ("LegaQuestionId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaQuestionId();
				attrVal2 = m2.getLegaQuestionId();
			}
			// When a second key is given, its result is returned directly; the isNumber flag
			// passed to the constructor is not read in this method.
			return compareString(attrVal1, attrVal2);
		}
		else
			return flag;

	} // compare()
}  // LegaFormQuestionComparator

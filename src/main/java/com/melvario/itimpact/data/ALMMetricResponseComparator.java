/*
 * Orders ALMMetricResponse objects by one named string field and, on a tie, by an optional second
 * field. ALMMetricResponseSet.sortObjects passes it to Arrays.sort. BaseComparator holds the sort
 * direction and the number flag, and this compare always goes through compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ALMMetricResponseComparator extends BaseComparator
{

	public ALMMetricResponseComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2)
	{
		ALMMetricResponse m1 = (ALMMetricResponse)o1;
		ALMMetricResponse m2 = (ALMMetricResponse)o2;
		// An attribute name other than the three field names leaves both values as empty strings.
		String attrVal1 = "";
		String attrVal2 = "";
		if ("LegaQuestionId".equals(getSortAttr()))
		{
			attrVal1 = m1.getLegaQuestionId();
			attrVal2 = m2.getLegaQuestionId();
		}
		else if ("Type".equals(getSortAttr()))
		{
			attrVal1 = m1.getType();
			attrVal2 = m2.getType();
		}
		else if ("Filter".equals(getSortAttr()))
		{
			attrVal1 = m1.getFilter();
			attrVal2 = m2.getFilter();
		}
		int flag = compareString(attrVal1, attrVal2);
		// The second attribute is consulted only on a tie and only when it is non-empty; for
		// example, with Type+Filter and equal Types, the two Filters decide the order.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0)
		{
			if ("LegaQuestionId".equals(getSortAttr2()))
			{
				attrVal1 = m1.getLegaQuestionId();
				attrVal2 = m2.getLegaQuestionId();
			}
			else if ("Type".equals(getSortAttr2()))
			{
				attrVal1 = m1.getType();
				attrVal2 = m2.getType();
			}
			else if ("Filter".equals(getSortAttr2()))
			{
				attrVal1 = m1.getFilter();
				attrVal2 = m2.getFilter();
			}
			return compareString(attrVal1, attrVal2);
		}
		else
		{
			return flag;
		}
	}

}

/*
 * Orders PolicyComponentAuto objects by ComponentId, as primary and optional secondary key; the
 * constructor passes the sort settings to BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PolicyComponentAutoComparator
	extends BaseComparator
{
	public PolicyComponentAutoComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2)
	{
		PolicyComponentAuto m1 = (PolicyComponentAuto) o1;
		PolicyComponentAuto m2 = (PolicyComponentAuto) o2;

		String attrVal1 = "";
		String attrVal2 = "";
		int flag = 0;

		// Any other attribute name leaves both values as empty strings.
		if ("ComponentId".equals(getSortAttr()))
		{
			attrVal1 = m1.getComponentId();
			attrVal2 = m2.getComponentId();
		}

		flag = compareString(attrVal1, attrVal2);

		// The secondary key is consulted only when the primary comparison returns 0.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0)
		{
			if ("ComponentId".equals(getSortAttr2()))
			{
				attrVal1 = m1.getComponentId();
				attrVal2 = m2.getComponentId();
			}

			return compareString(attrVal1, attrVal2);
		}

		return flag;
	}
}

/*
 * Orders Service objects by one named attribute, with an optional second attribute used only to
 * break ties; the names and flags are held by BaseComparator, whose compareString does the
 * comparing.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ServiceComparator extends BaseComparator
{

	public ServiceComparator(String sortAttr, String sortAttr2, boolean ascending, boolean firstNumeric)
	{
		super(sortAttr, sortAttr2, ascending, firstNumeric);
	}

	public int compare(Object o1, Object o2)
	{
		// Both arguments must be Service objects; any other type makes the cast throw
		// ClassCastException.
		Service m1 = (Service) o1;
		Service m2 = (Service) o2;
		String attrVal1 = "";
		String attrVal2 = "";

		// A sort attribute that matches none of the three names leaves both values as empty
		// strings.
		if ("ServiceId".equals(getSortAttr()))
		{
			attrVal1 = m1.getServiceId();
			attrVal2 = m2.getServiceId();
		}
		else if ("ClassName".equals(getSortAttr()))
		{
			attrVal1 = m1.getClassName();
			attrVal2 = m2.getClassName();
		}
		else if ("MethodList".equals(getSortAttr()))
		{
			attrVal1 = m1.getMethodList();
			attrVal2 = m2.getMethodList();
		}

		int flag = compareString(attrVal1, attrVal2);

		// The second attribute is used only when it is non-null, non-empty and the first
		// comparison gave 0: services with equal ClassName, sorted by ClassName then ServiceId,
		// are ordered by ServiceId.
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0))
		{
			if ("ServiceId".equals(getSortAttr2()))
			{
				attrVal1 = m1.getServiceId();
				attrVal2 = m2.getServiceId();
			}
			else if ("ClassName".equals(getSortAttr2()))
			{
				attrVal1 = m1.getClassName();
				attrVal2 = m2.getClassName();
			}
			else if ("MethodList".equals(getSortAttr2()))
			{
				attrVal1 = m1.getMethodList();
				attrVal2 = m2.getMethodList();
			}

			return compareString(attrVal1, attrVal2);
		}
		else
		{
			return flag;
		}

	}

}

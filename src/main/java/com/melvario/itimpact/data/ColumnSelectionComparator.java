/*
 * Orders ColumnSelection objects by one named attribute and, on a tie, by a second. Each attribute
 * name selects one of six getters, and the chosen strings are compared with the inherited
 * compareString. The ascending and numeric flags are passed to the BaseComparator constructor.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ColumnSelectionComparator extends BaseComparator
{

	public ColumnSelectionComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		// Both arguments must be ColumnSelection instances; anything else throws
		// ClassCastException.
		ColumnSelection m1 = (ColumnSelection)o1;
		ColumnSelection m2 = (ColumnSelection)o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// An attribute name matching none of these leaves both values as empty strings when they
		// reach compareString.
		if ("SelectionId".equals(getSortAttr()))
		{
			attrVal1 = m1.getSelectionId();
			attrVal2 = m2.getSelectionId();
		}
		else if ("UserId".equals(getSortAttr()))
		{
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if ("ViewId".equals(getSortAttr()))
		{
			attrVal1 = m1.getViewId();
			attrVal2 = m2.getViewId();
		}
		else if ("ColumnIdList".equals(getSortAttr()))
		{
			attrVal1 = m1.getColumnIdList();
			attrVal2 = m2.getColumnIdList();
		}
		else if ("Global".equals(getSortAttr()))
		{
			attrVal1 = m1.getGlobal();
			attrVal2 = m2.getGlobal();
		}
		else if ("Name".equals(getSortAttr()))
		{
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}

		int flag = compareString(attrVal1, attrVal2);

		// The second attribute is used only when it is set and the first comparison ties: sorting
		// by UserId then Name orders two selections for the same user by Name.
		if (getSortAttr2() == null || getSortAttr2().length() <= 0 || flag != 0)
		{
			return flag;
		}

		// Use second attribute to resolve
		if ("SelectionId".equals(getSortAttr2()))
		{
			attrVal1 = m1.getSelectionId();
			attrVal2 = m2.getSelectionId();
		}
		else if ("UserId".equals(getSortAttr2()))
		{
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if ("ViewId".equals(getSortAttr2()))
		{
			attrVal1 = m1.getViewId();
			attrVal2 = m2.getViewId();
		}
		else if ("ColumnIdList".equals(getSortAttr2()))
		{
			attrVal1 = m1.getColumnIdList();
			attrVal2 = m2.getColumnIdList();
		}
		else if ("Global".equals(getSortAttr2()))
		{
			attrVal1 = m1.getGlobal();
			attrVal2 = m2.getGlobal();
		}
		else if ("Name".equals(getSortAttr2()))
		{
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}

		return compareString(attrVal1, attrVal2);
	}
}

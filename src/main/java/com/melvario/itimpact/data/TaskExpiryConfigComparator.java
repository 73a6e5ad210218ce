/*
 * Orders TaskExpiryConfig objects by one of their three attributes, named by the sort attribute
 * passed to the constructor, with an optional second attribute used only to break ties. The string
 * comparison itself is done by the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TaskExpiryConfigComparator extends BaseComparator
{

	public TaskExpiryConfigComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}

	// TaskExpiryConfigComparator - compare
	//
	// Description:
	//
	//		Operates like strcmp for TaskExpiryConfig objects
	//
	// Inputs:
	//
	//		o1 - Object 1
	//		o2 - Object 2

	public int compare(Object o1, Object o2)
	{

		TaskExpiryConfig m1 = (TaskExpiryConfig) o1;
		TaskExpiryConfig m2 = (TaskExpiryConfig) o2;

		// An attribute name that matches none of the three leaves both values as "", so every pair
		// compares as equal on that key.
		String attrVal1 = "";
		String attrVal2 = "";

		if("AdvanceDays".equals( getSortAttr() ))
		{
			attrVal1 = m1.getAdvanceDays();
			attrVal2 = m2.getAdvanceDays();
		}
		else if("NotSetExpire".equals( getSortAttr() ))
		{
			attrVal1 = m1.getNotSetExpire();
			attrVal2 = m2.getNotSetExpire();
		}
		else if("NotifyResources".equals( getSortAttr() ))
		{
			attrVal1 = m1.getNotifyResources();
			attrVal2 = m2.getNotifyResources();
		}

		int flag = compareString( attrVal1, attrVal2 );

		// Example: sorting by AdvanceDays then NotifyResources, two configs whose AdvanceDays are
		// both "5" are ordered by their NotifyResources values; a nonzero first result is returned
		// unchanged.
		if(getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0)
		{
			if("AdvanceDays".equals( getSortAttr2() ))
			{
				attrVal1 = m1.getAdvanceDays();
				attrVal2 = m2.getAdvanceDays();
			}
			else if("NotSetExpire".equals( getSortAttr2() ))
			{
				attrVal1 = m1.getNotSetExpire();
				attrVal2 = m2.getNotSetExpire();
			}
			else if("NotifyResources".equals( getSortAttr2() ))
			{
				attrVal1 = m1.getNotifyResources();
				attrVal2 = m2.getNotifyResources();
			}

			return (compareString( attrVal1, attrVal2 ));
		}
		else
			return (flag);
	}
}

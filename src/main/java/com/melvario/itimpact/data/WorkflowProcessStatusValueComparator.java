/*
 * Orders WorkflowProcessStatusValue objects for sorting by a primary attribute name and an
 * optional secondary one, each "ProcessId" or "StatusId". Values are compared with the string
 * comparison inherited from BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class WorkflowProcessStatusValueComparator extends BaseComparator
{

	public WorkflowProcessStatusValueComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Overridden version of base compare() method.
	 */
	@Override
	public int compare(Object obj1, Object obj2)
	{
		WorkflowProcessStatusValue item1 = (WorkflowProcessStatusValue) obj1;
		WorkflowProcessStatusValue item2 = (WorkflowProcessStatusValue) obj2;
		String attrVal1 = "";
		String attrVal2 = "";
		// An unknown attribute name leaves both values as "", so every pair is compared on empty
		// strings.
		if ("ProcessId".equals(this.getSortAttr()))
		{
			attrVal1 = item1.getProcessId();
			attrVal2 = item2.getProcessId();
		} else if ("StatusId".equals(this.getSortAttr()))
		{
			attrVal1 = item1.getStatusId();
			attrVal2 = item2.getStatusId();
		}
		int flag = compareString(attrVal1, attrVal2);
		// The secondary attribute is consulted only on a primary tie and only when it is
		// non-empty. For example, equal ProcessIds fall through to StatusId.
		if (this.getSortAttr2() != null && this.getSortAttr2().length() > 0 && flag == 0)
		{
			if ("ProcessId".equals(this.getSortAttr2()))
			{
				attrVal1 = item1.getProcessId();
				attrVal2 = item2.getProcessId();
			} else if ("StatusId".equals(this.getSortAttr2()))
			{
				attrVal1 = item1.getStatusId();
				attrVal2 = item2.getStatusId();
			}
			return compareString(attrVal1, attrVal2);
		}
		return flag;
	}
}

/*
 * Orders InvestmentComponent objects by the attribute named in sortAttr, compared as text through
 * the inherited compareString. When that comparison returns 0 and sortAttr2 is non-empty, the
 * attribute named in sortAttr2 decides the order instead. The isAscending and isNumber flags are
 * only handed to the base constructor.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class InvestmentComponentComparator extends BaseComparator
{
	public InvestmentComponentComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		// Both casts throw ClassCastException if a sorted collection holds any other type.
		InvestmentComponent m1 = (InvestmentComponent) o1;
		InvestmentComponent m2 = (InvestmentComponent) o2;

		// An unrecognized sort name leaves both values as "", so every pair is compared as two
		// empty strings.
		String attrVal1 = "";
		String attrVal2 = "";

		if ("ComponentId".equals(getSortAttr()))
		{
			attrVal1 = m1.getComponentId();
			attrVal2 = m2.getComponentId();
		}
		else if ("ProjectId".equals(getSortAttr()))
		{
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		}
		else if ("Name".equals(getSortAttr()))
		{
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}
		else if ("Description".equals(getSortAttr()))
		{
			attrVal1 = m1.getDescription();
			attrVal2 = m2.getDescription();
		}
		else if ("TargetDate".equals(getSortAttr()))
		{
			attrVal1 = m1.getTargetDate();
			attrVal2 = m2.getTargetDate();
		}
		else if ("ManHours".equals(getSortAttr()))
		{
			attrVal1 = m1.getManHours();
			attrVal2 = m2.getManHours();
		}
		else if ("Budget".equals(getSortAttr()))
		{
			attrVal1 = m1.getBudget();
			attrVal2 = m2.getBudget();
		}
		else if ("AttrOne".equals(getSortAttr()))
		{
			attrVal1 = m1.getAttrOne();
			attrVal2 = m2.getAttrOne();
		}

		int flag = compareString(attrVal1, attrVal2);

		// The secondary attribute is consulted only on a primary tie. For example, with sortAttr
		// "ProjectId" and sortAttr2 "Name", two components in the same project are ordered by
		// Name.
		if ( getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0)
		{

			if ("ComponentId".equals(getSortAttr2()))
			{
				attrVal1 = m1.getComponentId();
				attrVal2 = m2.getComponentId();
			}
			else if ("ProjectId".equals(getSortAttr2()))
			{
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			}
			else if ("Name".equals(getSortAttr2()))
			{
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			}
			else if ("Description".equals(getSortAttr2()))
			{
				attrVal1 = m1.getDescription();
				attrVal2 = m2.getDescription();
			}
			else if ("TargetDate".equals(getSortAttr2()))
			{
				attrVal1 = m1.getTargetDate();
				attrVal2 = m2.getTargetDate();
			}
			else if ("ManHours".equals(getSortAttr2()))
			{
				attrVal1 = m1.getManHours();
				attrVal2 = m2.getManHours();
			}
			else if ("Budget".equals(getSortAttr2()))
			{
				attrVal1 = m1.getBudget();
				attrVal2 = m2.getBudget();
			}
			else if ("AttrOne".equals(getSortAttr2()))
			{
				attrVal1 = m1.getAttrOne();
				attrVal2 = m2.getAttrOne();
			}

			// If sortAttr2 names no known attribute, attrVal1 and attrVal2 still hold the primary
			// values that just tied, and those are compared again.
			return compareString(attrVal1, attrVal2);
		}

		return flag;
	}

}

/*
 * Orders BusinessFocusView objects by one named string attribute, with an optional second
 * attribute to break ties. The names and direction flags are handed to BaseComparator, whose
 * getSortAttr, getSortAttr2 and compareString drive each comparison; compare reads the chosen
 * getters and passes their values to compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class BusinessFocusViewComparator extends BaseComparator
{
	/**
	 * Both sort names must match a getter name exactly, such as "TotalValue"; isAscending and
	 * isNumber are only forwarded to the base class.
	 */
	public BusinessFocusViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2)
	{
		// Both arguments must be BusinessFocusView instances; any other type makes these casts
		// throw ClassCastException.
		BusinessFocusView m1 = (BusinessFocusView)o1;
		BusinessFocusView m2 = (BusinessFocusView)o2;

		// A sort name matching none of the branches below leaves both values as empty strings.
		String AttrVal1 = "";
		String AttrVal2 = "";

		// Compare string attributes
		if ("FocusId".equals(getSortAttr()))
		{
			AttrVal1 = m1.getFocusId();
			AttrVal2 = m2.getFocusId();
		}
		else if ("Name".equals(getSortAttr()))
		{
			AttrVal1 = m1.getName();
			AttrVal2 = m2.getName();
		}
		else if ("FocusAxis".equals(getSortAttr()))
		{
			AttrVal1 = m1.getFocusAxis();
			AttrVal2 = m2.getFocusAxis();
		}
		else if ("InvestmentAxis".equals(getSortAttr()))
		{
			AttrVal1 = m1.getInvestmentAxis();
			AttrVal2 = m2.getInvestmentAxis();
		}
		else if ("NumInvestments".equals(getSortAttr()))
		{
			AttrVal1 = m1.getNumInvestments();
			AttrVal2 = m2.getNumInvestments();
		}
		else if ("TotalValue".equals(getSortAttr()))
		{
			AttrVal1 = m1.getTotalValue();
			AttrVal2 = m2.getTotalValue();
		}
		else if ("Clipped".equals(getSortAttr()))
		{
			AttrVal1 = m1.getClipped();
			AttrVal2 = m2.getClipped();
		}

		int flag = compareString(AttrVal1, AttrVal2);

		// Process Secondary Sort Attribute
		if ( (getSortAttr2() != null) &&
				(getSortAttr2().length() > 0) &&
				(flag == 0))
		{
			// Compare string attributes
			if ("FocusId".equals(getSortAttr2()))
			{
				AttrVal1 = m1.getFocusId();
				AttrVal2 = m2.getFocusId();
			}
			else if ("Name".equals(getSortAttr2()))
			{
				AttrVal1 = m1.getName();
				AttrVal2 = m2.getName();
			}
			else if ("FocusAxis".equals(getSortAttr2()))
			{
				AttrVal1 = m1.getFocusAxis();
				AttrVal2 = m2.getFocusAxis();
			}
			else if ("InvestmentAxis".equals(getSortAttr2()))
			{
				AttrVal1 = m1.getInvestmentAxis();
				AttrVal2 = m2.getInvestmentAxis();
			}
			else if ("NumInvestments".equals(getSortAttr2()))
			{
				AttrVal1 = m1.getNumInvestments();
				AttrVal2 = m2.getNumInvestments();
			}
			else if ("TotalValue".equals(getSortAttr2()))
			{
				AttrVal1 = m1.getTotalValue();
				AttrVal2 = m2.getTotalValue();
			}
			else if ("Clipped".equals(getSortAttr2()))
			{
				AttrVal1 = m1.getClipped();
				AttrVal2 = m2.getClipped();
			}
			// The secondary result replaces the primary only when the primary was 0; e.g. two
			// views with equal Name, sorted with sortAttr2 "FocusId", are ordered by FocusId.
			return compareString(AttrVal1, AttrVal2);
		}

		// Return flag indicating result
		return flag;
	}
}

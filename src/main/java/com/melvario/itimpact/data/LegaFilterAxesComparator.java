/*
 * Orders two LegaFilterAxes records by one named text field, falling back to a second named field
 * only when the first comparison ties. The constructor passes both field names, the direction and
 * the number flag to BaseComparator, and compare reads the names back through getSortAttr and
 * getSortAttr2 and leaves the actual ordering to compareString. Both arguments are cast to
 * LegaFilterAxes, so any other type throws ClassCastException.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * The LegaFilterAxesComparator helps with sorting based on certain attributes.
 *
 */
public class LegaFilterAxesComparator  extends BaseComparator
{

	public LegaFilterAxesComparator(String sortAttr, String sortAttr2, boolean isAscending,
			boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);

	}	// LegaFilterAxesComparator


	@Override
	public int compare(Object o1, Object o2)
	{
		LegaFilterAxes m1 = (LegaFilterAxes)o1;
		LegaFilterAxes m2 = (LegaFilterAxes)o2;
		// Both start empty, so when the sort attribute names no field, compareString receives two
		// empty strings rather than field values.
		String attrVal1 = "";
		String attrVal2 = "";

		// Names must match a field name exactly, case included, because equals is used; for
		// example "userid" matches no branch.
		if( "UserId".equals(getSortAttr()) )
		{
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if( "LastViewId".equals(getSortAttr()) )
		{
			attrVal1 = m1.getLastViewId();
			attrVal2 = m2.getLastViewId();
		}
		else if( "BenefitAxis".equals(getSortAttr()) )
		{
			attrVal1 = m1.getBenefitAxis();
			attrVal2 = m2.getBenefitAxis();
		}
		else if( "InvestmentAxis".equals(getSortAttr()) )
		{
			attrVal1 = m1.getInvestmentAxis();
			attrVal2 = m2.getInvestmentAxis();
		}
		else if( "SizeAxis".equals(getSortAttr()) )
		{
			attrVal1 = m1.getSizeAxis();
			attrVal2 = m2.getSizeAxis();
		}
		else if( "FocusAxis".equals(getSortAttr()) )
		{
			attrVal1 = m1.getFocusAxis();
			attrVal2 = m2.getFocusAxis();
		}
		else if( "BreakdownAxis".equals(getSortAttr()) )
		{
			attrVal1 = m1.getBreakdownAxis();
			attrVal2 = m2.getBreakdownAxis();
		}
		else if( "IconColor".equals(getSortAttr()) )
		{
			attrVal1 = m1.getIconColor();
			attrVal2 = m2.getIconColor();
		}
		else if( "ImpactAxis".equals(getSortAttr()) )
		{
			attrVal1 = m1.getImpactAxis();
			attrVal2 = m2.getImpactAxis();
		}
		else if( "TimeAxis".equals(getSortAttr()) )
		{
			attrVal1 = m1.getTimeAxis();
			attrVal2 = m2.getTimeAxis();
		}
		else if( "ReportOptions".equals(getSortAttr()) )
		{
			attrVal1 = m1.getReportOptions();
			attrVal2 = m2.getReportOptions();
		}


		int flag = compareString(attrVal1, attrVal2);
		// The second key is used only when the first comparison returned 0 and a non-empty second
		// name is set; for example, sorting by TimeAxis then UserId orders two records with equal
		// TimeAxis by their UserId.
		if( (getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0))
		{
			// If the second name matches no branch, attrVal1 and attrVal2 still hold the first
			// field's values, so the tie is simply compared again.
			if( "UserId".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			}
			else if( "LastViewId".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getLastViewId();
				attrVal2 = m2.getLastViewId();
			}
			else if( "BenefitAxis".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getBenefitAxis();
				attrVal2 = m2.getBenefitAxis();
			}
			else if( "InvestmentAxis".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getInvestmentAxis();
				attrVal2 = m2.getInvestmentAxis();
			}
			else if( "SizeAxis".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getSizeAxis();
				attrVal2 = m2.getSizeAxis();
			}
			else if( "FocusAxis".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getFocusAxis();
				attrVal2 = m2.getFocusAxis();
			}
			else if( "BreakdownAxis".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getBreakdownAxis();
				attrVal2 = m2.getBreakdownAxis();
			}
			else if( "IconColor".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getIconColor();
				attrVal2 = m2.getIconColor();
			}
			else if( "ImpactAxis".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getImpactAxis();
				attrVal2 = m2.getImpactAxis();
			}
			else if( "TimeAxis".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getTimeAxis();
				attrVal2 = m2.getTimeAxis();
			}
			else if( "ReportOptions".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getReportOptions();
				attrVal2 = m2.getReportOptions();
			}

			flag = compareString(attrVal1, attrVal2);
		}

		return flag;

	}	// compare

}	// class LegaFilterAxesComparator

/*
 * Orders LegaFilter objects by one named string attribute, with an optional second attribute used
 * only to break ties. The attribute names and the ascending and numeric flags are held by
 * BaseComparator, and both comparisons go through its compareString. Each call casts both
 * arguments to LegaFilter, so the comparator only works on collections of that type.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaFilterComparator extends BaseComparator
{
    /**
     * sortAttr names the primary attribute and sortAttr2 the tie-breaker; a null or empty
     * sortAttr2 turns tie-breaking off.
     */
    public LegaFilterComparator (String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
    {
	super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        LegaFilter m1 = (LegaFilter) o1;
        LegaFilter m2 = (LegaFilter) o2;

	// Both values start empty, so a primary name that matches no branch below compares two empty
	// strings for every pair.
	String attrVal1 = "";
	String attrVal2 = "";
        // Names are matched exactly and case-sensitively, and every attribute, including the list
        // attributes and the SD and PCD bounds, is fetched as a String, so any numeric handling is
        // left to compareString.
        if ("UserId".equals (getSortAttr())) {
	    attrVal1 = m1.getUserId();
	    attrVal2 = m2.getUserId();
	} else if ("DepartmentList".equals (getSortAttr())) {
	    attrVal1 = m1.getDepartmentList();
	    attrVal2 = m2.getDepartmentList();
	} else if ("GroupList".equals (getSortAttr())) {
	    attrVal1 = m1.getGroupList();
	    attrVal2 = m2.getGroupList();
	} else if ("TypeList".equals (getSortAttr())) {
	    attrVal1 = m1.getTypeList();
	    attrVal2 = m2.getTypeList();
	} else if ("StatusList".equals (getSortAttr())) {
	    attrVal1 = m1.getStatusList();
	    attrVal2 = m2.getStatusList();
	} else if ("BenefitAxis".equals (getSortAttr())) {
	    attrVal1 = m1.getBenefitAxis();
	    attrVal2 = m2.getBenefitAxis();
	} else if ("InvestmentAxis".equals (getSortAttr())) {
	    attrVal1 = m1.getInvestmentAxis();
	    attrVal2 = m2.getInvestmentAxis();
	} else if ("FocusAxis".equals (getSortAttr())) {
	    attrVal1 = m1.getFocusAxis();
	    attrVal2 = m2.getFocusAxis();
	} else if ("BreakdownAxis".equals (getSortAttr())) {
	    attrVal1 = m1.getBreakdownAxis();
	    attrVal2 = m2.getBreakdownAxis();
	} else if ("IconColor".equals (getSortAttr())) {
	    attrVal1 = m1.getIconColor();
	    attrVal2 = m2.getIconColor();
	} else if ("ImpactAxis".equals (getSortAttr())) {
	    attrVal1 = m1.getImpactAxis();
	    attrVal2 = m2.getImpactAxis();
	} else if ("TimeAxis".equals (getSortAttr())) {
	    attrVal1 = m1.getTimeAxis();
	    attrVal2 = m2.getTimeAxis();
	} else if ("MinimumSD".equals (getSortAttr())) {
	    attrVal1 = m1.getMinimumSD();
	    attrVal2 = m2.getMinimumSD();
	} else if ("MaximumSD".equals (getSortAttr())) {
	    attrVal1 = m1.getMaximumSD();
	    attrVal2 = m2.getMaximumSD();
	} else if ("MinimumPCD".equals (getSortAttr())) {
	    attrVal1 = m1.getMinimumPCD();
	    attrVal2 = m2.getMinimumPCD();
	} else if ("MaximumPCD".equals (getSortAttr())) {
	    attrVal1 = m1.getMaximumPCD();
	    attrVal2 = m2.getMaximumPCD();
	}

	int flag = compareString(attrVal1, attrVal2);

	// Sort on second attribute if first compared equal otherwise return
	if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {

	    // Reached only on a primary tie: with BenefitAxis then UserId, two filters that both have
	    // BenefitAxis "High" and UserIds "a" and "b" are ordered by comparing "a" with "b".
	    if ("UserId".equals (getSortAttr2())) {
		attrVal1 = m1.getUserId();
		attrVal2 = m2.getUserId();
	    } else if ("DepartmentList".equals (getSortAttr2())) {
		attrVal1 = m1.getDepartmentList();
		attrVal2 = m2.getDepartmentList();
	    } else if ("GroupList".equals (getSortAttr2())) {
		attrVal1 = m1.getGroupList();
		attrVal2 = m2.getGroupList();
	    } else if ("TypeList".equals (getSortAttr2())) {
		attrVal1 = m1.getTypeList();
		attrVal2 = m2.getTypeList();
	    } else if ("StatusList".equals (getSortAttr2())) {
		attrVal1 = m1.getStatusList();
		attrVal2 = m2.getStatusList();
	    } else if ("BenefitAxis".equals (getSortAttr2())) {
		attrVal1 = m1.getBenefitAxis();
		attrVal2 = m2.getBenefitAxis();
	    } else if ("InvestmentAxis".equals (getSortAttr2())) {
		attrVal1 = m1.getInvestmentAxis();
		attrVal2 = m2.getInvestmentAxis();
	    } else if ("FocusAxis".equals (getSortAttr2())) {
		attrVal1 = m1.getFocusAxis();
		attrVal2 = m2.getFocusAxis();
	    } else if ("BreakdownAxis".equals (getSortAttr2())) {
		attrVal1 = m1.getBreakdownAxis();
		attrVal2 = m2.getBreakdownAxis();
	    } else if ("IconColor".equals (getSortAttr2())) {
		attrVal1 = m1.getIconColor();
		attrVal2 = m2.getIconColor();
	    } else if ("ImpactAxis".equals (getSortAttr2())) {
		attrVal1 = m1.getImpactAxis();
		attrVal2 = m2.getImpactAxis();
	    } else if ("TimeAxis".equals (getSortAttr2())) {
		attrVal1 = m1.getTimeAxis();
		attrVal2 = m2.getTimeAxis();
	    } else if ("MinimumSD".equals (getSortAttr2())) {
		attrVal1 = m1.getMinimumSD();
		attrVal2 = m2.getMinimumSD();
	    } else if ("MaximumSD".equals (getSortAttr2())) {
		attrVal1 = m1.getMaximumSD();
		attrVal2 = m2.getMaximumSD();
	    } else if ("MinimumPCD".equals (getSortAttr2())) {
		attrVal1 = m1.getMinimumPCD();
		attrVal2 = m2.getMinimumPCD();
	    } else if ("MaximumPCD".equals (getSortAttr2())) {
		attrVal1 = m1.getMaximumPCD();
		attrVal2 = m2.getMaximumPCD();
	    }

	    // If sortAttr2 matched no branch, attrVal1 and attrVal2 still hold the primary values,
	    // which already compared equal, so the pair stays tied.
	    return compareString(attrVal1, attrVal2);
	}

	// When there is no tie or no secondary attribute, the primary comparison alone decides the
	// order.
	return flag;
    }

}

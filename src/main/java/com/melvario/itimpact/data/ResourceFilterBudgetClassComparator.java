/*
 * Sorts ResourceFilterBudgetClass objects by the attribute named in getSortAttr, comparing its
 * string values with compareString. Only when those compare equal and getSortAttr2 is non-empty
 * does the second named attribute decide the order.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders ResourceFilterBudgetClass objects by one attribute with an optional tie-break attribute.
 */
public class ResourceFilterBudgetClassComparator extends BaseComparator
{
  public ResourceFilterBudgetClassComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
  {
     super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  public int compare(Object o1, Object o2)
  {
		ResourceFilterBudgetClass m1, m2;
		m1 = (ResourceFilterBudgetClass)o1;
		m2 = (ResourceFilterBudgetClass)o2;
		String attrVal1 = "";
		String attrVal2 = "";

		// A name other than the three keys leaves both values as empty strings.
		if( "UserId".equals(getSortAttr()) ) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if( "FilterId".equals(getSortAttr()) ) {
			attrVal1 = m1.getFilterId();
			attrVal2 = m2.getFilterId();
		} else if( "BudgetClassId".equals(getSortAttr()) ) {
			attrVal1 = m1.getBudgetClassId();
			attrVal2 = m2.getBudgetClassId();
		}
		int flag = compareString(attrVal1, attrVal2);
		if( getSortAttr2() != null && getSortAttr2().length() > 0 ) {
			// If getSortAttr2 names none of the three keys, the primary values, which already
			// compared equal, are compared again.
			if( flag == 0 ) {
				if( "UserId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getUserId();
					attrVal2 = m2.getUserId();
				} else if( "FilterId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getFilterId();
					attrVal2 = m2.getFilterId();
				} else if( "BudgetClassId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getBudgetClassId();
					attrVal2 = m2.getBudgetClassId();
				}
				return compareString(attrVal1, attrVal2);
			} else {
				return flag;
			}
		} else {
			return flag;
		}
	}
}

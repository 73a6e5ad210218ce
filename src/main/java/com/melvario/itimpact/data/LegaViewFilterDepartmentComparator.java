/*
 * Compares two LegaViewFilterDepartment objects by the id named in sortAttr and, only when those
 * values are equal, by the id named in sortAttr2. The ascending and number flags go to
 * BaseComparator, while compare itself always goes through compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders LegaViewFilterDepartment objects by one attribute with an optional tie-break attribute.
 */
public class LegaViewFilterDepartmentComparator extends BaseComparator
{
  public LegaViewFilterDepartmentComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
  {
     super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  public int compare(Object o1, Object o2)
  {
		LegaViewFilterDepartment m1, m2;
		m1 = (LegaViewFilterDepartment)o1;
		m2 = (LegaViewFilterDepartment)o2;
		String attrVal1 = "";
		String attrVal2 = "";

		// An attribute name other than the three ids leaves both values as empty strings.
		if( "UserId".equals(getSortAttr()) ) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if( "LegaViewFilterId".equals(getSortAttr()) ) {
			attrVal1 = m1.getLegaViewFilterId();
			attrVal2 = m2.getLegaViewFilterId();
		} else if( "DepartmentId".equals(getSortAttr()) ) {
			attrVal1 = m1.getDepartmentId();
			attrVal2 = m2.getDepartmentId();
		}
		int flag = compareString(attrVal1, attrVal2);
		// For example, sortAttr "DepartmentId" with sortAttr2 "UserId" puts two items with
		// department "d1" in user id order.
		if( getSortAttr2() != null && getSortAttr2().length() > 0 ) {
			if( flag == 0 ) {
				if( "UserId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getUserId();
					attrVal2 = m2.getUserId();
				} else if( "LegaViewFilterId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getLegaViewFilterId();
					attrVal2 = m2.getLegaViewFilterId();
				} else if( "DepartmentId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getDepartmentId();
					attrVal2 = m2.getDepartmentId();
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

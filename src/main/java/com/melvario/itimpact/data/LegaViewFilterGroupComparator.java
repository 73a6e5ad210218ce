/*
 * Orders LegaViewFilterGroup objects by one named attribute, falling back to a second attribute
 * only when the first compares equal. BaseComparator holds the attribute names, the direction and
 * the numeric flag, and each value comparison goes through its inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaViewFilterGroupComparator extends BaseComparator
{
  public LegaViewFilterGroupComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
  {
     super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  public int compare(Object o1, Object o2)
  {
		LegaViewFilterGroup m1, m2;
		m1 = (LegaViewFilterGroup)o1;
		m2 = (LegaViewFilterGroup)o2;
		// An unrecognised attribute name leaves both values empty, so every pair compares the same
		// two empty strings.
		String attrVal1 = "";
		String attrVal2 = "";

		if( "UserId".equals(getSortAttr()) ) { 
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if( "LegaViewFilterId".equals(getSortAttr()) ) { 
			attrVal1 = m1.getLegaViewFilterId();
			attrVal2 = m2.getLegaViewFilterId();
		} else if( "GroupId".equals(getSortAttr()) ) { 
			attrVal1 = m1.getGroupId();
			attrVal2 = m2.getGroupId();
		}
		int flag = compareString(attrVal1, attrVal2);
		// With sortAttr "GroupId" and sortAttr2 "UserId", two groups sharing GroupId "G1" give
		// flag 0 and are then ordered by UserId.
		if( getSortAttr2() != null && getSortAttr2().length() > 0 ) {
			if( flag == 0 ) {
				if( "UserId".equals(getSortAttr2()) ) { 
					attrVal1 = m1.getUserId();
					attrVal2 = m2.getUserId();
				} else if( "LegaViewFilterId".equals(getSortAttr2()) ) { 
					attrVal1 = m1.getLegaViewFilterId();
					attrVal2 = m2.getLegaViewFilterId();
				} else if( "GroupId".equals(getSortAttr2()) ) { 
					attrVal1 = m1.getGroupId();
					attrVal2 = m2.getGroupId();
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

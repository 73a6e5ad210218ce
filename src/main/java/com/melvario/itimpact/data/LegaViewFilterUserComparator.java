/*
 * Compares two LegaViewFilterUser records by the string value of the attribute named by
 * getSortAttr, and only when that ties, by the attribute named by getSortAttr2; both names and
 * compareString come from BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders LegaViewFilterUser objects by one attribute with an optional tie-break attribute.
 */
public class LegaViewFilterUserComparator extends BaseComparator
{
  public LegaViewFilterUserComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
  {
     super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  public int compare(Object o1, Object o2)
  {
		LegaViewFilterUser m1, m2;
		// Any argument that is not a LegaViewFilterUser makes the cast throw ClassCastException.
		m1 = (LegaViewFilterUser)o1;
		m2 = (LegaViewFilterUser)o2;
		String attrVal1 = "";
		String attrVal2 = "";

		// Names are matched exactly and case-sensitively; any name other than these three leaves
		// both values as empty strings.
		if( "UserId".equals(getSortAttr()) ) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if( "LegaViewFilterId".equals(getSortAttr()) ) {
			attrVal1 = m1.getLegaViewFilterId();
			attrVal2 = m2.getLegaViewFilterId();
		} else if( "TempoUserId".equals(getSortAttr()) ) {
			attrVal1 = m1.getTempoUserId();
			attrVal2 = m2.getTempoUserId();
		}
		int flag = compareString(attrVal1, attrVal2);
		if( getSortAttr2() != null && getSortAttr2().length() > 0 ) {
			if( flag == 0 ) {
				// An unrecognised secondary name keeps the primary values, which already tied, and
				// compares them again.
				if( "UserId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getUserId();
					attrVal2 = m2.getUserId();
				} else if( "LegaViewFilterId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getLegaViewFilterId();
					attrVal2 = m2.getLegaViewFilterId();
				} else if( "TempoUserId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getTempoUserId();
					attrVal2 = m2.getTempoUserId();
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

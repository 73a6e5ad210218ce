/*
 * Compares two ResourceFilterSkillClass objects for sorting by the attribute named in sortAttr,
 * which is one of UserId, FilterId or SkillClassId. When the first values tie and sortAttr2 is
 * non-empty, it then compares by sortAttr2. Both values go to the inherited compareString, and an
 * unrecognised name leaves both values as empty strings.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders ResourceFilterSkillClass objects by one attribute with an optional tie-break attribute.
 */
public class ResourceFilterSkillClassComparator extends BaseComparator
{
  public ResourceFilterSkillClassComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
  {
     super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  public int compare(Object o1, Object o2)
  {
		ResourceFilterSkillClass m1, m2;
		m1 = (ResourceFilterSkillClass)o1;
		m2 = (ResourceFilterSkillClass)o2;
		String attrVal1 = "";
		String attrVal2 = "";

		if( "UserId".equals(getSortAttr()) ) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if( "FilterId".equals(getSortAttr()) ) {
			attrVal1 = m1.getFilterId();
			attrVal2 = m2.getFilterId();
		} else if( "SkillClassId".equals(getSortAttr()) ) {
			attrVal1 = m1.getSkillClassId();
			attrVal2 = m2.getSkillClassId();
		}
		// The secondary attribute is read only when this primary result is 0. For example, when
		// sorting by FilterId then UserId, two items with the same FilterId are ordered by UserId.
		int flag = compareString(attrVal1, attrVal2);
		if( getSortAttr2() != null && getSortAttr2().length() > 0 ) {
			if( flag == 0 ) {
				if( "UserId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getUserId();
					attrVal2 = m2.getUserId();
				} else if( "FilterId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getFilterId();
					attrVal2 = m2.getFilterId();
				} else if( "SkillClassId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getSkillClassId();
					attrVal2 = m2.getSkillClassId();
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

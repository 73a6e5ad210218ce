/*
 * Orders LegaSummaryType objects by the attribute named as the primary sort key and falls back to
 * the secondary one on a tie, comparing each pair of values with the inherited compareString. The
 * direction and numeric flags are only handed on to BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaSummaryTypeComparator extends BaseComparator {

        public LegaSummaryTypeComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
			super(sortAttr, sortAttr2, isAscending, isNumber);
		}

		public int compare(Object o1, Object o2) {
      LegaSummaryType m1 = (LegaSummaryType) o1;
      LegaSummaryType m2 = (LegaSummaryType) o2;
      // An unrecognised attribute name leaves both values "", so every pair compares equal on that
      // key.
      String attrVal1 = "";
      String attrVal2 = "";
      if ("LegaSummaryTypeId".equals(getSortAttr())) {
         attrVal1 = m1.getLegaSummaryTypeId();
         attrVal2 = m2.getLegaSummaryTypeId();
        }
        else if ("Name".equals(getSortAttr())) {
         attrVal1 = m1.getName();
         attrVal2 = m2.getName();
        }
        int flag = compareString(attrVal1, attrVal2);
        // The secondary attribute is used only when it is set and the primary comparison gave 0.
        // For example, two types both named "Disk" with sortAttr2 "LegaSummaryTypeId" are ordered
        // by id.
        if((getSortAttr2() != null && getSortAttr2().length() > 0) &&  flag == 0)  {
          if ("LegaSummaryTypeId".equals(getSortAttr2())) {
             attrVal1 = m1.getLegaSummaryTypeId();
             attrVal2 = m2.getLegaSummaryTypeId();
          }
          else if ("Name".equals(getSortAttr2())) {
             attrVal1 = m1.getName();
             attrVal2 = m2.getName();
          }
          flag = compareString(attrVal1, attrVal2);
        }
        return flag;
	}

}

/*
 * Orders LegaViewFilterType records by one named id attribute using the inherited compareString,
 * and by a second named attribute only when the first ties. The constructor passes all sort
 * settings to BaseComparator, which keeps them.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaViewFilterTypeComparator extends BaseComparator
{

  public LegaViewFilterTypeComparator(String sortAttr, String sortAttr2, boolean asc, boolean numtype)
  {
    super(sortAttr, sortAttr2, asc, numtype);
  }

  public int compare(Object o1, Object o2)
  {
    LegaViewFilterType m1 = (LegaViewFilterType) o1;
    LegaViewFilterType m2 = (LegaViewFilterType) o2;

    // An attribute name that matches none of the three leaves both values as empty strings.
    String attrVal1 = "", attrVal2 = "";
 
    if ("UserId".equals(getSortAttr())) {
      attrVal1 = m1.getUserId();
      attrVal2 = m2.getUserId();
    }
    else if ("LegaViewFilterId".equals(getSortAttr())) {
      attrVal1 = m1.getLegaViewFilterId();
      attrVal2 = m2.getLegaViewFilterId();
    }
    else if ("TypeId".equals(getSortAttr())) {
      attrVal1 = m1.getTypeId();
      attrVal2 = m2.getTypeId();
    }

     int flag = compareString(attrVal1, attrVal2);

    // fall back to the second attribute only on a tie
    if (getSortAttr2() != null && getSortAttr2().length() > 0) {
      // Example: sorting by UserId then TypeId, two records that both have user u1 are ordered by
      // their type ids; records with different users never reach this branch.
      if (flag == 0) {

        if ("UserId".equals(getSortAttr2())) {
          attrVal1 = m1.getUserId();
          attrVal2 = m2.getUserId();
        }
        else if ("LegaViewFilterId".equals(getSortAttr2())) {
          attrVal1 = m1.getLegaViewFilterId();
          attrVal2 = m2.getLegaViewFilterId();
        }
        else if ("TypeId".equals(getSortAttr2())) {
          attrVal1 = m1.getTypeId();
          attrVal2 = m2.getTypeId();
        }

	return compareString(attrVal1, attrVal2);
      }
    }

     return flag;
  }

}

/*
 * Orders two ResourceStatus objects by a named field, StatusId or StatusName, with an optional
 * second field that only breaks ties. The names and flags go to BaseComparator, and compare reads
 * the names back and leaves the string comparison to compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ResourceStatusComparator extends BaseComparator {


  public ResourceStatusComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
    super(sortAttr, sortAttr2, isAscending, isNumber);
  }


  public int compare(Object o1, Object o2) {
    ResourceStatus m1 = (ResourceStatus) o1;
    ResourceStatus m2 = (ResourceStatus) o2;

    String attrVal1 = "";
    String attrVal2 = "";

    if ("StatusId".equals(getSortAttr())) {
      attrVal1 = m1.getStatusId();
      attrVal2 = m2.getStatusId();
    } else if ("StatusName".equals(getSortAttr())) {
      attrVal1 = m1.getStatusName();
      attrVal2 = m2.getStatusName();
    } 

    int flag = compareString(attrVal1,attrVal2);

    // The second attribute is used only when it is non-empty and the first comparison gave 0. For
    // example, two entries both named Open are then ordered by StatusId.
    if ((getSortAttr2() != null) && 
        (getSortAttr2().length() > 0) && 
        (flag == 0))
    {
      if ("StatusId".equals(getSortAttr2())) {
        attrVal1 = m1.getStatusId();
        attrVal2 = m2.getStatusId();
      } else if ("StatusName".equals(getSortAttr2())) {
        attrVal1 = m1.getStatusName();
        attrVal2 = m2.getStatusName();
      } 

      return compareString(attrVal1,attrVal2);
    }
    return flag; 
  }
}

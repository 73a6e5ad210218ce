/*
 * Orders PolicyComponentXML objects by RoleId or PolicyComponentId, as named in the sort
 * attributes kept by BaseComparator, and compares the values with its compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PolicyComponentXMLComparator extends BaseComparator {
  public PolicyComponentXMLComparator(String sortAttr, String sortAttr2, boolean ascending, boolean number) {
    super(sortAttr, sortAttr2, ascending, number);
  }

  public int compare(Object o1, Object o2) {
    PolicyComponentXML m1 = (PolicyComponentXML) o1;
    PolicyComponentXML m2 = (PolicyComponentXML) o2;
    String attrVal1 = "";
    String attrVal2 = "";
    if ("RoleId".equals(getSortAttr())) {
      attrVal1 = m1.getRoleId();
      attrVal2 = m2.getRoleId();
    } else if ("PolicyComponentId".equals(getSortAttr())) {
      attrVal1 = m1.getPolicyComponentId();
      attrVal2 = m2.getPolicyComponentId();
    }
    // An attribute name that isn't recognised leaves both values as empty strings, so that key
    // ties. The secondary attribute is used only on a tie. For example, with sorting by RoleId
    // then PolicyComponentId, two objects whose RoleId is "R1" are ordered by PolicyComponentId.
    int flag = compareString( attrVal1, attrVal2 );
    if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
      if ("RoleId".equals(getSortAttr2())) {
        attrVal1 = m1.getRoleId();
        attrVal2 = m2.getRoleId();
      } else if ("PolicyComponentId".equals(getSortAttr2())) {
        attrVal1 = m1.getPolicyComponentId();
        attrVal2 = m2.getPolicyComponentId();
      }
      return compareString( attrVal1, attrVal2 );
    }
    return flag;
  }
}

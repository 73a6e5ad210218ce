/*
 * Orders LegaFormGroupValue objects by the attribute named in the settings held by BaseComparator,
 * using its compareString. It falls back to the second attribute only when the first gives 0. An
 * unrecognised name leaves both values as "", so compareString gets the same empty string on both
 * sides. Arguments that are not LegaFormGroupValue instances throw ClassCastException.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaFormGroupValueComparator extends BaseComparator {

  public LegaFormGroupValueComparator(String sortAttr, String sortAttr2, 
				boolean isAscending, boolean isNumber) {
    super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  @Override
  public int compare(Object o1, Object o2) {
      LegaFormGroupValue m1 = (LegaFormGroupValue) o1;
      LegaFormGroupValue m2 = (LegaFormGroupValue) o2; 
      String attrVal1 = "";
      String attrVal2 = "";
      // retrieve the attr to sort on
      if("LegaFormId".equals(getSortAttr())) {
        attrVal1 = m1.getLegaFormId();
        attrVal2 = m2.getLegaFormId();
      }
      else if("GroupId".equals(getSortAttr())) {
        attrVal1 = m1.getGroupId();
        attrVal2 = m2.getGroupId();
      }

      // general compare
      int flag = compareString(attrVal1, attrVal2);

      // check attr2
      // if the 1st compare was a tie
      if(getSortAttr2()!=null && getSortAttr2().length()>0 && flag==0) {
          if("LegaFormId".equals(getSortAttr2())) {
            attrVal1 = m1.getLegaFormId();
            attrVal2 = m2.getLegaFormId();
          }
          else if("GroupId".equals(getSortAttr2())) {
            attrVal1 = m1.getGroupId();
            attrVal2 = m2.getGroupId();
          }
          // second pass compare
          return compareString(attrVal1, attrVal2); 
      }
      return flag;
  }
}

/*
 * Orders SummaryForm objects by one named text attribute, and falls back to a second attribute
 * only when the first compares equal. Both attribute names, the direction and the numeric flag are
 * held by the base class. SummaryFormSet.sortObjects builds one of these for each sort and passes
 * it to Arrays.sort.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class SummaryFormComparator extends BaseComparator {
 
  public SummaryFormComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
    super(sortAttr, sortAttr2, isAscending, isNumber);
    
  }
  
  @Override
  public int compare(Object o1, Object o2) {
    // Both arguments must be SummaryForm instances; anything else throws ClassCastException.
    SummaryForm m1 = (SummaryForm) o1;
    SummaryForm m2 = (SummaryForm) o2;
    String attrVal1 = "";
    String attrVal2 = "";
    // Only four attribute names are recognized, and IncludeProjectId is not one of them; an
    // unrecognized name leaves both values as empty strings.
    if ("LegaFormId".equals(getSortAttr())) {
      attrVal1 = m1.getLegaFormId();
      attrVal2 = m2.getLegaFormId();
    }
    else if ("Name".equals(getSortAttr())) {
      attrVal1 = m1.getName();
      attrVal2 = m2.getName();
    }
    else if ("Description".equals(getSortAttr())) {
      attrVal1 = m1.getDescription();
      attrVal2 = m2.getDescription();
    }
    else if ("ResponseOptions".equals(getSortAttr())) {
      attrVal1 = m1.getResponseOptions();
      attrVal2 = m2.getResponseOptions();
    }
    int flag = compareString(attrVal1, attrVal2);
    
    // The secondary key is read only on a tie. If the secondary name is unrecognized, the primary
    // values are compared again.
    if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
      if ("LegaFormId".equals(getSortAttr2())) {
        attrVal1 = m1.getLegaFormId();
        attrVal2 = m2.getLegaFormId();
      }
      else if ("Name".equals(getSortAttr2())) {
        attrVal1 = m1.getName();
        attrVal2 = m2.getName();
      }
      else if ("Description".equals(getSortAttr2())) {
        attrVal1 = m1.getDescription();
        attrVal2 = m2.getDescription();
      }
      else if ("ResponseOptions".equals(getSortAttr2())) {
        attrVal1 = m1.getResponseOptions();
        attrVal2 = m2.getResponseOptions();
      }
      return compareString(attrVal1, attrVal2);
    }
    return flag;
  }

}

/*
 * Orders WorkflowProcessTypeValue records by ProcessId or TypeId, with an optional second
 * attribute to break ties; the sort names and flags are held by the base class.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class WorkflowProcessTypeValueComparator extends BaseComparator {

  /** Constructor */
  public WorkflowProcessTypeValueComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
    super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  public int compare(Object o1, Object o2) {

    WorkflowProcessTypeValue m1 = (WorkflowProcessTypeValue)o1;
    WorkflowProcessTypeValue m2 = (WorkflowProcessTypeValue)o2;

    String attrVal1 = "";
    String attrVal2 = "";
		// An unrecognised sort name leaves both values empty, so compareString is given two empty
		// strings.
		if ("ProcessId".equals(getSortAttr())) {
      attrVal1 = m1.getProcessId();
      attrVal2 = m2.getProcessId();
		} else if ("TypeId".equals(getSortAttr())) {
      attrVal1 = m1.getTypeId();
      attrVal2 = m2.getTypeId();
    }

    int flag = compareString(attrVal1, attrVal2);

    // The second attribute is read only on a tie: sorting by TypeId then ProcessId orders records
    // that share a TypeId by their ProcessId.
    if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
      if ("ProcessId".equals(getSortAttr2())) {
        attrVal1 = m1.getProcessId();
        attrVal2 = m2.getProcessId();
      } else if ("TypeId".equals(getSortAttr2())) {
        attrVal1 = m1.getTypeId();
        attrVal2 = m2.getTypeId();
      }
      return compareString(attrVal1, attrVal2);
    } else
      return flag;
  }

}

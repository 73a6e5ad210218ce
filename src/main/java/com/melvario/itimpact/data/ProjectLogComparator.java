/*
 * Orders ProjectLog records by one named attribute and optionally a second one that only breaks
 * ties. The constructor hands both attribute names and the ascending and numeric flags to
 * BaseComparator. compare reads the names back through getSortAttr and getSortAttr2 to choose
 * which string getters to call on each record. The two chosen strings are then compared by the
 * inherited compareString. ProjectLogSet.sortObjects builds one of these comparators and passes it
 * to Arrays.sort.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ProjectLogComparator extends com.melvario.platform.data.BaseComparator {

  public ProjectLogComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
    super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  /**
   * Both arguments must be ProjectLog instances, or the casts throw ClassCastException. If the
   * primary name matches none of the eight branches, both values stay empty strings and are
   * compared as such.
   */
  public int compare(Object o1, Object o2) {
    ProjectLog m1 = (ProjectLog) o1;
    ProjectLog m2 = (ProjectLog) o2;
    String attrVal1 = "";
    String attrVal2 = "";

    if ("LogId".equals(getSortAttr())) {
      attrVal1 = m1.getLogId();
      attrVal2 = m2.getLogId();
    } else if ("LogTime".equals(getSortAttr())) {
      attrVal1 = m1.getLogTime();
      attrVal2 = m2.getLogTime();
    } else if ("ProjectId".equals(getSortAttr())) {
      attrVal1 = m1.getProjectId();
      attrVal2 = m2.getProjectId();
    } else if ("UserId".equals(getSortAttr())) {
      attrVal1 = m1.getUserId();
      attrVal2 = m2.getUserId();
    } else if ("UserNameDepartment".equals(getSortAttr())) {
      attrVal1 = m1.getUserNameDepartment();
      attrVal2 = m2.getUserNameDepartment();
    } else if ("AttrName".equals(getSortAttr())) {
      attrVal1 = m1.getAttrName();
      attrVal2 = m2.getAttrName();
    } else if ("AttrValue".equals(getSortAttr())) {
      attrVal1 = m1.getAttrValue();
      attrVal2 = m2.getAttrValue();
    } else if ("ChangeComment".equals(getSortAttr())) {
      attrVal1 = m1.getChangeComment();
      attrVal2 = m2.getChangeComment();
    } 

    int flag = compareString(attrVal1,attrVal2);

    // The secondary attribute is used only when it is non-null and non-empty and the primary
    // values compared equal. For example, with UserId then LogTime, two entries from the same user
    // are ordered by LogTime. An unknown secondary name leaves the primary values in place, so
    // they are compared again.
    if (getSortAttr2() != null) {
      if (getSortAttr2().length() > 0) {
        if (flag == 0) {
          if ("LogId".equals(getSortAttr2())) {
            attrVal1 = m1.getLogId();
            attrVal2 = m2.getLogId();
          } else if ("LogTime".equals(getSortAttr2())) {
            attrVal1 = m1.getLogTime();
            attrVal2 = m2.getLogTime();
          } else if ("ProjectId".equals(getSortAttr2())) {
            attrVal1 = m1.getProjectId();
            attrVal2 = m2.getProjectId();
          } else if ("UserId".equals(getSortAttr2())) {
            attrVal1 = m1.getUserId();
            attrVal2 = m2.getUserId();
          } else if ("UserNameDepartment".equals(getSortAttr2())) {
            attrVal1 = m1.getUserNameDepartment();
            attrVal2 = m2.getUserNameDepartment();
          } else if ("AttrName".equals(getSortAttr2())) {
            attrVal1 = m1.getAttrName();
            attrVal2 = m2.getAttrName();
          } else if ("AttrValue".equals(getSortAttr2())) {
            attrVal1 = m1.getAttrValue();
            attrVal2 = m2.getAttrValue();
          } else if ("ChangeComment".equals(getSortAttr2())) {
            attrVal1 = m1.getChangeComment();
            attrVal2 = m2.getChangeComment();
          } 
          return(compareString(attrVal1, attrVal2));
        }
      }
    }

    return(flag);
  }
}

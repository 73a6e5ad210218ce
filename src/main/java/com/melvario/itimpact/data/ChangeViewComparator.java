/*
 * Orders ChangeView objects by one named string field, with an optional second field to break
 * ties. The names held by BaseComparator as sortAttr and sortAttr2 are matched here,
 * case-sensitively, against the nine string field names. The values read for those fields are then
 * handed to the inherited compareString. The ascending and number flags go only to the superclass
 * constructor.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ChangeViewComparator extends BaseComparator {

public ChangeViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
super(sortAttr, sortAttr2, isAscending, isNumber);
}

public int compare(Object obj1, Object obj2) {
// The casts mean any argument that is not a ChangeView throws ClassCastException.
ChangeView m1 = (ChangeView) obj1;
ChangeView m2 = (ChangeView) obj2;
String attrVal1 = "";
String attrVal2 = "";
// A sort name that matches no branch leaves both values as empty strings, and AttrVector cannot be
// chosen as a sort field.
if ("LogId".equals(getSortAttr())) {
attrVal1 = m1.getLogId();
attrVal2 = m2.getLogId();
}
else if ("LogTime".equals(getSortAttr())) {
attrVal1 = m1.getLogTime();
attrVal2 = m2.getLogTime();
}
else if ("F_LogTime".equals(getSortAttr())) {
attrVal1 = m1.getF_LogTime();
attrVal2 = m2.getF_LogTime();
}
else if ("ProjectId".equals(getSortAttr())) {
attrVal1 = m1.getProjectId();
attrVal2 = m2.getProjectId();
}
else if ("UserId".equals(getSortAttr())) {
attrVal1 = m1.getUserId();
attrVal2 = m2.getUserId();
}
else if ("UserName".equals(getSortAttr())) {
attrVal1 = m1.getUserName();
attrVal2 = m2.getUserName();
}
else if ("AttrName".equals(getSortAttr())) {
attrVal1 = m1.getAttrName();
attrVal2 = m2.getAttrName();
}
else if ("FirstAttr".equals(getSortAttr())) {
attrVal1 = m1.getFirstAttr();
attrVal2 = m2.getFirstAttr();
}
else if ("CommentTag".equals(getSortAttr())) {
attrVal1 = m1.getCommentTag();
attrVal2 = m2.getCommentTag();
}
int flag = compareString(attrVal1, attrVal2);
// The second key is used only when it is set and the first comparison returned 0. If its name
// matches no branch, attrVal1 and attrVal2 still hold the first key's values, and those are
// compared again.
if ((getSortAttr2() != null) && (getSortAttr2().length() > 0)) {
if (flag == 0) {
if ("LogId".equals(getSortAttr2())) {
attrVal1 = m1.getLogId();
attrVal2 = m2.getLogId();
}
else if ("LogTime".equals(getSortAttr2())) {
attrVal1 = m1.getLogTime();
attrVal2 = m2.getLogTime();
}
else if ("F_LogTime".equals(getSortAttr2())) {
attrVal1 = m1.getF_LogTime();
attrVal2 = m2.getF_LogTime();
}
else if ("ProjectId".equals(getSortAttr2())) {
attrVal1 = m1.getProjectId();
attrVal2 = m2.getProjectId();
}
else if ("UserId".equals(getSortAttr2())) {
attrVal1 = m1.getUserId();
attrVal2 = m2.getUserId();
}
else if ("UserName".equals(getSortAttr2())) {
attrVal1 = m1.getUserName();
attrVal2 = m2.getUserName();
}
else if ("AttrName".equals(getSortAttr2())) {
attrVal1 = m1.getAttrName();
attrVal2 = m2.getAttrName();
}
else if ("FirstAttr".equals(getSortAttr2())) {
attrVal1 = m1.getFirstAttr();
attrVal2 = m2.getFirstAttr();
}
else if ("CommentTag".equals(getSortAttr2())) {
attrVal1 = m1.getCommentTag();
attrVal2 = m2.getCommentTag();
}
return compareString(attrVal1, attrVal2);
}
}
return flag;
}

}

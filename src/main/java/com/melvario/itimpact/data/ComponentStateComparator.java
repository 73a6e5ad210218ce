package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * This is the class that compares the contents of two ComponentState objects
 * and used for sorting ComponentState objects
 */
public class ComponentStateComparator extends BaseComparator {

/**
 * Constructor
 *
 * @param sortAttr		The name of the ComponentState object attribute to sort on
 * @param sortAttr2	The optional name of the 2nd level 	ComponentState object attribute to sort on
 * @param isAscending	Set to true for ascending sort, and false for descending sort
 * @param isNumber		Set to true if the objects have a field of type Number
 */
public ComponentStateComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
// The flags are stored by BaseComparator, but compare never checks isAscending or isNumber; it
// always uses compareString.
super(sortAttr, sortAttr2, isAscending, isNumber);
}

/**
 * The main comparison methods of this class
 *
 * @param o1		ComponentState object 1 to compare on sort column
 * @param o2		ComponentState object 2 to compare on sort column
 * @return int		The comparison result per the java.util.Comparator interface specs
 */
public int compare(Object o1, Object o2) {

ComponentState m1 = (ComponentState)o1;
ComponentState m2 = (ComponentState)o2;
String attrVal1 = "";
String attrVal2 = "";

// An unknown sort attribute leaves both values as "", so all objects compare equal and the second
// level decides.
if ("UserId".equals(getSortAttr())) {
attrVal1 = m1.getUserId();
attrVal2 = m2.getUserId();
} else if ("ProjectId".equals(getSortAttr())) {
attrVal1 = m1.getProjectId();
attrVal2 = m2.getProjectId();
} else if ("ComponentId".equals(getSortAttr())) {
attrVal1 = m1.getComponentId();
attrVal2 = m2.getComponentId();
} else if ("Expanded".equals(getSortAttr())) {
attrVal1 = m1.getExpanded();
attrVal2 = m2.getExpanded();
}
// Return the comparison
int flag = compareString(attrVal1, attrVal2);
// The second attribute breaks ties only when it is non-empty.
if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
if ("UserId".equals(getSortAttr2())) {
attrVal1 = m1.getUserId();
attrVal2 = m2.getUserId();
} else if ("ProjectId".equals(getSortAttr2())) {
attrVal1 = m1.getProjectId();
attrVal2 = m2.getProjectId();
} else if ("ComponentId".equals(getSortAttr2())) {
attrVal1 = m1.getComponentId();
attrVal2 = m2.getComponentId();
} else if ("Expanded".equals(getSortAttr2())) {
attrVal1 = m1.getExpanded();
attrVal2 = m2.getExpanded();
}
return compareString(attrVal1, attrVal2);
}
return flag;
}
}

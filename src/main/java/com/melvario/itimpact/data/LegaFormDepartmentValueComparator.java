package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaFormDepartmentValueComparator extends BaseComparator {

	public LegaFormDepartmentValueComparator(
			String sortAttr, 
			String sortAttr2,
			boolean isAscending,
			boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

/**
 * Implementation of the compare method.
 * Compares two Objects for their attribute values according to the 
 * particular attribute set in a key.  Uses the second sort attribute,
 * if set, as secondary key.
 * <P>
 *
 * @param       obj1 the object one
 * @param       obj2 the object two
 * @return      int method flag value 
 */
	@Override
	public int compare(Object obj1, Object obj2) {
		LegaFormDepartmentValue m1 = (LegaFormDepartmentValue)obj1;
		LegaFormDepartmentValue m2 = (LegaFormDepartmentValue)obj2;
	
		String attrVal1 = "";
		String attrVal2 = "";

		// An unknown sort attribute leaves both values "", so every pair compares equal and only
		// the secondary key, if any, orders the items.
		if ("LegaFormId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaFormId();
			attrVal2 = m2.getLegaFormId();
		} else if ("DepartmentId".equals(getSortAttr())) {
			attrVal1 = m1.getDepartmentId();
			attrVal2 = m2.getDepartmentId();
		}
	    int flag = compareString(attrVal1, attrVal2);
	    // The secondary attribute is consulted only when the primary values tie. For example,
	    // equal LegaFormIds are then ordered by DepartmentId.
	    if ((getSortAttr2() != null) 
	    	&& (getSortAttr2().length() > 0) 
	    	&& (flag == 0)) {

			if ("LegaFormId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaFormId();
				attrVal2 = m2.getLegaFormId();
			} else if ("DepartmentId".equals(getSortAttr2())) {
				attrVal1 = m1.getDepartmentId();
				attrVal2 = m2.getDepartmentId();
			}
			return compareString(attrVal1, attrVal2);
		} else return flag;
	}
	
}

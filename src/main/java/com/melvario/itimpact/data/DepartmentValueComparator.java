/*
 * Orders DepartmentValue objects by a named primary attribute and, when those values tie, by a
 * named secondary one, using the inherited compareString for each comparison. Names are matched
 * exactly against the four field names. An unknown primary name leaves both values as empty
 * strings.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class DepartmentValueComparator extends BaseComparator {
    public DepartmentValueComparator( String sortAttr, String sortAttr2, 
                boolean isAscending, boolean isNumber)  {

        // isAscending and isNumber are passed to BaseComparator; this class does not read them
        // itself.
        super( sortAttr, sortAttr2, isAscending, isNumber);
    }

    public int compare( Object o1, Object o2) {

        DepartmentValue m1 = (DepartmentValue) o1;
        DepartmentValue m2 = (DepartmentValue) o2;

        String attrVal1 = "";
        String attrVal2 = "";

        if ( "DepartmentId".equals( getSortAttr())) {
            attrVal1 = m1.getDepartmentId();
            attrVal2 = m2.getDepartmentId();
        }
        else if ( "DepartmentHeadId".equals( getSortAttr())) {
            attrVal1 = m1.getDepartmentHeadId();
            attrVal2 = m2.getDepartmentHeadId();
        }
        else if ( "DepartmentValue".equals( getSortAttr())) {
            attrVal1 = m1.getDepartmentValue();
            attrVal2 = m2.getDepartmentValue();
        }
        else if ( "Description".equals( getSortAttr())) {
            attrVal1 = m1.getDescription();
            attrVal2 = m2.getDescription();
        }

		int flag = compareString( attrVal1, attrVal2);

		// Without a secondary attribute, the primary result is final, and a tie returns it as is.
		if (getSortAttr2()==null || getSortAttr2().length() <= 0) {
			return flag;
		}
		if (flag!=0) {
			return flag;
		}
		// An unknown secondary name keeps the primary values, so the final call compares those
		// again.
		if ( "DepartmentId".equals( getSortAttr2())) {
			attrVal1 = m1.getDepartmentId();
			attrVal2 = m2.getDepartmentId();
		}
		else if ( "DepartmentHeadId".equals( getSortAttr2())) {
			attrVal1 = m1.getDepartmentHeadId();
			attrVal2 = m2.getDepartmentHeadId();
		}
		else if ( "DepartmentValue".equals( getSortAttr2())) {
			attrVal1 = m1.getDepartmentValue();
			attrVal2 = m2.getDepartmentValue();
		}
		else if ( "Description".equals( getSortAttr2())) {
			attrVal1 = m1.getDescription();
			attrVal2 = m2.getDescription();
		}
		return compareString( attrVal1, attrVal2);
    }
}

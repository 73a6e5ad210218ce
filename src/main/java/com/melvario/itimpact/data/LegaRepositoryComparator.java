/*
 * Orders LegaRepository objects by the attribute named as the primary sort key, Path or LDAttr1,
 * and breaks ties with the secondary key when one is given. Direction and the numeric flag are
 * passed on to BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Used by sorting utilities for sorting the repository instances
 *  at runtime.
 */
public class LegaRepositoryComparator extends BaseComparator {

    public LegaRepositoryComparator(String sortAttr, String sortAttr2,
    		boolean isAscending, boolean isNumber) {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    /** Compare two repository instances. */
    public int compare(Object o1, Object o2) {
		LegaRepository m1 = (LegaRepository) o1;
		LegaRepository m2 = (LegaRepository) o2;
		// An unrecognised attribute name leaves both values empty, so compareString sees two empty
		// strings for that key.
		String attrVal1 = "", attrVal2 = "";
	
		if ("Path".equals(getSortAttr())) {
			attrVal1 = m1.getPath();
			attrVal2 = m2.getPath();
		}
		else
			if ("LDAttr1".equals(getSortAttr())) {
				attrVal1 = m1.getLDAttr1();
				attrVal2 = m2.getLDAttr1();
			}

		int flag = compareString(attrVal1, attrVal2);
	
		// The secondary key is used only when its name is non-empty and the primary comparison
		// returned 0.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
		    if ("Path".equals(getSortAttr2())) {
				attrVal1 = m1.getPath();
				attrVal2 = m2.getPath();
		    }
		    else
			if ("LDAttr1".equals(getSortAttr2())) {
					attrVal1 = m1.getLDAttr1();
					attrVal2 = m2.getLDAttr1();
			    }
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	}
}

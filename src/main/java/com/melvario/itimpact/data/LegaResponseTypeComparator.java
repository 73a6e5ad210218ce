/*
 * Orders LegaResponseType objects by a primary attribute name and, on a tie, by an optional
 * secondary one, using the settings handed to BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/************************************************************
* Class used for sorting LegaResponseType Objects in a vector.
************************************************************/
public class LegaResponseTypeComparator extends BaseComparator {

    public LegaResponseTypeComparator(String _sortAttr, String _sortAttr2,
            boolean _isAscending, boolean _isNumber) {
        super(_sortAttr, _sortAttr2, _isAscending, _isNumber);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be LegaResponseType; any other type throws ClassCastException here.
        LegaResponseType m1 = (LegaResponseType) o1;
        LegaResponseType m2 = (LegaResponseType) o2;
        String attrVal1 = "";
        String attrVal2 = "";
        int flag = 0;

		// An unrecognised primary name leaves both values as empty strings for every pair.
		if ("LegaResponseTypeId".equals(getSortAttr())) {
            attrVal1 = m1.getLegaResponseTypeId();
            attrVal2 = m2.getLegaResponseTypeId();
        }else if ("SummaryList".equals(getSortAttr())) {
            attrVal1 = m1.getSummaryList();
            attrVal2 = m2.getSummaryList();
        }else if ("Name".equals(getSortAttr())) {
            attrVal1 = m1.getName();
            attrVal2 = m2.getName();
        }
        flag = compareString(attrVal1, attrVal2);
        // The secondary name is consulted only when the primary comparison returns 0. An
        // unrecognised secondary name leaves the primary values in place, so the result equals the
        // primary comparison.
        if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("LegaResponseTypeId".equals(getSortAttr2())) {
                attrVal1 = m1.getLegaResponseTypeId();
                attrVal2 = m2.getLegaResponseTypeId();
            }else if ("SummaryList".equals(getSortAttr2())) {
                attrVal1 = m1.getSummaryList();
                attrVal2 = m2.getSummaryList();
            }else if ("Name".equals(getSortAttr2())) {
                attrVal1 = m1.getName();
                attrVal2 = m2.getName();
            }
            return compareString(attrVal1, attrVal2);
        }
        return flag;
    }
}

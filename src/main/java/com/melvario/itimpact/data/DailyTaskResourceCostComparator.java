/*
 * Orders DailyTaskResourceCost records by one named string attribute, with an optional second
 * attribute that only breaks ties. The constructor hands the attribute names, the direction and
 * the number flag to BaseComparator. compare reads the names back through getSortAttr and
 * getSortAttr2 and leaves the comparison itself to the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class DailyTaskResourceCostComparator extends BaseComparator {

    public DailyTaskResourceCostComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be DailyTaskResourceCost instances; anything else fails here with a
        // ClassCastException.
        DailyTaskResourceCost m1 = (DailyTaskResourceCost) o1;
        DailyTaskResourceCost m2 = (DailyTaskResourceCost) o2;
        // These empty defaults remain when the sort attribute names none of the five fields, so
        // every pair is then compared as two empty strings.
        String attrVal1 = "";
        String attrVal2 = "";

        if ("ProjectId".equals(getSortAttr())) {
            attrVal1 = m1.getProjectId();
            attrVal2 = m2.getProjectId();
        }
        else if ("ComponentId".equals(getSortAttr())) {
            attrVal1 = m1.getComponentId();
            attrVal2 = m2.getComponentId();
        }
        else if ("ResourceId".equals(getSortAttr())) {
            attrVal1 = m1.getResourceId();
            attrVal2 = m2.getResourceId();
        }
        else if ("Date".equals(getSortAttr())) {
            attrVal1 = m1.getDate();
            attrVal2 = m2.getDate();
        }
        else if ("Cost".equals(getSortAttr())) {
            attrVal1 = m1.getCost();
            attrVal2 = m2.getCost();
        }
        int flag = compareString(attrVal1,attrVal2);
        // The second attribute is used only when it is non-empty and the first comparison is a
        // tie; for example, sorting by ProjectId then Date, two rows that both have ProjectId "P1"
        // are ordered by their Date strings.
        if ( (getSortAttr2() != null) && (getSortAttr2().length() > 0) ) {
        	if ( flag == 0 ) {
                if ("ProjectId".equals(getSortAttr2())) {
                    attrVal1 = m1.getProjectId();
                    attrVal2 = m2.getProjectId();
                }
                else if ("ComponentId".equals(getSortAttr2())) {
                    attrVal1 = m1.getComponentId();
                    attrVal2 = m2.getComponentId();
                }
                else if ("ResourceId".equals(getSortAttr2())) {
                    attrVal1 = m1.getResourceId();
                    attrVal2 = m2.getResourceId();
                }
                else if ("Date".equals(getSortAttr2())) {
                    attrVal1 = m1.getDate();
                    attrVal2 = m2.getDate();
                }
                else if ("Cost".equals(getSortAttr2())) {
                    attrVal1 = m1.getCost();
                    attrVal2 = m2.getCost();
                }
                // If the second name matches no field, the variables still hold the primary
                // values, which just tied, and they are compared again.
                return compareString(attrVal1,attrVal2);
        	}
        }
        return flag;
    } // end of compare
} // end of DailyTaskResourceCostComparator

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Class for sorting TimesheetStatus objects.
 *
 */
public class TimesheetStatusComparator extends BaseComparator {

    /**
     * Constructor that configures the comparator to sort by the given attribute.
     *
     * @param sortAttr The attribute to sort by
     * @param sortAttr2 The attribute to sort by in case of ties
     * @param isAscending TRUE if the sort is ascending; FALSE if descending
     * @param isNumber TRUE if it is a numeric sort
     */
    public TimesheetStatusComparator(String sortAttr, String sortAttr2, boolean isAscending,
            boolean isNumber) {
        // Direction and numeric handling are stored by BaseComparator; this class only picks which
        // string to compare.
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    /**
     * Compares two TimesheetStatus for order.
     *
     * @param o1
     * @param o2
     *
     * @return  0 = same; +1 = greater; -1 = less
     */
    public int compare(Object o1, Object o2) {
        // Both arguments must be TimesheetStatus; any other type throws ClassCastException here.
        TimesheetStatus m1 = (TimesheetStatus) o1;
        TimesheetStatus m2 = (TimesheetStatus) o2;
        String  attrVal1 = "";
        String  attrVal2 = "";

        // UserId                (PK)
        if ("UserId".equals(getSortAttr())) {
            attrVal1 = m1.getUserId();
            attrVal2 = m2.getUserId();
        }

        // WeekId                (PK)
        else if ("WeekId".equals(getSortAttr())) {
            attrVal1 = m1.getWeekId();
            attrVal2 = m2.getWeekId();
        }

        // StatusId
        else if ("StatusId".equals(getSortAttr())) {
            attrVal1 = m1.getStatusId();
            attrVal2 = m2.getStatusId();
        }

        // An attribute name that matches none of the three leaves both values empty, so every pair
        // compares equal and the secondary attribute decides the order.
        int flag = compareString(attrVal1, attrVal2);

        // The secondary attribute is consulted only on a tie of the primary one; an empty or null
        // secondary keeps the primary result.
        if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
            // UserId                (PK)
            if ("UserId".equals(getSortAttr2())) {
                attrVal1 = m1.getUserId();
                attrVal2 = m2.getUserId();
            }

            // WeekId                (PK)
            else if ("WeekId".equals(getSortAttr2())) {
                attrVal1 = m1.getWeekId();
                attrVal2 = m2.getWeekId();
            }

            // StatusId
            else if ("StatusId".equals(getSortAttr2())) {
                attrVal1 = m1.getStatusId();
                attrVal2 = m2.getStatusId();
            }
            return compareString(attrVal1, attrVal2);
        }
        return flag;
    }
}

/*
 * Orders two UserCapacity records by the string value of one named attribute, and by a second
 * named attribute only when the first ties. The constructor passes both attribute names and the
 * two flags to BaseComparator; compare reads the names back through getSortAttr and getSortAttr2
 * and leaves the ordering of the chosen strings to compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * This object handles comparing values in two objects instances
 * For use in Collections and Arrays objects.
 */
public class UserCapacityComparator extends BaseComparator 
{

    /**
     * Constructor
     */
    public UserCapacityComparator(String sortAttr,
                           String sortAttr2,
                           boolean isAscending,
                           boolean isNumber)
    {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    /**
     * Do comparison on the desired values
     */
    public int compare(Object o1, Object o2)
    {
        // Both arguments must be UserCapacity instances, or the cast throws ClassCastException.
        UserCapacity m1 = (UserCapacity) o1;
        UserCapacity m2 = (UserCapacity) o2;
        
        // These empty defaults remain when the sort attribute names none of the seven attributes,
        // so an unknown name compares two empty strings for every pair.
        String attrVal1 = "";
        String attrVal2 = "";

        if ("UserId".equals(getSortAttr())) {
            attrVal1 = m1.getUserId();
            attrVal2 = m2.getUserId();
        } else
        if ("UserCapacityId".equals(getSortAttr())) {
            attrVal1 = m1.getUserCapacityId();
            attrVal2 = m2.getUserCapacityId();
        } else
        if ("UserCapacityName".equals(getSortAttr())) {
            attrVal1 = m1.getUserCapacityName();
            attrVal2 = m2.getUserCapacityName();
        } else
        if ("StartDate".equals(getSortAttr())) {
            attrVal1 = m1.getStartDate();
            attrVal2 = m2.getStartDate();
        } else
        if ("EndDate".equals(getSortAttr())) {
            attrVal1 = m1.getEndDate();
            attrVal2 = m2.getEndDate();
        } else
        if ("DailyCapacity".equals(getSortAttr())) {
            attrVal1 = m1.getDailyCapacity();
            attrVal2 = m2.getDailyCapacity();
        } else
        if ("LaborRate".equals(getSortAttr())) {
            attrVal1 = m1.getLaborRate();
            attrVal2 = m2.getLaborRate();
        }

        // The primary result is kept unless the tie-break below runs.
        int flag = compareString(attrVal1, attrVal2);

        // The second attribute is consulted only when it is non-null, non-empty and the first
        // comparison returned 0; with StartDate then UserCapacityName, two records sharing a
        // StartDate are ordered by their names.
        if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {

            // An unknown second name leaves the primary values in place, so they are compared
            // again.
            if ("UserId".equals(getSortAttr2())) {
                attrVal1 = m1.getUserId();
                attrVal2 = m2.getUserId();
            } else
            if ("UserCapacityId".equals(getSortAttr2())) {
                attrVal1 = m1.getUserCapacityId();
                attrVal2 = m2.getUserCapacityId();
            } else
            if ("UserCapacityName".equals(getSortAttr2())) {
                attrVal1 = m1.getUserCapacityName();
                attrVal2 = m2.getUserCapacityName();
            } else
            if ("StartDate".equals(getSortAttr2())) {
                attrVal1 = m1.getStartDate();
                attrVal2 = m2.getStartDate();
            } else
            if ("EndDate".equals(getSortAttr2())) {
                attrVal1 = m1.getEndDate();
                attrVal2 = m2.getEndDate();
            } else
            if ("DailyCapacity".equals(getSortAttr2())) {
                attrVal1 = m1.getDailyCapacity();
                attrVal2 = m2.getDailyCapacity();
            } else
            if ("LaborRate".equals(getSortAttr2())) {
                attrVal1 = m1.getLaborRate();
                attrVal2 = m2.getLaborRate();
            }
            flag = compareString(attrVal1, attrVal2);
        }

        return flag;
    }

}

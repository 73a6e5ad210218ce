/*
 * Orders BusinessObjective records by a primary attribute name and, optionally, a secondary one.
 * It reads the matching getter from each record and passes the two strings to the inherited
 * compareString. The secondary attribute is used only when the primary comparison returns 0 and
 * the secondary name is non-empty. BusinessObjectiveSet.sortObjects builds this comparator from
 * strings such as "Name+Value" and hands it to Arrays.sort.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class BusinessObjectiveComparator extends BaseComparator
{
    /**
     * This class reads back only the two attribute names, through getSortAttr and getSortAttr2;
     * direction and the numeric flag are held by BaseComparator.
     */
    public BusinessObjectiveComparator(String sortAttr, String sortAttr2,
                             boolean isAscending, boolean isNumber)
    {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    public int compare(Object o1, Object o2)
    {
        // Casting throws ClassCastException if either argument is not a BusinessObjective.
        BusinessObjective m1 = (BusinessObjective)o1;
        BusinessObjective m2 = (BusinessObjective)o2;

        // If the attribute name matches none of the five names, these empty defaults remain and
        // two empty strings are compared.
        String attrVal1 = "";
        String attrVal2 = "";

        if("UserId".equals(getSortAttr())) {
            attrVal1 = m1.getUserId();
            attrVal2 = m2.getUserId();
        } else if("ObjectiveId".equals(getSortAttr())) {
            attrVal1 = m1.getObjectiveId();
            attrVal2 = m2.getObjectiveId();
        } else if("Name".equals(getSortAttr())) {
            attrVal1 = m1.getName();
            attrVal2 = m2.getName();
        } else if("Description".equals(getSortAttr())) {
            attrVal1 = m1.getDescription();
            attrVal2 = m2.getDescription();
        } else if("Value".equals(getSortAttr())) {
            attrVal1 = m1.getValue();
            attrVal2 = m2.getValue();
        }

        int flag = compareString(attrVal1, attrVal2);

        // Example: with primary "Name" and secondary "Value", two records with the same name are
        // then ordered by their Value strings.
        if(null != getSortAttr2() && getSortAttr2().length() > 0 && 0 == flag) {
            if("UserId".equals(getSortAttr2())) {
                attrVal1 = m1.getUserId();
                attrVal2 = m2.getUserId();
            } else if("ObjectiveId".equals(getSortAttr2())) {
                attrVal1 = m1.getObjectiveId();
                attrVal2 = m2.getObjectiveId();
            } else if("Name".equals(getSortAttr2())) {
                attrVal1 = m1.getName();
                attrVal2 = m2.getName();
            } else if("Description".equals(getSortAttr2())) {
                attrVal1 = m1.getDescription();
                attrVal2 = m2.getDescription();
            } else if("Value".equals(getSortAttr2())) {
                attrVal1 = m1.getValue();
                attrVal2 = m2.getValue();
            }
            return compareString(attrVal1, attrVal2);
        } else {
            return flag;
        }
    }
}

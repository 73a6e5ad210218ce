/*
 * Orders LegaViewFilterCustomCategory objects by one or two of their string fields, chosen by name
 * through the BaseComparator constructor arguments, and compares the values with the inherited
 * compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaViewFilterCustomCategoryComparator extends BaseComparator
{

    public LegaViewFilterCustomCategoryComparator (String sortAttr, String sortAttr2,
        boolean isAscending, boolean isNumber)
    {
        super (sortAttr, sortAttr2, isAscending, isNumber);
    }

    /**
     * Compare method for comparing two objects using the specified attributes to
     * determine the order.
     * 
     * @param o1 the o1
     * @param o2 the o2
     */
    @Override
    public int compare (Object o1, Object o2)
    {

        // Both arguments must be LegaViewFilterCustomCategory instances, and anything else fails
        // the cast with ClassCastException.
        LegaViewFilterCustomCategory m1 = (LegaViewFilterCustomCategory) o1;
        LegaViewFilterCustomCategory m2 = (LegaViewFilterCustomCategory) o2;
        // The values start empty, so a sort attribute that names none of the three string fields,
        // such as Sequence, compares an empty string with an empty string.
        String attrVal1 = "";
        String attrVal2 = "";

        if ("UserId".equals (getSortAttr ()))
        {
            attrVal1 = m1.getUserId ();
            attrVal2 = m2.getUserId ();
        }
        else if ("LegaViewFilterId".equals (getSortAttr ()))
        {
            attrVal1 = m1.getLegaViewFilterId ();
            attrVal2 = m2.getLegaViewFilterId ();
        }
        else if ("CustomCategoryId".equals (getSortAttr ()))
        {
            attrVal1 = m1.getCustomCategoryId ();
            attrVal2 = m2.getCustomCategoryId ();
        }

        // First attribute compare
        int flag = compareString (attrVal1, attrVal2);
        // The second attribute is used only when it is non-null and non-empty and the first
        // comparison returned 0, meaning a tie.
        if ((getSortAttr2 () == null) || (getSortAttr2 ().length () <= 0) || (flag != 0))
        {
            return flag;
        }

        // Second attribute compare
        if ("UserId".equals (getSortAttr2 ()))
        {
            attrVal1 = m1.getUserId ();
            attrVal2 = m2.getUserId ();
        }
        else if ("LegaViewFilterId".equals (getSortAttr2 ()))
        {
            attrVal1 = m1.getLegaViewFilterId ();
            attrVal2 = m2.getLegaViewFilterId ();
        }
        else if ("CustomCategoryId".equals (getSortAttr2 ()))
        {
            attrVal1 = m1.getCustomCategoryId ();
            attrVal2 = m2.getCustomCategoryId ();
        }
        // If sortAttr2 names none of the three fields, attrVal1 and attrVal2 still hold the first
        // attribute's values, and those are compared again.
        return compareString (attrVal1, attrVal2);
    }

}

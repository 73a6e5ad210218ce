/*
 * Orders BusinessValueView objects by reading one of fifteen named string attributes from each and
 * comparing the pair through the inherited compareString. A second named attribute is read and
 * compared only when the first pair ties. The constructor hands the attribute names and the
 * ascending and number flags to BaseComparator. compare only reads back the two attribute names,
 * through getSortAttr and getSortAttr2, and does not use the two flags itself.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Sorts BusinessValueView objects by one named attribute, falling back to a second attribute
 * only on a tie.
 */
public class BusinessValueViewComparator extends BaseComparator
{
    /**
     * sortAttr2 may be null or empty to sort on one key only, because compare checks for both
     * before using it.
     */
    public BusinessValueViewComparator(String sortAttr, String sortAttr2,
        boolean isAscending, boolean isNumber)
    {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // These casts throw ClassCastException if the sorted collection holds anything other than
        // BusinessValueView.
        BusinessValueView m1 = (BusinessValueView) o1;
        BusinessValueView m2 = (BusinessValueView) o2;
        String attrVal1 = "";
        String attrVal2 = "";
        // An unrecognised sortAttr leaves both values as "", so every pair ties on it.
        if ("Id".equals(getSortAttr())) {
        	attrVal1 = m1.getId();
        	attrVal2 = m2.getId();
        } else
        if ("Group".equals(getSortAttr())) {
        	attrVal1 = m1.getGroup();
        	attrVal2 = m2.getGroup();
        } else
        if ("Type".equals(getSortAttr())) {
        	attrVal1 = m1.getType();
        	attrVal2 = m2.getType();
        } else
        if ("Status".equals(getSortAttr())) {
        	attrVal1 = m1.getStatus();
        	attrVal2 = m2.getStatus();
        } else
        if ("Department".equals(getSortAttr())) {
        	attrVal1 = m1.getDepartment();
        	attrVal2 = m2.getDepartment();
        } else
        if ("Subscribed".equals(getSortAttr())) {
        	attrVal1 = m1.getSubscribed();
        	attrVal2 = m2.getSubscribed();
        } else
        if ("Name".equals(getSortAttr())) {
        	attrVal1 = m1.getName();
        	attrVal2 = m2.getName();
        } else
        if ("GroupValue".equals(getSortAttr())) {
        	attrVal1 = m1.getGroupValue();
        	attrVal2 = m2.getGroupValue();
        } else
        if ("CompositePoints".equals(getSortAttr())) {
        	attrVal1 = m1.getCompositePoints();
        	attrVal2 = m2.getCompositePoints();
        } else
        if ("RequestorId".equals(getSortAttr())) {
        	attrVal1 = m1.getRequestorId();
        	attrVal2 = m2.getRequestorId();
        } else
        if ("RequestorName".equals(getSortAttr())) {
        	attrVal1 = m1.getRequestorName();
        	attrVal2 = m2.getRequestorName();
        } else
        if ("Age".equals(getSortAttr())) {
        	attrVal1 = m1.getAge();
        	attrVal2 = m2.getAge();
        } else
        if ("F_Age".equals(getSortAttr())) {
        	attrVal1 = m1.getF_Age();
        	attrVal2 = m2.getF_Age();
        } else
        if ("SortAttr".equals(getSortAttr())) {
        	attrVal1 = m1.getSortAttr();
        	attrVal2 = m2.getSortAttr();
        } else
        if ("F_SortAttr".equals(getSortAttr())) {
        	attrVal1 = m1.getF_SortAttr();
        	attrVal2 = m2.getF_SortAttr();
        }
        // flag is the primary result, and it is returned unchanged unless it is 0 and a secondary
        // attribute is set.
        int flag = compareString(attrVal1, attrVal2);
        // The secondary key is consulted only when the primary values tie.
        if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
	        // attrVal1 and attrVal2 are overwritten here. If sortAttr2 matches none of the names
	        // below, they keep the primary values, which just compared equal, so the same 0 comes
	        // back.
	        if ("Id".equals(getSortAttr2())) {
	        	attrVal1 = m1.getId();
	        	attrVal2 = m2.getId();
	        } else
	        if ("Group".equals(getSortAttr2())) {
	        	attrVal1 = m1.getGroup();
	        	attrVal2 = m2.getGroup();
	        } else
	        if ("Type".equals(getSortAttr2())) {
	        	attrVal1 = m1.getType();
	        	attrVal2 = m2.getType();
	        } else
	        if ("Status".equals(getSortAttr2())) {
	        	attrVal1 = m1.getStatus();
	        	attrVal2 = m2.getStatus();
	        } else
	        if ("Department".equals(getSortAttr2())) {
	        	attrVal1 = m1.getDepartment();
	        	attrVal2 = m2.getDepartment();
	        } else
	        if ("Subscribed".equals(getSortAttr2())) {
	        	attrVal1 = m1.getSubscribed();
	        	attrVal2 = m2.getSubscribed();
	        } else
	        if ("Name".equals(getSortAttr2())) {
	        	attrVal1 = m1.getName();
	        	attrVal2 = m2.getName();
	        } else
	        if ("GroupValue".equals(getSortAttr2())) {
	        	attrVal1 = m1.getGroupValue();
	        	attrVal2 = m2.getGroupValue();
	        } else
	        if ("CompositePoints".equals(getSortAttr2())) {
	        	attrVal1 = m1.getCompositePoints();
	        	attrVal2 = m2.getCompositePoints();
	        } else
	        if ("RequestorId".equals(getSortAttr2())) {
	        	attrVal1 = m1.getRequestorId();
	        	attrVal2 = m2.getRequestorId();
	        } else
	        if ("RequestorName".equals(getSortAttr2())) {
	        	attrVal1 = m1.getRequestorName();
	        	attrVal2 = m2.getRequestorName();
	        } else
	        if ("Age".equals(getSortAttr2())) {
	        	attrVal1 = m1.getAge();
	        	attrVal2 = m2.getAge();
	        } else
	        if ("F_Age".equals(getSortAttr2())) {
	        	attrVal1 = m1.getF_Age();
	        	attrVal2 = m2.getF_Age();
	        } else
	        if ("SortAttr".equals(getSortAttr2())) {
	        	attrVal1 = m1.getSortAttr();
	        	attrVal2 = m2.getSortAttr();
	        } else
	        if ("F_SortAttr".equals(getSortAttr2())) {
	        	attrVal1 = m1.getF_SortAttr();
	        	attrVal2 = m2.getF_SortAttr();
	        }
	        // The secondary comparison decides the order outright, and there is no third key.
	        return compareString(attrVal1, attrVal2);
        } else {
		    return flag;
	    }
    }
}

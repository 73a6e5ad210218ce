/*
 * Orders BusinessValueGraphView objects by one attribute chosen by name, with an optional second
 * attribute used only to break ties. The constructor passes both names and the ascending and
 * number flags to BaseComparator. compare reads the names back through getSortAttr and
 * getSortAttr2 and hands the chosen values to the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class BusinessValueGraphViewComparator extends BaseComparator
{
    public BusinessValueGraphViewComparator(String sortAttr, String sortAttr2,
        boolean isAscending, boolean isNumber)
    {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // Both arguments are cast directly, so any object of another type raises a
        // ClassCastException.
        BusinessValueGraphView m1 = (BusinessValueGraphView) o1;
        BusinessValueGraphView m2 = (BusinessValueGraphView) o2;
        // If the sort name matches none of the eight attributes, both values stay empty strings
        // and the comparison is made between two empty strings.
        String attrVal1 = "";
        String attrVal2 = "";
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
        if ("Subscribed".equals(getSortAttr())) {
        	attrVal1 = m1.getSubscribed();
        	attrVal2 = m2.getSubscribed();
        } else
        if ("Name".equals(getSortAttr())) {
        	attrVal1 = m1.getName();
        	attrVal2 = m2.getName();
        } else
        if ("DateAttr".equals(getSortAttr())) {
        	attrVal1 = m1.getDateAttr();
        	attrVal2 = m2.getDateAttr();
        } else
        if ("ImpactValue".equals(getSortAttr())) {
        	attrVal1 = m1.getImpactValue();
        	attrVal2 = m2.getImpactValue();
        }
	    int flag = compareString(attrVal1, attrVal2);
        // The second attribute is used only when the first comparison returned 0 and a non-empty
        // second name is set. For example, sorting by Group then Name puts two rows with the same
        // Group in Name order.
        if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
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
	        if ("Subscribed".equals(getSortAttr2())) {
	        	attrVal1 = m1.getSubscribed();
	        	attrVal2 = m2.getSubscribed();
	        } else
	        if ("Name".equals(getSortAttr2())) {
	        	attrVal1 = m1.getName();
	        	attrVal2 = m2.getName();
	        } else
	        if ("DateAttr".equals(getSortAttr2())) {
	        	attrVal1 = m1.getDateAttr();
	        	attrVal2 = m2.getDateAttr();
	        } else
	        if ("ImpactValue".equals(getSortAttr2())) {
	        	attrVal1 = m1.getImpactValue();
	        	attrVal2 = m2.getImpactValue();
	        }
	        return compareString(attrVal1, attrVal2);
        } else {
		    return flag;
	    }
    } // BusinessValueGraphView compare
}

/*
 * Sorts LegaComputation objects by one attribute, named by its field name, and can break ties on a
 * second named attribute. The constructor passes both names and the ascending and numeric flags to
 * BaseComparator. compare picks the two values and passes them to the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaComputationComparator extends BaseComparator{

	/**
	 * sortAttr chooses the main key and sortAttr2 the tie-break key. isAscending and isNumber are
	 * only passed to the base class and are not read here.
	 */
	public LegaComputationComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    public int compare (Object o1, Object o2) {
    	// Both arguments are cast straight to LegaComputation, so any other type throws
    	// ClassCastException.
    	LegaComputation m1 = (LegaComputation)o1;
    	LegaComputation m2  = (LegaComputation)o2;
    	// If sortAttr matches none of the names below, both values stay "" and compareString
    	// receives two empty strings.
    	String attrVal1 = "";
    	String attrVal2 = "";
    	// A name matches only if it has exactly the case of the field, for example "Name" but not
    	// "name".
    	if ("LegaComputationId".equals(getSortAttr())) {
    		attrVal1 = m1.getLegaComputationId();
    		attrVal2 = m2.getLegaComputationId();
    	} else if ("SummaryLabel".equals(getSortAttr())) {
    		attrVal1 = m1.getSummaryLabel();
    		attrVal2 = m2.getSummaryLabel();
    	} else if ("Formatting".equals(getSortAttr())) {
    		attrVal1 = m1.getFormatting();
    		attrVal2 = m2.getFormatting();
    	} else if ("ComputationTypeId".equals(getSortAttr())) {
    		attrVal1 = m1.getComputationTypeId();
    		attrVal2 = m2.getComputationTypeId();
    	} else if ("RollupTypeId".equals(getSortAttr())) {
    		attrVal1 = m1.getRollupTypeId();
    		attrVal2 = m2.getRollupTypeId();
    	} else if ("DiscountRate".equals(getSortAttr())) {
    		attrVal1 = m1.getDiscountRate();
    		attrVal2 = m2.getDiscountRate();
    	} else if ("Access".equals(getSortAttr())) {
    		attrVal1 = m1.getAccess();
    		attrVal2 = m2.getAccess();
    	} else if ("Name".equals(getSortAttr())) {
    		attrVal1 = m1.getName();
    		attrVal2 = m2.getName();
    	} else if ("Description".equals(getSortAttr())) {
    		attrVal1 = m1.getDescription();
    		attrVal2 = m2.getDescription();
    	} else if ("DisplayList".equals(getSortAttr())) {
    		attrVal1 = m1.getDisplayList();
    		attrVal2 = m2.getDisplayList();
    	} else if ("LeftIdList".equals(getSortAttr())) {
    		attrVal1 = m1.getLeftIdList();
    		attrVal2 = m2.getLeftIdList();
    	} else if ("RightIdList".equals(getSortAttr())) {
    		attrVal1 = m1.getRightIdList();
    		attrVal2 = m2.getRightIdList();
    	} else if ("CompIdList".equals(getSortAttr())) {
    		attrVal1 = m1.getCompIdList();
    		attrVal2 = m2.getCompIdList();
    	} else if ("AttrIdList".equals(getSortAttr())) {
    		attrVal1 = m1.getAttrIdList();
    		attrVal2 = m2.getAttrIdList();
    	}
        // The first result comes from the main key alone. Direction and numeric handling are left
        // to compareString.
        int flag = compareString( attrVal1, attrVal2);
        // The second key is used only when sortAttr2 is non-empty and the main key tied. For
        // example, sorting by Name then LegaComputationId, two records both named "Cost" with ids
        // "3" and "7" are ordered by comparing "3" with "7".
        if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
        	if ("LegaComputationId".equals(getSortAttr2())) {
        		attrVal1 = m1.getLegaComputationId();
        		attrVal2 = m2.getLegaComputationId();
        	} else if ("SummaryLabel".equals(getSortAttr2())) {
        		attrVal1 = m1.getSummaryLabel();
        		attrVal2 = m2.getSummaryLabel();
        	} else if ("Formatting".equals(getSortAttr2())) {
        		attrVal1 = m1.getFormatting();
        		attrVal2 = m2.getFormatting();
        	} else if ("ComputationTypeId".equals(getSortAttr2())) {
        		attrVal1 = m1.getComputationTypeId();
        		attrVal2 = m2.getComputationTypeId();
        	} else if ("RollupTypeId".equals(getSortAttr2())) {
        		attrVal1 = m1.getRollupTypeId();
        		attrVal2 = m2.getRollupTypeId();
        	} else if ("DiscountRate".equals(getSortAttr2())) {
        		attrVal1 = m1.getDiscountRate();
        		attrVal2 = m2.getDiscountRate();
        	} else if ("Access".equals(getSortAttr2())) {
        		attrVal1 = m1.getAccess();
        		attrVal2 = m2.getAccess();
        	} else if ("Name".equals(getSortAttr2())) {
        		attrVal1 = m1.getName();
        		attrVal2 = m2.getName();
        	} else if ("Description".equals(getSortAttr2())) {
        		attrVal1 = m1.getDescription();
        		attrVal2 = m2.getDescription();
        	} else if ("DisplayList".equals(getSortAttr2())) {
        		attrVal1 = m1.getDisplayList();
        		attrVal2 = m2.getDisplayList();
        	} else if ("LeftIdList".equals(getSortAttr2())) {
        		attrVal1 = m1.getLeftIdList();
        		attrVal2 = m2.getLeftIdList();
        	} else if ("RightIdList".equals(getSortAttr2())) {
        		attrVal1 = m1.getRightIdList();
        		attrVal2 = m2.getRightIdList();
        	} else if ("CompIdList".equals(getSortAttr2())) {
        		attrVal1 = m1.getCompIdList();
        		attrVal2 = m2.getCompIdList();
        	} else if ("AttrIdList".equals(getSortAttr2())) {
        		attrVal1 = m1.getAttrIdList();
        		attrVal2 = m2.getAttrIdList();
        	}
        	// The tie-break result replaces the main result, which was 0 when this line runs.
        	flag = compareString( attrVal1, attrVal2);
        }
        return flag;
    }

}

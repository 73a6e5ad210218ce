/*
 * Orders CCategory objects by one named attribute, and by a second named attribute only when the
 * first one ties. The constructor hands all sort criteria to BaseComparator, and compare reads
 * them back through getSortAttr and getSortAttr2, so each attribute name must exactly match, case
 * included, one of the strings tested here. Each chosen attribute is read as a String from both
 * categories, and the pair goes to the inherited compareString, whose result is returned
 * unchanged.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class CustomCategoryComparator extends BaseComparator {

	/**
	 * Constructor that takes the sort criteria.
	 */
	public CustomCategoryComparator(String sortAttr, String sortAttr2,
			boolean isAscending, boolean isNumber) {
        // The direction and numeric flags are kept only by the superclass; compare here never
        // reads them, so any effect they have comes through compareString.
        super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Method used for sorting CCategory objects
	 * 
	 * @param o1
	 *            the first Object to compare.
	 * @param o2
	 *            the second Object to compare.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		// These casts throw ClassCastException if the sorted array holds anything other than
		// CCategory objects.
		final CCategory m1 = (CCategory) o1; // object to compare
		final CCategory m2 = (CCategory) o2; // object to compare

		// If the primary attribute name matches none of the branches below, both values stay empty
		// strings, so every pair is compared as "" against "".
		String attrVal1 = "";
		String attrVal2 = "";
		
        // get attribute 1
		if ("CategoryId".equals(getSortAttr())) {
			attrVal1 = m1.getCategoryId();
			attrVal2 = m2.getCategoryId();
		} else if ("FullId".equals(getSortAttr())) {
			attrVal1 = m1.getFullId();
			attrVal2 = m2.getFullId();
		} else if ("ParentId".equals(getSortAttr())) {
			attrVal1 = m1.getParentId();
			attrVal2 = m2.getParentId();
		} else if ("Value".equals(getSortAttr())) {
			attrVal1 = m1.getValue();
			attrVal2 = m2.getValue();
		} else if ("CurrencyV".equals(getSortAttr())) {
			attrVal1 = m1.getCurrencyV();
			attrVal2 = m2.getCurrencyV();
		} else if ("Properties".equals(getSortAttr())) {
			attrVal1 = m1.getProperties();
			attrVal2 = m2.getProperties();
		} else if ("ApplicableIds".equals(getSortAttr())) {
			attrVal1 = m1.getApplicableIds();
			attrVal2 = m2.getApplicableIds();
		} else if ("SubSetSize".equals(getSortAttr())) {
			attrVal1 = m1.getSubSetSize();
			attrVal2 = m2.getSubSetSize();
		} else if ("Access".equals(getSortAttr())) {
			attrVal1 = m1.getAccess();
			attrVal2 = m2.getAccess();
		} else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		} else if ("Description".equals(getSortAttr())) {
			attrVal1 = m1.getDescription();
			attrVal2 = m2.getDescription();
		} else if ("ParentName".equals(getSortAttr())) {
			attrVal1 = m1.getParentName();
			attrVal2 = m2.getParentName();
		} else if ("DisplayList".equals(getSortAttr())) {
			attrVal1 = m1.getDisplayList();
			attrVal2 = m2.getDisplayList();

		}

        // compare the actual fields of sort
		int flag = compareString(attrVal1, attrVal2);

        // if there is a second sort attribute of the "same field value ", then compare for that field value
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {


            // Example: with sortAttr "ParentId" and sortAttr2 "Name", two categories whose
            // ParentId values compare as equal give flag 0, so their Name values decide the order.
            // A secondary name that matches no branch leaves the primary values in attrVal1 and
            // attrVal2, so the primary comparison is simply repeated.
            if ("CategoryId".equals(getSortAttr2())) {
    			attrVal1 = m1.getCategoryId();
    			attrVal2 = m2.getCategoryId();
    		} else if ("FullId".equals(getSortAttr2())) {
    			attrVal1 = m1.getFullId();
    			attrVal2 = m2.getFullId();
    		} else if ("ParentId".equals(getSortAttr2())) {
    			attrVal1 = m1.getParentId();
    			attrVal2 = m2.getParentId();
    		} else if ("Value".equals(getSortAttr2())) {
    			attrVal1 = m1.getValue();
    			attrVal2 = m2.getValue();
    		} else if ("CurrencyV".equals(getSortAttr2())) {
    			attrVal1 = m1.getCurrencyV();
    			attrVal2 = m2.getCurrencyV();
    		} else if ("Properties".equals(getSortAttr2())) {
    			attrVal1 = m1.getProperties();
    			attrVal2 = m2.getProperties();
    		} else if ("ApplicableIds".equals(getSortAttr2())) {
    			attrVal1 = m1.getApplicableIds();
    			attrVal2 = m2.getApplicableIds();
    		} else if ("SubSetSize".equals(getSortAttr2())) {
    			attrVal1 = m1.getSubSetSize();
    			attrVal2 = m2.getSubSetSize();
    		} else if ("Access".equals(getSortAttr2())) {
    			attrVal1 = m1.getAccess();
    			attrVal2 = m2.getAccess();
    		} else if ("Name".equals(getSortAttr2())) {
    			attrVal1 = m1.getName();
    			attrVal2 = m2.getName();
    		} else if ("Description".equals(getSortAttr2())) {
    			attrVal1 = m1.getDescription();
    			attrVal2 = m2.getDescription();
    		} else if ("ParentName".equals(getSortAttr2())) {
    			attrVal1 = m1.getParentName();
    			attrVal2 = m2.getParentName();
    		} else if ("DisplayList".equals(getSortAttr2())) {
    			attrVal1 = m1.getDisplayList();
    			attrVal2 = m2.getDisplayList();

    		}
			// The secondary result is returned as it is, even when it is also zero.
			return compareString(attrVal1, attrVal2);
		}

		// return comparison
		return (flag);
	}

}

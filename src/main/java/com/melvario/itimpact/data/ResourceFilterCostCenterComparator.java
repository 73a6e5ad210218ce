package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/** 
 *  Extend Comparator for comparing ResourceFilterCostCenter attributes
 */

public class ResourceFilterCostCenterComparator extends BaseComparator {
	
	/**
	 * Constructor
	 * 
     * @param sortAttr the primary attribute by which the list will be sorted
     * @param sortAttr2 a secondary optional attribute by which the if the
     *         first attribute value is evaluated equal the list will be sorted
     * @param isAscending a value of true will sort the list in ascending order,
     *         otherwise the list is sorted in descending order
     * @param isNumber a value of true indicates that the sort attribute is
     *         numeric
	 */
	public ResourceFilterCostCenterComparator(String sortAttr,
			String sortAttr2, boolean isAscending, boolean isNumber)
	{
    	super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	
    /**
     * Compare two Objects given the sorting attributes for this instance
     * 
     * @param o1 first Object
     * @param o2 second Object
     * @return -1, 0, 1 the Object that should be first in the list
     */
	@Override
	public int compare(Object o1, Object o2) {
		// The casts throw ClassCastException if either argument is not a ResourceFilterCostCenter,
		// so this comparator must only sort lists of that type.
		ResourceFilterCostCenter m1 = (ResourceFilterCostCenter)o1;
		ResourceFilterCostCenter m2 = (ResourceFilterCostCenter)o2;
		
		// When the sort attribute matches none of the three names, both values stay empty and
		// compareString decides the order from the secondary attribute alone.
		String attrVal1 = "";
		String attrVal2 = "";
		int flag = 0;
		
        if ("UserId".equals(this.getSortAttr())) {
            attrVal1 = m1.getUserId();
            attrVal2 = m2.getUserId();
        } else if ("FilterId".equals(this.getSortAttr())) {
            attrVal1 = m1.getFilterId();
            attrVal2 = m2.getFilterId();
        } else if ("CostCenterId".equals(this.getSortAttr())) {
            attrVal1 = m1.getCostCenterId();
            attrVal2 = m2.getCostCenterId();
        } 		flag = this.compareString(attrVal1, attrVal2);
		// The secondary attribute is consulted only when it is non-empty and the primary values
		// compare equal; otherwise the primary result stands.
		if ((this.getSortAttr2() != null )  && (this.getSortAttr2().length() > 0) && 
		   (flag == 0)) {
	        if ("UserId".equals(this.getSortAttr2())) {
	            attrVal1 = m1.getUserId();
	            attrVal2 = m2.getUserId();
	        } else if ("FilterId".equals(this.getSortAttr2())) {
	            attrVal1 = m1.getFilterId();
	            attrVal2 = m2.getFilterId();
	        } else if ("CostCenterId".equals(this.getSortAttr2())) {
	            attrVal1 = m1.getCostCenterId();
	            attrVal2 = m2.getCostCenterId();
	        } 
		    // A tie on the secondary attribute returns 0, so the comparator alone never breaks a
		    // tie between rows equal on both attributes.
		    return this.compareString(attrVal1, attrVal2);
		}
		return flag;
	}
	
}

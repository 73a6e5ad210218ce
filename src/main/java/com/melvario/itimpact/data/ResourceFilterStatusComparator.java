package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 *  Comparator used by the sort utility method
 */
public class ResourceFilterStatusComparator extends BaseComparator {

	public ResourceFilterStatusComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Orders ResourceFilterStatus items by the chosen attribute; an unknown attribute leaves both
	 * values empty and every pair compares equal.
	 */
	public int compare(Object o1, Object o2) {

		ResourceFilterStatus m1 = (ResourceFilterStatus)o1, m2 = (ResourceFilterStatus)o2;
		String attrVal1 = "";
		String attrVal2 = "";

		if("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if("FilterId".equals(getSortAttr())) {
			attrVal1 = m1.getFilterId();
			attrVal2 = m2.getFilterId();
		}
		else if("ResourceStatusId".equals(getSortAttr())) {
			attrVal1 = m1.getResourceStatusId();
			attrVal2 = m2.getResourceStatusId();
		}
		
		//  Compare first sort attr
		int flag = compareString(attrVal1, attrVal2);	

		// If equal and we have a 2nd sort attr then compare on that
		if(getSortAttr2() != null && getSortAttr2().length()>0 && flag==0) {
			if("UserId".equals(getSortAttr2())) {
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			}
			else if("FilterId".equals(getSortAttr2())) {
				attrVal1 = m1.getFilterId();
				attrVal2 = m2.getFilterId();
			}
			else if("ResourceStatusId".equals(getSortAttr2())) {
				attrVal1 = m1.getResourceStatusId();
				attrVal2 = m2.getResourceStatusId();
			}
			
			//  Compare second sort criteria if we got here
			return compareString(attrVal1, attrVal2);
		}

		//  Only the first sort criteria applies

		return flag;
	}
}

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Custom comparator object for iterating over a set of objects
 * Override the standard compare method, allowing for more specific
 * sort options.
 * 
 */
public class GroupValueComparator extends BaseComparator {

	/**
	 * Specialized constructor for setting up the comparator
	 * @param sortAttr String value of the primary sort critera
	 * @param sortAttr2 String value of the secondary sort critera
	 * @param isAscending boolean value for sort order
	 * @param numeric boolean flag - if true, do numeric compare
	 */
	public GroupValueComparator(String sortAttr, String sortAttr2, 
									boolean isAscending, boolean numeric) {
		super(sortAttr, sortAttr2, isAscending, numeric);
	}

	/**
	 * Specific compare method for the GroupValueObject
	 * Override the standard compare method.
	 * 
	 * @param o1 object of type GroupValue
	 * @param o2 object of type GroupValue
	 * @return integer indicator of the comparison result
	 */
	public int compare(Object o1, Object o2)
	{
		GroupValue m1 = (GroupValue) o1;
		GroupValue m2 = (GroupValue) o2;
		int flag = 0;
		
		String attrVal1 = "";
		String attrVal2 = "";

		// First compare the First attribute
		if ("GroupId".equals(getSortAttr())) {
			attrVal1 = m1.getGroupId(); 
			attrVal2 = m2.getGroupId(); 
		}
		else 
		if ("GroupValue".equals(getSortAttr())) {
			attrVal1 = m1.getGroupValue(); 
			attrVal2 = m2.getGroupValue(); 
		}
		else 
		if ("Description".equals(getSortAttr())) {
			attrVal1 = m1.getDescription(); 
			attrVal2 = m2.getDescription(); 
		}


		flag = compareString(attrVal1, attrVal2);
		// The second attribute breaks ties only, and only when the first comparison returns 0.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			// Now compare the Second attribute
			if ("GroupId".equals(getSortAttr2())) {
				attrVal1 = m1.getGroupId(); 
				attrVal2 = m2.getGroupId(); 
			}
			else 
			if ("GroupValue".equals(getSortAttr2())) {
				attrVal1 = m1.getGroupValue(); 
				attrVal2 = m2.getGroupValue(); 
			}
			else 
			if ("Description".equals(getSortAttr2())) {
				attrVal1 = m1.getDescription(); 
				attrVal2 = m2.getDescription(); 
			}

			return compareString(attrVal1, attrVal2);
		}
		
		return flag;
	}
}

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Sorts ResourceFilterTaskType objects on the String value of the named
 * attribute, with an optional second attribute used to break ties.
 */
public class ResourceFilterTaskTypeComparator extends BaseComparator {
	public ResourceFilterTaskTypeComparator(String sortAttr, String sortAttr2,
			boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Compare the two objects according to the query set.
	 * 
	 * @param o1
	 *            first object to be compared
	 * @param o2
	 *            second object to be compared
	 * @return int their relative value. Could be positive, negative or 0
	 */
	public int compare(Object o1, Object o2) {
		// cast the Object types to the base type
		ResourceFilterTaskType m1 = (ResourceFilterTaskType) o1;
		ResourceFilterTaskType m2 = (ResourceFilterTaskType) o2;

		String attrVal1 = "";
		String attrVal2 = "";

		// nothing is set - default to same value
		if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if ("FilterId".equals(getSortAttr())) {
			attrVal1 = m1.getFilterId();
			attrVal2 = m2.getFilterId();
		} else if ("TaskTypeId".equals(getSortAttr())) {
			attrVal1 = m1.getTaskTypeId();
			attrVal2 = m2.getTaskTypeId();
		}

		int flag = compareString(attrVal1, attrVal2);
		// The second attribute is consulted only on a tie. Its result is returned directly, so
		// there is no third level.
		if (getSortAttr2() != null) {
			if (getSortAttr2().length() > 0) {
				if (flag == 0) {
					if ("UserId".equals(getSortAttr2())) {
						attrVal1 = m1.getUserId();
						attrVal2 = m2.getUserId();
					} else if ("FilterId".equals(getSortAttr2())) {
						attrVal1 = m1.getFilterId();
						attrVal2 = m2.getFilterId();
					} else if ("TaskTypeId".equals(getSortAttr2())) {
						attrVal1 = m1.getTaskTypeId();
						attrVal2 = m2.getTaskTypeId();
					}
					return compareString(attrVal1, attrVal2);
				}
			}
		}
		return flag;
	}
}

/*
 * Orders two PolicyConditionTuple objects by a named attribute, ConditionId or ConditionTuple,
 * with an optional second attribute that only breaks ties; sortObjects in the set hands it to
 * Arrays.sort.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PolicyConditionTupleComparator extends BaseComparator {
	/**
	 * Constructor with implicit Comparator parameters
	 */
	public PolicyConditionTupleComparator(String sortAttr, String sortAttr2, boolean isAscending,
			boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * The sorting method invoked by Sort()
	 */
	@Override
	public int compare(Object o1, Object o2) {
		PolicyConditionTuple m1 = (PolicyConditionTuple) o1;
		PolicyConditionTuple m2 = (PolicyConditionTuple) o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// An unrecognised attribute name leaves both values empty, so every pair compares as
		// equal.
		if ("ConditionId".equals(getSortAttr())) {
			attrVal1 = m1.getConditionId();
			attrVal2 = m2.getConditionId();
		}
		else if ("ConditionTuple".equals(getSortAttr())) {
			attrVal1 = m1.getConditionTuple();
			attrVal2 = m2.getConditionTuple();
		}

		int flag = compareString(attrVal1, attrVal2);

		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0)) {
			// The second attribute is read only on a tie, e.g. two tuples with the same
			// ConditionId are then ordered by ConditionTuple.
			if (flag == 0) {
				if ("ConditionId".equals(getSortAttr2())) {
					attrVal1 = m1.getConditionId();
					attrVal2 = m2.getConditionId();
				}
				else if ("ConditionTuple".equals(getSortAttr2())) {
					attrVal1 = m1.getConditionTuple();
					attrVal2 = m2.getConditionTuple();
				}
				return compareString(attrVal1, attrVal2);
			}
		}

		return flag;
	}
}

/*
 * Orders TaskPriority objects by a named primary attribute, PriorityId or PriorityName. It falls
 * back to a named secondary attribute only when the primary values tie. The direction and numeric
 * flags go to BaseComparator, and both stages compare through its compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TaskPriorityComparator extends BaseComparator {

	public TaskPriorityComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		TaskPriority m1 = (TaskPriority)o1;
		TaskPriority m2 = (TaskPriority)o2;
		String attrVal1 = "";
		String attrVal2 = "";
		
		// An unrecognised attribute name leaves both values as the empty string.
		if ("PriorityId".equals(getSortAttr())) {
			attrVal1 = m1.getPriorityId();
			attrVal2 = m2.getPriorityId();
		} else if ("PriorityName".equals(getSortAttr())) {
			attrVal1 = m1.getPriorityName();
			attrVal2 = m2.getPriorityName();
		}
		
		int flag = compareString(attrVal1, attrVal2);

		// Process secondary sort attribute if values tied
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("PriorityId".equals(getSortAttr2())) {
				attrVal1 = m1.getPriorityId();
				attrVal2 = m2.getPriorityId();
			} else if ("PriorityName".equals(getSortAttr2())) {
				attrVal1 = m1.getPriorityName();
				attrVal2 = m2.getPriorityName();
			}
			return compareString(attrVal1, attrVal2);
		}
		
		return flag;
	}
}

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Simple comparator for sorting the list of a set of items
 * contained in a collection
 * 
 */
public class WorkflowInstructionComparator extends BaseComparator {
	
	public WorkflowInstructionComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Implement our own compare algorithm for our object.
	 */
	public int compare(Object o1, Object o2) {
		// Cast into our type here
		WorkflowInstruction m1 = (WorkflowInstruction) o1;
		WorkflowInstruction m2 = (WorkflowInstruction) o2;
		
		// And assign based on the sort type
		String attrVal1 = "";
		String attrVal2 = "";
		if ("RoleId".equals(getSortAttr())) {
			attrVal1 = m1.getRoleId();
			attrVal2 = m2.getRoleId();
		} else if ("StatusId".equals(getSortAttr())) {
			attrVal1 = m1.getStatusId();
			attrVal2 = m2.getStatusId();
		} else if ("Instructions".equals(getSortAttr())) {
			attrVal1 = m1.getInstructions();
			attrVal2 = m2.getInstructions();
		}
		// Compare
		
		int flag = compareString(attrVal1, attrVal2);
		// Compare again for the second value
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("RoleId".equals(getSortAttr2())) {
				attrVal1 = m1.getRoleId();
				attrVal2 = m2.getRoleId();
			} else if ("StatusId".equals(getSortAttr2())) {
				attrVal1 = m1.getStatusId();
				attrVal2 = m2.getStatusId();
			} else if ("Instructions".equals(getSortAttr2())) {
				attrVal1 = m1.getInstructions();
				attrVal2 = m2.getInstructions();
			}
			// And short circuit the 2nd time around
			return compareString(attrVal1, attrVal2);
		}
		else { // No 2nd sort
			return flag;
		}
	}
}

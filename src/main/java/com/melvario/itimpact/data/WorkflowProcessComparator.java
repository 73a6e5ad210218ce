package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * A Comparator that sorts java.util.Collection() created from lists of WorkflowProcess.
 */

public class WorkflowProcessComparator extends BaseComparator {

	/** Constructor
	 */
	public WorkflowProcessComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) 
    {
		super(sortAttr, sortAttr2, isAscending, isNumber);
    } // constructor
	
	/**
	 * Casts both arguments without checks, so mixing in another type throws ClassCastException;
	 * every element must be a WorkflowProcess.
	 */
	public int compare(Object o1, Object o2) 
    {
        WorkflowProcess m1 = (WorkflowProcess) o1;
        WorkflowProcess m2 = (WorkflowProcess) o2;
        // Starting from empty strings means an unrecognised sort attribute compares every pair as
        // equal, leaving the order to the tie breaker or the sort itself.
        String attrVal1 = "";
        String attrVal2 = "";

        // determine the attriubte to use for sorting for the 1st pass
        if ("ProcessId".equals(getSortAttr())) {
            attrVal1 = m1.getProcessId();
            attrVal2 = m2.getProcessId();
        }
        else if ("StatusIdList".equals(getSortAttr())) {
            attrVal1 = m1.getStatusIdList();
            attrVal2 = m2.getStatusIdList();
        }
        else if ("TypeIdList".equals(getSortAttr())) {
            attrVal1 = m1.getTypeIdList();
            attrVal2 = m2.getTypeIdList();
        }
        else if ("RoleIdList".equals(getSortAttr())) {
            attrVal1 = m1.getRoleIdList();
            attrVal2 = m2.getRoleIdList();
        }
        else if ("Name".equals(getSortAttr())) {
            attrVal1 = m1.getName();
            attrVal2 = m2.getName();
        }
        else if ("Description".equals(getSortAttr())) {
            attrVal1 = m1.getDescription();
            attrVal2 = m2.getDescription();
        }
        // The outcome of the string comparison, including ascending or descending order, comes
        // from BaseComparator.
        int flag = compareString(attrVal1, attrVal2);

        // Do another pass on the sortAttr2 if present (aka this is a tie breaker)
        if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
            // determine the attriubte to use for sorting for the 2nd pass
            if ("ProcessId".equals(getSortAttr2())) {
                // An unrecognised sortAttr2 keeps the first-pass values, which already compared
                // equal, so the result stays 0.
                attrVal1 = m1.getProcessId();
                attrVal2 = m2.getProcessId();
            }
            else if ("StatusIdList".equals(getSortAttr2())) {
                attrVal1 = m1.getStatusIdList();
                attrVal2 = m2.getStatusIdList();
            }
            else if ("TypeIdList".equals(getSortAttr2())) {
                attrVal1 = m1.getTypeIdList();
                attrVal2 = m2.getTypeIdList();
            }
            else if ("RoleIdList".equals(getSortAttr2())) {
                attrVal1 = m1.getRoleIdList();
                attrVal2 = m2.getRoleIdList();
            }
            else if ("Name".equals(getSortAttr2())) {
                attrVal1 = m1.getName();
                attrVal2 = m2.getName();
            }
            else if ("Description".equals(getSortAttr2())) {
                attrVal1 = m1.getDescription();
                attrVal2 = m2.getDescription();
            }

            // compare 2nd pass sort attributes
            return compareString(attrVal1, attrVal2);
        }

        // return results of comparison
    	return flag;
    } // compare

} // class WorkflowProcessComparator

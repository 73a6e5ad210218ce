package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * A Comparator that sorts java.util.Collection() created from lists of WorkflowProcessRoleValue.
 */

public class WorkflowProcessRoleValueComparator extends BaseComparator
{
	/** Constructor
	 */
	public WorkflowProcessRoleValueComparator( String sortAttr, 
											   String sortAttr2, 
									    	   boolean isAscending, 
									    	   boolean isNumber ) 
    {
		super( sortAttr, sortAttr2, isAscending, isNumber );
    } // constructor
	
	/**
	 * Casts both arguments, so every element must be a WorkflowProcessRoleValue.
	 */
	public int compare( Object o1, Object o2 ) 
    {
        WorkflowProcessRoleValue m1 = (WorkflowProcessRoleValue)o1;
        WorkflowProcessRoleValue m2 = (WorkflowProcessRoleValue)o2;
        // With an unknown sortAttr both values stay empty, every pair compares equal, and only
        // sortAttr2 can separate them.
        String attrVal1 = "";
        String attrVal2 = "";

        // determine the attriubte to use for sorting for the 1st pass
        if ( "ProcessId".equals( getSortAttr() ) )
        {
        	attrVal1 = m1.getProcessId();
        	attrVal2 = m2.getProcessId();
        }
        else
        if ( "RoleId".equals( getSortAttr() ) )
        {
        	attrVal1 = m1.getRoleId();
        	attrVal2 = m2.getRoleId();
        }
        int flag = compareString( attrVal1, attrVal2 );
        
        // Do another pass on the sortAttr2 if present (aka this is a tie breaker)
        if ( ( getSortAttr2() != null ) && ( getSortAttr2().length() > 0 ) && ( flag == 0 ) )
        {
        	// determine the attriubte to use for sorting for the 2nd pass
            if ( "ProcessId".equals( getSortAttr2() ) )
            {
            	attrVal1 = m1.getProcessId();
            	attrVal2 = m2.getProcessId();
            }
            else 
            if ( "RoleId".equals( getSortAttr2() ) )
            {
            	attrVal1 = m1.getRoleId();
            	attrVal2 = m2.getRoleId();
            }
            
            // compare 2nd pass sort attributes
            return compareString( attrVal1, attrVal2 );
        }
        
        // return results of comparison
    	return flag;
    } // compare

} // class WorkflowProcessRoleValueComparator

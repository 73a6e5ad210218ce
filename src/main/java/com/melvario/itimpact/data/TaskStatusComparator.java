package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for sorting TaskStatus objects by one or two attributes.
 */

public class TaskStatusComparator extends BaseComparator
{
	
	public TaskStatusComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}
    
    public int compare( Object o1, Object o2 )
    {
    	TaskStatus m1 = (TaskStatus) o1;
    	TaskStatus m2 = (TaskStatus) o2;
    	
    	String attrVal1 = "";
    	String attrVal2 = "";

		if ("StatusId".equals(getSortAttr())) {
	    	attrVal1 = m1.getStatusId();
	    	attrVal2 = m2.getStatusId();
    	} else 
		if ("StatusName".equals(getSortAttr())) {
	    	attrVal1 = m1.getStatusName();
	    	attrVal2 = m2.getStatusName();
    	} else 
		if ("EquivalentId".equals(getSortAttr())) {
	    	attrVal1 = m1.getEquivalentId();
	    	attrVal2 = m2.getEquivalentId();
    	}

    	// Sort on the first value to see if they differ...
    	int flag = compareString(attrVal1, attrVal2);
    	
    	// Are we two attribute sorting?
    	if ( getSortAttr2() == null ) return flag;
    	if ( getSortAttr2().length() == 0 ) return flag;
    	
    	// If they were equal, we need to sort on the next value...
    	if (flag == 0) {
    		if ("StatusId".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getStatusId();
    	    	attrVal2 = m2.getStatusId();
        	} else 
    		if ("StatusName".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getStatusName();
    	    	attrVal2 = m2.getStatusName();
        	} else 
    		if ("EquivalentId".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getEquivalentId();
    	    	attrVal2 = m2.getEquivalentId();
        	}
    		return compareString(attrVal1, attrVal2);

    	} else {
    		return flag;
    	}
    }
}

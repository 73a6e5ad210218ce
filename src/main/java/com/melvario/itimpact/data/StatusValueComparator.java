package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for sorting StatusValue objects by one or two attributes.
 */

public class StatusValueComparator extends BaseComparator
{
	
	public StatusValueComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}
    
    public int compare( Object o1, Object o2 )
    {
    	StatusValue m1 = (StatusValue) o1;
    	StatusValue m2 = (StatusValue) o2;
    	
    	String attrVal1 = "";
    	String attrVal2 = "";

		if ("StatusId".equals(getSortAttr())) {
	    	attrVal1 = m1.getStatusId();
	    	attrVal2 = m2.getStatusId();
    	} else 
		if ("StatusValue".equals(getSortAttr())) {
	    	attrVal1 = m1.getStatusValue();
	    	attrVal2 = m2.getStatusValue();
    	} else 
		if ("Color".equals(getSortAttr())) {
	    	attrVal1 = m1.getColor();
	    	attrVal2 = m2.getColor();
    	} else 
		if ("TrackingEnforced".equals(getSortAttr())) {
	    	attrVal1 = m1.getTrackingEnforced();
	    	attrVal2 = m2.getTrackingEnforced();
    	} else 
		if ("Description".equals(getSortAttr())) {
	    	attrVal1 = m1.getDescription();
	    	attrVal2 = m2.getDescription();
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
    		if ("StatusValue".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getStatusValue();
    	    	attrVal2 = m2.getStatusValue();
        	} else 
    		if ("Color".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getColor();
    	    	attrVal2 = m2.getColor();
        	} else 
    		if ("TrackingEnforced".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getTrackingEnforced();
    	    	attrVal2 = m2.getTrackingEnforced();
        	} else 
    		if ("Description".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getDescription();
    	    	attrVal2 = m2.getDescription();
        	}
    		return compareString(attrVal1, attrVal2);

    	} else {
    		return flag;
    	}
    }
}

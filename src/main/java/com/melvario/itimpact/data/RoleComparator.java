package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for sorting Role objects by one or two attributes.
 */

public class RoleComparator extends BaseComparator
{
	
	public RoleComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}
    
    public int compare( Object o1, Object o2 )
    {
    	Role m1 = (Role) o1;
    	Role m2 = (Role) o2;
    	
    	String attrVal1 = "";
    	String attrVal2 = "";

		if ("RoleId".equals(getSortAttr())) {
	    	attrVal1 = m1.getRoleId();
	    	attrVal2 = m2.getRoleId();
    	} else 
		if ("TypeId".equals(getSortAttr())) {
	    	attrVal1 = m1.getTypeId();
	    	attrVal2 = m2.getTypeId();
    	} else 
		if ("TypeName".equals(getSortAttr())) {
	    	attrVal1 = m1.getTypeName();
	    	attrVal2 = m2.getTypeName();
    	} else 
		if ("RoleName".equals(getSortAttr())) {
	    	attrVal1 = m1.getRoleName();
	    	attrVal2 = m2.getRoleName();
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
    		if ("RoleId".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getRoleId();
    	    	attrVal2 = m2.getRoleId();
        	} else 
    		if ("TypeId".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getTypeId();
    	    	attrVal2 = m2.getTypeId();
        	} else 
    		if ("TypeName".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getTypeName();
    	    	attrVal2 = m2.getTypeName();
        	} else 
    		if ("RoleName".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getRoleName();
    	    	attrVal2 = m2.getRoleName();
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

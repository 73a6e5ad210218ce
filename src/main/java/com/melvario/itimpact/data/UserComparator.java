package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for sorting User objects by one or two attributes.
 * 
 */

public class UserComparator extends BaseComparator
{
	
	/**
	 * sortAttr2 may be null or empty for a single-key sort.
	 */
	public UserComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}
    
    public int compare( Object o1, Object o2 )
    {
    	User m1 = (User) o1;
    	User m2 = (User) o2;
    	
    	String attrVal1 = "";
    	String attrVal2 = "";

		// An unrecognised attribute leaves both values as "", so every pair compares equal on that
		// key.
		if ("UserId".equals(getSortAttr())) {
	    	attrVal1 = m1.getUserId();
	    	attrVal2 = m2.getUserId();
    	} else 
		if ("UserName".equals(getSortAttr())) {
	    	attrVal1 = m1.getUserName();
	    	attrVal2 = m2.getUserName();
    	} else 
		if ("PassWord".equals(getSortAttr())) {
	    	attrVal1 = m1.getPassWord();
	    	attrVal2 = m2.getPassWord();
    	} else 
		if ("LoggedOn".equals(getSortAttr())) {
	    	attrVal1 = m1.getLoggedOn();
	    	attrVal2 = m2.getLoggedOn();
    	} else 
		if ("Encrypted".equals(getSortAttr())) {
	    	attrVal1 = m1.getEncrypted();
	    	attrVal2 = m2.getEncrypted();
    	}

    	// Sort on the first value to see if they differ...
    	int flag = compareString(attrVal1, attrVal2);
    	
    	// Are we two attribute sorting?
    	if ( getSortAttr2() == null ) return flag;
    	// The secondary attribute is consulted only when the primary values compare equal.
    	if ( getSortAttr2().length() == 0 ) return flag;
    	
    	// If they were equal, we need to sort on the next value...
    	if (flag == 0) {
    		// Get the secondary attribute values...
    		if ("UserId".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getUserId();
    	    	attrVal2 = m2.getUserId();
        	} else 
    		if ("UserName".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getUserName();
    	    	attrVal2 = m2.getUserName();
        	} else 
    		if ("PassWord".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getPassWord();
    	    	attrVal2 = m2.getPassWord();
        	} else 
    		if ("LoggedOn".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getLoggedOn();
    	    	attrVal2 = m2.getLoggedOn();
        	} else 
    		if ("Encrypted".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getEncrypted();
    	    	attrVal2 = m2.getEncrypted();
        	}
    		// The secondary key is always compared as a string, and the result is returned as is.
    		return compareString(attrVal1, attrVal2);

    	} else {
    		// We had two attributes and they DID NOT match, so return that compare
    		return flag;
    	}
    }
}

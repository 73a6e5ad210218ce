/*
 * Orders LDAPConfiguration objects by one attribute named in sortAttr, then breaks ties with a
 * second attribute named in sortAttr2. The names must match the field names exactly, including
 * case. Both extracted values go to BaseComparator's compareString, and the direction and numeric
 * flags passed to the constructor are kept by BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator implementation for LDAPConfigurations
 */

public class LDAPConfigurationComparator extends BaseComparator {
	/**
	 * Constructor for LDAPConfigurationComparator
	 */
	public LDAPConfigurationComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber );
	}


	/**
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	@Override
	public int compare( Object o1, Object o2 ) {
		// Either argument not being an LDAPConfiguration throws ClassCastException here.
		LDAPConfiguration m1 = (LDAPConfiguration)o1;
		LDAPConfiguration m2 = (LDAPConfiguration)o2;
		// If the sort attribute matches none of the names below, both values stay "", so every
		// pair compares two empty strings.
		String attrVal1 = "";
		String attrVal2 = "";
		if( "Host".equals(getSortAttr()) ) {
		    attrVal1 = m1.getHost();
		    attrVal2 = m2.getHost();
		} else if( "Port".equals(getSortAttr()) ) {
		    attrVal1 = m1.getPort();
		    attrVal2 = m2.getPort();
		} else if( "ManagerBaseDN".equals(getSortAttr()) ) {
		    attrVal1 = m1.getManagerBaseDN();
		    attrVal2 = m2.getManagerBaseDN();
		} else if( "ManagerPassword".equals(getSortAttr()) ) {
		    attrVal1 = m1.getManagerPassword();
		    attrVal2 = m2.getManagerPassword();
		} else if( "SearchBaseDN".equals(getSortAttr()) ) {
		    attrVal1 = m1.getSearchBaseDN();
		    attrVal2 = m2.getSearchBaseDN();
		} else if( "UserNameTerm".equals(getSortAttr()) ) {
		    attrVal1 = m1.getUserNameTerm();
		    attrVal2 = m2.getUserNameTerm();
		} else if( "AuthenticationType".equals(getSortAttr()) ) {
		    attrVal1 = m1.getAuthenticationType();
		    attrVal2 = m2.getAuthenticationType();
		} else if( "UsingLDAP".equals(getSortAttr()) ) {
		    attrVal1 = m1.getUsingLDAP();
		    attrVal2 = m2.getUsingLDAP();
		} else if( "UsingMixMode".equals(getSortAttr()) ) {
		    attrVal1 = m1.getUsingMixMode();
		    attrVal2 = m2.getUsingMixMode();
		} else if( "LDAPUserExceptionList".equals(getSortAttr()) ) {
		    attrVal1 = m1.getLDAPUserExceptionList();
		    attrVal2 = m2.getLDAPUserExceptionList();
		}
        // The secondary key is tried only when the primary comparison gives 0. Example: with Host
        // then Port, two objects with host "a" are ordered by their ports, while hosts "a" and "b"
        // are decided by host alone.
        int flag = compareString(attrVal1, attrVal2);
        // A null or empty second attribute name skips the tie-break, so the primary result is
        // returned unchanged.
        if(getSortAttr2() != null && getSortAttr2().length() > 0 && flag==0) {
        	if( "Host".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getHost();
        	    attrVal2 = m2.getHost();
        	} else if( "Port".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getPort();
        	    attrVal2 = m2.getPort();
        	} else if( "ManagerBaseDN".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getManagerBaseDN();
        	    attrVal2 = m2.getManagerBaseDN();
        	} else if( "ManagerPassword".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getManagerPassword();
        	    attrVal2 = m2.getManagerPassword();
        	} else if( "SearchBaseDN".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getSearchBaseDN();
        	    attrVal2 = m2.getSearchBaseDN();
        	} else if( "UserNameTerm".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getUserNameTerm();
        	    attrVal2 = m2.getUserNameTerm();
        	} else if( "AuthenticationType".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getAuthenticationType();
        	    attrVal2 = m2.getAuthenticationType();
        	} else if( "UsingLDAP".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getUsingLDAP();
        	    attrVal2 = m2.getUsingLDAP();
        	} else if( "UsingMixMode".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getUsingMixMode();
        	    attrVal2 = m2.getUsingMixMode();
        	} else if( "LDAPUserExceptionList".equals(getSortAttr2()) ) {
        	    attrVal1 = m1.getLDAPUserExceptionList();
        	    attrVal2 = m2.getLDAPUserExceptionList();
        	}
            flag = compareString(attrVal1,attrVal2);
        }
        return flag;
    }

}

/*
 * Orders IdNamePair objects by the attribute named as the first sort attribute, either Id or Name.
 * The second attribute is consulted only to break ties. The actual string comparison, including
 * any use of the ascending and number flags, is left to compareString in BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class IdNamePairComparator extends BaseComparator {
	
	public IdNamePairComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {		
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		IdNamePair m1 = (IdNamePair) o1;
		IdNamePair m2 = (IdNamePair) o2;
		String attrVal1 = "";
		String attrVal2 = "";
		if ("Id".equals(getSortAttr())) {
			attrVal1 = m1.getId();
			attrVal2 = m2.getId();
		} else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}
		int flag = compareString(attrVal1, attrVal2); 
		
		// The tie-break runs only when a second attribute is given and the first comparison
		// returned 0.
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {				
			if ("Id".equals(getSortAttr2())) {
				attrVal1 = m1.getId();
				attrVal2 = m2.getId();
			} else if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			}
			flag = compareString(attrVal1, attrVal2); 		
		}
		return flag;
	}
}

/*
 * Orders DateDependency objects by the field named in sortAttr, either DependencyId or
 * DependencyName, and uses the field named in sortAttr2 only to break ties.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class DateDependencyComparator extends BaseComparator {
	
	public DateDependencyComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	@Override
	public int compare(Object o1, Object o2) {
		DateDependency m1 = (DateDependency)o1;
		DateDependency m2 = (DateDependency)o2;
		// If the attribute name is not recognized, both values stay as empty strings.
		String attrVal1="",attrVal2="";

		if ("DependencyId".equals(getSortAttr())) {
			attrVal1 = m1.getDependencyId();
			attrVal2 = m2.getDependencyId();
		} else if ("DependencyName".equals(getSortAttr())) {
			attrVal1 = m1.getDependencyName();
			attrVal2 = m2.getDependencyName();
		} 

		int flag = compareString(attrVal1, attrVal2); //do other comparisons when strings equal
		// The second key is used only when the first comparison returned 0 and sortAttr2 is not
		// empty; otherwise the first result stands.
		if (getSortAttr2()!=null && getSortAttr2().length()>0 && flag==0) {
			if ("DependencyId".equals(getSortAttr2())) {
				attrVal1 = m1.getDependencyId();
				attrVal2 = m2.getDependencyId();
			} else if ("DependencyName".equals(getSortAttr2())) {
				attrVal1 = m1.getDependencyName();
				attrVal2 = m2.getDependencyName();
			} 
			return compareString(attrVal1, attrVal2);
		} else {
			return flag;
		}
	}
}

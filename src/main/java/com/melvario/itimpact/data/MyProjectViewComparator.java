/*
 * Orders MyProjectView objects for sorting by one of four string attributes (Name, ProjectId, Type
 * or Points), with an optional second attribute used only to break ties. The attribute names,
 * direction and number flag go to BaseComparator, and its inherited compareString compares the two
 * picked strings.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 *  DataSet object comparator class
 */

public class MyProjectViewComparator 
	extends BaseComparator
{
	
	
	public MyProjectViewComparator (String sortAttr, String sortAttr2, boolean isAscending,
									boolean isNumber ) 
	{
		super(sortAttr, sortAttr2, isAscending, isNumber );
	}
	

	public int compare(
		final Object o1,
    	final Object o2) 
    {
    	MyProjectView m1 = null, m2 = null;
    	m1 = (MyProjectView)o1;
    	m2 = (MyProjectView)o2;
		String attrVal1 = "", attrVal2 = "";

		// An attribute name outside the four known ones leaves both values as empty strings.
		if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		} else if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		} else if ("Type".equals(getSortAttr())) {
			attrVal1 = m1.getType();
			attrVal2 = m2.getType();
		} else if ("Points".equals(getSortAttr())) {
			attrVal1 = m1.getPoints();
			attrVal2 = m2.getPoints();
    	}
		int flag = this.compareString(attrVal1, attrVal2);
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0)) {
			// The secondary attribute is read only when the primary values compare equal; sorting
			// by Type then Name, two items of the same Type are ordered by Name.
			if (flag == 0) {
  				if ("Name".equals(getSortAttr2())) {
					attrVal1 = m1.getName();
					attrVal2 = m2.getName();
				} else if ("ProjectId".equals(getSortAttr2())) {
					attrVal1 = m1.getProjectId();
					attrVal2 = m2.getProjectId();
				} else if ("Type".equals(getSortAttr2())) {
					attrVal1 = m1.getType();
					attrVal2 = m2.getType();
				} else if ("Points".equals(getSortAttr2())) {
					attrVal1 = m1.getPoints();
					attrVal2 = m2.getPoints();
				}
				flag = this.compareString(attrVal1, attrVal2);
			}
		}
    		
    	return flag;
	}

}

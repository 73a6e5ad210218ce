/*
 * Orders two relations by a primary attribute named in the constructor and, on a tie, by a
 * secondary one. ProjectCategoryRelationSet.sortObjects uses it to sort its values.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ProjectCategoryRelationComparator extends BaseComparator {

    public ProjectCategoryRelationComparator(String sortAttr, String sortAttr2,
			boolean isAscending, boolean isNumber)
    {
		super(sortAttr,sortAttr2,isAscending,isNumber);
    }
 
    public int compare(Object o1,Object o2)
    {
	// Both arguments must be ProjectCategoryRelation instances; any other type fails the cast.
	ProjectCategoryRelation m1 = (ProjectCategoryRelation) o1;
	ProjectCategoryRelation m2 = (ProjectCategoryRelation) o2;



	String attrVal1 = "";
	String attrVal2 = "";

	// A sort attribute name other than the three fields leaves both values as empty strings.
	if ("ProjectId".equals(getSortAttr())) {
		attrVal1 = m1.getProjectId();
		attrVal2 = m2.getProjectId();
	}
	else if ("FullId".equals(getSortAttr())) {
		attrVal1 = m1.getFullId();
		attrVal2 = m2.getFullId();
	}
	else if ("ValueId".equals(getSortAttr())) {
		attrVal1 = m1.getValueId();
		attrVal2 = m2.getValueId();
	}
	int flag = compareString(attrVal1,attrVal2);

	// do the secondary sorting order
	if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
	    if ("ProjectId".equals(getSortAttr2())) {
		attrVal1 = m1.getProjectId();
		attrVal2 = m2.getProjectId();
	    }
	    else if ("FullId".equals(getSortAttr2())) {
		attrVal1 = m1.getFullId();
		attrVal2 = m2.getFullId();
	    }
	    else if ("ValueId".equals(getSortAttr2())) {
		attrVal1 = m1.getValueId();
		attrVal2 = m2.getValueId();
	    }

	    return compareString(attrVal1, attrVal2);
	}

	return flag;
    }
}

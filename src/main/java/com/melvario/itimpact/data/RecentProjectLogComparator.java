/*
 * Orders RecentProjectLog items by a named primary attribute and, only when those values tie, by a
 * named secondary attribute. The attribute names, sort direction and numeric flag go to
 * BaseComparator, and the actual string comparison is done by its compareString. If a name matches
 * none of the eight attributes, the values for that pass stay as the empty string. sortObjects in
 * RecentProjectLogSet builds this comparator and passes it to Arrays.sort.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for RecentProjectLog objects providing custom
 * ordering by any model attribute.
 */
public class RecentProjectLogComparator extends BaseComparator {
	
	/**
	 * All four arguments go straight to BaseComparator, and getSortAttr and getSortAttr2 below
	 * return what was passed here.
	 */
	public RecentProjectLogComparator(String sortAttr, String sortAttr2, boolean ascending, boolean isNumber) {
		super(sortAttr, sortAttr2, ascending, isNumber);
	}	

	/**
	 * Both arguments are cast without a check, so sorting any element that is not a
	 * RecentProjectLog throws ClassCastException.
	 */
	public int compare(Object o1, Object o2) {
		// get local attributes from the item
		RecentProjectLog m1 = (RecentProjectLog) o1;
		RecentProjectLog m2 = (RecentProjectLog) o2;
		// These empty defaults are what gets compared when the primary name is not one of the
		// listed attributes.
		String attrVal1 = "";
		String attrVal2 = "";
		
		// get the first of the two sort values 
		if ("LogId".equals(getSortAttr())) {
			attrVal1 = m1.getLogId();
			attrVal2 = m2.getLogId();
		} else if ("LogTime".equals(getSortAttr())) {
			attrVal1 = m1.getLogTime();
			attrVal2 = m2.getLogTime();
		} else if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		} else if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if ("UserNameDepartment".equals(getSortAttr())) {
			attrVal1 = m1.getUserNameDepartment();
			attrVal2 = m2.getUserNameDepartment();
		} else if ("AttrName".equals(getSortAttr())) {
			attrVal1 = m1.getAttrName();
			attrVal2 = m2.getAttrName();
		} else if ("AttrValue".equals(getSortAttr())) {
			attrVal1 = m1.getAttrValue();
			attrVal2 = m2.getAttrValue();
		} else if ("ChangeComment".equals(getSortAttr())) {
			attrVal1 = m1.getChangeComment();
			attrVal2 = m2.getChangeComment();
		}
		// compare the strings
		int flag = compareString(attrVal1, attrVal2);
		
		// get the second of the two sort attributes
		if ((getSortAttr2() == null) || (getSortAttr2().length() == 0) ||
				(flag != 0) )
			return flag;
		
		// This is reached only when a secondary name is set and the primary values tied. For
		// example, with primary ProjectId and secondary LogTime, two logs that share a ProjectId
		// are ordered by LogTime. An unknown secondary name leaves the tied primary values in
		// place, so they are compared again.
		if ("LogId".equals(getSortAttr2())) {
			attrVal1 = m1.getLogId();
			attrVal2 = m2.getLogId();
		} else if ("LogTime".equals(getSortAttr2())) {
			attrVal1 = m1.getLogTime();
			attrVal2 = m2.getLogTime();
		} else if ("ProjectId".equals(getSortAttr2())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		} else if ("UserId".equals(getSortAttr2())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if ("UserNameDepartment".equals(getSortAttr2())) {
			attrVal1 = m1.getUserNameDepartment();
			attrVal2 = m2.getUserNameDepartment();
		} else if ("AttrName".equals(getSortAttr2())) {
			attrVal1 = m1.getAttrName();
			attrVal2 = m2.getAttrName();
		} else if ("AttrValue".equals(getSortAttr2())) {
			attrVal1 = m1.getAttrValue();
			attrVal2 = m2.getAttrValue();
		} else if ("ChangeComment".equals(getSortAttr2())) {
			attrVal1 = m1.getChangeComment();
			attrVal2 = m2.getChangeComment();
		}
		// compare the second time
		return compareString(attrVal1, attrVal2);
    }
}

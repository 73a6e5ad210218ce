/*
 * Orders ProjectLogView records for sorting by a primary attribute named in the constructor, and
 * falls back to a second attribute only when the primary comparison ties. Each key name is matched
 * case-sensitively against the seven field names. The matching getter values from both records go
 * to the inherited compareString, and its result is returned.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Java Class ProjectLogViewComparator
 */
public class ProjectLogViewComparator extends BaseComparator {

	/**
	 * Constructor
	 * 
	 * @param sortAttr First attribute to sort by
	 * @param sortAttr2 Second attribute to sort by
	 * @param isAscending Sort Ascending or descending
	 * @param isNumber Values are numbers as opposed to a string
	 */
	public ProjectLogViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		// Attribute names must match the field names exactly, for example "LogTime", or compare
		// will not pick them up.
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Compare 2 ProjectLogView objects for sort
	 * 
	 * @param o1
	 * @param o2
	 * @return compare results
	 */
	@Override
	public int compare(Object o1, Object o2)
  {
    // Both arguments must be ProjectLogView instances; any other type makes these casts throw
    // ClassCastException.
    ProjectLogView m1 = (ProjectLogView) o1;
    ProjectLogView m2 = (ProjectLogView) o2;

    // These empty values remain when the sort attribute names no known field, so both sides are
    // then compared as empty strings.
    String attrVal1 = "";
    String attrVal2 = "";

    if ( "LogId".equals(getSortAttr()) ) {
      attrVal1 = m1.getLogId();
      attrVal2 = m2.getLogId();
    } else
    if ( "LogTime".equals(getSortAttr()) ) {
      attrVal1 = m1.getLogTime();
      attrVal2 = m2.getLogTime();
    } else
    if ( "ProjectId".equals(getSortAttr()) ) {
      attrVal1 = m1.getProjectId();
      attrVal2 = m2.getProjectId();
    } else
    if ( "FullName".equals(getSortAttr()) ) {
      attrVal1 = m1.getFullName();
      attrVal2 = m2.getFullName();
    } else
    if ( "AttrName".equals(getSortAttr()) ) {
      attrVal1 = m1.getAttrName();
      attrVal2 = m2.getAttrName();
    } else
    if ( "AttrValue".equals(getSortAttr()) ) {
      attrVal1 = m1.getAttrValue();
      attrVal2 = m2.getAttrValue();
    } else
    if ( "ChangeComment".equals(getSortAttr()) ) {
      attrVal1 = m1.getChangeComment();
      attrVal2 = m2.getChangeComment();
    }

    int flag = compareString( attrVal1, attrVal2 );
    // The second key is used only on a tie (flag 0) with a non-empty name; for example, with
    // "ProjectId" then "LogTime", two records in the same project are ordered by their log times.
    if ( getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0 ) {

      // An unrecognised second name leaves attrVal1 and attrVal2 holding the primary values, so
      // the comparison below repeats the first one.
      if ( "LogId".equals(getSortAttr2()) ) {
        attrVal1 = m1.getLogId();
        attrVal2 = m2.getLogId();
      } else
      if ( "LogTime".equals(getSortAttr2()) ) {
        attrVal1 = m1.getLogTime();
        attrVal2 = m2.getLogTime();
      } else
      if ( "ProjectId".equals(getSortAttr2()) ) {
        attrVal1 = m1.getProjectId();
        attrVal2 = m2.getProjectId();
      } else
      if ( "FullName".equals(getSortAttr2()) ) {
        attrVal1 = m1.getFullName();
        attrVal2 = m2.getFullName();
      } else
      if ( "AttrName".equals(getSortAttr2()) ) {
        attrVal1 = m1.getAttrName();
        attrVal2 = m2.getAttrName();
      } else
      if ( "AttrValue".equals(getSortAttr2()) ) {
        attrVal1 = m1.getAttrValue();
        attrVal2 = m2.getAttrValue();
      } else
      if ( "ChangeComment".equals(getSortAttr2()) ) {
        attrVal1 = m1.getChangeComment();
        attrVal2 = m2.getChangeComment();
      }

      flag = compareString( attrVal1, attrVal2 );
    }
    return( flag );
  }
}

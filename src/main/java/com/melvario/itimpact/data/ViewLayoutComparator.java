package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ViewLayoutComparator extends BaseComparator {

	/**
	 * Comparator constructor
	 */
	public ViewLayoutComparator(
			String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber
	) {
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}


	 /**
	  * compare function to compare two ViewLayout Objects for Sorting
	  */
	public int compare(Object o1, Object o2) {

		// Both arguments must be ViewLayout, or the cast throws ClassCastException.
		ViewLayout m1 = (ViewLayout) o1;
		ViewLayout m2 = (ViewLayout) o2;

		String attrVal1 = "";
		String attrVal2 = "";

		//  Check for primary sort attribute
		if ( "ViewId".equals( getSortAttr() ) ) {
			attrVal1 = m1.getViewId();
			attrVal2 = m2.getViewId();
		}
		else if ( "LayoutInfo".equals( getSortAttr() ) ) {
			attrVal1 = m1.getLayoutInfo();
			attrVal2 = m2.getLayoutInfo();
		}
		
		//  Compare Values
		int flag = compareString( attrVal1, attrVal2 );

		//	Check for secondary sort attribute
		if ( getSortAttr2( ) == null )  return flag;
		// With no secondary attribute, the primary comparison decides alone, including ties.
		if ( getSortAttr2( ).length( ) <= 0 ) return flag;
		
		//  Check for initial match
		if ( flag != 0 ) return flag;
		
		//  Check for secondary sort attribute
		if ( "ViewId".equals( getSortAttr2() ) ) {
			attrVal1 = m1.getViewId();
			attrVal2 = m2.getViewId();
		}
		else if ( "LayoutInfo".equals( getSortAttr2() ) ) {
			attrVal1 = m1.getLayoutInfo();
			attrVal2 = m2.getLayoutInfo();
		}
		//  Compare for secondary sort attribute
		return compareString( attrVal1, attrVal2 );

	
	}

}

/*
 * Orders SummaryUserResponse objects by one of four string fields, named by the sort attribute
 * passed to the BaseComparator constructor, with an optional second field used to break ties. The
 * sort direction and the number flag are held by the base class. This class only picks the two
 * values to compare and hands them to compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class SummaryUserResponseComparator extends BaseComparator
{

	public SummaryUserResponseComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}

	@Override
	public int compare( Object o1, Object o2 )
	{
		SummaryUserResponse m1 = (SummaryUserResponse) o1;
		SummaryUserResponse m2 = (SummaryUserResponse) o2;
		String attrVal1 = "";
		String attrVal2 = "";

		// A name matching none of the four fields leaves both values empty, so such pairs are
		// compared as two empty strings.
		if ( "UserId".equals(this.getSortAttr()) )
		{
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if ( "FullName".equals(this.getSortAttr()) )
		{
			attrVal1 = m1.getFullName();
			attrVal2 = m2.getFullName();
		}
		else if ( "TimeStamp".equals(this.getSortAttr()) )
		{
			attrVal1 = m1.getTimeStamp();
			attrVal2 = m2.getTimeStamp();
		}
		else if ( "F_TimeStamp".equals(this.getSortAttr()) )
		{
			attrVal1 = m1.getF_TimeStamp();
			attrVal2 = m2.getF_TimeStamp();
		}

		int flag = compareString( attrVal1, attrVal2 );

		// The second field is consulted only when a name for it is given and the first comparison
		// returned 0.
		if ((this.getSortAttr2() == null) || (this.getSortAttr2().length() == 0) || (flag != 0))
			return flag;

		if ( "UserId".equals(this.getSortAttr2()) )
		{
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if ( "FullName".equals(this.getSortAttr2()) )
		{
			attrVal1 = m1.getFullName();
			attrVal2 = m2.getFullName();
		}
		else if ( "TimeStamp".equals(this.getSortAttr2()) )
		{
			attrVal1 = m1.getTimeStamp();
			attrVal2 = m2.getTimeStamp();
		}
		else if ( "F_TimeStamp".equals(this.getSortAttr2()) )
		{
			attrVal1 = m1.getF_TimeStamp();
			attrVal2 = m2.getF_TimeStamp();
		}

		return compareString( attrVal1, attrVal2 );
	}
}

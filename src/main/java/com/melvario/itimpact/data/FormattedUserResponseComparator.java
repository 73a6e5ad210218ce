/*
 * Orders FormattedUserResponse objects by whichever of the five string fields sortAttr names. When
 * that first comparison ties, it falls back to the field named in sortAttr2. Both comparisons go
 * through the inherited compareString, which also holds the direction and numeric settings passed
 * to the constructor.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 This is the FormattedUserResponseComparator class.
**/
public class FormattedUserResponseComparator extends BaseComparator
{
	public FormattedUserResponseComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	   	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	   	}

	public int compare(Object o1, Object o2)
	   	{
	   	// Because of these casts, any argument that is not a FormattedUserResponse throws
	   	// ClassCastException.
	   	FormattedUserResponse m1 = (FormattedUserResponse)o1;
	   	FormattedUserResponse m2 = (FormattedUserResponse)o2;

	   	String attrVal1 = "";
	   	String attrVal2 = "";

	   	// A sortAttr that names none of the five fields leaves both values as empty strings.
	   	if ("LegaQuestionId".equals(getSortAttr()))
		  {
		  attrVal1 = m1.getLegaQuestionId();
		  attrVal2 = m2.getLegaQuestionId();
		  }
		else
	   	if ("LegaResponseTypeId".equals(getSortAttr()))
		  {
		  attrVal1 = m1.getLegaResponseTypeId();
		  attrVal2 = m2.getLegaResponseTypeId();
		  }
		else
	   	if ("UserId".equals(getSortAttr()))
		  {
		  attrVal1 = m1.getUserId();
		  attrVal2 = m2.getUserId();
		  }
		else
	   	if ("FullName".equals(getSortAttr()))
		  {
		  attrVal1 = m1.getFullName();
		  attrVal2 = m2.getFullName();
		  }
		else
	   	if ("F_TimeStamp".equals(getSortAttr()))
		  {
		  attrVal1 = m1.getF_TimeStamp();
		  attrVal2 = m2.getF_TimeStamp();
		  }

	   	  {
		int flag = compareString(attrVal1,attrVal2);

		// For example, with sortAttr UserId and sortAttr2 FullName, two responses with the same
		// UserId are ordered by FullName. If sortAttr2 names no known field, the primary values
		// are compared again.
		if ((getSortAttr2() != null) &&
		    (getSortAttr2().length() > 0) &&
		    (flag == 0))
		  {
		  if ("LegaQuestionId".equals(getSortAttr2()))
			{
			attrVal1 = m1.getLegaQuestionId();
			attrVal2 = m2.getLegaQuestionId();
			}
		else
		  if ("LegaResponseTypeId".equals(getSortAttr2()))
			{
			attrVal1 = m1.getLegaResponseTypeId();
			attrVal2 = m2.getLegaResponseTypeId();
			}
		else
		  if ("UserId".equals(getSortAttr2()))
			{
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
			}
		else
		  if ("FullName".equals(getSortAttr2()))
			{
			attrVal1 = m1.getFullName();
			attrVal2 = m2.getFullName();
			}
		else
		  if ("F_TimeStamp".equals(getSortAttr2()))
			{
			attrVal1 = m1.getF_TimeStamp();
			attrVal2 = m2.getF_TimeStamp();
			}

		return compareString(attrVal1, attrVal2);
		  }
		else
		  {
		  return flag;
		  }
	   	  }
		}

}

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/*======================================================================*
 |																		|
 | A class that implements comparators for use in sorting collections	|
 | of objects. Compares on the string attributes of the class, with an	|
 | optional secondary sort attribute.									|
 |																		|
 *======================================================================*/
public class ColumnSelectionColumnComparator	extends BaseComparator
{
	/*==================================================================*
	 |								Constructors						|
	 *==================================================================*/
	public ColumnSelectionColumnComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		// Sort attribute names must match the field names exactly, as "SelectionId", "UserId",
		// "ViewId" or "ColumnId".
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/*==================================================================*
	 |								Operations							|
	 *==================================================================*/
	/*------------------------------------------------------------------*
	 |								Sort								|
	 *------------------------------------------------------------------*/
	/**
	 * Method to sort attribute lists based on the passed comparator
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		// Both arguments must be ColumnSelectionColumn; anything else throws ClassCastException.
		ColumnSelectionColumn m1 = (ColumnSelectionColumn)o1;
		ColumnSelectionColumn m2 = (ColumnSelectionColumn)o2;

		// If the sort attribute names none of the four fields, both values stay "" and every pair
		// compares equal.
		String attrVal1 = "";
		String attrVal2 = "";

		// Identify the attribute to compare and get the values
		if ( "SelectionId".equals(getSortAttr()) )
		{
			attrVal1 = m1.getSelectionId();
			attrVal2 = m2.getSelectionId();
		}
		else if ( "UserId".equals(getSortAttr()) )
		{
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if ( "ViewId".equals(getSortAttr()) )
		{
			attrVal1 = m1.getViewId();
			attrVal2 = m2.getViewId();
		}
		else if ( "ColumnId".equals(getSortAttr()) )
		{
			attrVal1 = m1.getColumnId();
			attrVal2 = m2.getColumnId();
		}

		int flag = compareString(attrVal1, attrVal2);
		// The secondary attribute is consulted only when the primary values tie and a non-empty
		// secondary name is given.
		if ( getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0 )
		{
			// Identify the attribute to compare and get the values
			if ( "SelectionId".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getSelectionId();
				attrVal2 = m2.getSelectionId();
			}
			else if ( "UserId".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			}
			else if ( "ViewId".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getViewId();
				attrVal2 = m2.getViewId();
			}
			else if ( "ColumnId".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getColumnId();
				attrVal2 = m2.getColumnId();
			}
			// An unknown secondary name leaves the primary values in place, which already tie, so
			// the result is 0.
			return compareString(attrVal1, attrVal2);
		}
		return flag;
	}
}

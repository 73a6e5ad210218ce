/*
 * Orders DataAgeConfig objects by one named field, with an optional second field that breaks ties.
 * Both names and the direction and numeric flags go to BaseComparator. compare reads the names
 * back through getSortAttr and getSortAttr2, fetches that field from each object and hands the two
 * strings to the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class DataAgeConfigComparator extends BaseComparator
{
	/**
	 * Sort names must match the field names exactly and case-sensitively, such as "RedLabel". How
	 * isAscending and isNumber shape the result is left to BaseComparator.
	 */
	public DataAgeConfigComparator(
		String sortAttr, 
		String sortAttr2,
		boolean isAscending, 
		boolean isNumber )
	{
		// Post to BaseComparator
		super(
			sortAttr,
			sortAttr2,
			isAscending, 
			isNumber );
	}
	  
	public int compare(Object o1, Object o2)
	{
		// get values
		DataAgeConfig m1 = (DataAgeConfig) o1;
		// The casts throw ClassCastException if either argument is not a DataAgeConfig, so a
		// collection sorted with this comparator must hold only that type.
		DataAgeConfig m2 = (DataAgeConfig) o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// An unrecognised primary name matches no branch and leaves both values at their identical
		// starting value, so the primary key cannot separate any pair.
		if( "RedLabel".equals(getSortAttr()) )
		{
			attrVal1 = m1.getRedLabel();
			attrVal2 = m2.getRedLabel();
		}
		else 
		if( "RedValue".equals(getSortAttr()) )
		{
			attrVal1 = m1.getRedValue();
			attrVal2 = m2.getRedValue();
		}
		else 
		if( "YellowLabel".equals(getSortAttr()) )
		{
			attrVal1 = m1.getYellowLabel();
			attrVal2 = m2.getYellowLabel();
		}
		else 
		if( "YellowValue".equals(getSortAttr()) )
		{
			attrVal1 = m1.getYellowValue();
			attrVal2 = m2.getYellowValue();
		}
		else 
		if( "GreenLabel".equals(getSortAttr()) )
		{
			attrVal1 = m1.getGreenLabel();
			attrVal2 = m2.getGreenLabel();
		}
		else 
		if( "GreyLabel".equals(getSortAttr()) )
		{
			attrVal1 = m1.getGreyLabel();
			attrVal2 = m2.getGreyLabel();
		}
		else 
		if( "PRedLabel".equals(getSortAttr()) )
		{
			attrVal1 = m1.getPRedLabel();
			attrVal2 = m2.getPRedLabel();
		}
		else 
		if( "PRedValue".equals(getSortAttr()) )
		{
			attrVal1 = m1.getPRedValue();
			attrVal2 = m2.getPRedValue();
		}
		else 
		if( "PYellowLabel".equals(getSortAttr()) )
		{
			attrVal1 = m1.getPYellowLabel();
			attrVal2 = m2.getPYellowLabel();
		}
		else 
		if( "PYellowValue".equals(getSortAttr()) )
		{
			attrVal1 = m1.getPYellowValue();
			attrVal2 = m2.getPYellowValue();
		}
		else 
		if( "PGreenLabel".equals(getSortAttr()) )
		{
			attrVal1 = m1.getPGreenLabel();
			attrVal2 = m2.getPGreenLabel();
		}
		else 
		if( "PGreyLabel".equals(getSortAttr()) )
		{
			attrVal1 = m1.getPGreyLabel();
			attrVal2 = m2.getPGreyLabel();
		}
		else 
		if( "StatusList".equals(getSortAttr()) )
		{
			attrVal1 = m1.getStatusList();
			attrVal2 = m2.getStatusList();
		}

		int flag = compareString(attrVal1,attrVal2);
		
		// The second key is used only on a primary tie, and only when a non-empty second name was
		// given. For example, when sorting by RedLabel then GreenLabel, two objects with equal
		// RedLabel are ordered by GreenLabel, while unequal RedLabel values return flag directly.
		if(( getSortAttr2()!=null) && (getSortAttr2().length() > 0) && (flag==0) )
		{
			if( "RedLabel".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getRedLabel();
				attrVal2 = m2.getRedLabel();
			}
			else 
			if( "RedValue".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getRedValue();
				attrVal2 = m2.getRedValue();
			}
			else 
			if( "YellowLabel".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getYellowLabel();
				attrVal2 = m2.getYellowLabel();
			}
			else 
			if( "YellowValue".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getYellowValue();
				attrVal2 = m2.getYellowValue();
			}
			else 
			if( "GreenLabel".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getGreenLabel();
				attrVal2 = m2.getGreenLabel();
			}
			else 
			if( "GreyLabel".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getGreyLabel();
				attrVal2 = m2.getGreyLabel();
			}
			else 
			if( "PRedLabel".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getPRedLabel();
				attrVal2 = m2.getPRedLabel();
			}
			else 
			if( "PRedValue".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getPRedValue();
				attrVal2 = m2.getPRedValue();
			}
			else 
			if( "PYellowLabel".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getPYellowLabel();
				attrVal2 = m2.getPYellowLabel();
			}
			else 
			if( "PYellowValue".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getPYellowValue();
				attrVal2 = m2.getPYellowValue();
			}
			else 
			if( "PGreenLabel".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getPGreenLabel();
				attrVal2 = m2.getPGreenLabel();
			}
			else 
			if( "PGreyLabel".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getPGreyLabel();
				attrVal2 = m2.getPGreyLabel();
			}
			else 
			if( "StatusList".equals(getSortAttr2()) )
			{
				attrVal1 = m1.getStatusList();
				attrVal2 = m2.getStatusList();
			}

			// If the second name matches no branch, attrVal1 and attrVal2 still hold the primary
			// values, so this repeats the primary comparison that produced the tie.
			return compareString(attrVal1, attrVal2);
		}
		return flag;
	}
}

/*
 * Orders PolicyConditionGroupDomain records by one named string attribute, and by a second named
 * attribute only when the first compares equal. Attribute names must match one of five fixed names
 * exactly. The sort direction and numeric flag go to the base constructor, and both comparisons go
 * through the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PolicyConditionGroupDomainComparator extends BaseComparator
{
	public PolicyConditionGroupDomainComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super( sortAttr, sortAttr2, isAscending, isNumber);
	}


	@Override
	public int compare(Object o1, Object o2)
	{
		// The casts throw ClassCastException if the sorted array holds anything other than
		// PolicyConditionGroupDomain records.
		PolicyConditionGroupDomain m1 = (PolicyConditionGroupDomain)o1;
		PolicyConditionGroupDomain m2 = (PolicyConditionGroupDomain)o2;

		// These empty defaults stay in place when the attribute name is not one of the five. Every
		// pair then compares equal on that key.
		String attrVal1 ="";
		String attrVal2 ="";

		if( "ConditionGroupId".equals(getSortAttr()) )
		{
			attrVal1 = m1.getConditionGroupId();
			attrVal2 = m2.getConditionGroupId();
		}
		else if( "DisplayedName".equals(getSortAttr()) )
		{
			attrVal1 = m1.getDisplayedName();
			attrVal2 = m2.getDisplayedName();
		}
		else if( "CustomName".equals(getSortAttr()) )
		{
			attrVal1 = m1.getCustomName();
			attrVal2 = m2.getCustomName();
		}
		else if( "LookupName".equals(getSortAttr()) )
		{
			attrVal1 = m1.getLookupName();
			attrVal2 = m2.getLookupName();
		}
		else if( "Type".equals(getSortAttr()) )
		{
			attrVal1 = m1.getType();
			attrVal2 = m2.getType();
		}
		// A primary result of 0 is the only case in which the tie-break attribute is read.
		int flag = compareString( attrVal1, attrVal2 );
		// break tie if needed
		if( getSortAttr2() != null && getSortAttr2().length()>0 )
		{
			// Any non-zero primary result is returned unchanged. For example, with DisplayedName
			// then Type, records named "A" and "B" never have their Type compared.
			if( flag == 0 )
			{
				if( "ConditionGroupId".equals(getSortAttr2()) )
				{
					attrVal1 = m1.getConditionGroupId();
					attrVal2 = m2.getConditionGroupId();
				}
				else if( "DisplayedName".equals(getSortAttr2()) )
				{
					attrVal1 = m1.getDisplayedName();
					attrVal2 = m2.getDisplayedName();
				}
				else if( "CustomName".equals(getSortAttr2()) )
				{
					attrVal1 = m1.getCustomName();
					attrVal2 = m2.getCustomName();
				}
				else if( "LookupName".equals(getSortAttr2()) )
				{
					attrVal1 = m1.getLookupName();
					attrVal2 = m2.getLookupName();
				}
				else if( "Type".equals(getSortAttr2()) )
				{
					attrVal1 = m1.getType();
					attrVal2 = m2.getType();
				}
				return compareString( attrVal1, attrVal2 );
			}
			else
				return flag;
		}
		else
			return flag;
	}

}

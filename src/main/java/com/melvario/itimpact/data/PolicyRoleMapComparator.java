package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/** 
 * Compare two instances of <code>PolicyRoleMap</code> for sorting.
 * Sorting may be by RoleId or PCMId, with an optional second attribute.
 */
public class PolicyRoleMapComparator extends BaseComparator
{
	public PolicyRoleMapComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr,sortAttr2,isAscending,isNumber);
	}
	

	public int compare(Object o1, Object o2)
	{
		PolicyRoleMap m1 = (PolicyRoleMap)o1;
		PolicyRoleMap m2 = (PolicyRoleMap)o2;

		String attrVal1 = "";
		String attrVal2 = "";
		
		// An unknown sort attribute leaves both values empty, so every pair compares equal and the
		// order falls to the second attribute, if there is one.
		if ("RoleId".equals(getSortAttr())) {
			attrVal1 = m1.getRoleId();
			attrVal2 = m2.getRoleId();
		}
		else if ("PCMId".equals(getSortAttr())) {
			attrVal1 = m1.getPCMId();
			attrVal2 = m2.getPCMId();
		}

		int flag = compareString(attrVal1, attrVal2);
			
		// See if there's a second sort attribute
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("RoleId".equals(getSortAttr2())) {
				attrVal1 = m1.getRoleId();
				attrVal2 = m2.getRoleId();
			}
			else if ("PCMId".equals(getSortAttr2())) {
				attrVal1 = m1.getPCMId();
				attrVal2 = m2.getPCMId();
			}
			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	}

}

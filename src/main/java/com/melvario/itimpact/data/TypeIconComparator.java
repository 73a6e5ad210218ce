/*
 * Orders TypeIcon objects by the attribute named in the primary sort name, and turns to the
 * secondary name only on a tie. It hands its sort names, direction and numeric flag to
 * BaseComparator and leaves the string comparison to the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TypeIconComparator
	extends BaseComparator
{
	
	public TypeIconComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2)
	{
		TypeIcon m1 = (TypeIcon) o1;
		TypeIcon m2 = (TypeIcon) o2;

		// If the sort name matches none of the three attributes, both values stay empty strings.
		String attrVal1 = "";
		String attrVal2 = "";

		if ("TypeId".equals(getSortAttr())) 
		{ 
			attrVal1 = m1.getTypeId(); 
			attrVal2 = m2.getTypeId(); 
		}
		else if ("IconId".equals(getSortAttr())) 
		{ 
			attrVal1 = m1.getIconId(); 
			attrVal2 = m2.getIconId(); 
		}
		else if ("StackLevel".equals(getSortAttr())) 
		{ 
			attrVal1 = m1.getStackLevel(); 
			attrVal2 = m2.getStackLevel(); 
		}

		// If secondary sort specified, compare result is 0 and secondary sort field entered
		int flag = compareString (attrVal1, attrVal2);
		// The secondary name is used only when it is non-empty and the primary values compared
		// equal, for example two icons with the same IconId then ordered by StackLevel.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("TypeId".equals(getSortAttr2())) 
			{ 
				attrVal1 = m1.getTypeId(); 
				attrVal2 = m2.getTypeId(); 
			}
			else if ("IconId".equals(getSortAttr2())) 
			{ 
				attrVal1 = m1.getIconId(); 
				attrVal2 = m2.getIconId(); 
			}
			else if ("StackLevel".equals(getSortAttr2())) 
			{ 
				attrVal1 = m1.getStackLevel(); 
				attrVal2 = m2.getStackLevel(); 
			}
			// Sort flag based on secondary sort
			flag = compareString (attrVal1, attrVal2);
		}	

		return flag;
	}

}

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * The Class RemainingCellValueComparator.
 */
public class RemainingCellValueComparator extends BaseComparator 
{

    /**
     * Instantiates a new remaining cell value comparator.
     *
     * @param sortAttr  the sort attr
     * @param sortAttr2 the sort attr2
     * @param isAscending the is ascending
     * @param isNumber the is number
     */
    public RemainingCellValueComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) 
	{
		// Sort attribute names must match the exact property names below; anything else compares
		// as empty strings.
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/** 
	 * Compare two objects.
	 * @param o1 the 1st Object to be compared.
	 * @param o2 the 2nd Object to be compared.
	 * @return a negative integer, zero, or a positive integer as the
	 * 	       first argument is less than, equal to, or greater than the
	 *	       second.
	 * @throws ClassCastException if the arguments' types prevent them from
	 * 	       being compared by this Comparator.
	 */
	@Override
	public int compare(Object o1, Object o2) 
	{
		// Both arguments must be RemainingCellValue; other types throw ClassCastException.
		RemainingCellValue m1 = (RemainingCellValue)o1;
		RemainingCellValue m2 = (RemainingCellValue)o2;

		//------------------------------
		// Start the 1st level sort
		//------------------------------
		String attrVal1 = "";
		// An unrecognised first sort attribute leaves both values "", so every pair ties and the
		// order falls entirely to the second attribute.
		String attrVal2 = "";
		if ("ProjectId".equals(getSortAttr())){
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		}	
		else if ("ComponentId".equals(getSortAttr())){
			attrVal1 = m1.getComponentId();
			attrVal2 = m2.getComponentId();
		}	
		else if ("ResourceId".equals(getSortAttr())){
			attrVal1 = m1.getResourceId();
			attrVal2 = m2.getResourceId();
		}	
		else if ("CellId".equals(getSortAttr())){
			attrVal1 = m1.getCellId();
			attrVal2 = m2.getCellId();
		}	
		else if ("OwnerId".equals(getSortAttr())){
			attrVal1 = m1.getOwnerId();
			attrVal2 = m2.getOwnerId();
		}	
		else if ("Value".equals(getSortAttr())){
			attrVal1 = m1.getValue();
			attrVal2 = m2.getValue();
		}	
		// compareString comes from BaseComparator and applies the direction and numeric settings
		// given to the constructor.
		int flag = compareString(attrVal1, attrVal2);

		// If 1st level objects are a tie - then go on to the 2nd level
        if ((getSortAttr2()!=null) && (getSortAttr2().length()>0)&&(flag == 0)){
			// Only consulted on a first-level tie and when a non-empty second attribute is set; an
			// unrecognised name here keeps the first-level values, which are equal, so the result
			// stays 0.
			if ("ProjectId".equals(getSortAttr2())){
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			}	
			else if ("ComponentId".equals(getSortAttr2())){
				attrVal1 = m1.getComponentId();
				attrVal2 = m2.getComponentId();
			}	
			else if ("ResourceId".equals(getSortAttr2())){
				attrVal1 = m1.getResourceId();
				attrVal2 = m2.getResourceId();
			}	
			else if ("CellId".equals(getSortAttr2())){
				attrVal1 = m1.getCellId();
				attrVal2 = m2.getCellId();
			}	
			else if ("OwnerId".equals(getSortAttr2())){
				attrVal1 = m1.getOwnerId();
				attrVal2 = m2.getOwnerId();
			}	
			else if ("Value".equals(getSortAttr2())){
				attrVal1 = m1.getValue();
				attrVal2 = m2.getValue();
			}	
			return compareString(attrVal1, attrVal2);
		}
		else
		{
			// Returned when there is no second attribute or the first level already decides.
			return flag;
		}
	}
}

/*
 * Orders TimeBasedResponse objects by one named attribute, using an optional second attribute only
 * to break ties. compare takes the attribute names held by BaseComparator, picks the matching
 * getter value from each object and passes both values to compareString. The second lookup runs
 * only when the first result is zero.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TimeBasedResponseComparator extends BaseComparator {
	
	/**
	 * constructor
	 */
	public TimeBasedResponseComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
        super(sortAttr, sortAttr2, isAscending, isNumber);  
	}

	/**
	 * main comparison method
	 */
	public int compare(Object o1, Object o2) {
        
		// These casts are unchecked, so passing any other type throws ClassCastException.
		TimeBasedResponse m1 = (TimeBasedResponse)o1;
		TimeBasedResponse m2 = (TimeBasedResponse)o2;
		// These empty defaults stay when the attribute name matches none of the seven branches, so
		// an unknown name compares two empty strings for every pair.
		String attrVal1 = "";
		String attrVal2 = "";
		if ("LegaQuestionId".equals(this.getSortAttr())) {
			attrVal1 = m1.getLegaQuestionId();
			attrVal2 = m2.getLegaQuestionId();
		}
		else if ("IntervalType".equals(this.getSortAttr())) {
			attrVal1 = m1.getIntervalType();
			attrVal2 = m2.getIntervalType();
		}
		else if ("FirstCellType".equals(this.getSortAttr())) {
			attrVal1 = m1.getFirstCellType();
			attrVal2 = m2.getFirstCellType();
		}
		else if ("FirstCellDate".equals(this.getSortAttr())) {
			attrVal1 = m1.getFirstCellDate();
			attrVal2 = m2.getFirstCellDate();
		}
		else if ("LastCellType".equals(this.getSortAttr())) {
			attrVal1 = m1.getLastCellType();
			attrVal2 = m2.getLastCellType();
		}
		else if ("LastCellDate".equals(this.getSortAttr())) {
			attrVal1 = m1.getLastCellDate();
			attrVal2 = m2.getLastCellDate();
		}
		else if ("SpecifiedCells".equals(this.getSortAttr())) {
			attrVal1 = m1.getSpecifiedCells();
			attrVal2 = m2.getSpecifiedCells();
		}
    	
        // Example: with IntervalType as the primary attribute and FirstCellDate as the secondary
        // one, two objects with equal IntervalType get zero here and are then ordered by
        // FirstCellDate.
        int flag = compareString(attrVal1, attrVal2);
        
        // See if we need to handle secondary comparison
        if ( this.getSortAttr2() != null && this.getSortAttr2().length() > 0 ) {
        	// see if flag indicates equality in first comparison
        	if (flag == 0) {
				// If the second name matches no branch, the values from the first lookup are kept,
				// so the comparison below repeats the first one.
				if ("LegaQuestionId".equals(this.getSortAttr2())) {
					attrVal1 = m1.getLegaQuestionId();
					attrVal2 = m2.getLegaQuestionId();
				}
				else if ("IntervalType".equals(this.getSortAttr2())) {
					attrVal1 = m1.getIntervalType();
					attrVal2 = m2.getIntervalType();
				}
				else if ("FirstCellType".equals(this.getSortAttr2())) {
					attrVal1 = m1.getFirstCellType();
					attrVal2 = m2.getFirstCellType();
				}
				else if ("FirstCellDate".equals(this.getSortAttr2())) {
					attrVal1 = m1.getFirstCellDate();
					attrVal2 = m2.getFirstCellDate();
				}
				else if ("LastCellType".equals(this.getSortAttr2())) {
					attrVal1 = m1.getLastCellType();
					attrVal2 = m2.getLastCellType();
				}
				else if ("LastCellDate".equals(this.getSortAttr2())) {
					attrVal1 = m1.getLastCellDate();
					attrVal2 = m2.getLastCellDate();
				}
				else if ("SpecifiedCells".equals(this.getSortAttr2())) {
					attrVal1 = m1.getSpecifiedCells();
					attrVal2 = m2.getSpecifiedCells();
				}
        		
                flag = compareString(attrVal1, attrVal2);
        	}
        }
        	
        return flag;
     }
}

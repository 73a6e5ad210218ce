/*
 * Orders PortfolioThresholdEntry objects by one of the four attribute names for sorting, with an
 * optional second attribute used only to break ties. Both values are read as strings and passed to
 * the base class's compareString, which, together with the ascending and number flags given to the
 * constructor, decides the result.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PortfolioThresholdEntryComparator extends BaseComparator
{
    public PortfolioThresholdEntryComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
    {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }
    
    
    // ------- Comparator -------
    public int compare(Object o1, Object o2)
    {
        // The casts mean that any other object type throws ClassCastException.
        PortfolioThresholdEntry m1 = (PortfolioThresholdEntry) o1;
        PortfolioThresholdEntry m2 = (PortfolioThresholdEntry) o2;
        
        // Both start at "", so an unrecognised sort attribute makes every pair compare equal and
        // leaves the order to the tie-breaker or to the sort's stability.
        String attrVal1 = "";
        String attrVal2 = "";

        {
            if ("ThresholdId".equals(getSortAttr()))
            {
                attrVal1= m1.getThresholdId();
                attrVal2= m2.getThresholdId();
            }
            else 
            if ("Name".equals(getSortAttr()))
            {
                attrVal1= m1.getName();
                attrVal2= m2.getName();
            }
            else 
            if ("Operator".equals(getSortAttr()))
            {
                attrVal1= m1.getOperator();
                attrVal2= m2.getOperator();
            }
            else 
            if ("Value".equals(getSortAttr()))
            {
                attrVal1= m1.getValue();
                attrVal2= m2.getValue();
            }
        }

        int flag = compareString(attrVal1, attrVal2);

        // The second attribute is checked only when the first comparison ties; two entries with
        // the same Name and sortAttr2 "ThresholdId" are ordered by their ids.
        if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0)
        {
            {
            if ("ThresholdId".equals(getSortAttr2()))
            {
            attrVal1= m1.getThresholdId();
            attrVal2= m2.getThresholdId();
            }
            else 
            if ("Name".equals(getSortAttr2()))
            {
            attrVal1= m1.getName();
            attrVal2= m2.getName();
            }
            else 
            if ("Operator".equals(getSortAttr2()))
            {
            attrVal1= m1.getOperator();
            attrVal2= m2.getOperator();
            }
            else 
            if ("Value".equals(getSortAttr2()))
            {
            attrVal1= m1.getValue();
            attrVal2= m2.getValue();
            }
            }
            return compareString(attrVal1, attrVal2);
        }
        return flag;
    }
}

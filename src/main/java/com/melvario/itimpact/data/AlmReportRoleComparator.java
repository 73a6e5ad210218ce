package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders AlmReportRole items by AlmReportId or RoleId, with an optional second attribute used only
 * when the first is equal.
 */
public class AlmReportRoleComparator extends BaseComparator
{
    /**
     *  Constructor
     * @param sortAttr String representing attribute to sort on
     * @param sortAttr2 String representing secondary attribute to sort on
     * @param isAscending boolean indicating ascending order or descending order sort
     * @param isNumber boolean indicating numeric or string sort
     */
    public AlmReportRoleComparator(String sortAttr, String sortAttr2, boolean isAscending,
                                    boolean isNumber )
    {
        super(sortAttr, sortAttr2, isAscending, isNumber);

    }

    public int compare(Object o1, Object o2)
    {
            AlmReportRole m1 = (AlmReportRole) o1;
            AlmReportRole m2 = (AlmReportRole) o2;
            
            String attrVal1 = "";
            String attrVal2 = "";
            
            // An unrecognised attribute leaves both values "", so every pair compares equal on the
            // first key.
            if (( "AlmReportId".equals(getSortAttr()))) 
        	{
                attrVal1 = m1.getAlmReportId();
                attrVal2 = m2.getAlmReportId();
        	}
        	else if (( "RoleId".equals(getSortAttr()))) 
        	{
                attrVal1 = m1.getRoleId();
                attrVal2 = m2.getRoleId();
        	}
            
            // Always a string comparison, even when the base class was built with isNumber set.
            int flag = compareString( attrVal1, attrVal2);
    
            // if the first sort attribute is same and valid and we have a second, continue
            if (( getSortAttr2() != null ) && ( getSortAttr2().length() > 0 ) && (flag == 0))
            { 
                
                if (( "AlmReportId".equals(getSortAttr2()))) 
            	{
                    attrVal1 = m1.getAlmReportId();
                    attrVal2 = m2.getAlmReportId();
            	}
            	else if (( "RoleId".equals(getSortAttr2()))) 
            	{
                    attrVal1 = m1.getRoleId();
                    attrVal2 = m2.getRoleId();
            	}
                return compareString( attrVal1, attrVal2);
            }
            
            return flag;
    }
}

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for sorting TaskTemplate objects by one or two attributes.
 */

public class TaskTemplateComparator extends BaseComparator
{
	
	public TaskTemplateComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}
    
    public int compare( Object o1, Object o2 )
    {
    	TaskTemplate m1 = (TaskTemplate) o1;
    	TaskTemplate m2 = (TaskTemplate) o2;
    	
    	String attrVal1 = "";
    	String attrVal2 = "";

		if ("TemplateId".equals(getSortAttr())) {
	    	attrVal1 = m1.getTemplateId();
	    	attrVal2 = m2.getTemplateId();
    	} else 
		if ("Name".equals(getSortAttr())) {
	    	attrVal1 = m1.getName();
	    	attrVal2 = m2.getName();
    	} else 
		if ("NumTasks".equals(getSortAttr())) {
	    	attrVal1 = m1.getNumTasks();
	    	attrVal2 = m2.getNumTasks();
    	} else 
		if ("Description".equals(getSortAttr())) {
	    	attrVal1 = m1.getDescription();
	    	attrVal2 = m2.getDescription();
    	}

    	// Sort on the first value to see if they differ...
    	int flag = compareString(attrVal1, attrVal2);
    	
    	// Are we two attribute sorting?
    	if ( getSortAttr2() == null ) return flag;
    	if ( getSortAttr2().length() == 0 ) return flag;
    	
    	// If they were equal, we need to sort on the next value...
    	if (flag == 0) {
    		if ("TemplateId".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getTemplateId();
    	    	attrVal2 = m2.getTemplateId();
        	} else 
    		if ("Name".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getName();
    	    	attrVal2 = m2.getName();
        	} else 
    		if ("NumTasks".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getNumTasks();
    	    	attrVal2 = m2.getNumTasks();
        	} else 
    		if ("Description".equals(getSortAttr2())) {
    	    	attrVal1 = m1.getDescription();
    	    	attrVal2 = m2.getDescription();
        	}
    		return compareString(attrVal1, attrVal2);

    	} else {
    		return flag;
    	}
    }
}

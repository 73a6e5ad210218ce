/*
 * Orders WebServiceHandle objects by HandleId or UserId, with an optional second attribute that
 * breaks ties. The sort settings come from the constructor and are held by BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class WebServiceHandleComparator extends BaseComparator 
{
	public WebServiceHandleComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super( sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2)
	{
		// Both arguments must be WebServiceHandle instances, or the casts throw
		// ClassCastException.
		WebServiceHandle m1 = (WebServiceHandle)o1;
		WebServiceHandle m2 = (WebServiceHandle)o2;
		
		// An unrecognised attribute name leaves both values as empty strings, so every pair is
		// compared on the same values.
		String attrVal1 = "";
		String attrVal2 = "";
	    
		// first attribute sort value
	    if ("HandleId".equals( getSortAttr() )) { 
	    	attrVal1 = m1.getHandleId(); 
	    	attrVal2 = m2.getHandleId(); 
	    }
	    else if ("UserId".equals( getSortAttr() )) { 
	    	attrVal1 = m1.getUserId(); 
	    	attrVal2 = m2.getUserId(); 
	    }


	    int flag = compareString( attrVal1, attrVal2 );
	    // process possible second attribute sort value
	    if (getSortAttr2() != null) {
	    	if (getSortAttr2().length() > 0) {
	    		if (flag == 0) {
	    
	    		    if ("HandleId".equals( getSortAttr2() )) { 
	    		    	attrVal1 = m1.getHandleId(); 
	    		    	attrVal2 = m2.getHandleId(); 
	    		    }
	    		    else if ("UserId".equals( getSortAttr2() )) { 
	    		    	attrVal1 = m1.getUserId(); 
	    		    	attrVal2 = m2.getUserId(); 
	    		    }
	    		    
	    			flag = compareString( attrVal1, attrVal2 ); 
	    		}
	    	}
	    }
	    
	    return flag;
	}
}

/*
 * Orders ProjectSubscriptionView objects by one attribute named as a string, and by a second named
 * attribute only when the first compares equal. ProjectSubscriptionViewSet.sortObjects builds it
 * this way to drive Arrays.sort. Direction and numeric mode go to the BaseComparator constructor.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ProjectSubscriptionViewComparator extends BaseComparator {

	public ProjectSubscriptionViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Both arguments must be ProjectSubscriptionView instances, or the casts throw
	 * ClassCastException.
	 */
	public int compare(Object o1, Object o2) {

		ProjectSubscriptionView m1 = (ProjectSubscriptionView)o1;
		ProjectSubscriptionView m2 = (ProjectSubscriptionView)o2;

		// grab the requested values
		String attrVal1 = "";
        String attrVal2 = "";
        
		// An attribute name outside these five leaves both values as empty strings, so every pair
		// is compared on "" against "".
		if ("SubscriberId".equals(this.getSortAttr())) {
        	attrVal1 = m1.getSubscriberId();
        	attrVal2 = m2.getSubscriberId();
		}
		else if ("SubscriberName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getSubscriberName();
        	attrVal2 = m2.getSubscriberName();
		}
		else if ("Points".equals(this.getSortAttr())) {
        	attrVal1 = m1.getPoints();
        	attrVal2 = m2.getPoints();
		}
		else if ("SubscribedTime".equals(this.getSortAttr())) {
        	attrVal1 = m1.getSubscribedTime();
        	attrVal2 = m2.getSubscribedTime();
		}
		else if ("PointsSetTime".equals(this.getSortAttr())) {
        	attrVal1 = m1.getPointsSetTime();
        	attrVal2 = m2.getPointsSetTime();
		}
		
		int flag = compareString(attrVal1, attrVal2);

		// Check for other requested secondary compares
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
	        
			// Reached only when sortAttr2 is non-empty and the primary values tied. An unknown
			// secondary name keeps the primary values, so the result is that of the primary
			// compare.
			if ("SubscriberId".equals(this.getSortAttr2())) {
	        	attrVal1 = m1.getSubscriberId();
	        	attrVal2 = m2.getSubscriberId();
			}
			else if ("SubscriberName".equals(this.getSortAttr2())) {
	        	attrVal1 = m1.getSubscriberName();
	        	attrVal2 = m2.getSubscriberName();
			}
			else if ("Points".equals(this.getSortAttr2())) {
	        	attrVal1 = m1.getPoints();
	        	attrVal2 = m2.getPoints();
			}
			else if ("SubscribedTime".equals(this.getSortAttr2())) {
	        	attrVal1 = m1.getSubscribedTime();
	        	attrVal2 = m2.getSubscribedTime();
			}
			else if ("PointsSetTime".equals(this.getSortAttr2())) {
	        	attrVal1 = m1.getPointsSetTime();
	        	attrVal2 = m2.getPointsSetTime();
			}

			flag = compareString(attrVal1, attrVal2);
		}
		
		return flag;
	}
	
}

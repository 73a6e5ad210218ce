/*
 * Orders NotificationRecipients objects by ProjectId or RecipientList, with an optional second
 * attribute used only when the first values tie. The picked strings are compared by the
 * compareString inherited from BaseComparator, which also receives the direction and number flag.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 *  DataSet object comparator class
 */

public class NotificationRecipientsComparator 
	extends BaseComparator
{
	
	
	public NotificationRecipientsComparator (String sortAttr, String sortAttr2, boolean isAscending,
									boolean isNumber ) 
	{
		super(sortAttr, sortAttr2, isAscending, isNumber );
	}
	

	public int compare(
		final Object o1,
    	final Object o2) 
    {
    	NotificationRecipients m1 = null, m2 = null;
    	m1 = (NotificationRecipients)o1;
    	m2 = (NotificationRecipients)o2;
		String attrVal1 = "", attrVal2 = "";

		// Any other attribute name leaves both values as empty strings.
		if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		} else if ("RecipientList".equals(getSortAttr())) {
			attrVal1 = m1.getRecipientList();
			attrVal2 = m2.getRecipientList();
    	}
		int flag = this.compareString(attrVal1, attrVal2);
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0)) {
			// When sorting by ProjectId then RecipientList, two entries with the same ProjectId
			// are ordered by RecipientList.
			if (flag == 0) {
  				if ("ProjectId".equals(getSortAttr2())) {
					attrVal1 = m1.getProjectId();
					attrVal2 = m2.getProjectId();
				} else if ("RecipientList".equals(getSortAttr2())) {
					attrVal1 = m1.getRecipientList();
					attrVal2 = m2.getRecipientList();
				}
				flag = this.compareString(attrVal1, attrVal2);
			}
		}
    		
    	return flag;
	}

}

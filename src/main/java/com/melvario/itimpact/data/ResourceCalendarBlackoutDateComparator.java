/*
 * Compares two ResourceCalendarBlackoutDate objects by the attribute named in sortAttr, using
 * sortAttr2 only to break a tie; the direction and number flags are passed to BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders ResourceCalendarBlackoutDate objects by one attribute with an optional tie-break attribute.
 */
public class ResourceCalendarBlackoutDateComparator extends BaseComparator
{
  public ResourceCalendarBlackoutDateComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
  {
     super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  public int compare(Object o1, Object o2)
  {
		ResourceCalendarBlackoutDate m1, m2;
		m1 = (ResourceCalendarBlackoutDate)o1;
		m2 = (ResourceCalendarBlackoutDate)o2;
		// An unrecognized primary sort name leaves both values as empty strings.
		String attrVal1 = "";
		String attrVal2 = "";

		if( "CalendarId".equals(getSortAttr()) ) {
			attrVal1 = m1.getCalendarId();
			attrVal2 = m2.getCalendarId();
		} else if( "BlackoutDate".equals(getSortAttr()) ) {
			attrVal1 = m1.getBlackoutDate();
			attrVal2 = m2.getBlackoutDate();
		}
		int flag = compareString(attrVal1, attrVal2);
		if( getSortAttr2() != null && getSortAttr2().length() > 0 ) {
			// The secondary name is used only when it is non-empty and the primary comparison
			// returned 0; an unrecognized secondary name keeps the equal primary values, so that
			// comparison is repeated.
			if( flag == 0 ) {
				if( "CalendarId".equals(getSortAttr2()) ) {
					attrVal1 = m1.getCalendarId();
					attrVal2 = m2.getCalendarId();
				} else if( "BlackoutDate".equals(getSortAttr2()) ) {
					attrVal1 = m1.getBlackoutDate();
					attrVal2 = m2.getBlackoutDate();
				}
				return compareString(attrVal1, attrVal2);
			} else {
				return flag;
			}
		} else {
			return flag;
		}
	}
}

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/** The comparator class that sorts specifically on one of the ResourceCalendar's fields.
 *  Subclasses BaseComparator, specifically to sort on ResourceCalendars.
 */
public class ResourceCalendarComparator extends BaseComparator {
	
	/** Construct a comparator for sorting on indivdual ResourceCalendar fields.
	 * @param sortAttr    The attribute to sort on.
	 * @param sortAttr2   The attribute to sort on when the first one compares equal.
	 * @param isAscending true to sort in ascending order, false to sort descending order
	 * @param isNumber    true to sort on the attribute as a number, false for text comparison.
	 */
	public ResourceCalendarComparator(final String sortAttr, final String sortAttr2, final boolean isAscending, final boolean isNumber) {

		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	
	/** Indicate how two ResourceCalendar objects compare with regards
	 *  to our attribute of interest.
	 * @param o1  First ResourceCalendar
	 * @param o2  Second ResourceCalendar
	 * @return the result of comparing the chosen attribute values.
	 */
	public int compare(final Object o1, final Object o2) {
		// Both arguments must be ResourceCalendar instances, or the cast throws
		// ClassCastException.
		final ResourceCalendar m1 = (ResourceCalendar)o1;
		final ResourceCalendar m2 = (ResourceCalendar)o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// An unrecognised attribute name leaves both values as "", so every pair compares equal on
		// that attribute.
		if ("CalendarId".equals(getSortAttr())) {
			attrVal1 = m1.getCalendarId();
			attrVal2 = m2.getCalendarId();
		}
		else if ("WeekendDays".equals(getSortAttr())) {
			attrVal1 = m1.getWeekendDays();
			attrVal2 = m2.getWeekendDays();
		}
		else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}
		else if ("BlackoutDates".equals(getSortAttr())) {
			attrVal1 = m1.getBlackoutDates();
			attrVal2 = m2.getBlackoutDates();
		}
		else if ("AvailableHours".equals(getSortAttr())) {
			attrVal1 = m1.getAvailableHours();
			attrVal2 = m2.getAvailableHours();
		}
		// Values go through compareString, so numeric or text ordering and direction come from the
		// settings passed to the base class.
		final int flag = compareString(attrVal1, attrVal2);
		// The second attribute is consulted only when it is non-empty and the first comparison is
		// a tie.
		if ((getSortAttr2() == null) || (getSortAttr2().length() == 0) || (flag != 0)) {
			return flag;
		}
		else {
			if ("CalendarId".equals(getSortAttr2())) {
				attrVal1 = m1.getCalendarId();
				attrVal2 = m2.getCalendarId();
			}
			else if ("WeekendDays".equals(getSortAttr2())) {
				attrVal1 = m1.getWeekendDays();
				attrVal2 = m2.getWeekendDays();
			}
			else if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			}
			else if ("BlackoutDates".equals(getSortAttr2())) {
				attrVal1 = m1.getBlackoutDates();
				attrVal2 = m2.getBlackoutDates();
			}
			else if ("AvailableHours".equals(getSortAttr2())) {
				attrVal1 = m1.getAvailableHours();
				attrVal2 = m2.getAvailableHours();
			}
			return compareString(attrVal1, attrVal2);
		}
	}
	
}

/*
 * Orders LegaDiscussion objects by one named attribute, with an optional second attribute used to
 * break ties. The names returned by getSortAttr and getSortAttr2, supplied through the
 * constructor, pick which getter provides the strings. The inherited compareString does the actual
 * comparison, together with the direction and numeric flags handed to the superclass.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaDiscussionComparator extends BaseComparator
{
    public LegaDiscussionComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    public int compare(Object o1, Object o2) {
		// Both arguments are cast without checks, so any object that is not a LegaDiscussion
		// throws ClassCastException.
		LegaDiscussion m1 = (LegaDiscussion) o1;
		LegaDiscussion m2 = (LegaDiscussion) o2;
		// An unrecognised sort name matches no branch below and leaves both values as empty
		// strings, so the primary comparison is then between two empty strings.
		String attrVal1 = "";
		String attrVal2 = "";

		if ("ProjectId".equals(getSortAttr())) {
		    attrVal1 = m1.getProjectId();
		    attrVal2 = m2.getProjectId();
		}
		else if ("ComponentId".equals(getSortAttr())) {
		    attrVal1 = m1.getComponentId();
		    attrVal2 = m2.getComponentId();
		}
		else if ("LogId".equals(getSortAttr())) {
		    attrVal1 = m1.getLogId();
		    attrVal2 = m2.getLogId();
		}
		else if ("LogTime".equals(getSortAttr())) {
		    attrVal1 = m1.getLogTime();
		    attrVal2 = m2.getLogTime();
		}
		else if ("UserId".equals(getSortAttr())) {
		    attrVal1 = m1.getUserId();
		    attrVal2 = m2.getUserId();
		}
		else if ("Comment".equals(getSortAttr())) {
		    attrVal1 = m1.getComment();
		    attrVal2 = m2.getComment();
		}
		else if ("Tag".equals(getSortAttr())) {
		    attrVal1 = m1.getTag();
		    attrVal2 = m2.getTag();
		}

		int flag = compareString(attrVal1, attrVal2);
		// The second name is used only when the primary comparison returns 0 and that name is
		// non-empty; for example, two entries with equal LogTime and a second name of "UserId" are
		// ordered by UserId.
		if (getSortAttr2()!=null && getSortAttr2().length()>0 && flag==0) {
			if ("ProjectId".equals(getSortAttr2())) {
			    attrVal1 = m1.getProjectId();
			    attrVal2 = m2.getProjectId();
			}
			else if ("ComponentId".equals(getSortAttr2())) {
			    attrVal1 = m1.getComponentId();
			    attrVal2 = m2.getComponentId();
			}
			else if ("LogId".equals(getSortAttr2())) {
			    attrVal1 = m1.getLogId();
			    attrVal2 = m2.getLogId();
			}
			else if ("LogTime".equals(getSortAttr2())) {
			    attrVal1 = m1.getLogTime();
			    attrVal2 = m2.getLogTime();
			}
			else if ("UserId".equals(getSortAttr2())) {
			    attrVal1 = m1.getUserId();
			    attrVal2 = m2.getUserId();
			}
			else if ("Comment".equals(getSortAttr2())) {
			    attrVal1 = m1.getComment();
			    attrVal2 = m2.getComment();
			}
			else if ("Tag".equals(getSortAttr2())) {
			    attrVal1 = m1.getTag();
			    attrVal2 = m2.getTag();
			}

			return compareString(attrVal1, attrVal2);
		}
		else {
		    return flag;
		}
    }
}

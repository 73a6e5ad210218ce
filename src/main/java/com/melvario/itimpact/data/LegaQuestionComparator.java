/*
 * Orders LegaQuestion objects by one named attribute, with an optional second attribute used only
 * to break ties. The constructor passes the attribute names and the ascending and numeric flags to
 * BaseComparator. compare reads the names back through getSortAttr and getSortAttr2 and hands the
 * chosen string values to the inherited compareString. LegaQuestionSet.sortObjects builds one of
 * these for each sort and uses it with Arrays.sort, so both arguments must be LegaQuestion
 * instances or the casts throw ClassCastException.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaQuestionComparator extends BaseComparator
{
	/**
	 * Names must match one of the seventeen attribute names tested in compare exactly, case
	 * included. LegaQuestionSet.sortObjects strips any _NUM_ prefix and any + suffix before
	 * calling this.
	 */
	public LegaQuestionComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super (sortAttr, sortAttr2, isAscending, isNumber);
	}

     /**
     *
     * @param obj1, the 1st object to be compared
     * @param obj2, the 2nd object to be compared
     * @return compared result
     */
    public int compare(Object obj1, Object obj2)
	{
		// Both values start empty, so a primary name that matches no branch compares two empty
		// strings rather than failing.
		String attrVal1 = "";
		String attrVal2 = "";
		LegaQuestion m1 = (LegaQuestion) obj1;
		LegaQuestion m2 = (LegaQuestion) obj2;

		// Each branch reads the same getter from both objects, so the comparison is always between
		// strings; any numeric ordering is left to compareString.
		if ("LegaQuestionId".equals(getSortAttr()))
		{
			attrVal1 = m1.getLegaQuestionId();
			attrVal2 = m2.getLegaQuestionId();
		}
		else if ("LegaResponseTypeId".equals(getSortAttr()))
		{
			attrVal1 = m1.getLegaResponseTypeId();
			attrVal2 = m2.getLegaResponseTypeId();
		}
		else if ("ResponseTypeName".equals(getSortAttr()))
		{
			attrVal1 = m1.getResponseTypeName();
			attrVal2 = m2.getResponseTypeName();
		}
		else if ("LegaSummaryTypeId".equals(getSortAttr()))
		{
			attrVal1 = m1.getLegaSummaryTypeId();
			attrVal2 = m2.getLegaSummaryTypeId();
		}
		else if ("SummaryTypeName".equals(getSortAttr()))
		{
			attrVal1 = m1.getSummaryTypeName();
			attrVal2 = m2.getSummaryTypeName();
		}
		else if ("SummaryLabel".equals(getSortAttr()))
		{
			attrVal1 = m1.getSummaryLabel();
			attrVal2 = m2.getSummaryLabel();
		}
		else if ("Tag".equals(getSortAttr()))
		{
			attrVal1 = m1.getTag();
			attrVal2 = m2.getTag();
		}
		else if ("NotUsed".equals(getSortAttr()))
		{
			attrVal1 = m1.getNotUsed();
			attrVal2 = m2.getNotUsed();
		}
		else if ("AnsweredAbove".equals(getSortAttr()))
		{
			attrVal1 = m1.getAnsweredAbove();
			attrVal2 = m2.getAnsweredAbove();
		}
		else if ("Formatting".equals(getSortAttr()))
		{
			attrVal1 = m1.getFormatting();
			attrVal2 = m2.getFormatting();
		}
		else if ("Required".equals(getSortAttr()))
		{
			attrVal1 = m1.getRequired();
			attrVal2 = m2.getRequired();
		}
		else if ("ReadOnly".equals(getSortAttr()))
		{
			attrVal1 = m1.getReadOnly();
			attrVal2 = m2.getReadOnly();
		}
		else if ("HasHtml".equals(getSortAttr()))
		{
			attrVal1 = m1.getHasHtml();
			attrVal2 = m2.getHasHtml();
		}
		else if ("Access".equals(getSortAttr()))
		{
			attrVal1 = m1.getAccess();
			attrVal2 = m2.getAccess();
		}
		else if ("Question".equals(getSortAttr()))
		{
			attrVal1 = m1.getQuestion();
			attrVal2 = m2.getQuestion();
		}
		else if ("DisplayList".equals(getSortAttr()))
		{
			attrVal1 = m1.getDisplayList();
			attrVal2 = m2.getDisplayList();
		}
		else if ("Instructions".equals(getSortAttr()))
		{
			attrVal1 = m1.getInstructions();
			attrVal2 = m2.getInstructions();
		}

		// The secondary attribute is read only when the primary values compare equal (flag 0) and
		// a non-empty second name was given. For example, two questions with Tag "A" and sortAttr2
		// "Question" are then ordered by their Question text.
		int flag = compareString(attrVal1, attrVal2);
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0)
		{
			// attrVal1 and attrVal2 are not reset here. An unrecognised secondary name therefore
			// leaves the primary values in place, and the tie-break compares those primary values
			// again.
			if ("LegaQuestionId".equals(getSortAttr2()))
			{
				attrVal1 = m1.getLegaQuestionId();
				attrVal2 = m2.getLegaQuestionId();
			}
			else if ("LegaResponseTypeId".equals(getSortAttr2()))
			{
				attrVal1 = m1.getLegaResponseTypeId();
				attrVal2 = m2.getLegaResponseTypeId();
			}
			else if ("ResponseTypeName".equals(getSortAttr2()))
			{
				attrVal1 = m1.getResponseTypeName();
				attrVal2 = m2.getResponseTypeName();
			}
			else if ("LegaSummaryTypeId".equals(getSortAttr2()))
			{
				attrVal1 = m1.getLegaSummaryTypeId();
				attrVal2 = m2.getLegaSummaryTypeId();
			}
			else if ("SummaryTypeName".equals(getSortAttr2()))
			{
				attrVal1 = m1.getSummaryTypeName();
				attrVal2 = m2.getSummaryTypeName();
			}
			else if ("SummaryLabel".equals(getSortAttr2()))
			{
				attrVal1 = m1.getSummaryLabel();
				attrVal2 = m2.getSummaryLabel();
			}
			else if ("Tag".equals(getSortAttr2()))
			{
				attrVal1 = m1.getTag();
				attrVal2 = m2.getTag();
			}
			else if ("NotUsed".equals(getSortAttr2()))
			{
				attrVal1 = m1.getNotUsed();
				attrVal2 = m2.getNotUsed();
			}
			else if ("AnsweredAbove".equals(getSortAttr2()))
			{
				attrVal1 = m1.getAnsweredAbove();
				attrVal2 = m2.getAnsweredAbove();
			}
			else if ("Formatting".equals(getSortAttr2()))
			{
				attrVal1 = m1.getFormatting();
				attrVal2 = m2.getFormatting();
			}
			else if ("Required".equals(getSortAttr2()))
			{
				attrVal1 = m1.getRequired();
				attrVal2 = m2.getRequired();
			}
			else if ("ReadOnly".equals(getSortAttr2()))
			{
				attrVal1 = m1.getReadOnly();
				attrVal2 = m2.getReadOnly();
			}
			else if ("HasHtml".equals(getSortAttr2()))
			{
				attrVal1 = m1.getHasHtml();
				attrVal2 = m2.getHasHtml();
			}
			else if ("Access".equals(getSortAttr2()))
			{
				attrVal1 = m1.getAccess();
				attrVal2 = m2.getAccess();
			}
			else if ("Question".equals(getSortAttr2()))
			{
				attrVal1 = m1.getQuestion();
				attrVal2 = m2.getQuestion();
			}
			else if ("DisplayList".equals(getSortAttr2()))
			{
				attrVal1 = m1.getDisplayList();
				attrVal2 = m2.getDisplayList();
			}
			else if ("Instructions".equals(getSortAttr2()))
			{
				attrVal1 = m1.getInstructions();
				attrVal2 = m2.getInstructions();
			}

			// The secondary result is returned as it is, even when it is also zero.
			return compareString(attrVal1, attrVal2);
		}
		return flag;
    }
}

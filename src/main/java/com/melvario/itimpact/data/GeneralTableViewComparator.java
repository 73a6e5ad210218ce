/*
 * Orders GeneralTableView objects for sorting by one or two named attributes, with the comparison
 * itself done by the inherited compareString. The constructor hands the sort settings to
 * BaseComparator, and compare reads them back through getSortAttr and getSortAttr2 on each call.
 * compare first maps the primary attribute name to a value taken from each object and compares
 * those. Only when they tie does it map the secondary name the same way and compare again. Every
 * value is compared as a String, so the CanAccess flags are appended to an empty string to become
 * text first.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class GeneralTableViewComparator extends BaseComparator
 {
	/**
	 * Stores the primary and secondary attribute names plus the direction and number flags in the
	 * base class. None of them is checked here, so an unknown name only shows up later in compare
	 * as a comparison of two empty strings.
	 */
	public GeneralTableViewComparator(
				final String sortAttr, 
					final String sortAttr2,
						final boolean isAscending, final boolean isNumber)
	 {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	 }

	/**
	 * Returns the compareString result for the primary attribute, or for the secondary one when
	 * the primary values tie and a secondary name is set.
	 */
	public int compare(final Object o1, final Object o2) 
	 {
		// The casts throw ClassCastException if this comparator sorts a collection holding
		// anything other than GeneralTableView.
		final GeneralTableView m1 = (GeneralTableView) o1;
		final GeneralTableView m2 = (GeneralTableView) o2;
		// These empty defaults cover a null or unmatched sort name. The literal-first equals calls
		// never throw on null, so no branch runs and compareString receives two empty strings for
		// every pair.
		String attrVal1 = "";
		String attrVal2 = "";
		// Each branch matches the exact, case-sensitive attribute name, for example "Name" but not
		// "name", and reads the same getter from both objects.
		if ("TableId".equals(getSortAttr()))
			{
				attrVal1 = m1.getTableId();
				attrVal2 = m2.getTableId();
			}
		else if ("Name".equals(getSortAttr()))
			{
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			}
		else if ("FirstDate".equals(getSortAttr()))
			{
				attrVal1 = m1.getFirstDate();
				attrVal2 = m2.getFirstDate();
			}
		else if ("LastDate".equals(getSortAttr()))
			{
				attrVal1 = m1.getLastDate();
				attrVal2 = m2.getLastDate();
			}
		else if ("RequiresPaging".equals(getSortAttr()))
			{
				attrVal1 = m1.getRequiresPaging();
				attrVal2 = m2.getRequiresPaging();
			}
		else if ("ActivePage".equals(getSortAttr()))
			{
				attrVal1 = m1.getActivePage();
				attrVal2 = m2.getActivePage();
			}
		else if ("SortAttr".equals(getSortAttr()))
			{
				attrVal1 = m1.getSortAttr();
				attrVal2 = m2.getSortAttr();
			}
		else if ("IsAscending".equals(getSortAttr()))
			{
				attrVal1 = m1.getIsAscending();
				attrVal2 = m2.getIsAscending();
			}
		else if ("MagicNumber".equals(getSortAttr()))
			{
				attrVal1 = m1.getMagicNumber();
				attrVal2 = m2.getMagicNumber();
			}
		else if ("RowResourceData".equals(getSortAttr()))
			{
				attrVal1 = m1.getRowResourceData();
				attrVal2 = m2.getRowResourceData();
			}
		else if ("ColSelectionId".equals(getSortAttr()))
			{
				attrVal1 = m1.getColSelectionId();
				attrVal2 = m2.getColSelectionId();
			}
		else if ("FilterId".equals(getSortAttr()))
			{
				attrVal1 = m1.getFilterId();
				attrVal2 = m2.getFilterId();
			}
		else if ("StringAlignment".equals(getSortAttr()))
			{
				attrVal1 = m1.getStringAlignment();
				attrVal2 = m2.getStringAlignment();
			}
		else if ("DateAlignment".equals(getSortAttr()))
			{
				attrVal1 = m1.getDateAlignment();
				attrVal2 = m2.getDateAlignment();
			}
		else if ("NumberAlignment".equals(getSortAttr()))
			{
				attrVal1 = m1.getNumberAlignment();
				attrVal2 = m2.getNumberAlignment();
			}
		else if ("CurrencyAlignment".equals(getSortAttr()))
			{
				attrVal1 = m1.getCurrencyAlignment();
				attrVal2 = m2.getCurrencyAlignment();
			}
		else if ("MaxPageSize".equals(getSortAttr()))
			{
				attrVal1 = m1.getMaxPageSize();
				attrVal2 = m2.getMaxPageSize();
			}
		else if ("CanAccessGeneralInformationPage".equals(getSortAttr()))
			{
				// These flags are appended to an empty string so they go through the same String
				// comparison as the other fields; a true flag becomes the text "true".
				attrVal1 = m1.getCanAccessGeneralInformationPage() + "";
				attrVal2 = m2.getCanAccessGeneralInformationPage() + "";
			}
		else if ("CanAccessDocumentsPage".equals(getSortAttr()))
			{
				attrVal1 = m1.getCanAccessDocumentsPage() + "";
				attrVal2 = m2.getCanAccessDocumentsPage() + "";
			}
		else if ("CanAccessReportPage".equals(getSortAttr()))
			{
				attrVal1 = m1.getCanAccessReportPage() + "";
				attrVal2 = m2.getCanAccessReportPage() + "";
			}
		else if ("CanAccessWBSPage".equals(getSortAttr()))
			{
				attrVal1 = m1.getCanAccessWBSPage() + "";
				attrVal2 = m2.getCanAccessWBSPage() + "";
			}
		else if ("CanAccessDependenciesPage".equals(getSortAttr()))
			{
				attrVal1 = m1.getCanAccessDependenciesPage() + "";
				attrVal2 = m2.getCanAccessDependenciesPage() + "";
			}
		else if ("CanAccessDiscussionPage".equals(getSortAttr()))
			{
				attrVal1 = m1.getCanAccessDiscussionPage() + "";
				attrVal2 = m2.getCanAccessDiscussionPage() + "";
			}
		else if ("CanAccessFormSummaryPage".equals(getSortAttr()))
			{
				attrVal1 = m1.getCanAccessFormSummaryPage() + "";
				attrVal2 = m2.getCanAccessFormSummaryPage() + "";
			}
		else if ("CanAccessAllChangesPage".equals(getSortAttr()))
			{
				attrVal1 = m1.getCanAccessAllChangesPage() + "";
				attrVal2 = m2.getCanAccessAllChangesPage() + "";
			}
		else if ("EarliestDate".equals(getSortAttr()))
			{
				attrVal1 = m1.getEarliestDate();
				attrVal2 = m2.getEarliestDate();
			}
		else if ("LatestDate".equals(getSortAttr()))
			{
				attrVal1 = m1.getLatestDate();
				attrVal2 = m2.getLatestDate();
			}
		
		// The primary comparison is kept in flag so it can be returned unchanged when no secondary
		// key applies.
		final int flag = compareString(attrVal1, attrVal2);
		
		// The secondary key is only a tie-breaker. It is consulted only when sortAttr2 is non-null
		// and non-empty and the primary comparison returned 0. For example, two rows with equal
		// Name values fall back to TableId when sortAttr2 is "TableId".
		if (getSortAttr2() != null && (getSortAttr2().length() > 0) && (flag == 0)) 
		 {
			// This chain mirrors the primary one and overwrites attrVal1 and attrVal2. If
			// sortAttr2 matches none of the names, they still hold the primary values that just
			// tied.
			if ("TableId".equals(getSortAttr2()))
				{
					attrVal1 = m1.getTableId();
					attrVal2 = m2.getTableId();
				}
			else if ("Name".equals(getSortAttr2()))
				{
					attrVal1 = m1.getName();
					attrVal2 = m2.getName();
				}
			else if ("FirstDate".equals(getSortAttr2()))
				{
					attrVal1 = m1.getFirstDate();
					attrVal2 = m2.getFirstDate();
				}
			else if ("LastDate".equals(getSortAttr2()))
				{
					attrVal1 = m1.getLastDate();
					attrVal2 = m2.getLastDate();
				}
			else if ("RequiresPaging".equals(getSortAttr2()))
				{
					attrVal1 = m1.getRequiresPaging();
					attrVal2 = m2.getRequiresPaging();
				}
			else if ("ActivePage".equals(getSortAttr2()))
				{
					attrVal1 = m1.getActivePage();
					attrVal2 = m2.getActivePage();
				}
			else if ("SortAttr".equals(getSortAttr2()))
				{
					attrVal1 = m1.getSortAttr();
					attrVal2 = m2.getSortAttr();
				}
			else if ("IsAscending".equals(getSortAttr2()))
				{
					attrVal1 = m1.getIsAscending();
					attrVal2 = m2.getIsAscending();
				}
			else if ("MagicNumber".equals(getSortAttr2()))
				{
					attrVal1 = m1.getMagicNumber();
					attrVal2 = m2.getMagicNumber();
				}
			else if ("RowResourceData".equals(getSortAttr2()))
				{
					attrVal1 = m1.getRowResourceData();
					attrVal2 = m2.getRowResourceData();
				}
			else if ("ColSelectionId".equals(getSortAttr2()))
				{
					attrVal1 = m1.getColSelectionId();
					attrVal2 = m2.getColSelectionId();
				}
			else if ("FilterId".equals(getSortAttr2()))
				{
					attrVal1 = m1.getFilterId();
					attrVal2 = m2.getFilterId();
				}
			else if ("StringAlignment".equals(getSortAttr2()))
				{
					attrVal1 = m1.getStringAlignment();
					attrVal2 = m2.getStringAlignment();
				}
			else if ("DateAlignment".equals(getSortAttr2()))
				{
					attrVal1 = m1.getDateAlignment();
					attrVal2 = m2.getDateAlignment();
				}
			else if ("NumberAlignment".equals(getSortAttr2()))
				{
					attrVal1 = m1.getNumberAlignment();
					attrVal2 = m2.getNumberAlignment();
				}
			else if ("CurrencyAlignment".equals(getSortAttr2()))
				{
					attrVal1 = m1.getCurrencyAlignment();
					attrVal2 = m2.getCurrencyAlignment();
				}
			else if ("MaxPageSize".equals(getSortAttr2()))
				{
					attrVal1 = m1.getMaxPageSize();
					attrVal2 = m2.getMaxPageSize();
				}
			else if ("CanAccessGeneralInformationPage".equals(getSortAttr2()))
				{
					attrVal1 = m1.getCanAccessGeneralInformationPage() + "";
					attrVal2 = m2.getCanAccessGeneralInformationPage() + "";
				}
			else if ("CanAccessDocumentsPage".equals(getSortAttr2()))
				{
					attrVal1 = m1.getCanAccessDocumentsPage() + "";
					attrVal2 = m2.getCanAccessDocumentsPage() + "";
				}
			else if ("CanAccessReportPage".equals(getSortAttr2()))
				{
					attrVal1 = m1.getCanAccessReportPage() + "";
					attrVal2 = m2.getCanAccessReportPage() + "";
				}
			else if ("CanAccessWBSPage".equals(getSortAttr2()))
				{
					attrVal1 = m1.getCanAccessWBSPage() + "";
					attrVal2 = m2.getCanAccessWBSPage() + "";
				}
			else if ("CanAccessDependenciesPage".equals(getSortAttr2()))
				{
					attrVal1 = m1.getCanAccessDependenciesPage() + "";
					attrVal2 = m2.getCanAccessDependenciesPage() + "";
				}
			else if ("CanAccessDiscussionPage".equals(getSortAttr2()))
				{
					attrVal1 = m1.getCanAccessDiscussionPage() + "";
					attrVal2 = m2.getCanAccessDiscussionPage() + "";
				}
			else if ("CanAccessFormSummaryPage".equals(getSortAttr2()))
				{
					attrVal1 = m1.getCanAccessFormSummaryPage() + "";
					attrVal2 = m2.getCanAccessFormSummaryPage() + "";
				}
			else if ("CanAccessAllChangesPage".equals(getSortAttr2()))
				{
					attrVal1 = m1.getCanAccessAllChangesPage() + "";
					attrVal2 = m2.getCanAccessAllChangesPage() + "";
				}
			else if ("EarliestDate".equals(getSortAttr2()))
				{
					attrVal1 = m1.getEarliestDate();
					attrVal2 = m2.getEarliestDate();
				}
			else if ("LatestDate".equals(getSortAttr2()))
				{
					attrVal1 = m1.getLatestDate();
					attrVal2 = m2.getLatestDate();
				}
			// The secondary result replaces the tied primary result. Any direction or numeric
			// handling comes only from compareString, since this method never flips the sign.
			return compareString(attrVal1, attrVal2);
		}
		// Reached when the primary values differ or no secondary name is set.
		return flag;
	}
}

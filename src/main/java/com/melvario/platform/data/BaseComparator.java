package com.melvario.platform.data;

import java.util.Comparator;

/**
 * Superclass of the comparators: holds the one or two sort attributes and the flags, and compares
 * two values in compareString, numerically when isNumber is set and reversed when isAscending is
 * not.
 */
public abstract class BaseComparator implements Comparator {

	private final String sortAttr;
	private final String sortAttr2;
	private final boolean isAscending;
	private final boolean isNumber;

	public BaseComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		this.sortAttr = sortAttr;
		this.sortAttr2 = sortAttr2;
		this.isAscending = isAscending;
		this.isNumber = isNumber;
	}

	public String getSortAttr() {
		return sortAttr;
	}

	public String getSortAttr2() {
		return sortAttr2;
	}

	/**
	 * With isNumber, values that parse as numbers compare by value, and a value that does not parse
	 * sorts before one that does; otherwise the strings compare case-insensitively, ties broken by
	 * case. A null counts as "". The result is reversed when isAscending is false.
	 */
	public int compareString(String s1, String s2) {
		if (s1 == null)
			s1 = "";
		if (s2 == null)
			s2 = "";
		int result;
		if (isNumber) {
			Double d1 = toNumber(s1);
			Double d2 = toNumber(s2);
			// A value that does not parse sorts before one that does. For example, null becomes
			// "", which fails to parse, so it sorts before "3". Two unparsable values fall back to
			// text order.
			if (d1 != null && d2 != null)
				result = d1.compareTo(d2);
			else if (d1 == null && d2 == null)
				result = compareText(s1, s2);
			else
				result = d1 == null ? -1 : 1;
		} else {
			result = compareText(s1, s2);
		}
		// Negating cannot overflow here. Every result is -1, 0, 1 or a char or length difference,
		// never Integer.MIN_VALUE.
		return isAscending ? result : -result;
	}

	private static int compareText(String s1, String s2) {
		int result = s1.compareToIgnoreCase(s2);
		// The case-insensitive pass comes first, so "a" sorts before "B". The case-sensitive
		// tie-break stops "A" and "a" from comparing equal and puts "A" first.
		return result != 0 ? result : s1.compareTo(s2);
	}

	private static Double toNumber(String s) {
		try {
			// Trimming lets " 12 " count as 12. Double.valueOf also accepts forms such as "1e3"
			// and "NaN".
			return Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

/*
 * Orders CurrencyConversion objects by the field named in sortAttr and, only when that comparison
 * ties, by the field named in sortAttr2. Both names must match a field name exactly. The ascending
 * and number flags are handed to BaseComparator, whose compareString does the actual comparing.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for sorting CurrencyConversion objects by one or two attributes.
 */

public class CurrencyConversionComparator extends BaseComparator
{

	public CurrencyConversionComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}

	/**
	 * A sort name that matches none of the three fields leaves both values as "".
	 */
	public int compare( Object o1, Object o2 )
	{
		// The casts are unchecked, so passing any other type throws ClassCastException.
		CurrencyConversion m1 = (CurrencyConversion) o1;
		CurrencyConversion m2 = (CurrencyConversion) o2;

		String attrVal1 = "";
		String attrVal2 = "";

		if ("CurrencyId".equals(getSortAttr())) {
			attrVal1 = m1.getCurrencyId();
			attrVal2 = m2.getCurrencyId();
		} else if ("ToCurrencyId".equals(getSortAttr())) {
			attrVal1 = m1.getToCurrencyId();
			attrVal2 = m2.getToCurrencyId();
		} else if ("ToCurrencyRate".equals(getSortAttr())) {
			attrVal1 = m1.getToCurrencyRate();
			attrVal2 = m2.getToCurrencyRate();
		}

		int flag = compareString(attrVal1, attrVal2);

		// A null or empty second attribute means the first comparison alone decides.
		if ( getSortAttr2() == null ) return flag;
		if ( getSortAttr2().length() == 0 ) return flag;

		// Only a tie on the first attribute reaches the second. For example, when sorting by
		// CurrencyId and then ToCurrencyId, two rows whose CurrencyId is "USD" are ordered by
		// their target ids.
		if (flag == 0) {
			if ("CurrencyId".equals(getSortAttr2())) {
				attrVal1 = m1.getCurrencyId();
				attrVal2 = m2.getCurrencyId();
			} else if ("ToCurrencyId".equals(getSortAttr2())) {
				attrVal1 = m1.getToCurrencyId();
				attrVal2 = m2.getToCurrencyId();
			} else if ("ToCurrencyRate".equals(getSortAttr2())) {
				attrVal1 = m1.getToCurrencyRate();
				attrVal2 = m2.getToCurrencyRate();
			}
			return compareString(attrVal1, attrVal2);
		} else {
			return flag;
		}
	}
}

package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders LegaIcons by one attribute name, with an optional second attribute used to break ties.
 */
public class LegaIconComparator extends BaseComparator {

	public LegaIconComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
		Access the two objects <em>o1</em> and <em>o2</em> and determine
		if o1 is <em>less than</em>, <em>greater than</em>, or <em>equal to</em> o2

		@param o1 First of two objects to be compared
		@param o2 Second of two objects to be compared
	*/
	public int compare(Object o1, Object o2) {
		LegaIcon m1 = (LegaIcon)o1;
		LegaIcon m2 = (LegaIcon)o2;

		String attrVal1 = "";
		String attrVal2 = "";

		// An unrecognised attribute name compares "" with "", so every pair ties on the primary
		// attribute.
		if ("IconId".equals(getSortAttr())) {
			attrVal1 = m1.getIconId();
			attrVal2 = m2.getIconId();
		}
		else if ("ImageFile".equals(getSortAttr())) {
			attrVal1 = m1.getImageFile();
			attrVal2 = m2.getImageFile();
		}
		else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}

		int flag;
		flag = compareString(attrVal1, attrVal2);

		// The secondary attribute is consulted only when the primary comparison returns 0.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("IconId".equals(getSortAttr2())) {
				attrVal1 = m1.getIconId();
				attrVal2 = m2.getIconId();
			}
			else if ("ImageFile".equals(getSortAttr2())) {
				attrVal1 = m1.getImageFile();
				attrVal2 = m2.getImageFile();
			}
			else if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			}

			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	}

}

/*
 * Orders two LegaAlertView records by the string value of a named field, and uses a second named
 * field only when the first gives a tie. Both values go through compareString from BaseComparator.
 * That class receives the ascending and number flags when the comparator is built, so it decides
 * direction and number handling, not this method. Nine field names are recognised, and the second
 * key is checked against the same nine.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders LegaAlertView objects by one attribute name, with an optional second attribute used to
 * break ties.
 */
public class LegaAlertViewComparator extends BaseComparator {

	/**
	 * Both attribute names and both flags go to BaseComparator; compare reads the names back
	 * through getSortAttr and getSortAttr2.
	 */
	public LegaAlertViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		// A ClassCastException follows if either argument is not a LegaAlertView, so this
		// comparator only works on arrays or lists of that type.
		LegaAlertView m1 = (LegaAlertView)o1;
		LegaAlertView m2 = (LegaAlertView)o2;

		String attrVal1 = "";
		String attrVal2 = "";

		// An unrecognised attribute name compares "" with "".
		if ("AlertId".equals(getSortAttr())) {
			attrVal1 = m1.getAlertId();
			attrVal2 = m2.getAlertId();
		}
		else if ("AlertType".equals(getSortAttr())) {
			attrVal1 = m1.getAlertType();
			attrVal2 = m2.getAlertType();
		}
		else if ("AlertName".equals(getSortAttr())) {
			attrVal1 = m1.getAlertName();
			attrVal2 = m2.getAlertName();
		}
		else if ("ItemId".equals(getSortAttr())) {
			attrVal1 = m1.getItemId();
			attrVal2 = m2.getItemId();
		}
		else if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		}
		else if ("ProjectName".equals(getSortAttr())) {
			attrVal1 = m1.getProjectName();
			attrVal2 = m2.getProjectName();
		}
		else if ("Age".equals(getSortAttr())) {
			attrVal1 = m1.getAge();
			attrVal2 = m2.getAge();
		}
		else if ("F_Age".equals(getSortAttr())) {
			attrVal1 = m1.getF_Age();
			attrVal2 = m2.getF_Age();
		}

		int flag = compareString(attrVal1, attrVal2);

		// Example: with sortAttr ProjectName and sortAttr2 AlertId, two alerts of the same project
		// are put in AlertId order. An unknown second name leaves the primary values in place;
		// they were already equal, so the result stays 0.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("AlertId".equals(getSortAttr2())) {
				attrVal1 = m1.getAlertId();
				attrVal2 = m2.getAlertId();
			}
			else if ("AlertType".equals(getSortAttr2())) {
				attrVal1 = m1.getAlertType();
				attrVal2 = m2.getAlertType();
			}
			else if ("AlertName".equals(getSortAttr2())) {
				attrVal1 = m1.getAlertName();
				attrVal2 = m2.getAlertName();
			}
			else if ("ItemId".equals(getSortAttr2())) {
				attrVal1 = m1.getItemId();
				attrVal2 = m2.getItemId();
			}
			else if ("UserId".equals(getSortAttr2())) {
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			}
			else if ("ProjectId".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			}
			else if ("ProjectName".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectName();
				attrVal2 = m2.getProjectName();
			}
			else if ("Age".equals(getSortAttr2())) {
				attrVal1 = m1.getAge();
				attrVal2 = m2.getAge();
			}
			else if ("F_Age".equals(getSortAttr2())) {
				attrVal1 = m1.getF_Age();
				attrVal2 = m2.getF_Age();
			}

			flag = compareString(attrVal1, attrVal2);
		}
		return flag;
	}
}

/*
 * Orders UserFormExpiry records by one named field, and by a second named field when the first
 * compares equal; the string comparison itself and the ascending and numeric flags are left to the
 * inherited BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class UserFormExpiryComparator extends BaseComparator {

	public UserFormExpiryComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
		
	/**
	 * Both arguments must be UserFormExpiry, or the casts throw ClassCastException; a sort name
	 * that matches no field leaves both values as empty strings.
	 */
	public int compare(Object o1, Object o2) {
		UserFormExpiry m1 = (UserFormExpiry) o1;
		UserFormExpiry m2 = (UserFormExpiry) o2;
		
		String attrVal1 = ""; //$NON-NLS-1$
		String attrVal2 = ""; //$NON-NLS-1$
	
		if ("LegaFormId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaFormId();
			attrVal2 = m2.getLegaFormId();
		}
		else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}
		else if ("Age".equals(getSortAttr())) {
			attrVal1 = m1.getAge();
			attrVal2 = m2.getAge();
		}
		else if ("F_Age".equals(getSortAttr())) {
			attrVal1 = m1.getF_Age();
			attrVal2 = m2.getF_Age();
		}
		else if ("QuestionList".equals(getSortAttr())) {
			attrVal1 = m1.getQuestionList();
			attrVal2 = m2.getQuestionList();
		}
	
		int flag = compareString(attrVal1, attrVal2);

		// The secondary field is consulted only when it is non-empty and the primary comparison
		// returned 0; for example, with Name then Age, two records both named "Ann" are then
		// ordered by Age.
		if( (getSortAttr2() != null && getSortAttr2().length()>0) && flag==0) {
			if ("LegaFormId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaFormId();
				attrVal2 = m2.getLegaFormId();
			}
			else if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			}
			else if ("Age".equals(getSortAttr2())) {
				attrVal1 = m1.getAge();
				attrVal2 = m2.getAge();
			}
			else if ("F_Age".equals(getSortAttr2())) {
				attrVal1 = m1.getF_Age();
				attrVal2 = m2.getF_Age();
			}
			else if ("QuestionList".equals(getSortAttr2())) {
				attrVal1 = m1.getQuestionList();
				attrVal2 = m2.getQuestionList();
			}
		
			return compareString(attrVal1, attrVal2);
		}

		return flag;
	}
	

	
}

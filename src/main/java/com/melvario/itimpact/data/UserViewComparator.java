/*
 * Orders UserView objects by up to two named attributes, for any sort that needs a Comparator over
 * them. The constructor hands the primary and secondary attribute names, the direction and a
 * numeric flag to BaseComparator. compare reads the names back through getSortAttr and
 * getSortAttr2, takes the matching string value from each object and passes the pair to the
 * inherited compareString. The secondary attribute is consulted only when the primary comparison
 * returns zero.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class UserViewComparator extends BaseComparator {

	/**
	 * sortAttr should be one of the names tested in compare, and sortAttr2 may be null or empty to
	 * sort on one key only; compare never reads isAscending or isNumber itself, so whatever effect
	 * they have comes through the inherited compareString.
	 */
	public UserViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

    /**
     * Both arguments are cast to UserView, so any other type throws ClassCastException, and a null
     * argument fails with NullPointerException once a matching branch calls a getter on it.
     */
    public int compare(Object o1, Object o2) {
        UserView m1 = (UserView)o1;
        UserView m2 = (UserView)o2;
        // Both values start empty, so a sort name that matches no branch compares an empty string
        // with an empty string rather than passing null.
        String attrVal1 = "";
        String attrVal2 = "";

        // Names are matched by exact, case-sensitive equality, so "userid" matches nothing;
        // EmailAddress has no branch here even though UserView carries that value.
        if ("UserId".equals(this.getSortAttr())) {
        	attrVal1 = m1.getUserId();
        	attrVal2 = m2.getUserId();
        } else if ("UserName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getUserName();
        	attrVal2 = m2.getUserName();
        } else if ("DepartmentId".equals(this.getSortAttr())) {
        	attrVal1 = m1.getDepartmentId();
        	attrVal2 = m2.getDepartmentId();
        } else if ("DepartmentName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getDepartmentName();
        	attrVal2 = m2.getDepartmentName();
        } else if ("CostCenterId".equals(this.getSortAttr())) {
        	attrVal1 = m1.getCostCenterId();
        	attrVal2 = m2.getCostCenterId();
        } else if ("CostCenterName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getCostCenterName();
        	attrVal2 = m2.getCostCenterName();
        } else if ("SkillClassId".equals(this.getSortAttr())) {
        	attrVal1 = m1.getSkillClassId();
        	attrVal2 = m2.getSkillClassId();
        } else if ("SkillClassName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getSkillClassName();
        	attrVal2 = m2.getSkillClassName();
        } else if ("HoursPerDay".equals(this.getSortAttr())) {
        	attrVal1 = m1.getHoursPerDay();
        	attrVal2 = m2.getHoursPerDay();
        } else if ("CalendarName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getCalendarName();
        	attrVal2 = m2.getCalendarName();
        } else if ("PassWord".equals(this.getSortAttr())) {
        	attrVal1 = m1.getPassWord();
        	attrVal2 = m2.getPassWord();
        } else if ("FullName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getFullName();
        	attrVal2 = m2.getFullName();
        } else if ("FullNameDepartment".equals(this.getSortAttr())) {
        	attrVal1 = m1.getFullNameDepartment();
        	attrVal2 = m2.getFullNameDepartment();
        } else if ("LoggedOn".equals(this.getSortAttr())) {
        	attrVal1 = m1.getLoggedOn();
        	attrVal2 = m2.getLoggedOn();
        } else if ("RoleName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getRoleName();
        	attrVal2 = m2.getRoleName();
        } else if ("RoleTypeId".equals(this.getSortAttr())) {
        	attrVal1 = m1.getRoleTypeId();
        	attrVal2 = m2.getRoleTypeId();
        } else if ("RoleTypeName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getRoleTypeName();
        	attrVal2 = m2.getRoleTypeName();
        } else if ("ManagerId".equals(this.getSortAttr())) {
        	attrVal1 = m1.getManagerId();
        	attrVal2 = m2.getManagerId();
        } else if ("ManagerName".equals(this.getSortAttr())) {
        	attrVal1 = m1.getManagerName();
        	attrVal2 = m2.getManagerName();
        } else if ("Disabled".equals(this.getSortAttr())) {
        	// Disabled is turned into its string form by concatenation, so it is compared as text,
        	// such as "false" against "true", and not as a boolean.
        	attrVal1 = m1.getDisabled() + "";
        	attrVal2 = m2.getDisabled() + "";
        }

        // The primary result is returned unchanged when no secondary name is set (null or length
        // zero) or when the primary values differ, and only a tie falls through; for example, two
        // users whose DepartmentName is "Sales", with sortAttr2 "UserName", are then ordered by
        // UserName.
        int flag = compareString(attrVal1, attrVal2);
        if ((this.getSortAttr2() == null) || (this.getSortAttr2().length() <= 0) ||
    		(flag != 0)) { return flag; }
        
        // If the secondary name matches no branch, attrVal1 and attrVal2 still hold the primary
        // values that just tied, so the same pair is compared again.
        if ("UserId".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getUserId();
        	attrVal2 = m2.getUserId();
        } else if ("UserName".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getUserName();
        	attrVal2 = m2.getUserName();
        } else if ("DepartmentId".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getDepartmentId();
        	attrVal2 = m2.getDepartmentId();
        } else if ("DepartmentName".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getDepartmentName();
        	attrVal2 = m2.getDepartmentName();
        } else if ("CostCenterId".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getCostCenterId();
        	attrVal2 = m2.getCostCenterId();
        } else if ("CostCenterName".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getCostCenterName();
        	attrVal2 = m2.getCostCenterName();
        } else if ("SkillClassId".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getSkillClassId();
        	attrVal2 = m2.getSkillClassId();
        } else if ("SkillClassName".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getSkillClassName();
        	attrVal2 = m2.getSkillClassName();
        } else if ("HoursPerDay".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getHoursPerDay();
        	attrVal2 = m2.getHoursPerDay();
        } else if ("CalendarName".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getCalendarName();
        	attrVal2 = m2.getCalendarName();
        } else if ("PassWord".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getPassWord();
        	attrVal2 = m2.getPassWord();
        } else if ("FullName".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getFullName();
        	attrVal2 = m2.getFullName();
        } else if ("FullNameDepartment".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getFullNameDepartment();
        	attrVal2 = m2.getFullNameDepartment();
        } else if ("LoggedOn".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getLoggedOn();
        	attrVal2 = m2.getLoggedOn();
        } else if ("RoleName".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getRoleName();
        	attrVal2 = m2.getRoleName();
        } else if ("RoleTypeId".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getRoleTypeId();
        	attrVal2 = m2.getRoleTypeId();
        } else if ("RoleTypeName".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getRoleTypeName();
        	attrVal2 = m2.getRoleTypeName();
        } else if ("ManagerId".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getManagerId();
        	attrVal2 = m2.getManagerId();
        } else if ("ManagerName".equals(this.getSortAttr2())) {
        	attrVal1 = m1.getManagerName();
        	attrVal2 = m2.getManagerName();
        } else if ("Disabled".equals(this.getSortAttr2())) {
        	// Same string conversion as the primary Disabled branch, so both keys order this
        	// attribute as text.
        	attrVal1 = m1.getDisabled() + "";
        	attrVal2 = m2.getDisabled() + "";
        }

        // The secondary key goes through the same compareString call as the primary, so both keys
        // are compared by the same rules.
        int flag2 = this.compareString(attrVal1, attrVal2);

        return flag2;
    }

}

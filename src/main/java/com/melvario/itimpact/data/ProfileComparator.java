/*
 * Orders Profile objects by up to two named attributes, reading each as a String from both
 * profiles and comparing the pair through the inherited compareString. compare first maps the
 * primary sort name from getSortAttr to matching getters and compares those values. Only when that
 * comparison returns zero and a secondary name is set does it repeat the lookup for getSortAttr2
 * and return that result instead. The sort names and the ascending and number flags are passed to
 * BaseComparator by the constructor, and compare reads the names back on every call.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * ProfileComparator is a Comparator for sorting Profile objects
 */
public class ProfileComparator
    extends BaseComparator
{

    /**
     * Create a comparator that will compare Profiles
     */
    public ProfileComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
        // Nothing is checked here: a sort name that matches no branch in compare is accepted, and
        // is only noticed later when that branch chain falls through.
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }


    /**
     * Perform the comparison between 2 objects (really two profiles)
     */
    public int compare (Object o1, Object o2) {
        // Both arguments must be Profile instances; anything else makes these casts throw
        // ClassCastException, so this comparator suits only collections holding nothing but
        // profiles.
        Profile m1 = (Profile)o1;
        Profile m2 = (Profile)o2;

        // Starting from empty strings means a primary sort name that matches no branch leaves both
        // values as "", so compareString receives two empty strings rather than nulls.
        String attrVal1 = "";
        String attrVal2 = "";

        // Sort based on the first attribute specified
        if ("UserId".equals(this.getSortAttr())) {
            // Names are matched with String.equals against fixed literals, so matching is exact
            // and case-sensitive; "userid" or " UserId" selects no branch. Each branch reads the
            // same getter from both profiles so that like values are compared.
            attrVal1 = m1.getUserId();
            attrVal2 = m2.getUserId();
        }
        else if ("UserName".equals(this.getSortAttr())) {
            attrVal1 = m1.getUserName();
            attrVal2 = m2.getUserName();
        }
        else if ("FirstName".equals(this.getSortAttr())) {
            attrVal1 = m1.getFirstName();
            attrVal2 = m2.getFirstName();
        }
        else if ("LastName".equals(this.getSortAttr())) {
            attrVal1 = m1.getLastName();
            attrVal2 = m2.getLastName();
        }
        else if ("MiddleInitial".equals(this.getSortAttr())) {
            attrVal1 = m1.getMiddleInitial();
            attrVal2 = m2.getMiddleInitial();
        }
        else if ("Title".equals(this.getSortAttr())) {
            attrVal1 = m1.getTitle();
            attrVal2 = m2.getTitle();
        }
        else if ("DepartmentName".equals(this.getSortAttr())) {
            attrVal1 = m1.getDepartmentName();
            attrVal2 = m2.getDepartmentName();
        }
        else if ("DepartmentId".equals(this.getSortAttr())) {
            attrVal1 = m1.getDepartmentId();
            attrVal2 = m2.getDepartmentId();
        }
        else if ("DepartmentCode".equals(this.getSortAttr())) {
            attrVal1 = m1.getDepartmentCode();
            attrVal2 = m2.getDepartmentCode();
        }
        else if ("Field1".equals(this.getSortAttr())) {
            attrVal1 = m1.getField1();
            attrVal2 = m2.getField1();
        }
        else if ("Field2".equals(this.getSortAttr())) {
            attrVal1 = m1.getField2();
            attrVal2 = m2.getField2();
        }
        else if ("Field3".equals(this.getSortAttr())) {
            attrVal1 = m1.getField3();
            attrVal2 = m2.getField3();
        }
        else if ("Field4".equals(this.getSortAttr())) {
            attrVal1 = m1.getField4();
            attrVal2 = m2.getField4();
        }
        else if ("EmailAddress".equals(this.getSortAttr())) {
            attrVal1 = m1.getEmailAddress();
            attrVal2 = m2.getEmailAddress();
        }
        else if ("Field5".equals(this.getSortAttr())) {
            attrVal1 = m1.getField5();
            attrVal2 = m2.getField5();
        }
        else if ("Field6".equals(this.getSortAttr())) {
            attrVal1 = m1.getField6();
            attrVal2 = m2.getField6();
        }
        else if ("Theme".equals(this.getSortAttr())) {
            attrVal1 = m1.getTheme();
            attrVal2 = m2.getTheme();
        }
        else if ("SkillClassId".equals(this.getSortAttr())) {
            attrVal1 = m1.getSkillClassId();
            attrVal2 = m2.getSkillClassId();
        }
        else if ("CostCenterId".equals(this.getSortAttr())) {
            attrVal1 = m1.getCostCenterId();
            attrVal2 = m2.getCostCenterId();
        }
        else if ("HoursPerWeek".equals(this.getSortAttr())) {
            // HoursPerWeek and LaborRate are assigned to the same String variables as the text
            // fields and go through the same compareString call.
            attrVal1 = m1.getHoursPerWeek();
            attrVal2 = m2.getHoursPerWeek();
        }
        else if ("CalendarId".equals(this.getSortAttr())) {
            attrVal1 = m1.getCalendarId();
            attrVal2 = m2.getCalendarId();
        }
        else if ("ManagerId".equals(this.getSortAttr())) {
            attrVal1 = m1.getManagerId();
            attrVal2 = m2.getManagerId();
        }
        else if ("LaborRate".equals(this.getSortAttr())) {
            attrVal1 = m1.getLaborRate();
            attrVal2 = m2.getLaborRate();
        }
        else if ("CurrencyLR".equals(this.getSortAttr())) {
            attrVal1 = m1.getCurrencyLR();
            attrVal2 = m2.getCurrencyLR();
        }
        else if ("ExternalId".equals(this.getSortAttr())) {
            attrVal1 = m1.getExternalId();
            attrVal2 = m2.getExternalId();
        }
        else if ("Locale".equals(this.getSortAttr())) {
            attrVal1 = m1.getLocale();
            attrVal2 = m2.getLocale();
        }
        else if ("CurrencyMode".equals(this.getSortAttr())) {
            attrVal1 = m1.getCurrencyMode();
            attrVal2 = m2.getCurrencyMode();
        }
        else if ("CurrencyCode".equals(this.getSortAttr())) {
            attrVal1 = m1.getCurrencyCode();
            attrVal2 = m2.getCurrencyCode();
        }
        else if ("SyncData".equals(this.getSortAttr())) {
            attrVal1 = m1.getSyncData();
            attrVal2 = m2.getSyncData();
        }

        // flag holds the primary-attribute result and is either returned as is or replaced
        // entirely by the secondary result; the two are never combined arithmetically.
        int flag = this.compareString(attrVal1,  attrVal2);

        // If the first attribute only requires one attribute for the sort, return now.
        // Otherwise, process the next attribute
        if ( this.getSortAttr2() == null || this.getSortAttr2().length() <= 0 || flag != 0 ) {
            // The secondary attribute is used only as a tie-break. With sortAttr "LastName" and
            // sortAttr2 "FirstName", Smith against Jones returns here on the last name alone. Two
            // Smiths give a flag of 0 and fall through to compare first names. A null or empty
            // sortAttr2 also returns here, so a single-key sort never runs the second chain.
            return flag;
        }

        // Compare the 2nd attribute
        if ("UserId".equals(this.getSortAttr2())) {
            // attrVal1 and attrVal2 still hold the primary values at this point. If sortAttr2
            // matches none of the names below, they are not reassigned, and the final call passes
            // those same primary values to compareString again.
            attrVal1 = m1.getUserId();
            attrVal2 = m2.getUserId();
        }
        else if ("UserName".equals(this.getSortAttr2())) {
            attrVal1 = m1.getUserName();
            attrVal2 = m2.getUserName();
        }
        else if ("FirstName".equals(this.getSortAttr2())) {
            attrVal1 = m1.getFirstName();
            attrVal2 = m2.getFirstName();
        }
        else if ("LastName".equals(this.getSortAttr2())) {
            attrVal1 = m1.getLastName();
            attrVal2 = m2.getLastName();
        }
        else if ("MiddleInitial".equals(this.getSortAttr2())) {
            attrVal1 = m1.getMiddleInitial();
            attrVal2 = m2.getMiddleInitial();
        }
        else if ("Title".equals(this.getSortAttr2())) {
            attrVal1 = m1.getTitle();
            attrVal2 = m2.getTitle();
        }
        else if ("DepartmentName".equals(this.getSortAttr2())) {
            attrVal1 = m1.getDepartmentName();
            attrVal2 = m2.getDepartmentName();
        }
         else if ("DepartmentId".equals(this.getSortAttr2())) {
            attrVal1 = m1.getDepartmentId();
            attrVal2 = m2.getDepartmentId();
        }
         else if ("DepartmentCode".equals(this.getSortAttr2())) {
            attrVal1 = m1.getDepartmentCode();
            attrVal2 = m2.getDepartmentCode();
        }
         else if ("WorkPhone".equals(this.getSortAttr2())) {
            // The secondary chain uses different names for the numbered fields than the primary
            // one. WorkPhone here, and MobilePhone, WorkFax, HomePhone and PagerNumber below,
            // select Field1 to Field5. The names Field1 to Field6 match nothing in this second
            // chain. A caller sorting by the same field as both keys must therefore pass a
            // different name for each.
            attrVal1 = m1.getField1();
            attrVal2 = m2.getField1();
        }
         else if ("MobilePhone".equals(this.getSortAttr2())) {
            attrVal1 = m1.getField2();
            attrVal2 = m2.getField2();
        }
         else if ("WorkFax".equals(this.getSortAttr2())) {
            attrVal1 = m1.getField3();
            attrVal2 = m2.getField3();
        }
         else if ("HomePhone".equals(this.getSortAttr2())) {
            attrVal1 = m1.getField4();
            attrVal2 = m2.getField4();
        }
         else if ("EmailAddress".equals(this.getSortAttr2())) {
            attrVal1 = m1.getEmailAddress();
            attrVal2 = m2.getEmailAddress();
        }
         else if ("PagerNumber".equals(this.getSortAttr2())) {
            attrVal1 = m1.getField5();
            attrVal2 = m2.getField5();
        }
        else if ("Theme".equals(this.getSortAttr2())) {
            // From Theme onward the secondary names and getters match the primary chain one for
            // one, so these names work the same in either sort position.
            attrVal1 = m1.getTheme();
            attrVal2 = m2.getTheme();
        }
        else if ("SkillClassId".equals(this.getSortAttr2())) {
            attrVal1 = m1.getSkillClassId();
            attrVal2 = m2.getSkillClassId();
        }
        else if ("CostCenterId".equals(this.getSortAttr2())) {
            attrVal1 = m1.getCostCenterId();
            attrVal2 = m2.getCostCenterId();
        }
        else if ("HoursPerWeek".equals(this.getSortAttr2())) {
            attrVal1 = m1.getHoursPerWeek();
            attrVal2 = m2.getHoursPerWeek();
        }
        else if ("CalendarId".equals(this.getSortAttr2())) {
            attrVal1 = m1.getCalendarId();
            attrVal2 = m2.getCalendarId();
        }
        else if ("ManagerId".equals(this.getSortAttr2())) {
            attrVal1 = m1.getManagerId();
            attrVal2 = m2.getManagerId();
        }
        else if ("LaborRate".equals(this.getSortAttr2())) {
            attrVal1 = m1.getLaborRate();
            attrVal2 = m2.getLaborRate();
        }
        else if ("CurrencyLR".equals(this.getSortAttr2())) {
            attrVal1 = m1.getCurrencyLR();
            attrVal2 = m2.getCurrencyLR();
        }
        else if ("ExternalId".equals(this.getSortAttr2())) {
            attrVal1 = m1.getExternalId();
            attrVal2 = m2.getExternalId();
        }
        else if ("Locale".equals(this.getSortAttr2())) {
            attrVal1 = m1.getLocale();
            attrVal2 = m2.getLocale();
        }
        else if ("CurrencyMode".equals(this.getSortAttr2())) {
            attrVal1 = m1.getCurrencyMode();
            attrVal2 = m2.getCurrencyMode();
        }
        else if ("CurrencyCode".equals(this.getSortAttr2())) {
            attrVal1 = m1.getCurrencyCode();
            attrVal2 = m2.getCurrencyCode();
        }
        else if ("SyncData".equals(this.getSortAttr2())) {
            attrVal1 = m1.getSyncData();
            attrVal2 = m2.getSyncData();
        }

        // No third key exists: profiles equal on both attributes produce whatever compareString
        // gives for equal values, and their relative order is left to the sorting routine that
        // uses this comparator.
        return this.compareString(attrVal1,  attrVal2);
    }

}

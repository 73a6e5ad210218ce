/*
 * Orders LegaNotification objects for sorting by one named string attribute and, on a tie, by a
 * second one. The compare method maps each attribute name to the matching getter on both objects
 * and hands the two values to the inherited compareString. It only reads the second attribute name
 * when the first comparison returns 0. Both names come from the inherited getSortAttr and
 * getSortAttr2, and must match one of the exact, case-sensitive names in the chains.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaNotificationComparator extends BaseComparator {
    /**
     * Passes every argument straight to BaseComparator; this class keeps no state of its own, and
     * the direction and number flags are not read in this file.
     */
    public LegaNotificationComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
        super(sortAttr,sortAttr2,isAscending,isNumber);
    }
    /**
     * Returns the primary comparison unless it is 0 and a non-empty secondary name is set, in
     * which case the secondary result is returned; for example, with MailServer then UserName, two
     * notifications with the same mail server are ordered by user name.
     */
    public int compare(Object o1, Object o2) {

      // The casts throw ClassCastException if an argument is anything other than a
      // LegaNotification, so this comparator only works on collections of that type.
      LegaNotification m1 = (LegaNotification)o1;
      LegaNotification m2 = (LegaNotification)o2;

      // Starting from empty strings means an unrecognized sort attribute name leaves both values
      // empty, so every pair is compared through the same two empty values.
      String attrVal1 = "";
      String attrVal2 = "";

      // Names are matched with equals against exact spellings, so a differently cased name such as
      // schedule falls through to the empty defaults; adding a field means adding a branch here
      // and in the secondary chain below.
      if ("Schedule".equals(getSortAttr())) {
        attrVal1 = m1.getSchedule();
        attrVal2 = m2.getSchedule();
      } else if ("ImpactServer".equals(getSortAttr())) {
        attrVal1 = m1.getImpactServer();
        attrVal2 = m2.getImpactServer();
      } else if ("FullName".equals(getSortAttr())) {
        attrVal1 = m1.getFullName();
        attrVal2 = m2.getFullName();
      } else if ("UserName".equals(getSortAttr())) {
        attrVal1 = m1.getUserName();
        attrVal2 = m2.getUserName();
      } else if ("PassWord".equals(getSortAttr())) {
        attrVal1 = m1.getPassWord();
        attrVal2 = m2.getPassWord();
      } else if ("MailFrom".equals(getSortAttr())) {
        attrVal1 = m1.getMailFrom();
        attrVal2 = m2.getMailFrom();
      } else if ("MailServer".equals(getSortAttr())) {
        attrVal1 = m1.getMailServer();
        attrVal2 = m2.getMailServer();
      } else if ("MailServerPort".equals(getSortAttr())) {
        attrVal1 = m1.getMailServerPort();
        attrVal2 = m2.getMailServerPort();
      } else if ("MailServerKey".equals(getSortAttr())) {
        attrVal1 = m1.getMailServerKey();
        attrVal2 = m2.getMailServerKey();
      } else if ("MailTransport".equals(getSortAttr())) {
        attrVal1 = m1.getMailTransport();
        attrVal2 = m2.getMailTransport();
      } else if ("EmailServiceStarted".equals(getSortAttr())) {
        attrVal1 = m1.getEmailServiceStarted();
        attrVal2 = m2.getEmailServiceStarted();
      } else if ("NightlyEmailServiceStarted".equals(getSortAttr())) {
        attrVal1 = m1.getNightlyEmailServiceStarted();
        attrVal2 = m2.getNightlyEmailServiceStarted();
      } else if ("ProcessingScheduledTimeHour".equals(getSortAttr())) {
        attrVal1 = m1.getProcessingScheduledTimeHour();
        attrVal2 = m2.getProcessingScheduledTimeHour();
      } else if ("ProcessingScheduledTimeMinute".equals(getSortAttr())) {
        attrVal1 = m1.getProcessingScheduledTimeMinute();
        attrVal2 = m2.getProcessingScheduledTimeMinute();
      } else if ("ProcessingScheduledTimeAMPM".equals(getSortAttr())) {
        attrVal1 = m1.getProcessingScheduledTimeAMPM();
        attrVal2 = m2.getProcessingScheduledTimeAMPM();
      } else if ("Subject".equals(getSortAttr())) {
        attrVal1 = m1.getSubject();
        attrVal2 = m2.getSubject();
      } else if ("UseProjectNamesInSubject".equals(getSortAttr())) {
        attrVal1 = m1.getUseProjectNamesInSubject();
        attrVal2 = m2.getUseProjectNamesInSubject();
      } else if ("UseProjectIDsInSubject".equals(getSortAttr())) {
        attrVal1 = m1.getUseProjectIDsInSubject();
        attrVal2 = m2.getUseProjectIDsInSubject();
      }

      int flag = compareString(attrVal1,attrVal2);

      // Because the conditions use &&, a null sortAttr2 stops evaluation before length() is
      // called, so no NullPointerException arises when no secondary key is set.
      if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
        // If sortAttr2 matches none of these names, attrVal1 and attrVal2 still hold the primary
        // values that just compared as 0, and they are compared again.
        if ("Schedule".equals(getSortAttr2())) {
          attrVal1 = m1.getSchedule();
          attrVal2 = m2.getSchedule();
        } else if ("ImpactServer".equals(getSortAttr2())) {
          attrVal1 = m1.getImpactServer();
          attrVal2 = m2.getImpactServer();
        } else if ("FullName".equals(getSortAttr2())) {
          attrVal1 = m1.getFullName();
          attrVal2 = m2.getFullName();
        } else if ("UserName".equals(getSortAttr2())) {
          attrVal1 = m1.getUserName();
          attrVal2 = m2.getUserName();
        } else if ("PassWord".equals(getSortAttr2())) {
          attrVal1 = m1.getPassWord();
          attrVal2 = m2.getPassWord();
        } else if ("MailFrom".equals(getSortAttr2())) {
          attrVal1 = m1.getMailFrom();
          attrVal2 = m2.getMailFrom();
        } else if ("MailServer".equals(getSortAttr2())) {
          attrVal1 = m1.getMailServer();
          attrVal2 = m2.getMailServer();
        } else if ("MailServerPort".equals(getSortAttr2())) {
          attrVal1 = m1.getMailServerPort();
          attrVal2 = m2.getMailServerPort();
        } else if ("MailServerKey".equals(getSortAttr2())) {
          attrVal1 = m1.getMailServerKey();
          attrVal2 = m2.getMailServerKey();
        } else if ("MailTransport".equals(getSortAttr2())) {
          attrVal1 = m1.getMailTransport();
          attrVal2 = m2.getMailTransport();
        } else if ("EmailServiceStarted".equals(getSortAttr2())) {
          attrVal1 = m1.getEmailServiceStarted();
          attrVal2 = m2.getEmailServiceStarted();
        } else if ("NightlyEmailServiceStarted".equals(getSortAttr2())) {
          attrVal1 = m1.getNightlyEmailServiceStarted();
          attrVal2 = m2.getNightlyEmailServiceStarted();
        } else if ("ProcessingScheduledTimeHour".equals(getSortAttr2())) {
          attrVal1 = m1.getProcessingScheduledTimeHour();
          attrVal2 = m2.getProcessingScheduledTimeHour();
        } else if ("ProcessingScheduledTimeMinute".equals(getSortAttr2())) {
          attrVal1 = m1.getProcessingScheduledTimeMinute();
          attrVal2 = m2.getProcessingScheduledTimeMinute();
        } else if ("ProcessingScheduledTimeAMPM".equals(getSortAttr2())) {
          attrVal1 = m1.getProcessingScheduledTimeAMPM();
          attrVal2 = m2.getProcessingScheduledTimeAMPM();
        } else if ("Subject".equals(getSortAttr2())) {
          attrVal1 = m1.getSubject();
          attrVal2 = m2.getSubject();
        } else if ("UseProjectNamesInSubject".equals(getSortAttr2())) {
          attrVal1 = m1.getUseProjectNamesInSubject();
          attrVal2 = m2.getUseProjectNamesInSubject();
        } else if ("UseProjectIDsInSubject".equals(getSortAttr2())) {
          attrVal1 = m1.getUseProjectIDsInSubject();
          attrVal2 = m2.getUseProjectIDsInSubject();
        }

        // The secondary result replaces flag entirely, so the order among tied primaries depends
        // only on this comparison.
        return compareString(attrVal1,attrVal2);
      } else
        return flag;
    }
}

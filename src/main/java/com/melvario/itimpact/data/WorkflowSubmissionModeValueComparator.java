/*
 * Orders WorkflowSubmissionModeValue objects by StatusId, AssociationId or ModeId chosen by name.
 * It falls back to a second named attribute only when the first values tie. The names and
 * direction flags live in BaseComparator, and the values are compared with its compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class WorkflowSubmissionModeValueComparator
        extends BaseComparator
{

  /**
   * Constructor
   *
   * @param sortAttr    name of the primary sort attribute
   * @param sortAttr2   name of the secondary sort attribute
   * @param isAscending boolean value indicating ascending sort direction
   * @param isNumber    boolean value indicating attribute is a number
   */
  public WorkflowSubmissionModeValueComparator(final String sortAttr, final String sortAttr2,
                                               final boolean isAscending, final boolean isNumber)
  {
    super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  @Override
  public int compare(final Object o1, final Object o2)
  {
    // Any argument that is not a WorkflowSubmissionModeValue makes these casts throw
    // ClassCastException.
    final WorkflowSubmissionModeValue m1 = (WorkflowSubmissionModeValue) o1;
    final WorkflowSubmissionModeValue m2 = (WorkflowSubmissionModeValue) o2;

    String attrVal1 = "";
    String attrVal2 = "";

    // An unrecognised or null name matches no branch and leaves both values as the empty string.
    if ("StatusId".equals(getSortAttr()))
    {
      attrVal1 = m1.getStatusId();
      attrVal2 = m2.getStatusId();
    }
    else if ("AssociationId".equals(getSortAttr()))
    {
      attrVal1 = m1.getAssociationId();
      attrVal2 = m2.getAssociationId();
    }
    else if ("ModeId".equals(getSortAttr()))
    {
      attrVal1 = m1.getModeId();
      attrVal2 = m2.getModeId();
    }

    final int flag = compareString(attrVal1, attrVal2);

    // The tie-break runs only for a non-null, non-empty second name.
    if ((getSortAttr2() != null)
            && (getSortAttr2().length() > 0)
            && (flag == 0))
    {
      if ("StatusId".equals(getSortAttr2()))
      {
        attrVal1 = m1.getStatusId();
        attrVal2 = m2.getStatusId();
      }
      else if ("AssociationId".equals(getSortAttr2()))
      {
        attrVal1 = m1.getAssociationId();
        attrVal2 = m2.getAssociationId();
      }
      else if ("ModeId".equals(getSortAttr2()))
      {
        attrVal1 = m1.getModeId();
        attrVal2 = m2.getModeId();
      }
      // A second name that matches no branch compares the tied primary values again.
      return compareString(attrVal1, attrVal2);
    }
    return flag;
  }
}

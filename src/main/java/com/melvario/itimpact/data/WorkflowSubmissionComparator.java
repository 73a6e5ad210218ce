/*
 * Orders WorkflowSubmission objects for sorting by one of seven string attributes chosen by name,
 * with an optional second attribute used only to break ties. The constructor hands the names and
 * flags to BaseComparator. compare reads the names back through getSortAttr and getSortAttr2,
 * fetches the matching values from both objects and passes them to the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class WorkflowSubmissionComparator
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
  public WorkflowSubmissionComparator(final String sortAttr, final String sortAttr2,
                                      final boolean isAscending, final boolean isNumber)
  {
    super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  @Override
  public int compare(final Object o1, final Object o2)
  {
    // Both arguments must be WorkflowSubmission instances; any other type makes these casts throw
    // ClassCastException.
    final WorkflowSubmission m1 = (WorkflowSubmission) o1;
    final WorkflowSubmission m2 = (WorkflowSubmission) o2;

    String attrVal1 = "";
    String attrVal2 = "";

    // Attribute names are matched exactly and case-sensitively. A name outside these seven leaves
    // both values as the empty string, so every pair compares alike on the primary key.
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
    else if ("ConditionId".equals(getSortAttr()))
    {
      attrVal1 = m1.getConditionId();
      attrVal2 = m2.getConditionId();
    }
    else if ("TypeId".equals(getSortAttr()))
    {
      attrVal1 = m1.getTypeId();
      attrVal2 = m2.getTypeId();
    }
    else if ("GroupId".equals(getSortAttr()))
    {
      attrVal1 = m1.getGroupId();
      attrVal2 = m2.getGroupId();
    }
    else if ("DepartmentId".equals(getSortAttr()))
    {
      attrVal1 = m1.getDepartmentId();
      attrVal2 = m2.getDepartmentId();
    }
    else if ("UserId".equals(getSortAttr()))
    {
      attrVal1 = m1.getUserId();
      attrVal2 = m2.getUserId();
    }

    final int flag = compareString(attrVal1, attrVal2);

    // The second attribute is used only when it is set and the primary values tie. For example,
    // with StatusId then UserId, two submissions sharing a status are ordered by user.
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
      else if ("ConditionId".equals(getSortAttr2()))
      {
        attrVal1 = m1.getConditionId();
        attrVal2 = m2.getConditionId();
      }
      else if ("TypeId".equals(getSortAttr2()))
      {
        attrVal1 = m1.getTypeId();
        attrVal2 = m2.getTypeId();
      }
      else if ("GroupId".equals(getSortAttr2()))
      {
        attrVal1 = m1.getGroupId();
        attrVal2 = m2.getGroupId();
      }
      else if ("DepartmentId".equals(getSortAttr2()))
      {
        attrVal1 = m1.getDepartmentId();
        attrVal2 = m2.getDepartmentId();
      }
      else if ("UserId".equals(getSortAttr2()))
      {
        attrVal1 = m1.getUserId();
        attrVal2 = m2.getUserId();
      }
      // If the second name matches none of the seven, the variables still hold the tied primary
      // values, so this compares them again.
      return compareString(attrVal1, attrVal2);
    }
    return flag;
  }
}

/*
 * Orders ItemAssociation objects by one named attribute, with an optional second attribute that is
 * consulted only on ties. The sort settings are held by BaseComparator, and every value comparison
 * goes through its compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ItemAssociationComparator
extends BaseComparator
{
public ItemAssociationComparator
( String sortAttr, String sortAttr2, boolean isAscending,
  boolean isNumber )
{
  super( sortAttr, sortAttr2, isAscending, isNumber );
}

   public int compare( Object o1, Object o2 )
   {
      ItemAssociation m1 = (ItemAssociation)o1;
      ItemAssociation m2 = (ItemAssociation)o2;

      String attrVal1 = "";
      String attrVal2 = "";

      // An unrecognised attribute name leaves both values as empty strings, so that attribute adds
      // no ordering.
      if ( "ProjectId".equals( getSortAttr() ) )
      {
             attrVal1 = m1.getProjectId();
             attrVal2 = m2.getProjectId();
      }
      else if ( "AssocId".equals( getSortAttr() ) )
      {
             attrVal1 = m1.getAssocId();
             attrVal2 = m2.getAssocId();
      }
      else if ( "Value".equals( getSortAttr() ) )
      {
             attrVal1 = m1.getValue();
             attrVal2 = m2.getValue();
      }

      int flag = compareString( attrVal1, attrVal2 );

       // The secondary attribute is read only when the primary comparison returns 0. For example,
       // two records with ProjectId "P1" and a secondary of "Value" are ordered by Value.
       if ( getSortAttr2() != null && getSortAttr2().length() > 0 )
       {
          if ( flag == 0 )
          {
             if ( "ProjectId".equals( getSortAttr2() ) )
             {
                    attrVal1 = m1.getProjectId();
                    attrVal2 = m2.getProjectId();
             }
             else if ( "AssocId".equals( getSortAttr2() ) )
             {
                    attrVal1 = m1.getAssocId();
                    attrVal2 = m2.getAssocId();
             }
             else if ( "Value".equals( getSortAttr2() ) )
             {
                    attrVal1 = m1.getValue();
                    attrVal2 = m2.getValue();
             }

             return compareString( attrVal1, attrVal2 );
          }
       }
       return flag;
   }
}

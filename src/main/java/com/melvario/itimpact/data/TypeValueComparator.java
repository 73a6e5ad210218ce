/*
 * Orders TypeValue objects by one named attribute and, when that ties, by a second. The names and
 * flags go to BaseComparator, which supplies getSortAttr, getSortAttr2 and compareString. Both
 * arguments are cast to TypeValue, so any other type throws ClassCastException.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TypeValueComparator extends BaseComparator
{
   public TypeValueComparator( String sortAttr, String sortAttr2, boolean isAsc, boolean isNumber )
   {
      super( sortAttr, sortAttr2, isAsc, isNumber );
   }
   
   public int compare( Object obj1, Object obj2 )
   {
      TypeValue m1 = (TypeValue) obj1;
      TypeValue m2 = (TypeValue) obj2;

      String attrVal1 = "";
      String attrVal2 = "";

      // The sort name must equal an attribute name exactly, case included; an unknown name leaves
      // both values as empty strings.
      if( "TypeId".equals( getSortAttr() ) )
      {
         attrVal1 = m1.getTypeId();
         attrVal2 = m2.getTypeId();
      }
      else if( "DataList".equals( getSortAttr() ) )
      {
         attrVal1 = m1.getDataList();
         attrVal2 = m2.getDataList();
      }
      else if( "TypeValue".equals( getSortAttr() ) )
      {
         attrVal1 = m1.getTypeValue();
         attrVal2 = m2.getTypeValue();
      }
      else if( "Description".equals( getSortAttr() ) )
      {
         attrVal1 = m1.getDescription();
         attrVal2 = m2.getDescription();
      }
      else if( "TemplateNameList".equals( getSortAttr() ) )
      {
         attrVal1 = m1.getTemplateNameList();
         attrVal2 = m2.getTemplateNameList();
      }
      else if( "TemplateList".equals( getSortAttr() ) )
      {
         attrVal1 = m1.getTemplateList();
         attrVal2 = m2.getTemplateList();
      }

      // With sortAttr TypeId and sortAttr2 Description, two objects whose TypeIds compareString
      // reports as equal (flag 0) are then ordered by Description.
      int flag = compareString( attrVal1, attrVal2 );
      
      // check attribute 2 if needed
      if( getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0 )
      {
         if( "TypeId".equals( getSortAttr2() ) )
         {
           attrVal1 = m1.getTypeId();
           attrVal2 = m2.getTypeId();
         }
         else if( "DataList".equals( getSortAttr2() ) )
         {
           attrVal1 = m1.getDataList();
           attrVal2 = m2.getDataList();
         }
         else if( "TypeValue".equals( getSortAttr2() ) )
         {
           attrVal1 = m1.getTypeValue();
           attrVal2 = m2.getTypeValue();
         }
         else if( "Description".equals( getSortAttr2() ) )
         {
           attrVal1 = m1.getDescription();
           attrVal2 = m2.getDescription();
         }
         else if( "TemplateNameList".equals( getSortAttr2() ) )
         {
           attrVal1 = m1.getTemplateNameList();
           attrVal2 = m2.getTemplateNameList();
         }
         else if( "TemplateList".equals( getSortAttr2() ) )
         {
           attrVal1 = m1.getTemplateList();
           attrVal2 = m2.getTemplateList();
         }
         // If the second name matches no attribute, the values still hold the primary ones, which
         // compareString has just found equal.
         return compareString( attrVal1, attrVal2 );
      }

      return flag;
   }
   
}

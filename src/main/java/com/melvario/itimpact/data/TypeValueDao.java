package com.melvario.itimpact.data;

/** 
 * Provides data services to read the static data.
 */
public interface TypeValueDao
{
   /**
    * Returns every stored TypeValue as a set.
    */
   TypeValueSet getAllTypes();
   
   /**
    * Supplies the identifier to use for the next new TypeValue.
    */
   public String getNextId();
}

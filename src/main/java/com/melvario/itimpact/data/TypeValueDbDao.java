package com.melvario.itimpact.data;

/** 
 * Provides database access to TypeValue data.
 */
public interface TypeValueDbDao extends TypeValueDao
{
    
   /**
    * Lookup by id string, or by the id carried in a TypeValue.
    */
   TypeValue findById( String id);
   TypeValue findById( TypeValue inTypeValue );
      
   int insert( TypeValue inTypeValue);
   /**
    * Batch insert returning one result per element.
    */
   int[] insert( TypeValueSet inTypeValues );
      
   int update( TypeValue inTypeValue );
   /**
    * Updates only the named fields for the given id.
    */
   int update( String id, String fields[] );
      
   void delete( TypeValue inTypeValue );
   void delete( TypeValueSet inTypeValue );
   void delete( String id );
   void delete( String id, String fields[] );
}

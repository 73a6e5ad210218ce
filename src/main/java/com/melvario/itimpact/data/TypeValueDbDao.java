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
    * Updates the rows the clause selects, binding params to its placeholders.
    */
   int update( String updateClause, String params[] );
      
   void delete( TypeValue inTypeValue );
   void delete( TypeValueSet inTypeValues );
   void delete( String id );
   void delete( String whereClause, String params[] );
}

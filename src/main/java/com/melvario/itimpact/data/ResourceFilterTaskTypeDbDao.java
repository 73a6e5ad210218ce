/*
 * Declares the operations on user, filter and task type triples that
 * ResourceFilterTaskTypeDatabaseDao also carries with the same signatures: lookup by key, single
 * and batch insert, update and delete, clause-driven update and delete, and CSV helpers that read,
 * remove, add or replace all task type ids of one user and filter pair.
 */
package com.melvario.itimpact.data;

/**
 * DAO contract for T_ResourceFilterTaskType rows keyed by user, filter and task type.
 */
public interface ResourceFilterTaskTypeDbDao  extends ResourceFilterTaskTypeDao
{
  	 ResourceFilterTaskType findById(String UserId, String FilterId, String TaskTypeId );
  	 ResourceFilterTaskType findById(ResourceFilterTaskType m);
     int insert(ResourceFilterTaskType m);
     int[] insert(ResourceFilterTaskTypeSet set);
     int update(ResourceFilterTaskType m);
     int update( String updateClause, String[] params );
     void delete(ResourceFilterTaskType m);
     void delete(ResourceFilterTaskTypeSet set);
  	 void delete(String UserId, String FilterId, String TaskTypeId );
     void delete(String whereClause, String[] params );
     String getTaskTypeIdAsCsv(String UserId, String FilterId);
     void deleteTaskTypeIds(String UserId, String FilterId);
     void insertTaskTypeIds(String UserId, String FilterId, String TaskTypeIds);
     void updateTaskTypeIds(String UserId, String FilterId, String TaskTypeIds);
}

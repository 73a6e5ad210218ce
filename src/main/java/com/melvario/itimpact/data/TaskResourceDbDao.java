package com.melvario.itimpact.data;

import java.util.List;
import java.util.Map;

/**
 * Database-backed version of TaskResourceDao. Records are keyed by projectId, componentId and
 * resourceId, as the findById and delete overloads show.
 */
public interface TaskResourceDbDao extends TaskResourceDao {
  
  /**
   * get all data in a map (key is primary key)
   * @return a map of data
   */
  public Map getAllMap();

  /**
   * find a set of TaskResource keys based on the conditions passed
   * @param projectId 
   * @param componentId 
   * @param resourceId 
   * @param costCenterId 
   * @param userId 
   * @return List of TaskResourcePK's
   */
  public List<TaskResourcePK> findResources(String projectId, String componentId, String resourceId, String costCenterId, String userId);

  /**
   * find based on the attributes passed
   * @param projectId 
   * @param componentId 
   * @param resourceId 
   * @return TaskResource requested
   */
  TaskResource findById(String projectId, String componentId, String resourceId);

  /**
   * find a record based on the values passed
   * @param requestObj TaskResource to find
   * @return TaskResource requested
   */
  TaskResource findById(TaskResource requestObj);

  /**
   * insert a new instance into the database
   * @param data instance to insert
   */
  public int insert(TaskResource data);

  /**
   * insert a set of new instances into the database
   * @param data set of TaskResource's to insert
   */
  public int[] insert(TaskResourceSet data);

  /**
   * update an existing instance in the database
   * @param data instance to update
   */
  public int update(TaskResource data);

  /**
   * update records in the database
   * @param sql update statement
   * @param values values for the statement
   */
  public int update(String sql, String[] values);
  
  /**
   * delete an existing instance from the database
   * @param data instance to delete
   */
  public void delete(TaskResource data);

  /**
   * delete a set of instances from the database
   * @param data set of TaskResource's to delete
   */
  public void delete(TaskResourceSet data);

  /**
   * delete an existing instance from the database
   * @param projectId that the target object belongs to
   * @param componentId that the target object belongs to
   * @param resourceId of the target object
   */
  public void delete(String projectId, String componentId, String resourceId);

  /**
   * delete records from the database
   * @param sql delete statement
   * @param values values for the statement
   */
  public void delete(String sql, String[] values);
  
}

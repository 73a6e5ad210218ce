/*
 * Task resource data access: load by project and cost center, delete, list a user's keys, issue
 * ids.
 */
package com.melvario.itimpact.data;

import java.util.List;

public interface TaskResourceDao {
	  
	  TaskResourceSet getTaskResourceSet(String projectId, String costCenterId);
	  
	  void delete(String projectId, String userId);
	  
	  List<TaskResourcePK> findMyResources(String userId, String orderBy);
	  
	  String getNextId();

}

package com.melvario.itimpact.data;

/*
 * This interface contains methods required by both
 * iterator and database based objects.
 */    
public interface ProjectLogDao {
	
	/*
	 * Get the set of log entries for a project
	 */
  ProjectLogSet getProjectLogSet(String projectid);

	/*
	 * Get the highest log entry id number for objects
	 * associated with a particular parent
	 */
  long getMaxLogId(String projectid);

  /*
   * Get the next available log entry id
   */
  String getNextId();
}

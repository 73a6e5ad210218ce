package com.melvario.itimpact.data;

/**
 * Adds write operations; each insert or update returns the row count, and the set variants return
 * one count per item.
 */
public interface TimeBasedResponseDbDao extends TimeBasedResponseDao {

   /** 
	 * Get the TimeBasedResponse for an ID 
	 * @param questionId
	 * @return TimeBasedResponse
	 */
	TimeBasedResponse findById(String questionId);
    
   /** 
 	 * Get the TimeBasedResponse given a TimeBasedResponse with ID set 
	 * @param obj
	 * @return TimeBasedResponse
	 */
	TimeBasedResponse findById(TimeBasedResponse obj);
	
   /** 
	 * Insert a new TimeBasedResponse 
	 * @param obj
	 * @return  int number of rows affected
	 */
    int insert(TimeBasedResponse obj);

   /** 
 	 * Insert several new TimeBasedResponses 
	 * @param objs
	 * @return int[] number of rows affected
	 */
    int[] insert(TimeBasedResponseSet objs);

   /** 
	 * Update a TimeBasedResponse 
	 * @param obj
	 * @return  int number of rows affected
	 */
    int update(TimeBasedResponse obj);

   /** 
	 * Update any TimeBasedResponse with a given set of parameters 
	 * @param updateClause
	 * @param params
	 * @return  int number of rows affected
	 */
    int update(String updateClause, String[] params);

    /** 
	 * Delete a TimeBasedResponse 
	 * @param obj
	 */
    void delete(TimeBasedResponse obj);

   /** 
	 * Delete several TimeBasedResponses
	 * @param objs
	 */
    void delete(TimeBasedResponseSet objs);

	 /** 
	   * Delete all TimeBasedResponse with a given string id
	   * @param id
	   */
 	void delete(String id);

    /** 
	 * Delete any TimeBasedResponse with a given set of parameters 
	 * @param whereClause
	 * @param params
	 */
    void delete(String whereClause, String[] params);
    
}

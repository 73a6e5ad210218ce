/*
 * Declares database-backed operations for WorkflowProcess records on top of the inherited
 * getAllWorkflowProcesses. Lookups, inserts, updates and deletes take a single object, a whole
 * WorkflowProcessSet, an id, or a clause with parameters bound to its placeholders.
 */
package com.melvario.itimpact.data;

public interface WorkflowProcessDbDao extends WorkflowProcessDao
{
    public WorkflowProcess findById( String id_ );
	
	public WorkflowProcess findById( WorkflowProcess original_ );
	
	public int insert( WorkflowProcess valueObject_ );

    public int[] insert(WorkflowProcessSet valueCollection_);

	public int update( WorkflowProcess valueObject_ );
	
	/**
	 * Updates the rows the clause selects, binding params_ to its placeholders.
	 */
	public int update( String updateClause_, String[] params_ );
    
    public void delete( WorkflowProcess valueObject_ );
    
    public void delete( WorkflowProcessSet valueCollection_ );

    public void delete( String id_ );

    public void delete( String whereClause_, String[] params_ );

}

package com.melvario.itimpact.data;

/**
 * Read-only access: the only operation returns every WorkflowProcess at once.
 */
public interface WorkflowProcessDao
{
    /** This method returns a set of all WorkflowProcess objects.
     *
     * @return WorkflowProcessSet of WorkflowProcess objects.
     */
    WorkflowProcessSet getAllWorkflowProcesses();

}

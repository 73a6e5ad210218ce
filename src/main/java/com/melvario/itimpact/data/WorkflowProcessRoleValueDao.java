/*
 * Marker data access interface for WorkflowProcessRoleValue that declares no methods.
 */
package com.melvario.itimpact.data;

public interface WorkflowProcessRoleValueDao 
{
	
}

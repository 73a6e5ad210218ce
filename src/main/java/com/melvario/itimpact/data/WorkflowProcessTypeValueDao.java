/*
 * Declares an empty interface with no methods for WorkflowProcessTypeValue data access.
 */
package com.melvario.itimpact.data;

public interface WorkflowProcessTypeValueDao {
}

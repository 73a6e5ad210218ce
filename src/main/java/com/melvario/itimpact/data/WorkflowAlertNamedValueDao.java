/*
 * Declares an empty interface with no methods, so implementing it requires no code.
 */
package com.melvario.itimpact.data;

public interface WorkflowAlertNamedValueDao {

}

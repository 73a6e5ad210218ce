/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.melvario.itimpact.data;

public interface WorkflowSubmissionModeValueDao
{
}

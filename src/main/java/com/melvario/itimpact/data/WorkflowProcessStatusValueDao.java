/*
 * Declares no methods, so any class can implement it without adding anything.
 */
package com.melvario.itimpact.data;

public interface WorkflowProcessStatusValueDao
{
}

/*
 * Declares one read operation that returns all custom labels as a single LegaCustomLabelSet.
 */
package com.melvario.itimpact.data;

/**
 * LegaCustomLabelDao
 */
public interface LegaCustomLabelDao
{
	public LegaCustomLabelSet getAllCustomLabels();
}

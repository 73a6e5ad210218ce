package com.melvario.itimpact.data;

import java.util.Map;

/**
 * Read access to TemplateProjectComponent data, shared by storage implementations.
 */
public interface TemplateProjectComponentDao
{
	/**
	 * Returns the TemplateProjectComponentSet with the specified id
	 */
	public TemplateProjectComponentSet getTemplateProjectComponentSet(String id);

	/**
	 * Returns the next Id to use
	 */
	public String getNextId();

	/**
	 * Returns the map containing all TemplateProjectComponents
	 */
	public Map getAllMap();
}

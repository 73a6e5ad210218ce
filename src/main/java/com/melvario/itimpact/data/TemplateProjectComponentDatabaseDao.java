package com.melvario.itimpact.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The JDBC implementation of the TemplateProjectComponentDao over T_TemplateProjectComponent.
 */
public class TemplateProjectComponentDatabaseDao extends BaseTemplateProjectComponentDatabaseDao {

	public TemplateProjectComponentDatabaseDao() {
	}

	/**
	 * The components of a task template with the given TemplateId.
	 */
	public TemplateProjectComponentSet getTemplateProjectComponentSet(String templateId) {
		// templateId is bound to the ? placeholder rather than joined into the SQL text; only the
		// column name is concatenated.
		return find(" WHERE C_" + getDBColumnName("TemplateId") + " = ?", new String[] { templateId });
	}

	/**
	 * Every row, keyed by ComponentId.
	 */
	public Map getAllMap() {
		// A new HashMap is made each call, so callers may change it without affecting later
		// results.
		Map<String, TemplateProjectComponent> map = new HashMap<String, TemplateProjectComponent>();
		load(map, null, null);
		return map;
	}
}

/*
 * Adds two queries to the inherited base DAO: a listing of every custom category, and a lookup of
 * the categories that have a given parent id.
 */
package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the CustomCategoryDao over T_CustomCategory.
 */
public class CustomCategoryDatabaseDao extends BaseCustomCategoryDatabaseDao {

	public CustomCategoryDatabaseDao() {
	}

	public CustomCategorySet getAllCustomCategories() {
		return findAll();
	}

	public CustomCategorySet findByParentId(String parentId) {
		// The column name comes from getDBColumnName with a C_ prefix, and parentId is bound as a
		// parameter instead of being spliced into the SQL.
		return find(" WHERE C_" + getDBColumnName("ParentId") + " = ?", new String[] { parentId });
	}
}

/*
 * Declares the operations on pairs of report id and custom category id. These cover lookups by the
 * two-part key, single and batch insert and delete, and update and delete by a caller-supplied
 * clause. It also loads rows into a set or a caller's map, and handles all category ids of one
 * report together as a single string.
 */
package com.melvario.itimpact.data;

import java.util.Map;

/**
 * Data access for the custom categories linked to an AlmReport, as
 * AlmReportCustomCategoryDatabaseDao implements them.
 */
public interface AlmReportCustomCategoryDao
{
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory);
	public AlmReportCustomCategory findById(AlmReportCustomCategory m);
	public AlmReportCustomCategory findById(String AlmReportId, String CustomCategoryId);
	public int insert(AlmReportCustomCategory m);
	public int[] insert(AlmReportCustomCategorySet set);
	public int update(String updateClause, String[] params);
	public int update(AlmReportCustomCategory m);
	public void delete(String AlmReportId, String CustomCategoryId);
	public void delete(AlmReportCustomCategory m);
	public void delete(AlmReportCustomCategorySet set);
	public void delete(String whereClause, String[] params);
	/**
	 * These three act on every pairing of one report at once, taking the category ids as one
	 * string, and getCustomCategoryIdAsCsv returns them the same way.
	 */
	public void deleteCustomCategoryIds(String AlmReportId);
	public void insertCustomCategoryIds(String AlmReportId, String CustomCategoryIds);
	public void updateCustomCategoryIds(String AlmReportId, String CustomCategoryIds);
	public String getCustomCategoryIdAsCsv(String AlmReportId);
	public AlmReportCustomCategorySet findAll();
	public AlmReportCustomCategorySet find(String whereClause, String[] params);
	public long load(Map<String, AlmReportCustomCategory> map, String whereClause, String[] params);
}

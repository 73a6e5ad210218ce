/*
 * Declares operations on rows that link an AlmReportId to a CustomCategoryId: single and batched
 * insert, update and delete keyed by both ids, where-clause variants whose params bind in order,
 * and helpers that read or rewrite one report's category ids as a comma-separated string.
 */
package com.melvario.itimpact.data;

/**
 * Classes implementing this interface can use any database technology to perform CRUD operations on the AlmReportCustomCategory table.
 */
public interface AlmReportCustomCategoryDbDao extends AlmReportCustomCategoryDao 
{
	public AlmReportCustomCategory findById(String AlmReportId, String CustomCategoryId);
	public AlmReportCustomCategory findById(AlmReportCustomCategory m);
	public int insert(AlmReportCustomCategory m);
	public int[] insert(AlmReportCustomCategorySet set);
	public int update(AlmReportCustomCategory m);
	public int update(String updateClause, String[] params);
	public void delete(AlmReportCustomCategory m);
	public void delete(AlmReportCustomCategorySet set);
	public void delete(String AlmReportId, String CustomCategoryId);
	/**
	 * In the database DAO, whereClause is appended to the DELETE text as given, so it must include
	 * its own WHERE keyword.
	 */
	public void delete(String whereClause, String[] params);
	public String getCustomCategoryIdAsCsv(String AlmReportId);
	public void deleteCustomCategoryIds(String AlmReportId);
	public void insertCustomCategoryIds(String AlmReportId, String CustomCategoryIds);
	/**
	 * In the database DAO, this deletes the report's rows and then inserts each non-empty id from
	 * the string; for example, "a,,b" adds a and b.
	 */
	public void updateCustomCategoryIds(String AlmReportId, String CustomCategoryIds);
}

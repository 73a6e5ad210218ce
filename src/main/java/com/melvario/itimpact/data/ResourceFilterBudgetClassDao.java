/*
 * Declares the storage operations for ResourceFilterBudgetClass rows: lookup, insert, update and
 * delete by the object, by its three keys or for a whole ResourceFilterBudgetClassSet. It also
 * declares helpers that act on all budget class ids of one user's filter at once, passing them as
 * a single string.
 */
package com.melvario.itimpact.data;

import java.util.List;
import java.util.Map;

/**
 * Data access for the budget classes of a resource filter, as ResourceFilterBudgetClassDatabaseDao
 * implements them.
 */
public interface ResourceFilterBudgetClassDao {
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory);
	public ResourceFilterBudgetClass findById(ResourceFilterBudgetClass m);
	public ResourceFilterBudgetClass findById(String UserId, String FilterId, String BudgetClassId);
	public int insert(ResourceFilterBudgetClass m);
	public int[] insert(ResourceFilterBudgetClassSet set);
	/**
	 * The String and String[] overloads take a clause and its values, the same pair
	 * ResourceFilterDatabaseDao.findByUserId passes to its find: a WHERE clause with a ? and one
	 * value for it.
	 */
	public int update(String updateClause, String[] params);
	public int update(ResourceFilterBudgetClass m);
	public void delete(String UserId, String FilterId, String BudgetClassId);
	public void delete(ResourceFilterBudgetClass m);
	public void delete(ResourceFilterBudgetClassSet set);
	public void delete(String whereClause, String[] params);
	public void deleteBudgetClassIds(String UserId, String FilterId);
	public void insertBudgetClassIds(String UserId, String FilterId, String BudgetClassIds);
	public void updateBudgetClassIds(String UserId, String FilterId, String BudgetClassIds);
	public String getBudgetClassIdAsCsv(String UserId, String FilterId);
	public ResourceFilterBudgetClassSet findAll();
	public ResourceFilterBudgetClassSet find(String whereClause, String[] params);
	public List<ResourceFilterBudgetClass> findList(String whereClause, String[] params);
	public long load(Map<String, ResourceFilterBudgetClass> map, String whereClause, String[] params);
}

/*
 * Declares what a data-access object offers for rows that tie a user id and a filter id to a
 * custom category id: lookups by the three ids or by an object carrying them, single and set
 * inserts, updates by object or by clause, four kinds of delete, and csv helpers.
 */
package com.melvario.itimpact.data;

/**
 * The csv helpers work on all the custom category ids of one user and filter.
 */
public interface LegaViewFilterCustomCategoryDbDao extends LegaViewFilterCustomCategoryDao {

    /**
     * The user id, filter id and custom category id are passed together wherever a single row is
     * named, here and in the three-string delete.
     */
    public LegaViewFilterCustomCategory findById(String LegaViewFilterCustomCategory_UserId, String LegaViewFilterCustomCategory_LegaViewFilterId, String LegaViewFilterCustomCategory_CustomCategoryId);
    public LegaViewFilterCustomCategory findById(LegaViewFilterCustomCategory LegaViewFilterCustomCategory);

    public int insert(LegaViewFilterCustomCategory legaViewFilterCustomCategory);
    public int[] insert(LegaViewFilterCustomCategorySet LegaViewFilterCustomCategorySet);

    public int update(LegaViewFilterCustomCategory legaViewFilterCustomCategory);
    public int update(String updateClause, String[] args);

    public void delete(LegaViewFilterCustomCategory legaViewFilterCustomCategory);
    public void delete(LegaViewFilterCustomCategorySet legaViewFilterCustomCategorySet);
    public void delete(String whereClause, String[] args);
    public void delete(String LegaViewFilterCustomCategory_UserId, String LegaViewFilterCustomCategory_LegaViewFilterId, String LegaViewFilterCustomCategory_CustomCategoryId);

    /**
     * Returns the custom category ids of one user and filter joined by commas.
     */
    public String getCustomCategoryIdAsCsv(String UserId, String LegaViewFilterId);
    public void deleteCustomCategoryIds( String UserId, String LegaViewFilterId);
    public void insertCustomCategoryIds( String UserId, String LegaViewFilterId, String csv);
    public void updateCustomCategoryIds( String UserId, String LegaViewFilterId, String csv);
}

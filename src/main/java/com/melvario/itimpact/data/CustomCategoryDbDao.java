package com.melvario.itimpact.data;

/**
 * Database access to custom categories: lookups by id or parent, plus insert, update and delete,
 * alone or in batches.
 */
public interface CustomCategoryDbDao extends CustomCategoryDao {

    /**
     * @param parentId
     * @return a CustomCategorySet containing records matching the parentId. If no records are found, returns an empty CustomCategorySet
     */
    public CustomCategorySet findByParentId(String parentId);

    /**
     * @param id
     * @return a Custom Category Object matching the given id
     */
    public CCategory findById(String id);

    /**
     * @param c
     * @return a Custom Category Object matching the id of the given category
     */
    public CCategory findById(CCategory c);
    
    /**
     * @param c CCategory Object to save
     * @return number of rows update (or inserted)
     */
    public int insert(CCategory c);

    /**
     * @param cs set of CCategory objects to save
     * @return an array, one for each element in the passed set, with the number of rows update (or inserted)
     */
    public int[] insert(CustomCategorySet cs);

    /**
     * @param c CCategory object to update
     * @return number of rows update (or inserted)
     */
    public int update(CCategory c);

    /**
     * @param updateClause
     * @param params
     * @return number of rows updated
     */
    public int update(String updateClause, String[] params);

    /**
     * @param c CCategory object to delete
     */
    public void delete(CCategory c);

    /**
     * @param cs set of CCategory objects to delete
     */
    public void delete(CustomCategorySet cs);

    /**
     * @param id id to delete
     */
    public void delete(String id);

    /**
     * @param whereClause
     * @param params
     */
    public void delete(String whereClause, String[] params);
}

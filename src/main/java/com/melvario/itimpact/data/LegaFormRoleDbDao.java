package com.melvario.itimpact.data;

/**
 * This is the role-link DAO contract. The key is the pair of LegaFormId and RoleId, and list
 * operations take a comma-separated role id string.
 */
public interface LegaFormRoleDbDao extends LegaFormRoleDao {

    /**
     * Retrieve a record by its key
     * @param LegaFormId form id
     * @param RoleId role id
     * @return the matching LegaFormRole, or null
     */
    LegaFormRole findById(String LegaFormId, String RoleId);

    /** 
     * Retrieve a record by the key of the given one
     * @param rc record holding the key to look up
     * @return the matching LegaFormRole, or null
     */
    LegaFormRole findById(LegaFormRole rc);

    /**
     * Insert one record
     * @param rc the record to insert
     */
    int insert(LegaFormRole rc);

    /**
     * Insert multiple records
     *
     * @param set the records to insert
     */
    int[] insert(LegaFormRoleSet set);

    /**
     * Update one record
     *
     * @param rc       the record to update.
     */
    int update(LegaFormRole rc);

    /**
     * update matching records
     */
    int update(String updateClause, String[] params);

    /**
     * delete one record
     *
     * @param rc the record to delete
     */
    void delete(LegaFormRole rc);

    /**
     * delete all records in set
     *
     * @param set the records to delete
     */
    void delete(LegaFormRoleSet set);

    /**
     * delete one by key
     *
     * @param LegaFormId form id
     * @param RoleId role id
     */
    void delete(String LegaFormId, String RoleId);

    /**
     * delete records by where clause
     *
     * @param where the where clause
     * @param params values bound to the clause
     */
    void delete(String where, String[] params);
    
    /**
     * 
     * @param LegaFormId
     * @return the role ids of the form, comma separated
     */
    String getRoleIdAsCsv(String LegaFormId);
    
    /**
     * deleteRoleIds
     * delete all role records of a form
     * @param LegaFormId
     */
    public void deleteRoleIds(String LegaFormId);
    
    /**
     * insertRoleIds
     * insert a record for each role id in a comma separated list
     * @param LegaFormId, RoleIds
     */
    public void insertRoleIds(String LegaFormId, String RoleIds);   

    /**
     * replace the role records of a form
     * 
     * @param LegaFormId, RoleIds
     */
    void updateRoleIds(String LegaFormId, String RoleIds);    


    	
}

package com.melvario.itimpact.data;

/** 
 *  ResourceFilterCostCenterDbDao - DAO interface for ResourceFilterCostCenter
 */

public interface ResourceFilterCostCenterDbDao extends ResourceFilterCostCenterDao {
    
    /**
     * findById for given primary key values
     * 
     * @param m ResourceFilterCostCenter with primary key values set
     * @return ResourceFilterCostCenter ResourceFilterCostCenter object when unique row exists for given primary key
     */
	ResourceFilterCostCenter findById(ResourceFilterCostCenter m);
	
    /**
     * findById for given primary key values
     * @param UserId primary key attribute
     * @param FilterId primary key attribute
     * @param CostCenterId primary key attribute
     */    
	ResourceFilterCostCenter findById(String UserId, String FilterId, String CostCenterId);
    
    /**
     * insert an instance of ResourceFilterCostCenter into the database
     * @param m ResourceFilterCostCenter instance to be written
     * @return number of rows inserted
     */
	int insert(ResourceFilterCostCenter m);
    
    /**
     * insert for the database an entire ResourceFilterCostCenterSet collection
     * @param set ResourceFilterCostCenterSet to be written to the database
     * @return number of rows inserted
     */
	int[] insert(ResourceFilterCostCenterSet set);
    
    /**
     * update instance of ResourceFilterCostCenter into the database
     * @param m ResourceFilterCostCenter instance to be written
     * @return number of rows updated
     */
	int update(ResourceFilterCostCenter m);

    /**
     * generic update method driven by given update SQL clause
     * @param updateClause - partial or full UPDATE statement
     * @param params value parameters for bind values within the updateClause
     * @return number of rows updated
     */
	int update(String updateClause, String [] params);

    /**
     * delete instance of ResourceFilterCostCenter for the database
     * @param m ResourceFilterCostCenter instance defining row to be removed
     */
	void delete(ResourceFilterCostCenter m);

    /**
     * delete all instances of ResourceFilterCostCenter defined in the ResourceFilterCostCenterSet collection
     * @param set ResourceFilterCostCenterSet defining rows to be removed
     */
	void delete(ResourceFilterCostCenterSet set);
    
    /**
     * delete ResourceFilterCostCenter for the database via primary key arguments
     * @param UserId primary key attribute
     * @param FilterId primary key attribute
     * @param CostCenterId primary key attribute
     */
	void delete(String UserId, String FilterId, String CostCenterId);
	
    /**
     * generic delete method driven by given WHERE clause
     * @param whereClause WHERE clause selecting the rows to be removed
     * @param args value parameters for bind values within the whereClause
     */
    void delete(String whereClause, String[] args);

	/**
	 * The CSV read and the delete cover all the rows of one user and filter.
	 */
	public String getCostCenterIdAsCsv(String UserId, String FilterId);
    public void deleteCostCenterIds(String UserId, String FilterId);
	/**
	 * CostCenterIds is the comma-separated list of cost center ids to store.
	 */
	public void insertCostCenterIds(String UserId, String FilterId, String CostCenterIds);
	public void updateCostCenterIds(String UserId, String FilterId, String CostCenterIds);

}

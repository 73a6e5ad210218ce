package com.melvario.itimpact.data;

/** Interface for the LegaViewFilterDepartment DatabaseDao. 
 */
public interface LegaViewFilterDepartmentDbDao extends LegaViewFilterDepartmentDao {
	LegaViewFilterDepartment findById(String UserId,String LegaViewFilterId,String DepartmentId);
	LegaViewFilterDepartment findById(LegaViewFilterDepartment m);
	
   	int insert(LegaViewFilterDepartment m);
   	int[] insert(LegaViewFilterDepartmentSet set);

	int update(LegaViewFilterDepartment m);
	int update(String updateClause, String[] params);
   	
	void delete(LegaViewFilterDepartment m);
    void delete(LegaViewFilterDepartmentSet set);
    void delete(String UserId,String LegaViewFilterId,String DepartmentId);
    void delete(String whereClause, String[] params);
    
	/**
	 * These department-id methods work on all the rows of one user and filter; insert and update
	 * take the ids as a comma-separated DepartmentIds string.
	 */
	String getDepartmentIdAsCsv(String UserId, String LegaViewFilterId);
	void deleteDepartmentIds(String UserId,String LegaViewFilterId);
	void insertDepartmentIds(String UserId,String LegaViewFilterId,String DepartmentIds);
	void updateDepartmentIds(String UserId,String LegaViewFilterId,String DepartmentIds);
}

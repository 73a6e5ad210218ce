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
	 * These department-id methods take fewer parameters here than the same-named methods on the
	 * database DAO, which also take LegaViewFilterId or a DepartmentIds string.
	 */
	String getDepartmentIdAsCsv(String UserId);
	void deleteDepartmentIds(String UserId,String LegaViewFilterId);
	void insertDepartmentIds(String UserId,String LegaViewFilterId);
	void updateDepartmentIds(String UserId,String LegaViewFilterId);
}

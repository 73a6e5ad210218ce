package com.melvario.itimpact.data;

/** Interface to define the methods of the subclass of the AlmReportRole DAO */
public interface AlmReportRoleDbDao extends AlmReportRoleDao {

	/** Find an AlmReportRole using its unique ID */
	AlmReportRole findById(String almReportId, String roleId);

	/** Find an AlmReportRole using its unique ID */
	AlmReportRole findById(AlmReportRole m);

	/** Insert an AlmReportRole */
	int insert(AlmReportRole m);

	/** Insert a set of AlmReportRole */
	int[] insert(AlmReportRoleSet set);

	/** Update an AlmReportRole */
	int update(AlmReportRole m);

	/** Update records in T_AlmReportRole with the given WHERE clause */
	int update(String updateClause, String[] params);

	/** Delete an AlmReportRole */
	void delete(AlmReportRole m);

	/** Delete a set of AlmReportRole */
	void delete(AlmReportRoleSet set);

	/** Delete an AlmReportRole using the key */
	void delete(String almReportId, String roleId);

	/** Delete all records from T_AlmReportRole matching the where clause */
	void delete(String whereClause, String[] params);

	/** Get the role Ids of a report as a CSV style list */
	String getRoleIdAsCsv(String almReportId);

	/** Delete a many-to-many AlmReportRole list */
	void deleteRoleIds(String almReportId);

	/** Insert a many-to-many AlmReportRole list  */
	void insertRoleIds(String almReportId, String roleIds);

	/** Update a many-to-many AlmReportRole list */
	void updateRoleIds(String almReportId, String roleIds);

}

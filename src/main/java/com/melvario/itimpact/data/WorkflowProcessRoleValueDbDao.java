/*
 * Declares the database operations on process-role rows: lookups by the ProcessId and RoleId pair,
 * single and set inserts, updates and deletes, free-form WHERE or SET clauses, and the
 * comma-separated role list of a process.
 */
package com.melvario.itimpact.data;

public interface WorkflowProcessRoleValueDbDao
        extends WorkflowProcessRoleValueDao {

    WorkflowProcessRoleValue findById(String ProcessId, String RoleId);

    WorkflowProcessRoleValue findById(WorkflowProcessRoleValue m);

    int insert(WorkflowProcessRoleValue m);

    int[] insert(WorkflowProcessRoleValueSet set);

    int update(WorkflowProcessRoleValue m);

    int update(String updateClause, String[] params);

    void delete(WorkflowProcessRoleValue m);

    void delete(WorkflowProcessRoleValueSet set);

    void delete(String ProcessId, String RoleId);

    void delete(String whereClause, String[] params);

    String getRoleIdAsCsv(String ProcessId);

    void deleteRoleIds(String ProcessId);

    void insertRoleIds(String ProcessId, String RoleIds);

    void updateRoleIds(String ProcessId, String RoleIds);
}

/*
 * Declares the operations on form-to-department link rows: lookup, insert, update and delete by
 * the key pair or by caller-supplied clauses, plus helpers that read or replace a form's
 * department ids as one comma-separated string.
 */
package com.melvario.itimpact.data;

public interface LegaFormDepartmentValueDbDao extends LegaFormDepartmentValueDao {

	public abstract LegaFormDepartmentValue findById(String LegaFormId,
			String DepartmentId);

	public abstract LegaFormDepartmentValue findById(LegaFormDepartmentValue m);

	public abstract int insert(LegaFormDepartmentValue m);

	public abstract int[] insert(LegaFormDepartmentValueSet set);

	public abstract int update(LegaFormDepartmentValue m);

	public abstract int update(String updateClause, String[] params);

	public abstract void delete(LegaFormDepartmentValue m);

	public abstract void delete(LegaFormDepartmentValueSet set);

	public abstract void delete(String LegaFormId, String DepartmentId);

	public abstract void delete(String whereClause, String[] params);

	/**
	 * The returned string uses commas as separators, the same form that insertDepartmentIds and
	 * updateDepartmentIds take.
	 */
	public abstract String getDepartmentIdAsCsv(String LegaFormId);

	public abstract void deleteDepartmentIds(String LegaFormId);

	public abstract void insertDepartmentIds(String LegaFormId,
			String DepartmentIds);

	public abstract void updateDepartmentIds(String LegaFormId,
			String DepartmentIds);

}

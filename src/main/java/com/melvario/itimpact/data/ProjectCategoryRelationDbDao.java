/*
 * Adds single-relation lookup, insert, update and delete to the read operations. These take one
 * relation, a whole set, a pair of ids, or a clause string with its parameter array.
 */
package com.melvario.itimpact.data;

public interface ProjectCategoryRelationDbDao extends ProjectCategoryRelationDao {
	public ProjectCategoryRelation findById(String ptid, String vcid);
	public ProjectCategoryRelation findById(ProjectCategoryRelation c);
	public int insert(ProjectCategoryRelation c);
	public int[] insert(ProjectCategoryRelationSet cs);
	public int update(ProjectCategoryRelation c);
	public int update(String updateClause, String[] params);
	public void delete(ProjectCategoryRelation c);
	public void delete(ProjectCategoryRelationSet cs);
	public void delete(String projectId, String vcid);
	public void delete(String whereClause, String[] params);
}

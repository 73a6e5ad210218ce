/*
 * Declares database access for TypeIcon records on top of TypeIconDao's bulk read: lookup by id or
 * by example object, single and batch inserts, updates, and deletes, including clause-based
 * variants with parameter arrays.
 */
package com.melvario.itimpact.data;

public interface TypeIconDbDao extends TypeIconDao {
	
	// Type CRUD methods
	
	public TypeIcon findById(String id);
	
	public TypeIcon findById(TypeIcon ti);
	
	public int insert(TypeIcon ti);

	public int[] insert(TypeIconSet tiSet);
	
	public int update(TypeIcon ti);
	
	public int update ( String updateClause, String[] params );
	
	public void delete(TypeIcon ti);
	
	public void delete(TypeIconSet tiSet);

	public void delete(String id);

	public void delete(String whereClause, String[] params);

}

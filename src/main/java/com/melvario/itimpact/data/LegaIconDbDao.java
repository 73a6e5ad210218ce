/*
 * Adds lookups, inserts, updates and deletes on LegaIcon to the read-all method, taking single
 * icons, whole sets, ids, or a clause with its parameters.
 */
package com.melvario.itimpact.data;

public interface LegaIconDbDao extends LegaIconDao {

	public LegaIcon findById(String id);

	public LegaIcon findById(LegaIcon icon);

	public int insert(LegaIcon icon);

	public int[] insert(LegaIconSet set);

	public int update(LegaIcon icon);

	public int update(String updateClause, String[] params);

	public void delete(LegaIcon icon);

	public void delete(LegaIconSet set);

	public void delete(String id);

	public void delete(String whereClause, String[] params);

}

package com.melvario.itimpact.data;

/**
 * Adds lookups, inserts, updates and deletes, each taking a single icon, a whole set, or a key.
 */
public interface LegaIconDbDao extends LegaIconDao {

	public LegaIcon findById(String id);

	public LegaIcon findById(LegaIcon lookup);

	public int insert(LegaIcon insert);

	public int[] insert(LegaIconSet list);

	public int update(LegaIcon update);

	public int update(String key, String[] list);

	public void delete(LegaIcon delete);

	public void delete(LegaIconSet list);

	public void delete(String id);

	public void delete(String key, String[] list);

}

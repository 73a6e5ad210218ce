package com.melvario.itimpact.data;

/**
 * Database access for StatusValue objects, keyed by StatusId, with single-item and whole-set variants of
 * each operation.
 */
public interface StatusValueDbDao extends StatusValueDao {

	public StatusValue findById(String StatusId);
	/**
	 * Looks up by the StatusId of the given object.
	 */
	public StatusValue findById(StatusValue statusValue);

	public int insert(StatusValue statusValue);
	public int[] insert(StatusValueSet statusValueSet);

	public int update(StatusValue statusValue);
	public int update(String updateClause, String[] params);

	/**
	 * Deletes by one item, by a whole set, by StatusId, or by a where clause with params.
	 */
	public void delete(StatusValue statusValue);
	public void delete(StatusValueSet statusValueSet);
	public void delete(String StatusId);
	public void delete(String whereClause, String[] params);
}

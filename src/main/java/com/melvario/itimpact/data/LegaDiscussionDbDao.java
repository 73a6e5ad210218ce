package com.melvario.itimpact.data;

import java.util.Map;

/**
 * Database-backed operations added on top of the basic lookups.
 */
public interface LegaDiscussionDbDao extends LegaDiscussionDao {

	/**
	 * @param projectId
	 * @return Map
	 */
	public Map getHasLegaDiscussionMap (String projectId);

	/**
	 * @param id
	 * @return LegaDiscussion
	 */
	public LegaDiscussion findById (String id);
	/**
	 * Finds the entry by the identity held in the given object rather than by a plain id string.
	 */
	public LegaDiscussion findById (LegaDiscussion m);

	/**
	 * @param legaDiscussion
	 * @return int
	 */
	public int insert (LegaDiscussion legaDiscussion);

	/**
	 * @param legaDiscussionSet
	 * @return int[]
	 */
	public int[] insert (LegaDiscussionSet legaDiscussionSet);

	/**
	 * @param legaDiscussion
	 * @return int
	 */
	public int update (LegaDiscussion legaDiscussion);

	/**
	 * @param updateClause
	 * @param params
	 * @return int
	 */
	public int update(String updateClause, String[] params);

	/**
	 * @param legaDiscussion
	 */
	public void delete (LegaDiscussion legaDiscussion);

	/**
	 * @param legaDiscussionSet
	 */
	public void delete (LegaDiscussionSet legaDiscussionSet);

	/**
	 * @param id
	 */
	public void delete (String id);

	/**
	 * @param whereClause
	 * @param params
	 */
	public void delete(String whereClause,String[] params);


}

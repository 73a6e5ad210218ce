package com.melvario.itimpact.data;

/**
 * Lookup of discussion entries by project, optionally narrowed to a single tag.
 */
public interface LegaDiscussionDao {

	/**
	 * @param projectId
	 * @return LegaDiscussionSet
	 */
	public LegaDiscussionSet getLegaDiscussionSet (String projectId);

	/**
	 * @param projectId
	 * @param tag
	 * @return LegaDiscussionSet
	 */
	public LegaDiscussionSet getLegaDiscussionSet (String projectId, String tag);

	/**
	 * @return String
	 */
	public String getNextId ();

}

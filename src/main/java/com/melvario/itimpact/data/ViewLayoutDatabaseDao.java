package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ViewLayoutDao over T_ViewLayout.
 */
public class ViewLayoutDatabaseDao extends BaseViewLayoutDatabaseDao {

	public ViewLayoutDatabaseDao() {
	}

	/**
	 * Another name for the inherited findAll, returning its set unchanged.
	 */
	public ViewLayoutSet getAllViews() {
		return findAll();
	}
}

package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ViewLabelDao over T_ViewLabel; the base class holds every member.
 */
public class ViewLabelDatabaseDao extends BaseViewLabelDatabaseDao {

	/**
	 * No setup of its own; every query comes from the base class.
	 */
	public ViewLabelDatabaseDao() {
	}
}

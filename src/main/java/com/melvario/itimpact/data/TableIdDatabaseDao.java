package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TableIdDao over T_TableId.
 */
public class TableIdDatabaseDao extends BaseTableIdDatabaseDao {

	public TableIdDatabaseDao() {
	}

	/**
	 * Both hooks do nothing in this class.
	 */
	public void preInitTableIds() {
	}

	public void postInitTableIds() {
	}

	/**
	 * Every row, as returned by findAll.
	 */
	public TableIdSet getAllTableIds() {
		return findAll();
	}
}

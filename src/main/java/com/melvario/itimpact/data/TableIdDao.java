/*
 * Declares hooks to call before and after loading TableIds, and a method that returns all of them
 * as a TableIdSet.
 */
package com.melvario.itimpact.data;

public interface TableIdDao {
	public void preInitTableIds();
	public void postInitTableIds();
	public TableIdSet getAllTableIds(); 
}

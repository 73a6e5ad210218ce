package com.melvario.itimpact.data;

public interface TableIdDbDao extends TableIdDao {
	public TableId findById(String TableName);
	public TableId findById(TableId m);
	public int insert(TableId m);
	public int [] insert(TableIdSet ms);
	public int update(TableId m);
	/**
	 * The exclude arrays name entries to leave untouched, as their names suggest; the rules are
	 * set by the implementation.
	 */
	public int update( String name, String[] exclude );
	public void delete(TableId m);
	public void delete(TableIdSet ms);
	public void delete(String TableName);
	public void delete(String TableName, String[] exclude);
}

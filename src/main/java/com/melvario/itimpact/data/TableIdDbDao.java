package com.melvario.itimpact.data;

public interface TableIdDbDao extends TableIdDao {
	public TableId findById(String TableName);
	public TableId findById(TableId m);
	public int insert(TableId m);
	public int [] insert(TableIdSet ms);
	public int update(TableId m);
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update( String updateClause, String[] params );
	public void delete(TableId m);
	public void delete(TableIdSet ms);
	public void delete(String TableName);
	public void delete(String whereClause, String[] params);
}

package com.melvario.itimpact.data;

/**
 * Database access for CurrencyData objects.
 */
public interface CurrencyDataDbDao extends CurrencyDataDao
{
	
	/**
	 * The overload taking an object looks up by that object's id.
	 */
	public CurrencyData findById(String id);
	
	public CurrencyData findById(CurrencyData obj);

	public int insert(CurrencyData obj);

	public int[] insert(CurrencyDataSet obj);

	public int update(CurrencyData currencyData);
	
	public int update(String updateClause, String[] params);

	public void delete(CurrencyData obj);
	public void delete(CurrencyDataSet obj);
	public void delete(String id);
	/**
	 * Deletes the rows the where clause selects, binding params to its placeholders.
	 */
	public void delete(String whereClause, String[] params);
	
}

/*
 * Declares the database operations for CurrencyConversion. Rows are looked up and removed either
 * by the pair of currency ids or by an object that carries them. Inserts take one object or a
 * whole set, and updates take either an object or a clause with bound values.
 */
package com.melvario.itimpact.data;

/**
 * Database access for CurrencyConversion objects, keyed by CurrencyId and ToCurrencyId.
 */
public interface CurrencyConversionDbDao
{
	public CurrencyConversion findById(CurrencyConversion m);
	public CurrencyConversion findById(String CurrencyId, String ToCurrencyId);
	public int insert(CurrencyConversion m);
	public int[] insert(CurrencyConversionSet set);
	public int update(String updateClause, String[] values);
	public int update(CurrencyConversion m);
	public void delete(String CurrencyId, String ToCurrencyId);
	public void delete(CurrencyConversion m);
	public void delete(CurrencyConversionSet set);
	public void delete(String whereClause, String[] params);
}

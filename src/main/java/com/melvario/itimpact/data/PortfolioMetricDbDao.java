package com.melvario.itimpact.data;

/**
 * Database operations for single metrics or whole sets; the String overloads take a SQL statement
 * with optional positional arguments.
 */
public interface PortfolioMetricDbDao extends PortfolioMetricDao {

	public PortfolioMetric findById(String id);
	public PortfolioMetric findById(PortfolioMetric id);
	public int insert(PortfolioMetric id);
	public int[] insert(PortfolioMetricSet id);
	public int update(PortfolioMetric id);
	public int update(String sql, String[] args);
	public void delete(PortfolioMetric id);
	public void delete(PortfolioMetricSet id);
	public void delete(String sql);
	public void delete(String sql, String[] args);
}

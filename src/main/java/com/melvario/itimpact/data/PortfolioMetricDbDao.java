/*
 * Adds lookups by id or by example object, inserts, updates and deletes for one metric or a whole
 * set, plus update and delete variants taking an SQL string with arguments.
 */
package com.melvario.itimpact.data;

public interface PortfolioMetricDbDao extends PortfolioMetricDao {

	public PortfolioMetric findById(String id);
	public PortfolioMetric findById(PortfolioMetric portfolioMetric);
	public int insert(PortfolioMetric portfolioMetric);
	public int[] insert(PortfolioMetricSet portfolioMetricSet);
	public int update(PortfolioMetric portfolioMetric);
	public int update(String sql, String[] args);
	public void delete(PortfolioMetric portfolioMetric);
	public void delete(PortfolioMetricSet portfolioMetricSet);
	public void delete(String id);
	public void delete(String sql, String[] args);
}

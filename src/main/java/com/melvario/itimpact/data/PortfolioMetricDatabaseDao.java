package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the PortfolioMetricDao over T_PortfolioMetric.
 */
public class PortfolioMetricDatabaseDao extends BasePortfolioMetricDatabaseDao {

	public PortfolioMetricDatabaseDao() {
	}

	/**
	 * Returns every portfolio metric row as one set, with no filter applied.
	 */
	public PortfolioMetricSet getAllPortfolioMetrics() {
		return findAll();
	}
}

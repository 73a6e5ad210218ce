/*
 * Read contract that returns every stored metric as one set.
 */
package com.melvario.itimpact.data;

public interface PortfolioMetricDao {

	public PortfolioMetricSet getAllPortfolioMetrics(); 
}

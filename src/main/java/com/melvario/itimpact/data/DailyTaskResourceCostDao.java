package com.melvario.itimpact.data;

/**
 * Dao object for DailyTaskResourceCost domain module
 *
 */
public interface DailyTaskResourceCostDao {

}

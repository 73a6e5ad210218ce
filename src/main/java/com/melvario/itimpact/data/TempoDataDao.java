/*
 * Read-only data access contract returning every TempoData record as one TempoDataSet.
 */
package com.melvario.itimpact.data;

public interface TempoDataDao
  {

  public TempoDataSet getAllTempoData();

  }

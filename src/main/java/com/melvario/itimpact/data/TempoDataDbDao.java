/*
 * Extends the read contract with lookup, insert, update and delete of TempoData records, singly,
 * as sets, by id, or by a caller-supplied clause with parameters.
 */
package com.melvario.itimpact.data;

public interface TempoDataDbDao
  extends TempoDataDao
  {
  
  public TempoData findById(String id);
  public TempoData findById(TempoData element);

  public int insert(TempoData element);
  public int[] insert(TempoDataSet elements);
  
  public int update(TempoData element);
  public int update(String updateClause, String[] params);
  
  public void delete(TempoData element);
  public void delete(TempoDataSet elements);
  public void delete(String id);
  public void delete(String whereClause, String[] params);
  }

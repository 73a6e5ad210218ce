/*
 * Contract for loading a project's TimeCellValueSet from a file and removing one entry by key.
 */
package com.melvario.itimpact.data;

public interface TimeCellValueDao{
   public TimeCellValueSet getTimeCellValueSet(String projectId, String fileName);
   public void remove(String projectId, String key);
} // end TimeCellValueDao

/*
 * Declares one lookup that returns every summary type as a set.
 */
package com.melvario.itimpact.data;

public interface LegaSummaryTypeDao {
       public LegaSummaryTypeSet getAllSummaryTypes();
}

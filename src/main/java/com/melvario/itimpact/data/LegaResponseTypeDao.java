/*
 * Declares a single lookup that returns every response type as one LegaResponseTypeSet.
 */
package com.melvario.itimpact.data;

public interface LegaResponseTypeDao {
    public LegaResponseTypeSet getAllResponseTypes();
}

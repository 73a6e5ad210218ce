/*
 * Declares a data-access interface for LegaViewFilterStatus records; it has no methods.
 */
package com.melvario.itimpact.data;

public interface LegaViewFilterStatusDao {

}

/*
 * Declares the data-access interface for LegaFormGroupValue, which has no methods.
 */
package com.melvario.itimpact.data;

public interface LegaFormGroupValueDao {

}

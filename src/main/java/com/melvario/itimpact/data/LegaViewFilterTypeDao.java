/*
 * An empty interface named as the data-access type for LegaViewFilterType; it declares no methods.
 */
package com.melvario.itimpact.data;

public interface LegaViewFilterTypeDao
{

}

/*
 * Data access type for LegaView filter departments; it declares no methods.
 */
package com.melvario.itimpact.data;

public interface LegaViewFilterDepartmentDao {
}

/*
 * Role data-access interface that declares no methods at all.
 */
package com.melvario.itimpact.data;

public interface AlmReportRoleDao {
}

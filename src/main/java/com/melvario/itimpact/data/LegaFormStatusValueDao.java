/*
 * Declares no operations; it only names the status-link data access type.
 */
package com.melvario.itimpact.data;

public interface LegaFormStatusValueDao {

}

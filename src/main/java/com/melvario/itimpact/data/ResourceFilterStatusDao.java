/*
 * Declares an empty data access interface for resource filter statuses.
 */
package com.melvario.itimpact.data;

public interface ResourceFilterStatusDao {

}

/*
 * Read access to resource statuses: one call returns them all as a ResourceStatusSet.
 */
package com.melvario.itimpact.data;

public interface ResourceStatusDao {


    public ResourceStatusSet getAllResourceStatuses();

}

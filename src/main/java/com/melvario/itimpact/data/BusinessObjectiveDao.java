/*
 * Supplies every business objective as one BusinessObjectiveSet.
 */
package com.melvario.itimpact.data;

public interface BusinessObjectiveDao
{
    public BusinessObjectiveSet getAllBusinessObjectives();
}

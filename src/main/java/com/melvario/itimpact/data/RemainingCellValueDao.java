/*
 * Declares two operations, fetching and removing a RemainingCellValueSet, both keyed by a user id
 * and a project id.
 */
package com.melvario.itimpact.data;

/**
 * The Interface RemainingCellValueDao.
 */
public interface RemainingCellValueDao 
{
    public RemainingCellValueSet getRemainingCellValueSet(String userId, String projId);
    public void remove(String userId, String projId);
}

package com.melvario.itimpact.data;

/**
 * The LegaCustomResponse Data Access Object interface.  Defines public methods needed to read
 * LegaCustomResponse objects to and from a database which will be implemented by a specific DAO class.
 */
public interface LegaCustomResponseDbDao extends LegaCustomResponseDao {
    // --------------------- Database / DAO methods ---------------------
    public LegaCustomResponse findById (String legaCustomResponseId, String legaQuestionId);
    /**
     * Looks up the stored record matching the given instance, in contrast to the overload that
     * takes the two key ids.
     */
    public LegaCustomResponse findById (LegaCustomResponse LegaCustomResponse);

    public int insert (LegaCustomResponse instance);
    /**
     * Batch form of insert; returns one count per element of the set.
     */
    public int[] insert (LegaCustomResponseSet instances);

    public int update (LegaCustomResponse instance);
    /**
     * Updates the rows the clause selects, binding params to its placeholders.
     */
    public int update (String updateClause, String [] params);

    public void delete (LegaCustomResponse instance);
    public void delete (LegaCustomResponseSet instances);
    public void delete (String legaCustomResponseId, String legaQuestionId);
    /**
     * Deletes the rows the where clause selects, binding params to its placeholders.
     */
    public void delete (String whereClause, String [] params);
}

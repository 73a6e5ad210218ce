package com.melvario.itimpact.data;

/**
 * The LegaCustomResponse Data Access Object interface.  Defines public methods needed to read
 * LegaCustomResponse objects to and from a database which will be implemented by a specific DAO class.
 */
public interface LegaCustomResponseDbDao extends LegaCustomResponseDao {
    // --------------------- Database / DAO methods ---------------------
    public LegaCustomResponse findById (String legaCustomResponseId, String completeMsg);
    /**
     * Looks up the stored record matching the given instance, in contrast to the overload that
     * takes an id string and a message.
     */
    public LegaCustomResponse findById (LegaCustomResponse LegaCustomResponse);

    public int insert (LegaCustomResponse instance);
    /**
     * Batch form of insert; returns one count per element of the set.
     */
    public int[] insert (LegaCustomResponseSet instances);

    public int update (LegaCustomResponse instance);
    /**
     * Updates the rows whose whereAttrName column matches any of the given values.
     */
    public int update (String whereAttrName, String [] whereAttrValues);

    public void delete (LegaCustomResponse instance);
    public void delete (LegaCustomResponseSet instances);
    public void delete (String whereAttrName, String whereAttrValue);
    /**
     * Deletes every row whose whereAttrName column matches any of the given values.
     */
    public void delete (String whereAttrName, String [] whereAttrValues);
}

package com.melvario.itimpact.data;

import java.util.List;

/**
 * The LegaCustomResponse Data Access Object interface.  Defines public methods needed to read
 * LegaCustomResponse objects from a source which will be implemented by a real DAO class.
 */

public interface LegaCustomResponseDao {
    // --------------------- Database / DAO methods ---------------------

    public LegaCustomResponseSet findByQuestionId ( String LegaQuestionId );

    /**
     * Returns the question ids known to the source; one id may have many responses, as
     * findByQuestionId returns a whole set.
     */
    public List<String> getAllQuestionIds ( );

}

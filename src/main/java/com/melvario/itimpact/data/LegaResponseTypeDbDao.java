/*
 * Extends the response-type lookup with database operations. It finds by id or by an example
 * object, inserts or deletes a single object or a whole set, deletes by id, updates one object,
 * and updates or deletes by a clause with bound parameters.
 */
package com.melvario.itimpact.data;

public interface LegaResponseTypeDbDao extends LegaResponseTypeDao {

        public LegaResponseType findById(String id);
        public LegaResponseType findById(LegaResponseType obj);
        public int insert(LegaResponseType obj);
        public int[] insert(LegaResponseTypeSet set);
        public int update(LegaResponseType obj);
        /**
         * Updates the rows the clause selects, binding params to its placeholders.
         */
        public int update(String updateClause, String params[]);
        public void delete(LegaResponseType obj);
        public void delete(LegaResponseTypeSet set);
        public void delete(String id);
        public void delete(String whereClause, String params[]);

}
